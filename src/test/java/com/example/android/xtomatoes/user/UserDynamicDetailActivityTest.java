/*
 * Posts two moments for a logged-in user and opens UserDynamicDetailActivity with a bundle holding
 * a position, the user id and that list of moments. It then deletes the second moment through its
 * more button, the share board's delete and a confirmation dialog. The list is measured and laid
 * out by hand so its rows exist. The test waits for the adapter to drop to one item and checks
 * that the server keeps one moment.
 */
package com.example.android.xtomatoes.user;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.example.android.xtomatoes.AppContext;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.TestLogin;
import com.example.android.xtomatoes.Waits;
import com.example.android.xtomatoes.bean.dynamicBean.FollowDynamicBean;
import com.example.android.xtomatoes.bean.user.UserInfoBean;
import com.example.android.xtomatoes.home.recommend.adapter.HotDynamicAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import backend.Server;

/**
 * A moment of my profile grid opens in the list of my moments, and deleting
 * it there (share board, then the delete confirmation) removes it on the server and from the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class UserDynamicDetailActivityTest {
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
    public void myMomentIsDeletedFromTheList() throws Exception {
        UserInfoBean me = TestLogin.login(server, "13800007777");
        // The server's reply to each post is kept as a FollowDynamicBean, in posting order: index
        // 0 is "first" and index 1 is "second".
        ArrayList<FollowDynamicBean> grid = new ArrayList<>();
        for (String text : new String[]{"first", "second"}) {
            grid.add(TestLogin.post(server, "moments/sendMoments", "{\"momentsInfo\":\"" + text + "\"}")
                    .getObject("data", FollowDynamicBean.class));
        }
        Bundle bundle = new Bundle();
        // Points at the second moment, which is also the row at adapter position 1 that is deleted
        // below.
        bundle.putInt("position", 1);
        bundle.putString("userId", me.getId() + "");
        // putSerializable needs a Serializable value, which is why the list is declared as
        // ArrayList.
        bundle.putSerializable("user_dynamic_bean", grid);
        Intent intent = new Intent(AppContext.getInstance(), UserDynamicDetailActivity.class).putExtra("user_dynamic", bundle);
        UserDynamicDetailActivity page = Robolectric.buildActivity(UserDynamicDetailActivity.class, intent).setup().get();
        final RecyclerView list = page.findViewById(R.id.recyclerView);
        // A height cap of 100000 is large enough for both rows to be laid out. Without it,
        // findViewHolderForAdapterPosition(1) could return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 100000);
        assertEquals(2, list.getAdapter().getItemCount());

        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirmation's buttons have no ids. The second child of its layout root is the one
        // that confirms the delete.
        ViewGroup items = (ViewGroup) ((ViewGroup) confirm.findViewById(android.R.id.content)).getChildAt(0);
        items.getChildAt(1).performClick();

        Waits.until(() -> list.getAdapter().getItemCount() == 1);
        // The row left is the first moment, so the deleted one was the second.
        assertEquals("first", ((HotDynamicAdapter) list.getAdapter()).getData().get(0).getMomentsInfo());
        assertEquals(1, TestLogin.post(server, "moments/getAloneMoments", "{\"userId\":\"" + me.getId() + "\"}").getJSONArray("data").size());
    }
}
