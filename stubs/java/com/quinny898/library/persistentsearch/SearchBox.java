// Stand-in for the persistentsearch library (not served by any registry): a search bar built in
// code: a menu button, a text field, a mic button (while the field is empty and voice is enabled)
// or a clear button, a small progress indicator, and the suggestion rows (the searchables whose
// title contains the typed text), shown while the search is open.
package com.quinny898.library.persistentsearch;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

public class SearchBox extends LinearLayout {

    public interface MenuListener {
        void onMenuClick();
    }

    public interface SearchListener {
        void onSearchOpened();

        void onSearchClosed();

        void onSearchTermChanged(String term);

        void onSearch(String result);

        void onResultClick(SearchResult result);

        void onResultLongClick(SearchResult result);

        void onSearchCleared();
    }

    private EditText edit;
    private ImageButton mic;
    private ImageButton clear;
    private ProgressBar progress;
    private LinearLayout rows;
    private ScrollView rowsScroll;
    private final ArrayList<SearchResult> searchables = new ArrayList<SearchResult>();
    private MenuListener menuListener;
    private SearchListener searchListener;
    private Activity voiceActivity;
    private boolean open;

    public SearchBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(Color.WHITE);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, dp(56)));

        ImageButton menu = button(android.R.drawable.ic_menu_sort_by_size);
        menu.setOnClickListener(v -> {
            if (menuListener != null) {
                menuListener.onMenuClick();
            }
        });
        bar.addView(menu, new LayoutParams(dp(48), dp(48)));

        edit = new EditText(context);
        edit.setSingleLine(true);
        edit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        edit.setHint("بحث");
        edit.setTextColor(0xDE000000);
        edit.setHintTextColor(0x61000000);
        edit.setBackgroundColor(Color.TRANSPARENT);
        bar.addView(edit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progress.setVisibility(GONE);
        bar.addView(progress, new LayoutParams(dp(24), dp(24)));

        mic = button(android.R.drawable.ic_btn_speak_now);
        mic.setOnClickListener(v -> startVoice());
        bar.addView(mic, new LayoutParams(dp(48), dp(48)));

        clear = button(android.R.drawable.ic_menu_close_clear_cancel);
        clear.setOnClickListener(v -> {
            edit.setText("");
            if (searchListener != null) {
                searchListener.onSearchCleared();
            }
        });
        bar.addView(clear, new LayoutParams(dp(48), dp(48)));

        rows = new LinearLayout(context);
        rows.setOrientation(VERTICAL);
        rows.setBackgroundColor(Color.WHITE);
        rowsScroll = new ScrollView(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                int max = dp(240);
                if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
                    max = Math.min(max, MeasureSpec.getSize(heightMeasureSpec));
                }
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST));
            }
        };
        rowsScroll.addView(rows);
        rowsScroll.setVisibility(GONE);
        addView(rowsScroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateButtons();
                refreshRows();
                if (searchListener != null) {
                    searchListener.onSearchTermChanged(s.toString());
                }
            }
        });
        edit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                return true;
            }
            if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    search();
                }
                return true;
            }
            return false;
        });
        edit.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                openSearch();
            }
        });
        edit.setOnClickListener(v -> openSearch());
        updateButtons();
    }

    public void enableVoiceRecognition(Activity activity) {
        voiceActivity = activity;
        updateButtons();
    }

    public void setMenuListener(MenuListener listener) {
        menuListener = listener;
    }

    public void setSearchListener(SearchListener listener) {
        searchListener = listener;
    }

    public void addSearchable(SearchResult result) {
        searchables.add(result);
        refreshRows();
    }

    public void clearSearchable() {
        searchables.clear();
        refreshRows();
    }

    public String getSearchText() {
        return edit.getText().toString();
    }

    public void showLoading(boolean show) {
        progress.setVisibility(show ? VISIBLE : GONE);
    }

    /** Puts a text (a spoken one) in the field and searches it. */
    public void populateEditText(String text) {
        edit.setText(text);
        edit.setSelection(edit.length());
        search();
    }

    private void openSearch() {
        if (open) {
            return;
        }
        open = true;
        rowsScroll.setVisibility(VISIBLE);
        if (searchListener != null) {
            searchListener.onSearchOpened();
        }
    }

    private void closeSearch() {
        // focus may come straight back to the field; openSearch() ignores that while still open
        edit.clearFocus();
        if (!open) {
            return;
        }
        open = false;
        rowsScroll.setVisibility(GONE);
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
        }
        if (searchListener != null) {
            searchListener.onSearchClosed();
        }
    }

    private void search() {
        if (searchListener != null) {
            searchListener.onSearch(getSearchText());
        }
        closeSearch();
    }

    private void startVoice() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        try {
            voiceActivity.startActivityForResult(intent, 1234);
        } catch (ActivityNotFoundException e) {
            Log.w("SearchBox", "no voice recognizer", e);
        }
    }

    private void updateButtons() {
        boolean empty = edit.length() == 0;
        clear.setVisibility(empty ? GONE : VISIBLE);
        mic.setVisibility(empty && voiceActivity != null ? VISIBLE : GONE);
    }

    private void refreshRows() {
        rows.removeAllViews();
        String term = getSearchText().trim().toLowerCase(Locale.ROOT);
        for (SearchResult result : searchables) {
            if (result.title.toLowerCase(Locale.ROOT).contains(term)) {
                rows.addView(row(result), new LayoutParams(LayoutParams.MATCH_PARENT, dp(48)));
            }
        }
    }

    private View row(final SearchResult result) {
        LinearLayout row = new LinearLayout(getContext());
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(dp(16), 0, dp(16), 0);
        if (result.icon != null) {
            ImageView icon = new ImageView(getContext());
            icon.setImageDrawable(result.icon);
            row.addView(icon, new LayoutParams(dp(24), dp(24)));
        }
        TextView title = new TextView(getContext());
        title.setText(result.title);
        title.setTextColor(0xDE000000);
        title.setPadding(dp(16), 0, dp(16), 0);
        row.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        row.setOnClickListener(v -> {
            edit.setText(result.title);
            edit.setSelection(edit.length());
            if (searchListener != null) {
                searchListener.onResultClick(result);
            }
            closeSearch();
        });
        row.setOnLongClickListener(v -> {
            if (searchListener != null) {
                searchListener.onResultLongClick(result);
            }
            return true;
        });
        return row;
    }

    private ImageButton button(int icon) {
        ImageButton button = new ImageButton(getContext());
        button.setImageResource(icon);
        button.setBackgroundColor(Color.TRANSPARENT);
        return button;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
