package com.galmerel.addressbook;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.galmerel.addressbook.activity.NewDashBoard;
import com.galmerel.addressbook.activity.StateSelectActivity;

/**
 * Opens the dashboard when a city is saved, otherwise the state list to choose one.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppUtill.getUserSelectedCity(this) == null) {
            startActivity(new Intent(this, StateSelectActivity.class));
        } else {
            startActivity(new Intent(this, NewDashBoard.class));
        }
        finish();
    }
}
