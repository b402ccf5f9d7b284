/*
 * Robolectric tests of the Detail screen, run against the real habits that setUp reads through
 * SqlLiteDbHelper. They cover previous and next navigation with button visibility at both ends and
 * for a one-item list, the favourite toggle and its JSON store in the MyPref preferences, matching
 * saved titles regardless of case, sharing through a chooser, copying through TextCopyActivity,
 * and how the up arrow and back key finish the screens.
 */
package com.nortaria.habit_successful_peoples;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;

import com.nortaria.habit_successful_peoples.data.MyData;
import com.nortaria.habit_successful_peoples.database.SqlLiteDbHelper;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class DetailTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Opens the MyPref preferences so tests can seed favourites and read back the JSON stored
     * under Detail.FAV_DATA.
     */
    private final SharedPreferences pref = context.getSharedPreferences("MyPref", 0);
    private ArrayList<MyData> habits;

    @Before
    public void setUp() {
        // Runs AsyncTask work on the calling thread, so results are in place before the assertions
        // run.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        SqlLiteDbHelper dbHelper = new SqlLiteDbHelper(context);
        dbHelper.openDataBase();
        // Database rows in rowid order, so index 0 is the first habit and the last index is
        // habits.size() - 1.
        habits = dbHelper.getDetails();
    }

    /**
     * Passes the list and start index as extras; setup() drives Detail through create, start and
     * resume so its views are ready.
     */
    private Detail start(ArrayList<MyData> list, int index) {
        Intent intent = new Intent(context, Detail.class).putExtra("myIndex", index).putExtra("myDataList", list);
        return Robolectric.buildActivity(Detail.class, intent).setup().get();
    }

    private static int visibility(Detail detail, int id) {
        return detail.findViewById(id).getVisibility();
    }

    private static int favouriteIcon(Detail detail) {
        // Reads back which drawable resource was set on the favourite image, letting tests tell
        // the outline icon from the filled one.
        return shadowOf(((ImageView) detail.findViewById(R.id.imgFav)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void previousAndNextMoveThroughTheHabits() {
        Detail detail = start(habits, 0);
        // At index 0 there is no earlier habit, so Previous is hidden while Next shows.
        assertEquals(View.GONE, visibility(detail, R.id.btnPre));
        assertEquals(View.VISIBLE, visibility(detail, R.id.btnNext));

        detail.findViewById(R.id.btnNext).performClick();
        assertEquals(habits.get(1).catname, ListActivityTest.text(detail, R.id.title));
        assertEquals(habits.get(1).desc, ListActivityTest.text(detail, R.id.description));
        assertEquals(View.VISIBLE, visibility(detail, R.id.btnPre));
        detail.findViewById(R.id.btnPre).performClick();
        assertEquals(habits.get(0).catname, ListActivityTest.text(detail, R.id.title));

        Detail last = start(habits, habits.size() - 1);
        assertEquals(View.GONE, visibility(last, R.id.btnNext));
        assertEquals(View.VISIBLE, visibility(last, R.id.btnPre));

        // A copied one-element list has no neighbour either way, so both buttons hide.
        Detail single = start(new ArrayList<MyData>(habits.subList(0, 1)), 0);
        assertEquals(View.GONE, visibility(single, R.id.btnNext));
        assertEquals(View.GONE, visibility(single, R.id.btnPre));
    }

    @Test
    public void favouriteToggleSavesThenRemovesTheHabit() {
        // A favourites list is opened first so it can be paused and resumed after the change and
        // then show the newly saved habit.
        ActivityController<ListActivity> favourites =
                Robolectric.buildActivity(ListActivity.class, ListActivityTest.listIntent(true)).setup();
        Detail detail = start(habits, 2);
        assertEquals(R.drawable.ic_favorite, favouriteIcon(detail));

        detail.findViewById(R.id.btnFavorite).performClick();
        assertEquals(R.drawable.ic_favorite_fill, favouriteIcon(detail));
        // The test expects the resume to reload the saved favourites; idling the main looper lets
        // posted work finish before the count.
        favourites.pause().resume();
        ShadowLooper.idleMainLooper();
        assertEquals(1, ListActivityTest.laidOutList(favourites.get()).getAdapter().getItemCount());

        detail.findViewById(R.id.btnFavorite).performClick();
        assertEquals(R.drawable.ic_favorite, favouriteIcon(detail));
        // Removing the only favourite leaves an empty JSON array, not a missing key.
        assertEquals("[]", pref.getString(Detail.FAV_DATA, null));
    }

    @Test
    public void favouriteIsFoundAgainByTitleWhateverItsCase() {
        // Saves the title upper-cased with an empty description, so a match can only come from
        // comparing titles without regard to case.
        String upper = habits.get(0).catname.toUpperCase();
        pref.edit().putString(Detail.FAV_DATA,
                new Gson().toJson(Collections.singletonList(new MyData(upper, "")))).commit();

        Detail detail = start(habits, 0);
        assertEquals(R.drawable.ic_favorite_fill, favouriteIcon(detail));
        detail.findViewById(R.id.btnFavorite).performClick();
        // Toggling off removes that entry despite its different case, leaving an empty array.
        assertEquals("[]", pref.getString(Detail.FAV_DATA, null));
    }

    @Test
    public void shareOffersTitleAndDescriptionInAChooser() {
        Detail detail = start(habits, 0);
        detail.findViewById(R.id.btnShare).performClick();

        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Habits of Successful People", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // Shared text is the title, then space, newline, space, newline, space, then the
        // description.
        assertEquals(habits.get(0).catname + " \n \n " + habits.get(0).desc, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void copyOpensTheDescriptionAndPutsItOnTheClipboard() {
        Detail detail = start(habits, 3);
        detail.findViewById(R.id.copy).performClick();

        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(TextCopyActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(habits.get(3).desc, intent.getStringExtra("text"));

        // Starts TextCopyActivity with the very intent Detail sent, so the description it received
        // is the one copied.
        TextCopyActivity copy = Robolectric.buildActivity(TextCopyActivity.class, intent).setup().get();
        copy.findViewById(R.id.btnCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(habits.get(3).desc, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void upArrowFinishesBothScreensAndBackFinishesDetailWithoutAnAd() {
        ListActivity list = Robolectric.buildActivity(ListActivity.class, ListActivityTest.listIntent(false)).setup().get();
        // android.R.id.home is the menu id the action bar gives its up arrow.
        list.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(list.isFinishing());

        Detail detail = start(habits, 0);
        detail.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(detail.isFinishing());

        Detail back = start(habits, 0);
        back.onBackPressed();
        assertTrue(back.isFinishing());
        // Back must finish Detail without starting any other activity first.
        assertNull(shadowOf(back).getNextStartedActivity());
    }
}
