/*
 * Covers MainActivity's button wiring end to end: each click must start ListActivity, and that
 * intent, opened for real, must show the title of its mode.
 */
package com.nortaria.habit_successful_peoples;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Starts the app as its launcher does, then opens both lists from the launcher's buttons. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void runTasksInline() {
        // Lets ListActivity's background loading finish inline during setup.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
    }

    @Test
    public void launcherOpensAllHabitsAndFavourites() {
        // Uses the launch intent the package manager resolves for the app, so MainActivity starts
        // as the launcher would start it.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        main.findViewById(R.id.btnAll).performClick();
        // getNextStartedActivity removes the intent it returns, so the second click's intent is
        // read on its own.
        ListActivity all = open(shadowOf(main).getNextStartedActivity());
        assertEquals("Habits of Successful People", ListActivityTest.text(all, R.id.mainTitle));

        main.findViewById(R.id.btnFavourites).performClick();
        ListActivity favourites = open(shadowOf(main).getNextStartedActivity());
        assertEquals("Favourite", ListActivityTest.text(favourites, R.id.mainTitle));
    }

    private static ListActivity open(Intent intent) {
        // Checks the target class before building, so a wrong destination fails with a clear
        // assertion.
        assertEquals(ListActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ListActivity.class, intent).setup().get();
    }
}
