/*
 * Plays one trailer with the YouTube player library. onCreate reads the video key from the
 * arguments and starts the player's asynchronous setup, naming this fragment as the listener. On
 * success the video is cued, and a fullscreen listener hides or shows the toolbar and page dots
 * through VideoFragmentStatePagerAdapter's static methods.
 */
package br.com.solrovan.movietrailers.fragments;

import android.os.Bundle;

import br.com.solrovan.movietrailers.adapters.VideoFragmentStatePagerAdapter;
import br.com.solrovan.movietrailers.utils.DeveloperKey;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;

/**
 * A fragment that plays one trailer, whose video key comes in the arguments.
 */
public class YoutubeVideoFragment extends YouTubePlayerSupportFragment implements
        YouTubePlayer.OnInitializedListener {

    // Constants
    public static final String KEY = "key";

    private String mVideoKey;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must hold KEY. mVideoKey is set before initialize, so
        // onInitializationSuccess can read it.
        mVideoKey = getArguments().getString(KEY);
        // Setup finishes later, and the result comes back through onInitializationSuccess or
        // onInitializationFailure.
        initialize(DeveloperKey.DEVELOPER_KEY, this);
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player,
                                        boolean wasRestored) {
        // Fullscreen hides the details toolbar and page dots; leaving it shows them again.
        player.setOnFullscreenListener(new YouTubePlayer.OnFullscreenListener() {
            @Override
            public void onFullscreen(boolean isFullscreen) {
                if (isFullscreen) {
                    VideoFragmentStatePagerAdapter.disableToolbar();
                } else {
                    VideoFragmentStatePagerAdapter.enableToolbar();
                }
            }
        });
        // cueVideo loads the video and its thumbnail but waits for the user to press play.
        player.cueVideo(mVideoKey);
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider,
                                        YouTubeInitializationResult result) {
    }
}
