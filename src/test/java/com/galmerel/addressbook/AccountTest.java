/*
 * Drives the account screens in Robolectric against a stub server. Each test launches an activity,
 * fills its fields and taps a button. It then checks the screen that opens, the alert or toast
 * shown, or the user saved on the device, which user() reads. Server-backed steps finish
 * asynchronously, so outcomes are awaited with waitFor, and started wraps that wait for the next
 * screen. saveCity and storeUser prepare state beforehand, and phoneLogin runs the whole
 * country-code, number and verification-code sequence.
 */
package com.galmerel.addressbook;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.galmerel.addressbook.activity.NewDashBoard;
import com.galmerel.addressbook.activity.StateSelectActivity;
import com.galmerel.addressbook.fcm.MyFirebaseInstanceIDService;
import com.galmerel.addressbook.fcm.PhoneLoginActivity;
import com.galmerel.addressbook.model.SignUpRes;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The login chooser, sign-in, sign-up, phone login and the push token. */
public class AccountTest extends ServerTestBase {

    @Test
    public void loginChooserOpensEachWayIn() {
        MainLoginActivity chooser = launch(MainLoginActivity.class);
        tap(chooser, R.id.btn_sign_in);
        assertEquals(SignInActivity.class.getName(), next(chooser).getComponent().getClassName());
        tap(chooser, R.id.btn_sign_up);
        assertEquals(SignUpNew.class.getName(), next(chooser).getComponent().getClassName());
        tap(chooser, R.id.btn_phone_login);
        assertEquals(PhoneLoginActivity.class.getName(), next(chooser).getComponent().getClassName());
    }

    @Test
    public void signInStoresTheUserAndOpensTheDashboard() throws Exception {
        // Number 9000000002 with PIN 1111 is expected to sign in as user id 2, open the dashboard
        // and save that user.
        SignInActivity signIn = signIn("9000000002", "1111");
        assertEquals(NewDashBoard.class.getName(), started(signIn).getComponent().getClassName());
        assertEquals("2", user().getResult().getUser().getId());
    }

    @Test
    public void signInWithAWrongPinIsRefused() throws Exception {
        // The email form of the same account with a wrong PIN; the refusal must leave no user
        // saved.
        signIn("user@example.com", "9999");
        assertEquals("Wrong PIN", alert());
        assertNull(user());
    }

