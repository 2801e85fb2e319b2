/*
 * Supplies a fragment pager with one ImageBackgroundFragment per image URL in the given list. Each
 * page's fragment is built on demand in getItem and gets its URL through its arguments Bundle
 * under IMAGE_KEY, and the page count is the list size.
 */
package br.com.solrovan.movietrailers.adapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import br.com.solrovan.movietrailers.fragments.ImageBackgroundFragment;

import java.util.List;

public class ImageFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

    private final List<String> mListUrlImage;

    public ImageFragmentStatePagerAdapter(FragmentManager fm, List<String> stringList) {
        super(fm);
        // The list is kept by reference, so getItem and getCount see later changes to it, but
        // nothing here tells the pager that they happened.
        mListUrlImage = stringList;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        bundle.putString(ImageBackgroundFragment.IMAGE_KEY, mListUrlImage.get(position));

        ImageBackgroundFragment fragment = new ImageBackgroundFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public int getCount() {
        return mListUrlImage.size();
    }

}
