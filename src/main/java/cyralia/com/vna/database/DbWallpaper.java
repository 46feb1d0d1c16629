/*
 * Keeps the wallpapers of three categories in a local SQLite file, with one table per category
 * holding an id, a drawable resource id and the category number 1, 2 or 3. A caller can count a
 * table, fill it with that category's thirty built-in drawables, and read it back as MainModel
 * objects sorted by id. Every public method opens its own database handle and closes it before
 * returning, so no connection is held between calls. Filling does not look at what is already
 * there: a table that has rows gets thirty more, so counting is how a caller tells whether a table
 * is still empty.
 */
package cyralia.com.vna.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cyralia.com.vna.model.MainModel;
import cyralia.com.vna.s10wallpaper.R;

import java.util.ArrayList;

/**
 * Wallpapers of the three categories, one table each. SQLite numbers the rows of a table from 1 in
 * the order they are written, and ActivitySelect takes id - 1 as the index in its category's list.
 */
public class DbWallpaper extends SQLiteOpenHelper {
    private static final String DB_NAME = "db_wallpaper";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade, which leaves the existing tables
     * untouched.
     */
    private static final int DB_VERSION = 1;
    private static final String TB_ONE = "tb_wallpaper_one";
    private static final String TB_TWO = "tb_wallpaper_two";
    private static final String TB_THREE = "tb_wallpaper_three";
    /**
     * The id column is declared INTEGER PRIMARY KEY, so it is the table's rowid and SQLite fills
     * it on insert; no code here ever writes it.
     */
    private static final String ID_MAIN = "id_main";
    private static final String IMG_MAIN = "img_main";
    private static final String TYPE_MAIN = "type_main";

    /**
     * Rows are inserted in array order, so on an empty table entry 0 gets id 1 and entry 29 gets
     * id 30.
     */
    private static final int[] DEFAULT_ONE = {
            R.drawable.wallpaper_one_01, R.drawable.wallpaper_one_02, R.drawable.wallpaper_one_03,
            R.drawable.wallpaper_one_04, R.drawable.wallpaper_one_05, R.drawable.wallpaper_one_06,
            R.drawable.wallpaper_one_07, R.drawable.wallpaper_one_08, R.drawable.wallpaper_one_09,
            R.drawable.wallpaper_one_10, R.drawable.wallpaper_one_11, R.drawable.wallpaper_one_12,
            R.drawable.wallpaper_one_13, R.drawable.wallpaper_one_14, R.drawable.wallpaper_one_15,
            R.drawable.wallpaper_one_16, R.drawable.wallpaper_one_17, R.drawable.wallpaper_one_18,
            R.drawable.wallpaper_one_19, R.drawable.wallpaper_one_20, R.drawable.wallpaper_one_21,
            R.drawable.wallpaper_one_22, R.drawable.wallpaper_one_23, R.drawable.wallpaper_one_24,
            R.drawable.wallpaper_one_25, R.drawable.wallpaper_one_26, R.drawable.wallpaper_one_27,
            R.drawable.wallpaper_one_28, R.drawable.wallpaper_one_29, R.drawable.wallpaper_one_30};
    private static final int[] DEFAULT_TWO = {
            R.drawable.wallpaper_two_01, R.drawable.wallpaper_two_02, R.drawable.wallpaper_two_03,
            R.drawable.wallpaper_two_04, R.drawable.wallpaper_two_05, R.drawable.wallpaper_two_06,
            R.drawable.wallpaper_two_07, R.drawable.wallpaper_two_08, R.drawable.wallpaper_two_09,
            R.drawable.wallpaper_two_10, R.drawable.wallpaper_two_11, R.drawable.wallpaper_two_12,
            R.drawable.wallpaper_two_13, R.drawable.wallpaper_two_14, R.drawable.wallpaper_two_15,
            R.drawable.wallpaper_two_16, R.drawable.wallpaper_two_17, R.drawable.wallpaper_two_18,
            R.drawable.wallpaper_two_19, R.drawable.wallpaper_two_20, R.drawable.wallpaper_two_21,
            R.drawable.wallpaper_two_22, R.drawable.wallpaper_two_23, R.drawable.wallpaper_two_24,
            R.drawable.wallpaper_two_25, R.drawable.wallpaper_two_26, R.drawable.wallpaper_two_27,
            R.drawable.wallpaper_two_28, R.drawable.wallpaper_two_29, R.drawable.wallpaper_two_30};
    private static final int[] DEFAULT_THREE = {
            R.drawable.wallpaper_three_01, R.drawable.wallpaper_three_02,
            R.drawable.wallpaper_three_03, R.drawable.wallpaper_three_04,
            R.drawable.wallpaper_three_05, R.drawable.wallpaper_three_06,
            R.drawable.wallpaper_three_07, R.drawable.wallpaper_three_08,
            R.drawable.wallpaper_three_09, R.drawable.wallpaper_three_10,
            R.drawable.wallpaper_three_11, R.drawable.wallpaper_three_12,
            R.drawable.wallpaper_three_13, R.drawable.wallpaper_three_14,
            R.drawable.wallpaper_three_15, R.drawable.wallpaper_three_16,
            R.drawable.wallpaper_three_17, R.drawable.wallpaper_three_18,
            R.drawable.wallpaper_three_19, R.drawable.wallpaper_three_20,
            R.drawable.wallpaper_three_21, R.drawable.wallpaper_three_22,
            R.drawable.wallpaper_three_23, R.drawable.wallpaper_three_24,
            R.drawable.wallpaper_three_25, R.drawable.wallpaper_three_26,
            R.drawable.wallpaper_three_27, R.drawable.wallpaper_three_28,
            R.drawable.wallpaper_three_29, R.drawable.wallpaper_three_30};

