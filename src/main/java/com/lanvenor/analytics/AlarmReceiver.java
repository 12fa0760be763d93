/*
 * Handles alarm broadcasts that trigger EventTracker flushes. An intent whose action is
 * "ACTION_FLUSH_TRIGGER" and whose "packageName" extra equals this app's package causes one flush,
 * chosen by the "requestCode" extra. Anything else is only logged.
 */
package com.lanvenor.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (context != null) {
            Context applicationContext = context.getApplicationContext();
            EventTracker eventTracker = EventTracker.getInstance(applicationContext);
            // -1 is the fallback when the extra is absent, and it is the one value that the
            // dispatch below treats as invalid.
            int intExtra = intent.getIntExtra("requestCode", -1);
            String stringExtra = intent.getStringExtra("packageName");
            AnalyticsLog.debug(applicationContext, "DotAnalytics.Alarm", "Got an alarm signal, Action: " + intent.getAction() + " requestCode: " + intExtra + " packageName: " + stringExtra);
            // The package check drops alarms that name another app's package, so only this app's
            // tracker is flushed.
            if (intent.getAction().equals("ACTION_FLUSH_TRIGGER") && stringExtra != null && stringExtra.equals(applicationContext.getPackageName())) {
                if (intExtra == 3) {
                    AnalyticsLog.debug(applicationContext, "DotAnalytics.Alarm", "Got an alarm signal given to REQUEST_CODE_FIXED");
                    eventTracker.flushFixed(0L);
                } else if (intExtra == 4) {
                    AnalyticsLog.debug(applicationContext, "DotAnalytics.Alarm", "Got an alarm signal given to REQUEST_CODE_POLICY");
                    eventTracker.flushPolicy(0L);
                } else if (intExtra == 5) {
                    AnalyticsLog.debug(applicationContext, "DotAnalytics.Alarm", "Got an alarm signal given to REQUEST_CODE_ALIVE");
                    eventTracker.flushAlive();
                } else if (intExtra != -1) {
                    AnalyticsLog.debug(applicationContext, "DotAnalytics.Alarm", "Got an alarm signal given to REQUEST_CODE_VARIABLE_P" + intExtra);
                    eventTracker.flushVariable(intExtra, 0L);
                } else {
                    AnalyticsLog.error(applicationContext, "DotAnalytics.Alarm", "Got an alarm signal given to invalid requestCode.");
                }
            }
        }
    }
}
