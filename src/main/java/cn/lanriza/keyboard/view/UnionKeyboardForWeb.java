/*
 * A keyboard shown as a dialog at the bottom of the screen. It collects tapped characters into a
 * plaintext buffer and reports them to a web page through WebKeyboardCallback and to an optional
 * UnionKeyboardListener. The constructor picks a style, inflates one to three layouts (number,
 * letter, symbol) and routes every key through initViewGroup to onClick and onLongClick. onCreate
 * then sizes the window from the screen height. onClick sends each tap to a layout switch, shift,
 * confirm, backspace or dismiss action, or to input, which appends the key text while the buffer
 * is below maxInputLength and schedules a delayed re-send of the full text. show and dismiss keep
 * isShow and offsetY paired, so any page content lifted above the keyboard is moved back down.
 */
package cn.lanriza.keyboard.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanriza.keyboard.constant.PasswordStrength;
import cn.lanriza.keyboard.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 通用键盘
 */
public class UnionKeyboardForWeb extends Dialog implements View.OnClickListener, View.OnLongClickListener {

    private Activity activity;
    private View view;
    /**
     * setWebCallback must be called before the dismiss label, the confirm key or a touch above the
     * window is used, because those paths call this callback without a null check.
     */
    private WebKeyboardCallback webCallback;
    /**
     * Chooses the layout set in the constructor. When not pure-number, styles 0, 1 and 5 inflate
     * number, letter and symbol layouts, and styles 3, 4 and 6 to 9 inflate only number and
     * letter. Any other value inflates nothing.
     */
    private int style;
    /**
     * The constructor replaces this default. When true, only the number layout exists, and
     * alphabetViewGroup and symbolViewGroup stay null.
     */
    private boolean pureNumKeyboard = true;//纯数字键盘
    /**
     * Flipped by onClickShiftButton, which rewrites the text of every letter button to match it.
     */
    private boolean isCapital = false;//大写标识(true-大写)
    /**
     * Read on each show. When true, the number buttons are reshuffled every time the keyboard is
     * displayed.
     */
    private boolean isRandomRankNumberButtons = true;//顺序（随机）
    private boolean isRandomRankAlphabetButtons = false;//顺序（随机）
    /**
     * Cap that input checks before each append. The constructor argument replaces this default.
     */
    private int maxInputLength = 6;//最大输入长度
    /**
     * Filled by initNumberViewGroup from the ids ending in 0 to 9, and shuffled in place by show.
     */
    private List<Button> numberButtons = new ArrayList<Button>();
    private List<Button> alphabetButtons = new ArrayList<Button>();
    /**
     * Stops show from repeating its setup while the keyboard is already visible. dismiss clears
     * it.
     */
    private boolean isShow;//键盘显示状态
    /**
     * The entered text, kept in full and unmasked. Every change is pushed to
     * webCallback.setWebText and reported to the listener.
     */
    private String plaintext = "";
    /**
     * 字母
     */
    private String[] alphabets = new String[]{"q", "w", "e", "r", "t", "y", "u", "i", "o", "p",
            "a", "s", "d", "f", "g", "h", "j", "k", "l",
            "z", "x", "c", "v", "b", "n", "m"};
    /**
     * Each group is inflated once in the constructor and swapped in with setContentView. Every
     * handled style inflates the number group.
     */
    private ViewGroup alphabetViewGroup;
    private ViewGroup numberViewGroup;
    private ViewGroup symbolViewGroup;
    private int titleTextViewId;
    private int dismissViewId;
    private int spaceButtonId;
    private int alphabetButtonId;
    private int shiftButtonId;
    private int numberButtonId;
    private int symbolButtonId;
    private int confirmButtonId;
    private int backspaceButtonId;
    /**
     * Tab text views for the number, letter and symbol layouts. They are filled only for style 5,
     * so every comparison against them is guarded by that style and the zero defaults are never
     * matched.
     */
    private int[] switchTextViewId = new int[3];
    private int titleLayoutId;
    private int contentLayoutId;
    /**
     * The drawable id last applied to the confirm button, remembered so changeConfirmButtonState
     * can skip applying the same one again.
     */
    private int confirmButtonBackgroundResourceId;
    /**
     * 输入完成后延时返回时间
     */
    private int duration = 2000;
    /**
     * When set, each click that reaches the end of onClick triggers a 50 ms vibration.
     */
    private boolean isVibrator;//输入时震动
    /**
     * 动态层级调整
     */
    private int offsetY = 0;