    /**
     * Nothing is opened here; the first getReadableDatabase or getWritableDatabase call opens or
     * creates the file, and runs onCreate if the file is new.
     */
    public DbWallpaper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // All three tables are made on that first open, so each category's table exists even
        // before it is filled.
        for (String table : new String[]{TB_ONE, TB_TWO, TB_THREE}) {
            db.execSQL("CREATE TABLE " + table + " (" + ID_MAIN + " INTEGER PRIMARY KEY, "
                    + IMG_MAIN + " INTEGER, " + TYPE_MAIN + " INTEGER)");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public long countWallpaperOne() {
        return onCount(TB_ONE);
    }

    public long countWallpaperTwo() {
        return onCount(TB_TWO);
    }

    public long countWallpaperThree() {
        return onCount(TB_THREE);
    }

    /**
     * The type passed here is stored in type_main on every row of this table; categories two and
     * three store 2 and 3.
     */
    public void createWallpaperOneDefault() {
        onCreateDefault(TB_ONE, DEFAULT_ONE, 1);
    }

    public void createWallpaperTwoDefault() {
        onCreateDefault(TB_TWO, DEFAULT_TWO, 2);
    }

    public void createWallpaperThreeDefault() {
        onCreateDefault(TB_THREE, DEFAULT_THREE, 3);
    }

    public ArrayList<MainModel> getAllWallpaperOne() {
        return onGetAll(TB_ONE);
    }

    public ArrayList<MainModel> getAllWallpaperTwo() {
        return onGetAll(TB_TWO);
    }

    public ArrayList<MainModel> getAllWallpaperThree() {
        return onGetAll(TB_THREE);
    }

    /**
     * queryNumEntries counts every row of the table, so an empty table gives 0.
     */
    private long onCount(String table) {
        SQLiteDatabase db = getReadableDatabase();
        long count = DatabaseUtils.queryNumEntries(db, table);
        db.close();
        return count;
    }

    private void onCreateDefault(String table, int[] images, int type) {
        SQLiteDatabase db = getWritableDatabase();
        // The thirty inserts share one transaction, so they commit once instead of once per row,
        // and an exception before setTransactionSuccessful rolls all of them back.
        db.beginTransaction();
        try {
            for (int i = 0; i < images.length; i++) {
                // No id is put, so each row takes the next rowid after the largest one already in
                // the table.
                ContentValues values = new ContentValues();
                values.put(IMG_MAIN, images[i]);
                values.put(TYPE_MAIN, type);
                // insert returns -1 instead of throwing when a row fails, so that row is left out
                // without undoing the others.
                db.insert(table, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            // The transaction is ended before the handle is closed, and both run in the finally
            // block, so they happen even when an insert throws.
            db.endTransaction();
            db.close();
        }
    }

    private ArrayList<MainModel> onGetAll(String table) {
        ArrayList<MainModel> arrWallpapers = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        // Sorting by id keeps list index i at id i + 1 for a table filled once; the column order
        // here fixes the positions 0, 1 and 2 read below.
        Cursor cursor = db.query(table, new String[]{ID_MAIN, IMG_MAIN, TYPE_MAIN},
                null, null, null, null, ID_MAIN);
        try {
            while (cursor.moveToNext()) {
                // The constructor takes its arguments in this order: id, drawable, category.
                arrWallpapers.add(new MainModel(cursor.getInt(0), cursor.getInt(1), cursor.getInt(2)));
            }
        } finally {
            // Cursor and database are closed even if reading throws; an empty table gives an empty
            // list, not null.
            cursor.close();
            db.close();
        }
        return arrWallpapers;
    }
}
