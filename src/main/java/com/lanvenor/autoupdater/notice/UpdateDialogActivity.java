/*
 * Shows an update prompt built from a VersionProfile, which arrives as a JSON string in the
 * launching intent, and sends the OK action either to an installed app market or to
 * DownloadManagerService. onCreate parses the profile, finds the first installed market from the
 * profile's list and checks whether the package is already on disk. That check picks the dialog
 * text and decides whether a six-second countdown clicks OK by itself. One click listener serves
 * the OK, cancel and ignore buttons, stops the countdown and finishes the activity. The
 * forceUpdate and cancelled flags are shared with onDestroy, which ends the process when a forced
 * update was dismissed with back.
 */
package com.lanvenor.autoupdater.notice;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanvenor.autoupdater.analytics.Analytics;
import com.lanvenor.autoupdater.util.AppLogger;
import com.lanvenor.autoupdater.util.AppUtils;
import com.lanvenor.autoupdater.util.DownloadDirs;
import com.dt.idobox.utils.LayoutResIDUtils;
import com.zenvivel.toutiaolibrary.StringUtils;
import com.lanvenor.autoupdater.downloader.DownloadManagerService;
import com.lanvenor.autoupdater.version.MarketResolver;
import com.lanvenor.autoupdater.version.VersionProfile;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONException;

public class UpdateDialogActivity extends Activity {
    private VersionProfile profile;
    /**
     * Read from the FORCE_UPDATE extra; when true the cancel and ignore buttons are hidden, and
     * together with cancelled it makes onDestroy exit the process.
     */
    private boolean forceUpdate;
    /**
     * Set only by a back press, not by the cancel button.
     */
    private boolean cancelled;
    private ResolveInfo marketInfo;
    /**
     * True only when the package file exists and pre-download was requested; it selects the
     * zero-size message and starts the countdown.
     */
    private boolean downloaded;
    private CountDownTimer countDownTimer;

    /**
     * Walks the market package names in list order and resolves the first one installed, so
     * earlier entries take precedence; returns null when none is installed or the list is empty.
     */
    private ResolveInfo findMarketApp(ArrayList<String> marketArray) {
        for (String s : marketArray) {
            final boolean isInstalled = AppUtils.isAppInstalled(this, s);
            if (isInstalled) {
                return MarketResolver.resolveMarket(this, s);
            }
        }
        return null;
    }

    private void openMarket(ResolveInfo marketInfo) {
        Intent marketIntent = new Intent(Intent.ACTION_VIEW);
        marketIntent.setClassName(marketInfo.activityInfo.packageName, marketInfo.activityInfo.name);
        if (marketInfo.activityInfo.packageName.equals("com.oppo.market"))
            marketIntent.setData(Uri.parse("oppomarket://details?packagename=" + getPackageName()));
        else
            marketIntent.setData(Uri.parse("market://details?id=" + getPackageName()));
        startActivity(marketIntent);
    }

    // The pre-downloaded package is stored under a name-based UUID of the URL's file name.
    private boolean isDownloaded(String downloadUrl, boolean breakpointSupport) {
        // Keeps everything after the last slash, so .../files/app-2.1.apk yields app-2.1.apk; with
        // no slash, lastIndexOf gives -1 and the whole URL is used.
        final int start = downloadUrl.lastIndexOf("/");
        final String filename = downloadUrl.substring(start + 1);
        // A name-based UUID built from the file name's bytes, so the same URL always maps to the
        // same stored file name.
        final String fileNameMD5 = UUID.nameUUIDFromBytes(filename.getBytes()).toString();
        final String storePath = DownloadDirs.getDownloadDir(this);
        final File downloadFile = new File(storePath + "/" + fileNameMD5);
        // The second argument, which onCreate fills from the PRE_DOWNLOAD extra, must also be
        // true; otherwise an existing file is ignored.
        return downloadFile.exists() && breakpointSupport;
    }

    /**
     * Queues the URL in DownloadManagerService as an ADD_TASK intent carrying the resume flag;
     * UpdateNotifier's pending intent uses the same action and extra keys.
     */
    private void startDownload(String downloadUrl, boolean breakpointSupport) {
        final Intent intent = new Intent(this, DownloadManagerService.class);
        intent.setAction("ADD_TASK");
        intent.putExtra("BreakPointSupport", breakpointSupport);
        intent.putExtra("DownloadUrl", downloadUrl);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startService(intent);
    }

