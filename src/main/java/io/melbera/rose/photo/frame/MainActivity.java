/*
 * Starts the app: on creation it asks for the storage grant and opens the system content picker
 * for images at once. When the picker returns a photo, its URI goes to FrameActivity as the "path"
 * extra, and the activity finishes after any picker result so it never stays behind FrameActivity.
 */
package io.melbera.rose.photo.frame;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;

/**
 * Launcher: asks for storage access, lets the user pick a photo and opens it in FrameActivity.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saving writes to external storage, which needs this grant from Android 6 on.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            Intent intent = new Intent(this, FrameActivity.class);
            // The picker's URI is passed on as a string, so "path" holds a URI rather than a file
            // path.
            intent.putExtra("path", data.getData().toString());
            startActivity(intent);
        }
        // Runs after a cancelled pick too, so backing out of the picker closes the app.
        finish();
    }
}
