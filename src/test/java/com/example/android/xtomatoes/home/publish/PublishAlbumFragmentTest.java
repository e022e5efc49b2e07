/*
 * Exercises the album grid with a picture limit of 3, fed by a content provider registered under
 * the "media" authority. The provider serves four pictures. After each tap the grid is laid out
 * again so that every position has a bound view holder, and numbers() reads the order label of
 * each cell. Four taps show the fourth refused. Untapping the first shows the others renumbered
 * from 1.
 */
package com.example.android.xtomatoes.home.publish;

import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.android.xtomatoes.AppContext;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The album grid numbers the picked pictures in the order of choice, refuses more than
 * the screen allows, and numbers again when one is taken out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class PublishAlbumFragmentTest {

    /** The device's pictures, as the MediaStore lists them. */
    public static class Album extends ContentProvider {
        /**
         * Returns true so the provider counts as ready once it is created.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor takes its columns from the caller's projection. Each row below has five
            // values, and MatrixCursor.addRow throws if the projection has a different number of
            // columns.
            MatrixCursor cursor = new MatrixCursor(projection);
            // The uri, selection and sort order are ignored: every query returns the same four
            // rows.
            for (int i = 0; i < 4; i++) {
                File picture = new File(getContext().getCacheDir(), "picture" + i + ".jpg");
                try (FileOutputStream out = new FileOutputStream(picture)) {
                    // Each picture holds a single distinct byte, so the four files differ. They
                    // are rewritten on every query.
                    out.write(new byte[]{(byte) i});
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
                // Each row holds the path, the MIME type, 100, 100 and 0, matched to the
                // projection's columns by position.
                cursor.addRow(new Object[]{picture.getPath(), "image/jpeg", 100, 100, 0});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void picturesAreNumberedUpToTheLimit() throws Exception {
        Robolectric.buildContentProvider(Album.class).create("media");
        Intent intent = new Intent(AppContext.getInstance(), PublishAlbumActivity.class)
                .putExtra("isAdd", true).putExtra("maxNumber", 3);
        PublishAlbumActivity activity = Robolectric.buildActivity(PublishAlbumActivity.class, intent).setup().get();
        final RecyclerView grid = activity.findViewById(R.id.recyclerView);
        // The album loads asynchronously, so the test waits until the adapter exists and lists all
        // four pictures.
        Waits.until(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 4);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 1080, 1920);

        for (int i = 0; i < 4; i++) {
            tap(grid, i);
        }
        // The fourth tap is refused: the first three cells read 1, 2, 3 and the fourth stays
        // blank.
        assertEquals("1,2,3,,", numbers(grid));
        tap(grid, 0);
        // Untapping the first cell renumbers the others, from 2 and 3 to 1 and 2.
        assertEquals(",1,2,,", numbers(grid));
        // Next stays visible while two pictures are still picked.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.next).getVisibility());
    }

    private static void tap(RecyclerView grid, int position) {
        // findViewHolderForAdapterPosition returns null for a position that has not been laid out,
        // which is why every tap is followed by a new layout.
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 1080, 1920);
    }

    /**
     * Joins the check label of the four cells, each followed by a comma, so a blank label shows as
     * an empty field.
     */
    private static String numbers(RecyclerView grid) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            text.append(((TextView) grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.check)).getText()).append(',');
        }
        return text.toString();
    }
}
