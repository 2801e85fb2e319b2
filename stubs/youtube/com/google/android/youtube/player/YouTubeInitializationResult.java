/*
 * Stand-in for the YouTube Android Player API's initialisation result. The stand-in player
 * never fails to initialise, so it names no result.
 */
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
}
