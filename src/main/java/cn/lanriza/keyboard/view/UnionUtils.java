/*
 * Helpers for the keyboard view that collect every descendant of a view, shuffle button labels,
 * draw random hexadecimal characters with SecureRandom, and XOR character sequences pairwise.
 */
package cn.lanriza.keyboard.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnionUtils {

    // 递归获取层级ViewGroup下的所有View
    public static List<View> getAllChildViews(View view) {
        List<View> allChildren = new ArrayList<View>();
        if (view instanceof ViewGroup) {
            ViewGroup vp = (ViewGroup) view;
            for (int i = 0; i < vp.getChildCount(); i++) {
                View viewChild = vp.getChildAt(i);
                allChildren.add(viewChild);
                // The walk is depth-first pre-order, adding each child before its own descendants;
                // the root itself is never included, and a view that is not a ViewGroup yields an
                // empty list.
                allChildren.addAll(getAllChildViews(viewChild));
            }
        }
        return allChildren;
    }

    // Button随机排序
    public static void randomRankButtons(List<Button> btnTextList) {
        int count = btnTextList.size();
        List<CharSequence> shuffleList = new ArrayList<>();
        for(int i=0; i<count; i++) {
            shuffleList.add(btnTextList.get(i).getText());
        }
        // Only the labels move; each Button object keeps its place in the list and in the layout.
        Collections.shuffle(shuffleList);
        for(int i=0; i<count; i++) {
            btnTextList.get(i).setText(shuffleList.get(i));
        }
    }

    // 随机生成n的密钥
    public static List<Character> getRandomChars(int count) {
        List<Character> xorChars = new ArrayList<>();
        String seedChars = "0123456789ABCDEF";
        SecureRandom random = new SecureRandom();
        for(int i=0; i<count; i++) {
            // 从16个十六进制字符中随机选取
            xorChars.add(seedChars.charAt(random.nextInt(seedChars.length())));
        }
        return xorChars;
    }

    // 字符序列异或
    public static List<Character> getXORChars(List<Character> xor1Chars, List<Character> xor2Chars) {
        // Only the shorter length is used, so extra characters in the longer list are dropped; for
        // example, 'A' (0x41) XOR '3' (0x33) gives 0x72, which is 'r'.
        int count = xor1Chars.size()>xor2Chars.size()?xor2Chars.size():xor1Chars.size();
        List<Character> result = new ArrayList<>();
        for(int i=0; i<count; i++) {
            result.add((char) (xor1Chars.get(i)^xor2Chars.get(i)));
        }
        return result;
    }

    public static Character getXORChar(Character xor1Char, Character xor2Char) {
        return (char) (xor1Char^xor2Char);
    }

}
