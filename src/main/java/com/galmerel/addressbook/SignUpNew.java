/*
 * Registers a new user with an e-mail or phone and a confirmed PIN. The button handler validates
 * the three fields, focusing the first wrong one and toasting its message. signUpStart then posts
 * the details to the signup endpoint. A "true" reply stores the user details and leaves the
 * dashboard as the remaining screen, while a "false" reply shows the server's message in an alert.
 */
package com.galmerel.addressbook;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TypefaceSpan;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.galmerel.addressbook.activity.NewDashBoard;
import com.galmerel.addressbook.inteface.ServiceCallBack;
import com.galmerel.addressbook.model.SignUpRes;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class SignUpNew extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up_new);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        try {
            SpannableString s = new SpannableString(getString(R.string.SignUp));
            s.setSpan(new TypefaceSpan("defaultfont.otf"), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            getSupportActionBar().setTitle(s);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Declared final so the click listener below can read them.
        final   EditText ed_email=(EditText) findViewById(R.id.ed_email);
        final  EditText ed_pin=(EditText) findViewById(R.id.ed_pin);
        final  EditText ed_Confiremed_pin=(EditText) findViewById(R.id.ed_Confiremed_pin);

        findViewById(R.id.buttonSignUp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // msg stays empty only when every check passes and the request has been sent.
                // Every other branch sets it and moves focus to the failing field.
                String msg="";
                if(ed_email.getText().toString().trim().length()==0){
                    msg="Email or Phone Required";
                    ed_email. requestFocus();
                }else if(!isValidEmailOrPhone(ed_email.getText().toString())){
                    msg="Email or Phone is not valid";
                    ed_email. requestFocus();
                }
                else if(ed_pin.getText().toString().trim().length()==0){
                    msg="PIN Required";
                    ed_pin.requestFocus();
                }else if(ed_pin.getText().toString().trim().length()<4){
                    msg="4 digit PIN Required";
                    ed_pin.requestFocus();
                }else if(!ed_pin.getText().toString().equalsIgnoreCase(ed_Confiremed_pin.getText().toString())){
                    msg="PIN is not same";
                    ed_Confiremed_pin.requestFocus();
                }else {

                    AppUtill.hideKeyboard(SignUpNew.this);
                    signUpStart(ed_email.getText().toString().trim(),ed_pin.getText().toString().trim());

                }

                if(msg.trim().length()>0){
                    AppUtill.customToast(SignUpNew.this, msg, "false");
                }


            }
        });


    }

    // Accepts either a valid e-mail address or a 10-character phone number
    private boolean isValidEmailOrPhone(String target) {
        if (TextUtils.isEmpty(target)) {
            return false;
        } else {
            // Text containing "@" must match the platform's e-mail pattern. Anything else is
            // accepted when its trimmed length is exactly 10, so "0123456789" passes and "12345"
            // fails.
            if(target.contains("@")){
            return android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
            }else {
                if(target.trim().length()==10){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Sends the details and handles the reply in the callback, which dismisses the dialog first so
     * it closes on any reply.
     */
    private  void  signUpStart(String email,String pin){
       // Every space is removed from the e-mail or phone before it is sent with the PIN.
       email= email.replaceAll(" ", "");

        final ProgressDialog pd = ProgressDialog.show(this, "", "Loading...");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("email", email);
            jsonObject.put("pin", pin);
        } catch (JSONException e) {
            // A failed put is only logged, and the request is still sent.
            e.printStackTrace();
        }
        AppUtill.getJsonWithHTTPPost(SignUpNew.this, 1, new ServiceCallBack() {

            @Override
            public void serviceCallback(int requestCode, JSONObject response) {
                pd.dismiss();
                try {
                    if (response != null) {
                        if (response.getString("status").equalsIgnoreCase("true")) {
                            Gson gson = new Gson();
                            SignUpRes model = gson.fromJson(response.toString(), SignUpRes.class);
                            AppUtill.setUserDetailsPOJO(model, SignUpNew.this);
                            // As in sign-in, finishAffinity plus finishing the stored
                            // MainLoginActivity leaves the dashboard as the remaining screen.
                            finishAffinity();
                            startActivity(new Intent(SignUpNew.this,NewDashBoard.class));
                            if(MainLoginActivity.mainLoginActivity!=null){
                                MainLoginActivity.mainLoginActivity.finish();
                            }

                        } else if (response != null && response.getString("status").equalsIgnoreCase("false")) {
                            // optString returns an empty string when "message" is missing, so the
                            // alert appears only for a non-empty message. A status other than
                            // "true" or "false" gives no feedback.
                            String message = response.optString("message");
                            if (message != null && message.length() > 0) {
                                AppUtill.alertWithOk(SignUpNew.this, message);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, "https://api.addressbook.example/V2/service.php?action=signup", jsonObject);
   }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow behaves like the back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }



}
