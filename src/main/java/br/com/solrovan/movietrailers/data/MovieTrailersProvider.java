/*
 * Maps content URIs onto MovieTrailersDbHelper's movie table. buildUriMatcher turns the movie path
 * into MOVIES and movie/{number} into MOVIE_WITH_ID, and each operation switches on that code.
 * Lists are queried with the caller's own selection, while single rows are read and deleted by the
 * movie_id taken from the URI's last segment. Inserts and deletes that change a row notify their
 * URI, and every cursor watches the list URI. onCreate must run first because it builds the
 * helper, and updates are refused.
 */
package br.com.solrovan.movietrailers.data;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

/**
 * Serves the saved movies of MovieTrailersDbHelper's movie table. Single rows are addressed by
 * the service's movie id (the movie_id column), not by the table's _id.
 */
public class MovieTrailersProvider extends ContentProvider {

    /**
     * Codes returned by sUriMatcher.match; any other URI gives UriMatcher.NO_MATCH and falls to
     * the error branches.
     */
    private static final int MOVIES = 100;
    private static final int MOVIE_WITH_ID = 101;

    private static final String TABLE_MOVIE = "movie";
    /**
     * Filters by the service's movie id rather than _id, so a URI such as movie/550 selects the
     * row whose movie_id is 550.
     */
    private static final String SELECTION_MOVIE_ID = "movie_id=?";

    private static final UriMatcher sUriMatcher = buildUriMatcher();

    private MovieTrailersDbHelper mDbHelper;

    private static UriMatcher buildUriMatcher() {
        UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(MovieTrailersContract.CONTENT_AUTHORITY, MovieTrailersContract.PATH_MOVIE, MOVIES);
        // "#" matches only a numeric segment, so movie/550 gives MOVIE_WITH_ID while movie/abc
        // matches nothing and query throws.
        uriMatcher.addURI(MovieTrailersContract.CONTENT_AUTHORITY, MovieTrailersContract.PATH_MOVIE + "/#", MOVIE_WITH_ID);
        return uriMatcher;
    }

    @Override
    public boolean onCreate() {
        mDbHelper = new MovieTrailersDbHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor;
        switch (sUriMatcher.match(uri)) {
            case MOVIES:
                cursor = mDbHelper.getReadableDatabase().query(TABLE_MOVIE, projection, selection,
                        selectionArgs, null, null, sortOrder);
                break;
            case MOVIE_WITH_ID:
                // The caller's selection and selectionArgs are ignored here; only the id in the
                // path filters.
                cursor = mDbHelper.getReadableDatabase().query(TABLE_MOVIE, projection, SELECTION_MOVIE_ID,
                        new String[]{uri.getLastPathSegment()}, null, null, sortOrder);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        // Observers of the whole list are told of every change, so the saved lists reload.
        cursor.setNotificationUri(getContext().getContentResolver(), MovieTrailersContract.MovieEntry.CONTENT_URI);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (sUriMatcher.match(uri) != MOVIES) {
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        long rowId = mDbHelper.getWritableDatabase().insert(TABLE_MOVIE, null, values);
        // SQLiteDatabase.insert returns -1 when the row can't be written, for instance on a
        // constraint conflict; then nothing is notified and the caller gets null.
        if (rowId == -1) {
            return null;
        }
        getContext().getContentResolver().notifyChange(uri, null);
        // The returned URI ends in the movie_id value, not in rowId, so it addresses the same row
        // as query and delete do: movie_id 1002 gives .../movie/1002.
        return ContentUris.withAppendedId(uri, values.getAsLong("movie_id"));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Only single saved movies can be removed; a delete on the whole list URI throws.
        if (sUriMatcher.match(uri) != MOVIE_WITH_ID) {
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        int rowsDeleted = mDbHelper.getWritableDatabase().delete(TABLE_MOVIE, SELECTION_MOVIE_ID,
                new String[]{uri.getLastPathSegment()});
        // Deleting an id that isn't saved returns 0 and wakes no observer.
        if (rowsDeleted > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return rowsDeleted;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Saved movies are not updated: " + uri);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
