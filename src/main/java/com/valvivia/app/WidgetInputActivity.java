/*
 * Shows a single-line field with the keyboard raised. The keyboard's search action or an Enter
 * press passes the text to search, which ignores blank text, hides the keyboard, starts
 * MainActivity with the trimmed query under EXTRA_SEARCH and finishes.
 */
package com.valvivia.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valvivia.app.databinding.ActivitySearchBinding;

/**
 * Text entry of the search widget. The typed query goes to MainActivity as the "SEARCH" extra,
 * which runs it as a search; the back key (MyEditText) closes the task.
 */
public class WidgetInputActivity extends AppCompatActivity {

    public static final String EXTRA_SEARCH = "SEARCH";

    private ActivitySearchBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivitySearchBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The keyboard opens with the field focused.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        binding.widgetSearchField.requestFocus();

        // Single line plus the search action gives the keyboard a search key and keeps Enter from
        // adding a newline, so the listener below receives it instead.
        binding.widgetSearchField.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        binding.widgetSearchField.setSingleLine(true);
        binding.widgetSearchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // event is null for plain IME actions, hence the null check; only ACTION_DOWN
                // counts, so one Enter press searches once.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    search(v.getText().toString());
                    return true;
                }
                return false;
            }
        });
    }

    private void search(String query) {
        // Whitespace-only text does nothing; the field and keyboard stay as they are.
        if (query.trim().length() == 0) return;

        // Hiding the keyboard is best effort: a failure is only printed and the search still goes
        // on.
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(binding.widgetSearchField.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra(EXTRA_SEARCH, query.trim());
        // CLEAR_TOP drops any activities above an existing MainActivity in the target task, so the
        // query lands on it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
