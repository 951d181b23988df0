/*
 * Edits one text: the input field starts with the starting intent's "text" extra, and Done sends
 * back a copy of all that intent's extras as the result.
 */
package io.melbera.rose.photo.frame.textmodule;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import io.melbera.rose.photo.frame.R;

/**
 * Text editor started by FrameActivity with a text's values as extras. Done returns them all, with
 * "text" replaced by what was typed; Back returns RESULT_CANCELED.
 */
public class TextActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);

        final EditText editText = findViewById(R.id.text_input);
        // A missing extra gives null, which leaves the field empty.
        editText.setText(getIntent().getStringExtra("text"));
        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copying every extra first returns the text's other values untouched; "text" must
                // be written after the copy, or the copy would put the old text back.
                Intent data = new Intent().putExtras(getIntent());
                data.putExtra("text", editText.getText().toString());
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
