/*
 * Shows one background image whose URL comes from the fragment's arguments under IMAGE_KEY.
 * onCreate reads the URL, then onCreateView inflates the layout and has Picasso load the image
 * into its ImageView.
 */
package br.com.solrovan.movietrailers.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import br.com.solrovan.movietrailers.R;

import com.squareup.picasso.Picasso;

/**
 * A fragment that displays an image from a movie as the background.
 */
public class ImageBackgroundFragment extends Fragment {

    // Constants
    public static final String IMAGE_KEY = "IMAGE_KEY";
    /**
     * Stays null when the arguments lack IMAGE_KEY, and is then passed to Picasso unchanged.
     */
    private String mUrlImageBackground = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set before creation, since getArguments() is used without a null
        // check.
        if (getArguments().containsKey(IMAGE_KEY)) {
            mUrlImageBackground = getArguments().getString(IMAGE_KEY);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        final View fragmentImageView = inflater.inflate(R.layout.fragment_image_background, container, false);
        ImageView imageBackground = fragmentImageView.findViewById(R.id.iv_image_background);
        // The load runs asynchronously, so the image can appear after this view is returned.
        Picasso.with(getContext()).load(mUrlImageBackground).into(imageBackground);
        return fragmentImageView;
    }
}
