/*
 * Walks the first-run flow from the splash screen through the state list and the city list to the
 * dashboard. Each hop is checked by the class name in the intent that next returns, and that
 * intent then launches the following screen so its extras carry over. A final relaunch of the
 * splash checks that the saved city changes where the app starts.
 */
package com.galmerel.addressbook;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.galmerel.addressbook.activity.CitySelectActivity;
import com.galmerel.addressbook.activity.NewDashBoard;
import com.galmerel.addressbook.activity.StateSelectActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Choosing the home city, starting behind the password gate. */
public class HomeCityTest extends ServerTestBase {

    @Test
    public void stateThenCitySavesTheCityAndOpensTheDashboard() throws Exception {
        SplashActivity splash = launch(SplashActivity.class);
        Intent toStates = next(splash);
        // With no city saved yet, the splash leads to state selection.
        assertEquals(StateSelectActivity.class.getName(), toStates.getComponent().getClassName());

        StateSelectActivity states = launch(StateSelectActivity.class, toStates);
        RecyclerView stateList = loaded(states, R.id.my_recycler_view);
        assertEquals("Gujarat", ((TextView) row(stateList, 0).findViewById(R.id.simpleText)).getText().toString());
        // The second text view of a row shows a number in parentheses beside the name.
        assertEquals("(13)", ((TextView) row(stateList, 0).findViewById(R.id.simpleText2)).getText().toString());
        // Clicking the first row, Gujarat, should lead to that state's city list.
        row(stateList, 0).performClick();
        Intent toCities = next(states);
        assertEquals(CitySelectActivity.class.getName(), toCities.getComponent().getClassName());

        CitySelectActivity cities = launch(CitySelectActivity.class, toCities);
        RecyclerView cityList = loaded(cities, R.id.my_recycler_view);
        assertEquals("Ahmedabad", ((TextView) row(cityList, 0).findViewById(R.id.simpleText)).getText().toString());
        assertEquals("(12)", ((TextView) row(cityList, 0).findViewById(R.id.simpleText2)).getText().toString());
        row(cityList, 0).performClick();

        assertEquals(NewDashBoard.class.getName(), next(cities).getComponent().getClassName());
        // Reads the city back through AppUtill to prove the click stored it, not just navigated.
        assertEquals("Ahmedabad", AppUtill.getUserSelectedCity(cities).getName());
        // A fresh splash now skips state selection and goes straight to the dashboard, because a
        // city is stored.
        assertEquals(NewDashBoard.class.getName(), next(launch(SplashActivity.class)).getComponent().getClassName());
    }
}
