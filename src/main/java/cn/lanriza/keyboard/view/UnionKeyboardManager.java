/*
 * Declares an empty manager class with no fields or methods.
 */
package cn.lanriza.keyboard.view;

public class UnionKeyboardManager {
}
