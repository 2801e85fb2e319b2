/*
 * Stand-in for the YouTube Android Player API's YouTubePlayer, which no registry here serves.
 * Only the members the app calls. See YouTubePlayerSupportFragment.
 */
package com.google.android.youtube.player;

public interface YouTubePlayer {

    void cueVideo(String videoId);

    void setOnFullscreenListener(OnFullscreenListener listener);

    interface Provider {
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    interface OnFullscreenListener {
        void onFullscreen(boolean isFullscreen);
    }
}
