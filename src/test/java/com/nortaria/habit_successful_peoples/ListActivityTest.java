/*
 * Robolectric tests of ListActivity in the two modes chosen by the FromFavorite extra: every habit
 * from the bundled database under the app title, or only favourites saved as JSON in MyPref, with
 * a visible empty-state button and a toast when there are none. They also follow a row tap into
 * Detail. The static helpers here are reused by DetailTest and MainActivityTest.
 */
package com.nortaria.habit_successful_peoples;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nortaria.habit_successful_peoples.data.MyData;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ListActivityTest {

    /**
     * Number of rows in the bundled habits table; SqlLiteDbHelperTest checks the same count.
     */
    static final int HABITS_IN_DATABASE = 11;

    @Before
    public void runTasksInline() {
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
    }

    static Intent listIntent(boolean fromFavorite) {
        return new Intent(RuntimeEnvironment.getApplication(), ListActivity.class)
                .putExtra("FromFavorite", fromFavorite);
    }

    /**
     * Measuring and laying out the list by hand in a 480 by 4000 box makes RecyclerView create the
     * row views that getChildAt returns.
     */
    static RecyclerView laidOutList(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.mRecyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        return list;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void listsEveryHabitOfTheDatabaseUnderTheAppName() {
        ListActivity activity = Robolectric.buildActivity(ListActivity.class, listIntent(false)).setup().get();

        RecyclerView list = laidOutList(activity);
        assertEquals(HABITS_IN_DATABASE, list.getAdapter().getItemCount());
        // Each row view is itself a TextView, so the first child holds the first habit's title.
        assertEquals("Wake Up Early", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("Habits of Successful People", text(activity, R.id.mainTitle));
        // A dialog was created during loading and must no longer be showing once the list is
        // filled.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void favouritesShowNoneThenTheSavedHabit() {
        ListActivity empty = Robolectric.buildActivity(ListActivity.class, listIntent(true)).setup().get();
        assertEquals("Favourite", text(empty, R.id.mainTitle));
        assertEquals(View.VISIBLE, empty.findViewById(R.id.btnNoFav).getVisibility());
        // With no favourites the banner view is hidden as well.
        assertEquals(View.GONE, empty.findViewById(R.id.banner_ads).getVisibility());
        assertEquals("No Favorite Found", ShadowToast.getTextOfLatestToast());

        // Favourites are kept as a Gson JSON array of MyData; writing one here seeds the store
        // that the new activity reads.
        String saved = new Gson().toJson(Collections.singletonList(new MyData("Read Every Day", "Read.")));
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", 0).edit()
                .putString(Detail.FAV_DATA, saved).commit();
        ListActivity one = Robolectric.buildActivity(ListActivity.class, listIntent(true)).setup().get();
        RecyclerView list = laidOutList(one);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Read Every Day", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals(View.GONE, one.findViewById(R.id.btnNoFav).getVisibility());
    }

    @Test
    public void tappingARowOpensThatHabitInDetail() {
        ListActivity activity = Robolectric.buildActivity(ListActivity.class, listIntent(false)).setup().get();
        // Row 1 is tapped so the index extra can be told apart from a default of 0.
        laidOutList(activity).getChildAt(1).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Detail.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("myIndex", -1));
        // The whole list is passed, not just the tapped item, so Detail can step to neighbouring
        // habits.
        assertEquals(HABITS_IN_DATABASE, ((ArrayList<?>) intent.getSerializableExtra("myDataList")).size());
        assertTrue(intent.hasExtra("color"));

        Detail detail = Robolectric.buildActivity(Detail.class, intent).setup().get();
        // Row 1 of the bundled database is this habit, which ties the test to that data.
        assertEquals("Read Every Day", text(detail, R.id.title));
        assertTrue(text(detail, R.id.description).startsWith("Many people who do well keep learning"));
    }
}
