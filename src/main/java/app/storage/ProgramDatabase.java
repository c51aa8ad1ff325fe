/*
 * Keeps a user-built workout program in a private SQLite table, one row per motion per day. A day
 * exists only as the dayNumber of its rows, so the day count, day list and maximum day are all
 * derived by queries. Deleting a day's last row therefore removes the day. Rows are addressed by
 * their own id plus dayNumber, not by the motion id. The constructor sets the shared database
 * handle, and every other method uses it.
 */
package app.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.zaltavan.big_breast2.modle.MotionItem;
import com.zaltavan.big_breast2.modle.ProgressRecord;

import java.util.ArrayList;
import java.util.Collections;

public class ProgramDatabase
{
    private SQLiteDatabase database;
    private int dayNumber;

    public ProgramDatabase(Context context)
    {
        try
        {
            // The table is created only if it is absent, so existing rows survive each new
            // instance.
            database = context.openOrCreateDatabase("MYDB", Context.MODE_PRIVATE, null);
            database.execSQL("CREATE TABLE IF NOT EXISTS MyPrograms " +
                    "(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "idMotion INTEGER, " +
                    "restDay VARCHAR," +
                    "dayNumber INTEGER," +
                    "numberReapetMotion INTEGER," +
                    "countMotion INTEGER);");
        }
        catch (Exception e)
        {
            // If opening fails, the handle is left null for every later call.
            database = null;
        }
    }


    /**
     * Builds one MotionItem per row of that day, with the repeat column placed in duration.
     * countMotion and restDay are not read. It returns an empty list when the day has no rows and
     * null only on an SQLException.
     */
    public ArrayList<MotionItem> getMotionsByDay(int number)
    {
        try
        {
            ArrayList<MotionItem> rowsArray = new ArrayList<>();
            Cursor c = database.rawQuery("SELECT * FROM MyPrograms " +
                    "WHERE dayNumber = " + number + " ", null);
            if (c.moveToFirst())
            {
                do
                {
                    MotionItem row = new MotionItem();
                    row.id = c.getInt(c.getColumnIndex("id"));
                    row.actionId = c.getInt(c.getColumnIndex("idMotion"));
                    row.day = c.getInt(c.getColumnIndex("dayNumber"));
                    row.duration = c.getInt(c.getColumnIndex("numberReapetMotion"));
                    rowsArray.add(row);
                } while (c.moveToNext());
            }
            c.close();
            return rowsArray;
        }
        catch (SQLException sqlEx)
        {
            Log.e("Exception on query", sqlEx.toString());
            return null;
        }
    }

    /**
     * Counts distinct days, not rows; rows on days 1, 1 and 3 give 2. Days can have gaps, so this
     * can be less than getMaxDay, which gives 3 here.
     */
    public int getDayCount()
    {
        try
        {
            Cursor c = database.rawQuery("select DISTINCT dayNumber from MyPrograms", null);
            int count = c.getCount();
            c.close();
            return count;
        }
        catch (SQLException sqlEx)
        {
            return 0;
        }
    }

    /**
     * Counts rows, so the same motion added twice to a day counts twice.
     */
    public int countByDay(int day)
    {
        try
        {
            Cursor c = database.rawQuery("select * from MyPrograms WHERE dayNumber = " + day + " ", null);
            int count = c.getCount();
            c.close();
            return count;
        }
        catch (SQLException sqlEx)
        {
            return 0;
        }
    }

    /**
     * Returns row ids, not motion ids. There is more than one when the same motion was added to
     * the day more than once.
     */
    public ArrayList<Integer> getIdsByMotionAndDay(int motionId, int day)
    {
        try
        {
            ArrayList<Integer> ids = new ArrayList<>();
            Cursor c = database.rawQuery("SELECT * FROM MyPrograms WHERE dayNumber = "
                    + day + " AND idMotion = " + motionId + " ", null);
            if (c.moveToFirst())
            {
                do
                {
                    ids.add(c.getInt(c.getColumnIndex("id")));
                } while (c.moveToNext());
            }
            c.close();
            return ids;
        }
        catch (SQLException sqlEx)
        {
            Log.e("Exception on query", sqlEx.toString());
            return null;
        }
    }