    @Override
    public void onBackPressed() {
        // Recorded before finishing so that onDestroy can exit the process for a forced update.
        cancelled = true;
        // The countdown is only started when the package is already downloaded, so only then does
        // it need stopping.
        if (downloaded)
            countDownTimer.cancel();
        Analytics.trackEvent(getApplicationContext(), "ButtonCancel", null);
        super.onBackPressed();
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout, view ids and strings are all looked up by resource name at runtime instead
        // of through R constants.
        setContentView(LayoutResIDUtils.getLayoutResIDByName(this, "auto_update_dialog"));
        final TextView contentView = findViewById(LayoutResIDUtils.getIdResIDByName(this, "update_content"));
        final int id_title = LayoutResIDUtils.getIdResIDByName(this, "update_title");
        final int id_ok = LayoutResIDUtils.getIdResIDByName(this, "update_id_ok");
        final int id_cancel = LayoutResIDUtils.getIdResIDByName(this, "update_id_cancel");
        final int id_ignore = LayoutResIDUtils.getIdResIDByName(this, "update_id_ignore");

        final TextView tvTitle = findViewById(id_title);

        final Button buttonOK = findViewById(id_ok);
        final Button buttonCancel = findViewById(id_cancel);
        final Button buttonIgnore = findViewById(id_ignore);

        final String updateNowText = LayoutResIDUtils.getStringByStringResIDByName(this, "updateNow");

        // Runs six seconds in 500 ms ticks, and the label shows whole seconds left: 5999 ms reads
        // 5s and 1400 ms reads 1s. When it finishes, it clicks OK through the same listener.
        countDownTimer = new CountDownTimer(6000, 500) {
            @SuppressLint("SetTextI18n")
            public void onTick(long millisUntilFinished) {
                buttonOK.setText(updateNowText + millisUntilFinished / 1000 + "s");
            }

            public void onFinish() {
                buttonOK.performClick();
            }
        };

        final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelled first so a pending onFinish cannot click OK again while the activity
                // is closing.
                countDownTimer.cancel();
                if (view.getId() == id_ok) {
                    // The market is used only when the profile asks for market relay and an
                    // installed market was found; otherwise the package is downloaded, with resume
                    // if the profile supports breakpoints.
                    if (profile.marketRelay() && marketInfo != null) {
                        openMarket(marketInfo);
                        Analytics.trackEvent(getApplicationContext(), "ButtonOK", null);
                        Analytics.trackEvent(getApplicationContext(), "ButtonOKEx", new HashMap<String, String>() {
                            {
                                put("Target", "Market");
                            }
                        });
                    } else {
                        startDownload(profile.downloadUrl(), profile.breakpointSupport());
                        Analytics.trackEvent(getApplicationContext(), "ButtonOK", null);
                        Analytics.trackEvent(getApplicationContext(), "ButtonOKEx", new HashMap<String, String>() {
                            {
                                put("Target", "Download");
                            }
                        });
                    }
                } else if (view.getId() == id_cancel) {
                    Analytics.trackEvent(getApplicationContext(), "ButtonCancel", null);
                } else if (view.getId() == id_ignore) {
                    // Stores the key DontShow plus the version code (for example DontShow42) in
                    // the AutoUpdater preferences; commit writes it synchronously before finish.
                    final SharedPreferences preferences = getSharedPreferences("AutoUpdater", MODE_PRIVATE);
                    final SharedPreferences.Editor edit = preferences.edit();
                    edit.putBoolean("DontShow" + profile.versionCode(), true);
                    edit.commit();
                    Analytics.trackEvent(getApplicationContext(), "ButtonIgnore", null);
                }
                // Every button, cancel included, closes the dialog after its own action.
                finish();
            }
        };

        Intent intent = getIntent();
        // Without the profile extra, the dialog stays with its layout defaults and no listeners or
        // countdown.
        if (!intent.hasExtra("VERSION_PROFILE")) {
            AppLogger.error("AutoUpdater", "UpdateDialogActivity got a invalid intent.");
            return;
        }
        try {
            profile = new VersionProfile(intent.getStringExtra("VERSION_PROFILE"));
            // The profile must be parsed before the market lookup and the download check, because
            // both read its fields.
            forceUpdate = intent.getBooleanExtra("FORCE_UPDATE", false);
            marketInfo = findMarketApp(profile.marketArray());
            downloaded = isDownloaded(profile.downloadUrl(), intent.getBooleanExtra("PRE_DOWNLOAD", false));
            String message;
            // An already-downloaded package gets the upgrade title and a zero-size line in place
            // of the package size; both branches fill the same four-slot updateMessage format.
            if (downloaded) {
                tvTitle.setText(getString(LayoutResIDUtils.getStringResIDByName(this, "upgradeTitle")));
                message = getString(LayoutResIDUtils.getStringResIDByName(this, "updateMessage"),
                        getString(LayoutResIDUtils.getStringResIDByName(this, "appName"), AppUtils.getAppName(this)),
                        getString(LayoutResIDUtils.getStringResIDByName(this, "versionDownloadable"), profile.versionName()),
                        getString(LayoutResIDUtils.getStringResIDByName(this, "zeroSizeDownload")),
                        getString(LayoutResIDUtils.getStringResIDByName(this, "releaseNotes"), profile.releaseNotes()));
            } else {
                message = getString(LayoutResIDUtils.getStringResIDByName(this, "updateMessage"),
                        getString(LayoutResIDUtils.getStringResIDByName(this, "appName"), AppUtils.getAppName(this)),
                        getString(LayoutResIDUtils.getStringResIDByName(this, "versionDownloadable"), profile.versionName()),
                        getString(LayoutResIDUtils.getStringResIDByName(this, "sizeDownloadable"), StringUtils.bytesToHuman(profile.packageSize())),
                        getString(LayoutResIDUtils.getStringResIDByName(this, "releaseNotes"), profile.releaseNotes()));
            }
            contentView.setText(message);
            buttonOK.setOnClickListener(clickListener);
            buttonCancel.setOnClickListener(clickListener);
            buttonIgnore.setOnClickListener(clickListener);
            // A forced update leaves only the OK button, so back is the only way out.
            if (forceUpdate) {
                buttonCancel.setVisibility(View.GONE);
                buttonIgnore.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            // A parse failure is only logged; the dialog stays open with whatever text and
            // listeners were set before it.
            e.printStackTrace();
        }
        Analytics.trackEvent(getApplicationContext(), "ButtonShow", null);
        // The countdown starts only after the views are set up, and only for a package already on
        // disk.
        if (downloaded) {
            countDownTimer.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Kills the whole process when a forced update was dismissed with back, instead of
        // returning to the running app.
        if (forceUpdate && cancelled) {
            System.exit(0);
        }
    }
}
