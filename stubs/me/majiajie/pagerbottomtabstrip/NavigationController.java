// Stand-in for PagerBottomTabStrip's NavigationController (not served); not the real library.
package me.majiajie.pagerbottomtabstrip;

import java.util.ArrayList;
import java.util.List;

import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;
import me.majiajie.pagerbottomtabstrip.listener.OnTabItemSelectedListener;

public class NavigationController {
    private final List<BaseTabItem> mItems;
    private final List<OnTabItemSelectedListener> mListeners = new ArrayList<>();
    private int mSelected = -1;

    NavigationController(List<BaseTabItem> items) {
        mItems = items;
    }

    public void addTabItemSelectedListener(OnTabItemSelectedListener listener) {
        mListeners.add(listener);
    }

    public void removeTabItemSelectedListener(OnTabItemSelectedListener listener) {
        mListeners.remove(listener);
    }

    public void setSelect(int index) {
        setSelect(index, true);
    }

    /** 选中某一项，listener 为 true 时通知监听 */
    public void setSelect(int index, boolean listener) {
        if (index < 0 || index >= mItems.size()) {
            return;
        }
        int old = mSelected;
        if (old == index) {
            if (listener) {
                for (OnTabItemSelectedListener l : new ArrayList<>(mListeners)) {
                    l.onRepeat(index);
                }
            }
            return;
        }
        mSelected = index;
        if (old >= 0) {
            mItems.get(old).setChecked(false);
        }
        mItems.get(index).setChecked(true);
        if (listener) {
            for (OnTabItemSelectedListener l : new ArrayList<>(mListeners)) {
                l.onSelected(index, old);
            }
        }
    }

    public int getSelected() {
        return mSelected;
    }

    public int getItemCount() {
        return mItems.size();
    }

    public String getItemTitle(int index) {
        return mItems.get(index).getTitle();
    }
}
