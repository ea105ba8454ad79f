/*
 * Shows the full details of one job vacancy or candidate resume, and lets its owner edit or delete
 * it. The caller passes the record as JSON in the "JobData" extra. onCreate parses it into the
 * shared data field and works out its type. initUi binds views and listeners, then, when online,
 * asks the server for fresh details; the callback replaces data and calls setUiData, which fills
 * and hides rows. Edit opens AddJobActivity for a result, and onActivityResult redraws from the
 * returned JSON. Delete posts to the server and finishes with the record type as the result.
 */
package com.galmerel.addressbook.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TypefaceSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galmerel.addressbook.AppUtill;
import com.galmerel.addressbook.R;
import com.galmerel.addressbook.adapter.JobImgPagerAdapter;
import com.galmerel.addressbook.inteface.ServiceCallBack;
import com.galmerel.addressbook.model.SignUpRes;
import com.galmerel.addressbook.model.pojo.JobDetailResPojo;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

public class JobDetailsActivity extends AppCompatActivity
{
    private Context mContext;

    private CollapsingToolbarLayout collapsingToolbarLayout = null;
    private LinearLayout mDotsLayout;
    private RelativeLayout relNameLayout;
    private LinearLayout linJobDescr,lin_address,linWebSite,linMobile,linEmail,linCompName;
    /**
     * Record currently shown. It is replaced by the server response and by the edit result, and
     * every click handler reads it when the click happens rather than when the listener is set.
     */
    private JobDetailResPojo.Result data;
    private FloatingActionButton fab_edit;
    private Button dltButton;

