package com.pelrato.config;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Shared helpers: the connectivity check and the date check.
 */
public class CommonsObjects {

    public static final NetworkCheck networkCheck = new NetworkCheck();
    public static final ValidationUtils validationUtils = new ValidationUtils();

    public static class NetworkCheck {
        /**
         * True when the system reports an active, connected network.
         */
        public boolean checkNow(Context context) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            return info != null && info.isConnected();
        }
    }

    public static class ValidationUtils {
        /**
         * True when the text is a real calendar date written as dd-MM-yyyy.
         */
        public boolean validate(String date) {
            if (date == null || !date.matches("\\d{2}-\\d{2}-\\d{4}")) {
                return false;
            }
            SimpleDateFormat format = new SimpleDateFormat(AppConfig.DD_MM_YYYY);
            format.setLenient(false);
            try {
                format.parse(date);
                return true;
            } catch (ParseException e) {
                return false;
            }
        }
    }
}
