/*
 * A settings menu whose entries each open another screen, all handled in one onClick switch on the
 * view id. The stored user decides whether the admin section is shown: only a user whose isadmin
 * value is "1" sees it. That user's id is passed as "ADMINID" to the review and event screens.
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

import com.galmerel.addressbook.activity.DownloadedDataList;
import com.galmerel.addressbook.activity.StateSelectActivity;
import com.galmerel.addressbook.activity.UserJobListPagerActivity;
import com.galmerel.addressbook.model.SignUpRes;

/**
 * Settings: offline contacts, change of city, the user's jobs, and for an admin the review lists
 * and events.
 */
public class SettingActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Stays null unless the stored user is an admin.
     */
    private String adminId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        try {
            SpannableString s = new SpannableString("Settings");
            s.setSpan(new TypefaceSpan("defaultfont.otf"), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            getSupportActionBar().setTitle(s);
        } catch (Exception e) {
            e.printStackTrace();
        }

        SignUpRes user = AppUtill.getUserDetailsPOJO(this);
        // Compared as the string "1"; any other value, or no stored user, hides the admin block.
        // The call chain assumes that a stored user always has a result and a user object.
        if (user != null && "1".equals(user.getResult().getUser().getIsadmin())) {
            adminId = user.getResult().getUser().getId();
        } else {
            findViewById(R.id.lin_admin).setVisibility(View.GONE);
        }

        // All six entries share this activity as their listener, and the switch in onClick tells
        // them apart.
        findViewById(R.id.tv_offline_contacts).setOnClickListener(this);
        findViewById(R.id.tv_change_city).setOnClickListener(this);
        findViewById(R.id.tv_my_jobs).setOnClickListener(this);
        findViewById(R.id.tv_in_review).setOnClickListener(this);
        findViewById(R.id.tv_rejected).setOnClickListener(this);
        findViewById(R.id.tv_events).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks on any id not listed here do nothing.
        switch (v.getId()) {
            case R.id.tv_offline_contacts:
                startActivity(new Intent(this, DownloadedDataList.class));
                break;
            case R.id.tv_change_city:
                startActivity(new Intent(this, StateSelectActivity.class));
                break;
            case R.id.tv_my_jobs:
                startActivity(new Intent(this, UserJobListPagerActivity.class));
                break;
            case R.id.tv_in_review:
                // Both lists open the same screen class: the in-review list gets TYPE "0" and the
                // rejected list gets TYPE "2".
                startActivity(new Intent(this, UnApprovedAddresList.class).putExtra("ADMINID", adminId).putExtra("TYPE", "0"));
                break;
            case R.id.tv_rejected:
                startActivity(new Intent(this, UnApprovedAddresList.class).putExtra("ADMINID", adminId).putExtra("TYPE", "2"));
                break;
            case R.id.tv_events:
                startActivity(new Intent(this, EventListActivity.class).putExtra("ADMINID", adminId));
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow behaves like the back button.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
