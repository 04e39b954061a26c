/*
 * List item handler that forwards each item click, with its adapter view, view, position and id,
 * to one of two activities. Key 0 means HistoryWithdrawActivity and any other key means
 * TransactionActivity, with the cast made on each click.
 */
package com.ow.kin4u;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AppCompatActivity;

public final class ItemClickListener implements AdapterView.OnItemClickListener {
    public final Object activity;
    public final int key;

    public ItemClickListener(AppCompatActivity activity, int key) {
        this.key = key;
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        if (this.key == 0) {
            ((HistoryWithdrawActivity) this.activity).onItemClick(adapterView, view, position, id);
        } else {
            ((TransactionActivity) this.activity).onItemClick(adapterView, view, position, id);
        }
    }
}
