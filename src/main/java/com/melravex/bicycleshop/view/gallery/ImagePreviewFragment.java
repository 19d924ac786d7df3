/*
 * Full-screen image pager: onCreateView turns the arguments into one list of image sources,
 * PreviewAdapter builds an ImageView per page from that list, and a page listener keeps the
 * counter text in step. String entries load through ImageUtil.loadImage and Integer entries
 * through ImageUtil.loadResourceImage. Both the root view and every page close the fragment on
 * tap.
 */
package com.melravex.bicycleshop.view.gallery;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.util.AppConfig;
import com.melravex.bicycleshop.util.ImageUtil;
import com.taltatia.fragment.BaseFragment;

import java.util.ArrayList;

/**
 * Pages through images given as "pathList" (a value with "/" is a local file, any other a key on
 * the image server) or "drawList" (drawable ids), starting at "position". A tap closes it, with
 * no result.
 */
public class ImagePreviewFragment extends BaseFragment {
    /**
     * Paths come first and drawable ids after them, so position counts across both lists; a null
     * path stays as an entry with no image loaded.
     */
    final ArrayList<Object> images = new ArrayList<Object>();
    TextView indexText;

    public ImagePreviewFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ft_image_preview, container, false);
        Bundle args = getArguments();
        // Stays 0 when no arguments were set.
        int position = 0;
        if (args != null) {
            position = args.getInt("position");
            ArrayList<String> paths = args.getStringArrayList("pathList");
            if (paths != null) {
                for (String path : paths) {
                    images.add(path == null ? null
                            : path.contains("/") ? "file://" + path : AppConfig.TFS_URL + path);
                }
            }
            ArrayList<Integer> drawables = args.getIntegerArrayList("drawList");
            if (drawables != null) {
                images.addAll(drawables);
            }
        }
        indexText = (TextView) view.findViewById(R.id.preview_index);
        ViewPager pager = (ViewPager) view.findViewById(R.id.preview_pager);
        pager.setAdapter(new PreviewAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                showIndex(index);
            }
        });
        pager.setCurrentItem(position);
        // Reads back the page the pager actually shows, since the pager keeps the item within its
        // page range.
        showIndex(pager.getCurrentItem());
        view.setOnClickListener(new CloseClickListener());
        return view;
    }

    void showIndex(int index) {
        // An empty list shows nothing; otherwise the index is 1-based, e.g. index 2 of 5 images
        // shows "3/5".
        indexText.setText(images.isEmpty() ? "" : (index + 1) + "/" + images.size());
    }

    class CloseClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            popFragment(ImagePreviewFragment.this, null, R.anim.pop_exit);
        }
    }

    class PreviewAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so identity is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Pages fill the pager and take the tap themselves, so each one needs its own close
            // listener.
            imageView.setOnClickListener(new CloseClickListener());
            Object image = images.get(position);
            if (image instanceof String) {
                ImageUtil.loadImage(getActivity(), (String) image, imageView);
            } else if (image instanceof Integer) {
                ImageUtil.loadResourceImage(getActivity(), (Integer) image, imageView);
            }
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view instantiateItem added; the page is rebuilt from images if it comes
            // back.
            container.removeView((View) object);
        }
    }
}
