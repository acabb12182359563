/*
 * Single-line text list adapter whose content is replaced wholesale by setDatas.
 */
package com.welvito.palmlol.ui.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

public class BottomSheetLvAdapter extends ArrayAdapter<String> {
    public BottomSheetLvAdapter(Context context) {
        // Android's built-in one-TextView row layout; each string is shown as is.
        super(context, android.R.layout.simple_list_item_1);
    }

    public void setDatas(List<String> datas) {
        // clear then addAll replaces the old rows; ArrayAdapter notifies the list after each
        // change.
        clear();
        addAll(datas);
    }
}
