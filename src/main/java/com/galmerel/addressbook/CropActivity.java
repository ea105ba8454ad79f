/*
 * Lets the user crop an image whose file path arrives in the "picname" extra, and returns the crop
 * the same way. setImage loads the file through the shared ImageLoader into the CropImageView,
 * which keeps a 1:1 frame when "isSquare" is true and 16:9 otherwise. The rotate and flip buttons
 * act on that view directly. The crop button takes the cropped bitmap and encodes it as JPEG. It
 * writes the JPEG to an app-private file and finishes with RESULT_OK, putting that file's absolute
 * path in "picname". A failed or cancelled load disables the crop button.
 */
package com.galmerel.addressbook;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

import myview.CropImageView;

public class CropActivity extends Activity {

    private TextView tvCropBtn;
    private View tvBackBtn;

    private Drawable drawable;
    private CropImageView cropImageView;
    private String fileName;
    ProgressDialog pd;
    private boolean isSquare = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);

        // Without the extra the frame stays 16:9, since isSquare keeps its false default.
        if (getIntent().hasExtra("isSquare")) {
            isSquare = getIntent().getBooleanExtra("isSquare", false);
        }

        Init();
    }

    private void Init() {
        cropImageView = (CropImageView) findViewById(R.id.cropImageView);
        cropImageView.setImageDrawable(drawable);
        // Loading starts here and finishes later through the listener, so the crop mode below is
        // set before the bitmap arrives.
        setImage();
        if (isSquare) {
            cropImageView.setCropMode(CropImageView.CropMode.RATIO_1_1);
        }else {
            cropImageView.setCropMode(CropImageView.CropMode.RATIO_16_9);
        }

        tvCropBtn = (TextView) findViewById(R.id.tvCropBtn);
        tvCropBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImage();
            }
        });

        tvBackBtn = findViewById(R.id.tvBackBtn);
        tvBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        findViewById(R.id.btRotate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        findViewById(R.id.btRotate180).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // This button mirrors the image left to right instead of turning it.
                    cropImageView.flipHorizontal();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        findViewById(R.id.btRotate270).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    cropImageView.flipVertical();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


    }

    private void setImage() {
        Bundle extra = getIntent().getExtras();
        Log.e("Received", "" + extra.getString("picname"));
        fileName = "file:///" + extra.getString("picname");
        ImageLoader imageLoaderNew = AppUtill.getImageLoader(CropActivity.this);
        imageLoaderNew.displayImage(fileName, cropImageView,
                AppUtill.getDisplayOptions(CropActivity.this), new ImageLoadingListener()
                {
                    @Override
                    public void onLoadingStarted(String s, View view)
                    {
                        // pd exists only once loading has started, which is why the other
                        // callbacks check it for null before dismissing.
                        pd = ProgressDialog.show(CropActivity.this, "", "Loading...");
                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason)
                    {
                        if (pd != null) {
                            pd.dismiss();
                        }
                        // With no image loaded there is nothing to crop, so the crop button stays
                        // disabled for the rest of this screen.
                        tvCropBtn.setEnabled(false);
                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap)
                    {
                        if (pd != null) {
                            pd.dismiss();
                        }
                        if(bitmap != null)
                        {
                            // Sets the decoded bitmap explicitly so the crop view works on the
                            // loaded image.
                            cropImageView.setImageBitmap(bitmap);
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view)
                    {
                        if (pd != null) {
                            pd.dismiss();
                        }
                        tvCropBtn.setEnabled(false);
                    }
                });
    }


    private void cropImage() {
        Bitmap bitmap = cropImageView.getCroppedBitmap();
        ByteArrayOutputStream bs = new ByteArrayOutputStream();

        // Quality 100 is the highest JPEG setting, and the whole encoded file is held in memory as
        // a byte array before it is written.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bs);
        byte[] imagebytes = bs.toByteArray();
        File file = new File(AppUtill.TEMP_DIRECTORY);
        file.mkdirs();
        // nextInt can be negative, so names such as "SomeName_-42.jpg" occur.
        int random_number = new Random().nextInt();
        String name = "SomeName_" + random_number + ".jpg";

        try {
            // An existing file with the same name is overwritten.
            FileOutputStream fos = openFileOutput(name, MODE_PRIVATE);
            try {
                fos.write(imagebytes);
            } finally {
                // Closing in finally releases the stream even when the write throws.
                fos.close();
            }
            Intent intent = new Intent();
            // Resolves the same private file name to its absolute path, returned under the same
            // "picname" key this screen received.
            intent.putExtra("picname", getFileStreamPath(name).getPath());
            setResult(RESULT_OK, intent);
            finish();
        } catch (Exception e) {
            // On a write failure no result is set and the activity stays open.
            e.printStackTrace();
        }
    } //endof cropImage

} //end of CropActivity
