/*
 * Opens MovieDetailsActivity under Robolectric with a Movie parceled into its launch intent, then
 * reads the views it fills. Title, rating, date and overview are read right after setup, while
 * genres, the pager of trailers or images, and the reviews come in later, so those tests poll with
 * waitUntil first. The pager tests follow the fallback from trailers to backdrops to posters to
 * the movie's own poster, with page dots only when there is more than one page. Other tests check
 * the save button against the content provider across two activities, the star's color bands, an
 * unreadable date, and series genres.
 */
package br.com.solrovan.movietrailers.activities;

import static br.com.solrovan.movietrailers.TestSupport.movie;
import static br.com.solrovan.movietrailers.TestSupport.settle;
import static br.com.solrovan.movietrailers.TestSupport.visible;
import static br.com.solrovan.movietrailers.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.solrovan.movietrailers.R;
import br.com.solrovan.movietrailers.adapters.ImageFragmentStatePagerAdapter;
import br.com.solrovan.movietrailers.adapters.VideoFragmentStatePagerAdapter;
import br.com.solrovan.movietrailers.data.MovieTrailersContract;
import br.com.solrovan.movietrailers.models.Movie;

import com.rd.PageIndicatorView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MovieDetailsActivityTest {

    /**
     * setup drives the activity to resumed before it is returned, and each call makes a fresh
     * activity; the save test uses that to reopen the same movie.
     */
    private static MovieDetailsActivity open(Movie movie) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MovieDetailsActivity.class)
                .putExtra(MovieDetailsActivity.PARCEL_MOVIE_KEY, movie);
        return Robolectric.buildActivity(MovieDetailsActivity.class, intent).setup().get();
    }

    private static String text(MovieDetailsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The band color is read as the default color of the star's background tint, then compared
     * with the resource colors.
     */
    private static int starColor(MovieDetailsActivity activity) {
        return ((ImageView) activity.findViewById(R.id.iv_star)).getBackgroundTintList().getDefaultColor();
    }

    private static int color(int id) {
        return RuntimeEnvironment.getApplication().getResources().getColor(id);
    }

    private static ViewPager pager(MovieDetailsActivity activity) {
        return activity.findViewById(R.id.pager);
    }

    private static PageIndicatorView dots(MovieDetailsActivity activity) {
        return activity.findViewById(R.id.pageIndicatorView);
    }

    /**
     * The pager's adapter stays null until the first answer sets it; after that, settle lets the
     * pages be created so their views can be read.
     */
    private static ViewPager loadedPager(MovieDetailsActivity activity) throws InterruptedException {
        waitUntil("the pages", () -> pager(activity).getAdapter() != null);
        settle();
        return pager(activity);
    }

    /**
     * Depth first, in child order: returns the first Button found, or null when the tree has none.
     */
    private static Button findButton(View view) {
        if (view instanceof Button) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button button = findButton(((ViewGroup) view).getChildAt(i));
                if (button != null) {
                    return button;
                }
            }
        }
        return null;
    }

    /**
     * Looks up one movie id through the provider; the try block closes the cursor, and the count
     * is 1 when saved and 0 when not.
     */
    private static int savedRows(int movieId) {
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(
                MovieTrailersContract.MovieEntry.CONTENT_URI.buildUpon().appendPath(String.valueOf(movieId)).build(),
                null, null, null, null)) {
            return cursor.getCount();
        }
    }

    @Test
    public void showsTitleRatingReleaseDateOverviewAndGenres() throws Exception {
        MovieDetailsActivity activity = open(movie(1000, 8.5, "2020-05-17"));

        CollapsingToolbarLayout toolbar = activity.findViewById(R.id.collapsing_toolbar);
        assertEquals("Title 1000", toolbar.getTitle().toString());
        assertEquals("8.5", text(activity, R.id.tv_vote_average));
        // 8.5 falls in the gold band, which the band test starts at 8.0.
        assertEquals(color(R.color.colorGold), starColor(activity));
        // The ISO date "2020-05-17" is shown as "May 17, 2020".
        assertEquals("May 17, 2020", text(activity, R.id.tv_release_date));
        assertEquals("Overview 1000", text(activity, R.id.tv_overview));
        // Genres come in later than the other fields; the ids are turned into names joined by a
        // comma and a space.
        waitUntil("the genres", () -> !text(activity, R.id.tv_genres).isEmpty());
        assertEquals("Action, Drama", text(activity, R.id.tv_genres));
    }

    @Test
    public void trailersArePagesWithDotsAndFullscreenHidesTheToolbarAndDots() throws Exception {
        // The catalogue's first movie has three trailers.
        MovieDetailsActivity activity = open(movie(1000, 7.0, "2020-05-17"));
        ViewPager pager = loadedPager(activity);
        assertTrue(pager.getAdapter() instanceof VideoFragmentStatePagerAdapter);
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue(visible(dots(activity)));
        assertEquals(3, dots(activity).getCount());

        // Moving to page 1 and settling must move the dot selection to index 1 as well.
        pager.setCurrentItem(1);
        settle();
        assertEquals(1, dots(activity).getSelection());

        View toolbar = activity.findViewById(R.id.toolbar);
        // getChildAt(0) is a page the pager has attached; the first Button in it is taken as the
        // full screen toggle, and two clicks must hide, then show, both the toolbar and the dots.
        Button fullscreen = findButton(pager.getChildAt(0));
        fullscreen.performClick();
        assertFalse(visible(toolbar));
        assertFalse(visible(dots(activity)));
        fullscreen.performClick();
        assertTrue(visible(toolbar));
        assertTrue(visible(dots(activity)));
    }

    @Test
    public void withoutTrailersItShowsBackdropsElsePostersElseItsOwnPoster() throws Exception {
        // 1001 has one trailer: no dots. 1002, 1005 and 1008 have none, with three backdrops,
        // two posters only, and no images.
        MovieDetailsActivity one = open(movie(1001, 7.0, "2020-05-17"));
        // One trailer gives one page, and one page shows no dots.
        assertEquals(1, loadedPager(one).getAdapter().getCount());
        assertFalse(visible(dots(one)));

        // Pairs of movie id and expected page count: three backdrops, two posters, and for 1008 a
        // single page made from the movie's own poster.
        int[][] cases = {{1002, 3}, {1005, 2}, {1008, 1}};
        for (int[] c : cases) {
            MovieDetailsActivity activity = open(movie(c[0], 7.0, "2020-05-17"));
            ViewPager pager = loadedPager(activity);
            assertTrue(pager.getAdapter() instanceof ImageFragmentStatePagerAdapter);
            assertEquals(c[1], pager.getAdapter().getCount());
            // Dots are visible only when there is more than one page, so 1008 must have none.
            assertEquals(c[1] > 1, visible(dots(activity)));
        }
    }

    @Test
    public void reviewsAppearWithAuthorAndTextWhenThereAreAny() throws Exception {
        MovieDetailsActivity activity = open(movie(1000, 7.0, "2020-05-17"));
        View reviews = activity.findViewById(R.id.ll_reviews);
        // The reviews block stays hidden until reviews arrive, so its becoming visible is the
        // signal to read the list.
        waitUntil("the reviews", () -> visible(reviews));
        settle();
        RecyclerView list = activity.findViewById(R.id.rv_reviews);
        assertEquals(2, list.getAdapter().getItemCount());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Reviewer 1", ((TextView) first.findViewById(R.id.tv_author)).getText().toString());
        assertTrue(((TextView) first.findViewById(R.id.tv_content)).getText().toString().startsWith("Review 1 of"));

        MovieDetailsActivity without = open(movie(1001, 7.0, "2020-05-17"));
        // Absence can't be polled for, so the test waits on the pager and settles to give the
        // activity time before checking the block is still hidden.
        loadedPager(without);
        settle();
        assertFalse(visible(without.findViewById(R.id.ll_reviews)));
    }

    @Test
    public void theButtonSavesAndRemovesTheTitleAndTheStateSurvivesARestart() throws Exception {
        Movie movie = movie(1003, 6.5, "2020-05-17");
        MovieDetailsActivity activity = open(movie);
        ImageButton button = activity.findViewById(R.id.iv_ic_add_check);
        // getCreatedFromResId tells which drawable the background was built from: an add icon
        // before saving, a check icon after.
        assertEquals(R.drawable.ic_add_white_36px, shadowOf(button.getBackground()).getCreatedFromResId());

        button.performClick();
        // The click must write one row through the provider, show the toast, and swap the icon at
        // once.
        assertEquals(1, savedRows(1003));
        assertEquals("Added to My list", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_check_white_36px, shadowOf(button.getBackground()).getCreatedFromResId());

        // A new activity for the same movie must read the saved state and start with the check
        // icon; clicking it removes the row.
        MovieDetailsActivity again = open(movie);
        ImageButton saved = again.findViewById(R.id.iv_ic_add_check);
        assertEquals(R.drawable.ic_check_white_36px, shadowOf(saved.getBackground()).getCreatedFromResId());

        saved.performClick();
        assertEquals(0, savedRows(1003));
        assertEquals("Removed from My list", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_add_white_36px, shadowOf(saved.getBackground()).getCreatedFromResId());
    }

    @Test
    public void theStarIsTintedByRatingBand() {
        // The edges of the bands: 8.0 is gold, 7.99 and 7.0 are cyan, 6.0 is green, 5.0 is grey
        // and 4.9 is red.
        double[] votes = {8.0, 7.99, 7.0, 6.0, 5.0, 4.9};
        int[] colors = {R.color.colorGold, R.color.colorCyan, R.color.colorCyan, R.color.colorGreen,
                R.color.colorGrey, R.color.colorRed};
        for (int i = 0; i < votes.length; i++) {
            assertEquals("vote " + votes[i], color(colors[i]), starColor(open(movie(1001, votes[i], "2020-05-17"))));
        }
    }

    @Test
    public void anUnreadableReleaseDateLeavesTheFieldEmpty() {
        // "soon" can't be read as a date, so the field is left as an empty string and the screen
        // still opens.
        assertEquals("", text(open(movie(1001, 7.0, "soon")), R.id.tv_release_date));
    }

    @Test
    public void seriesGenresComeFromTheSeriesGenreList() throws Exception {
        // Identification 2 marks this Movie as a series, so ids 10765 and 9648 are looked up in
        // the series genre list and show as "Sci-Fi & Fantasy, Mystery".
        Movie series = new Movie(2, 10, 5003, false, 7.0, "Last Chronicles", 110.25, "", "en",
                "Last Chronicles", Arrays.asList(10765, 9648), "", false, "", "2020-01-01");
        MovieDetailsActivity activity = open(series);
        waitUntil("the genres", () -> !text(activity, R.id.tv_genres).isEmpty());
        assertEquals("Sci-Fi & Fantasy, Mystery", text(activity, R.id.tv_genres));
    }
}
