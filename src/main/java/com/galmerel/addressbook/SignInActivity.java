/*
 * Signs a user in with an e-mail or phone and a PIN. The click handler checks the fields and posts
 * them to the login endpoint. On a successful reply it stores the returned user details and opens
 * the dashboard, finishing the screens behind it. Local validation failures appear as a toast, and
 * server-side failures appear in an alert.
 */
package com.galmerel.addressbook;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TypefaceSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.galmerel.addressbook.activity.NewDashBoard;
import com.galmerel.addressbook.inteface.ServiceCallBack;
import com.galmerel.addressbook.model.SignUpRes;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class SignInActivity extends AppCompatActivity implements View.OnClickListener{
private  EditText editext_pin;
private EditText editext_email;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        editext_pin=(EditText) findViewById(R.id.editext_pin);
        editext_email=(EditText)findViewById(R.id.editext_email);
        // The activity itself handles the sign-in button through onClick.
        findViewById(R.id.buttonSignIn).setOnClickListener(this);
        try {
            SpannableString s = new SpannableString(getString(R.string.SignIn));
            s.setSpan(new TypefaceSpan("defaultfont.otf"), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            getSupportActionBar().setTitle(s);
        } catch (Exception e) {
            e.printStackTrace();
        }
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

    @Override
    public void onClick(View view) {

        // Checks run in order and stop at the first failure: empty e-mail or phone, then empty
        // PIN, then a PIN under 4 characters. Only the e-mail is trimmed, so the PIN length counts
        // spaces.
        if(view.getId()== R.id.buttonSignIn){

            AppUtill.hideKeyboard(SignInActivity.this);

            String email=editext_email.getText().toString().trim();
            String pin=editext_pin.getText().toString();

            if(email==null || email.length()==0){
                AppUtill.customToast(SignInActivity.this, "Email or Phone Required", "FALSE");
            }else if(pin.length()==0){
                AppUtill.customToast(SignInActivity.this, "PIN Required", "FALSE");
            }else if(pin.length()<4){
                AppUtill.customToast(SignInActivity.this, "4 digit PIN Required", "FALSE");
            }else {

            // The dialog is shown before the request is built. It is closed by the reply callback,
            // or by the catch below if building the JSON fails.
            final ProgressDialog pd = ProgressDialog.show(this, "", "Loading...");
            JSONObject jsonObject = new JSONObject();

                try {
                    jsonObject.put("pin", pin);
                    jsonObject.put("email", email);


            AppUtill.getJsonWithHTTPPost(SignInActivity.this, 1, new ServiceCallBack() {

                @Override
                public void serviceCallback(int requestCode, JSONObject response) {
                    // Dismissed first so the dialog closes whatever the reply holds.
                    pd.dismiss();
                    if (response != null) {
                        try {
                            // The status is checked on the raw JSON and again on the parsed
                            // SignUpRes. The user is stored only when a result object is present.
                            if (response.getString("status").equalsIgnoreCase("true")) {
                                Gson gson = new Gson();
                                SignUpRes model = gson.fromJson(response.toString(), SignUpRes.class);
                                if (model.getStatus().equalsIgnoreCase("true")) {
                                    if (model.getResult() != null) {
                                        AppUtill.setUserDetailsPOJO(model, SignInActivity.this);
                                        // finishAffinity finishes this activity and those below it
                                        // in the task with the same affinity. The screen kept in
                                        // the static MainLoginActivity field is finished too, so
                                        // back does not return to sign-in.
                                        finishAffinity();
                                        startActivity(new Intent(SignInActivity.this, NewDashBoard.class));
                                        if(MainLoginActivity.mainLoginActivity!=null){
                                            MainLoginActivity.mainLoginActivity.finish();
                                        }
                                    }
                                }
                            } else {
                                // A missing "message" key makes getString throw JSONException,
                                // which is caught and only logged, so no alert appears.
                                String message = response.getString("message");
                                if(message!=null) {
                                    AppUtill.alertWithOk(SignInActivity.this, response.getString("message"));
                                    }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, "https://api.addressbook.example/V2/service.php?action=login", jsonObject);
            } catch (JSONException e) {
                // Reaching here means the request was never sent, so the dialog must be closed
                // here.
                e.printStackTrace();
                pd.dismiss();
            }






            }

        }
    }


}
