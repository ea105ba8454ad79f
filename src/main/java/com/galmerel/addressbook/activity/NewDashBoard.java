package com.galmerel.addressbook.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TypefaceSpan;
import android.view.Menu;
import android.view.MenuItem;

import com.galmerel.addressbook.AllSearcgActivity;
import com.galmerel.addressbook.AppUtill;
import com.galmerel.addressbook.R;
import com.galmerel.addressbook.fragment.DashBoardFirstFrag;
import com.galmerel.addressbook.fragment.DashBoardSecondFrag;
import com.galmerel.addressbook.inteface.ServiceCallBack;
import com.galmerel.addressbook.model.CityVillage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home screen: two pages of cards with the saved city's counts, and a search item that opens the
 * global search.
 */
public class NewDashBoard extends AppCompatActivity {

    private ViewPager mPager;
    private String userCount, bloodgrpcount, bussinesscount, eventCount, matrimonialcount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_dash_board);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        try {
            SpannableString s = new SpannableString(getString(R.string.app_name));
            s.setSpan(new TypefaceSpan("defaultfont.otf"), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            getSupportActionBar().setTitle(s);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mPager = (ViewPager) findViewById(R.id.pager);
        getDashboardCount();
    }

    /**
     * The pages read their counts when they are created, so the pager gets its adapter once the
     * counts have arrived (or failed to).
     */
    private void getDashboardCount() {
        JSONObject params = new JSONObject();
        try {
            CityVillage city = AppUtill.getUserSelectedCity(this);
            params.put("cityid", city != null ? city.getId() : "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppUtill.getJsonWithHTTPPost(this, 1, new ServiceCallBack() {
            @Override
            public void serviceCallback(int flag, JSONObject jsonObject) {
                if (jsonObject != null) {
                    try {
                        if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                            JSONObject result = jsonObject.getJSONObject("result");
                            userCount = result.getString("usercount");
                            bloodgrpcount = result.getString("bloodgroupcount");
                            bussinesscount = result.getString("businesscount");
                            eventCount = result.getString("eventcount");
                            matrimonialcount = result.getString("matrimonialcount");
                        } else {
                            AppUtill.alertWithOk(NewDashBoard.this, jsonObject.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                mPager.setAdapter(new DashBoardPagerAdapter(getSupportFragmentManager()));
            }
        }, "https://api.addressbook.example/V2/service.php?action=getdashboardcount", params);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_new_dash_board, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_search) {
            startActivity(new Intent(this, AllSearcgActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private class DashBoardPagerAdapter extends FragmentPagerAdapter {
        DashBoardPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return DashBoardFirstFrag.newInstance(userCount, bloodgrpcount, bussinesscount);
            }
            return DashBoardSecondFrag.newInstance(eventCount, matrimonialcount);
        }

        @Override
        public int getCount() {
            return 2;
        }
    }
}
