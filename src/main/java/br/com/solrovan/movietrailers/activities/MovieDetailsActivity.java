/*
 * Shows one movie's details screen from a Movie passed in the launching Intent, filling the title,
 * rating, release date and overview from it directly. Four loaders fetch genres, trailers, reviews
 * and images, and their callbacks fill the genre line, the review list and a ViewPager of trailers
 * or pictures with a page indicator. Images are only loaded when no trailers come back, so
 * trailers win over pictures. A content provider query decides whether the movie is already saved,
 * and the add button toggles between insert and delete. The toolbar views and the movie are held
 * in static fields, so the static toolbar methods act on the last created screen.
 */
package br.com.solrovan.movietrailers.activities;

import android.annotation.SuppressLint;
import android.app.LoaderManager;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import br.com.solrovan.movietrailers.R;
import br.com.solrovan.movietrailers.adapters.ImageFragmentStatePagerAdapter;
import br.com.solrovan.movietrailers.adapters.ReviewsAdapter;
import br.com.solrovan.movietrailers.adapters.VideoFragmentStatePagerAdapter;
import br.com.solrovan.movietrailers.data.MovieTrailersContract;
import br.com.solrovan.movietrailers.loaders.LoaderGenres;
import br.com.solrovan.movietrailers.loaders.LoaderImages;
import br.com.solrovan.movietrailers.loaders.LoaderReviews;
import br.com.solrovan.movietrailers.loaders.LoaderTrailers;
import br.com.solrovan.movietrailers.models.Genre;
import br.com.solrovan.movietrailers.models.Image;
import br.com.solrovan.movietrailers.models.Movie;
import br.com.solrovan.movietrailers.models.Review;
import br.com.solrovan.movietrailers.models.Trailer;
import br.com.solrovan.movietrailers.utils.SimpleDividerItemDecoration;

