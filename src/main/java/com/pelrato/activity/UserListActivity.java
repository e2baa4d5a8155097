package com.pelrato.activity;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.pelrato.R;
import com.pelrato.appsession.SessionManager;

/**
 * Lists users of the role passed under the session's role key; the role shows as the subtitle.
 */
public class UserListActivity extends PlainActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SessionManager session = new SessionManager(getApplicationContext());
        ((Toolbar) findViewById(R.id.toolbar)).setSubtitle(getIntent().getStringExtra(session.PARAM_ROLE()));
    }
}
