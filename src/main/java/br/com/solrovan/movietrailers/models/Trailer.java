/*
 * Stores one video's id, language and region codes, key, name, site, size and type as given. Only
 * the key is read back, which is the value YoutubeVideoFragment cues.
 */
package br.com.solrovan.movietrailers.models;

/**
 * A video of a movie or series; its key names the video on the player's site.
 */
public class Trailer {

    private final String mId;
    private final String mIso6391;
    private final String mIso31661;
    private final String mKey;
    private final String mName;
    private final String mSite;
    private final int mSize;
    private final String mType;

    /**
     * Nothing is validated, so a null key reaches the player as null.
     */
    public Trailer(String id,
                   String iso_639_1,
                   String iso_3166_1,
                   String key,
                   String name,
                   String site,
                   int size,
                   String type) {
        mId = id;
        mIso6391 = iso_639_1;
        mIso31661 = iso_3166_1;
        mKey = key;
        mName = name;
        mSite = site;
        mSize = size;
        mType = type;
    }

    public String getKey() {
        return mKey;
    }
}
