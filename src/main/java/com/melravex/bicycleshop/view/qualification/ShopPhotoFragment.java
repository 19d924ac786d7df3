/*
 * Shows a list of sample image names chosen by the type argument and hands them to
 * SampleImageAdapter for the list view. onEnterFinished binds the list and the back button, sets
 * the back listener and then fills the list. The licence page opens it with type 0 and the ID-card
 * page with type 1.
 */
package com.melravex.bicycleshop.view.qualification;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.taltatia.fragment.BaseFragment;
import com.melravex.bicycleshop.MainActivity;
import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.view.shopimage.SampleImageAdapter;

import java.util.ArrayList;

public class ShopPhotoFragment extends BaseFragment {

    MainActivity mainActivity;
    private ListView photoListView;
    private ImageView backButton;
    /**
     * Rebuilt from the type argument on every showSamples call.
     */
    private ArrayList<String> sampleNames;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.shop_photo_fragment, container, false);
    }

    @Override
    public void onEnterFinished() {

        // Views must be bound before showSamples, which sets the adapter on photoListView.
        mainActivity = (MainActivity) getActivity();
        bindViews(getView());
        bindListeners();
        showSamples();

    }

    private void bindViews(View root) {

        photoListView = (ListView) root.findViewById(R.id.photo_list);
        backButton = (ImageView) root.findViewById(R.id.back_location);

    }

    private void showSamples() {

        sampleNames = new ArrayList<>();

        // Without arguments, or for a type outside 0 to 11, the adapter gets an empty list.
        if (getArguments() != null) {
            // Type 0 adds the licence sample and type 1 adds both ID-card sides; types 2 to 11
            // each add one name. A missing type key reads as 0.
            switch (getArguments().getInt("type")) {
                case 0:
                    sampleNames.add("营业执照样例图");
                    break;
                case 1:
                    sampleNames.add("身份证正面图");
                    sampleNames.add("身份证背面图");
                    break;
                case 2:
                    sampleNames.add("车主和门店图");
                    break;
                case 3:
                    sampleNames.add("整体侧面图");
                    break;
                case 4:
                    sampleNames.add("整体正面图");
                    break;
                case 5:
                    sampleNames.add("车架左侧图");
                    break;
                case 6:
                    sampleNames.add("车架右侧图");
                    break;
                case 7:
                    sampleNames.add("整体五通码图");
                    break;
                case 8:
                    sampleNames.add("前叉左侧图");
                    break;
                case 9:
                    sampleNames.add("前叉右侧图");
                    break;
                case 10:
                    sampleNames.add("后轮右侧图");
                    break;
                case 11:
                    sampleNames.add("后轮左侧图");
                    break;
            }
        }

        SampleImageAdapter adapter = new SampleImageAdapter(mainActivity, sampleNames);
        photoListView.setAdapter(adapter);

    }

    private void bindListeners() {
        // The back button is the only view given a listener on this page.
        backButton.setOnClickListener(new ShopPhotoBackClickListener(this));
    }

}
