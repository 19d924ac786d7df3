package com.melravex.bicycleshop.view.insurance;

import com.melravex.bicycleshop.util.UserSession;
import com.melravex.bicycleshop.view.insurance2.OnPhotoActionListener;

class PolicySelectListener implements OnPhotoActionListener {

    final ImageUploadFragment fragment;
    
    PolicySelectListener(ImageUploadFragment fragment) {
        super();
        this.fragment = fragment;
    }
    
    @Override
    public void onPhotoAction(int position, int action) {
        // The position is stored first so the photo result targets this row. Once dialogShowing is
        // true the tip is skipped: login type 1 opens the picker and other types take a photo.
        fragment.position = position;
        if (fragment.dialogShowing) {
            if (UserSession.getInstance().getLoginType() == 1) {
                fragment.openPhotoPicker();
            } else {
                fragment.takePhoto();
            }
        } else {
            fragment.showPhotoTip();
        }
    }
}
