/*
 * Click handler that closes the function list screen by finishing the activity it was constructed
 * with.
 */
package com.calralix.easysoftkey.activity;

import android.view.View;

final class FunctionListCloseListener implements View.OnClickListener {
    final FunctionListActivity activity;

    FunctionListCloseListener(FunctionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
