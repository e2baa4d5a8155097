package com.pelrato.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.pelrato.R;
import com.pelrato.config.AppConfig;

/**
 * A plain screen with a toolbar: the title comes from the AppConfig.TITLE extra when given, else
 * the screen's label in the manifest (the app's name when it has none). The back arrow closes the
 * screen.
 */
public class PlainActivity extends AppCompatActivity {

    public Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
        toolbar = findViewById(R.id.toolbar);
        String title = getIntent().getStringExtra(AppConfig.TITLE);
        toolbar.setTitle(title != null ? title : getTitle());
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
