/*
 * Static device helpers centred on emulating the Back key. sendBackKey takes one of three routes:
 * on SDK 16 and up it either sends the user to the accessibility settings screen or starts
 * MyAccessibilityService with the flag, depending on isAccessibilityServiceEnabled. Below 16 it
 * writes an input keyevent command to a shell started through ShellHolder. The other methods stand
 * alone: toBase64 and fromBase64 are inverse serializers for a task list, plus dp conversion,
 * circular cropping, sampled decoding, reflective mobile-data access and a home-screen launch.
 */
package app.device;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;

import com.calralix.easysoftkey.view.FloatDialog;

import com.zenvivel.umlibrary.UMPostUtils;
import com.calralix.easysoftkey.activity.AccessibilitySettingsActivity;
import com.calralix.easysoftkey.service.MyAccessibilityService;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

public class DeviceUtils {
    /**
     * Java-serializes the list in memory and Base64-encodes the bytes with flag 0 (DEFAULT, which
     * inserts line breaks); every map value must be Serializable or writeObject throws.
     */
    public static String toBase64(ArrayList<HashMap<String, Object>> mArrayList) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ObjectOutputStream objectOutputStream =
                new ObjectOutputStream(byteArrayOutputStream);
        objectOutputStream.writeObject(mArrayList);
        String objectStr = new String(Base64.encode(byteArrayOutputStream.toByteArray(), 0));
        objectOutputStream.close();
        return objectStr;
    }

    /**
     * Undoes toBase64 with the same flag and casts the single object read back, unchecked; text
     * not produced by toBase64 makes decoding or readObject throw, and a null string fails at
     * getBytes.
     */
    public static ArrayList<HashMap<String, Object>> fromBase64(String objectStr) throws StreamCorruptedException, IOException, ClassNotFoundException {
        byte[] base64Bytes = Base64.decode(objectStr.getBytes(), 0);
        ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
        ObjectInputStream ois = new ObjectInputStream(bais);
        ArrayList<HashMap<String, Object>> objects = ((ArrayList<HashMap<String, Object>>) ois.readObject());
        ois.close();
        return objects;
    }

    /**
     * The "return" analytics event is logged first, on every route; InputFlag is used only by the
     * accessibility-service route.
     */
    @SuppressLint("InflateParams")
    public static void sendBackKey(final Context context, int InputFlag) {
        UMPostUtils.INSTANCE.onEvent(context.getApplicationContext(), "return");
        if (getSdkVersion() >= 16) {
            if (!isAccessibilityServiceEnabled(context)) {
                // No key is sent on this route: the floating dialog is hidden and the settings
                // screen opened, with NEW_TASK because context need not be an Activity.
                FloatDialog.getInstance(context).hide();
                Intent intent = new Intent(context, AccessibilitySettingsActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                Intent intent = new Intent(context, MyAccessibilityService.class);
                intent.putExtra("flag", InputFlag);
                context.startService(intent);
            }
        } else {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            // The holder is new on each call, so its writer is still null below and every press
            // starts a new shell process.
            ShellHolder shell = new ShellHolder(context);

            // Uses "su" when an Android id is present, "sh" otherwise
            if (shell.writer == null) {
                if (shell.androidId == null) {
                    shell.writer = shell.new ShellWriter("sh");
                } else {
                    shell.writer = shell.new ShellWriter("su");
                }
            }

            try {
                // Key code 4 is KEYCODE_BACK and the newline makes the shell run it; a failed
                // write, including a null outputStream left by a failed exec, is only logged.
                String cmd = "input keyevent 4" + "\n";
                shell.writer.outputStream.write(cmd.getBytes("ASCII"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Runs after the catch, so the 30 ms vibration happens even when the command was not
            // written.
            vibrator.vibrate(30);
        }
    }

    /**
     * Example: 50 dp at density 2.75 gives 137.5 + 0.5 = 138.0, cast to 138 px.
     */
    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f); //add 0.5f to shift the decimal point so that it is rounded to nearest
    }

    /**
     * Parses the string field Build.VERSION.SDK; a non-integer value is logged and 0 is returned,
     * which sends sendBackKey to its shell route.
     */
    public static int getSdkVersion() {
        int sdkVersion = 0;

        try {
            sdkVersion = Integer.valueOf(Build.VERSION.SDK);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return sdkVersion;
    }

    /**
     * Draws a filled circle on a transparent ARGB_8888 bitmap of the same size, then draws the
     * source with SRC_IN so only pixels inside the circle keep their colour; the paint colour
     * matters only for its alpha.
     */
    public static Bitmap toCircleBitmap(Bitmap bitmap) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        canvas.drawARGB(0, 0, 0, 0); //设置完全透明(ARGB)
        paint.setColor(color);
        // The radius uses the width alone: a 200x100 bitmap gets a radius-100 circle centred at
        // (100,50), clipped at top and bottom.
        canvas.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2, bitmap.getWidth() / 2, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
     * Calls the hidden getMobileDataEnabled by reflection; a missing method, a thrown exception or
     * a null result all give false.
     */
    public static boolean isMobileDataEnabled(ConnectivityManager connectivityManager) {
        Class cmClass = connectivityManager.getClass();
        Boolean isEnabled = null;
        try {
            Method method = cmClass.getMethod("getMobileDataEnabled");
            isEnabled = (Boolean) method.invoke(connectivityManager);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return isEnabled != null && isEnabled;
    }

    /**
     * True only when accessibility is globally on (value 1) and this app's service appears in the
     * colon-separated enabled-services list; a missing setting counts as off.
     */
    public static boolean isAccessibilityServiceEnabled(Context context) {
        int accessibilityEnabled = 0;
        try {
            accessibilityEnabled = Settings.Secure.getInt(
                    context.getApplicationContext().getContentResolver(),
                    Settings.Secure.ACCESSIBILITY_ENABLED);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        TextUtils.SimpleStringSplitter mStringColonSplitter = new TextUtils.SimpleStringSplitter(':');

        if (accessibilityEnabled == 1) {
            String settingValue = Settings.Secure.getString(
                    context.getApplicationContext().getContentResolver(),
                    Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES
            );

            if (settingValue != null) {
                mStringColonSplitter.setString(settingValue);
                while (mStringColonSplitter.hasNext()) {
                    String accessibilityService = mStringColonSplitter.next();
                    if (accessibilityService.equalsIgnoreCase("com.calralix.easysoftkey/com.calralix.easysoftkey.service.MyAccessibilityService")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static Bitmap decodeSampledBitmap(String mImagePath, int mReqWidth, int mReqHeight) {
        if (mReqWidth > 0 && mReqHeight > 0) {
            /**
             * Get size of bitmap
             */
            int width, height;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(mImagePath, options);
            width = options.outWidth;
            height = options.outHeight;
            if (width == mReqWidth && height == mReqHeight)
                return BitmapFactory.decodeFile(mImagePath);
            if (height == -1 || width == -1)
                return BitmapFactory.decodeFile(mImagePath);
            // Takes the smaller integer ratio, at least 1, so neither side drops below the
            // request: 4000x3000 for 1000x1000 gives min(3, 4) = 3, which the decoder may round
            // down to 2.
            options.inSampleSize = Math.max(Math.min(height / mReqHeight, width / mReqWidth), 1);
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeFile(mImagePath, options);
        }

        return BitmapFactory.decodeFile(mImagePath);
    }

    /**
     * Sets mobile data through the hidden setMobileDataEnabled by reflection; on any failure it
     * opens the data-roaming settings screen as a new task instead.
     */
    public static void toggleMobileData(boolean enabled, Context contex, ConnectivityManager connectivityManager) {
        try {
            Method setMobileDataEnabledMethod = ConnectivityManager.class.getDeclaredMethod("setMobileDataEnabled", boolean.class);
            setMobileDataEnabledMethod.setAccessible(true);
            setMobileDataEnabledMethod.invoke(connectivityManager, enabled);
        } catch (Exception e) {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction("android.settings.DATA_ROAMING_SETTINGS");
            contex.startActivity(intent);
        }
    }

    /**
     * Starts the launcher via ACTION_MAIN plus CATEGORY_HOME after logging "home"; if no home
     * activity resolves, the exception is only logged.
     */
    public static void goHome(Context context) {
        UMPostUtils.INSTANCE.onEvent(context.getApplicationContext(), "home");
        try {
            Intent i = new Intent(Intent.ACTION_MAIN);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.addCategory(Intent.CATEGORY_HOME);
            context.startActivity(i);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
