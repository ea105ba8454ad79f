/*
 * Runs a fixed sample text through AES.encrypt and then AES.decrypt with the same seed, and shows
 * the original, the encrypted text and the decrypted result in three text views, so a round trip
 * can be checked on screen.
 */
package com.galmerel.addressbook.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.galmerel.addressbook.R;
import com.galmerel.addressbook.utill.AES;

public class EncryptDecryptActivity extends AppCompatActivity {

    static final String TAG = "SymmetricAlgorithmAES";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.symm);
        TextView tvoriginal = (TextView) findViewById(R.id.tvorig);

        //original text
        String originalText = "5550100123";

        // The same seed must go to both calls; decryption works on the encrypted output, not on
        // the original.
        String seedValue = "12345";

        tvoriginal.setText("\n[ORIGINAL]:\n" +originalText+"\n");

        //Encryption element
        String encrypted = AES.encrypt(originalText, seedValue);

        //Decryption element
        String decrypted = AES.decrypt(encrypted, seedValue);
        TextView tvencoded = (TextView) findViewById(R.id.tvencoded);
        tvencoded.setText("[Encrypted]:\n"+encrypted);
        TextView tvdecoded = (TextView) findViewById(R.id.tvdecoded);
        tvdecoded.setText("[DECRYPTED]:\n"+decrypted);
    }
}
