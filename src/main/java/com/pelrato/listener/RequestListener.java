package com.pelrato.listener;

/**
 * Reply of a server request: a status code and the server's message.
 */
public interface RequestListener {
    void onStatus(String status, String message);
}
