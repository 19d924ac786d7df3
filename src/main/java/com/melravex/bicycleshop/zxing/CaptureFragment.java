/*
 * Scan screen that opens the photo picker for one image and decodes a code from the chosen file
 * with ZXing. The picker's path list arrives in onResult. A decoded text pops this screen with
 * that text, while an image with no readable code leaves the screen open behind a toast. The back
 * button and the system back both go through onBackPressed.
 */
package com.melravex.bicycleshop.zxing;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.util.CommonUtils;
import com.melravex.bicycleshop.util.ImageUtil;
import com.melravex.bicycleshop.zxing.photo.PhotoPickerFragment;
import com.taltatia.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Map;

/**
 * QR scan. Without a camera the code is read from a photo picked in the gallery; the text goes
 * back through popFragment's result, "" when the user leaves without a code.
 */
public class CaptureFragment extends BaseFragment {

    public CaptureFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ft_capture, container, false);
        // Action 0 is the back button and any other value opens the photo picker, as
        // CaptureClickListener shows.
        view.findViewById(R.id.capture_back).setOnClickListener(new CaptureClickListener(0));
        view.findViewById(R.id.capture_photo).setOnClickListener(new CaptureClickListener(1));
        return view;
    }

    @Override
    public boolean onBackPressed() {
        // Returns true after popping itself, so the back press counts as handled.
        popFragment(this, "", R.anim.pop_exit);
        return true;
    }

    /** The picker returns a list of local paths; only the first is read. */
    @Override
    public void onResult(Object result) {
        // Any other result, an empty list included, is ignored and the screen stays open.
        if (result instanceof ArrayList && !((ArrayList<?>) result).isEmpty()) {
            // The list's elements must be Strings; the path goes to decode on the calling thread.
            String text = decode((String) ((ArrayList<?>) result).get(0));
            if (text == null) {
                CommonUtils.showLongToast(getActivity(), "未识别到二维码,请选择包含二维码的图片");
            } else {
                popFragment(this, text, R.anim.pop_exit);
            }
        }
    }

    /**
     * Returns the decoded text, or null when the bitmap can't be loaded or the reader finds no
     * code.
     */
    static String decode(String path) {
        Bitmap bitmap = ImageUtil.decodeSampledBitmap(path, 1024, 1024);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One int per ARGB pixel, so a 1024 by 1024 bitmap needs about a million ints (4 MB).
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        // TRY_HARDER makes the reader spend more time searching, which helps with photos where the
        // code is small or skewed.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            // RGBLuminanceSource turns the ARGB pixels into luminance and HybridBinarizer turns
            // that into black and white. MultiFormatReader then tries every format it supports,
            // not only QR.
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels))), hints).getText();
        } catch (Exception e) {
            // A NotFoundException or any other decode failure maps to null, which onResult turns
            // into the toast.
            return null;
        }
    }

    /**
     * Inner class, so its clicks can call the enclosing fragment's onBackPressed and openFragment
     * directly.
     */
    class CaptureClickListener implements View.OnClickListener {
        final int action;

        CaptureClickListener(int action) {
            this.action = action;
        }

        @Override
        public void onClick(View v) {
            if (action == 0) {
                onBackPressed();
            } else {
                Bundle args = new Bundle();
                // surplus_count 1 is passed to the picker; onResult reads only the first path
                // either way.
                args.putInt("surplus_count", 1);
                openFragment(PhotoPickerFragment.class.getName(), args, true,
                        R.anim.slide_in_right, R.anim.slide_out_right);
            }
        }
    }
}
