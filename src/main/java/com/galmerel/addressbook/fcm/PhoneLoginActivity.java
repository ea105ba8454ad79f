/*
 * Signs a user in by phone number with Firebase phone authentication, then registers that number
 * with a backend service and opens the next screen. A country-code list is loaded first and a
 * default entry is picked. The one action button works in two phases: it first sends an SMS code,
 * and once the code field is visible it verifies the typed code. The Firebase callbacks store the
 * verification id and resend token and switch the layout between the phases. A successful
 * credential sign-in triggers a JSON POST, and the response decides which activity opens next. The
 * selected country index, the verification id, the resend token, the shared progress dialog and
 * the in-progress flag are shared by all of these steps.
 */
package com.galmerel.addressbook.fcm;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.TypefaceSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmerel.addressbook.AppUtill;
import com.galmerel.addressbook.R;
import com.galmerel.addressbook.SplashActivity;
import com.galmerel.addressbook.activity.NewDashBoard;
import com.galmerel.addressbook.activity.StateSelectActivity;
import com.galmerel.addressbook.inteface.ServiceCallBack;
import com.galmerel.addressbook.model.CityVillage;
import com.galmerel.addressbook.model.SignUpRes;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;
import com.google.firebase.FirebaseTooManyRequestsException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneLoginActivity extends AppCompatActivity {

    /**
     * Bundle key under which onSaveInstanceState stores mVerificationInProgress, so that onStart
     * can send a fresh code after the activity is recreated.
     */
    private static final String KEY_VERIFY_IN_PROGRESS = "key_verify_in_progress";
    public static String MODULE = "PhoneLoginActivity";
    public static String TAG = "";

    private static final int STATE_INITIALIZED = 1;
    private static final int STATE_CODE_SENT = 2;
    private static final int STATE_VERIFY_FAILED = 3;
    private static final int STATE_VERIFY_SUCCESS = 4;
    private static final int STATE_SIGNIN_FAILED = 5;
    private static final int STATE_SIGNIN_SUCCESS = 6;

    /**
     * Type tag that showSpinnerArrayAlert hands back to setSpinnerSelection; only this value makes
     * setSpinnerSelection update the code label and index.
     */
    private static int SPINNER_US_CO = 8;
    private Activity mActivity;
    private Context mContext;

    private LinearLayout mPhoneLayout;
    private TextView mChangeCodeView;
    private TextView mResendCodeView;
    private Button mSignInView;
    private EditText mPhoneText;
    private EditText mCodeText;
    private TextView mPhoneCodeView;

    /**
     * Country entries; mCountryCodeArray holds one display string per entry at the same index, so
     * a dialog position maps straight to a list index.
     */
    private ArrayList<CountryCode> mCountryDataArrayList;
    private String[] mCountryCodeArray;

    /**
     * A single progress dialog shared by sending, resending and verifying; each outcome path is
     * responsible for dismissing it.
     */
    private ProgressDialog dialog;

    private FirebaseAuth mAuth;

    /**
     * True from the moment a code is requested until Firebase reports completion or failure;
     * onCodeSent does not clear it.
     */
    private boolean mVerificationInProgress = false;
    private String mVerificationId;
    private PhoneAuthProvider.ForceResendingToken mResendToken;
    private PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallbacks;

    /**
     * Both the code label and the change-code link open the picker; if the display array was never
     * built, the list is loaded again instead of showing an empty dialog.
     */
    private View.OnClickListener onCodeSpinnerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (mCountryCodeArray != null && mCountryCodeArray.length > 0) {
                String title = mContext.getResources().getString(R.string.txt_Code);
                showSpinnerArrayAlert(title, mCountryCodeArray, SPINNER_US_CO);
            } else {
                loadCountryCodes(true);
            }
        }
    };

    /**
     * Index of the chosen country in mCountryDataArrayList; it stays -1 until loadCountryCodes
     * picks a default.
     */
    private int mCodeSelect = -1;

    /**
     * Done or Go on the code keyboard simulates a button press, so it passes through the same
     * connectivity and validation checks as a tap.
     */
    private TextView.OnEditorActionListener onDoneActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
            if (i == EditorInfo.IME_ACTION_DONE || i == EditorInfo.IME_ACTION_GO) {
                mSignInView.performClick();
                return true;
            }
            return false;
        }
    };

    /**
     * Rebuilds the full number exactly as the sign-in button does and passes the token saved in
     * onCodeSent, which asks Firebase to send a new SMS.
     */
    private View.OnClickListener onResendClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            String countryCodeStr = "+" + mCountryDataArrayList.get(mCodeSelect).getPhoneCode();
            String phoneNumber = countryCodeStr + mPhoneText.getText().toString().trim();
            phoneNumber = phoneNumber.replace(" ", "");
            resendVerificationCode(phoneNumber, mResendToken);
        }
    };
    /**
     * Written by editFocusChangeListener; they tell the shared textWatcher which field's error to
     * clear.
     */
    private boolean hasPhoneFocused = false;
    private boolean hasCodeFocused = false;

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

        }

        // One watcher is attached to both fields, so the focus flags decide which error to clear;
        // only one is cleared per edit.
        @Override
        public void afterTextChanged(Editable editable) {
            if (hasPhoneFocused) {
                mPhoneText.setError(null);
            } else if (hasCodeFocused) {
                mCodeText.setError(null);
            }
        }
    };

    /**
     * The focus value b is not read, so the flags follow whichever field last reported a focus
     * change, whether it gained or lost focus. The cursor in the code field is moved to the end of
     * any existing text.
     */
    private View.OnFocusChangeListener editFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean b) {
            int id = view.getId();
            if (id == R.id.editTextPAICode) {
                hasPhoneFocused = false;
                hasCodeFocused = true;
                if (mCodeText.getText().length() > 0) {
                    mCodeText.setSelection(mCodeText.getText().length());
                }
            } else if (id == R.id.editTextPAIPhone) {
                hasPhoneFocused = true;
                hasCodeFocused = false;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_login);

        //Added to clear any existing authenticated user.
        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
        // Signing out first means a session left from an earlier login cannot satisfy this screen.
        firebaseAuth.signOut();

        if (savedInstanceState != null) {
            // Called here by hand because the framework's own restore call comes after onStart,
            // and onStart needs the saved flag to restart verification.
            onRestoreInstanceState(savedInstanceState);
        }

        // Must be set before initUI, which builds the progress dialog and reads resources through
        // mContext.
        mContext = this;
        mActivity = this;

        // initUI has to find the views before loadCountryCodes writes the default code label.
        // initPhoneAuth must create mAuth before onStart calls it.
        initUI();
        initPhoneAuth();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        try {
            SpannableString s = new SpannableString(getString(R.string.app_name));
            // Any failure while styling the title is caught and printed, so a missing font cannot
            // stop the screen from opening.
            s.setSpan(new TypefaceSpan("defaultfont.otf"), 0, s.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            getSupportActionBar().setTitle(s);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initPhoneAuth() {
        mAuth = FirebaseAuth.getInstance();

        mCallbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {

            @Override
            public void onVerificationCompleted(PhoneAuthCredential credential) {
                // This callback will be invoked in two situations:
                // 1 - Instant verification. In some cases the phone number can be instantly
                //     verified without needing to send or enter a verification code.
                // 2 - Auto-retrieval. On some devices Google Play services can automatically
                //     detect the incoming verification SMS and perform verification without
                //     user action.
                Log.d(TAG, "onVerificationCompleted:" + credential);

                // Auto-retrieval or instant verification ends the request without the user typing
                // a code, so the flag is cleared and sign-in goes ahead directly.
                mVerificationInProgress = false;

                signInWithPhoneAuthCredential(credential);
            }

            @Override
            public void onVerificationFailed(FirebaseException e) {
                // This callback is invoked in an invalid request for verification is made,
                // for instance if the the phone number format is not valid.

                if (dialog.isShowing()) {
                    dialog.dismiss();
                }

                Log.w(TAG, "onVerificationFailed", e);

                mVerificationInProgress = false;

                // Only these two exception types give feedback on screen; any other failure is
                // logged and the dialog is dismissed.
                if (e instanceof FirebaseAuthInvalidCredentialsException) {
                    // Invalid request
                    mPhoneText.setError("Invalid phone number.");
                } else if (e instanceof FirebaseTooManyRequestsException) {
                    // The SMS quota for the project has been exceeded
                    Snackbar.make(findViewById(android.R.id.content), "Quota exceeded.",
                            Snackbar.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCodeSent(String verificationId,
                                   PhoneAuthProvider.ForceResendingToken token) {
                // The SMS verification code has been sent to the provided phone number, we
                // now need to ask the user to enter the code and then construct a credential
                // by combining the code with a verification ID.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }

                Log.d(TAG, "onCodeSent:" + verificationId);

                // Save verification ID and resending token so we can use them later
                mVerificationId = verificationId;
                // Kept for verifyPhoneNumberWithCode, which needs the id, and for resending, which
                // needs the token; neither is written to the saved state.
                mResendToken = token;

                // Switches to the code phase: showing mCodeText is what makes the next button
                // press verify instead of send. The phone inputs are then disabled and greyed.
                mCodeText.setVisibility(View.VISIBLE);
                mResendCodeView.setVisibility(View.VISIBLE);
                mSignInView.setText(mContext.getResources().getString(R.string.verify_phone_auth).toUpperCase());
                // Update UI
                disableViews(mPhoneLayout, mPhoneCodeView, mPhoneText, mChangeCodeView);
            }
        };
    }

    private void initUI() {
        dialog = new ProgressDialog(mContext);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Not cancelable, so the user cannot dismiss it while a request is running; only the code
        // paths close it.
        dialog.setCancelable(false);

        //Input
        mPhoneText = (EditText) findViewById(R.id.editTextPAIPhone);
        mCodeText = (EditText) findViewById(R.id.editTextPAICode);

        //Label
        mPhoneCodeView = (TextView) findViewById(R.id.textViewPAIPhone);

        //Action
        mChangeCodeView = (TextView) findViewById(R.id.textViewPAIChangeCode);
        mSignInView = (Button) findViewById(R.id.textViewPAIAuthInNumber);
        mSignInView.setText(mContext.getResources().getString(R.string.txt_Send_code).toUpperCase());
        mResendCodeView = (TextView) findViewById(R.id.textViewPAIResendCode);

        //Layout
        mPhoneLayout = (LinearLayout) findViewById(R.id.linearLayoutPAIPhone);

        // Starting layout for the send phase: the code field and resend link stay hidden until
        // onCodeSent.
        mPhoneLayout.setVisibility(View.VISIBLE);
        mChangeCodeView.setVisibility(View.VISIBLE);
        mCodeText.setVisibility(View.GONE);
        mResendCodeView.setVisibility(View.GONE);

        //Load all available country codes.
        loadCountryCodes(true);

        //Register views listener
        setListener();
    }

    /**
     * Builds entries like "(IN) +91". The loop overwrites mCodeSelect on every match, so the last
     * entry whose bracketed, upper-cased name code contains IN becomes the default. That entry's
     * label is then shown with a leading space, for example " +91", and its index is stored.
     */
    private void loadCountryCodes(boolean isShowProgress) {
        mCountryDataArrayList = (ArrayList<CountryCode>) CountryCode.getLibraryMasterCountriesEnglish();

        if (mCountryDataArrayList != null && !mCountryDataArrayList.isEmpty()) {
            mCountryCodeArray = new String[mCountryDataArrayList.size()];
            String data;
            for (int i = 0; i < mCountryDataArrayList.size(); i++) {
                data = "(" + mCountryDataArrayList.get(i).getNameCode().toUpperCase() + ")";
                if (data.contains("IN"))
                    mCodeSelect = i;
                data += " +" + mCountryDataArrayList.get(i).getPhoneCode();
                mCountryCodeArray[i] = data;

            }

            setSpinnerSelection(" +" + mCountryDataArrayList.get(mCodeSelect).getPhoneCode(), SPINNER_US_CO, mCodeSelect);
        }
    }

    /**
     * Entries are chosen by tapping, and the dialog's one button only dismisses it. Tapping "(IN)
     * +91" gives the substring after the last ')', " +91", which is trimmed to "+91" and passed on
     * with the tapped position.
     */
    private void showSpinnerArrayAlert(String title, final String[] spinnerArray, final int spinnerType) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setCancelable(false);

        builder.setItems(spinnerArray, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String selectedString = spinnerArray[which];
                String code = selectedString.substring(selectedString.lastIndexOf(")") + 1);
                code = code.trim();
                setSpinnerSelection(code, spinnerType, which);
            }
        });

        builder.setTitle(title);
        builder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });

        builder.show();
    }

    /**
     * Other spinner types are ignored. An index of -1 updates the label but keeps the previous
     * mCodeSelect.
     */
    private void setSpinnerSelection(String selectedString, int whichSpinner, int selectedIndex) {
        if (whichSpinner == SPINNER_US_CO) {
            mPhoneCodeView.setText(selectedString);
            if (selectedIndex != -1)
                mCodeSelect = selectedIndex;
        }
    }

    private void setListener() {
        // With the code field hidden the press sends an SMS; with it visible it verifies the typed
        // code. For example, phone code 91 and the typed text "98765 43210" become "+9198765
        // 43210", and removing spaces gives "+919876543210".
        mSignInView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtill.printlog("JD", "1");
                if (AppUtill.isConnectingToInternet(mContext)) {
                    AppUtill.printlog("JD", "2");
                    if (validatePhoneNumber()) {
                        AppUtill.printlog("JD", "3");
                        String countryCodeStr = "+" + mCountryDataArrayList.get(mCodeSelect).getPhoneCode();
                        AppUtill.printlog("JD", "code" + countryCodeStr);
                        String phoneNumber = countryCodeStr + mPhoneText.getText().toString().trim();
                        AppUtill.printlog("JD", "phoneNumber" + phoneNumber);
                        phoneNumber = phoneNumber.replace(" ", "");
                        AppUtill.printlog("JD", "phoneNumber" + phoneNumber);
                        // In the code phase the number is still built and validated, but only the
                        // code and the saved verification id are used.
                        if (mCodeText.getVisibility() == View.VISIBLE) {
                            if (validatePhoneCode()) {
                                String code = mCodeText.getText().toString().trim();
                                verifyPhoneNumberWithCode(mVerificationId, code);
                            }
                        } else {
                            startPhoneNumberVerification(phoneNumber);
                        }
                    }
                }
            }
        });

        mResendCodeView.setOnClickListener(onResendClickListener);

        mPhoneText.addTextChangedListener(textWatcher);
        // Both watchers run on the phone field: the shared one clears errors and the second one
        // works on the typed number.
        mPhoneText.addTextChangedListener(new PhoneNumberTextWatcher(this.mPhoneText));

        mCodeText.addTextChangedListener(textWatcher);

        mPhoneText.setOnFocusChangeListener(editFocusChangeListener);
        mCodeText.setOnFocusChangeListener(editFocusChangeListener);

        mCodeText.setOnEditorActionListener(onDoneActionListener);

        mPhoneCodeView.setOnClickListener(onCodeSpinnerClickListener);
        mChangeCodeView.setOnClickListener(onCodeSpinnerClickListener);
    }

    /**
     * Only an empty string fails; text made only of whitespace passes here and is trimmed later by
     * the caller. On failure the error is shown, and focus and the keyboard move to the code
     * field.
     */
    private boolean validatePhoneCode() {
        String code = mCodeText.getText().toString();
        if (TextUtils.isEmpty(code)) {
            mCodeText.setFocusable(true);
            mCodeText.setError(mContext.getResources().getString(R.string.txt_Verification_Code_Required));
            mCodeText.requestFocus();
            AppUtill.showKeyboard(mCodeText, mContext);
            return false;
        }
        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the flag survives recreation. The verification id and token do not, which is why
        // onStart requests a fresh code rather than resuming.
        outState.putBoolean(KEY_VERIFY_IN_PROGRESS, mVerificationInProgress);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mVerificationInProgress = savedInstanceState.getBoolean(KEY_VERIFY_IN_PROGRESS);
    }

    @Override
    public void onStart() {
        super.onStart();
        mAuth.getCurrentUser();
        // Restart a verification that was in progress before the activity was recreated
        if (mVerificationInProgress && validatePhoneNumber()) {
            String countryCodeStr = "+" + mCountryDataArrayList.get(mCodeSelect).getPhoneCode();
            String phoneNumber = countryCodeStr + mPhoneText.getText().toString().trim();
            phoneNumber = phoneNumber.replace(" ", "");
            startPhoneNumberVerification(phoneNumber);
        }
    }

    /**
     * Same rule as validatePhoneCode: only an empty field fails, and on failure the error, focus
     * and keyboard go to the phone input.
     */
    private boolean validatePhoneNumber() {
        String phoneNumber = mPhoneText.getText().toString();
        if (TextUtils.isEmpty(phoneNumber)) {
            mPhoneText.setFocusable(true);
            mPhoneText.setError(mContext.getResources().getString(R.string.txt_Phone_Number_Required));
            mPhoneText.requestFocus();
            AppUtill.showKeyboard(mPhoneText, mContext);
            return false;
        }

        return true;
    }

    /**
     * Besides toggling the given views, both helpers recolour the phone text, black when enabled
     * and dark gray when disabled.
     */
    private void enableViews(View... views) {
        for (View v : views) {
            v.setEnabled(true);
        }
        mPhoneText.setTextColor(getResources().getColor(R.color.textColorBlack));
    }

    private void disableViews(View... views) {
        for (View v : views) {
            v.setEnabled(false);
        }
        mPhoneText.setTextColor(getResources().getColor(R.color.darkGray));
    }

    private void startPhoneNumberVerification(String phoneNumber) {
        dialog.setMessage(mContext.getResources().getString(R.string.txt_Sending_verification_code));
        dialog.show();
        // The 60-second value is the time allowed for automatic SMS retrieval. Passing this
        // activity binds the callbacks to its lifecycle.
        PhoneAuthProvider.getInstance().verifyPhoneNumber(
                phoneNumber, 60, TimeUnit.SECONDS, this, mCallbacks);

        // Set after the request is made so that onSaveInstanceState records it; it is cleared only
        // in onVerificationCompleted or onVerificationFailed.
        mVerificationInProgress = true;
    }

    private void verifyPhoneNumberWithCode(String verificationId, String code) {
        dialog.setMessage(mContext.getResources().getString(R.string.txt_Verifying_code));
        dialog.show();
        // The credential pairs the verification id stored in onCodeSent with the typed code; the
        // sign-in result closes the dialog.
        PhoneAuthCredential credential = PhoneAuthProvider.getCredential(verificationId, code);
        signInWithPhoneAuthCredential(credential);
    }

    private void resendVerificationCode(String phoneNumber,
                                        PhoneAuthProvider.ForceResendingToken token) {
        dialog.setMessage(mContext.getResources().getString(R.string.txt_Sending_verification_code));
        dialog.show();
        // Identical to the first request except for the token; it leaves mVerificationInProgress
        // unchanged.
        PhoneAuthProvider.getInstance().verifyPhoneNumber(
                phoneNumber,
                60,
                TimeUnit.SECONDS,
                this,
                mCallbacks,
                token);
    }

    private void signInWithPhoneAuthCredential(PhoneAuthCredential credential) {

        // Both automatic and manual verification end here. The listener is tied to this activity,
        // so it is dropped if the activity stops.
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            // Sign in success, register the number with the backend
                            Log.d(TAG, "signInWithCredential:success");
                            AppUtill.printlog("JD", "signInWithCredential");
                            task.getResult().getUser();
                            AppUtill.printlog("JD", "user");
                            if (AppUtill.isConnectingToInternet(mContext)) {
                                // The number is rebuilt from the current fields rather than passed
                                // in. The progress dialog stays up on this path because
                                // makeUserSigninUsingNumberAPICall dismisses it.
                                String countryCodeStr = "+" + mCountryDataArrayList.get(mCodeSelect).getPhoneCode();
                                String phoneNumber = countryCodeStr + mPhoneText.getText().toString().trim();
                                phoneNumber = phoneNumber.replace(" ", "");
                                makeUserSigninUsingNumberAPICall(phoneNumber);
                            } else {
                                AppUtill.toast(mContext, "Please Check Internet Connection");
                                dialog.dismiss();
                            }
                        } else {
                            // Sign in failed, display a message
                            Log.w(TAG, "signInWithCredential:failure", task.getException());
                            // Only an invalid-credential error marks the code field; every failure
                            // dismisses the dialog.
                            if (task.getException() instanceof FirebaseAuthInvalidCredentialsException) {
                                // The verification code entered was invalid
                                mCodeText.setError("Invalid code.");
                            }

                            dialog.dismiss();
                        }
                    }
                });
    }

    private void makeUserSigninUsingNumberAPICall(String phoneNumber) {
        // Replaces the shared dialog with a local one that belongs to this request, so the
        // callback can close it no matter what the response is.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        final ProgressDialog pd = ProgressDialog.show(this, "", "Loading...");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phoneno", "" + phoneNumber);
            jsonObject.put("customerid", "");
            // The body has phoneno and an empty customerid, and request id 1 comes back as what.
            // The callback first dismisses the local dialog.
            AppUtill.getJsonWithHTTPPost(this, 1, new ServiceCallBack() {
                @Override
                public void serviceCallback(int what, JSONObject jso) {
                    pd.dismiss();
                    try {
                        // getString throws JSONException if status is missing, and the catch below
                        // absorbs it; a null response does nothing beyond closing the dialog.
                        if (jso != null && jso.getString("status").equalsIgnoreCase("true")) {
                            Gson gson = new Gson();
                            SignUpRes signUpRes = gson.fromJson(jso.toString(), SignUpRes.class);
                            // The parsed response is stored as the user's details before any
                            // navigation, so the next screen can read it.
                            AppUtill.setUserDetailsPOJO(signUpRes, mContext);
                            String msg = jso.optString("message");
                            if (msg != null && msg.length() > 0) {
                            }

                            // Closes this activity and the ones below it in the task before the
                            // next screen is started.
                            finishAffinity();

                            // A confirmed value of "1" goes to the dashboard when a saved city has
                            // a real name (not null and not the text "null"), otherwise to state
                            // selection; any other value reopens the splash screen.
                            if (signUpRes.getResult().getUser().getConfirmed().equals("1")) {

                                CityVillage cv = AppUtill.getUserSelectedCity(PhoneLoginActivity.this);
                                if (cv != null && cv.getName() != null && !cv.getName().equalsIgnoreCase("null")) {
                                    Intent i = new Intent(PhoneLoginActivity.this, NewDashBoard.class);
                                    startActivity(i);
                                    overridePendingTransition(android.R.anim.fade_in,
                                            android.R.anim.fade_out);
                                    finish();
                                } else {
                                    Intent i = new Intent(PhoneLoginActivity.this, StateSelectActivity.class);
                                    startActivity(i);
                                    finish();
                                }
                            } else {
                                startActivity(new Intent(PhoneLoginActivity.this, SplashActivity.class));
                            }
                        } else if (jso != null && jso.getString("status").equalsIgnoreCase("false")) {
                            String msg = jso.optString("message");
                            if (msg != null && msg.length() > 0)
                                AppUtill.alertWithOk(mContext, msg);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, "https://addressbook.example/V2/service.php?action=signupiphone", jsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void signOut() {
        mAuth.signOut();
    }

    public void showAppAlert(Context context, final Activity act, String msg) {

        // Writes the shared static TAG, which the Firebase callbacks also use when logging.
        TAG = "showAppAlert";
        Log.d(MODULE, TAG + " called.");

        try {
            AlertDialog.Builder alert = new AlertDialog.Builder(context);

            alert.setMessage(msg);

            // OK closes the dialog, signs out of Firebase and finishes this activity.
            alert.setPositiveButton(context.getResources().getString(R.string.txt_OK), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                    signOut();
                    finish();
                }
            });

            AlertDialog alertDialog = alert.create();
            alertDialog.show();
        } catch (Exception e) {
            // Any exception while building or showing the dialog is logged rather than thrown.
            Log.e(MODULE, TAG + ", Exception occurs " + e);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // The toolbar's up arrow follows the same path as the back key, so the keyboard is
            // hidden there too.
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Hides the soft keyboard before the default back handling finishes the activity.
        AppUtill.hideKeyboard(this);
        super.onBackPressed();
    }
}
