package com.calralix.easysoftkey.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

/**
 * Returns the tapped function's "Id" to the caller as the extra "Id", and closes the list.
 */
final class FunctionListItemClickListener implements AdapterView.OnItemClickListener {
    final FunctionListActivity activity;

    FunctionListItemClickListener(FunctionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HashMap<?, ?> item = (HashMap<?, ?>) parent.getItemAtPosition(position);
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("Id", (String) item.get("Id")));
        activity.finish();
    }
}
