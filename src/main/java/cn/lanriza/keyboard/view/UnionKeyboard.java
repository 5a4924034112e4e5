/*
 * A numeric password keypad shown as a bottom dialog. The constructor builds every view in code
 * and wires each key to this class's onClick, which routes the press to input, backspace,
 * clearInput, confirm or the eye toggle. Every edit changes the single plaintext string, then
 * pushes it to the bound TextView if there is one and reports it to the listener. When random
 * ranking is on, show passes the ten number buttons to UnionUtils.randomRankButtons. confirm fires
 * onConfirm before dismiss fires onDismiss.
 */
package cn.lanriza.keyboard.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 数字密码键盘：自底部弹出的对话框，数字键可随机排列。键盘由代码生成，不依赖布局资源。
 */
public class UnionKeyboard extends Dialog implements View.OnClickListener, View.OnLongClickListener {

    protected Activity activity;
    protected int accessType; // 接入类型
    protected boolean security; // 界面密码显示密文
    /**
     * Upper bound on plaintext length; input checks it, and match uses it when no regex is set.
     */
    private int maxInputLength;
    private UnionKeyboardListener unionKeyboardListener;
    /**
     * The entered digits. It starts empty and only input, backspace and clearInput change it.
     */
    private String plaintext = "";
    /**
     * On by default, so each fresh show passes the number keys to UnionUtils.randomRankButtons.
     */
    private boolean isRandomRankNumberButtons = true;
    private String matchRegex;
    private TextView bindView;
    private TextView titleView;
    private TextView dismissView;
    private Button eyeButton;
    private Button clearButton;
    private Button backspaceButton;
    /**
     * The ten digit keys, 1 to 9 then 0. A key's label, not its position, decides what a press
     * enters.
     */
    private List<Button> numberButtons = new ArrayList<Button>();

    public UnionKeyboard(Activity activity, int accessType, boolean security, int pswlength,
                         UnionKeyboardListener listener) {
        // Passes showEyeBtn false, so eyeButton stays null and onClick never matches it.
        this(activity, accessType, security, pswlength, listener, false);
    }

    public UnionKeyboard(Activity activity, int accessType, boolean security, int pswlength,
                         UnionKeyboardListener listener, boolean showEyeBtn) {
        super(activity, UR.getUnionStyleId(activity, "union_keyboard_transparent_dialog"));
        this.activity = activity;
        this.accessType = accessType;
        this.security = security;
        this.maxInputLength = pswlength;
        this.unionKeyboardListener = listener;
        // Android requires the no-title feature to be requested before setContentView; the visible
        // title is titleView inside the content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The views exist right after construction, so setTitle and bindEditView work before the
        // first show.
        setContentView(buildViews(showEyeBtn));
        setCancelable(true);
    }

    /**
     * Builds a 44 dp title row and four 54 dp key rows in a vertical column; each key gets an
     * equal share of its row through weight 1.
     */
    private View buildViews(boolean showEyeBtn) {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.parseColor("#D2D5DB"));

        LinearLayout title = row(root, 44);
        titleView = new TextView(activity);
        titleView.setText("安全键盘");
        titleView.setGravity(Gravity.CENTER);
        title.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        // The eye label names the action: 显示 while security is on, 隐藏 while it is off.
        if (showEyeBtn) {
            eyeButton = key(title, security ? "显示" : "隐藏");
        }
        dismissView = new TextView(activity);
        dismissView.setText("完成");
        dismissView.setGravity(Gravity.CENTER);
        dismissView.setPadding(dp(16), 0, dp(16), 0);
        dismissView.setOnClickListener(this);
        title.addView(dismissView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout line = null;
        for (int i = 1; i <= 9; i++) {
            // A new row starts at 1, 4 and 7, giving rows 1-3, 4-6 and 7-9.
            if (i % 3 == 1) {
                line = row(root, 54);
            }
            numberButtons.add(key(line, String.valueOf(i)));
        }
        line = row(root, 54);
        clearButton = key(line, "清空");
        numberButtons.add(key(line, "0"));
        backspaceButton = key(line, "删除");
        // Only the delete key has a long-click listener; a long press clears everything through
        // onLongClick.
        backspaceButton.setOnLongClickListener(this);
        return root;
    }

