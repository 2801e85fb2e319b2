/*
 * Shows one movie or series list in a grid, chosen by the title string passed as
 * Intent.EXTRA_TEXT, and pages through it as the user scrolls. onCreate sizes the cards from the
 * screen width, then, when a connection exists, asks searchMovieList for the first page. That
 * raises the list's page counter and restarts a matching framework loader, whose callbacks append
 * the results to the adapter. Scrolling sets isLoading and goes through searchMovieList again,
 * while each typed query restarts the search loader, which clears the grid when the query changes.
 * My List instead reads the local content provider through a support CursorLoader on every
 * onResume. The movies loaded so far and all page counters survive rotation through
 * onSaveInstanceState and verifySavedInstanceState.
 */
package br.com.solrovan.movietrailers.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.Loader;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import br.com.solrovan.movietrailers.R;
import br.com.solrovan.movietrailers.adapters.MovieGridAdapter;
import br.com.solrovan.movietrailers.data.MovieTrailersContract;
import br.com.solrovan.movietrailers.loaders.LoaderMovies;
import br.com.solrovan.movietrailers.loaders.LoaderMoviesByTitle;
import br.com.solrovan.movietrailers.loaders.LoaderSearch;
import br.com.solrovan.movietrailers.models.Movie;
import br.com.solrovan.movietrailers.utils.CreateObjectyMovie;
import br.com.solrovan.movietrailers.utils.PaginationScrollListener;
import br.com.solrovan.movietrailers.utils.Utils;

import java.util.ArrayList;

/**
 * Implements two callback interfaces from different libraries: the adapter's click listener, and
 * the support LoaderCallbacks<Cursor> used only for My List. The network lists use separate
 * anonymous framework callbacks held in fields below.
 */
