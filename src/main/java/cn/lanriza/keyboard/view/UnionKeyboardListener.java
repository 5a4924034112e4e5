/*
 * Callbacks that a keyboard fires at each stage of input, each receiving the input text as it
 * stands at that moment.
 */
package cn.lanriza.keyboard.view;

public interface UnionKeyboardListener {

    // 显示键盘
    void onShow(String inputText);

    // 输入
    void onInput(String inputText);

    // 删除
    void onDelete(String inputText);

    // 清空文本
    void onClear(String inputText);

    // 点击确定
    void onConfirm(String inputText);

    // 输入满时
    void onInputFull(String inputText);

    // 点击隐藏时
    void onDismiss(String inputText);
}
