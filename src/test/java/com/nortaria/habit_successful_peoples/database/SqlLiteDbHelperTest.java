/*
 * Checks that a second openDataBase reuses the file copied by the first: the copy's modification
 * time is set to a marker value that must survive the reopen, and the database must still read 11
 * rows.
 */
package com.nortaria.habit_successful_peoples.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SqlLiteDbHelperTest {

    @Test
    public void opensTheCopiedDatabaseAgainWithoutCopyingOverIt() {
        Context context = RuntimeEnvironment.getApplication();
        new SqlLiteDbHelper(context).openDataBase();
        File copied = context.getDatabasePath("habits.db");
        // setLastModified can be refused by the file system, hence the assertTrue.
        assertTrue(copied.setLastModified(1000));

        SqlLiteDbHelper again = new SqlLiteDbHelper(context);
        again.openDataBase();
        assertEquals(1000, copied.lastModified());
        assertEquals(11, again.getDetails().size());
    }
}