public class ListMoviesByTypeActivity extends AppCompatActivity implements MovieGridAdapter.MovieItemClickListener,
        LoaderManager.LoaderCallbacks<Cursor>{

    /**
     * Intent extra holding an int id; its presence, not its value, decides in searchMovieList
     * whether a title matching no other list loads by id.
     */
    public static final String KEY_MOVIE_LIST_BY_ID = "key_movie_list_by_id";

    // Keys for save and restore
    private static final String KEY_PAGE_MOVIES_POPULAR = "page_popular";
    private static final String KEY_PAGE_MOVIES_RATED = "page_rated";
    private static final String KEY_PAGE_CINEMA = "page_cinema";
    private static final String KEY_PAGE_PREMIERES = "page_premieres";
    private static final String KEY_PAGE_TV_POPULAR = "page_tv_popular";
    private static final String KEY_PAGE_TV_RATED = "page_tv_rated";
    private static final String KEY_PAGE_SEARCH = "page_search";
    private static final String KEY_PAGE_BY_TITLE = "page_by_title";
    /**
     * Holds the adapter's full movie list; onCreate checks it to skip the first-page request, and
     * verifySavedInstanceState adds it back.
     */
    private static final String KEY_ALL_MOVIES = "all_movies";

    /**
     * Column counts per orientation, used both for the grid and for dividing the screen width, so
     * cards and columns stay in step.
     */
    private static final int SPAN_COUNT_THREE = 3;
    private static final int SPAN_COUNT_FOUR = 4;
    /**
     * Subtracted in pixels from each column's share of the screen width before the card height is
     * derived.
     */
    private static final int LEFT_AND_RIGHT_MARGIN = 12;

    /**
     * Each list has its own loader id, so restarting one list's loader never replaces another's in
     * the same loader manager.
     */
    private static final int LOAD_MOVIES_IN_THE_CINEMA_ID = 1100;
    private static final int LOAD_UPCOMING_MOVIES_PREMIERES_ID = 2100;
    private static final int LOAD_POPULAR_MOVIES_ID = 3100;
    private static final int LOAD_TOP_RATED_MOVIES_ID = 4100;
    private static final int LOAD_POPULAR_SERIES_ID = 5100;
    private static final int LOAD_TOP_RATED_SERIES_ID = 6100;
    /**
     * The only id given to the support loader manager, in searchMyList.
     */
    public static final int LOAD_MY_LIST_ID = 7000;
    private static final int LOAD_SEARCH_ID = 7100;
    private static final int LOAD_MOVIES_BY_TITLE_ID = 8100;

    /**
     * Read from the intent only when the extra exists; otherwise it stays 0 and the by-id loader
     * is never started.
     */
    private int mMovieTitleId;

    private MovieGridAdapter mMovieGridAdapter;

    /**
     * Framework loader manager for the network lists; it stays null when onCreate finds no
     * connection, which onQueryTextChange checks.
     */
    private android.app.LoaderManager mLoaderManager;

    private ProgressBar mProgressBar;

    private RecyclerView mRecyclerView;

    private String mListTitle;

    /**
     * Assigned in searchMyList, so it is set only for My List, whose cursor callback is the only
     * code that uses it.
     */
    private FrameLayout mEmptyListFrameLayout;

    /**
     * The latest search-box text and the query whose results the grid holds; loadSearch compares
     * them to decide when to clear the grid and restart at page 1.
     */
    private String mTextQuery;
    private String mPreviousTextQuery;

    // All pages movies for the first loading
    private int mPageMoviesInTheCinema = 0;
    /**
     * Each counter holds the last page requested. searchMovieList increments it before restarting,
     * so a list's first request goes out as page 1.
     */
    private int mPageUpcomingMoviesPremieres = 0;
    private int mPagePopularMovies = 0;
    private int mPageTopRatedMovies = 0;
    private int mPagePopularSeries = 0;
    private int mPageTopRatedSeries = 0;
    private int mPageSearch = 0;
    private int mPageByTitle = 0;

    /**
     * Raised in loadMoreItems and cleared by every onLoadFinished; the scroll listener reads it
     * through isLoading().
     */
    private boolean isLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid_list);

        mRecyclerView = findViewById(R.id.rv_main);
        // Hidden until the first results arrive or a non-empty saved list is restored, and it
        // stays hidden when there is no connection.
        mRecyclerView.setVisibility(View.INVISIBLE);

        mProgressBar = findViewById(R.id.pb_loading_main);

        // Check what the orientation screen
        int orientation = getResources().getConfiguration().orientation;

        GridLayoutManager gridLayoutManager = getGridLayoutManager(orientation);
        // On a 1080-pixel-wide portrait screen: 1080 / 3 = 360, minus 12 gives cards 348 pixels
        // wide.
        int widthCardMovie = getWidthCardView(orientation) - LEFT_AND_RIGHT_MARGIN;
        int heightCardMovie = getHeightCardView(widthCardMovie);

        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setHasFixedSize(true);

        // The adapter takes the computed card size, so both values must exist before it is built.
        mMovieGridAdapter = new MovieGridAdapter(this, widthCardMovie, heightCardMovie);
        mRecyclerView.setAdapter(mMovieGridAdapter);

        LinearLayout linearLayoutNoInternet = findViewById(R.id.ll_no_internet_connection);


        // This string both labels the toolbar and selects the list to load, by comparison with
        // string resources.
        mListTitle = getIntent().getStringExtra(Intent.EXTRA_TEXT);

        if (getIntent().hasExtra(KEY_MOVIE_LIST_BY_ID)){
            mMovieTitleId = getIntent().getIntExtra(KEY_MOVIE_LIST_BY_ID, 0);
        }

        // Without a connection nothing is requested and no scroll listener is added, but onResume
        // still reloads My List from the provider.
        if (Utils.getConnection(this)){
            linearLayoutNoInternet.setVisibility(View.GONE);

            // Init loader manager
            mLoaderManager = getLoaderManager();

            // A turned screen shows the movies it saved instead of asking for the first page again.
            if (savedInstanceState == null || savedInstanceState.getParcelableArrayList(KEY_ALL_MOVIES).isEmpty()) {
                searchMovieList(mListTitle);
            }

            addOnScrollListener(mListTitle, gridLayoutManager);

        } else {
            // Turn off progress bar
            mProgressBar.setVisibility(View.GONE);

            // Show layout no internet connection
            linearLayoutNoInternet.setVisibility(View.VISIBLE);
        }

        setTitleInActivity(mListTitle);

        // Saved state is applied after any first page request, so restored counters replace the
        // one that request raised.
        verifySavedInstanceState(savedInstanceState);


    }

    /**
     * Check what the orientation screen
     *
     * @param orientation
     *
     * @return - Grid Layout Manager object
     *
     */
    private GridLayoutManager getGridLayoutManager(int orientation) {
        // Any orientation other than portrait or landscape leaves this null.
        GridLayoutManager gridLayoutManager = null;

        if (orientation == Configuration.ORIENTATION_PORTRAIT){
            gridLayoutManager = new GridLayoutManager(this, SPAN_COUNT_THREE);
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE){
            gridLayoutManager = new GridLayoutManager(this, SPAN_COUNT_FOUR);
        }

        return gridLayoutManager;
    }

    /**
     * Add the OnScrollListener
     *
     * @param gridLayoutManager - Grid Layout Manager object
     */
    private void addOnScrollListenerInRecyclerView(GridLayoutManager gridLayoutManager, final String listTitle) {

        // The subclass raises isLoading before forwarding to loadNextPage, and its isLoading()
        // reports the activity's own flag, not state of its own.
        mRecyclerView.addOnScrollListener(new PaginationScrollListener((ListMoviesByTypeActivity) mRecyclerView.getContext(), gridLayoutManager, listTitle) {
            @Override
            protected void loadMoreItems(Activity activity, String listTitle) {
                setIsLoading(true);
                loadNextPage(listTitle);
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }
        });
    }



    @Override
    public void onMovieItemClick(Movie movie) {
        openMovieDetailsActivity(movie);
    }

    /**
     * All network callbacks share one shape. onCreateLoader shows the progress bar and builds a
     * loader from the page counter as it stands when the loader is built. onLoadFinished clears
     * isLoading, appends a non-empty result and always reveals the grid. A null or empty result
     * appends nothing and leaves earlier pages in place.
     */
    private final android.app.LoaderManager.LoaderCallbacks<ArrayList<Movie>> loadMoviesInTheCinema = new android.app.LoaderManager.LoaderCallbacks<ArrayList<Movie>>() {
        @Override
        public Loader<ArrayList<Movie>> onCreateLoader(int id, Bundle args) {

            mProgressBar.setVisibility(View.VISIBLE);

            // The window runs from 37 days before the current date up to the current date, both as
            // strings produced by Utils.
            String currentDate = Utils.getCurrentDate(getApplicationContext());
            String last37Days = Utils.getCurrentDateMinus37Days(getApplicationContext());


            // The argument order is two date bounds, two string slots, page and language; the
            // dated lists leave both string slots null.
            return new LoaderMovies(getApplicationContext(), last37Days, currentDate, null, null,
                    mPageMoviesInTheCinema, getString(R.string.language));
        }

        @Override
        public void onLoadFinished(Loader<ArrayList<Movie>> loader, ArrayList<Movie> movies) {

            setIsLoading(false);

            if (movies != null && !movies.isEmpty()){
                mMovieGridAdapter.addAll(movies);
                mMovieGridAdapter.notifyDataSetChanged();
            }

            disableProgressBarMain();
        }

        @Override
        public void onLoaderReset(Loader<ArrayList<Movie>> loader) {

        }
    };

    private final android.app.LoaderManager.LoaderCallbacks<ArrayList<Movie>> loadUpcomingMoviesPremieres = new android.app.LoaderManager.LoaderCallbacks<ArrayList<Movie>>() {

        @Override
        public Loader<ArrayList<Movie>> onCreateLoader(int id, Bundle args) {
            // Init progress bar
            mProgressBar.setVisibility(View.VISIBLE);

            Context context = getApplicationContext();

            // The window runs from the day after the current date to 40 days ahead.
            String releaseDateGreaterThan = Utils.getCurrentDatePlus1Day(context);
            String releaseDateLessThan = Utils.getCurrentDatePlus40Days(context);


            return new LoaderMovies(context, releaseDateGreaterThan, releaseDateLessThan, null, null,
                    mPageUpcomingMoviesPremieres, getString(R.string.language));
        }

        @Override
        public void onLoadFinished(Loader<ArrayList<Movie>> loader, ArrayList<Movie> movies) {
            setIsLoading(false);

            if (movies != null && !movies.isEmpty()){
                mMovieGridAdapter.addAll(movies);
                mMovieGridAdapter.notifyDataSetChanged();
            }

            disableProgressBarMain();
        }

        @Override
        public void onLoaderReset(Loader<ArrayList<Movie>> loader) {

        }
    };

    private final android.app.LoaderManager.LoaderCallbacks<ArrayList<Movie>> loadPopularMovies = new android.app.LoaderManager.LoaderCallbacks<ArrayList<Movie>>() {
        @Override
        public Loader<ArrayList<Movie>> onCreateLoader(int id, Bundle args) {
            mProgressBar.setVisibility(View.VISIBLE);

            // The ranked movie lists fill the fourth argument and leave the fifth null.
            return new LoaderMovies(getApplicationContext(), null, null,
                    getString(R.string.popular), null, mPagePopularMovies, getString(R.string.language));
        }

        @Override
        public void onLoadFinished(Loader<ArrayList<Movie>> loader, ArrayList<Movie> movies) {
            setIsLoading(false);

            if (movies != null && !movies.isEmpty()){
                mMovieGridAdapter.addAll(movies);
                mMovieGridAdapter.notifyDataSetChanged();
            }

            disableProgressBarMain();
        }

        @Override
        public void onLoaderReset(Loader<ArrayList<Movie>> loader) {

        }
    };

    private final android.app.LoaderManager.LoaderCallbacks<ArrayList<Movie>> loadTopRatedMovies = new android.app.LoaderManager.LoaderCallbacks<ArrayList<Movie>>() {
        @Override
        public Loader<ArrayList<Movie>> onCreateLoader(int id, Bundle args) {
            mProgressBar.setVisibility(View.VISIBLE);

            return new LoaderMovies(getApplicationContext(), null, null, getString(R.string.top_rated), null,
                    mPageTopRatedMovies, getString(R.string.language));
        }

        @Override
        public void onLoadFinished(Loader<ArrayList<Movie>> loader, ArrayList<Movie> movies) {

            setIsLoading(false);

            if (movies != null && !movies.isEmpty()){
                mMovieGridAdapter.addAll(movies);
                mMovieGridAdapter.notifyDataSetChanged();
            }

            disableProgressBarMain();
        }

        @Override
        public void onLoaderReset(Loader<ArrayList<Movie>> loader) {

        }
    };

    private final android.app.LoaderManager.LoaderCallbacks<ArrayList<Movie>> loadPopularSeries = new android.app.LoaderManager.LoaderCallbacks<ArrayList<Movie>>() {
        @Override
        public Loader<ArrayList<Movie>> onCreateLoader(int id, Bundle args) {
            mProgressBar.setVisibility(View.VISIBLE);

            // This passes the same string as popular movies, but in the fifth argument instead of
            // the fourth; that position alone separates this request from the movie one here.
            return new LoaderMovies(getApplicationContext(), null, null, null, getString(R.string.popular),
                    mPagePopularSeries, getString(R.string.language));
        }

        @Override
        public void onLoadFinished(Loader<ArrayList<Movie>> loader, ArrayList<Movie> movies) {
            setIsLoading(false);

            if (movies != null && !movies.isEmpty()){
                mMovieGridAdapter.addAll(movies);
                mMovieGridAdapter.notifyDataSetChanged();
            }

            disableProgressBarMain();
        }

        @Override
        public void onLoaderReset(Loader<ArrayList<Movie>> loader) {

        }
    };

    private final android.app.LoaderManager.LoaderCallbacks<ArrayList<Movie>> loadTopRatedSeries = new android.app.LoaderManager.LoaderCallbacks<ArrayList<Movie>>() {
        @Override
        public Loader<ArrayList<Movie>> onCreateLoader(int id, Bundle args) {
            mProgressBar.setVisibility(View.VISIBLE);

            return new LoaderMovies(getApplicationContext(), null, null, null, getString(R.string.top_rated),
                    mPageTopRatedSeries, getString(R.string.language));
        }

        @Override
        public void onLoadFinished(Loader<ArrayList<Movie>> loader, ArrayList<Movie> movies) {
            setIsLoading(false);

            if (movies != null && !movies.isEmpty()){
                mMovieGridAdapter.addAll(movies);
                mMovieGridAdapter.notifyDataSetChanged();
            }

            disableProgressBarMain();
        }

        @Override
        public void onLoaderReset(Loader<ArrayList<Movie>> loader) {

        }
    };

    private final android.app.LoaderManager.LoaderCallbacks<ArrayList<Movie>> loadSearch = new android.app.LoaderManager.LoaderCallbacks<ArrayList<Movie>>() {
        @Override
        public Loader<ArrayList<Movie>> onCreateLoader(int i, Bundle bundle) {
            mProgressBar.setVisibility(View.VISIBLE);

            // A new non-null query empties the grid and resets to page 1, so old results don't mix
            // in. Repeating the same query keeps the page, which is how scrolling appends further
            // pages. Example: after typing a second letter the grid clears and the page is 1; a
            // scroll then lets searchMovieList raise it to 2 and restart.
            if ((mTextQuery != null) && !mTextQuery.equals(mPreviousTextQuery)){
                resetMovieListMyList();
                mPreviousTextQuery = mTextQuery;
                mPageSearch = 1;
            }

            return new LoaderSearch(getApplicationContext(), mTextQuery, getString(R.string.language), mPageSearch);
        }

        @Override
        public void onLoadFinished(Loader<ArrayList<Movie>> loader, ArrayList<Movie> movies) {
            setIsLoading(false);

            if (movies != null && !movies.isEmpty()){
                mMovieGridAdapter.addAll(movies);
                mMovieGridAdapter.notifyDataSetChanged();
            }

            disableProgressBarMain();
        }

        @Override
        public void onLoaderReset(Loader<ArrayList<Movie>> loader) {

        }
    };

    private final android.app.LoaderManager.LoaderCallbacks<ArrayList<Movie>> loadMoviesByTitle = new android.app.LoaderManager.LoaderCallbacks<ArrayList<Movie>>() {
        @Override
        public Loader<ArrayList<Movie>> onCreateLoader(int i, Bundle bundle) {
            mProgressBar.setVisibility(View.VISIBLE);

            // Uses the id read from the intent with its own page counter.
            return new LoaderMoviesByTitle(getApplicationContext(), mMovieTitleId, mPageByTitle, getString(R.string.language));
        }

        @Override
        public void onLoadFinished(Loader<ArrayList<Movie>> loader, ArrayList<Movie> movies) {
            setIsLoading(false);

            if (movies != null && !movies.isEmpty()){
                mMovieGridAdapter.addAll(movies);
                mMovieGridAdapter.notifyDataSetChanged();
            }

            disableProgressBarMain();
        }

        @Override
        public void onLoaderReset(Loader<ArrayList<Movie>> loader) {

        }
    };

    /**
     *
     * Check which search it is cinema, popular movies, up comming movies, etc.
     *
     * @param listTitle - listTitle name of the search
     */
    private void searchMovieList(String listTitle){

        // Titles are compared with string resources in a fixed order and the first match wins; a
        // title matching none requests nothing unless the id extra is present.
        if (listTitle.equals(getString(R.string.at_the_movies))){
            // At the movies
            mPageMoviesInTheCinema ++;
            // The counter must rise before restartLoader, because onCreateLoader reads it when the
            // new loader is built.
            mLoaderManager.restartLoader(LOAD_MOVIES_IN_THE_CINEMA_ID, null, loadMoviesInTheCinema);
        } else if (listTitle.equals(getString(R.string.upcoming_releases))){
            // Upcoming releases
            mPageUpcomingMoviesPremieres ++;
            mLoaderManager.restartLoader(LOAD_UPCOMING_MOVIES_PREMIERES_ID, null, loadUpcomingMoviesPremieres);
        }
        else if (listTitle.equals(getString(R.string.popular_movies))){
            // Popular movies
            mPagePopularMovies ++;
            mLoaderManager.restartLoader(LOAD_POPULAR_MOVIES_ID, null, loadPopularMovies);
        } else if (listTitle.equals(getString(R.string.top_rated_movies))){
            mPageTopRatedMovies ++;
            mLoaderManager.restartLoader(LOAD_TOP_RATED_MOVIES_ID, null, loadTopRatedMovies);
        } else if (listTitle.equals(getString(R.string.popular_series))){
            mPagePopularSeries ++;
            mLoaderManager.restartLoader(LOAD_POPULAR_SERIES_ID, null, loadPopularSeries);
        } else if (listTitle.equals(getString(R.string.top_rated_series))) {
            mPageTopRatedSeries ++;
            mLoaderManager.restartLoader(LOAD_TOP_RATED_SERIES_ID, null, loadTopRatedSeries);
        }
        else if (listTitle.equals(getString(R.string.search))){
            // When the search screen opens, onCreate lifts this from 0 to 1 without loading
            // anything, so the first scroll reaches 2.
            mPageSearch ++;

            // Only load from the second page on; the first page is loaded by the query listener
            if (mPageSearch >= 2)
                mLoaderManager.restartLoader(LOAD_SEARCH_ID, null, loadSearch);

        } else if (getIntent().hasExtra(KEY_MOVIE_LIST_BY_ID)) {
            // Only a list opened with an id loads by id; My List comes from the provider instead.
            mPageByTitle ++;

            mLoaderManager.restartLoader(LOAD_MOVIES_BY_TITLE_ID, null, loadMoviesByTitle);
        }
    }

    /**
     *
     * Disable the progress bar and show the Recyclerview
     *
     */
    private void disableProgressBarMain(){
        // Turn on recycler view
        mRecyclerView.setVisibility(View.VISIBLE);

        // Turn off progress bar
        mProgressBar.setVisibility(View.GONE);
    }

    /**
     *
     * Dynamic calculate width of the cardviews, using the screen size
     *
     * @param orientation - Check which orientations
     *
     * @return - Width of Cardviews
     */
    private int getWidthCardView(int orientation) {
        /*
          Get the screen width and divide it by the number of columns
          of the current orientation
         */
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int screenWidth = size.x;

        int numColumns = 0;

        if (orientation == Configuration.ORIENTATION_PORTRAIT){
            numColumns = SPAN_COUNT_THREE;
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE){
            numColumns = SPAN_COUNT_FOUR;
        }


        // Integer division truncates. A 1920-pixel landscape width gives 1920 / 4 = 480, which
        // leaves 468 after the margin.
        return screenWidth / numColumns;
    }

    /**
     *
     * Dynamic calculate height of the cardviews, using the width
     * the height is 33.33% greater than the width
     *
     * @param width - Width of cardview
     *
     * @return - Height of cardview
     */
    private int getHeightCardView(int width){
        // The multiplication is done in double, and the cast truncates toward zero. For example,
        // 348 gives 348 + 115.9884 = 463.9884, returned as 463.
        return (int) (width + (width * 33.33 / 100));
    }

    /**
     * Set title in the toolbar
     *
     * @param listTitle - Title of list
     */
    private void setTitleInActivity(String listTitle){
        setTitle(listTitle);
    }

    /**
     *
     * Load the next page of the list
     *
     * @param listTitle - name of the list
     *
     */
    private void loadNextPage(String listTitle){
        // Scrolling reuses the first-load path, so each call raises the current list's counter by
        // one and requests that page.
        searchMovieList(listTitle);
    }

    private void setIsLoading(boolean isLoading){
        this.isLoading = isLoading;
    }

    private void openMovieDetailsActivity(Movie movie){
        Intent itDetailsActivity = new Intent(this, MovieDetailsActivity.class);
        // The movie travels as a parcelable extra under the details screen's own key.
        itDetailsActivity.putExtra(MovieDetailsActivity.PARCEL_MOVIE_KEY, movie);

        startActivity(itDetailsActivity);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts like the back button and consumes the event.
        if (item.getItemId() == android.R.id.home) {
            ListMoviesByTypeActivity.this.onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saves everything in the grid, including all pages loaded so far, so a rotation need not
        // fetch them again.
        ArrayList<Movie> movies = mMovieGridAdapter.getAllMovies();
        outState.putParcelableArrayList(KEY_ALL_MOVIES, movies);

        // All eight counters are saved whichever list is shown; only the active list's counter
        // ever moves from 0.
        outState.putInt(KEY_PAGE_CINEMA, mPageMoviesInTheCinema);
        outState.putInt(KEY_PAGE_PREMIERES, mPageUpcomingMoviesPremieres);

        outState.putInt(KEY_PAGE_MOVIES_POPULAR, mPagePopularMovies);
        outState.putInt(KEY_PAGE_MOVIES_RATED, mPageTopRatedMovies);

        outState.putInt(KEY_PAGE_TV_POPULAR, mPagePopularSeries);
        outState.putInt(KEY_PAGE_TV_RATED, mPageTopRatedSeries);

        outState.putInt(KEY_PAGE_SEARCH, mPageSearch);
        outState.putInt(KEY_PAGE_BY_TITLE, mPageByTitle);
    }

    /**
     * Verify savedInstance
     *
     * @param savedInstanceState - Save instance objects
     */
    private void verifySavedInstanceState(Bundle savedInstanceState) {

        // A fresh start passes null and leaves the counters as onCreate left them: 0, or 1 for the
        // list whose first page was requested.
        if (savedInstanceState != null){

            if (savedInstanceState.containsKey(KEY_ALL_MOVIES)){
                ArrayList<Movie> movies = savedInstanceState.getParcelableArrayList(KEY_ALL_MOVIES);
                // Restored movies are appended. onCreate skipped its first request when this list
                // was non-empty, so nothing is doubled. Example: if the state was saved at popular
                // page 3 with its movies, the counter returns to 3 and the next scroll asks for
                // page 4.
                mMovieGridAdapter.addAll(movies);
                // An empty saved list leaves the progress bar up until the first-page request made
                // in onCreate returns.
                if (!movies.isEmpty()) {
                    disableProgressBarMain();
                }
            }

            if (savedInstanceState.containsKey(KEY_PAGE_CINEMA)){
                mPageMoviesInTheCinema = savedInstanceState.getInt(KEY_PAGE_CINEMA);
            }

            if (savedInstanceState.containsKey(KEY_PAGE_PREMIERES)) {
                mPageUpcomingMoviesPremieres = savedInstanceState.getInt(KEY_PAGE_PREMIERES);
            }

            if (savedInstanceState.containsKey(KEY_PAGE_MOVIES_POPULAR)) {
                mPagePopularMovies = savedInstanceState.getInt(KEY_PAGE_MOVIES_POPULAR);
            }

            if (savedInstanceState.containsKey(KEY_PAGE_MOVIES_RATED)) {
                mPageTopRatedMovies = savedInstanceState.getInt(KEY_PAGE_MOVIES_RATED);
            }

            if (savedInstanceState.containsKey(KEY_PAGE_TV_POPULAR)) {
                mPagePopularSeries = savedInstanceState.getInt(KEY_PAGE_TV_POPULAR);
            }

            if (savedInstanceState.containsKey(KEY_PAGE_TV_RATED)) {
                mPageTopRatedSeries = savedInstanceState.getInt(KEY_PAGE_TV_RATED);
            }

            if (savedInstanceState.containsKey(KEY_PAGE_SEARCH)) {
                mPageSearch = savedInstanceState.getInt(KEY_PAGE_SEARCH);
            }

            if (savedInstanceState.containsKey(KEY_PAGE_BY_TITLE)) {
                mPageByTitle = savedInstanceState.getInt(KEY_PAGE_BY_TITLE);
            }
        }
    }

    @Override
    public android.support.v4.content.Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Queries the provider's movie URI with a null projection, selection and sort order, so
        // all columns and rows come back.
        return new CursorLoader(this, MovieTrailersContract.MovieEntry.CONTENT_URI,
                null, null, null, null);
    }

    @Override
    public void onLoadFinished(android.support.v4.content.Loader<Cursor> loader, Cursor cursor) {
        // finish progress
        setIsLoading(false);

        if (cursor != null){
            // Each delivery first empties the grid, so what is shown matches the cursor after
            // every reload that onResume triggers.
            resetMovieListMyList();

            // moveToFirst returns false for zero rows, and that case shows the empty-list frame
            // instead.
            if (cursor.moveToFirst()){
                mEmptyListFrameLayout.setVisibility(View.INVISIBLE);

                ArrayList<Movie> movieArrayList = new ArrayList<>();

                // Each row becomes a Movie through CreateObjectyMovie while the cursor sits on it;
                // a position the cursor cannot move to is skipped.
                for (int i = 0; i < cursor.getCount(); i ++) {
                    if (cursor.moveToPosition(i)){
                        Movie movie = CreateObjectyMovie.createObjectMovie(cursor);

                        movieArrayList.add(movie);
                    }
                }

                if (!movieArrayList.isEmpty()){
                    mMovieGridAdapter.addAll(movieArrayList);
                    mMovieGridAdapter.notifyDataSetChanged();
                }
            } else {
                mEmptyListFrameLayout.setVisibility(View.VISIBLE);
            }
        }

        // Also runs for a null cursor, so the progress bar is hidden however the load ends.
        disableProgressBarMain();
    }

    @Override
    public void onLoaderReset(android.support.v4.content.Loader<Cursor> loader) {

    }

    private void addOnScrollListener(String listTitle, GridLayoutManager gridLayoutManager) {
        // My List gets no scroll listener; it is read from the provider in a single query with no
        // page counter.
        if (!listTitle.equals(getString(R.string.my_list))){
            addOnScrollListenerInRecyclerView(gridLayoutManager, listTitle);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs after onCreate and on every return to this screen, so My List reloads each time it
        // becomes visible.
        if (mListTitle.equals(getString(R.string.my_list))) {
            searchMyList();
        }
    }

    private void searchMyList() {
        // Passes this activity as the Cursor callbacks, on the support loader manager rather than
        // the framework one used by the network lists.
        getSupportLoaderManager().restartLoader(LOAD_MY_LIST_ID, null, this);

        mEmptyListFrameLayout = findViewById(R.id.fl_my_empty_list);
    }

    private void resetMovieListMyList(){
        if (mMovieGridAdapter != null){
            // Passes the adapter's own full list to removeAll, and does nothing before the adapter
            // exists.
            mMovieGridAdapter.removeAll(mMovieGridAdapter.getAllMovies());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        super.onCreateOptionsMenu(menu);

        // Only the search list gets a menu; every other list returns true with no items.
        if (mListTitle.equals(getString(R.string.search))){

            getMenuInflater().inflate(R.menu.search, menu);

            SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Returning false leaves submit to SearchView's default handling; results
                    // already follow each text change.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {

                    // Every text change is stored and the search loader restarted, so results
                    // track typing; loadSearch decides whether the grid is cleared.
                    mTextQuery = newText;

                    // Without a connection the loader manager was never assigned and nothing is
                    // requested.
                    if (mLoaderManager != null) {
                        mLoaderManager.restartLoader(LOAD_SEARCH_ID, null, loadSearch);
                    }

                    return true;
                }
            });

            MenuItem menuItem = menu.findItem(R.id.search);
            // Opens the search field as soon as the menu is built, before the expand listener
            // below is attached.
            menuItem.expandActionView();
            menuItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
                @Override
                public boolean onMenuItemActionExpand(MenuItem menuItem) {
                    return false;
                }

                @Override
                public boolean onMenuItemActionCollapse(MenuItem menuItem) {

                    // Closing the search field closes the whole screen.
                    finish();

                    return true;
                }
            });
        }

        return true;
    }
}
