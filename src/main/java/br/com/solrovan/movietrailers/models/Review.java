/*
 * One review's id, author, text and address, stored as given. Only the author and text are read
 * back.
 */
package br.com.solrovan.movietrailers.models;

/**
 * A review of a movie.
 */
public class Review {

    private final String mId;
    private final String mAuthor;
    private final String mContent;
    private final String mUrl;

    public Review(String id, String author, String content, String url) {
        mId = id;
        mAuthor = author;
        mContent = content;
        mUrl = url;
    }

    public String getAuthor() {
        return mAuthor;
    }

    public String getContent() {
        return mContent;
    }
}
