/*
 * Wraps one object either as an activity-result callback that forwards to a host, or as a core
 * Predicate backed by a JDK predicate.
 */
package androidx.activity.result;

import callbacks.ActivityResultHost;

import android.content.ClipData;

import androidx.core.util.Predicate;

public final class b implements ActivityResultCallback, Predicate {
    public final Object a;

    public b(Object result) {
        this.a = result;
    }

    @Override
    public void onActivityResult(Object result) {
        ActivityResultCallerKt.b((ActivityResultHost) a, result);
    }

    @Override
    public boolean test(Object obj) {
        // Adapts between the two Predicate types; obj must be a ClipData.Item, or the cast throws.
        return ((java.util.function.Predicate) a).test((ClipData.Item) obj);
    }
}
