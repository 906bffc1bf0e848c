/*
 * Finds a row's child views by id once, then serves later lookups from a SparseArray kept in the
 * row's tag.
 */
package com.torvolio.gqt1872Headlines.widgets;

import android.util.SparseArray;
import android.view.View;

/**
 * Adapter 行内控件缓存：按 id 查找一次后存在行视图的 tag 里
 */
public class ViewHolder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int id) {
        // The row's tag is reserved for this cache; any other object stored there makes this cast
        // fail.
        SparseArray<View> views = (SparseArray<View>) view.getTag();
        if (views == null) {
            views = new SparseArray<View>();
            view.setTag(views);
        }
        View child = views.get(id);
        if (child == null) {
            child = view.findViewById(id);
            views.put(id, child);
        }
        return (T) child;
    }
}