    /**
     * Returns the largest day, or 0 when the table is empty; days 2, 5 and 3 give 5. This method
     * has no catch, so query errors reach the caller.
     */
    public Integer getMaxDay()
    {
        ArrayList<Integer> daysArray = new ArrayList<>();
        Cursor c = database.rawQuery("select DISTINCT dayNumber from MyPrograms", null);
        if (c.moveToFirst())
            do
            {
                daysArray.add(c.getInt(c.getColumnIndex("dayNumber")));
            } while (c.moveToNext());
        c.close();
        return daysArray.size() == 0 ? 0 : Collections.max(daysArray);
    }

    /**
     * Runs one extra countByDay query for each distinct day to fill countMotion.
     */
    public ArrayList<MotionItem> getDayList()
    {
        ArrayList<MotionItem> daysArray = new ArrayList<>();
        Cursor c = database.rawQuery("select DISTINCT dayNumber from MyPrograms", null);
        if (c.moveToFirst())
            do
            {
                MotionItem day = new MotionItem();
                day.day = c.getInt(c.getColumnIndex("dayNumber"));
                day.countMotion = countByDay(day.day);
                daysArray.add(day);
            } while (c.moveToNext());
        c.close();
        return daysArray;
    }

    /**
     * DISTINCT applies to the dayNumber and restDay pair, so a day whose rows hold different
     * restDay values yields more than one entry. Errors are swallowed, and whatever was collected
     * before the error is returned.
     */
    public ArrayList<String> getRestDays()
    {
        ArrayList<String> daysArray = new ArrayList<>();
        try
        {
            Cursor c = database.rawQuery("select DISTINCT dayNumber , restDay from MyPrograms", null);
            if (c.moveToFirst())
                do
                {
                    daysArray.add(c.getString(c.getColumnIndex("restDay")));
                } while (c.moveToNext());
            c.close();
        }
        catch (SQLException ex)
        {
        }
        return daysArray;
    }

    /**
     * Only the first record is used. Level, end time, start time, steps and label map to motion
     * id, day, count, repeats and rest day in that order. An empty list throws. insert returns -1
     * on failure, so the check is true only when a row id was created.
     */
    public boolean insertProgram(ArrayList<ProgressRecord> program)
    {
        ContentValues row = new ContentValues();
        row.put("idMotion", program.get(0).getLevel());
        row.put("dayNumber", program.get(0).getEndTime());
        row.put("countMotion", program.get(0).getStartTime());
        row.put("numberReapetMotion", program.get(0).getSteps());
        row.put("restDay", program.get(0).getLabel());

        return database.insert("MyPrograms", null, row) > 0;
    }

    /**
     * Keeps the day number in this object only. No row is inserted: a day is listed only while it
     * has motion rows, so an empty row would add a day on every visit.
     */
    public void addDay(int day)
    {
        dayNumber = day;
    }

    public boolean deleteMotion(int id, int day)
    {
        // Needs both the row id and the day to match, and returns false when nothing was deleted.
        return database.delete("MyPrograms", "id = " + id + " AND dayNumber = " + day, null) > 0;
    }

    public boolean deleteDay(int day)
    {
        // Removes every row of the day, so the day disappears from all the day queries.
        return database.delete("MyPrograms", "dayNumber = " + day, null) > 0;
    }

    public boolean updateMotion(int id, int day, int motionId, int countOfExercise, int repeatCount)
    {
        ContentValues args = new ContentValues();
        args.put("idMotion", motionId);
        args.put("countMotion", countOfExercise);
        args.put("numberReapetMotion", repeatCount);

        // Leaves dayNumber and restDay unchanged, and returns false when no row matched.
        return database.update("MyPrograms", args, "id = " + id + " AND dayNumber = " + day, null) > 0;
    }

    public boolean updateRepeatCount(int id, int day, int repeatCount)
    {
        ContentValues args = new ContentValues();
        args.put("numberReapetMotion", repeatCount);
        // id is matched against the row id column, not idMotion.
        return database.update("MyPrograms", args, "id = " + id + " AND dayNumber = " + day, null) > 0;
    }


}
