package com.galmerel.addressbook.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TypefaceSpan;
import android.view.MenuItem;
import android.view.View;

import com.galmerel.addressbook.AppUtill;
import com.galmerel.addressbook.R;
import com.galmerel.addressbook.adapter.UsrJobListPagerAdapter;
import com.galmerel.addressbook.fragment.JobVacancyFragment;
import com.galmerel.addressbook.fragment.ResumeFragment;
import com.galmerel.addressbook.model.SignUpRes;

/**
 * The stored user's own jobs: tab 0 vacancies, tab 1 resumes. The add button posts a job of the
 * current tab's type; a saved job, or the return from a job's details (request 700), refreshes
 * both tabs.
 */
public class UserJobListPagerActivity extends AppCompatActivity {

    /**
     * The fragments write their counts into the tab titles through this.
     */
    public static TabLayout slidingTabMain;

    private static final int ADD_JOB_REQUEST_CODE = 1330;

    private ViewPager mViewPager;
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_job_list_pager);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        SpannableString s = new SpannableString("My Jobs");
        s.setSpan(new TypefaceSpan("defaultfont.otf"), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        getSupportActionBar().setTitle(s);

        SignUpRes user = AppUtill.getUserDetailsPOJO(this);
        if (user != null) {
            userId = user.getResult().getUser().getId();
        }

        slidingTabMain = (TabLayout) findViewById(R.id.sliding_tabs);
        mViewPager = (ViewPager) findViewById(R.id.viewpager_jobs);
        mViewPager.setAdapter(new UsrJobListPagerAdapter(getSupportFragmentManager(), this, userId));
        slidingTabMain.setupWithViewPager(mViewPager);

        FloatingActionButton fabAdd = (FloatingActionButton) findViewById(R.id.fab);
        if (userId != null) {
            fabAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(UserJobListPagerActivity.this, AddJobActivity.class);
                    intent.putExtra("Type", mViewPager.getCurrentItem() == 0 ? "vacancy" : "resume");
                    intent.putExtra("UserId", userId);
                    startActivityForResult(intent, ADD_JOB_REQUEST_CODE);
                }
            });
        } else {
            fabAdd.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 700 || (requestCode == ADD_JOB_REQUEST_CODE && resultCode == RESULT_OK)) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment.getView() == null) {
                    continue;
                }
                if (fragment instanceof JobVacancyFragment) {
                    ((JobVacancyFragment) fragment).refreshUI();
                } else if (fragment instanceof ResumeFragment) {
                    ((ResumeFragment) fragment).refreshUI();
                }
            }
        }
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
