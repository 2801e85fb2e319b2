/*
 * Builds a Movie from the cursor's current row by reading each column by name, turning stored
 * integers into booleans and parsing the comma-separated genre text into a list of integer ids.
 */
package br.com.solrovan.movietrailers.utils;

import android.database.Cursor;

import br.com.solrovan.movietrailers.models.Movie;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CreateObjectyMovie {

    /**
     * The cursor must already be moved onto a row, since every read takes its value from the
     * current position and nothing here advances it.
     */
    public static Movie createObjectMovie(Cursor cursor){
        int identification               = cursor.getInt(cursor.getColumnIndex("identification"));
        int voteCount                    = cursor.getInt(cursor.getColumnIndex("vote_count"));
        int id                           = cursor.getInt(cursor.getColumnIndex("movie_id"));
        int video                        = cursor.getInt(cursor.getColumnIndex("video"));
        Double voteAverage               = cursor.getDouble(cursor.getColumnIndex("vote_average"));
        String title                     = cursor.getString(cursor.getColumnIndex("title"));
        Double popularity                = cursor.getDouble(cursor.getColumnIndex("popularity"));
        String posterPath                = cursor.getString(cursor.getColumnIndex("poster_path"));
        String originalLanguage          = cursor.getString(cursor.getColumnIndex("original_language"));
        String originalTitle             = cursor.getString(cursor.getColumnIndex("original_title"));
        String genreIds                  = cursor.getString(cursor.getColumnIndex("genre_ids"));
        // Splitting on commas with any surrounding whitespace turns stored text such as "[28, 12]"
        // into the pieces "[28" and "12]".
        List<String> genreIdTexts        = Arrays.asList(genreIds.split("\\s*,\\s*"));
        List<Integer> genreIdList = new ArrayList<>();
        for (int i = 0; genreIdTexts.size()>i; i++){
            String genreId = genreIdTexts.get(i);
            // Strip brackets and other non-word characters around each id
            genreId = genreId.replaceAll("\\W", "");
            // Pieces left empty after stripping are skipped, so a stored "[]" reduces to "" and
            // yields an empty list instead of a parse error.
            if (!genreId.isEmpty()) {
                genreIdList.add(Integer.parseInt(genreId));
            }
        }
        String backdropPath              = cursor.getString(cursor.getColumnIndex("backdrop_path"));
        int adult                        = cursor.getInt(cursor.getColumnIndex("adult"));
        String overview                  = cursor.getString(cursor.getColumnIndex("overview"));
        String releaseDate               = cursor.getString(cursor.getColumnIndex("release_date"));

        // Any nonzero stored value for video or adult becomes true, and zero becomes false.
        return new Movie(identification, voteCount, id, video != 0, voteAverage, title, popularity,
                posterPath, originalLanguage, originalTitle, genreIdList, backdropPath, adult != 0, overview, releaseDate);
    }

}
