// Stand-in for the YouTube Android Player API's player interface, with the members the app calls.
package com.google.android.youtube.player;

public interface YouTubePlayer {
    /** Loads the video with this id without playing it. */
    void cueVideo(String videoId);

    /** Plays the loaded video. */
    void play();

    interface Provider {
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }
}