    public UnionKeyboardForWeb(Activity activity, int style, boolean pureNumKeyboard, int maxInputLength, UnionKeyboardListener unionKeyboardListener) {
        super(activity, UR.getUnionStyleId(activity, "union_keyboard_transparent_dialog"));
        this.activity = activity;
        this.style = style;
        this.pureNumKeyboard = pureNumKeyboard;
        this.maxInputLength = maxInputLength;
        this.unionKeyboardListener = unionKeyboardListener;

        isShow = false;

        // The ids must be read before the layouts are wired, because initViewGroup compares each
        // view against them. style is already assigned at this point, which initIds needs for the
        // style 5 tabs.
        initIds();

        // Style 2 and values outside 0 to 9 match no branch, which leaves every layout group null.
        if (style == 0) {
            initViews();
        } else if (style == 1) {
            initViews01();
        } else if (style == 3) {
            initViews03();
        } else if (style == 4) {
            initViews04();
        } else if (style == 5) {
            initViews05();
        } else if (style == 6) {
            initViews06();
        } else if (style == 7) {
            initViews07();
        } else if (style == 8) {
            initViews08();
        } else if (style == 9) {
            initViews09();
        }
    }

    /**
     * Reads each shared control id once. The same id is reused in every inflated layout, which is
     * why getViews can search several groups for one id.
     */
    private void initIds() {
        titleTextViewId = UR.getUnionId(activity, "union_keyboard_title_text");
        dismissViewId = UR.getUnionId(activity, "union_keyboard_title_text_dismiss");
        spaceButtonId = UR.getUnionId(activity, "union_keyboard_btn_space");
        alphabetButtonId = UR.getUnionId(activity, "union_keyboard_btn_alphabet");
        shiftButtonId = UR.getUnionId(activity, "union_keyboard_btn_shift");
        numberButtonId = UR.getUnionId(activity, "union_keyboard_btn_number");
        symbolButtonId = UR.getUnionId(activity, "union_keyboard_btn_symbol");
        confirmButtonId = UR.getUnionId(activity, "union_keyboard_btn_confirm");
        backspaceButtonId = UR.getUnionId(activity, "union_keyboard_btn_backspace");
        titleLayoutId = UR.getUnionId(activity, "union_keyboard_title");
        contentLayoutId = UR.getUnionId(activity, "union_keyboard_content");
        if (style == 5) {
            switchTextViewId[0] = UR.getUnionId(activity, "union_keyboard_title_num");
            switchTextViewId[1] = UR.getUnionId(activity, "union_keyboard_title_alp");
            switchTextViewId[2] = UR.getUnionId(activity, "union_keyboard_title_sym");
        }
    }

    private void initViews() {
        if (pureNumKeyboard) {
            numberViewGroup = getViewGroup(activity, "union_keyboard_number_layout");
            initNumberViewGroup();

            // This number layout has a letter-switch key even in pure-number mode, so the key is
            // blanked and the listener set by initNumberViewGroup is removed.
            Button alphabetButton = (Button) numberViewGroup.findViewById(alphabetButtonId);
            alphabetButton.setText("");
            alphabetButton.setClickable(false);
            alphabetButton.setOnClickListener(null);
        } else {
            alphabetViewGroup = getViewGroup(activity, "union_keyboard_alphabet_layout");
            numberViewGroup = getViewGroup(activity, "union_keyboard_number_layout");
            symbolViewGroup = getViewGroup(activity, "union_keyboard_symbol_layout");
            initAlphabetViewGroup();
            initNumberViewGroup();
            initSymbolViewGroup();
        }
        // Unlike the other styles, style 0 opens on the number layout even when letters are
        // available.
        setContentView(numberViewGroup);
    }

    /**
     * Style 1 uses a separate pure-number layout (suffix 02), different from the number layout of
     * its mixed keyboard.
     */
    private void initViews01() {
        if (pureNumKeyboard) {
            numberViewGroup = getViewGroup(activity, "union_keyboard_number_layout_02");
            initNumberViewGroup();
            setContentView(numberViewGroup);
        } else {
            alphabetViewGroup = getViewGroup(activity, "union_keyboard_alphabet_layout_01");
            numberViewGroup = getViewGroup(activity, "union_keyboard_number_layout_01");
            symbolViewGroup = getViewGroup(activity, "union_keyboard_symbol_layout_01");
            initAlphabetViewGroup();
            initNumberViewGroup();
            initSymbolViewGroup();
            // The mixed keyboards of styles 1 and 3 to 9 open on the letter layout.
            setContentView(alphabetViewGroup);
        }
    }

