package com.pelrato.network;

import android.app.Application;
import android.content.SharedPreferences;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.io.File;

/**
 * The application object: holds the one Volley queue every request uses, and can wipe the app's
 * stored data.
 */
public class AppController extends Application {

    private static AppController mInstance;
    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    /**
     * Deletes everything the app has stored: its preferences (emptied first, so this process no
     * longer sees them either), caches, databases and files.
     */
    public void clearApplicationData() {
        File dataDir = new File(getApplicationInfo().dataDir);
        File prefsDir = new File(dataDir, "shared_prefs");
        String[] prefFiles = prefsDir.list();
        if (prefFiles != null) {
            for (String file : prefFiles) {
                if (file.endsWith(".xml")) {
                    SharedPreferences prefs = getSharedPreferences(file.substring(0, file.length() - 4), MODE_PRIVATE);
                    prefs.edit().clear().commit();
                }
            }
        }
        deleteDir(prefsDir);
        deleteDir(getCacheDir());
        deleteDir(new File(dataDir, "databases"));
        deleteDir(getFilesDir());
    }

    private static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            if (children != null) {
                for (String child : children) {
                    deleteDir(new File(dir, child));
                }
            }
        }
        return dir != null && dir.delete();
    }
}
