package cn.callerio.news.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The search bar: a rounded input, a clear button shown while there is text, and an optional
 * "搜索" button. Typing reports each change (onQuery); the keyboard's search key or the button
 * submits (onSubmit).
 */
public class SearchView extends LinearLayout {

    public interface OnSearchListener {
        void onQuery(CharSequence query);

        void onSubmit(CharSequence query);
    }

    public interface OnClearListener {
        void onClear();
    }

    private final EditText mEditor;
    private final TextView clearView;
    private final TextView submitView;
    private OnSearchListener searchListener;
    private OnClearListener clearListener;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        float d = getResources().getDisplayMetrics().density;

        LinearLayout box = new LinearLayout(context);
        box.setOrientation(HORIZONTAL);
        box.setGravity(Gravity.CENTER_VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#F4F4F4"));
        bg.setCornerRadius(18 * d);
        box.setBackground(bg);
        box.setPadding((int) (12 * d), 0, (int) (6 * d), 0);
        addView(box, new LayoutParams(0, (int) (36 * d), 1f));

        mEditor = new EditText(context);
        mEditor.setBackground(null);
        mEditor.setSingleLine(true);
        mEditor.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mEditor.setTextColor(Color.parseColor("#333333"));
        mEditor.setHintTextColor(Color.parseColor("#999999"));
        mEditor.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mEditor.setPadding(0, 0, 0, 0);
        box.addView(mEditor, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));

        clearView = new TextView(context);
        clearView.setText("✕");
        clearView.setTextColor(Color.parseColor("#999999"));
        clearView.setGravity(Gravity.CENTER);
        clearView.setPadding((int) (6 * d), 0, (int) (6 * d), 0);
        clearView.setVisibility(GONE);
        box.addView(clearView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        submitView = new TextView(context);
        submitView.setText("搜索");
        submitView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        submitView.setTextColor(Color.parseColor("#333333"));
        submitView.setGravity(Gravity.CENTER);
        submitView.setPadding((int) (12 * d), 0, (int) (4 * d), 0);
        submitView.setVisibility(GONE);
        addView(submitView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        mEditor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                clearView.setVisibility(TextUtils.isEmpty(s) ? GONE : VISIBLE);
                if (searchListener != null) searchListener.onQuery(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mEditor.setOnEditorActionListener((v, actionId, event) -> {
            boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                    && event.getAction() == KeyEvent.ACTION_DOWN;
            if (actionId == EditorInfo.IME_ACTION_SEARCH || enter) {
                submit();
                return true;
            }
            return false;
        });
        clearView.setOnClickListener(v -> {
            mEditor.setText("");
            if (clearListener != null) clearListener.onClear();
        });
        submitView.setOnClickListener(v -> submit());
    }

    private void submit() {
        if (searchListener != null) searchListener.onSubmit(mEditor.getText());
    }

    public EditText getmEditor() {
        return mEditor;
    }

    public void setOnSearchListener(OnSearchListener listener) {
        searchListener = listener;
    }

    public void setOnClearListener(OnClearListener listener) {
        clearListener = listener;
    }

    public void setSubmitShow(boolean show) {
        submitView.setVisibility(show ? VISIBLE : GONE);
    }

    public void setEditText(String text) {
        mEditor.setText(text);
        mEditor.setSelection(mEditor.getText().length());
    }

    public void setEditTextFocus(boolean focus) {
        if (focus) {
            mEditor.setFocusable(true);
            mEditor.setFocusableInTouchMode(true);
            mEditor.requestFocus();
        } else {
            mEditor.clearFocus();
        }
    }

    public String getHintText() {
        CharSequence hint = mEditor.getHint();
        return hint == null ? "" : hint.toString();
    }

    public void setHintText(String hint) {
        mEditor.setHint(hint);
    }
}