    private void initViews03() {
        if (pureNumKeyboard) {
            numberViewGroup = getViewGroup(activity, "union_keyboard_number_layout_03");
            initNumberViewGroup();
            setContentView(numberViewGroup);
        } else {
            alphabetViewGroup = getViewGroup(activity, "union_keyboard_alphabet_layout_03");
            // Styles 3, 6, 7, 8 and 9 share this number layout and have no symbol layout, so for
            // them onClickSymbolButton skips the switch.
            numberViewGroup = getViewGroup(activity, "union_keyboard_number_layout_030");//工具条Id同样使用了numId
            initAlphabetViewGroup();
            initNumberViewGroup();
            setContentView(alphabetViewGroup);
        }
    }

    private void initViews04() {
        if (pureNumKeyboard) {
            numberViewGroup = getViewGroup(activity, "union_keyboard_number_layout_04");
            initNumberViewGroup();
            setContentView(numberViewGroup);
        } else {
            alphabetViewGroup = getViewGroup(activity, "union_keyboard_alphabet_layout_04");
            numberViewGroup = getViewGroup(activity, "union_keyboard_number_layout_04");//工具条Id同样使用了numId
            initAlphabetViewGroup();
            initNumberViewGroup();
            setContentView(alphabetViewGroup);
        }
    }

    /**
     * Apart from 0 and 1, style 5 is the only mixed style with a symbol layout. It also has the
     * tab labels that initViewGroup wires up.
     */
    private void initViews05() {
        if (pureNumKeyboard) {
            numberViewGroup = getViewGroup(activity, "union_keyboard_number_layout_05");
            initNumberViewGroup();
            setContentView(numberViewGroup);
        } else {
            alphabetViewGroup = getViewGroup(activity, "union_keyboard_alphabet_layout_05");
            numberViewGroup = getViewGroup(activity, "union_keyboard_number_layout_05");
            symbolViewGroup = getViewGroup(activity, "union_keyboard_symbol_layout_05");
            initAlphabetViewGroup();
            initNumberViewGroup();
            initSymbolViewGroup();
            setContentView(alphabetViewGroup);
        }
    }

    private void initViews06() {
        if (pureNumKeyboard) {
            numberViewGroup = getViewGroup(activity, "union_keyboard_number_layout_06");
            initNumberViewGroup();
            setContentView(numberViewGroup);
        } else {
            alphabetViewGroup = getViewGroup(activity, "union_keyboard_alphabet_layout_06");
            numberViewGroup = getViewGroup(activity, "union_keyboard_number_layout_030");
            initAlphabetViewGroup();
            initNumberViewGroup();
            setContentView(alphabetViewGroup);
        }
    }

    private void initViews07() {
        if (pureNumKeyboard) {
            numberViewGroup = getViewGroup(activity, "union_keyboard_number_layout_07");
            initNumberViewGroup();
            setContentView(numberViewGroup);
        } else {
            alphabetViewGroup = getViewGroup(activity, "union_keyboard_alphabet_layout_07");
            numberViewGroup = getViewGroup(activity, "union_keyboard_number_layout_030");
            initAlphabetViewGroup();
            initNumberViewGroup();
            setContentView(alphabetViewGroup);
        }
    }

    private void initViews08() {
        if (pureNumKeyboard) {
            numberViewGroup = getViewGroup(activity, "union_keyboard_number_layout_08");
            initNumberViewGroup();
            setContentView(numberViewGroup);
        } else {
            alphabetViewGroup = getViewGroup(activity, "union_keyboard_alphabet_layout_08");
            numberViewGroup = getViewGroup(activity, "union_keyboard_number_layout_030");
            initAlphabetViewGroup();
            initNumberViewGroup();
            setContentView(alphabetViewGroup);
        }
    }

    private void initViews09() {
        if (pureNumKeyboard) {
            numberViewGroup = getViewGroup(activity, "union_keyboard_number_layout_09");
            initNumberViewGroup();
            setContentView(numberViewGroup);
        } else {
            alphabetViewGroup = getViewGroup(activity, "union_keyboard_alphabet_layout_09");
            numberViewGroup = getViewGroup(activity, "union_keyboard_number_layout_030");
            initAlphabetViewGroup();
            initNumberViewGroup();
            setContentView(alphabetViewGroup);
        }
    }

