package com.pelrato.activity;

/**
 * Screen for adding a user, opened from the panel.
 */
public class CreateUsersActivity extends PlainActivity {
}
