/*
 * Creates the myfavorite2 and history2 tables that AppDatabase reads and writes, and on upgrade
 * recreates only the favorites table.
 */
package com.green.mov.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.green.mov.model.ApiConfig;

public final class SchemaHelper extends SQLiteOpenHelper {
    private static final String databaseName = ApiConfig.databaseName;
    Context context;

    public SchemaHelper(Context context) {
        super(context, databaseName, null, 10);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {



        // Each table is created in its own try, so if one fails, e.g. because it already exists,
        // the other is still attempted; the createdb flag is set after each success.
        try {
            String createFavorite = "CREATE TABLE myfavorite2(id INTEGER PRIMARY KEY,title TEXT,description TEXT,rate TEXT,link TEXT,poster TEXT,banner TEXT,quality TEXT,addtime TEXT,type TEXT)";
            db.execSQL(createFavorite);
            PrefsStore prefs = new PrefsStore(context);
            prefs.putBoolean("createdb", true);
        } catch (Exception ignored) {

        }
        try {
            String createHistory = "CREATE TABLE history2(id INTEGER PRIMARY KEY,title TEXT,description TEXT,rate TEXT,link TEXT,poster TEXT,banner TEXT,quality TEXT,addtime TEXT,type TEXT)";
            db.execSQL(createHistory);
            PrefsStore prefs = new PrefsStore(context);
            prefs.putBoolean("createdb", true);

        } catch (Exception ignored) {

        }


    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only favorites are dropped: onCreate then rebuilds myfavorite2, while CREATE TABLE
        // history2 throws because that table still exists and the error is swallowed, so history
        // rows survive.
        db.execSQL("DROP TABLE IF EXISTS myfavorite2");
        onCreate(db);
    }




}
