/*
 * Displays one image file: the whole content is an ImageView built in code and filled by decoding
 * the file named in the "path" extra.
 */
package io.melbera.rose.photo.frame;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

/**
 * Shows the picture that FrameActivity saved. The "path" extra is null when nothing was saved, and
 * then nothing is shown.
 */
public class SaveActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        imageView.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("path")));
        setContentView(imageView);
    }
}
