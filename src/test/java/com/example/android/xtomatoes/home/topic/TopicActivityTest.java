/*
 * Drives the topic picker against a fresh local server. A search for a name no topic has yet
 * yields one row with a visible create action. Tapping it must post a MsgBean on the default
 * EventBus and finish the picker; the test catches that post through its own subscriber. A second
 * picker, built from the same intent, then searches again so that only the server can supply the
 * new topic. The test registers on the bus before each run and unregisters after it, so onPicked
 * only sees posts made during this run.
 */
package com.example.android.xtomatoes.home.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.example.android.xtomatoes.AppContext;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.TestLogin;
import com.example.android.xtomatoes.Waits;
import com.example.android.xtomatoes.bean.MsgBean;
import com.example.android.xtomatoes.bean.TopicBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import backend.Server;

/**
 * A topic name that no topic has yet is offered for creation; creating it picks it for
 * the post (MsgBean 33) and the server finds it afterwards.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class TopicActivityTest {
    /**
     * A new local server for each run, started in setUp and stopped in tearDown, so no topic from
     * an earlier run exists.
     */
    private Server server;
    /**
     * Stays null until a MsgBean is posted, so the later getFlag call depends on the picker having
     * posted before it finished.
     */
    private MsgBean picked;

    @Before
    public void setUp() throws Exception {
        server = Server.startLocal();
        // The default bus is shared by the whole process, so this registration must be paired with
        // the unregister in tearDown.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Without this, the shared bus would keep this finished test instance and keep delivering
        // MsgBean posts to it.
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    /**
     * EventBus calls this once for each posted MsgBean; later posts overwrite earlier ones, so
     * only the last one is kept.
     */
    @Subscribe
    public void onPicked(MsgBean msgBean) {
        picked = msgBean;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aNewTopicIsCreatedAndPicked() throws Exception {
        // A session is created for this phone before the picker talks to the server.
        TestLogin.login(server, "13800003333");
        // The empty TOPIC_LIST means no topic is chosen yet; both extras are read by the picker
        // when it starts.
        Intent intent = new Intent(AppContext.getInstance(), TopicActivity.class)
                .putExtra("TOPIC_LIST", new ArrayList<TopicBean.RecordsBean>())
                .putExtra("TOPIC_LIMIT_NUM", 3);
        TopicActivity topics = Robolectric.buildActivity(TopicActivity.class, intent).setup().get();
        ((EditText) topics.findViewById(R.id.search_edit)).setText("露营");
        final RecyclerView results = topics.findViewById(R.id.recyclerView_search);
        // Waits for the search adapter to replace any earlier one and to hold exactly one row, the
        // row that offers to create the name.
        Waits.until(() -> results.getAdapter() instanceof TopicSearchAdapter && results.getAdapter().getItemCount() == 1);
        // The rows are measured and laid out by hand in a 1080 by 1920 area; a RecyclerView adds
        // its child views only during layout, so without this getChildAt(0) would be null.
        results.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        results.layout(0, 0, 1080, 1920);
        View create = results.getChildAt(0).findViewById(R.id.tv_create);
        assertEquals(View.VISIBLE, create.getVisibility());
        create.performClick();

        // picked is only read after the picker is finishing, so the post has already been made by
        // then.
        Waits.until(topics::isFinishing);
        assertEquals(33, picked.getFlag());
        // getObject holds the list of chosen topics; the method's SuppressWarnings covers this
        // unchecked cast.
        List<TopicBean.RecordsBean> chosen = (List<TopicBean.RecordsBean>) picked.getObject();
        assertEquals("露营", chosen.get(0).getName());

        // The same intent, still with an empty topic list, is reused, so the topic can only come
        // from the server.
        TopicActivity again = Robolectric.buildActivity(TopicActivity.class, intent).setup().get();
        ((EditText) again.findViewById(R.id.search_edit)).setText("露营");
        final RecyclerView found = again.findViewById(R.id.recyclerView_search);
        // Only the adapter type is awaited here, so get(0) below throws if the rows have not
        // arrived by the time the wait ends.
        Waits.until(() -> found.getAdapter() instanceof TopicSearchAdapter);
        assertTrue(((TopicSearchAdapter) found.getAdapter()).getData().get(0).getIsAdded() != 10);
    }
}
