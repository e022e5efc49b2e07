/*
 * Seeds a moment with a topic through the server's upload and sendMoments calls. It opens Home's
 * hot feed and taps the topic chip in the feed head, then builds TopicDetailActivity from the
 * recorded intent and checks its text, its works count and its one work. The second test gives
 * DetailActivity a two-topic moment and taps each of its topic chips in turn. withText finds views
 * by their shown text.
 */
package com.example.android.xtomatoes.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.android.xtomatoes.AppContext;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.TestLogin;
import com.example.android.xtomatoes.Waits;
import com.example.android.xtomatoes.bean.dynamicBean.FollowDynamicBean;
import com.example.android.xtomatoes.home.recommend.HotDTypeAFragment;
import com.example.android.xtomatoes.home.topic.TopicDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.Server;

/**
 * The hot feed is headed by the topics of its tab; a tapped topic opens its
 * page, with the topic's text, its count of works and its moments, and a moment opens its detail,
 * where each of its topics is a chip that opens it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class TopicPageTest {
    private Server server;

    @Before
    public void setUp() throws Exception {
        server = Server.startLocal();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aTopicOfTheFeedHeadOpensItsPage() throws Exception {
        TestLogin.login(server, "13800012101");
        // uploadImFile returns a uuid for the uploaded file, which links the file to the moment
        // posted with the topic 美食.
        String uuid = TestLogin.post(server, "leafMomentsFile/uploadImFile", "[{\"fileUrl\":\"seed/banner.png\"}]").getString("data");
        JSONObject dish = TestLogin.post(server, "moments/sendMoments", "{\"momentsInfo\":\"红烧肉\",\"fileUuid\":\"" + uuid
                + "\",\"momentSubject\":\"美食\"}").getJSONObject("data");
        // A second moment without any topic.
        Feeds.moment(server, "无话题的一条", 0);
        HomeActivity home = Feeds.home();
        final View hot = Feeds.shown(home.getSupportFragmentManager(), HotDTypeAFragment.class).getView();
        Waits.until(() -> Feeds.texts(hot).contains("#美食"), 50);
        // The head also lists #日常, although none of the moments posted here names it.
        assertTrue(Feeds.texts(hot).contains("#日常"));
        View chip = withText(hot, "#美食");
        while (!(chip.getParent() instanceof RecyclerView)) chip = (View) chip.getParent();
        chip.performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(TopicDetailActivity.class.getName(), intent.getComponent().getClassName());

        TopicDetailActivity topic = Robolectric.buildActivity(TopicDetailActivity.class, intent).setup().visible().get();
        final RecyclerView works = topic.findViewById(R.id.recycler_view);
        final TextView explain = topic.findViewById(R.id.tv_topic_explain);
        final TextView count = topic.findViewById(R.id.tv_works_num);
        // All three must appear before going on: one work, the topic's explanation, and "1 作品" for
        // that single work.
        Waits.until(() -> works.getChildCount() == 1 && "好吃的都在这里".contentEquals(explain.getText()) && "1 作品".contentEquals(count.getText()), 50);
        assertTrue(Feeds.texts(works).contains("红烧肉"));
        works.getChildAt(0).findViewById(R.id.card_view_image).performClick();
        Intent detail = shadowOf(topic).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail receives the moment as a FollowDynamicBean under DETAIL_BEAN. Its id must
        // equal the aloneMomentsId that sendMoments returned.
        assertEquals(dish.getLongValue("aloneMomentsId"), ((FollowDynamicBean) detail.getSerializableExtra(DetailActivity.DETAIL_BEAN)).getAloneMomentsId());
    }

    @Test
    public void eachTopicOfATwoTopicPostIsAChipOpeningIt() throws Exception {
        TestLogin.login(server, "13800012102");
        long id = TestLogin.post(server, "moments/sendMoments", "{\"momentsInfo\":\"夜骑\",\"momentSubjectList\":"
                + "[{\"name\":\"城市夜景\"},{\"name\":\"骑行\"}]}").getJSONObject("data").getLongValue("aloneMomentsId");
        // The moment is read back through findMomentsById, and that bean is what DetailActivity is
        // started with.
        FollowDynamicBean seen = TestLogin.post(server, "hotMoments/findMomentsById", "{\"aloneMomentsId\":" + id + "}")
                .getObject("data", FollowDynamicBean.class);
        DetailActivity page = Robolectric.buildActivity(DetailActivity.class,
                new Intent(AppContext.getInstance(), DetailActivity.class).putExtra(DetailActivity.DETAIL_BEAN, seen)).setup().get();
        ViewGroup chips = page.findViewById(R.id.topic_group);
        // There is one chip per topic, in the same order as momentSubjectList.
        assertEquals(2, chips.getChildCount());
        String[] topics = {"城市夜景", "骑行"};
        for (int i = 0; i < topics.length; i++) {
            // trim drops surrounding whitespace before the "#"-prefixed name is compared. The
            // chip's click must start an activity with TOPIC_NAME set to the bare name.
            assertEquals("#" + topics[i], ((TextView) chips.getChildAt(i)).getText().toString().trim());
            chips.getChildAt(i).performClick();
            assertEquals(topics[i], shadowOf(page).getNextStartedActivity().getStringExtra("TOPIC_NAME"));
        }
    }

    /**
     * Depth-first search that tests the root before its children, in child order, and returns the
     * first TextView whose text equals the given string. It returns null when nothing matches, so
     * the caller then fails on chip.getParent().
     */
    private static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
