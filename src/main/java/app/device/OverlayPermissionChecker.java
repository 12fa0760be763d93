/*
 * Decides whether the app may draw floating windows, choosing the check by API level and ROM.
 * Below API 23 it returns false on any of the five ROMs detected by the rom helpers and true
 * elsewhere. On the VivoRom before API 29 it asks that ROM's content provider for this package's
 * row, and otherwise it uses Settings.canDrawOverlays.
 */
package app.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.floatwindow.rom.HuaweiRom;
import com.floatwindow.rom.MeizuRom;
import com.floatwindow.rom.MiuiRom;
import com.floatwindow.rom.OppoRom;
import com.floatwindow.rom.VivoRom;

import vendor.AppUtils;

@SuppressLint("NewApi")
public class OverlayPermissionChecker {
    public static boolean hasOverlayPermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (MiuiRom.isMiui()
                    || HuaweiRom.isHuawei()
                    || MeizuRom.isMeizu()
                    || OppoRom.isOppo()
                    || VivoRom.isVivo())
                return false;
            return true;
        } else if (VivoRom.isVivo() && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            context = context.getApplicationContext();
            String packageName = context.getPackageName();
            // Queried by package name; a null cursor or an empty result falls back to
            // AppUtils.hasFloatWindowPermission.
            Uri uri = Uri.parse("content://com.iqoo.secure.provider.secureprovider/allowfloatwindowapp");
            String selection = "pkgname = ?";
            String[] selectionArgs = new String[]{packageName};
            String sqlSortOrder = null;
            String[] projection = null;

            Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, sqlSortOrder);
            if (cursor != null) {
                String[] columnNames = cursor.getColumnNames();
                boolean colExists;
                if (cursor.moveToFirst()) {
                    int canDraw;
                    try {
                        // Reads "currentstate", and "currentmode" when that throws
                        // IllegalStateException; the result is true only for a value of 0, and the
                        // cursor is closed on both branches.
                        canDraw = cursor.getInt(cursor.getColumnIndex("currentstate"));
                    } catch (IllegalStateException exception) {
                        canDraw = cursor.getInt(cursor.getColumnIndex("currentmode"));
                    }
                    cursor.close();
                    colExists = canDraw == 0;
                } else {
                    cursor.close();
                    colExists = AppUtils.hasFloatWindowPermission(context);
                }
                return colExists;
            } else
                return AppUtils.hasFloatWindowPermission(context);
        } else
            return Settings.canDrawOverlays(context.getApplicationContext());
    }
}
