package com.dt.h5toolbox.utils;

import android.content.Context;
import android.os.Build;

import com.dt.h5toolbox.global.Constants;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigInteger;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;

import vendor.AppVersion;

/**
 * What the toolbox page asks of the device through its JS bridge, and the digests of its
 * shortcut ids and downloads.
 */
public class Utils {
    /** The address getIpAddress found last; uploadInfo sends it. */
    private static String ipAddress = "";

    /** The device's first IPv4 address that is not the loopback, or "" when it has none. */
    public static String getIpAddress() {
        try {
            for (NetworkInterface nic : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nic.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        ipAddress = address.getHostAddress();
                        return ipAddress;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ipAddress;
    }

    /** The app, as JSON: package, version code and channel. */
    public static String uploadXGInfo(Context context) throws JSONException {
        return new JSONObject().put("pkg", context.getPackageName())
                .put("versionCode", AppVersion.getVersionCode(context))
                .put("channel", AppVersion.getChannel(context)).toString();
    }

    /** The device, as JSON: maker, model, Android version, address and screen size. */
    public static String uploadInfo(Context context) throws JSONException {
        return new JSONObject().put("brand", Build.MANUFACTURER).put("model", Build.MODEL)
                .put("sdk", Build.VERSION.SDK_INT).put("ip", ipAddress)
                .put("width", Constants.SCREEN_WIDTH).put("height", Constants.SCREEN_HEIGHT).toString();
    }

    public static String getSHA256StrJava(String str) throws NoSuchAlgorithmException {
        return hex(MessageDigest.getInstance("SHA-256").digest(str.getBytes(StandardCharsets.UTF_8)));
    }

    private static String hex(byte[] digest) {
        return String.format("%0" + digest.length * 2 + "x", new BigInteger(1, digest));
    }
}
