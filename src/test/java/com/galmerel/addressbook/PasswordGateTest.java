/*
 * Tests the password gate in front of the splash screen. A wrong password, or the right one
 * upper-cased, shows an alert and starts nothing, while the right one opens the splash screen and
 * is stored so the gate skips itself on the next launch. No stub server is needed, so the class
 * runs under Robolectric directly and borrows only the base class's static helpers.
 */
package com.galmerel.addressbook;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shared password gate. */
@RunWith(RobolectricTestRunner.class)
public class PasswordGateTest {

    @Test
    public void wrongPasswordIsRefused() {
        BasicLoginActivity gate = ServerTestBase.launch(BasicLoginActivity.class);
        ((EditText) gate.findViewById(R.id.ed_secure)).setText("not the password");
        ServerTestBase.tap(gate, R.id.bt_login_secure);

        // A refused password starts no activity.
        assertNull(ServerTestBase.next(gate));
        assertEquals("Please enter correct password.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // LOGINDONE stays unset, so the next launch would still ask for the password.
        assertTrue(!AppUtill.getPreferenceBoolean("LOGINDONE", gate));

        ((EditText) gate.findViewById(R.id.ed_secure)).setText(gate.getString(R.string.secure_password).toUpperCase());
        ServerTestBase.tap(gate, R.id.bt_login_secure);
        assertNull(ServerTestBase.next(gate));
    }

    @Test
    public void rightPasswordOpensSplashAndIsRemembered() {
        BasicLoginActivity gate = ServerTestBase.launch(BasicLoginActivity.class);
        ((EditText) gate.findViewById(R.id.ed_secure)).setText(gate.getString(R.string.secure_password));
        ServerTestBase.tap(gate, R.id.bt_login_secure);
        assertEquals(SplashActivity.class.getName(), ServerTestBase.next(gate).getComponent().getClassName());

        // The preference written on success survives into a second launch, which finishes at once
        // and forwards to the splash screen without asking.
        BasicLoginActivity again = ServerTestBase.launch(BasicLoginActivity.class);
        assertTrue(again.isFinishing());
        assertEquals(SplashActivity.class.getName(), ServerTestBase.next(again).getComponent().getClassName());
        assertTrue(AppUtill.getPreferenceBoolean("LOGINDONE", RuntimeEnvironment.getApplication()));
    }
}
