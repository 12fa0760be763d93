/*
 * Drives the camera flash as a torch and allows only one live instance at a time through a static
 * field. getInstance checks for the flash and camera features and opens the camera. turnOn and
 * turnOff then go either through a MotoFlash object for models in MOTO_MODELS or through Camera
 * parameters with a preview surface. release clears the static instance and frees the camera,
 * after which turnOn and turnOff throw.
 */
package com.calralix.easysoftkey.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.view.SurfaceView;

import java.io.IOException;

public final class LedManager {
    /**
     * These are matched against Build.MODEL by exact, case-sensitive equality. A match routes
     * torch control through MotoFlash.
     */
    public static final String[] MOTO_MODELS = {
            "MB525", "ME525", "MB526", "ME526", "ME525+", "ME811"
    };
    /**
     * On models matched here, startTorch and stopTorch change only the flash mode and never start
     * or stop the preview.
     */
    public static final String[] SPECIAL_FLASH_MODELS = {
            "GT-I9103", "A0001", "NX507J", "XM50h", "LT26i"
    };
    private boolean isMoto;
    private boolean isSpecialModel;
    private Camera camera;
    private boolean flashOn;
    private boolean released;
    private SurfaceView preview;
    private MotoFlash motoFlash;
    /**
     * This field is non-null while an instance exists. getInstance refuses to build a second one
     * until release sets it back to null.
     */
    public static LedManager instance;

    /**
     * Callers must release the previous instance first. Otherwise this throws an unchecked
     * RuntimeException instead of returning the existing instance.
     */
    public static LedManager getInstance(Context context, SurfaceView preview)
            throws ShellException, NoCameraException, NoFlashException {
        if (instance != null) {
            throw new RuntimeException("could not create more LedManager,release first please");
        }
        instance = new LedManager(context, preview);
        return instance;
    }

    private LedManager(Context context, SurfaceView preview)
            throws ShellException, NoCameraException, NoFlashException {
        PackageManager packageManager = context.getPackageManager();
        boolean hasFlash = packageManager.hasSystemFeature("android.hardware.camera.flash");
        boolean hasCamera = packageManager.hasSystemFeature("android.hardware.camera");
        // The flash check comes first, so a device lacking both features gets NoFlashException.
        if (!hasFlash) {
            throw new NoFlashException("no led");
        } else if (!hasCamera) {
            throw new NoCameraException("no camera");
        }

        // A failure in Camera.open is only logged here. The null check below turns it into a
        // ShellException.
        try {
            this.camera = Camera.open();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (this.camera == null) {
            // The constructor throws right after this, so getInstance never stores the object.
            // release only resets the static field and the null camera reference.
            release();
            throw new ShellException("can't open camera");
        }
        this.preview = preview;
        // Both detections must run before isMoto is read below. startTorch and stopTorch later
        // read isSpecialModel.
        detectSpecialModel();
        detectMoto();
        if (this.isMoto) {
            try {
                // Any failure while creating MotoFlash is rethrown as a ShellException, so
                // getInstance never returns an instance whose motoFlash is null.
                motoFlash = new MotoFlash();
            } catch (Exception e) {
                e.printStackTrace();
                throw new ShellException("moto can't open camera");
            }
        }
        this.released = false;
    }

    /**
     * isMoto is set to true on an exact match and otherwise keeps its default of false. For
     * example, "ME525+" matches only that full string and not "ME525".
     */
    private void detectMoto() {
        String deviceModel = Build.MODEL;
        if (deviceModel != null) {
            for (int i = 0; i < MOTO_MODELS.length; i++) {
                if (deviceModel.equals(MOTO_MODELS[i])) {
                    this.isMoto = true;
                }
            }
        } else {
            this.isMoto = false;
        }
    }

    private void detectSpecialModel() {
        String deviceModel = Build.MODEL;
        if (deviceModel != null) {
            for (int i = 0; i < SPECIAL_FLASH_MODELS.length; i++) {
                if (deviceModel.equals(SPECIAL_FLASH_MODELS[i])) {
                    this.isSpecialModel = true;
                }
            }
        } else {
            this.isSpecialModel = false;
        }
    }

    /**
     * Returns false only if the toggle threw. On a MOTO model whose motoFlash is null, it returns
     * true without changing anything.
     */
    public final boolean turnOff() {
        boolean result = false;
        if (this.released) {
            throw new RuntimeException("already release");
        }
        try {
            if (this.isMoto) {
                if (motoFlash != null) {
                    this.motoFlash.setTorch(false);
                    this.flashOn = false;
                }
            } else {
                stopTorch();
            }
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The result starts as true and becomes false only when the torch call throws.
     */
    public final boolean turnOn() {
        boolean result = true;
        if (this.released) {
            throw new RuntimeException("already release");
        }
        try {
            if (this.isMoto) {
                if (motoFlash != null) {
                    this.motoFlash.setTorch(true);
                    this.flashOn = true;
                }
            } else {
                startTorch();
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * The method is synchronized on this, so a start and a stop cannot interleave their parameter
     * changes. If setting the preview display fails, it returns early without changing the flash
     * mode or flashOn.
     */
    private synchronized void startTorch() {
        try {
            this.camera.setPreviewDisplay(this.preview.getHolder());
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        Camera.Parameters parameters = this.camera.getParameters();
        parameters.setFlashMode("torch");
        this.camera.setParameters(parameters);
        // some models keep the torch on only without running the preview
        if (!this.isSpecialModel) {
            this.camera.startPreview();
        }
        this.flashOn = true;
    }

    /**
     * This is the mirror of startTorch: flash mode "off", then stopPreview, skipped for special
     * models.
     */
    private synchronized void stopTorch() {
        Camera.Parameters parameters = this.camera.getParameters();
        parameters.setFlashMode("off");
        this.camera.setParameters(parameters);
        if (!this.isSpecialModel) {
            this.camera.stopPreview();
        }
        this.flashOn = false;
    }

    /**
     * The static field is cleared first, so a new getInstance works even if stopping the camera
     * throws. released becomes true only when a camera was open, and every exception here is
     * swallowed.
     */
    public final void release() {
        try {
            LedManager.instance = null;
            if (this.camera != null) {
                this.camera.stopPreview();
                this.released = true;
                this.camera.release();
            }
            this.camera = null;
        } catch (Exception e) {
        }
    }

    public final boolean isReleased() {
        return this.released;
    }
}
