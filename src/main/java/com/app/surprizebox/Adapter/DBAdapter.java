/*
 * Gives access to a prebuilt SQLite file, DB_Color.sqlite, shipped in the app's assets, through
 * one shared helper. createDataBase copies the asset into the app's databases folder when the file
 * is absent. openDataBase then opens that copy read-write into myDataBase. The query and delete
 * methods all use that handle, so openDataBase must run first. Lookups bind their argument as a
 * parameter and return a cursor already moved to its first row; deletes return whether any row was
 * removed. onCreate and onUpgrade are empty, so the schema comes only from the copied asset.
 */
package com.app.surprizebox.Adapter;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DBAdapter extends SQLiteOpenHelper {

    private final Context mContext;
    private static DBAdapter mDBConnection;
    /**
     * Static and set by each constructor call from the app's data directory; empty until a
     * DBAdapter has been built.
     */
    private static String DB_PATH = "";
    private static final String DATABASE_NAME = "DB_Color.sqlite";
    /**
     * Stays null until openDataBase runs, which is why close() checks it.
     */
    private SQLiteDatabase myDataBase;

    public static final String KEY_name = "Name";
    public static final String KEY_rgb = "RGB";

    public DBAdapter(Context context) {

        // No cursor factory, schema version 1; with empty onCreate and onUpgrade, this version
        // number drives no schema changes.
        super(context, DATABASE_NAME, null, 1);
        this.mContext = context;

        DB_PATH = context.getApplicationInfo().dataDir + "/databases/";

    }

    /**
     * Returns the same helper on every call, so the context passed on the first call is the one
     * kept.
     */
    public static synchronized DBAdapter getDBAdapterInstance(Context context) {
        if (mDBConnection == null) {
            mDBConnection = new DBAdapter(context);
        }
        return mDBConnection;
    }

    /**
     * Opens the file by absolute path, outside the helper's own getWritableDatabase, and throws
     * SQLException if the file is not there.
     */
    public void openDataBase() throws SQLException {

        myDataBase = SQLiteDatabase.openDatabase(DB_PATH + DATABASE_NAME, null,
                SQLiteDatabase.OPEN_READWRITE);

    }

    /**
     * Closes the handle from openDataBase, then any database the helper itself opened.
     */
    public synchronized void close() {

        if (myDataBase != null)
            myDataBase.close();
        super.close();

    }

    public void createDataBase() throws IOException {

        boolean dbExist = checkDataBase();

        if (!dbExist) {

            // creates the databases folder so the asset can be copied into it
            this.getReadableDatabase();

            try {

                copyDataBase();

            } catch (IOException e) {

                // Wrapping the IOException in an Error means a catch (Exception) in the caller
                // will not stop it.
                throw new Error("Error copying database", e);

            }
        }

    }

    /**
     * Only checks that the file exists, not what it holds.
     */
    private boolean checkDataBase() {

        File dbFile = new File(DB_PATH + DATABASE_NAME);
        return dbFile.exists();
    }

    /**
     * Streams the asset into DB_PATH + DATABASE_NAME and overwrites any file already there.
     */
    private void copyDataBase() throws IOException {

        InputStream myInput = mContext.getAssets().open(DATABASE_NAME);


        String outFileName = DB_PATH + DATABASE_NAME;


        OutputStream myOutput = new FileOutputStream(outFileName);


        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at end of stream, which ends the loop; a 2500-byte asset is written as
        // 1024, 1024 and then 452 bytes.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }


        // Flushes before closing so buffered bytes reach the file.
        myOutput.flush();
        myOutput.close();
        myInput.close();

    }

    @Override
    public void onCreate(SQLiteDatabase myDataBase) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase myDataBase, int oldVersion, int newVersion) {

    }

    /**
     * Matches Name exactly; with no match the cursor is empty, so callers must check getCount or
     * the moveToFirst result before reading columns. The caller owns and must close the cursor.
     */
    public Cursor Getcolorcode(String has_option) {

        String QUERY = "SELECT * FROM tbl_color where Name=?";
        Cursor cursor = myDataBase.rawQuery(QUERY, new String[]{String.valueOf(has_option)});

        cursor.moveToFirst();
        return cursor;
    }



    /**
     * Rows of tbl_addmembar whose firebasekey equals the argument, positioned at the first match.
     */
    public Cursor Getmembar(String has_option) {
        String selectQuery = "SELECT * FROM tbl_addmembar WHERE firebasekey=?";

        Cursor cursor = myDataBase.rawQuery(selectQuery, new String[]{String.valueOf(has_option)});

        if (cursor != null) {
            cursor.moveToFirst();
        }

        return cursor;

    }

    public Cursor getnumberimage(String has_option){

        String selectQuery = "SELECT * FROM tbl_fireaddnumber WHERE firebasekey=?";

        Cursor cursor = myDataBase.rawQuery(selectQuery, new String[]{String.valueOf(has_option)});

        if (cursor != null) {
            cursor.moveToFirst();
        }

        return cursor;

    }


    public Cursor Getmessage(String id) {
        String selectQuery = "SELECT * FROM tbl_lastmessage WHERE firebasekey=?";

        Cursor cursor = myDataBase.rawQuery(selectQuery, new String[]{String.valueOf(id)});

        if (cursor != null) {
            cursor.moveToFirst();
        }

        return cursor;

    }

    /**
     * Matches on firebasenumber, unlike the firebasekey lookups above.
     */
    public Cursor getnumbername(String id){
        String selectQuery = "SELECT * FROM tbl_getmembar WHERE firebasenumber=?";

        Cursor cursor = myDataBase.rawQuery(selectQuery, new String[]{String.valueOf(id)});

        if (cursor != null) {
            cursor.moveToFirst();
        }

        return cursor;
    }


    public Cursor GetOptions(String id) {

        String QUERY = "SELECT * FROM option_tbl where parent_deal_id=?";
        Cursor cursor = myDataBase.rawQuery(QUERY, new String[]{String.valueOf(id)});

        cursor.moveToFirst();
        return cursor;
    }

    /**
     * A null where clause removes every row of the table.
     */
    public void deleteOldNotificationData() {
        myDataBase.delete("tbl_notification_date_and_time", null, null);
    }

    /**
     * The caller names the table; true when at least one row with that id was removed.
     */
    public boolean deleteFromBothCartItem(String tbl_name, String id) {
        return myDataBase.delete(tbl_name, "id = ?", new String[]{String.valueOf(id)}) > 0;
    }

    public boolean deleteFromOptionByPrentId(String tbl_option, String parent_deal_id) {
        return myDataBase.delete(tbl_option, "parent_deal_id = ?", new String[]{String.valueOf(parent_deal_id)}) > 0;
    }

    public boolean deleteOption(String tbl_option, String row_id) {
        return myDataBase.delete(tbl_option, "row_id = ?", new String[]{String.valueOf(row_id)}) > 0;
    }


    /**
     * An empty where clause removes every row, so this returns false only when the table was
     * already empty. The table name is logged at error level.
     */
    public boolean deletetable(String tblname) {
        Log.e("tbl", "" + tblname);

        return myDataBase.delete(tblname, "", null) > 0;
    }

    /**
     * Empties the named table and returns true when it held any rows.
     */
    public boolean deletetableoption(String tbloption) {

        return myDataBase.delete(tbloption, "", null) > 0;

    }


    public boolean deleteusercardtable(String tbluserdetail) {

        return myDataBase.delete(tbluserdetail, "", null) > 0;
    }


}
