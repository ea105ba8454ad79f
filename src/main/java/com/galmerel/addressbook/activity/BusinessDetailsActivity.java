package com.galmerel.addressbook.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TypefaceSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.galmerel.addressbook.AppUtill;
import com.galmerel.addressbook.R;
import com.galmerel.addressbook.adapter.CompProfileImgPagerAdapter;
import com.galmerel.addressbook.model.SignUpRes;
import com.galmerel.addressbook.model.pojo.BusinessRespoPojo;
import com.google.gson.Gson;

/**
 * Shows one business passed as Gson JSON under "BusinessData". Its owner gets an edit button that
 * opens AddBusinessActivity and shows the business it returns.
 */
public class BusinessDetailsActivity extends AppCompatActivity {

    private static final int EDIT_BUSINESS_REQUEST_CODE = 1310;

    private BusinessRespoPojo.Result data;
    private ViewPager mPhotoPager;
    private FloatingActionButton fabEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_details);
        data = new Gson().fromJson(getIntent().getStringExtra("BusinessData"), BusinessRespoPojo.Result.class);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        SpannableString s = new SpannableString("Business Details");
        s.setSpan(new TypefaceSpan("defaultfont.otf"), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        getSupportActionBar().setTitle(s);

        mPhotoPager = (ViewPager) findViewById(R.id.viewpager_business);
        fabEdit = (FloatingActionButton) findViewById(R.id.fab_edit);
        fabEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BusinessDetailsActivity.this, AddBusinessActivity.class);
                intent.putExtra("BusinessData", new Gson().toJson(data));
                intent.putExtra("UserId", data.getUserid());
                startActivityForResult(intent, EDIT_BUSINESS_REQUEST_CODE);
            }
        });

        setUiData();
    }

    private void setUiData() {
        if (data == null) {
            return;
        }
        SignUpRes user = AppUtill.getUserDetailsPOJO(this);
        if (user != null && user.getResult().getUser().getId().equalsIgnoreCase(data.getUserid())) {
            fabEdit.setVisibility(View.VISIBLE);
        } else {
            fabEdit.setVisibility(View.GONE);
        }

        if (data.getImagedata() != null && data.getImagedata().size() > 0) {
            mPhotoPager.setVisibility(View.VISIBLE);
            mPhotoPager.setAdapter(new CompProfileImgPagerAdapter(this, data.getImagedata(), AppUtill.getImageLoader(this)));
        } else {
            mPhotoPager.setVisibility(View.GONE);
        }

        showField(R.id.lin_title, R.id.tv_title, data.getTitle());
        showField(R.id.lin_category, R.id.tv_category, data.getCategoryname());
        showField(R.id.lin_shortdescr, R.id.tv_shortdescr, data.getShortdescription());
        showField(R.id.lin_descr, R.id.tv_descr, data.getDescription());
        showField(R.id.lin_name, R.id.tv_name, data.getName());
        showField(R.id.lin_mobile, R.id.tv_mobile, data.getPhoneno());
        showField(R.id.lin_landline, R.id.tv_landline, data.getPhoneno2());
        showField(R.id.lin_website, R.id.tv_website, data.getWebsite());
        showField(R.id.lin_address, R.id.tv_address, data.getAddress());
        showField(R.id.lin_city, R.id.tv_city, data.getCity());
        showField(R.id.lin_state, R.id.tv_state, data.getState());
        showField(R.id.lin_pincode, R.id.tv_pincode, data.getPincode());
        showField(R.id.lin_workingdays, R.id.tv_workingdays, data.getWorkingdays());
        String time = "";
        if (data.getFromtime() != null && data.getFromtime().trim().length() > 0
                && data.getTotime() != null && data.getTotime().trim().length() > 0) {
            time = data.getFromtime() + " - " + data.getTotime();
        }
        showField(R.id.lin_worktime, R.id.tv_worktime, time);
    }

    /**
     * Shows value in the text view, or hides its row when there is none.
     */
    private void showField(int rowId, int textId, String value) {
        if (value != null && value.trim().length() > 0) {
            findViewById(rowId).setVisibility(View.VISIBLE);
            ((TextView) findViewById(textId)).setText(value);
        } else {
            findViewById(rowId).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == EDIT_BUSINESS_REQUEST_CODE && resultCode == RESULT_OK && intent != null
                && intent.getStringExtra("BusinessData") != null) {
            data = new Gson().fromJson(intent.getStringExtra("BusinessData"), BusinessRespoPojo.Result.class);
            setUiData();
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
