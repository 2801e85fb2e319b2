/*
 * An immutable movie or series that can travel between screens in a Parcel. writeToParcel and the
 * private Parcel constructor must handle the fields in the same order and with the same encodings,
 * since the reader consumes values strictly in sequence. Booleans travel as bytes, and the
 * nullable Doubles go through writeValue. The genre list is preceded by a presence flag. CREATOR
 * is the entry point Android uses to rebuild instances.
 */
package br.com.solrovan.movietrailers.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A movie or a series, as the lists, the search and the saved list give it.
 */
public class Movie implements Parcelable {

    /**
     * 1 for a movie, 2 for a series.
     */
    private final int mIdentification;
    private final int mVoteCount;
    private final int mId;
    private final boolean mVideo;
    private final Double mVoteAverage;
    private final String mTitle;
    private final Double mPopularity;
    private final String mPosterPath;
    private final String mOriginalLanguage;
    private final String mOriginalTitle;
    /**
     * Null when the service gave no genre ids.
     */
    private final List<Integer> mGenreIds;
    private final String mBackdropPath;
    private final boolean mAdult;
    private final String mOverview;
    private final String mReleaseDate;

    public Movie(int identification,
                 int voteCount,
                 int id,
                 boolean video,
                 Double voteAverage,
                 String title,
                 Double popularity,
                 String posterPath,
                 String originalLanguage,
                 String originalTitle,
                 List<Integer> genreIds,
                 String backdropPath,
                 boolean adult,
                 String overview,
                 String releaseDate) {
        mIdentification = identification;
        mVoteCount = voteCount;
        mId = id;
        mVideo = video;
        mVoteAverage = voteAverage;
        mTitle = title;
        mPopularity = popularity;
        mPosterPath = posterPath;
        mOriginalLanguage = originalLanguage;
        mOriginalTitle = originalTitle;
        mGenreIds = genreIds;
        mBackdropPath = backdropPath;
        mAdult = adult;
        mOverview = overview;
        mReleaseDate = releaseDate;
    }

    /**
     * Reads exactly the order writeToParcel wrote. Inserting, removing or moving a field on only
     * one side shifts every later read and corrupts the object.
     */
    private Movie(Parcel in) {
        mIdentification = in.readInt();
        mVoteCount = in.readInt();
        mId = in.readInt();
        // Parcel offers no plain boolean in this form, so a byte is read back: any non-zero byte
        // means true.
        mVideo = in.readByte() != 0;
        // readValue, unlike readDouble, returns null when a null was written, so a missing vote
        // average survives the trip.
        mVoteAverage = (Double) in.readValue(Double.class.getClassLoader());
        mTitle = in.readString();
        mPopularity = (Double) in.readValue(Double.class.getClassLoader());
        mPosterPath = in.readString();
        mOriginalLanguage = in.readString();
        mOriginalTitle = in.readString();
        // A flag first, so a null list comes back null rather than empty.
        if (in.readByte() != 0) {
            mGenreIds = new ArrayList<>();
            in.readList(mGenreIds, Integer.class.getClassLoader());
        } else {
            mGenreIds = null;
        }
        mBackdropPath = in.readString();
        mAdult = in.readByte() != 0;
        mOverview = in.readString();
        mReleaseDate = in.readString();
    }

    /**
     * Android calls this to rebuild a Movie, for example one taken from an Intent extra with
     * getParcelableExtra.
     */
    public static final Creator<Movie> CREATOR = new Creator<Movie>() {
        @Override
        public Movie createFromParcel(Parcel in) {
            return new Movie(in);
        }

        @Override
        public Movie[] newArray(int size) {
            return new Movie[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the contract for the Parcel constructor above.
        dest.writeInt(mIdentification);
        dest.writeInt(mVoteCount);
        dest.writeInt(mId);
        dest.writeByte((byte) (mVideo ? 1 : 0));
        // writeValue records a type tag with the value, which lets a null Double be written where
        // writeDouble would fail.
        dest.writeValue(mVoteAverage);
        dest.writeString(mTitle);
        dest.writeValue(mPopularity);
        dest.writeString(mPosterPath);
        dest.writeString(mOriginalLanguage);
        dest.writeString(mOriginalTitle);
        // The list itself is written only when the flag byte is 1, and the reader checks the same
        // byte before calling readList.
        dest.writeByte((byte) (mGenreIds != null ? 1 : 0));
        if (mGenreIds != null) {
            dest.writeList(mGenreIds);
        }
        dest.writeString(mBackdropPath);
        dest.writeByte((byte) (mAdult ? 1 : 0));
        dest.writeString(mOverview);
        dest.writeString(mReleaseDate);
    }

    public int getIdentification() {
        return mIdentification;
    }

    public int getVoteCount() {
        return mVoteCount;
    }

    public int getId() {
        return mId;
    }

    public boolean isVideo() {
        return mVideo;
    }

    public Double getVoteAverage() {
        return mVoteAverage;
    }

    public String getTitle() {
        return mTitle;
    }

    public Double getPopularity() {
        return mPopularity;
    }

    public String getPosterPath() {
        return mPosterPath;
    }

    public String getOriginalLanguage() {
        return mOriginalLanguage;
    }

    public String getOriginalTitle() {
        return mOriginalTitle;
    }

    public List<Integer> getGenreIds() {
        return mGenreIds;
    }

    public String getBackdropPath() {
        return mBackdropPath;
    }

    public boolean isAdult() {
        return mAdult;
    }

    public String getOverview() {
        return mOverview;
    }

    public String getReleaseDate() {
        return mReleaseDate;
    }
}
