/*
 * Callback that takes a clicked view and an item, whose type T each adapter chooses.
 */
package torvitix.indianfontflag.namemaker.Adapter;

import android.view.View;

public interface OnItemClickListner<T> {
    void onItemClick(View v, T item);
}
