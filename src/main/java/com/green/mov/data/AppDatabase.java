/*
 * Reads and writes saved favorites and viewing history as Movie rows in a SQLite file whose tables
 * have ten columns in the order id, title, description, rate, link, poster, banner, quality,
 * addtime, type. openDatabase opens the file directly into the public database field, and each
 * insert or query closes that connection when it succeeds, so openDatabase has to be called again
 * before the next one. The helper's onUpgrade replaces the file with the bundled asset of the same
 * name, and its onCreate adds no tables.
 */
package com.green.mov.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.green.mov.model.ApiConfig;
import com.green.mov.model.Movie;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public final class AppDatabase extends SQLiteOpenHelper {

    /**
     * Read from ApiConfig like SchemaHelper's name, so both helpers address the same file.
     */
    private static String databaseName = ApiConfig.databaseName;
    private final Context context;



    public SQLiteDatabase database;
    public AppDatabase(Context context) {
        // SQLiteOpenHelper compares version 10 with the version stored in the file to decide
        // whether onUpgrade runs when the helper opens the database.
        super(context, databaseName, null, 10);
        this.context = context;
       // Directory holding the app's databases, with a trailing slash so the file name can be
       // appended directly.
       databasePath = context.getDatabasePath(databaseName).getParent() + "/";
    }



    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (newVersion > oldVersion) {
            try {
                // replace the database file with the copy bundled in the assets
                InputStream myInput = context.getAssets().open(databaseName);
                // Writes over the database file at its path instead of going through db.
                String outFileName = databasePath + databaseName;
                OutputStream myOutput = new FileOutputStream(outFileName);
                // The copy moves at most 10 bytes per read and stops once read returns 0 or less,
                // which includes -1 at end of stream.
                byte[] buffer = new byte[10];
                int length;
                while ((length = myInput.read(buffer)) > 0) {
                    myOutput.write(buffer, 0, length);
                }
                myOutput.flush();
                myOutput.close();
                myInput.close();



            } catch (IOException e) {
              // A failed copy is only logged; the upgrade itself does not throw.
              e.printStackTrace();
            }
        }
    }

    /**
     * The null initializer runs before the constructor body, so the path set in the constructor is
     * the one kept.
     */
    String databasePath = null;

    public void openDatabase() {
        String dbPath = databasePath + databaseName;

        try {


            // Opens read-write without going through the helper, so no onCreate or onUpgrade runs
            // here; if opening fails, database keeps whatever value it had before.
            database = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public synchronized void close() {

        // Guards the case where openDatabase was never called or failed before any connection was
        // set.
        if (database != null) {
            database.close();
        }

        super.close();

    }

    public void addToHistory(Context context, String id, String title, String description, String banner, String poster, String link, String rate, String quality, int addtime, String type) {

        // The ten placeholders fill columns by position, so the array below must stay in table
        // column order: rate, link, poster and banner are reordered from the parameter list, and
        // addtime is stored as its decimal string, e.g. 1700 becomes "1700".
        String sql = "Insert into history2 values(?,?,?,?,?,?,?,?,?,?)";

        try {
            // id is the INTEGER PRIMARY KEY, so a duplicate id throws. In that case the preference
            // flag is not written and the catch closes the database.
            database.execSQL(sql, new Object[]{id, title, description, rate, link, poster, banner, quality, String.valueOf(addtime), type});
            PrefsStore prefsStore = new PrefsStore(context);
            // Marks this id in the shared preferences, e.g. id "42" sets key add_faovrite42 to
            // true.
            prefsStore.putBoolean("add_faovrite" + id, true);
            database.close();
        } catch (Exception e) {
            e.printStackTrace();
            // close() closes the helper as well as the database field.
            close();
        }


    }

    /**
     * Same positional insert as addToHistory, into the favorites table.
     */
    public void addToFavorite(String id, String title, String description, String banner, String poster, String link, String rate, String quality, int addtime, String type) {
        // Unlike addToHistory, no preference flag is written for the id.
        String sql = "Insert into myfavorite2 values(?,?,?,?,?,?,?,?,?,?)";
        try {
            database.execSQL(sql, new Object[]{id, title, description, rate, link, poster, banner, quality, String.valueOf(addtime), type});
            database.close();
        } catch (Exception e) {
            e.printStackTrace();
            close();
        }
    }

    /**
     * Returns every favorite, newest addtime first, or null if any step throws, in which case the
     * database is left open.
     */
    public ArrayList<Movie> getFavorites() {

        try {
            ArrayList<Movie> myData = new ArrayList<>();

            String sql = "SELECT * FROM myfavorite2 order by addtime desc";
            Cursor cursor = database.rawQuery(sql, null);

            if (cursor.moveToFirst()) {
                do {
                    Movie movie = new Movie();
                    // Columns are read by index in table order; index 8, addtime, is used only for
                    // sorting and is not copied to the Movie.
                    movie.id = cursor.getString(0);
                    movie.title = cursor.getString(1);
                    movie.description = cursor.getString(2);
                    movie.rate = cursor.getString(3);
                    movie.link = cursor.getString(4);
                    movie.poster = cursor.getString(5);
                    movie.banner = cursor.getString(6);
                    movie.quality = cursor.getString(7);


                    movie.type = cursor.getString(9);

                    myData.add(movie);
                } while (cursor.moveToNext());
            }
            cursor.close();
            database.close();


            return myData;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached only through the catch, so callers must tell null apart from an empty list.
        return null;
    }

    /**
     * Same column mapping as getFavorites, capped at the 30 most recent history rows.
     */
    public ArrayList<Movie> getHistory() {

        try {
            ArrayList<Movie> history = new ArrayList<Movie>();
            String selectQuery = "SELECT * FROM history2  order by addtime desc limit 30";
            Cursor cursor = database.rawQuery(selectQuery, null);


            if (cursor.moveToFirst()) {
                do {
                    Movie movie = new Movie();
                    movie.id = cursor.getString(0);
                    movie.title = cursor.getString(1);
                    movie.description = cursor.getString(2);
                    movie.rate = cursor.getString(3);
                    movie.link = cursor.getString(4);
                    movie.poster = cursor.getString(5);
                    movie.banner = cursor.getString(6);
                    movie.quality = cursor.getString(7);

                    movie.type = cursor.getString(9);

                    history.add(movie);


                } while (cursor.moveToNext());
            }
            cursor.close();
            database.close();

            return history;
        } catch (Exception e) {
            e.printStackTrace();
        }


        return null;

    }

    /**
     * Like getFavorites but capped, e.g. limit 5 builds "... order by addtime desc limit 5"; plain
     * concatenation is possible because limit is an int.
     */
    public ArrayList<Movie> getLatestFavorites(int limit) {

        try {
            ArrayList<Movie> myData = new ArrayList<>();

            String sql = "SELECT * FROM myfavorite2  order by addtime desc limit " + String.valueOf(limit);
            Cursor cursor = database.rawQuery(sql, null);

            if (cursor.moveToFirst()) {
                do {
                    Movie movie = new Movie();

                    movie.id = cursor.getString(0);
                    movie.title = cursor.getString(1);
                    movie.description = cursor.getString(2);
                    movie.rate = cursor.getString(3);
                    movie.link = cursor.getString(4);
                    movie.poster = cursor.getString(5);
                    movie.banner = cursor.getString(6);
                    movie.quality = cursor.getString(7);
                    movie.type = cursor.getString(9);

                    myData.add(movie);
                } while (cursor.moveToNext());
            }
            cursor.close();
            database.close();


            return myData;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
