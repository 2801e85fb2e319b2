/*
 * Holds one backdrop image's size, aspect ratio, language and votes exactly as given. Only the
 * file path is read back.
 */
package br.com.solrovan.movietrailers.models;

/**
 * A backdrop image of a movie or series.
 */
public class Backdrop {

    private final Double mAspectRatio;
    private final String mFilePath;
    private final int mHeight;
    private final String mIso6391;
    private final Double mVoteAverage;
    private final int mVoteCount;
    private final int mWidth;

    /**
     * Values are stored without checks, so nulls pass through unchanged.
     */
    public Backdrop(Double aspectRatio,
                    String filePath,
                    int height,
                    String iso_639_1,
                    Double voteAverage,
                    int voteCount,
                    int width) {
        mAspectRatio = aspectRatio;
        mFilePath = filePath;
        mHeight = height;
        mIso6391 = iso_639_1;
        mVoteAverage = voteAverage;
        mVoteCount = voteCount;
        mWidth = width;
    }

    public String getFilePath() {
        return mFilePath;
    }
}
