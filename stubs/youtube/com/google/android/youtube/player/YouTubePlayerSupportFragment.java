/*
 * Stand-in for the YouTube Android Player API's YouTubePlayerSupportFragment, which no registry
 * here serves; the real one plays the video. This one shows a plain placeholder naming the cued
 * video and a fullscreen control that reports entering and leaving fullscreen to the player's
 * fullscreen listener, as the real player's button does. It initialises whatever key it is given.
 */
package com.google.android.youtube.player;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {

    private YouTubePlayer.OnInitializedListener mOnInitializedListener;

    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        mOnInitializedListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(getContext());
        frame.setBackgroundColor(Color.BLACK);

        final TextView videoText = new TextView(getContext());
        videoText.setTextColor(Color.WHITE);
        frame.addView(videoText, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        final Button fullscreenButton = new Button(getContext());
        fullscreenButton.setText("Fullscreen");
        frame.addView(fullscreenButton, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));

        YouTubePlayer player = new YouTubePlayer() {
            private OnFullscreenListener mOnFullscreenListener;
            private boolean mFullscreen;

            @Override
            public void cueVideo(String videoId) {
                videoText.setText("Video " + videoId);
            }

            @Override
            public void setOnFullscreenListener(OnFullscreenListener listener) {
                mOnFullscreenListener = listener;
                fullscreenButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mFullscreen = !mFullscreen;
                        fullscreenButton.setText(mFullscreen ? "Exit fullscreen" : "Fullscreen");
                        mOnFullscreenListener.onFullscreen(mFullscreen);
                    }
                });
            }
        };
        if (mOnInitializedListener != null) {
            mOnInitializedListener.onInitializationSuccess(this, player, savedInstanceState != null);
        }
        return frame;
    }
}
