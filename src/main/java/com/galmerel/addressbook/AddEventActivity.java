/*
 * Collects an event's name, subtitle, address, host, description, date-time and optional picture,
 * then uploads them in one multipart request for the admin and the saved city. The date exists
 * only after the date dialog and then the time dialog both complete. The picture path exists only
 * after a gallery pick has been compressed and returned through onActivityResult. saveEvent
 * validates the form, builds the field and file lists, shows a progress dialog and hands the reply
 * to the shared handler from AddJobActivity.saveReply.
 */
package com.galmerel.addressbook;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TypefaceSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.galmerel.addressbook.activity.AddJobActivity;
import com.galmerel.addressbook.activity.AddMatrimonialActivity;
import com.galmerel.addressbook.model.CityVillage;
import com.galmerel.addressbook.model.FileRequestModel;
import com.galmerel.addressbook.model.JsonRequestModel;
import com.galmerel.addressbook.utill.ImageCompression;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import static com.galmerel.addressbook.activity.AddJobActivity.text;

/**
 * Adds an event to the saved city for the admin passed under "ADMINID", with an optional photo.
 * Returns RESULT_OK once the server has saved it.
 */
public class AddEventActivity extends AppCompatActivity {

    /**
     * Read once from the "ADMINID" extra and may be null; sendMultipartData then sends an empty
     * "adminid" value.
     */
    private String adminId;
    /**
     * Null until the time dialog has been confirmed; saveEvent refuses to upload while it is null.
     */
    private String eventDate;
    /**
     * Set in onActivityResult once compression finishes; while it is null no file part is sent.
     */
    private String imagePath;

    private EditText edtName, edtSubtitle, edtAddress, edtHostedBy, edtDescription;
    private TextView txtDate;
    private ImageView imgEvent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_event);
        adminId = getIntent().getStringExtra("ADMINID");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        SpannableString s = new SpannableString("Add Event");
        s.setSpan(new TypefaceSpan("defaultfont.otf"), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        getSupportActionBar().setTitle(s);

        edtName = (EditText) findViewById(R.id.ed_event_name);
        edtSubtitle = (EditText) findViewById(R.id.ed_event_subtitle);
        edtAddress = (EditText) findViewById(R.id.ed_event_address);
        edtHostedBy = (EditText) findViewById(R.id.ed_event_hostedby);
        edtDescription = (EditText) findViewById(R.id.ed_event_description);
        txtDate = (TextView) findViewById(R.id.tv_event_date);
        imgEvent = (ImageView) findViewById(R.id.iv_event_image);

        txtDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });

        findViewById(R.id.btn_add_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picked image comes back through onActivityResult below, which hands it to
                // compressPicked.
                AddMatrimonialActivity.pickFromGallery(AddEventActivity.this);
            }
        });

        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveEvent(v);
            }
        });
    }

    /** Picks the day, then the time; the event date is sent as "yyyy-MM-dd HH:mm:ss". */
    private void showDatePicker() {
        // A fresh Calendar on each opening starts both dialogs at the current moment. The two
        // nested listeners share it, so the chosen time lands on the day just picked.
        final Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months are zero-based, like Calendar's, so month passes through
                // unchanged. The time of day stays the current one until the time dialog overrides
                // it.
                calendar.set(year, month, dayOfMonth);
                // Cancelling this dialog leaves eventDate and the label as they were, because both
                // are written only in onTimeSet. The last argument, false, shows a 12-hour clock.
                new TimePickerDialog(AddEventActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        calendar.set(Calendar.MINUTE, minute);
                        // Seconds are zeroed, so picking 3:07 PM stores "15:07:00" at the end of
                        // eventDate and shows "03:07 PM" in the label.
                        calendar.set(Calendar.SECOND, 0);
                        // Locale.US fixes the digits and pattern of the string the server
                        // receives, whatever the device language.
                        eventDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(calendar.getTime());
                        txtDate.setText(ConstantUtil.dateFormatChangeForEvent(eventDate)
                                + " " + new SimpleDateFormat("hh:mm a", Locale.US).format(calendar.getTime()));
                    }
                }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false).show();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Every result is handed to compressPicked; imagePath and the preview change only when its
        // callback runs.
        AddMatrimonialActivity.compressPicked(this, requestCode, resultCode, intent, new ImageCompression.CompressDone() {
            @Override
            public void compressDone(String path) {
                imagePath = path;
                imgEvent.setVisibility(View.VISIBLE);
                AppUtill.getImageLoader(AddEventActivity.this).displayImage("file://" + path, imgEvent,
                        AppUtill.getDisplayOptions(AddEventActivity.this));
            }
        });
    }

    private void saveEvent(View view) {
        // Only the first failing check is reported: an empty name wins over a missing date, and
        // only the name field takes focus.
        String validationMsg = "";
        if (text(edtName).length() == 0) {
            validationMsg = "Event name Required";
            edtName.requestFocus();
        } else if (eventDate == null) {
            validationMsg = "Event date Required";
        }
        if (validationMsg.length() > 0) {
            Snackbar.make(view, validationMsg, Snackbar.LENGTH_LONG).setAction("Action", null).show();
            return;
        }
        // The city is looked up after validation, so a missing city is reported in a dialog only
        // once the form itself passes.
        CityVillage city = AppUtill.getUserSelectedCity(this);
        if (city == null) {
            AppUtill.alertWithOk(this, "Please select your city first.");
            return;
        }
        AppUtill.hideKeyboard(this);

        // Every text field is sent even when empty, and the fields are written as form parts in
        // this order.
        ArrayList<JsonRequestModel> fields = new ArrayList<>();
        fields.add(new JsonRequestModel("adminid", adminId));
        fields.add(new JsonRequestModel("cityid", city.getId()));
        fields.add(new JsonRequestModel("name", text(edtName)));
        fields.add(new JsonRequestModel("subtitle", text(edtSubtitle)));
        fields.add(new JsonRequestModel("eventdate", eventDate));
        fields.add(new JsonRequestModel("eventaddress", text(edtAddress)));
        fields.add(new JsonRequestModel("hostedby", text(edtHostedBy)));
        fields.add(new JsonRequestModel("description", text(edtDescription)));
        ArrayList<FileRequestModel> files = new ArrayList<>();
        // At most one picture is sent, under the key "userfile1".
        if (imagePath != null) {
            FileRequestModel file = new FileRequestModel();
            file.setKey("userfile1");
            file.setFile(new File(imagePath));
            files.add(file);
        }
        // Added after the file list is built so that it matches it: "1" with a picture, "0"
        // without.
        fields.add(new JsonRequestModel("count", "" + files.size()));

        // The upload runs on a worker thread, and its reply reaches saveReply on the main thread
        // together with this dialog.
        ProgressDialog pd = ProgressDialog.show(this, "", "Loading...");
        AppUtill.sendMultipartData(fields, files, "https://api.addressbook.example/V2/service.php?action=addevent",
                AddJobActivity.saveReply(this, pd, null));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
