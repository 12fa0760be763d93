/*
 * Torch state lives in two static fields shared by every caller. setTorch switches the light
 * through CameraManager or the legacy Camera; releaseCamera frees any held legacy camera and
 * clears torchOn.
 */
package app.device;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.os.Build;

public class FlashlightController {
     /**
      * Set only on the pre-23 path, from opening until release; kept across calls so the torch
      * stays lit while it is held.
      */
     public static Camera camera;
     /**
      * Last state set by setTorch; cleared by releaseCamera and when setTorch throws.
      */
     public static boolean torchOn = false;
     /**
      * Switches the torch and returns false when switching threw; torchOn then tells whether the
      * torch is on. From API 23 it uses the first back-facing camera
      * that has a flash (with none, nothing is switched). Earlier versions open the legacy Camera, which is kept in the static
      * field until released.
      */
     public static boolean setTorch(Context context, boolean on) {
         try {
             if (Build.VERSION.SDK_INT >= 23) {
                 CameraManager camManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
                 String cameraId;
                 for (String id : camManager.getCameraIdList()) {
                     CameraCharacteristics c = camManager.getCameraCharacteristics(id);
                     Boolean flashAvailable = c.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                     Integer lensDirection = c.get(CameraCharacteristics.LENS_FACING);
                     if (flashAvailable == null || !flashAvailable) continue;
                     if (lensDirection == null || lensDirection != CameraMetadata.LENS_FACING_BACK) continue;
                     cameraId = id;
                     // Needs no open camera; the following releaseCamera only clears torchOn,
                     // since camera stays null on this path.
                     camManager.setTorchMode(cameraId, on);
                     if (!on) {
                         releaseCamera();
                     }
                     break;
                 }
             } else {
                 if (camera == null) {
                     // Opened once and reused; Camera.open throwing while another client holds the
                     // camera lands in the catch.
                     camera = Camera.open();
                 }
                 Camera.Parameters p = camera.getParameters();

                 if (on) {
                     p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                     camera.setParameters(p);
                 } else {
                     p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                     camera.setParameters(p);
                     // Releasing after switching off frees the camera; the next on call opens it
                     // again.
                     releaseCamera();
                 }
             }
             // Also reached when the loop matched no camera, so torchOn then holds the requested
             // value although nothing switched.
             torchOn = on;
             return true;
         } catch (Exception e) {
             e.printStackTrace();
             torchOn = false;
         }
         return false;
     }

     /**
      * With nothing open it only clears torchOn; if release throws, the error is logged and camera
      * keeps its reference.
      */
     public static void releaseCamera() {
         try {
             if (camera != null) {
                 camera.release();
                 camera = null;
             }
         } catch (Exception e) {
             e.printStackTrace();
         }
         torchOn = false;
     }
 }
