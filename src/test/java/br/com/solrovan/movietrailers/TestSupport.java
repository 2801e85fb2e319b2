package br.com.solrovan.movietrailers;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import br.com.solrovan.movietrailers.data.MovieTrailersContract;
import br.com.solrovan.movietrailers.models.Movie;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/**
 * Runs the main looper while the loaders' threads work against the movie service stand-in.
 */
public final class TestSupport {

    private TestSupport() {
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    public static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
        idle();
        assertTrue("Timed out waiting until " + what, condition.getAsBoolean());
    }

    /** Lets every pending load finish, for checks that nothing more arrives. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            idle();
            Thread.sleep(20);
        }
    }

    public static boolean visible(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    /** A movie of the stand-in's catalogue as the service lists it: id 1000 + n is its n-th movie. */
    public static Movie movie(int id, double voteAverage, String releaseDate) {
        return new Movie(1, 100, id, false, voteAverage, "Title " + id, 120.5,
                "http://image.tmdb.org/t/p/w342/poster" + id + ".png", "en", "Title " + id,
                Arrays.asList(28, 18), "https://image.tmdb.org/t/p/w1280/backdrop" + id + ".png", false,
                "Overview " + id, releaseDate);
    }

    /** Saves a title to My list through the app's provider, as the details screen's button does. */
    public static Uri save(int id, String title) {
        return save(id, title, "http://image.tmdb.org/t/p/w342/poster" + id + ".png");
    }

    public static Uri save(int id, String title, String posterPath) {
        ContentValues values = new ContentValues();
        values.put("movie_id", id);
        values.put("title", title);
        values.put("genre_ids", "[28, 18]");
        values.put("poster_path", posterPath);
        return RuntimeEnvironment.getApplication().getContentResolver()
                .insert(MovieTrailersContract.MovieEntry.CONTENT_URI, values);
    }
}
