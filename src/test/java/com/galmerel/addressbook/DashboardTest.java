/*
 * Launches the dashboard for the saved city Ahmedabad and compares the contact and business counts
 * on its tiles with the getdashboardcount reply for city 1. It then taps three cards and checks
 * which activity each one starts.
 */
package com.galmerel.addressbook;

import android.support.v4.view.ViewPager;

import com.galmerel.addressbook.activity.BDCategryListActivity;
import com.galmerel.addressbook.activity.NewDashBoard;

import org.json.JSONObject;
import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The dashboard's two pages with the saved city's counts, and its cards. */
public class DashboardTest extends ServerTestBase {

    @Test
    public void showsTheCitysCountsAndOpensEachCard() throws Exception {
        saveCity("Ahmedabad", "1");
        final NewDashBoard dashboard = launch(NewDashBoard.class);
        // The pager adapter and the count view both arrive after launch, so the test polls until
        // both exist.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ViewPager) dashboard.findViewById(R.id.pager)).getAdapter() != null
                        && dashboard.findViewById(R.id.tv_allContacts) != null;
            }
        });
        // The expected counts come from the same server call the app makes, not from fixed
        // numbers.
        JSONObject counts = new JSONObject(call("getdashboardcount", "{\"cityid\":\"1\"}")).getJSONObject("result");
        // Each tile's text ends with a newline and the count, so only that suffix is compared.
        assertTrue(text(dashboard, R.id.tv_allContacts).endsWith("\n" + counts.getString("usercount")));
        assertTrue(text(dashboard, R.id.tv_business_directory).endsWith("\n" + counts.getString("businesscount")));

        // Each tap is followed by next, so every class name checked belongs to the intent that tap
        // started.
        tap(dashboard, R.id.card_business_directory);
        assertEquals(BDCategryListActivity.class.getName(), next(dashboard).getComponent().getClassName());
        tap(dashboard, R.id.card_My_data);
        assertEquals(MainLoginActivity.class.getName(), next(dashboard).getComponent().getClassName());
        tap(dashboard, R.id.card_setting);
        assertEquals(SettingActivity.class.getName(), next(dashboard).getComponent().getClassName());
    }
}
