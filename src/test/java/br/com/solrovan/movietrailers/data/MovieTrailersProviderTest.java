/*
 * Exercises the movie provider only through the app's ContentResolver, so the manifest's authority
 * and the provider's URI matching are both in play. Rows are saved with the shared save helper and
 * addressed by the service's movie id added to the list URI. The tests cover insert, query of the
 * whole list and of one title, delete with its count, refused rows and URIs, and the change
 * notices sent on insert and delete.
 */
package br.com.solrovan.movietrailers.data;

import static br.com.solrovan.movietrailers.TestSupport.save;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import static org.robolectric.Shadows.shadowOf;

/**
 * The provider as the manifest registers it, through the ContentResolver.
 */
@RunWith(RobolectricTestRunner.class)
public class MovieTrailersProviderTest {

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
    private final Uri movies = MovieTrailersContract.MovieEntry.CONTENT_URI;

    /**
     * A single title's URI is the list URI plus the movie id as a path segment, e.g.
     * ".../movie/1003".
     */
    private Uri movie(int movieId) {
        return movies.buildUpon().appendPath(String.valueOf(movieId)).build();
    }

    @Test
    public void savesFindsAndRemovesByTheServicesMovieId() {
        assertEquals("content://br.com.solrovan.movietrailers/movie", movies.toString());
        // save returns the URI of the new row, and it must be the movie-id URI, not one built from
        // a table row id.
        assertEquals(movie(1003), save(1003, "Last Harbor"));
        save(5003, "Last Chronicles");

        try (Cursor all = resolver.query(movies, null, null, null, null)) {
            assertEquals(2, all.getCount());
        }
        try (Cursor one = resolver.query(movie(5003), null, null, null, null)) {
            assertTrue(one.moveToFirst());
            assertEquals(1, one.getCount());
            assertEquals("Last Chronicles", one.getString(one.getColumnIndex("title")));
        }
        // The first delete removes one row; the second finds nothing and returns 0 rather than
        // failing.
        assertEquals(1, resolver.delete(movie(1003), null, null));
        assertEquals(0, resolver.delete(movie(1003), null, null));
        try (Cursor none = resolver.query(movie(1003), null, null, null, null)) {
            assertEquals(0, none.getCount());
        }
    }

    @Test
    public void aRowWithoutAMovieIdIsNotInserted() {
        ContentValues values = new ContentValues();
        values.put("title", "No id");
        // A row with no movie id is refused by returning null, not by throwing.
        assertNull(resolver.insert(movies, values));
    }

    @Test
    public void unknownUrisAreRefused() {
        // "x" is not a number, so it doesn't match the single-title pattern, and "other" is a
        // different path; both queries must throw IllegalArgumentException.
        Uri[] unknown = {movies.buildUpon().appendPath("x").build(),
                Uri.parse("content://br.com.solrovan.movietrailers/other")};
        for (Uri uri : unknown) {
            try {
                resolver.query(uri, null, null, null, null);
                fail("query " + uri);
            } catch (IllegalArgumentException expected) {
            }
        }
        try {
            // Delete is accepted only for one title; the list URI throws instead of clearing
            // everything.
            resolver.delete(movies, null, null);
            fail("delete of the whole list");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void changesNotifyTheListsObservers() {
        ContentObserver observer = new ContentObserver(null) {
        };
        resolver.registerContentObserver(movies, true, observer);
        ShadowContentResolver shadow = shadowOf(resolver);

        save(1003, "Last Harbor");
        resolver.delete(movie(1003), null, null);

        // Two notices in order: the insert announces the list URI, and the delete announces the
        // single title's URI.
        assertEquals(2, shadow.getNotifiedUris().size());
        assertEquals(movies, shadow.getNotifiedUris().get(0).uri);
        assertEquals(movie(1003), shadow.getNotifiedUris().get(1).uri);
    }
}