    /**
     * Inflates with a null parent, so the root gets its window layout when setContentView shows
     * the group.
     */
    private ViewGroup getViewGroup(Activity activity, String idStr) {
        return (ViewGroup) getLayoutInflater().inflate(UR.getUnionLayoutId(activity, idStr), null);
    }

    private void initNumberViewGroup() {
        initViewGroup(numberViewGroup);
        // Expects the layout to hold a button for each digit from 0 to 9. A missing id adds null
        // to the list.
        for (int i = 0; i < 10; i++) {
            String idStr = "union_keyboard_btn_" + i;
            Button button = (Button) numberViewGroup.findViewById(UR.getUnionId(activity, idStr));
            numberButtons.add(button);
        }
    }

    private void initAlphabetViewGroup() {
        initViewGroup(alphabetViewGroup);
        // Letters are visited in the keyboard-row order of the array, and alphabetButtons keeps
        // that order.
        for (String alphabet : alphabets) {
            String idStr = "union_keyboard_btn_" + alphabet;
            Button button = (Button) alphabetViewGroup.findViewById(UR.getUnionId(activity, idStr));
            alphabetButtons.add(button);
        }
    }

    /**
     * Symbol keys are not collected in a list, so they are never shuffled or changed in case.
     */
    private void initSymbolViewGroup() {
        initViewGroup(symbolViewGroup);
    }