    private TextView txtName,txtJobTitle,txtJobCategory,txtCompName,txtJobType,txtJobDescr,txtMinSal,txtMaxSal,txtExp,
            txtCity,txtAddress,txtWebSite,txtMobileNumber,txtEmail;
    /**
     * Request code for the edit screen; onActivityResult only handles results carrying this code.
     */
    public static final int EDIT_JOB_REQUEST_CODE=1210;
    /**
     * Holds "vacancy", "resume" or stays empty when the type is missing or unknown; it picks the
     * toolbar title, the delete prompt and the "Type" extra returned after a delete.
     */
    private String strjobType="";
    /**
     * Initial photo page from the "POS" extra, default 0, applied each time the image pager is
     * rebound.
     */
    private int positon=0;
    private RelativeLayout relAttachedResume;
    private ImageView imgAttachedResume;
    private TextView txtAttachedResumeFileNm,tvExpLable,tvSalLable;
    /*Photo Swipe*/
    private ViewPager mPhotoPager;
    private ImageLoader mImageLoader;
    private DisplayImageOptions mOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_details);
        mContext=this;
        // Gson returns null for a null string, so a missing extra leaves data null; the type check
        // below guards for that.
        data=new Gson().fromJson(getIntent().getStringExtra("JobData"),JobDetailResPojo.Result.class);

        // Matching ignores case, so "Vacancy" becomes "vacancy"; any other value leaves strjobType
        // empty.
        if(data!=null && data.getJobtype() !=null){
            if (data.getJobtype().equalsIgnoreCase("vacancy"))
            {
                strjobType="vacancy";
            }else if (data.getJobtype().equalsIgnoreCase("resume")){
                strjobType="resume";
            }
        }
        positon=getIntent().getIntExtra("POS",0);

        initUi();
    }

    private void initUi(){

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Up navigation enabled here is handled in onOptionsItemSelected, which maps
        // android.R.id.home to back.
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        collapsingToolbarLayout = (CollapsingToolbarLayout)findViewById(R.id.collapse_toolbar_layout);
        // Resume records get the candidate title, and everything else gets the job detail string;
        // a failure while styling the title is printed and does not stop the rest of initUi.
        try {

            String strTitle=getString(R.string.txt_job_dtl);
            if(strjobType.equalsIgnoreCase("resume")){
                strTitle="Candidate Detail";
            }
            SpannableString s = new SpannableString(strTitle);
            // TypefaceSpan takes a font family name string and spans the whole title, from 0 to
            // its length.
            s.setSpan(new TypefaceSpan("defaultfont.otf"), 0, s.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            collapsingToolbarLayout.setTitle(s);
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        // The loader is handed to the pager adapter when images are bound in setUiData.
        mImageLoader= AppUtill.getImageLoader(JobDetailsActivity.this);
        mOptions= AppUtill.getDisplayOptions(JobDetailsActivity.this);

        mPhotoPager=(ViewPager)findViewById(R.id.viewpager_compprofile);
        mDotsLayout=(LinearLayout)findViewById(R.id.linearLayoutAuthDots_compprofile);
        txtName=(TextView)findViewById(R.id.tv_name);
        txtJobTitle=(TextView)findViewById(R.id.tv_jobtitle);
        txtJobCategory=(TextView)findViewById(R.id.tv_jobcategory);
        txtJobDescr=(TextView)findViewById(R.id.tv_jobdescr);
        txtJobType=(TextView)findViewById(R.id.tv_jobtype);
        txtCompName=(TextView)findViewById(R.id.tv_compName);
        tvExpLable=(TextView)findViewById(R.id.tv_jobexp);
        txtExp=(TextView)findViewById(R.id.tv_Exp);
        tvSalLable=(TextView)findViewById(R.id.tv_jobsalary);
        txtMinSal=(TextView)findViewById(R.id.tv_minSal);
        txtMaxSal=(TextView)findViewById(R.id.tv_maxSal);
        txtCity=(TextView)findViewById(R.id.tv_city);
        txtAddress=(TextView)findViewById(R.id.tv_address);
        txtWebSite=(TextView)findViewById(R.id.tv_website);
        txtMobileNumber=(TextView)findViewById(R.id.tv_mobile);
        txtEmail=(TextView)findViewById(R.id.tv_email);
        fab_edit=(FloatingActionButton)findViewById(R.id.fab_edit);
        dltButton=(Button)findViewById(R.id.deleteJob);

        relNameLayout=(RelativeLayout)findViewById(R.id.rel_name);
        linJobDescr=(LinearLayout)findViewById(R.id.lin_jobdescr);
        lin_address=(LinearLayout)findViewById(R.id.lin_address);
        linWebSite=(LinearLayout)findViewById(R.id.lin_website);
        linMobile=(LinearLayout)findViewById(R.id.lin_mobile);
        linEmail=(LinearLayout)findViewById(R.id.lin_email);
        linCompName=(LinearLayout)findViewById(R.id.lin_compName);
        relAttachedResume=(RelativeLayout)findViewById(R.id.rel_attached_resume);
        txtAttachedResumeFileNm=(TextView)findViewById(R.id.tv_resumefilenm);
        imgAttachedResume=(ImageView)findViewById(R.id.img_attached_resume);



        // Listeners are attached before any data arrives because they read the data field only at
        // click time.
        setOnClick();
        // When offline no request is sent, so setUiData never runs and the views keep their layout
        // defaults, including the layout visibility of the edit and delete buttons.
        if (AppUtill.isConnectingToInternet(mContext)){
            getJobDetail(data.getJobid());
        }
    }
    /**
     * Posts {"jobid": id} with request code 1 and a progress dialog; on a true status the first
     * result replaces data and the screen is redrawn.
     */
    private void getJobDetail(String jobid){
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("jobid",jobid);

            final ProgressDialog pd=ProgressDialog.show(this,"","Loading...");
            if(!pd.isShowing()){
                pd.show();
            }
            AppUtill.getJsonWithHTTPPost(JobDetailsActivity.this, 1, new ServiceCallBack() {

                @Override
                public void serviceCallback(int requestCode, JSONObject json) {

                    // Dismissed before any checks, so a null or failed response does not leave the
                    // dialog on screen.
                    pd.dismiss();
                    if (json != null) {
                        try {
                            // Status is compared as text, so "TRUE" and "true" both count as
                            // success.
                            if (json.getString("status").equalsIgnoreCase("true"))
                            {
                                JobDetailResPojo resPojo = new Gson().fromJson(json.toString(), JobDetailResPojo.class);
                                data = resPojo.getResult().get(0);
                                setUiData();

                            } else  if (json.getString("status").equalsIgnoreCase("false")){
                                // optString gives an empty string when "message" is absent, so in
                                // that case no alert is shown.
                                String msg = json.optString("message");
                                if(msg!=null && msg.length()>0){
                                    AppUtill.alertWithOk(JobDetailsActivity.this, msg);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, "https://service.example/api/V2/service.php?action=getjobdetails", jsonObject);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }catch(Exception e){e.printStackTrace();}
    }
    /**
     * Redraws the whole screen from data; it is called after the fetch and again after an edit, so
     * it must reset anything an earlier call may have hidden.
     */
    private void setUiData() {

        if(data!=null) {
            // Edit and delete appear only when the logged-in user's id matches the record's
            // userid, ignoring case; with no stored user both stay hidden.
            SignUpRes signUpRes = AppUtill.getUserDetailsPOJO(mContext);
            if(signUpRes!=null && signUpRes.getResult().getUser().getId().equalsIgnoreCase(data.getUserid())){
                fab_edit.setVisibility(View.VISIBLE);
                dltButton.setVisibility(View.VISIBLE);
            }else{
                fab_edit.setVisibility(View.GONE);
                dltButton.setVisibility(View.GONE);
            }

            // A redraw after an edit first shows every optional row and the dots again.
            for (View row : new View[]{mDotsLayout, findViewById(R.id.lin_salarydtl), findViewById(R.id.tv_minSal_label), txtMinSal,
                    findViewById(R.id.tv_maxSal_label), txtMaxSal, linCompName, linJobDescr, lin_address, linWebSite, linMobile, linEmail}) {
                // Later steps only ever hide rows, so without this reset a row hidden for an empty
                // field would stay hidden after an edit fills that field.
                row.setVisibility(View.VISIBLE);
            }

            // A new adapter is built from the image list on each redraw; the dots row is cleared
            // first because addDotsUI only appends.
            if (data.getImagedata()!=null && data.getImagedata().size()>0)
            {
                JobImgPagerAdapter adapter = new JobImgPagerAdapter(mContext, data.getImagedata(), mImageLoader);
                mPhotoPager.setAdapter(adapter);
                mPhotoPager.addOnPageChangeListener(mPhotoChangeListener);
                mDotsLayout.removeAllViews();
                // Dots are drawn only for two or more images; for example, three images give three
                // dots with the first selected, while one image leaves the row empty but visible.
                if(data.getImagedata().size()>1) {
                    addDotsUI(0, data.getImagedata().size());
                }
                // When positon differs from the page already shown, the pager reports a page
                // selection and the listener redraws the dots with that page selected.
                mPhotoPager.setCurrentItem(positon);
            }else {
                mDotsLayout.removeAllViews();
                // INVISIBLE rather than GONE keeps the space the dots take, so the layout does not
                // shift when there are no photos.
                mDotsLayout.setVisibility(View.INVISIBLE);
            }

            if(data.getJobtype()!=null && !data.getJobtype().trim().equals("")){
                if(data.getJobtype().equalsIgnoreCase("vacancy")){
                    strjobType="vacancy";
                    // Vacancies show a range, for example a minimum of 2 and a maximum of 5 gives
                    // "2 To 5 years"; the person-name row is hidden.
                    txtExp.setText(data.getMinExpirence()+" To "+data.getMaxExpirence()+" years");
                    relNameLayout.setVisibility(View.GONE);
                    // A salary counts only when it is non-null, not "0" and not empty; "15000"
                    // shows "15000 Rs.", while "0" hides both label and value.
                    if(data.getMinsalary()!=null && !data.getMinsalary().equals("0") && !data.getMinsalary().equals("")) {
                        ((TextView)findViewById(R.id.tv_minSal_label)).setText("Min : ");
                        txtMinSal.setText(data.getMinsalary()+" Rs.");
                    }else{
                        findViewById(R.id.tv_minSal_label).setVisibility(View.GONE);txtMinSal.setVisibility(View.GONE);
                    }
                    if(data.getMaxsalary()!=null && !data.getMaxsalary().equals("0")&& !data.getMaxsalary().equals("")) {
                        ((TextView)findViewById(R.id.tv_maxSal_label)).setText("Max : ");
                        txtMaxSal.setText(data.getMaxsalary()+" Rs.");
                    }else{
                        findViewById(R.id.tv_maxSal_label).setVisibility(View.GONE);txtMaxSal.setVisibility(View.GONE);
                    }
                    if (txtMinSal.getText().equals("") && txtMaxSal.getText().equals("")){
                        findViewById(R.id.lin_salarydtl).setVisibility(View.GONE);
                    }
                }
                else if(data.getJobtype().equalsIgnoreCase("resume"))
                {
                    ((TextView)findViewById(R.id.tv_jobtitle_label)).setText("Resume Title");
                    ((TextView)findViewById(R.id.tv_compnm_label)).setText("Current Employer");
                    // Resumes reuse the vacancy layout with relabelled rows: title, employer, a
                    // single experience value and current versus expected salary.
                    strjobType="resume";

                    // The name row is shown only for a non-empty name and is otherwise removed
                    // from the layout.
                    if(data.getName()!=null && !data.getName().equals("")){
                        relNameLayout.setVisibility(View.VISIBLE);
                        txtName.setText(data.getName());
                    }else{
                        relNameLayout.setVisibility(View.GONE);
                    }

                    tvExpLable.setText("Current Experience");
                    // Only the minimum experience is used for resumes, so 3 gives "3 years".
                    txtExp.setText(data.getMinExpirence()+" years");
                    tvSalLable.setText("Monthly salary");
                    // Same rule as for vacancies: a minimum salary that is null, "0" or empty
                    // hides the current-salary label and value.
                    if(data.getMinsalary()!=null && !data.getMinsalary().equals("0") && !data.getMinsalary().equals("")) {
                        ((TextView)findViewById(R.id.tv_minSal_label)).setText("Current salary : ");
                        txtMinSal.setText(data.getMinsalary()+" Rs.");
                    }else{
                        findViewById(R.id.tv_minSal_label).setVisibility(View.GONE);txtMinSal.setVisibility(View.GONE);
                    }
                    // Same rule again: an absent, "0" or empty maximum salary hides the
                    // expected-salary label and value.
                    if(data.getMaxsalary()!=null && !data.getMaxsalary().equals("0") && !data.getMaxsalary().equals("")) {
                        ((TextView)findViewById(R.id.tv_maxSal_label)).setText("Expected salary : ");
                        txtMaxSal.setText(data.getMaxsalary()+" Rs.");
                    }else{
                        findViewById(R.id.tv_maxSal_label).setVisibility(View.GONE);txtMaxSal.setVisibility(View.GONE);
                    }

                    if (txtMinSal.getText().equals("") && txtMaxSal.getText().equals("")){
                        findViewById(R.id.lin_salarydtl).setVisibility(View.GONE);
                    }

                }
            }

            // Category, title and city below are set without any empty check, so their rows always
            // stay visible.
            txtJobCategory.setText(data.getCategoryname());
            txtJobTitle.setText(data.getJobtitle());
            // Company name is not trimmed, so a value of only spaces is still shown; an empty or
            // null one hides its row.
            if (data.getCompanyname() !=null && !data.getCompanyname().equals("")) {
                txtCompName.setText(data.getCompanyname());
            }else
            {
                linCompName.setVisibility(View.GONE);
            }
            // Unlike the other optional fields, a blank time category hides nothing and leaves the
            // text as it was.
            if (data.getJobTimeCategory() !=null && !data.getJobTimeCategory().trim().equals("")) {
                txtJobType.setText(data.getJobTimeCategory());
            }if(data.getDescription()!=null && !data.getDescription().trim().equals("")){
                txtJobDescr.setText(data.getDescription());
            } else{
                linJobDescr.setVisibility(View.GONE);
            }

            txtCity.setText(data.getCity());

            // Address, website, phone and email share one rule: shown when non-null and non-empty,
            // without trimming, otherwise their row is hidden.
            if(data.getAddress()!=null && !data.getAddress().equals("")){
                txtAddress.setText(data.getAddress());
            } else{
                lin_address.setVisibility(View.GONE);
            }
            if(data.getWebsite()!=null && !data.getWebsite().equals("")){
                txtWebSite.setText(data.getWebsite());
            } else{
                linWebSite.setVisibility(View.GONE);
            }
            if(data.getPhoneno()!=null && !data.getPhoneno().equals("")){
                txtMobileNumber.setText(data.getPhoneno());
            } else{
                linMobile.setVisibility(View.GONE);
            }
            if(data.getEmail()!=null && !data.getEmail().equals("")){
                txtEmail.setText(data.getEmail());
            } else{
                linEmail.setVisibility(View.GONE);
            }
            // Runs after every redraw, so a pending or rejected record shows its notice again
            // after the fetch and after each edit.
            showAprovedInfoDialog();

        }
    }

    /**
     * Appends dotsLength dots, marking index mCurrentPosition as selected; callers must clear the
     * row first or the dots would double.
     */
    private void addDotsUI(int mCurrentPosition, int dotsLength) {

        LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        for(int i = 0; i < dotsLength; i++)
        {
            View dotView = inflater.inflate(R.layout.layout_dot_image, null, false);
            ImageView mDotsImageView = (ImageView) dotView.findViewById(R.id.imageViewEDCircle);
            // getDimension returns pixels as a float; the cast truncates it, for example 4.5
            // becomes 4.
            int padding = (int) mContext.getResources().getDimension(R.dimen.Padding_Half);
            mDotsImageView.setPadding(padding, padding, padding, padding);
            if (i == mCurrentPosition)
            {
                mDotsImageView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.dot_circle_select));
            }
            else
            {
                mDotsImageView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.dot_circle_unselect));
            }
            mDotsLayout.addView(dotView);
        }

    }



    /**
     * Rebuilds the whole dot row on each page change, sized from the current image list in data.
     */
    private ViewPager.OnPageChangeListener mPhotoChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {

            if (mDotsLayout != null) {
                mDotsLayout.removeAllViews();
                addDotsUI(position, data.getImagedata().size());
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Status "0" shows the under-review notice and "2" the rejection notice; any other status
     * shows nothing.
     */
    private void showAprovedInfoDialog(){


        if (data.getStatus().equalsIgnoreCase("0"))
        {
            AppUtill.alertWithOk(JobDetailsActivity.this,"Your Job profile is under review.\nOnce it will approve by admin it will display in addressbook.");
        }else if (data.getStatus().equalsIgnoreCase("2")){
            AppUtill.alertWithOk(JobDetailsActivity.this,"Your Job profile is rejected by admin.\nKindly fill all details properly or contact admin.");
        }
    }
    private void setOnClick(){

        // The image and the file-name label use the same handler: a non-empty resume value is
        // appended as is to a web document viewer address and opened with a view intent typed
        // text/html.
        imgAttachedResume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!data.getResume().equals("")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.parse("https://docs.google.com/viewer?url="+data.getResume()), "text/html");
                    startActivity(intent);
                }
            }
        });
        txtAttachedResumeFileNm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!data.getResume().equals("")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.parse("https://docs.google.com/viewer?url="+data.getResume()), "text/html");
                    startActivity(intent);
                }
            }
        });



        // Sends the current record back as JSON under "JobDetailData", with its type and user id;
        // the edit screen is expected to reply with "JobData".
        fab_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(data!=null) {

                    Intent intent = new Intent(mContext,AddJobActivity.class);
                    intent.putExtra("JobDetailData",new Gson().toJson(data));
                    // Only the two known types set "Type"; any other job type sends the intent
                    // without it.
                    if (data.getJobtype().equalsIgnoreCase("vacancy")){
                        intent.putExtra("Type","vacancy");
                    }else if (data.getJobtype().equalsIgnoreCase("resume")){
                        intent.putExtra("Type","resume");
                    }

                    intent.putExtra("UserId", data.getUserid());
                    startActivityForResult(intent,EDIT_JOB_REQUEST_CODE);
                }
            }
        });

        // Deletion always goes through a confirmation dialog first.
        dltButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showJobDeleteConfirmation();
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Respond to the action bar's Up/Home button
        if (item.getItemId() == android.R.id.home)
        {
            onBackPressed();

            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Any type other than vacancy, including an empty one, gets the resume prompt; "No" has no
     * listener, so it only closes the dialog.
     */
    private void showJobDeleteConfirmation(){

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.Delete_Job));

        if (strjobType.equalsIgnoreCase("vacancy")){
            builder.setMessage(getString(R.string.AreYousurewantToDltJob));
        }else{
            builder.setMessage(getString(R.string.AreYousurewantToDltResume));
        }

        builder.setPositiveButton(getString(android.R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(data!=null){
                    deleteJob(data.getJobid());
                }
            }
        });
        builder.setNegativeButton(getString(android.R.string.no), null);

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * The parameter data shadows the field, hence this.data. A null result intent, for example
     * after backing out of the edit screen, throws inside the try before the assignment, so the
     * old record stays shown.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==EDIT_JOB_REQUEST_CODE){
            try {
                this.data=new Gson().fromJson(data.getStringExtra("JobData"),JobDetailResPojo.Result.class);
                setUiData();


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts {"jobid": id} with no progress dialog. On success it shows the server message, returns
     * RESULT_OK with the record type so the caller knows which list changed, and closes.
     */
    private void deleteJob(String jobid){

        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("jobid",jobid);

            AppUtill.getJsonWithHTTPPost(JobDetailsActivity.this, 1, new ServiceCallBack() {
                @Override
                public void serviceCallback(int requestCode, JSONObject json) {

                    if (json != null) {
                        try {

                            // getString throws when "message" is absent; that is caught below, so
                            // nothing is shown and the screen stays open.
                            String message=json.getString("message");
                            if (json.getString("status").equalsIgnoreCase("true"))
                            {
                                if (message!=null){
                                    Toast.makeText(mContext,message,Toast.LENGTH_SHORT).show();
                                }
                                Intent intent=new Intent();
                                intent.putExtra("Type",strjobType);
                                setResult(RESULT_OK,intent);
                                finish();

                            }else{
                                if (message!=null){
                                    Toast.makeText(mContext,json.getString("message"),Toast.LENGTH_SHORT).show();
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, "https://service.example/api/V2/service.php?action=deletejob", jsonObject);
        }catch(Exception e){e.printStackTrace();}

    }
}
