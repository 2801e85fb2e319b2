/*
 * Checks that a Movie written to an Android Parcel and read back keeps every field, including a
 * null list of genre ids. roundTrip writes the movie, rewinds the parcel, reads it back with
 * Movie's class loader, then recycles the parcel.
 */
package br.com.solrovan.movietrailers.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MovieTest {

    private static Movie roundTrip(Movie movie) {
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(movie, 0);
        // Writing leaves the position at the end, so reading without this rewind would find no
        // data.
        parcel.setDataPosition(0);
        // readParcelable uses this class loader to find Movie's CREATOR.
        Movie copy = parcel.readParcelable(Movie.class.getClassLoader());
        parcel.recycle();
        return copy;
    }

    @Test
    public void everyFieldSurvivesAParcelNullGenreIdsToo() {
        Movie movie = new Movie(2, 11, 5003, true, 7.5, "Last Chronicles", 110.25, "poster", "en",
                "Original", Arrays.asList(10765, 9648), "backdrop", true, "Overview", "2020-01-01");
        Movie copy = roundTrip(movie);
        assertEquals(2, copy.getIdentification());
        assertEquals(11, copy.getVoteCount());
        assertEquals(5003, copy.getId());
        assertEquals(true, copy.isVideo());
        assertEquals(7.5, copy.getVoteAverage(), 0);
        assertEquals("Last Chronicles", copy.getTitle());
        assertEquals(110.25, copy.getPopularity(), 0);
        assertEquals("poster", copy.getPosterPath());
        assertEquals("en", copy.getOriginalLanguage());
        assertEquals("Original", copy.getOriginalTitle());
        assertEquals(Arrays.asList(10765, 9648), copy.getGenreIds());
        assertEquals("backdrop", copy.getBackdropPath());
        assertEquals(true, copy.isAdult());
        assertEquals("Overview", copy.getOverview());
        assertEquals("2020-01-01", copy.getReleaseDate());

        // A null list of genre ids must come back as null, not as an empty list.
        Movie noGenres = new Movie(1, 0, 1, false, 0.0, "", 0.0, "", "", "", null, "", false, "", "");
        assertNull(roundTrip(noGenres).getGenreIds());
    }
}
