/*
 * Builds each placeholder screen in turn and checks that its RecyclerView adapter holds 20 items
 * and that the first row's userName reads "王0". The screen's simple class name is the assertion
 * message, which names the screen that failed. No server is started for these screens.
 */
package com.example.android.xtomatoes.home;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.example.android.xtomatoes.AppContext;
import com.example.android.xtomatoes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The interaction and support lists, which nothing opens yet, show their generated rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class PlaceholderListsTest {

    @Test
    public void bothListsShowTheirRows() {
        for (Class<? extends Activity> screen : new Class[]{NewInteractionActivity.class, SupportListActivity.class}) {
            // visible() attaches the window so the list gets laid out and getChildAt(0) has a row
            // to read.
            Activity page = Robolectric.buildActivity(screen).setup().visible().get();
            RecyclerView list = page.findViewById(R.id.recyclerView);
            assertEquals(screen.getSimpleName(), 20, list.getAdapter().getItemCount());
            assertEquals("王0", ((TextView) list.getChildAt(0).findViewById(R.id.userName)).getText().toString());
        }
    }
}
