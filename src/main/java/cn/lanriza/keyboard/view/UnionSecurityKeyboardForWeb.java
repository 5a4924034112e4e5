/*
 * Web-page variant that links the keyboard to an input inside a WebView. The constructor registers
 * a callback whose show, set-text and dismiss requests are each posted to the UI thread, and
 * set-text pushes text into the page by calling its setvalue JavaScript function with inputId.
 * getPlaintext always masks, and getCipher encrypts the real text with the crypto from setCrypto,
 * if any.
 */
package cn.lanriza.keyboard.view;

import android.app.Activity;
import android.webkit.WebView;

import cn.lanriza.keyboard.security.UnionPINCrypto;

public class UnionSecurityKeyboardForWeb extends UnionKeyboardForWeb {

    private UnionPINCrypto crypto;
    private String inputId ;
    private WebView webView;

    public UnionSecurityKeyboardForWeb(final Activity activity, int accessType, boolean security, int pswlength,
                                       WebView webView, String inputId, UnionKeyboardListener listener) {
        super(activity, accessType, security, pswlength, listener);
        // The fields are set before the callback is registered, and the callback reads them
        // through the outer instance at the moment it runs.
        this.webView = webView;
        this.inputId = inputId;
        super.setWebCallback(new WebKeyboardCallback() {

            @Override
            public void shouwkb() {
                // 开启安全键盘
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UnionSecurityKeyboardForWeb.this.show();

                    }
                });

            }

            @Override
            public void setWebText(final String text) {
                //设置输入结果
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Both arguments are escaped, so a quote in the text cannot close the
                        // JavaScript string literal.
                        UnionSecurityKeyboardForWeb.this.webView.loadUrl("javascript:setvalue('" + escapeJs(text) + "','" +  escapeJs(UnionSecurityKeyboardForWeb.this.inputId) + "')");
                    }
                });


            }

            @Override
            public void dismisskb() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //关闭密码键盘
                        UnionSecurityKeyboardForWeb.this.dismiss();
                    }
                });
            }
        });
    }

    // 转义单引号和反斜杠，避免破坏javascript字符串
    private static String escapeJs(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are doubled before quotes are escaped, because the reverse order would
        // double the backslash just added; for example, a'b becomes a\'b.
        return value.replace("\\", "\\\\").replace("'", "\\'");
    }

    public void setCrypto(UnionPINCrypto crypto) {
        this.crypto = crypto;
    }


    @Override
    public String getPlaintext() {
        String pwd = super.getPlaintext();
        StringBuilder stringBuilder = new StringBuilder();
        // Unlike UnionSecurityKeyboard, masking here ignores security, so three typed characters
        // always yield "***".
        while (stringBuilder.length() < pwd.length()){
            stringBuilder.append("*");
        }
        return stringBuilder.toString();
    }

    public String getCipher(){
        String plaintext = super.getPlaintext();
        return  crypto!=null?crypto.encrypt(plaintext): plaintext;
    }

}
