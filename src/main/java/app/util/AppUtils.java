/*
 * Collects static helpers that screens call directly with their Context, for intents,
 * connectivity, sounds and text formatting. Only DateFormatter keeps state, a shared formatter and
 * its last result, so each of its calls reconfigures that formatter before use. The connectivity
 * check pulls its dialog text from the dynamic strings read through TicketStrings.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

import app.response.DynamicStrings;

import com.melvira.drtscanner.app.CustomAlertDialog;
import com.melvira.drtscanner.app.TicketStrings;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class AppUtils {

    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(url));
        // No FLAG_ACTIVITY_NEW_TASK is added, so context should be an Activity, and startActivity
        // throws ActivityNotFoundException if no app handles the URL.
        context.startActivity(intent);
    }

    public static String maskString(String strText){
        // strText needs at least 10 characters or substring throws. The first ten become asterisks
        // and the rest is kept, so "1234567890123456" becomes "**********123456".
        String maskedString = "**********"+strText.substring(10,strText.length());

        return  maskedString;
    }

    /**
     * When offline and onErrorShow is true, context must be an AppCompatActivity, since the dialog
     * goes through its fragment manager, and the strings must be stored, as MainActivity does first.
     */
    public static boolean isNetworkAvailable(Context context, boolean onErrorShow) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        boolean isAvailable = false;
        // Counts as offline when there is no active network, since getActiveNetworkInfo returns
        // null then, or when the network is not both connected and available.
        if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting() && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected()) {
            isAvailable = true;
        }
        if (!isAvailable && onErrorShow) {
            DynamicStrings strings = TicketStrings.getDynamicStrings((AppCompatActivity) context);
            // Adding "" turns a null title or description into the text "null" instead of passing
            // null to the dialog.
            CustomAlertDialog customAlertDialog = CustomAlertDialog.newInstance(strings.noInternet.title + "", strings.noInternet.description + "");
            customAlertDialog.show(((AppCompatActivity) context).getSupportFragmentManager(), CustomAlertDialog.TAG);
        }
        return isAvailable;
    }

    public static void playSound(Context context, String name) {

        MediaPlayer mp = new MediaPlayer();
        try {
            AssetManager am = context.getAssets();
            AssetFileDescriptor afd = am.openFd(name);
            mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            // The descriptor may be closed once setDataSource returns, because the player keeps
            // its own reference.
            afd.close();
            mp.prepare();
            mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            // The player releases itself when playback ends, and the catch releases it when
            // loading fails.
            mp.setOnCompletionListener(MediaPlayer::release);
        } catch (Exception e) {
            e.printStackTrace();
            mp.release();
        }
    }

    /**
     * One formatter is shared by all callers, and each call reapplies its pattern, symbols and zone.
     */
    public static class DateFormatter {

        public static SimpleDateFormat dateFormat = new SimpleDateFormat();
        public static String formattedDate = "";

        /**
         * Because the AM/PM strings are lowercase, formatDate("h:mm a", 0, true) gives "12:00 am".
         */
        public static String formatDate(String pattern, long epoch, boolean isUTC) {

            Date date = new Date(epoch);
            dateFormat.applyPattern(pattern);
            DateFormatSymbols dfs = new DateFormatSymbols(Locale.getDefault());
            dfs.setAmPmStrings(new String[]{"am", "pm"});
            dateFormat.setDateFormatSymbols(dfs);
            // With isUTC false, the device zone is used, so the same epoch can format differently
            // on different devices.
            if (isUTC) {
                dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            } else {
                dateFormat.setTimeZone(TimeZone.getDefault());
            }
            try {
                formattedDate = dateFormat.format(date);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return formattedDate;
        }
    }
}
