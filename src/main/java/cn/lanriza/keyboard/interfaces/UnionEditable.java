/*
 * Proxy contract that lets keyboard code read and replace an input field's text as plain strings.
 */
package cn.lanriza.keyboard.interfaces;

// 为EditText做代理
public interface UnionEditable {
    String getText();
    void setText(String text);
}
