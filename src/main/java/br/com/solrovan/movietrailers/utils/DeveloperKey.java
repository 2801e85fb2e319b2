package br.com.solrovan.movietrailers.utils;

/**
 * Class holding the developer key.
 */
public class DeveloperKey {

    /**
     * A compile-time constant, so callers get it inlined when they are built.
     */
    public static final String DEVELOPER_KEY = "YOUR_DEVELOPER_KEY";

}
