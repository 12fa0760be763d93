/*
 * Extends logback's time-based rolling so each priority log (p0, p1, p2) has its own size cap and
 * upload trigger. isTriggeringEvent sets the size cap and history on the naming policy before
 * logback decides. rollover then works in files/analytics-logs: a leftover .pN.gz archive over 20
 * bytes is scheduled for immediate transmit. Otherwise the .pN.log files are tarred and gzipped,
 * and an upload alarm is set: at once if they reach the size cap, or after a random delay if the
 * elapse time has passed. nextCheck and initCheck are one pair of fields shared by all priorities.
 */
package com.lanvenor.analytics;

import android.content.Context;

import ch.qos.logback.core.rolling.SizeAndTimeBasedFNATP;
import ch.qos.logback.core.rolling.TimeBasedRollingPolicy;

import com.lanvenor.analytics.utils.FileUtils;
import com.lanvenor.analytics.utils.StreamUtils;
import com.lanvenor.analytics.utils.TarArchiver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class FNATPPolicy<E> extends TimeBasedRollingPolicy<E>
{
  private static final String LOGTAG = "DotAnalytics.FNATP";
  /**
   * Epoch millis before which elapseCheck reports false; it is set by whichever priority last
   * called elapseReset.
   */
  protected long nextCheck = 0L;
  protected boolean initCheck = false;

  /**
   * archiveAndFlush receives these as the literals 0 and 1 from rollover.
   */
  private static final int TRIGGER_REASON_SIZE = 0;

  private static final int TRIGGER_REASON_ELAPSE = 1;

  public void rollover()
  {
    Context context = AppContextProvider.getInstance().getContext();

    AnalyticsConfig cfg = AnalyticsConfig.getInstance(context);

    AnalyticsLogger.log(context, "DotAnalytics.FNATP", "Rolling ...");

    long maxFileSize = 0L;

    // An active name with none of p0, p1 or p2 keeps priority 2 but leaves maxFileSize at 0.
    int pFile = 2;

    String activeFileName = getActiveFileName();

    if (activeFileName.indexOf("p0") >= 0) {
      pFile = 0;
      // Example: p0Capacity 3,000,000 with sizeRatio 2.0 gives a cap of 1,500,000 bytes.
      maxFileSize = Math.round(cfg.p0Capacity.longValue() / cfg.sizeRatio.doubleValue());
    }
    else if (activeFileName.indexOf("p1") >= 0) {
      pFile = 1;
      maxFileSize = Math.round(cfg.p1Capacity.longValue() / cfg.sizeRatio.doubleValue());
    }
    else if (activeFileName.indexOf("p2") >= 0) {
      pFile = 2;
      maxFileSize = Math.round(cfg.p2Capacity.longValue() / cfg.sizeRatio.doubleValue());
    }

    // The parent rolls the active file first, so the listing below sees the rolled file.
    super.rollover();

    TransmitScheduler scheduler = TransmitScheduler.getInstance(context, cfg);
    String archivedFitler = context.getFilesDir() + "/analytics-logs";
    List<File> files = FileUtils.listFiles(archivedFitler);
    for (File file : files) {
      // Only an archive over 20 bytes counts as pending data.
      if ((file.getName().indexOf("p" + pFile + ".gz") >= 0) && 
        (file.length() > 20L)) {
        AnalyticsLogger.log(context, "DotAnalytics.FNATP", "The last variable data maybe existed, transmit it first: " + file.getName());

        scheduler.schedule(pFile, 0L);
        // Returning here skips archiving, so the pending archive is scheduled before new logs are
        // packed.
        return;
      }

    }

    // The cap is recomputed for pFile and gives the same value as above.
    if (pFile == 2)
      maxFileSize = Math.round(cfg.p2Capacity.longValue() / cfg.sizeRatio.doubleValue());
    else if (pFile == 1)
      maxFileSize = Math.round(cfg.p1Capacity.longValue() / cfg.sizeRatio.doubleValue());
    else if (pFile == 0) {
      maxFileSize = Math.round(cfg.p0Capacity.longValue() / cfg.sizeRatio.doubleValue());
    }

    if (capacityCheck(context, pFile, maxFileSize)) {
      archiveAndFlush(context, pFile, 0);
      elapseReset(context, cfg, pFile);
    }
    else if (elapseCheck(context, cfg, pFile)) {
      archiveAndFlush(context, pFile, 1);
      elapseReset(context, cfg, pFile);
    }
  }

  public boolean isTriggeringEvent(File activeFile, E event)
  {
    SizeAndTimeBasedFNATP fnatpTBFNA = (SizeAndTimeBasedFNATP)getTimeBasedFileNamingAndTriggeringPolicy();

    Context context = AppContextProvider.getInstance().getContext();
    AnalyticsConfig cfg;
    AnalyticsLogger.log(context, "DotAnalytics.FNATP", "filename: " + activeFile.getName() + " length: " + activeFile.length());

    AnalyticsLogger.log(context, "DotAnalytics.FNATP", "default file maxsize: " + fnatpTBFNA.getMaxFileSize());
    AnalyticsLogger.log(context, "DotAnalytics.FNATP", "default file maxhistory: " + getMaxHistory());

    cfg = AnalyticsConfig.getInstance(context);
    long maxFileSize = 0L;
    if (activeFile.getName().indexOf("p0") >= 0) {
      maxFileSize = Math.round(cfg.p0Capacity.longValue() / cfg.sizeRatio.doubleValue());
    }
    else if (activeFile.getName().indexOf("p1") >= 0) {
      maxFileSize = Math.round(cfg.p1Capacity.longValue() / cfg.sizeRatio.doubleValue());
    }
    else if (activeFile.getName().indexOf("p2") >= 0) {
      maxFileSize = Math.round(cfg.p2Capacity.longValue() / cfg.sizeRatio.doubleValue());
    }

    // bytes2String turns 1,500,000 into "1MB".
    fnatpTBFNA.setMaxFileSize(bytes2String(maxFileSize));
    AnalyticsLogger.log(context, "DotAnalytics.FNATP", "real file maxsize: " + bytes2String(maxFileSize));

    // The history is counted in hours: 86,400,000 ms gives 24.
    setMaxHistory((int)(cfg.maxHistoryMillis / 3600L / 1000L));
    AnalyticsLogger.log(context, "DotAnalytics.FNATP", "real file maxhistory: " + getMaxHistory());

    return super.isTriggeringEvent(activeFile, event);
  }

  private boolean capacityCheck(Context context, int pFile, long maxFileSize)
  {
    boolean capReached = false;
    String archivedFitler = context.getFilesDir() + "/analytics-logs";
    List<File> files = FileUtils.listFiles(archivedFitler);
    // Only this priority's .pN.log files count towards the cap.
    files = getFiles(files, pFile);
    if (files.size() == 0) {
      return false;
    }

    Long totalSize = Long.valueOf(0L);
    for (File file : files) {
      totalSize = Long.valueOf(totalSize.longValue() + file.length());
    }
    // The cap is reached when the total equals it, not only when it exceeds it.
    if (totalSize.longValue() >= maxFileSize) {
      capReached = true;
    }

    return capReached;
  }

  private void elapseReset(Context context, AnalyticsConfig cfg, int pFile)
  {
    String archivedFitler = context.getFilesDir() + "/analytics-logs";
    List<File> files = FileUtils.listFiles(archivedFitler);
    files = getFiles(files, pFile);
    SimpleDateFormat sdf = new SimpleDateFormat(
      "yyyy-MM-dd HH:mm:ss");
    if (files.size() == 0) {
      // With no log files the interval runs from now.
      this.nextCheck = (System.currentTimeMillis() + cfg.triggerInterval);
      AnalyticsLogger.log(context, "DotAnalytics.FNATP", "No have oldest file, estimate next trigger time by current time for requestCode " + pFile + " is: " + sdf.format(new Date(this.nextCheck)));
      return;
    }

    File oldestFile = (File)files.get(0);
    for (File file : files) {
      if (file.lastModified() < oldestFile.lastModified()) {
        oldestFile = file;
      }
    }
    AnalyticsLogger.log(context, "DotAnalytics.FNATP", "The oldest file is: " + oldestFile.getName());

    // Otherwise the next trigger is the oldest file's modification time plus triggerInterval.
    this.nextCheck = (oldestFile.lastModified() + cfg.triggerInterval);
    AnalyticsLogger.log(context, "DotAnalytics.FNATP", "Estimate next trigger time for requestCode " + pFile + " is: " + sdf.format(new Date(this.nextCheck)));
  }

  private boolean elapseCheck(Context context, AnalyticsConfig cfg, int pFile)
  {
    // The first check seeds nextCheck, so elapseCheck never compares against the initial 0.
    if (!this.initCheck) {
      elapseReset(context, cfg, pFile);
      this.initCheck = true;
    }

    if (System.currentTimeMillis() < this.nextCheck) {
      SimpleDateFormat sdf = new SimpleDateFormat(
        "yyyy-MM-dd HH:mm:ss");
      AnalyticsLogger.log(context, "DotAnalytics.FNATP", "RequsetCode " + pFile + " will be triggerred at " + sdf.format(new Date(this.nextCheck)));

      return false;
    }

    return true;
  }

  private void archiveAndFlush(Context context, int pFile, int triggerReason)
  {
    String archivedFitler = context.getFilesDir() + "/analytics-logs";
    List<File> files = FileUtils.listFiles(archivedFitler);

    files = getFiles(files, pFile);

    if (files.size() == 0) {
      return;
    }

    SimpleDateFormat xsdf = new SimpleDateFormat("yyyy_MM_dd_HH");
    String timestamp = xsdf.format(new Date(System.currentTimeMillis()));

    // Names carry only the hour, so two archives of one priority in the same hour share a name.
    File tarFile = new File(context.getFilesDir() + "/analytics-logs/" + context.getPackageName() + "_" + timestamp + ".p" + pFile + ".tar");
    File gzFile = new File(context.getFilesDir() + "/analytics-logs/" + context.getPackageName() + "_" + timestamp + ".p" + pFile + ".gz");

    for (File file : files) {
      AnalyticsLogger.log(context, "DotAnalytics.FNATP", "Archiving the file for requestCode " + pFile + " : " + file.getName());
    }

    TarArchiver.archive(files, tarFile);
    try
    {
      FileInputStream is = new FileInputStream(tarFile);
      FileOutputStream os = new FileOutputStream(gzFile);
      StreamUtils.gzip(is, os);
      is.close();
      os.flush();
      os.close();
      // The tar is deleted only after gzip succeeds; on an exception it is kept and the error is
      // logged.
      tarFile.delete();
    }
    catch (Exception e) {
      AnalyticsLogger.logError(context, "DotAnalytics.FNATP", "Compress gzip error for variable data p" + pFile, e);
    }

    if (triggerReason == 1) {
      // Spread the upload over a random delay between the configured bounds.
      AnalyticsConfig cfg = AnalyticsConfig.getInstance(context);
      SimpleDateFormat sdf = new SimpleDateFormat(
        "yyyy-MM-dd HH:mm:ss");
      // maxDelay must exceed minDelay, or nextInt gets a non-positive bound and throws. With
      // bounds of 60,000 and 360,000, the delay falls in [60,000, 360,000).
      Long range = Long.valueOf(cfg.maxDelay - cfg.minDelay);
      Long smooth = Long.valueOf(cfg.minDelay + genRandom(range).longValue());
      AnalyticsLogger.log(context, "DotAnalytics.FNATP", "Trigger time is reached for requestCode " + pFile + ", smooth it to: " + sdf.format(new Date(System.currentTimeMillis() + smooth.longValue())));

      AlarmScheduler.getInstance(context).schedule(pFile, smooth.longValue());
    } else {
      // A capacity trigger is scheduled with no delay.
      AlarmScheduler.getInstance(context).schedule(pFile, 0L);
    }
  }

  public List<File> getFiles(List<File> list, int pFile) {
    List files = new ArrayList();
    // Matches names containing ".p1.log" for pFile 1.
    String filter = ".p" + pFile + ".log";
    for (File file : list) {
      if (file.getName().indexOf(filter) >= 0)
        files.add(file);
    }
    return files;
  }

  private String bytes2String(long maxFileSize) {
    String maxFileSizeStr = "";
    // The MB branch applies only above 1024 KB: 500,000 bytes gives "488KB", and 1,000 bytes gives
    // "1000".
    if (maxFileSize / 1024L > 1024L)
      maxFileSizeStr = String.valueOf(maxFileSize / 1024L / 1024L) + "MB";
    else if (maxFileSize > 1024L)
      maxFileSizeStr = String.valueOf(maxFileSize / 1024L) + "KB";
    else {
      maxFileSizeStr = String.valueOf(maxFileSize);
    }
    return maxFileSizeStr;
  }

  public Long genRandom(Long range) {
    // The range is cut to an int, so it must fit in one; the time seed changes with each call.
    Random r = new Random(System.currentTimeMillis());
    return Long.valueOf(r.nextInt(range.intValue()));
  }
}
