/*
 * Protects the app with a single shared password. When the stored "LOGINDONE" flag is already
 * true, the screen closes itself and opens SplashActivity at once. Otherwise the typed text is
 * compared with a string resource; a match opens SplashActivity and saves the flag so later
 * launches skip this screen, and a mismatch shows an alert.
 */
package com.galmerel.addressbook;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TypefaceSpan;
import android.view.View;
import android.widget.EditText;

public class BasicLoginActivity extends AppCompatActivity {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_login);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Title styling errors are printed and ignored, so they cannot block the password check.
        try {
            SpannableString s = new SpannableString(getString(R.string.app_name_1));
            s.setSpan(new TypefaceSpan("defaultfont.otf"), 0, s.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            // Update the action bar title with the TypefaceSpan instance
            ActionBar actionBar = getSupportActionBar();
            actionBar.setTitle(s);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(AppUtill.getPreferenceBoolean("LOGINDONE", BasicLoginActivity.this)){
            // onCreate keeps running after finish(), so the click listener below is still attached
            // while the activity closes.
            finish();
            startActivity(new Intent(BasicLoginActivity.this, SplashActivity.class));
        }

        findViewById(R.id.bt_login_secure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String password = ((EditText)findViewById(R.id.ed_secure)).getText().toString();
                // The comparison is exact and case-sensitive against the string resource; an empty
                // field matches only if that resource is empty.
                if (password.equals(getString(R.string.secure_password))){
                    startActivity(new Intent(BasicLoginActivity.this, SplashActivity.class));
                    finish();
                    // The flag is saved only after a correct password, which makes every later
                    // launch take the early path in onCreate.
                    AppUtill.savePreference("LOGINDONE", true, BasicLoginActivity.this);
                }else {
                    // A wrong password keeps the user on this screen with the field unchanged.
                    AppUtill.alertWithOk(BasicLoginActivity.this, "Please enter correct password.");
                }
            }
        });
    }
}
