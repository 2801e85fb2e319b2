package br.com.solrovan.movietrailers.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import br.com.solrovan.movietrailers.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Class to get values in common between the classes.
 */
public class Utils {

    /**
     * Constants.
     */
    private static final int CURRENT_DATE_PLUS_40_DAYS_FOR_FEATURE_FILMS   = 40;
    /**
     * Negative, so Calendar.add moves the date back 37 days.
     */
    private static final int CURRENT_DATE_MINUS_37_DAYS_FOR_MOVIES_IN_THEATERS = -37;

    /**
     * Get current date plus 40 days. Necessary for upcoming movies
     * @param context the context corresponding.
     * @return date + 40 days.
     */
    public static String getCurrentDatePlus40Days(Context context) {
        final Calendar calendar = Calendar.getInstance();
        // Adding to DAY_OF_YEAR rolls over month and year ends, so 1 December plus 40 days gives
        // 10 January.
        calendar.add(Calendar.DAY_OF_YEAR, CURRENT_DATE_PLUS_40_DAYS_FOR_FEATURE_FILMS);
        // A new formatter is built on each call, so no SimpleDateFormat instance is shared between
        // threads. The pattern comes from a resource and the locale from the device configuration.
        final SimpleDateFormat sdf = new SimpleDateFormat(context.getString(R.string.date_format),
                context.getResources().getConfiguration().locale);
        return sdf.format(calendar.getTime());
    }

    /**
     * Get current date minus 37 days. Necessary for movies in theaters
     * @param context the context corresponding.
     * @return date - 37 days.
     */
    public static String getCurrentDateMinus37Days(Context context) {
        final Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, CURRENT_DATE_MINUS_37_DAYS_FOR_MOVIES_IN_THEATERS);
        final SimpleDateFormat sdf = new SimpleDateFormat(context.getString(R.string.date_format),
                context.getResources().getConfiguration().locale);
        return sdf.format(calendar.getTime());
    }

    /**
     * Get current date.
     * @param context the context corresponding.
     * @return date.
     */
    public static String getCurrentDate(Context context) {
        final SimpleDateFormat sdf = new SimpleDateFormat(context.getString(R.string.date_format),
                context.getResources().getConfiguration().locale);
        return sdf.format(Calendar.getInstance().getTime());
    }

    /**
     * Get current date plus 1 day.
     * @param context the context corresponding.
     * @return date + 1 day.
     */
    public static String getCurrentDatePlus1Day(Context context) {
        final Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        final SimpleDateFormat sdf = new SimpleDateFormat(context.getString(R.string.date_format),
                context.getResources().getConfiguration().locale);
        return sdf.format(calendar.getTime());
    }

    /**
     * Get status connection.
     * @param context the context corresponding.
     * @return value for status connection.
     */
    public static boolean getConnection (Context context){

        // getSystemService can return null, and no active network leaves networkInfo null. Both
        // cases yield false.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = null;
        if (connectivityManager != null) {
            networkInfo = connectivityManager.getActiveNetworkInfo();
        }
        // True only when an active network exists and reports itself connected.
        return networkInfo != null && networkInfo.isConnected();
    }

}
