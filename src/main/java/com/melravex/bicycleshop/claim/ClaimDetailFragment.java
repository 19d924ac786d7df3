/*
 * Shows one claim's details over an AMap map and routes taps through ClaimActionListener, one
 * instance per view, each with an action code. readArguments reads the list type and a policy id;
 * requestData then opens a loading dialog and starts a ClaimDetailTask, whose messages reach
 * ClaimDetailHandler on the main looper. showRoute marks the device's last position and the loss
 * position, frames both and prints the straight-line distance between them. The MapView gets the
 * fragment's lifecycle calls by hand, and onRemoved destroys it and clears pending handler
 * messages.
 */
package com.melravex.bicycleshop.claim;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.taltatia.fragment.BaseFragment;
import com.taltatia.lib.http.HttpRequest;
import com.melravex.bicycleshop.MainActivity;
import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.entity.professor.ClaimDetailEntity;
import com.melravex.bicycleshop.map.MapUtil;
import com.melravex.bicycleshop.util.CommonUtils;
import com.melravex.bicycleshop.util.ErrorReporter;

import java.util.ArrayList;

public class ClaimDetailFragment extends BaseFragment {
	private ImageView backButton;
	ImageView phoneButton;
	ImageView locateButton;
	TextView titleText;
	private TextView detailButton;
	TextView claimButton;
	private TextView priceText;
	TextView addressText;
	private TextView distanceText;
	TextView timeText;
	ScrollView scrollView;
	LinearLayout buttonLayout;
	LinearLayout contentLayout;
	private RelativeLayout mapLayout;
	private MapView mapView;
	private AMap map;

	private int policyId;
	ClaimDetailEntity detail;
	MainActivity mainActivity;
	HttpRequest request;
	/**
	 * Read from the arguments; ClaimDetailTask checks it for the value 1 to choose the
	 * current-claim endpoint over the history one.
	 */
	int type;

	Handler handler = new ClaimDetailHandler(this, Looper.getMainLooper());

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_claim_detail, container,
				false);
	}

	@Override
	public void onEnterFinished() {
		mainActivity = (MainActivity) getActivity();
		bindViews(getView());
		readArguments();
		bindClickListeners();
	}

	private void bindClickListeners() {
		backButton.setOnClickListener(new ClaimActionListener(this, 0));
		detailButton.setOnClickListener(new ClaimActionListener(this, 1));
		claimButton.setOnClickListener(new ClaimActionListener(this, 2));
		phoneButton.setOnClickListener(new ClaimActionListener(this, 3));
		locateButton.setOnClickListener(new ClaimActionListener(this, 4));
		mapLayout.setOnClickListener(new ClaimActionListener(this, 6));
	}

	private void readArguments() {
		type = getArguments().getInt("type");
		policyId = getArguments().getInt("policyId");
		// The policy id is passed as the claim id that ClaimDetailTask puts into the URL.
		requestData(1, "claimstatus", policyId);
	}

	/**
	 * The type parameter picks the request kind in ClaimDetailTask (1 or 2) and is separate from
	 * the type field. Any earlier request is cancelled first, so only the newest request's
	 * messages reach the handler.
	 */
	void requestData(int type, String url, int claimId) {
		mainActivity.showLoadingDialog(getResources().getString(
				R.string.loading));
		CommonUtils.cancelRequest(request);
		request = new HttpRequest(getRequestTag(), url, new ClaimDetailTask(this,
				type, claimId));
		mainActivity.submitRequest(request);
	}

	private void bindViews(View contentView) {
		mapView = (MapView) contentView.findViewById(R.id.mapview);
		// The MapView needs onCreate before getMap is used; the saved state comes from
		// BaseFragment.
		mapView.onCreate(getSavedState());
		map = mapView.getMap();
		map.getUiSettings().setLogoPosition(2);
		MapUtil.setZoomControlsEnabled(map, false);

		scrollView = (ScrollView) contentView.findViewById(R.id.scroll_view);
		backButton = (ImageView) contentView.findViewById(R.id.detail_back);
		phoneButton = (ImageView) contentView.findViewById(R.id.phone_action);
		locateButton = (ImageView) contentView.findViewById(R.id.locate_icon);
		titleText = (TextView) contentView.findViewById(R.id.detail_title);
		detailButton = (TextView) contentView
				.findViewById(R.id.detail_button);
		claimButton = (TextView) contentView.findViewById(R.id.claim_button);
		priceText = (TextView) contentView.findViewById(R.id.price_text);
		timeText = (TextView) contentView.findViewById(R.id.time_text);
		addressText = (TextView) contentView.findViewById(R.id.address_text);
		distanceText = (TextView) contentView.findViewById(R.id.distance_text);
		buttonLayout = (LinearLayout) contentView
				.findViewById(R.id.button_layout);
		mapLayout = (RelativeLayout) contentView.findViewById(R.id.map_layout);
		contentLayout = (LinearLayout) contentView.findViewById(R.id.content_layout);
		map.setOnMapTouchListener(new MapTouchListener(this));
	}

	/**
	 * detail must be set before this is called, since both points come from it.
	 */
	final void showRoute() {
		LatLng lostLatLng = new LatLng(detail.getLostLocationLat(),
				detail.getLostLocationLng());
		LatLng devLatLng = new LatLng(detail.getDevLatestLat(),
				detail.getDevLatestLng());
		// The device point comes first and the loss point second; fitBounds gets both so the view
		// frames the pair.
		ArrayList<LatLng> latLngs = new ArrayList<LatLng>();
		latLngs.add(devLatLng);
		latLngs.add(lostLatLng);
		MapUtil.addMarker(map, devLatLng, R.drawable.loc_devicebind_marker);
		MapUtil.addMarker(map, lostLatLng, R.drawable.loc_marker_green);

		MapUtil.fitBounds(mapView, latLngs);
		// calculateLineDistance returns meters as a float, and the cast truncates, so 152.7 m is
		// shown as 152.
		int distance = (int) AMapUtils.calculateLineDistance(lostLatLng,
				devLatLng);
		distanceText.setText("您距离车辆：" + distance + "米");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// mapView is null here once onRemoved has already destroyed it.
		if (mapView != null) {
			mapView.onDestroy();
		}
	}

	@Override
	public void onResume() {
		// Map errors are reported and not rethrown, so the fragment's own onResume still runs.
		try {
			if (mapView != null) {
				mapView.onResume();
			}
		} catch (Exception e) {
			ErrorReporter.report(e);
		}
		super.onResume();
	}

	@Override
	public void onPause() {
		try {
			if (mapView != null) {
				mapView.onPause();
			}
		} catch (Exception e) {
			ErrorReporter.report(e);
		}
		super.onPause();
	}

	@Override
	public void onRemoved() {
		try {
			if (mapView != null) {
				mapView.onPause();
				mapView.onDestroy();
			}
			// Clearing the field makes later onPause, onResume and onDestroyView calls skip the
			// map.
			mapView = null;
		} catch (Exception e) {
			ErrorReporter.report(e);
		}
		// Drops queued result and failure messages so the handler does not update removed views.
		if (handler.hasMessages(1)) {
			handler.removeMessages(1);
		}
		if (handler.hasMessages(2)) {
			handler.removeMessages(2);
		}
		if (handler.hasMessages(3)) {
			handler.removeMessages(3);
		}
		if (handler.hasMessages(4)) {
			handler.removeMessages(4);
		}
		super.onRemoved();
	}
}
