package br.com.solrovan.movietrailers.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.MatrixCursor;
import android.net.Uri;

import br.com.solrovan.movietrailers.models.Movie;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void dateWindowsAreCountedFromTodayInTheServicesFormat() {
        Context context = RuntimeEnvironment.getApplication();
        LocalDate today = LocalDate.now();
        assertEquals(today.toString(), Utils.getCurrentDate(context));
        assertEquals(today.minusDays(37).toString(), Utils.getCurrentDateMinus37Days(context));
        assertEquals(today.plusDays(1).toString(), Utils.getCurrentDatePlus1Day(context));
        assertEquals(today.plusDays(40).toString(), Utils.getCurrentDatePlus40Days(context));
    }

    @Test
    public void savedGenreIdsAndFlagsAreReadBackFromTheirText() {
        String[] columns = {"identification", "vote_count", "movie_id", "video", "vote_average", "title",
                "popularity", "poster_path", "original_language", "original_title", "genre_ids",
                "backdrop_path", "adult", "overview", "release_date"};
        MatrixCursor cursor = new MatrixCursor(columns);
        cursor.addRow(new Object[]{2, 10, 5003, 0, 7.5, "Last Chronicles", 110.25, "p", "en", "o",
                "[10765, 9648]", "b", 1, "ov", "2020-01-01"});
        cursor.addRow(new Object[]{1, 10, 1003, 1, 7.5, "Last Harbor", 110.5, "p", "en", "o", "[]", "b", 0,
                "ov", "2020-01-01"});

        cursor.moveToFirst();
        Movie series = CreateObjectyMovie.createObjectMovie(cursor);
        assertEquals(Arrays.asList(10765, 9648), series.getGenreIds());
        assertEquals(2, series.getIdentification());
        assertEquals(5003, series.getId());
        assertTrue(series.isAdult() && !series.isVideo());
        cursor.moveToNext();
        Movie movie = CreateObjectyMovie.createObjectMovie(cursor);
        assertEquals(Collections.emptyList(), movie.getGenreIds());
        assertTrue(movie.isVideo() && !movie.isAdult());
    }

    @Test
    public void aFailedRequestGivesAnEmptyBody() throws Exception {
        // No scheme: no URL, and no request.
        assertNull(GenericConnection.createUrl(Uri.parse("/3/movie/1/videos")));
        assertEquals("", GenericConnection.makeHttpRequest(null));
        // The service's 404 and 401 answers, and a port where nothing listens.
        assertEquals("", GenericConnection.makeHttpRequest(new URL("https://api.themoviedb.org/3/nothing?api_key=k")));
        assertEquals("", GenericConnection.makeHttpRequest(new URL("https://api.themoviedb.org/3/genre/movie/list")));
        assertEquals("", GenericConnection.makeHttpRequest(new URL("http://127.0.0.1:9/")));
        assertTrue(GenericConnection.makeHttpRequest(
                new URL("https://api.themoviedb.org/3/genre/movie/list?api_key=k")).startsWith("{\"genres\""));
    }
}
