/*
 * Offers three ways in: sign-in, sign-up and phone login, each started as a separate screen on top
 * of this one. The live instance is published in a static field from onCreate until onDestroy so
 * that those screens can reach it after a successful login.
 */
package com.galmerel.addressbook;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TypefaceSpan;
import android.view.MenuItem;
import android.view.View;

import com.galmerel.addressbook.fcm.PhoneLoginActivity;

/**
 * Lets the user choose how to sign in. The sign-in screens finish this screen through
 * mainLoginActivity once they succeed.
 */
public class MainLoginActivity extends AppCompatActivity {

    /**
     * Points at the most recently created instance and is null before onCreate and after
     * onDestroy, so readers must check for null.
     */
    public static MainLoginActivity mainLoginActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_login);
        // Set before any button exists, so every screen started from here sees it.
        mainLoginActivity = this;

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        try {
            SpannableString s = new SpannableString("Login");
            s.setSpan(new TypefaceSpan("defaultfont.otf"), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            getSupportActionBar().setTitle(s);
        } catch (Exception e) {
            e.printStackTrace();
        }

        findViewById(R.id.btn_sign_in).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each button only starts its screen; this one stays underneath until it is
                // finished from outside or by back.
                startActivity(new Intent(MainLoginActivity.this, SignInActivity.class));
            }
        });
        findViewById(R.id.btn_sign_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainLoginActivity.this, SignUpNew.class));
            }
        });
        findViewById(R.id.btn_phone_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainLoginActivity.this, PhoneLoginActivity.class));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared so the static field does not keep a destroyed activity.
        mainLoginActivity = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
