/*
 * Shows the string passed in the "text" intent extra and, when the copy button is tapped, copies
 * what the view currently shows to the system clipboard and confirms with a short toast.
 */
package com.nortaria.habit_successful_peoples;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class TextCopyActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_copy);

        text = findViewById(R.id.text);
        // A missing extra gives null, which TextView shows as empty text.
        text.setText(getIntent().getStringExtra("text"));
        findViewById(R.id.btnCopy).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // Copies from the view rather than the intent, so the clip matches what is on screen;
        // "text" is only the clip's label.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text.getText()));
        Toast.makeText(this, "Text copied", Toast.LENGTH_SHORT).show();
    }
}
