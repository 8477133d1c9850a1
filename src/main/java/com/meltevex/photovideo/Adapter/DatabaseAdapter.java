/*
 * Reads and writes the app's private SQLite file named by DATABASE_NAME. createDatabase creates
 * the three category and data tables and should run before their readers. Most methods open the
 * file into the shared static handle, run one statement and close it in finally. The two methods
 * taking a SQLiteDatabase instead use a handle the caller opened and still owns. Failures are
 * caught and printed, so callers see an empty list, a zero count or no change rather than an
 * exception.
 */
package com.meltevex.photovideo.Adapter;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.meltevex.photovideo.Model.StickerCategoryBean;

import java.util.ArrayList;
import java.util.Collection;

public class DatabaseAdapter {
    /**
     * Static, so every constructor call replaces the context used by all instances.
     */
    private static Context context;
    public static String DATABASE_NAME = "Shayari.db";
    public String TAG = "DatabaseAdapter";
    /**
     * Reassigned and closed within each method, so it cannot be kept open between calls.
     */
    static SQLiteDatabase myDatabase;

    public DatabaseAdapter(Context context) {
        DatabaseAdapter.context = context;
    }

    /**
     * Reader methods fetch columns by position: 0 is Id, 1 CategoryName, 2 DirName and 3 LockFlag,
     * so changing the column order changes what they return.
     */
    private static final String CREATE_StickerCategories = "CREATE TABLE IF NOT EXISTS StickerCategories"
            + "(Id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, CategoryName Text,"
            + " DirName Text, LockFlag Text, DownloadFlag Text);";

    private static final String CREATE_ABCCategories = "CREATE TABLE IF NOT EXISTS ABCCategories"
            + "(Id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, CategoryName Text,"
            + " DirName Text, LockFlag Text, DownloadFlag Text);";

    /**
     * No key or uniqueness constraint, so the same CategoryName and BGName pair can be stored more
     * than once.
     */
    private static final String CREATE_AllData = "CREATE TABLE IF NOT EXISTS AllData"
            + "(CategoryName TEXT, BGName TEXT);";


    /**
     * IF NOT EXISTS lets this run on every start without error or data loss once the tables exist.
     */
    public void createDatabase() {
        try {
            myDatabase = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
            Log.e(TAG, "Step 1");
            myDatabase.execSQL(CREATE_StickerCategories);

            myDatabase.execSQL(CREATE_ABCCategories);

            myDatabase.execSQL(CREATE_AllData);

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            myDatabase.close();
        }

    }

    /**
     * The ids are pasted into the SQL unquoted, so each must be a numeric string. For example "3",
     * "7" and "9" give WHERE ID=3 OR ID=7 OR ID=9. An empty id makes invalid SQL, which is caught
     * and printed, and no rows change.
     */
    public void updateToDatabase(String CAM,String CLU,String CPU) {
        String query = "UPDATE CreativeMaster SET LockFlag='0' WHERE ID=" + CAM + " OR ID=" + CLU + " OR ID=" + CPU ;
        try {
            myDatabase = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
            myDatabase.execSQL(query);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            myDatabase.close();
        }
    }

    /**
     * Single-id form of the CreativeMaster unlock; the same numeric-string rule applies.
     */
    public void updateToDatabase(String CAM ) {
        String query = "UPDATE CreativeMaster SET LockFlag='0' WHERE ID=" + CAM ;
        try {
            myDatabase = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
            myDatabase.execSQL(query);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            myDatabase.close();
        }
    }

    /**
     * Same unlock as updateToDatabase, applied to PIPMaster rows.
     */
    public void updateToDatabasePip(String CAM,String CLU,String CPU) {
        String query = "UPDATE PIPMaster SET LockFlag='0' WHERE ID=" + CAM + " OR ID=" + CLU + " OR ID=" + CPU ;
        try {
            myDatabase = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
            myDatabase.execSQL(query);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            myDatabase.close();
        }
    }

    public void updateToDatabasePip(String CAM ) {
        String query = "UPDATE PIPMaster SET LockFlag='0' WHERE ID=" + CAM ;
        try {
            myDatabase = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
            myDatabase.execSQL(query);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            myDatabase.close();
        }
    }

    /**
     * Counts the rows in CreativeMaster by loading the full result set; it returns 0 if the table
     * is missing or the query fails.
     */
    public int getPIPMasterSize() {

        String query = "SELECT * FROM CreativeMaster";
        int counter = 0;
        try {
            myDatabase = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
            Cursor resultset = myDatabase.rawQuery(query, null);
            counter = resultset.getCount();
            resultset.close();

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            myDatabase.close();
        }

        return counter;
    }


