package vendor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.calralix.easysoftkey.indexer.IconFileUtils;
import com.cytalin.ggs.MtkMgr;

/**
 * This app's version, channel and icon, and the device maker.
 */
public class AppVersion {

    /**
     * -1 when the lookup fails.
     */
    public static int getVersionCode(Context context) {
        return IconFileUtils.getVersionCode(context.getPackageManager(), context.getPackageName());
    }

    /**
     * The UMENG_CHANNEL meta-data, or "" when it is absent.
     */
    public static String getChannel(Context context) {
        return MtkMgr.getUmengChannel(context);
    }

    public static String getManufacturer(Context context) {
        return Build.MANUFACTURER;
    }

    /**
     * The launcher icon of packageName as a bitmap, or null when the package is not installed.
     */
    public static Bitmap getAppIcon(Context context, String packageName) {
        try {
            return toBitmap(context.getPackageManager().getApplicationIcon(packageName));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The icon itself when it is a bitmap; any other drawable (adaptive, vector) drawn into one of
     * its own size, at least 1x1.
     */
    public static Bitmap toBitmap(Drawable icon) {
        if (icon instanceof BitmapDrawable) {
            return ((BitmapDrawable) icon).getBitmap();
        }
        int width = Math.max(icon.getIntrinsicWidth(), 1);
        int height = Math.max(icon.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        icon.setBounds(0, 0, width, height);
        icon.draw(canvas);
        return bitmap;
    }
}