import com.rd.PageIndicatorView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MovieDetailsActivity extends AppCompatActivity implements
        VideoFragmentStatePagerAdapter.MovieDetailsContract {

    /**
     * Intent extra key under which the caller must put the Parcelable Movie; extractIntentMovie
     * reads it before any other setup step runs.
     */
    public static final String PARCEL_MOVIE_KEY = "PARCEL_MOVIE_KEY";

    private static final String TAG = MovieDetailsActivity.class.getSimpleName();

    /**
     * Static so that the static disableToolbar and enableToolbar can reach it; it is assigned in
     * setTitleInActivity, so those methods need a screen that has already run onCreate.
     */
    @SuppressLint("StaticFieldLeak")
    private static CollapsingToolbarLayout mCollapsingToolbar;

    @SuppressLint("StaticFieldLeak")
    private static Toolbar mToolbar;

    /**
     * Shared by every loader callback and setup method; static, so a newer screen's onCreate
     * replaces the value seen by the static enableToolbar.
     */
    private static Movie mMovie;

    /**
     * Each loader has its own id so the LoaderManager keeps the four results apart; initLoader
     * with an id already in use reuses that loader instead of starting a new request.
     */
    private final static int LOAD_GENRES_ID = 1300;
    private final static int LOAD_TRAILERS_ID = 1400;
    private final static int LOAD_REVIEWS_ID = 1500;
    private final static int LOAD_IMAGES_ID = 1600;

    /**
     * A pager needs more items than this before the page indicator is shown, so a single trailer
     * or image gets no dots.
     */
    private final static int MINIMUM_SIZE = 1;

    private LoaderManager mLoaderManager;

    private PageIndicatorView mPageIndicatorView;
    private ImageButton mButtonAddCheck;
    private ProgressBar mPBarImageTrailer;
    private ReviewsAdapter mReviewsAdapter;
    private TextView mTVNameGenre;
    private ViewPager mViewPager;

    private Toast mToast;
    /**
     * Holds only the names of the loaded genres whose ids the movie carries; it is cleared on each
     * result so a reload does not duplicate names.
     */
    private final List<String> mGenreNameList = new ArrayList<>();
    /**
     * Mirrors whether the movie is stored in the provider; set by makeMovieQuery and flipped only
     * after an insert or delete succeeds, and the add button's click handler picks the action from
     * it.
     */
    private boolean isItAMovieFromMyList = false;
    /**
     * Number of pages in the current pager when it has more than one, else 0;
     * onEnablePageIndicator reads it to decide whether the dots may reappear.
     */
    private int pagingSize = 0;

    //Load Genres
    private final LoaderManager.LoaderCallbacks<List<Genre>> loadGenres = new
            LoaderManager.LoaderCallbacks<List<Genre>>() {
                @Override
                public Loader<List<Genre>> onCreateLoader(int id, Bundle args) {
                    // The request is keyed by the movie's identification and the language string
                    // resource.
                    return new LoaderGenres(getApplicationContext(),
                            mMovie.getIdentification(),
                            getString(R.string.language));
                }

                @Override
                public void onLoadFinished(Loader<List<Genre>> loader, List<Genre> genres) {
                    // An empty or missing result leaves the genre line as it was.
                    if (genres == null || genres.isEmpty()) {
                        return;
                    }

                    mGenreNameList.clear();

                    // Keeps the order of the loaded genre list, not the movie's own id order.
                    // Example: loaded 12 Adventure, 28 Action, 35 Comedy with movie ids 35 and 28
                    // gives "Action, Comedy".
                    for (int i = 0; genres.size() > i; i++) {
                        Genre genre = genres.get(i);

                        // A movie without genre ids matches nothing, so the line ends up empty.
                        if (mMovie.getGenreIds() != null && mMovie.getGenreIds().contains(genre.getId())) {
                            mGenreNameList.add(genre.getName());

                        }
                    }
                    // The text is reset before appending so each result replaces the whole line;
                    // only names after the first get a ", " prefix.
                    mTVNameGenre.setText("");
                    for (int i = 0; mGenreNameList.size() > i; i++) {
                        if (i == 0) {
                            mTVNameGenre.append(mGenreNameList.get(i));
                        } else {
                            mTVNameGenre.append(", ".concat(mGenreNameList.get(i)));
                        }
                    }
                }

                @Override
                public void onLoaderReset(Loader<List<Genre>> loader) {

                }
            };

    //Load Movie Trailer
    private final LoaderManager.LoaderCallbacks<List<Trailer>> loadTrailers = new
            LoaderManager.LoaderCallbacks<List<Trailer>>() {
                @Override
                public Loader<List<Trailer>> onCreateLoader(int id, Bundle args) {
                    return new LoaderTrailers(getApplicationContext(),
                            String.valueOf(mMovie.getId()),
                            getString(R.string.language),
                            mMovie.getIdentification());
                }

                @Override
                public void onLoadFinished(Loader<List<Trailer>> loader, List<Trailer> trailers) {

                    // No trailers means the pager falls back to pictures, so the images loader is
                    // started only from here.
                    if (trailers == null || trailers.isEmpty()) {
                        mLoaderManager.initLoader(LOAD_IMAGES_ID, null, loadImages);
                        return;
                    }

                    // The pager adapter takes only each trailer's key string.
                    List<String> trailersPath = new ArrayList<>();
                    for (int i = 0; trailers.size() > i; i++) {
                        trailersPath.add(trailers.get(i).getKey());
                    }

                    // The spinner is hidden only once there is something to page through; the
                    // empty branch leaves it to the images callback.
                    mPBarImageTrailer.setVisibility(View.INVISIBLE);
                    VideoFragmentStatePagerAdapter videoFragmentStatePagerAdapter =
                            new VideoFragmentStatePagerAdapter(getSupportFragmentManager(),
                                    trailersPath, MovieDetailsActivity.this);
                    mViewPager = findViewById(R.id.pager);
                    mViewPager.setAdapter(videoFragmentStatePagerAdapter);

                    // With two or more trailers the count is kept in pagingSize for
                    // onEnablePageIndicator and the dots follow page swipes.
                    if (trailers.size() > MINIMUM_SIZE) {
                        pagingSize = trailers.size();
                        mPageIndicatorView.setVisibility(View.VISIBLE);
                        mPageIndicatorView.setCount(trailers.size());
                        addOnPageChangeListener();
                    }
                }

                @Override
                public void onLoaderReset(Loader<List<Trailer>> loader) {

                }
            };

    //Load Reviews
    private final LoaderManager.LoaderCallbacks<List<Review>> loadReviews = new
            LoaderManager.LoaderCallbacks<List<Review>>() {
                @Override
                public Loader<List<Review>> onCreateLoader(int id, Bundle args) {
                    return new LoaderReviews(getApplicationContext(),
                            String.valueOf(mMovie.getId()),
                            getString(R.string.language));
                }

                @Override
                public void onLoadFinished(Loader<List<Review>> loader, List<Review> reviews) {
                    // With no reviews the reviews section stays in whatever state the layout gives
                    // it.
                    if (reviews == null || reviews.isEmpty()) {
                        return;
                    }

                    // The adapter is given the new list and told to redraw before its container is
                    // made visible.
                    mReviewsAdapter.setReviewList(reviews);
                    mReviewsAdapter.notifyDataSetChanged();

                    RelativeLayout layout = findViewById(R.id.ll_reviews);
                    layout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoaderReset(Loader<List<Review>> loader) {

                }
            };

    //Load Images
    private final LoaderManager.LoaderCallbacks<Image> loadImages = new
            LoaderManager.LoaderCallbacks<Image>() {
                // Runs only when the trailers callback found no trailers.
                @Override
                public Loader<Image> onCreateLoader(int id, Bundle args) {
                    return new LoaderImages(getApplicationContext(),
                            String.valueOf(mMovie.getId()), mMovie.getIdentification());
                }

                @Override
                public void onLoadFinished(Loader<Image> loader, Image image) {
                    // Picture sources are tried in order: backdrops, then posters, then the
                    // movie's own poster path as a single page. Example: 0 backdrops and 3 posters
                    // shows 3 poster pages with dots; 0 of both shows one page and no dots.
                    mPBarImageTrailer.setVisibility(View.INVISIBLE);

                    if (image.getBackdrops().size() > 0) {
                        List<String> backdropsPath = new ArrayList<>();
                        for (int i = 0; image.getBackdrops().size() > i; i++) {
                            backdropsPath.add(image.getBackdrops().get(i).getFilePath());
                        }
                        ImageFragmentStatePagerAdapter imageFragmentStatePagerAdapter =
                                new ImageFragmentStatePagerAdapter(getSupportFragmentManager(),
                                        backdropsPath);
                        mViewPager = findViewById(R.id.pager);
                        mViewPager.setAdapter(imageFragmentStatePagerAdapter);

                        // Dots and pagingSize are set only for more than one page, the same rule
                        // as for trailers.
                        if (image.getBackdrops().size() > MINIMUM_SIZE) {
                            pagingSize = image.getBackdrops().size();
                            mPageIndicatorView.setVisibility(View.VISIBLE);
                            mPageIndicatorView.setCount(image.getBackdrops().size());
                            addOnPageChangeListener();
                        }
                    } else if (image.getPosters().size() > 0) {
                        List<String> postersPath = new ArrayList<>();
                        for (int i = 0; image.getPosters().size() > i; i++) {
                            postersPath.add(image.getPosters().get(i).getFilePath());
                        }
                        ImageFragmentStatePagerAdapter imageFragmentStatePagerAdapter =
                                new ImageFragmentStatePagerAdapter(getSupportFragmentManager(),
                                        postersPath);
                        mViewPager = findViewById(R.id.pager);
                        mViewPager.setAdapter(imageFragmentStatePagerAdapter);

                        if (image.getPosters().size() > MINIMUM_SIZE) {
                            pagingSize = image.getPosters().size();
                            mPageIndicatorView.setVisibility(View.VISIBLE);
                            mPageIndicatorView.setCount(image.getPosters().size());
                            addOnPageChangeListener();
                        }
                    } else {
                        // Last resort, always a single page, so the indicator stays hidden and
                        // pagingSize keeps its earlier value.
                        List<String> posterPath = new ArrayList<>();
                        posterPath.add(mMovie.getPosterPath());
                        ImageFragmentStatePagerAdapter imageFragmentStatePagerAdapter =
                                new ImageFragmentStatePagerAdapter(getSupportFragmentManager(), posterPath);
                        mViewPager = findViewById(R.id.pager);
                        mViewPager.setAdapter(imageFragmentStatePagerAdapter);

                    }
                }

                @Override
                public void onLoaderReset(Loader<Image> loader) {

                }
            };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: extractIntentMovie must run first because every later step reads mMovie,
        // and setListenerOnAddButton must run before makeMovieQuery because the query sets the
        // button's icon. The loader callbacks use the review adapter and page indicator that
        // setRecyclerViewReviews and setPageIndicator set up, so those must exist before any
        // result is handled.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_details);
        extractIntentMovie();
        setTitleInActivity();
        setVoteAverage();
        setReleaseDate();
        setProgressBarImageTrailer();
        searchNetworkQuery();
        setListenerOnAddButton();
        makeMovieQuery();
        setOverview();
        setRecyclerViewReviews();
        setPageIndicator();
    }

    private void setPageIndicator() {
        mPageIndicatorView = findViewById(R.id.pageIndicatorView);
        // Starts hidden; it is shown only when a pager gets more than MINIMUM_SIZE pages.
        mPageIndicatorView.setVisibility(View.INVISIBLE);
    }

    private void addOnPageChangeListener() {
        // Keeps the indicator's selected dot on the page the user swiped to; the other two
        // callbacks do nothing.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mPageIndicatorView.setSelection(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void setProgressBarImageTrailer() {
        mPBarImageTrailer = findViewById(R.id.pb_loading_trailer_image);
    }

    private void setRecyclerViewReviews() {
        RecyclerView recyclerView = findViewById(R.id.rv_reviews);
        mReviewsAdapter = new ReviewsAdapter();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The list's own size does not depend on its contents, so adapter updates need no relayout
        // of the RecyclerView itself.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(mReviewsAdapter);
        // Draws a divider between review rows.
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(getApplicationContext()));
    }

    private void setVoteAverage() {
        TextView tVVoteAverage = findViewById(R.id.tv_vote_average);
        ImageView iVStar = findViewById(R.id.iv_star);

        // Background tints need API 21 or later; on older versions the star keeps its default look
        // but the number is still shown.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // Rating bands: 8 and above gold, [7, 8) cyan, [6, 7) green, [5, 6) grey, below 5 red.
            // Example: 7.5 gives cyan, 4.9 gives red.
            if (mMovie.getVoteAverage() >= 8) {
                iVStar.setBackgroundTintList(getApplicationContext()
                        .getResources().getColorStateList(R.color.colorGold));
            } else if (mMovie.getVoteAverage() >= 7 && mMovie.getVoteAverage() < 8) {
                iVStar.setBackgroundTintList(getApplicationContext()
                        .getResources().getColorStateList(R.color.colorCyan));
            } else if (mMovie.getVoteAverage() >= 6 && mMovie.getVoteAverage() < 7) {
                iVStar.setBackgroundTintList(getApplicationContext()
                        .getResources().getColorStateList(R.color.colorGreen));
            } else if (mMovie.getVoteAverage() >= 5 && mMovie.getVoteAverage() < 6) {
                iVStar.setBackgroundTintList(getApplicationContext()
                        .getResources().getColorStateList(R.color.colorGrey));
            } else {
                iVStar.setBackgroundTintList(getApplicationContext()
                        .getResources().getColorStateList(R.color.colorRed));
            }
        }

        tVVoteAverage.setText(String.valueOf(mMovie.getVoteAverage()));
    }

    private void setOverview() {
        TextView tVOverview = findViewById(R.id.tv_overview);
        tVOverview.setText(mMovie.getOverview());
    }

    private void setReleaseDate() {
        String releaseDate = mMovie.getReleaseDate();
        // The stored date is parsed with the pattern in the date_format string resource, using the
        // configuration's locale.
        SimpleDateFormat sdf = new SimpleDateFormat(getString(R.string.date_format),
                getResources().getConfiguration().locale);
        Date date = null;
        try {
            // On a parse failure the trace is printed, date stays null, and the field ends up
            // empty.
            date = sdf.parse(releaseDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Reformats the parsed date in the device's long date style for display.
        DateFormat dateFormat = android.text.format.DateFormat.getLongDateFormat(getApplicationContext());

        String releaseDateText = "";

        if (date != null) {
            releaseDateText = dateFormat.format(date);
        }

        TextView tVReleaseDate = findViewById(R.id.tv_release_date);
        tVReleaseDate.setText(releaseDateText);
    }

    private void setTitleInActivity() {
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        ActionBar actionBar = getSupportActionBar();
        // The action bar may be missing, so the up arrow is enabled only when one exists.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        mCollapsingToolbar = findViewById(R.id.collapsing_toolbar);
        assert mMovie != null;
        // The expanded title is drawn transparent, so the title only appears once the toolbar
        // collapses.
        if (mMovie.getTitle() != null) {
            mCollapsingToolbar.setTitle(mMovie.getTitle());
            mCollapsingToolbar.setExpandedTitleColor(getResources().getColor(R.color.colorTransparent));
            mCollapsingToolbar.setCollapsedTitleTextColor(getResources().getColor(R.color.cardview_light_background));
        }
    }

    private void extractIntentMovie() {
        // Throws if the Intent has no extras; a missing movie leaves mMovie null, which every
        // later setup step reads.
        mMovie = getIntent().getExtras().getParcelable(PARCEL_MOVIE_KEY);
    }

    private void searchNetworkQuery() {
        mTVNameGenre = findViewById(R.id.tv_genres);
        // Genres, trailers and reviews start together; the images loader is left out here because
        // it only runs when trailers are empty.
        mLoaderManager = getLoaderManager();
        mLoaderManager.initLoader(LOAD_GENRES_ID, null, loadGenres);
        mLoaderManager.initLoader(LOAD_TRAILERS_ID, null, loadTrailers);
        mLoaderManager.initLoader(LOAD_REVIEWS_ID, null, loadReviews);
    }

    private void setListenerOnAddButton() {
        mButtonAddCheck = findViewById(R.id.iv_ic_add_check);

        mButtonAddCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click toggles membership: a saved movie is deleted, an unsaved one inserted,
                // each handler updating the flag and icon only on success.
                if (isItAMovieFromMyList) {
                    makeMovieUriDelete();
                } else {
                    makeMovieUriInsert();
                }
            }
        });
    }

    private void makeMovieQuery() {
        // Looks the movie up by its id appended to the content URI, with the id also passed as a
        // selection argument.
        Uri currentUri = ContentUris.withAppendedId(MovieTrailersContract.MovieEntry.CONTENT_URI, mMovie.getId());

        Cursor cursor = getContentResolver().query(currentUri,
                null,
                null,
                new String[]{String.valueOf(mMovie.getId())},
                null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                cursor.getCount();
            }
            // Any returned row means the movie is already saved, shown as a check icon; no rows
            // shows the add icon.
            if (cursor.getCount() > 0) {
                isItAMovieFromMyList = true;
                mButtonAddCheck.setBackgroundResource(R.drawable.ic_check_white_36px);
            } else {
                isItAMovieFromMyList = false;
                mButtonAddCheck.setBackgroundResource(R.drawable.ic_add_white_36px);
            }
            // A null cursor leaves the flag false and the button's icon as the layout sets it.
            cursor.close();
        }
    }

    private void makeMovieUriInsert() {
        ContentValues contentValues = new ContentValues();

        // Column names must match the provider's table; booleans are stored as 1 or 0.
        contentValues.put("movie_id", mMovie.getId());
        contentValues.put("identification", mMovie.getIdentification());
        contentValues.put("vote_count", mMovie.getVoteCount());
        contentValues.put("video", mMovie.isVideo() ? 1 : 0);
        contentValues.put("vote_average", mMovie.getVoteAverage());
        contentValues.put("title", mMovie.getTitle());
        contentValues.put("popularity", mMovie.getPopularity());
        contentValues.put("poster_path", mMovie.getPosterPath());
        contentValues.put("original_language", mMovie.getOriginalLanguage());
        contentValues.put("original_title", mMovie.getOriginalTitle());
        // Genre ids are stored as their String.valueOf text; a null list becomes the text null.
        String stringGenreIds = String.valueOf(mMovie.getGenreIds());
        contentValues.put("genre_ids", stringGenreIds);
        contentValues.put("backdrop_path", mMovie.getBackdropPath());
        contentValues.put("adult", mMovie.isAdult() ? 1 : 0);
        contentValues.put("overview", mMovie.getOverview());
        contentValues.put("release_date", mMovie.getReleaseDate());

        Uri uri = getContentResolver().insert(MovieTrailersContract.MovieEntry.CONTENT_URI, contentValues);

        // A null URI means the insert failed, so flag, icon and toast are left unchanged.
        if (uri != null) {
            isItAMovieFromMyList = true;
            mButtonAddCheck.setBackgroundResource(R.drawable.ic_check_white_36px);
            openToast(true);
        }
    }

    private void openToast(boolean added) {
        // Any toast still showing is cancelled so quick toggles do not stack messages.
        if (mToast != null) {
            mToast.cancel();
        }

        String toastMessage;

        if (added) {
            toastMessage = getString(R.string.added_to_my_list);
        } else {
            toastMessage = getString(R.string.removed_from_my_list);
        }

        mToast = Toast.makeText(this, toastMessage, Toast.LENGTH_LONG);
        mToast.show();
    }

    private void makeMovieUriDelete() {
        String stringId = Integer.toString(mMovie.getId());
        Uri uri = MovieTrailersContract.MovieEntry.CONTENT_URI;
        // The delete targets the movie's id appended as a path segment, with no selection.
        uri = uri.buildUpon().appendPath(stringId).build();

        int rowsDeleted = getContentResolver().delete(uri, null, null);
        // Only a delete that removed at least one row flips the state back to unsaved.
        if (rowsDeleted > 0) {
            isItAMovieFromMyList = false;
            mButtonAddCheck.setBackgroundResource(R.drawable.ic_add_white_36px);
            openToast(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Hides the toolbar and its collapsing title; it works through the static fields, so it
     * affects the most recently created screen.
     */
    public static void disableToolbar() {
        mToolbar.setVisibility(View.GONE);
        mCollapsingToolbar.setTitleEnabled(false);
    }

    /**
     * Restores the toolbar and resets the title from the shared movie, since disabling the title
     * display can drop it.
     */
    public static void enableToolbar() {
        mToolbar.setVisibility(View.VISIBLE);
        mCollapsingToolbar.setTitleEnabled(true);
        mCollapsingToolbar.setTitle(mMovie.getTitle());
    }

    /**
     * Callback from the video pager adapter's contract; hides the dots completely.
     */
    @Override
    public void onDisablePageIndicator() {
        mPageIndicatorView.setVisibility(View.GONE);
    }

    @Override
    public void onEnablePageIndicator() {
        // The dots come back only if the current pager has more than one page, so a single-page
        // pager never shows them.
        if (pagingSize > MINIMUM_SIZE) {
            mPageIndicatorView.setVisibility(View.VISIBLE);
        }
    }
}
