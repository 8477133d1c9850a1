/*
 * Callback for item clicks that receives the clicked view and its T object.
 */
package com.meltevex.photovideo.Interfaces;

import android.view.View;

public interface OnItemClickListner<T> {
    public void onItemClick(View v, T object);
}