    /**
     * The caller opens and closes the database. The table name is placed between single quotes in
     * the SQL, while the category is bound as a parameter.
     */
    public void DeleteAllRecordByCategory(String TableName, String CategoryName, SQLiteDatabase myDatabase) {
        String query = "DELETE FROM " + "'" + TableName + "' WHERE CategoryName = ?";
        try {
            myDatabase.execSQL(query, new Object[]{CategoryName});
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Uses the caller's open database and returns 0 both for no matches and when the query throws.
     */
    public int getNoOfRecordByCategory(String TableName, String CategoryName, SQLiteDatabase myDatabase) {

        String query = "SELECT * FROM " + "'" + TableName + "' WHERE CategoryName = ?";
        int counter = 0;
        try {
            Cursor resultset = myDatabase.rawQuery(query, new String[]{CategoryName});
            counter = resultset.getCount();
            resultset.close();

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return counter;
    }

    /**
     * GROUP BY returns one row per CategoryName; SQLite takes the other columns from an arbitrary
     * row of each group.
     */
    public Collection<? extends StickerCategoryBean> getAllStickerCategory() {
        ArrayList<StickerCategoryBean> appDataBeanses = new ArrayList<StickerCategoryBean>();
        String query = "SELECT * FROM StickerCategories group by CategoryName";
        try {
            myDatabase = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);


            Cursor resultset = myDatabase.rawQuery(query, null);

            while (resultset.moveToNext()) {
                // Passes the first four columns in table order; DownloadFlag, column 4, is not
                // read.
                StickerCategoryBean AppDataBeans = new StickerCategoryBean(resultset.getString(0), resultset.getString(1), resultset.getString(2),
                        resultset.getString(3));
                appDataBeanses.add(AppDataBeans);

            }
            resultset.close();

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            myDatabase.close();
        }

        return appDataBeanses;
    }

    /**
     * Returns every StickerCategories row for the given category, with the category bound as a
     * parameter, or an empty list when there is no match or the query fails.
     */
    public Collection<? extends StickerCategoryBean> getStickersByCategory(String cid) {
        ArrayList<StickerCategoryBean> appDataBeanses = new ArrayList<StickerCategoryBean>();
        String query = "SELECT * FROM StickerCategories where CategoryName = ?";
        try {
            myDatabase = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);


            Cursor resultset = myDatabase.rawQuery(query, new String[]{cid});

            while (resultset.moveToNext()) {
                StickerCategoryBean AppDataBeans = new StickerCategoryBean(resultset.getString(0), resultset.getString(1), resultset.getString(2),
                        resultset.getString(3));
                appDataBeanses.add(AppDataBeans);

            }
            resultset.close();

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            myDatabase.close();
        }

        return appDataBeanses;
    }

    /**
     * Same lookup as getStickersByCategory, run against ABCCategories.
     */
    public Collection<? extends StickerCategoryBean> getABCByCategory(String cid) {
        ArrayList<StickerCategoryBean> appDataBeanses = new ArrayList<StickerCategoryBean>();
        String query = "SELECT * FROM ABCCategories where CategoryName = ?";
        try {
            myDatabase = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);


            Cursor resultset = myDatabase.rawQuery(query, new String[]{cid});

            while (resultset.moveToNext()) {
                StickerCategoryBean AppDataBeans = new StickerCategoryBean(resultset.getString(0), resultset.getString(1), resultset.getString(2),
                        resultset.getString(3));
                appDataBeanses.add(AppDataBeans);

            }
            resultset.close();

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            myDatabase.close();
        }

        return appDataBeanses;
    }

    /**
     * One row per ABCCategories category, chosen the same way as in getAllStickerCategory.
     */
    public Collection<? extends StickerCategoryBean> getAllABCCategory() {
        ArrayList<StickerCategoryBean> appDataBeanses = new ArrayList<StickerCategoryBean>();
        String query = "SELECT * FROM ABCCategories group by CategoryName";
        try {
            myDatabase = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);


            Cursor resultset = myDatabase.rawQuery(query, null);

            while (resultset.moveToNext()) {
                StickerCategoryBean AppDataBeans = new StickerCategoryBean(resultset.getString(0), resultset.getString(1), resultset.getString(2),
                        resultset.getString(3));
                appDataBeanses.add(AppDataBeans);

            }
            resultset.close();

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            myDatabase.close();
        }

        return appDataBeanses;
    }

    /**
     * Returns only the BGName values for one category, in cursor order, including duplicates
     * stored in AllData.
     */
    public Collection<? extends String> getAllDataByCategory(String CName) {
        ArrayList<String> appDataBeanses = new ArrayList<String>();
        String query = "SELECT BGName FROM AllData where CategoryName = ?";
        try {
            myDatabase = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);


            Cursor resultset = myDatabase.rawQuery(query, new String[]{CName});

            while (resultset.moveToNext()) {
                appDataBeanses.add(resultset.getString(0));

            }
            resultset.close();

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            myDatabase.close();
        }

        return appDataBeanses;
    }
}
