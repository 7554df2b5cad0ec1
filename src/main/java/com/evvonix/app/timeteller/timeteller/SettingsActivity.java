package com.evvonix.app.timeteller.timeteller;

import android.support.v7.app.AppCompatActivity;

/**
 * Settings screen opened from the clock's button. Its title comes from the manifest; nothing in
 * the app reads a setting yet, so it holds none.
 */
public class SettingsActivity extends AppCompatActivity {
}