    @Test
    public void signInWithoutEmailShowsAToast() throws Exception {
        signIn("", "1111");
        assertEquals("Email or Phone Required", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signUpStoresTheNewUserAndOpensTheDashboard() throws Exception {
        SignUpNew signUp = signUp("new.member@example.com", "4321", "4321");
        assertEquals(NewDashBoard.class.getName(), started(signUp).getComponent().getClassName());
        SignUpRes.SignUpResult result = user().getResult();
        assertEquals("new.member@example.com", result.getUser().getEmail());
        // A fresh sign-up is expected to carry an empty area rather than null.
        assertEquals("", result.getUser().getArea());
        // Also logs in through the server directly with the new credentials, showing the account
        // exists there and not only on the device.
        assertTrue(call("login", "{\"email\":\"new.member@example.com\",\"pin\":\"4321\"}").contains("\"status\":\"true\""));
    }

    @Test
    public void secondSignUpWithTheSamePhoneIsRefused() throws Exception {
        // 9000000002 already belongs to user 2, so this sign-up must be refused and store nothing.
        signUp("9000000002", "4321", "4321");
        assertEquals("An account with 9000000002 already exists. Kindly sign in.", alert());
        assertNull(user());
    }

    @Test
    public void signUpWithoutPinShowsAToast() throws Exception {
        signUp("new.member@example.com", "", "");
        assertEquals("PIN Required", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void phoneLoginOfAnApprovedUserWithACityOpensTheDashboard() throws Exception {
        // With a city saved, an approved user goes straight to the dashboard; the next test shows
        // that without one the state list opens instead.
        saveCity("Ahmedabad", "1");
        PhoneLoginActivity login = phoneLogin("9000000002");
        assertEquals(NewDashBoard.class.getName(), started(login).getComponent().getClassName());
        assertEquals("2", user().getResult().getUser().getId());
    }

    @Test
    public void phoneLoginOfAnApprovedUserWithoutACityOpensTheStateList() throws Exception {
        PhoneLoginActivity login = phoneLogin("9000000002");
        assertEquals(StateSelectActivity.class.getName(), started(login).getComponent().getClassName());
    }

    @Test
    public void phoneLoginOfANewNumberStoresTheNewUserInReview() throws Exception {
        saveCity("Ahmedabad", "1");
        // A number the stub server does not know yet.
        final PhoneLoginActivity login = phoneLogin("9812345678");
        // The new user is saved asynchronously after the code is accepted, so this waits before
        // reading it.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return user() != null;
            }
        });
        // The saved phone carries the +91 code chosen in phoneLogin. A confirmed value of "0"
        // keeps the account in review, and the splash screen opens rather than the dashboard.
        assertEquals("+919812345678", user().getResult().getUser().getPhone());
        assertEquals("0", user().getResult().getUser().getConfirmed());
        assertEquals(SplashActivity.class.getName(), started(login).getComponent().getClassName());
    }

    @Test
    public void phoneLoginWithoutNumberMarksTheField() {
        PhoneLoginActivity login = launch(PhoneLoginActivity.class);
        // Tapping the sign-in button with an empty number must set the required-number error on
        // the field.
        tap(login, R.id.textViewPAIAuthInNumber);
        assertEquals(login.getString(R.string.txt_Phone_Number_Required),
                ((EditText) login.findViewById(R.id.editTextPAIPhone)).getError().toString());
    }

    @Test
    public void backspaceInAPastedPhoneNumberRemovesOneDigit() {
        EditText phone = (EditText) launch(PhoneLoginActivity.class).findViewById(R.id.editTextPAIPhone);
        phone.setText("9876543210");
        // Removes the character at index 3 of the pasted number; the field must end with the 6
        // gone and the remaining nine digits grouped in threes.
        phone.getText().delete(3, 4);
        assertEquals("987 543 210", phone.getText().toString());
    }

    @Test
    public void tokenRefreshSendsTheTokenToTheServer() throws Exception {
        saveCity("Ahmedabad", "1");
        storeUser("user@example.com", "1111");
        // A known Android id lets the stored row's androiduniqueid be checked.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        // The stub server's store is private, so it is reached through reflection to read the
        // device token rows directly.
        Field store = StubServer.class.getDeclaredField("store");
        store.setAccessible(true);
        final JsonArray tokens = ((Store) store.get(server)).all("devicetokens");
        // Counted before the service starts, so the wait below ends once one more row appears.
        final int before = tokens.size();
        // Starts the token service as the system would; the token is sent to the server in the
        // background.
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().startCommand(0, 1);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tokens.size() > before;
            }
        });
        // The newest row is the one the service just added.
        JsonObject row = tokens.get(tokens.size() - 1).getAsJsonObject();
        assertEquals(FirebaseInstanceId.getInstance().getToken(), row.get("devicetoken").getAsString());
        assertEquals("2", row.get("userid").getAsString());
        assertEquals("device-1", row.get("androiduniqueid").getAsString());
        // Besides the token, the row must name the saved user 2, device type A and the saved city.
        assertEquals("A", row.get("devicetype").getAsString());
        assertEquals("Ahmedabad", row.get("cityname").getAsString());
    }

    /**
     * Returns right after the tap, so callers that need the server's answer wait for it
     * themselves, for example through started.
     */
    private static SignInActivity signIn(String email, String pin) {
        SignInActivity signIn = launch(SignInActivity.class);
        ((EditText) signIn.findViewById(R.id.editext_email)).setText(email);
        ((EditText) signIn.findViewById(R.id.editext_pin)).setText(pin);
        tap(signIn, R.id.buttonSignIn);
        return signIn;
    }

    /**
     * again fills the confirmation field, so a test can pass a PIN that differs from it.
     */
    private static SignUpNew signUp(String email, String pin, String again) {
        SignUpNew signUp = launch(SignUpNew.class);
        ((EditText) signUp.findViewById(R.id.ed_email)).setText(email);
        ((EditText) signUp.findViewById(R.id.ed_pin)).setText(pin);
        ((EditText) signUp.findViewById(R.id.ed_Confiremed_pin)).setText(again);
        tap(signUp, R.id.buttonSignUp);
        return signUp;
    }

    /** Picks India's code, types the number, asks for the code, types it and signs in. */
    private static PhoneLoginActivity phoneLogin(String number) throws Exception {
        final PhoneLoginActivity login = launch(PhoneLoginActivity.class);
        tap(login, R.id.textViewPAIPhone);
        AlertDialog codes = (AlertDialog) ShadowDialog.getLatestDialog();
        // Scans every country code in the dialog and clicks each entry starting with (IN); the
        // assertion below confirms that +91 was chosen.
        for (int i = 0; i < codes.getListView().getCount(); i++) {
            if (codes.getListView().getItemAtPosition(i).toString().startsWith("(IN)")) {
                codes.getListView().performItemClick(null, i, i);
            }
        }
        assertEquals("+91", text(login, R.id.textViewPAIPhone));
        ((EditText) login.findViewById(R.id.editTextPAIPhone)).setText(number);
        tap(login, R.id.textViewPAIAuthInNumber);
        // The code field shows only once the number step has gone through, so this waits before
        // typing the code.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.findViewById(R.id.editTextPAICode).isShown();
            }
        });
        ((EditText) login.findViewById(R.id.editTextPAICode)).setText("123456");
        // The second tap on the same button submits the code.
        tap(login, R.id.textViewPAIAuthInNumber);
        return login;
    }

    /** Waits for the screen to start its next one. */
    private static Intent started(final Activity activity) throws Exception {
        // A one-element array lets the anonymous Callable hand its result out, since it can only
        // capture final locals.
        final Intent[] found = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                found[0] = next(activity);
                return found[0] != null;
            }
        });
        return found[0];
    }

    private static SignUpRes user() {
        // The user the app saved on the device; tests expect null after a refused sign-in or
        // sign-up.
        return AppUtill.getUserDetailsPOJO(RuntimeEnvironment.getApplication());
    }
}