    private LinearLayout row(LinearLayout parent, int heightDp) {
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        parent.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(heightDp)));
        return row;
    }

    private Button key(LinearLayout row, String text) {
        Button button = new Button(activity);
        button.setText(text);
        button.setOnClickListener(this);
        row.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return button;
    }

    private int dp(int value) {
        // Converts dp to pixels and rounds: at density 2.75, 54 dp gives 148.5 + 0.5, which is 149
        // px.
        return (int) (value * activity.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Pins the dialog to the bottom edge at full width and content height; zero decor padding
        // lets the keys reach the screen edges.
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
    }

    /**
     * 绑定输入框：点击时弹出本键盘（不弹系统键盘），输入内容按getPlaintext()显示
     */
    public boolean bindEditView(TextView view) {
        bindView = view;
        // setShowSoftInputOnFocus exists only from API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            view.setShowSoftInputOnFocus(false);
        }
        // Replaces any click listener the view already had; tapping the view opens this keypad.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show();
            }
        });
        return true;
    }

    @Override
    public void setTitle(CharSequence title) {
        // Writes to the titleView inside the content, because the window title was removed in the
        // constructor.
        titleView.setText(title);
    }

    /**
     * 设置数字按键的顺序是否随机
     */
    public void setRandomRankNumberButtons(boolean randomRank) {
        this.isRandomRankNumberButtons = randomRank;
    }

    /**
     * 设置match()所用的正则；未设置时输入满maxInputLength位即匹配
     */
    public void setMatchRegex(String regex) {
        this.matchRegex = regex;
    }

    @Override
    public void show() {
        // The early return keeps the current key order and skips onShow while the dialog is
        // already visible.
        if (isShowing()) {
            return;
        }
        if (isRandomRankNumberButtons) {
            UnionUtils.randomRankButtons(numberButtons);
        }
        if (unionKeyboardListener != null) {
            // onShow fires with the current text before the dialog appears.
            unionKeyboardListener.onShow(getPlaintext());
        }
        super.show();
    }

    @Override
    public void dismiss() {
        if (unionKeyboardListener != null) {
            unionKeyboardListener.onDismiss(getPlaintext());
        }
        super.dismiss();
    }

    public String getPlaintext() {
        return plaintext;
    }

    public boolean match(String text) {
        if (text == null) {
            return false;
        }
        // With no regex, the result is true only at full length: with maxInputLength 6, "123456"
        // is true and "12345" is false. With a regex, String.matches requires the whole text to
        // match.
        return matchRegex == null ? text.length() == maxInputLength : text.matches(matchRegex);
    }

    @Override
    public void onClick(View view) {
        // Views are told apart by identity. Any view not matched here is treated as a number key,
        // and its label at press time is appended.
        if (view == dismissView) {
            confirm();
        } else if (view == backspaceButton) {
            backspace();
        } else if (view == clearButton) {
            clearInput();
        } else if (view == eyeButton) {
            security = !security;
            eyeButton.setText(security ? "显示" : "隐藏");
            refreshBindView();
        } else {
            input(((Button) view).getText().toString());
        }
    }

    @Override
    public boolean onLongClick(View view) {
        clearInput();
        // Returning true consumes the long press, so no click and no single delete follows it.
        return true;
    }

    protected void input(String str) {
        // When input is full, nothing is appended, and onInputFull fires again on every extra
        // press.
        if (plaintext.length() >= maxInputLength) {
            if (unionKeyboardListener != null) {
                unionKeyboardListener.onInputFull(getPlaintext());
            }
            return;
        }
        plaintext += str;
        refreshBindView();
        if (unionKeyboardListener != null) {
            unionKeyboardListener.onInput(getPlaintext());
            // With a maximum of 6, the sixth digit fires onInput and then onInputFull; both need a
            // listener.
            if (plaintext.length() == maxInputLength) {
                unionKeyboardListener.onInputFull(getPlaintext());
            }
        }
    }

    public void backspace() {
        // Backspace on empty text changes nothing but still reports onDelete.
        if (plaintext.length() > 0) {
            plaintext = plaintext.substring(0, plaintext.length() - 1);
            refreshBindView();
        }
        if (unionKeyboardListener != null) {
            unionKeyboardListener.onDelete(getPlaintext());
        }
    }

    public void clearInput() {
        // Clearing always refreshes the bound view and reports onClear, even when the text is
        // already empty.
        plaintext = "";
        refreshBindView();
        if (unionKeyboardListener != null) {
            unionKeyboardListener.onClear(getPlaintext());
        }
    }

    /**
     * 确定：回调onConfirm后关闭键盘
     */
    public void confirm() {
        if (unionKeyboardListener != null) {
            unionKeyboardListener.onConfirm(getPlaintext());
        }
        dismiss();
    }

    private void refreshBindView() {
        // With no bound view, the text is kept only internally.
        if (bindView != null) {
            bindView.setText(getPlaintext());
        }
    }
}