    private void initViewGroup(ViewGroup viewGroup) {
        List<View> views = UnionUtils.getAllChildViews(viewGroup);
        for (View view : views) {
            // Button is tested before TextView because Button extends TextView. In the other
            // order, keys would land in the text branch, where only the dismiss id gets a
            // listener.
            if (view instanceof Button || view instanceof ImageButton) {
                view.setOnClickListener(this);
                // Backspace also listens for a long press, which clears all input.
                if (view.getId() == backspaceButtonId) {
                    view.setOnLongClickListener(this);
                }
            } else if (view instanceof TextView) {
                if (view.getId() == dismissViewId) {
                    view.setOnClickListener(this);
                }
                if (style == 5
                        && (view.getId() == switchTextViewId[0]
                        || view.getId() == switchTextViewId[1]
                        || view.getId() == switchTextViewId[2])) {
                    view.setOnClickListener(this);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Window window = getWindow();
        // FLAG_NOT_TOUCH_MODAL lets touches outside the keyboard reach the page behind it, while
        // FLAG_WATCH_OUTSIDE_TOUCH still reports those touches to this dialog.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        window.setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        setCancelable(true);

        final WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(attributes);

        // Sizes come from the activity's display. For example, a 1920-pixel-tall screen gives a
        // 120-pixel title bar and a 600-pixel key area, 720 pixels in all.
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;
        setKeyboardHeight(height / 16, 5 * height / 16);//View高度改变
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A negative y is a touch above the dialog window. It asks the web side to close the
        // keyboard rather than calling dismiss directly.
        if (event.getY() < 0) {
            webCallback.dismisskb();
        }
        return super.onTouchEvent(event);
    }

    /**
     * 设置键盘布局
     *
     * @param keyboardLayout "alphabetLayout"/"symbolLayout"/"numberLayout"
     */
    public void setKeyboardLayout(String keyboardLayout) {
        // A pure-number keyboard ignores the request. A name that matches none of the three also
        // leaves the current layout in place.
        if (!pureNumKeyboard) {//使用指定键盘布局
            if ("alphabetLayout".equalsIgnoreCase(keyboardLayout)) {
                setContentView(alphabetViewGroup);
            } else if ("symbolLayout".equalsIgnoreCase(keyboardLayout)) {
                setContentView(symbolViewGroup);
            } else if ("numberLayout".equalsIgnoreCase(keyboardLayout)) {
                setContentView(numberViewGroup);
            }
        }
    }

    /**
     * Sets the text on every title view found, so the title stays the same whichever layout is
     * shown.
     */
    public void setTitle(String title) {
        List<View> views = getViews(titleTextViewId);
        for (View view : views) {
            ((TextView) view).setText(title);
        }
    }

    /**
     * Searches each inflated group for the id and returns the matches in number, letter, symbol
     * order. The style test mirrors which groups the constructor inflated, and ids that are absent
     * are skipped rather than added as null.
     */
    private List<View> getViews(int id) {
        List<View> views = new ArrayList<View>();
        if (pureNumKeyboard) {
            View view = numberViewGroup.findViewById(id);
            if (view != null) {
                views.add(view);
            }
        } else {
            if (style == 0
                    || style == 1
                    || style == 5) {
                View view = numberViewGroup.findViewById(id);
                if (view != null) {
                    views.add(view);
                }

                view = alphabetViewGroup.findViewById(id);
                if (view != null) {
                    views.add(view);
                }

                view = symbolViewGroup.findViewById(id);
                if (view != null) {
                    views.add(view);
                }
            } else {
                View view = numberViewGroup.findViewById(id);
                if (view != null) {
                    views.add(view);
                }

                view = alphabetViewGroup.findViewById(id);
                if (view != null) {
                    views.add(view);
                }
            }
        }
        return views;
    }

    /**
     * Applies the same heights to every inflated layout, so switching layouts does not change the
     * size of the dialog.
     */
    public void setKeyboardHeight(int titleHeight, int contentHeight) {
        if (pureNumKeyboard) {
            setViewGroupHeight(numberViewGroup, titleHeight, contentHeight);
        } else {
            if (style == 0
                    || style == 1
                    || style == 5) {
                setViewGroupHeight(numberViewGroup, titleHeight, contentHeight);
                setViewGroupHeight(alphabetViewGroup, titleHeight, contentHeight);
                setViewGroupHeight(symbolViewGroup, titleHeight, contentHeight);
            } else {
                setViewGroupHeight(numberViewGroup, titleHeight, contentHeight);
                setViewGroupHeight(alphabetViewGroup, titleHeight, contentHeight);
            }
        }
    }

    /**
     * Each layout must contain title and content views with these ids whose parent is a
     * LinearLayout, because their params are cast to LinearLayout.LayoutParams.
     */
    private void setViewGroupHeight(ViewGroup viewGroup, int titleHeight, int contentHeight) {
        View titleView = viewGroup.findViewById(titleLayoutId);
        LinearLayout.LayoutParams titleLayoutParams = (LinearLayout.LayoutParams) titleView.getLayoutParams();
        titleLayoutParams.height = titleHeight;
        titleView.setLayoutParams(titleLayoutParams);

        View contentView = viewGroup.findViewById(contentLayoutId);
        LinearLayout.LayoutParams contentLayoutParams = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        contentLayoutParams.height = contentHeight;
        contentView.setLayoutParams(contentLayoutParams);
    }

    @Override
    public void show() {
        Log.e("--wx--", "" + isShow);
        // Calls made while the keyboard is visible return here, so buttons are not reshuffled and
        // the listener is not notified again.
        if (isShow) {
            return;
        }
        isShow = true;

        final Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);

        // The lift is computed only once per showing, because offsetY stays nonzero until dismiss
        // restores it.
        if (view != null && offsetY == 0) {
            final Display display = activity.getWindowManager().getDefaultDisplay();
            final View acv = activity.getWindow().findViewById(android.R.id.content);
            final View dcv = findViewById(android.R.id.content);
            // y is the room left below the anchor view: the display height minus the view's bottom
            // and the top offset of the content.
            final int y = display.getHeight() - view.getBottom() - acv.getTop();
            // 键盘布局完成后上移页面内容,避免遮挡
            dcv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // For example, y = 300, dialog content height 500 and view height 100 give
                    // offsetY = 500 + 100 - 300 = 300, so the page moves up 300 pixels. A dialog
                    // no taller than y leaves the page in place.
                    offsetY = dcv.getHeight() > y ? (dcv.getHeight() + view.getHeight() - y) : 0;
                    acv.setTop(acv.getTop() - offsetY);
                    // removeOnGlobalLayoutListener exists from API 16, so this one-shot removal is
                    // guarded by that level.
                    if (Build.VERSION.SDK_INT >= 16) {
                        dcv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            });
        }
        // Shuffling happens before super.show, so the old key order is never displayed.
        if (isRandomRankNumberButtons) {
            UnionUtils.randomRankButtons(numberButtons);
        }
        if (!pureNumKeyboard && isRandomRankAlphabetButtons) {
            UnionUtils.randomRankButtons(alphabetButtons);
        }
        // onShow receives any text left from earlier input, because show and dismiss do not clear
        // plaintext.
        if (unionKeyboardListener != null) {
            unionKeyboardListener.onShow(getPlaintext());
        }
        super.show();


    }

    @Override
    public void dismiss() {
        Log.e("--wx--", "" + "has Focus?" + "-----dismiss()------" + isShow);
        isShow = false;

        // Moves the content back down by the amount lifted in show. offsetY is then reset so the
        // next show computes it again.
        if (offsetY != 0) {
            View acv = activity.getWindow().findViewById(android.R.id.content);
            acv.setTop(acv.getTop() + offsetY);
        }
        offsetY = 0;
        if (unionKeyboardListener != null) {
            unionKeyboardListener.onDismiss(getPlaintext());
        }
        super.dismiss();

    }

    /**
     * 设置数字按键的顺序是否随机
     */
    public void setRandomRankNumberButtons(boolean randomRank) {
        this.isRandomRankNumberButtons = randomRank;
    }

    /**
     * 设置字母按键的顺序是否随机
     */
    public void setRandomRankAlphabetButtons(boolean randomRank) {
        this.isRandomRankAlphabetButtons = randomRank;
    }

    /**
     * Returns the entered text unmasked.
     */
    public String getPlaintext() {
        return plaintext;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Ids are tested in this order. Any view that matches none of them, including every
        // letter, digit and symbol key, is treated as a character key and its text is appended.
        if (id == dismissViewId) {
            onClickDismissView();
        } else if (id == spaceButtonId) {
            // 空格键不输入
            return;
        } else if (id == alphabetButtonId) {
            onClickAlphabetButton();
        } else if (id == shiftButtonId) {
            onClickShiftButton(view);
        } else if (id == numberButtonId) {
            onClickNumberButton();
        } else if (id == symbolButtonId) {
            onClickSymbolButton();
        } else if (id == confirmButtonId) {
            onClickConfirmButton();
        } else if (id == backspaceButtonId) {
            onClickBackspaceButton();
        } else if (style == 5 && id == switchTextViewId[0]) {
            onClickNumberButton();
        } else if (style == 5 && id == switchTextViewId[1]) {
            onClickAlphabetButton();
        } else if (style == 5 && id == switchTextViewId[2]) {
            onClickSymbolButton();
        } else {
            onClickCommonButton(view);
        }
        // The space key returns earlier, so it neither vibrates nor refreshes the confirm button.
        if (isVibrator) {
            // Vibrating needs the VIBRATE permission in the host app's manifest.
            Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(50);
        }
        // Runs after each handled click, so the confirm key shows whether any text is present.
        changeConfirmButtonState();
    }

    /**
     * 根据EditText内容(输入框内容)改变confirm按钮状态
     */
    private void changeConfirmButtonState() {
        // Chooses the highlight drawable when there is text and the plain one when the text is
        // empty. It returns early if that drawable is already recorded.
        if (plaintext.length() > 0) {
            if (confirmButtonBackgroundResourceId == UR.getUnionDrawableId(activity, "union_keyboard_function_btn_highlight_drawable")) {
                return;
            }
            confirmButtonBackgroundResourceId = UR.getUnionDrawableId(activity, "union_keyboard_function_btn_highlight_drawable");
        } else { // <=0
            if (confirmButtonBackgroundResourceId == UR.getUnionDrawableId(activity, "union_keyboard_function_btn_drawable")) {
                return;
            }
            confirmButtonBackgroundResourceId = UR.getUnionDrawableId(activity, "union_keyboard_function_btn_drawable");
        }
                // Style 5 always uses its own drawable, which replaces the choice above.
                if (style == 5) {
            confirmButtonBackgroundResourceId = UR.getUnionDrawableId(activity, "union_keyboard_function_btn_drawable_05");
        }
        List<View> views = getViews(confirmButtonId);
        if (views.size() <= 0) {//避免没有确定按钮
            return;
        } else {
            // Only the type of the first view is checked, but the background is then set on every
            // confirm view found.
            if (!(views.get(0) instanceof ImageButton)) {//避免不是ImageButton
                return;
            }
        }
        for (View view : views) {
            view.setBackgroundResource(confirmButtonBackgroundResourceId);
        }
    }

    private void onClickDismissView() {
        // Only notifies the web side; this method does not call dismiss itself.
        webCallback.dismisskb();
    }

    private void onClickSpaceButton() {
        input(new String(new int[]{32}, 0, 1));
    }

    /**
     * 字母按键
     */
    private void onClickAlphabetButton() {
        // A pure-number keyboard has no letter layout, so the switch is skipped.
        if (alphabetViewGroup != null) {
            setContentView(alphabetViewGroup);
        }
    }

    /**
     * Changes case by rewriting the text of every letter button, so onClickCommonButton then types
     * the character with the new case. isCapital records the new state.
     */
    private void onClickShiftButton(View v) {
        if (isCapital) { // 如果是大写,要切换成小写
            for (Button button : alphabetButtons) {
                button.setText(button.getText().toString().toLowerCase());
            }
            if (v instanceof ImageButton) {
                ((ImageButton) v).setImageResource(UR.getUnionDrawableId(activity, "union_keyboard_shift_btn_white_drawable"));
            }
                        if (style == 0 || style == 1) {
                v.setBackgroundResource(UR.getUnionDrawableId(activity, "union_keyboard_function_btn_drawable"));
            } else if (style == 3) {
                ((ImageButton) v).setImageResource(UR.getUnionDrawableId(activity, "union_keyboard_shift_btn_drawable_03"));
            } else if (style == 4) {
                v.setBackgroundResource(UR.getUnionDrawableId(activity, "union_keyboard_function_btn_drawable"));
            }
            isCapital = false;
        } else {
            for (Button button : alphabetButtons) {
                button.setText(button.getText().toString().toUpperCase());
            }
            if (v instanceof ImageButton) {
                ((ImageButton) v).setImageResource(UR.getUnionDrawableId(activity, "union_keyboard_shift_btn_white_drawable"));
            }
                        if (style == 0 || style == 1) {
                v.setBackgroundResource(UR.getUnionDrawableId(activity, "union_keyboard_function_btn_drawable"));
            } else if (style == 3) {
                ((ImageButton) v).setImageResource(UR.getUnionDrawableId(activity, "union_keyboard_shift_btn_drawable_03"));
            } else if (style == 4) {
                v.setBackgroundResource(UR.getUnionDrawableId(activity, "union_keyboard_function_btn_drawable"));
            }
            isCapital = true;
        }
    }

    /**
     * 数字按键
     */
    private void onClickNumberButton() {
        // Every handled style inflates a number group, so no null check is needed here.
        setContentView(numberViewGroup);
    }

    /**
     * 符号按键
     */
    private void onClickSymbolButton() {
        if (symbolViewGroup != null) {
            setContentView(symbolViewGroup);
        }
    }

    /**
     * The listener sees the final text before the web side is asked to close the keyboard.
     */
    private void onClickConfirmButton() {
        if (unionKeyboardListener != null) {
            unionKeyboardListener.onConfirm(getPlaintext());
        }
        webCallback.dismisskb();
    }

    private void onClickBackspaceButton() {
        backspace();
    }

    /**
     * Drops the last character and pushes the shorter text. onDelete fires even when the text was
     * already empty, so a backspace on "" keeps "" and still notifies.
     */
    public void backspace() {
        if (plaintext.length() > 0) {
            plaintext = plaintext.substring(0, plaintext.length() - 1);
            if (this.webCallback != null) {
                this.webCallback.setWebText(getPlaintext());
            }
        }

        if (unionKeyboardListener != null) {
            unionKeyboardListener.onDelete(getPlaintext());
        }
    }

    private void onClickCommonButton(View view) {
        Button button = (Button) view;
        input(button.getText().toString());
    }

    /**
     * Appends only while the length is below maxInputLength. With the default of 6, the sixth
     * character is accepted and the seventh triggers onInputFull instead.
     */
    protected void input(String str) {
        if (plaintext.length() < maxInputLength) {
            if (this.webCallback != null) {
               // The web side receives the new text before plaintext itself is updated.
               this.webCallback.setWebText(getPlaintext() + str);
            }
            plaintext += str;

            // Clearing the queue cancels any pending re-send, so only the latest accepted key has
            // one scheduled, by default two seconds later.
            stpe.getQueue().clear();
            stpe.schedule(timedTask, duration, TimeUnit.MILLISECONDS);
        } else {
            if (unionKeyboardListener != null) {
                unionKeyboardListener.onInputFull(getPlaintext());
            }

        }

        // onInput fires after both branches, so a rejected key is also reported, with the
        // unchanged text.
        if (unionKeyboardListener != null) {
            unionKeyboardListener.onInput(getPlaintext());
        }

    }





    @Override
    public boolean onLongClick(View view) {
        if (view.getId() == backspaceButtonId) {
            onLongClickBackspaceButton();
        }
        changeConfirmButtonState();
        // Returning false leaves the long press unconsumed, so releasing the key may still deliver
        // a normal click to onClick.
        return false;
    }

    private void onLongClickBackspaceButton() {
        clearInput();
    }

    /**
     * 可重写
     */
    public void clearInput() {
        // Empties the text and pushes the empty string. A pending timed re-send is not cancelled,
        // but it reads the text when it runs, so it also sends the empty string.
        plaintext = "";
        if (this.webCallback != null) {
            this.webCallback.setWebText(getPlaintext());
        }

        if (unionKeyboardListener != null) {
            unionKeyboardListener.onClear(getPlaintext());
        }
    }

    /**
     * Strength is decided first by length and then refined for texts of six or more characters.
     * Each later test overrides the ones before it.
     */
    public PasswordStrength getPasswordStrength() {
        PasswordStrength passwordStrength;

        // Lengths 1 to 5 give PasswordLenLessThanSix and length 0 gives PasswordIsEmpty. These
        // results are final, because the refinements below need at least six characters.
        if (plaintext.length() >= 1
                && plaintext.length() <= 5) {
            passwordStrength = PasswordStrength.PasswordLenLessThanSix;
        } else if (plaintext.length() >= 6) {
            passwordStrength = PasswordStrength.PasswordLenMoreThanFiveIncludeOneCharacterType;
        } else {
            passwordStrength = PasswordStrength.PasswordIsEmpty;
        }

        if (plaintext.length() >= 6) {
            passwordStrength = PasswordStrength.PasswordLenMoreThanFiveIncludeOneCharacterType;

            if (StringUtils.containTwoCharacterType(plaintext)) {
                passwordStrength = PasswordStrength.PasswordLenMoreThanFiveIncludeTwoCharacterType;
            }

            if (StringUtils.containNumber(plaintext)
                    && StringUtils.containChar(plaintext)
                    && StringUtils.containSpecialChar(plaintext)) {
                passwordStrength = PasswordStrength.PasswordLenMoreThanFiveIncludeAllCharacterType;
            }

            // Exactly six characters that contain a digit but no letter or special character, such
            // as "123456", end as PasswordLenEqualToSixIncludeOnlyNumber. Seven digits keep
            // whatever the earlier tests chose.
            if (plaintext.length() == 6
                    && StringUtils.containNumber(plaintext)
                    && !StringUtils.containChar(plaintext)
                    && !StringUtils.containSpecialChar(plaintext)) {
                passwordStrength = PasswordStrength.PasswordLenEqualToSixIncludeOnlyNumber;
            }

            // This test runs last, so digits plus letters without a special character always end
            // as PasswordLenMoreThanFiveIncludeNumberAndLetter, even if containTwoCharacterType
            // matched.
            if (StringUtils.containNumber(plaintext)
                    && StringUtils.containChar(plaintext)
                    && !StringUtils.containSpecialChar(plaintext)) {
                passwordStrength = PasswordStrength.PasswordLenMoreThanFiveIncludeNumberAndLetter;
            }

        }
        return passwordStrength;
    }

    /**
     * Optional, and every call to it is null-checked.
     */
    private UnionKeyboardListener unionKeyboardListener;


    /**
     * Created on the Looper of the thread that builds the dialog, so setWebText runs there instead
     * of on the executor thread that fires timedTask.
     */
    private final Handler etHandler = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {
            // Sends the whole text again, read when the message is handled rather than when the
            // key was pressed.
            if (webCallback != null) {
              webCallback.setWebText(getPlaintext());
            }

        };
    };


    /**
     * Run by stpe after the delay set in input. It only posts a message, so the callback is called
     * on the handler's thread.
     */
    private final Runnable timedTask = new Runnable() {
        @Override
        public void run() {
            if (webCallback != null) {
                etHandler.sendMessage(new android.os.Message());
            }
        }
    };

    /**
     * A single worker thread. input clears its queue before scheduling, so at most one re-send is
     * pending.
     */
    private ScheduledThreadPoolExecutor stpe = new ScheduledThreadPoolExecutor(1);

    public void setWebCallback(WebKeyboardCallback webCallback) {
        this.webCallback = webCallback;
    }

    /**
     * Returns the callback given to setWebCallback, or null if none was set.
     */
    public WebKeyboardCallback getA() {
        return this.webCallback;
    }

    public void setVibrator(boolean isVibrator) {
        this.isVibrator = isVibrator;
    }

    public boolean bindEditView(View view) {
        return true;
    }


  /**
   * Implemented by the page side. setWebText receives the full text on every change, and dismisskb
   * is called by the dismiss label, the confirm key and touches above the window to close the
   * keyboard.
   */
  public   interface WebKeyboardCallback {
        void setWebText(String title);

        void shouwkb();

        void dismisskb();
    }
}
