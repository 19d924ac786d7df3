/*
 * Confirm handler for the camera tip dialog in InsurancePhotoFragment. It records that the tip was
 * seen, closes the dialog and opens the camera.
 */
package com.melravex.bicycleshop.view.insurance;

import com.melravex.bicycleshop.util.AppConfig;
import com.melravex.bicycleshop.view.custom.dialog.TwoTextDialog;
import com.melravex.bicycleshop.view.custom.dialog.TwoTextDialogCallback;

class CameraWarningListener implements TwoTextDialogCallback {

   final InsurancePhotoFragment fragment;
   final TwoTextDialog dialog;
   
   CameraWarningListener(InsurancePhotoFragment fragment, TwoTextDialog dialog) {
       super();
       this.fragment = fragment;
       this.dialog = dialog;
   }
    
   @Override
   public void onConfirm() {
       // Set first, so showCameraWarning skips the dialog on later taps and goes straight to the
       // camera.
       fragment.photoWarningShown = true;
       dialog.dismiss();
       AppConfig.enabled = false;
       fragment.openCamera();
   }
}
