/*
 * Opens a local SQLite file and, when it is first created, builds one movie table whose columns
 * hold a movie's details next to an autoincrement local _id. A schema change is applied by
 * dropping the table and creating it again, so stored rows do not survive an upgrade.
 */
package br.com.solrovan.movietrailers.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Manages a local database for movie data.
 */

class MovieTrailersDbHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "movie_trailers.db";
    /**
     * Raising this value makes SQLiteOpenHelper call onUpgrade, which erases all saved movies.
     */
    private static final int DATABASE_VERSION = 1;

    // Constructor
    public MovieTrailersDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Create a table to hold movies.

        final String SQL_CREATE_MOVIES_TABLE = "CREATE TABLE movie (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "movie_id INTEGER NOT NULL, " +
                "identification INTEGER, " +
                "vote_count INTEGER, " +

                "video INTEGER DEFAULT 0, " +
                "vote_average REAL, " +
                "title TEXT, " +

                "popularity REAL, " +
                "poster_path TEXT, " +
                "original_language TEXT, " +

                "original_title TEXT, " +
                "genre_ids TEXT, " +
                "backdrop_path TEXT, " +

                "adult INTEGER DEFAULT 0, " +
                "overview TEXT, " +
                "release_date TEXT" +

                ");";

        // Runs only when the database file does not exist yet; movie_id is the required remote id,
        // separate from _id.
        sqLiteDatabase.execSQL(SQL_CREATE_MOVIES_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Remove the old movie data and then re-create the table.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS movie");
        // Reuses onCreate so the schema is defined in one place.
        onCreate(sqLiteDatabase);
    }
}
