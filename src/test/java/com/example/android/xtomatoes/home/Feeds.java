package com.example.android.xtomatoes.home;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.android.xtomatoes.SplashActivity;
import com.example.android.xtomatoes.TestLogin;
import com.example.android.xtomatoes.Waits;
import com.example.android.xtomatoes.utils.ShareLocalUtils;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import backend.Server;

/** Home as the app reaches it, and moments on the backend for its feeds. */
final class Feeds {
    private Feeds() {
    }

    /**
     * The launcher (intro already seen) keeps the home sections for Home, then Home starts with
     * its agreement accepted.
     */
    static HomeActivity home() throws Exception {
        // Saved before the launcher starts, so it goes straight on to Home instead of showing its
        // intro.
        ShareLocalUtils.saveShare("splash_intro_shown", true);
        // Without this flag Home opens the agreement dialog over the feed, and clicks land on that
        // dialog.
        ShareLocalUtils.saveShare("is_agreement", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        final ShadowActivity shadow = shadowOf(splash);
        // The launcher only starts its next screen once the sections are kept. That intent is
        // peeked, never run; Home is built directly below.
        Waits.until(() -> shadow.peekNextStartedActivity() != null);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        final View root = home.getWindow().getDecorView();
        // Waits for a section title to be on screen, so the section list is bound before a caller
        // clicks an item in it.
        Waits.until(() -> texts(root).contains("热门"), 50);
        return home;
    }

    /** A finger pulling the list under this refresh layout down from its top. */
    static void pull(View refreshLayout) {
        long t = SystemClock.uptimeMillis();
        // All three events share down time t. The finger starts at y 10, near the top of the list.
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        // A 390 px drag down (y 10 to 400) within 50 ms; ACTION_UP ends it at the same point.
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 400, 0));
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 400, 0));
    }

    /** A moment of the logged-in user with one picture, in the theme heat. */
    static JSONObject moment(Server server, String text, int heat) throws Exception {
        // The upload answers with a uuid in "data" that ties the picture to the moment sent next.
        String uuid = TestLogin.post(server, "leafMomentsFile/uploadImFile", "[{\"fileUrl\":\"seed/banner.png\"}]").getString("data");
        return TestLogin.post(server, "moments/sendMoments", "{\"momentsInfo\":\"" + text + "\",\"fileUuid\":\"" + uuid
                + "\",\"momentsHeat\":" + heat + "}").getJSONObject("data");
    }

    /** The texts on screen under a view. */
    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        // Only shown views count, so text under a gone or invisible parent is left out. EditText
        // is a TextView, so typed text counts too.
        if (root instanceof TextView && root.isShown()) out.add(((TextView) root).getText().toString());
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(texts(((ViewGroup) root).getChildAt(i)));
        }
        return out;
    }

    /** The fragment of that class shown on screen, at any depth of pages. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T shown(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            // Off-screen pager pages are skipped, and so are the fragments nested inside them.
            // Returns null when nothing matches.
            if (f.getView() == null || !f.getUserVisibleHint() || !f.getView().isShown()) continue;
            if (type.isInstance(f)) return (T) f;
            T inner = shown(f.getChildFragmentManager(), type);
            if (inner != null) return inner;
        }
        return null;
    }
}
