/*
 * Attaches a secure keyboard library to an EditText for six-digit PIN entry. showKeyboard builds
 * the keyboard with a TextSync listener, suppresses the system soft keyboard, and opens the secure
 * keyboard on click or on focus. TextSync copies each text the keyboard reports into the field and
 * puts the cursor at its end.
 */
package com.ellato.zhoushanPublicTrafic.util.encypt;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import cn.lanriza.keyboard.security.UnionPINCrypto;
import cn.lanriza.keyboard.view.UnionKeyboardListener;
import cn.lanriza.keyboard.view.UnionSecurityKeyboard;

/**
 * 为输入框绑定6位数字安全密码键盘，输入框只显示掩码
 */
public class PwdKeyBoardEncrypUtils {

    /**
     * Single shared instance; the class holds no other state, so each call sets up its own
     * keyboard.
     */
    private static final PwdKeyBoardEncrypUtils INSTANCE = new PwdKeyBoardEncrypUtils();

    public static PwdKeyBoardEncrypUtils getInstance() {
        return INSTANCE;
    }

    /**
     * @param crypto 密码加密方式，null 时 getCipher() 返回明文
     */
    public UnionSecurityKeyboard showKeyboard(Activity activity, UnionPINCrypto crypto, final EditText editText) {
        final UnionSecurityKeyboard keyboard = new UnionSecurityKeyboard(activity, 0, true, 6, new TextSync(editText));
        keyboard.setCrypto(crypto);
        // Without this, focusing the field would also raise the system keyboard over the secure
        // one.
        editText.setShowSoftInputOnFocus(false);
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyboard.show();
            }
        });
        // Focus alone also opens the keyboard, so focus moved in code or by navigation shows it
        // without a click.
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) keyboard.show();
            }
        });
        return keyboard;
    }

    /** 键盘输入同步到输入框 */
    private static class TextSync implements UnionKeyboardListener {
        private final EditText editText;

        TextSync(EditText editText) {
            this.editText = editText;
        }

        /**
         * The cursor is moved to the end after replacing the text; otherwise it would sit at the
         * start of the field.
         */
        private void sync(String text) {
            editText.setText(text);
            editText.setSelection(editText.length());
        }

        public void onShow(String inputText) {
        }

        public void onInput(String inputText) {
            sync(inputText);
        }

        public void onDelete(String inputText) {
            sync(inputText);
        }

        public void onClear(String inputText) {
            sync(inputText);
        }

        public void onConfirm(String inputText) {
        }

        public void onInputFull(String inputText) {
        }

        public void onDismiss(String inputText) {
        }
    }
}
