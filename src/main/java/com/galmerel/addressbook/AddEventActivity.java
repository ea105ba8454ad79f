package com.galmerel.addressbook;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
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

import com.galmerel.addressbook.inteface.ServiceCallBack;
import com.galmerel.addressbook.model.CityVillage;
import com.galmerel.addressbook.model.FileRequestModel;
import com.galmerel.addressbook.model.JsonRequestModel;
import com.galmerel.addressbook.utill.ImageCompression;
import com.galmerel.addressbook.utill.ImageUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds an event to the saved city for the admin passed under "ADMINID", with an optional photo.
 * Returns RESULT_OK once the server has saved it.
 */
public class AddEventActivity extends AppCompatActivity {

    private static final int PICK_FROM_GALLERY = 1;

    private String adminId;
    private String eventDate;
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
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_FROM_GALLERY);
            }
        });

        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveEvent();
            }
        });
    }

    /** Picks the day, then the time; the event date is sent as "yyyy-MM-dd HH:mm:ss". */
    private void showDatePicker() {
        final Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                calendar.set(year, month, dayOfMonth);
                new TimePickerDialog(AddEventActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        calendar.set(Calendar.MINUTE, minute);
                        calendar.set(Calendar.SECOND, 0);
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
        if (requestCode == PICK_FROM_GALLERY && resultCode == RESULT_OK && intent != null && intent.getData() != null) {
            try {
                String picked = ImageUtil.copyToTempFile(this, intent.getData());
                new ImageCompression(this, new ImageCompression.CompressDone() {
                    @Override
                    public void compressDone(String path) {
                        imagePath = path;
                        imgEvent.setVisibility(View.VISIBLE);
                        AppUtill.getImageLoader(AddEventActivity.this).displayImage("file://" + path, imgEvent,
                                AppUtill.getDisplayOptions(AddEventActivity.this));
                    }
                }).execute(picked);
            } catch (Exception e) {
                e.printStackTrace();
                AppUtill.customToast(this, "Could not read the photo", "false");
            }
        }
    }

    private void saveEvent() {
        if (text(edtName).length() == 0) {
            AppUtill.customToast(this, "Event name Required", "false");
            edtName.requestFocus();
            return;
        }
        if (eventDate == null) {
            AppUtill.customToast(this, "Event date Required", "false");
            return;
        }
        CityVillage city = AppUtill.getUserSelectedCity(this);
        if (city == null) {
            AppUtill.alertWithOk(this, "Please select your city first.");
            return;
        }
        AppUtill.hideKeyboard(this);

        ArrayList<JsonRequestModel> fields = new ArrayList<>();
        fields.add(new JsonRequestModel("adminid", adminId));
        fields.add(new JsonRequestModel("cityid", city.getId()));
        fields.add(new JsonRequestModel("name", text(edtName)));
        fields.add(new JsonRequestModel("subtitle", text(edtSubtitle)));
        fields.add(new JsonRequestModel("eventdate", eventDate));
        fields.add(new JsonRequestModel("eventaddress", text(edtAddress)));
        fields.add(new JsonRequestModel("hostedby", text(edtHostedBy)));
        fields.add(new JsonRequestModel("description", text(edtDescription)));

        final ProgressDialog pd = ProgressDialog.show(this, "", "Loading...");
        ServiceCallBack callBack = new ServiceCallBack() {
            @Override
            public void serviceCallback(int requestCode, JSONObject json) {
                pd.dismiss();
                if (json == null) {
                    return;
                }
                if (json.optString("status").equalsIgnoreCase("true")) {
                    AppUtill.customToast(AddEventActivity.this, json.optString("message"), "true");
                    setResult(RESULT_OK);
                    finish();
                } else {
                    AppUtill.alertWithOk(AddEventActivity.this, json.optString("message"));
                }
            }
        };
        String url = "http://api.addressbook.example/V2/service.php?action=addevent";
        if (imagePath != null) {
            fields.add(new JsonRequestModel("count", "1"));
            FileRequestModel file = new FileRequestModel();
            file.setKey("userfile1");
            file.setFile(new File(imagePath));
            ArrayList<FileRequestModel> files = new ArrayList<>();
            files.add(file);
            AppUtill.sendMultipartData(fields, files, url, callBack);
        } else {
            JSONObject body = new JSONObject();
            try {
                for (JsonRequestModel field : fields) {
                    body.put(field.getKey(), field.getValue());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AppUtill.getJsonWithHTTPPost(this, 1, callBack, url, body);
        }
    }

    private String text(EditText editText) {
        return editText.getText().toString().trim();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
