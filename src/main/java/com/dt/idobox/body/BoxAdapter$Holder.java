package com.dt.idobox.body;

import android.view.View;

import com.dt.idobox.R;

/**
 * The three app cells of one row of the box's list.
 */
public class BoxAdapter$Holder {
    public final View layout_1;
    public final View layout_2;
    public final View layout_3;

    public BoxAdapter$Holder(View row) {
        layout_1 = row.findViewById(R.id.layout_1);
        layout_2 = row.findViewById(R.id.layout_2);
        layout_3 = row.findViewById(R.id.layout_3);
    }
}
