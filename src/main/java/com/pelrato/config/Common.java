package com.pelrato.config;

import android.content.Context;

/**
 * Per-screen helper the screens create with their context.
 */
public class Common {

    public Common(Context context) {
    }
}
