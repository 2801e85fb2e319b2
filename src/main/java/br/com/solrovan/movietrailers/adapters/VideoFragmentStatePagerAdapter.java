/*
 * Supplies a fragment pager with one YoutubeVideoFragment per video key, passing the key in the
 * fragment's arguments under KEY. Its static enableToolbar and disableToolbar methods switch the
 * details screen's toolbar and page indicator together, through MovieDetailsActivity and the
 * contract stored by the most recent constructor call.
 */
package br.com.solrovan.movietrailers.adapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import br.com.solrovan.movietrailers.activities.MovieDetailsActivity;
import br.com.solrovan.movietrailers.fragments.YoutubeVideoFragment;

import java.util.List;

public class VideoFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

    private final List<String> mListVideoKey;
    /**
     * This static field holds the contract passed to the newest instance. Each construction
     * replaces it, and the static methods use it.
     */
    private static MovieDetailsContract mMovieDetailsContract = null;

    public VideoFragmentStatePagerAdapter(FragmentManager fm, List<String> stringKeyList, MovieDetailsContract movieDetailsContract) {
        super(fm);
        this.mListVideoKey = stringKeyList;
        mMovieDetailsContract = movieDetailsContract;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        bundle.putString(YoutubeVideoFragment.KEY, mListVideoKey.get(position));

        YoutubeVideoFragment fragment = new YoutubeVideoFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public int getCount() {
        return mListVideoKey.size();
    }

    /**
     * At least one instance must have been constructed first, because a null contract makes this
     * method throw after the toolbar has already been disabled.
     */
    public static void disableToolbar() {
        MovieDetailsActivity.disableToolbar();
        mMovieDetailsContract.onDisablePageIndicator();
    }

    /**
     * Like disableToolbar, this needs a contract set by a constructor, and it enables the toolbar
     * before notifying the page indicator.
     */
    public static void enableToolbar() {
        MovieDetailsActivity.enableToolbar();
        mMovieDetailsContract.onEnablePageIndicator();
    }


    public interface MovieDetailsContract{
        void onDisablePageIndicator();
        void onEnablePageIndicator();
    }
}
