/*
 * Shows movies as fixed-size poster cards in a grid and reports a tapped movie to the listener.
 * Movies are only appended through addAll, with one insert notification each, or removed in bulk
 * through removeAll. Holders read the adapter's list at bind and click time, so that list is the
 * single source of what each card shows.
 */
package br.com.solrovan.movietrailers.adapters;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import br.com.solrovan.movietrailers.R;
import br.com.solrovan.movietrailers.models.Movie;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class MovieGridAdapter extends RecyclerView.Adapter<MovieGridAdapter.MovieGridViewHolder> {

    /**
     * The list is created once and never replaced, so the reference returned by getAllMovies stays
     * valid and shows later changes.
     */
    private final ArrayList<Movie> mMovieList = new ArrayList<>();
    private final MovieItemClickListener mOnClickListener;
    /**
     * This is the card width and height in pixels, applied to every card when its holder is
     * created.
     */
    private final int mWidth;
    private final int mHeight;

    public MovieGridAdapter(MovieItemClickListener onClickListener, int width, int height) {
        mOnClickListener = onClickListener;
        mWidth = width;
        mHeight = height;
    }

    public interface MovieItemClickListener {
        void onMovieItemClick(Movie movie);
    }

    @Override
    public MovieGridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        int layoutIdForListItem = R.layout.movie_item_grid;
        LayoutInflater inflater = LayoutInflater.from(context);
        boolean shouldAttachToParentImmediately = false;

        View view = inflater.inflate(layoutIdForListItem, parent, shouldAttachToParentImmediately);
        return new MovieGridViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MovieGridViewHolder holder, int position) {
        holder.bindData(mMovieList.get(position));

    }

    @Override
    public int getItemCount() {
        return mMovieList.size();
    }

    /**
     * Each movie gets its own insert notification. Adding 3 movies to a list of 5 notifies
     * positions 5, 6 and 7.
     */
    public void addAll(ArrayList<Movie> movieList) {
        for(Movie movie : movieList){
            add(movie);
        }
    }

    private void add(Movie m) {
        mMovieList.add(m);
        notifyItemInserted(mMovieList.size() - 1);
    }

    /**
     * Returns the live internal list, not a copy, so a change made through it bypasses the
     * notifications.
     */
    public ArrayList<Movie> getAllMovies() {
        return mMovieList;
    }

    public class MovieGridViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final CardView mCardView;
        private final ImageView mImageViewMovie;

        public MovieGridViewHolder(View itemView) {
            super(itemView);

            mCardView = itemView.findViewById(R.id.cv_movie);
            mImageViewMovie = itemView.findViewById(R.id.iv_movie);

            // The card size is fixed once per holder and not at bind time, because every card uses
            // the same mWidth and mHeight.
            mCardView.setLayoutParams(new FrameLayout.LayoutParams(mWidth, mHeight));
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is read at click time, so the movie reported matches the current list;
            // a tap while the list is being refreshed has no position and is ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            Movie movie = mMovieList.get(getAdapterPosition());
            mOnClickListener.onMovieItemClick(movie);
        }

        void bindData(Movie movie) {

            Context context = mImageViewMovie.getContext();

            // With an empty poster path no load starts and the image this view showed before is
            // cleared.
            if (!movie.getPosterPath().isEmpty()) {
                Picasso.with(context)
                        .load(movie.getPosterPath())
                        .into(mImageViewMovie);
            } else {
                Picasso.with(context).cancelRequest(mImageViewMovie);
                mImageViewMovie.setImageDrawable(null);
            }
        }
    }

    public void removeAll(List<Movie> movieList) {
        // Movies are matched with equals, and each match is removed. The whole grid is then
        // redrawn, because the removed positions are not tracked.
        mMovieList.removeAll(movieList);
        notifyDataSetChanged();
    }
}
