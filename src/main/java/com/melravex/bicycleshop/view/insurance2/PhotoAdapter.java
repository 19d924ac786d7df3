/*
 * Shows ImgType photo rows with a thumbnail, a rejection line when a row's status is 1, and, on
 * leading rows, a category label plus tap handlers. getView reuses rows through a PhotoViewHolder
 * kept as the view's tag. Taps go to PhotoClickListener, which either calls the
 * OnPhotoActionListener given to setListener or opens a full-size preview through the host
 * MainActivity. The Context passed in must be a MainActivity, because the constructor casts it.
 */
package com.melravex.bicycleshop.view.insurance2;

import android.content.Context;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melravex.bicycleshop.MainActivity;
import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.d.DiagramType;
import com.melravex.bicycleshop.entity.insurance.ImgType;
import com.melravex.bicycleshop.util.AppConfig;
import com.melravex.bicycleshop.util.ImageUtil;

import java.util.ArrayList;

/**
 * Adapter over ImgType rows. Only the first four rows get a category label and click handlers,
 * taken from photoCategories by each row's imgIndex.
 */
public class PhotoAdapter extends BaseAdapter {
    private Context context;
    ArrayList<ImgType> imgTypes;
    /**
     * Indexed by each row's imgIndex rather than its position, so imgIndex must be between 0 and 3
     * or the lookup throws ArrayIndexOutOfBoundsException.
     */
    private DiagramType[] photoCategories = {
            DiagramType.GATE,
            DiagramType.FRAME_SIDE,
            DiagramType.OVERALL_SIDE,
            DiagramType.FIVE_PASS_CODE,
    };
    MainActivity activity;
    private boolean editable;
    /**
     * PhotoClickListener calls this for action 0 without a null check, so setListener must run
     * before a title can be tapped.
     */
    OnPhotoActionListener listener;

    public PhotoAdapter(Context context, ArrayList<ImgType> imgTypes, boolean editable) {
        super();
        this.context = context;
        // The cast succeeds only for a MainActivity; any other Context throws ClassCastException
        // here.
        this.activity = (MainActivity)context;
        this.imgTypes = imgTypes;
        this.editable = editable;
    }

    public void setListener(OnPhotoActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return imgTypes.size();
    }

    @Override
    public Object getItem(int position) {
        return imgTypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhotoViewHolder holder;
        // With no recycled view, a row is inflated and its child views are cached in a holder
        // tagged on it. Otherwise that holder is reused.
        if (convertView == null) {
            holder = new PhotoViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.item_vehicle_photo, parent, false);
            holder.typeLabel = (TextView) convertView.findViewById(R.id.text_vehicle_type);
            holder.titleText = (TextView) convertView.findViewById(R.id.text_vehicle_photo_title);
            holder.reasonText = (TextView) convertView.findViewById(R.id.text_vehicle_photo_reason);
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.image_vehicle_thumbnail);
            holder.statusIcon = (ImageView) convertView.findViewById(R.id.image_vehicle_status);
            holder.reasonDivider = convertView.findViewById(R.id.divider_vehicle_reason);
            convertView.setTag(holder);
        } else {
            holder = (PhotoViewHolder) convertView.getTag();
        }

        // Status 1 shows the status icon, the divider and the reason line, with the reason after a
        // fixed prefix. Any other status hides all three, which also clears them from a recycled
        // row that showed them before.
        if (this.imgTypes.get(position).status == 1) {
            holder.statusIcon.setVisibility(View.VISIBLE);
            holder.reasonText.setVisibility(View.VISIBLE);
            holder.reasonDivider.setVisibility(View.VISIBLE);
            holder.reasonText.setText("驳回原因:" + this.imgTypes.get(position).reason);
        } else {
            holder.statusIcon.setVisibility(View.GONE);
            holder.reasonText.setVisibility(View.GONE);
            holder.reasonDivider.setVisibility(View.GONE);
        }
        // Only positions 0 to 3 get a label and fresh click listeners here. Rows at position 4 or
        // later set neither in this method.
        if (position < photoCategories.length ) {
            holder.typeLabel.setText(photoCategories[this.imgTypes.get(position).imgIndex].getLabel());
            // The title starts action 0 (the callback) and the thumbnail starts action 1 (the
            // preview). Both pass subIndex 0.
            holder.titleText.setOnClickListener(new PhotoClickListener(this, 0, 0, position));
            holder.thumbnail.setOnClickListener(new PhotoClickListener(this, 1, 0, position));
        }
        if (this.imgTypes.get(position).path.contains(Environment.getExternalStorageDirectory().getPath()) || this.imgTypes.get(position).path.contains("/")) {
        	ImageUtil.loadImage(context, "file://" + this.imgTypes.get(position).path, holder.thumbnail);
        } else {
        	ImageUtil.loadImage(context, AppConfig.TFS_URL + this.imgTypes.get(position).path, holder.thumbnail);
        }
        return convertView;
    }
}
