/*
 * Screen for entering a reject reason for the policy id passed in its arguments. Setup waits for
 * onEnterFinished, which caches the activity, finds the views, reads policyId and attaches the two
 * RejectClickListener instances. Those listeners and RejectRequestTask use the package-private
 * fields directly. Replies return through a handler bound to the main looper.
 */
package com.melravex.bicycleshop.claim;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltatia.fragment.BaseFragment;
import com.taltatia.lib.http.HttpRequest;
import com.melravex.bicycleshop.MainActivity;
import com.melravex.bicycleshop.R;

public class RejectReasonFragment extends BaseFragment {
    MainActivity activity;
    EditText reasonInput;
    private TextView submitButton;
    private TextView titleText;
    private ImageView photoView;
    int policyId;
    HttpRequest rejectTask;
    /**
     * Created with the fragment and bound to the main looper, so messages sent by
     * RejectRequestTask are handled on the UI thread.
     */
    Handler handler = new RejectReasonResultHandler(this, Looper.getMainLooper());

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.ft_reject, viewGroup, false);
    }

    @Override
    public void onEnterFinished() {
        // Order matters: the listeners use activity and the views, so both must be set before
        // bindClickListeners runs.
        activity = (MainActivity) getActivity();
        bindViews(getView());
        readArguments();
        bindClickListeners();
    }

    private void bindClickListeners() {
        // photoView serves as the back control.
        photoView.setOnClickListener(new RejectClickListener(this, 0));
        submitButton.setOnClickListener(new RejectClickListener(this, 1));
    }

    private void readArguments() {
        // Bundle.getInt yields 0 when policyId is absent; getArguments must not be null here.
        policyId = getArguments().getInt("policyId");
    }

    private void bindViews(View view) {
        titleText = (TextView) view.findViewById(R.id.title_text);
        reasonInput = (EditText) view.findViewById(R.id.reason_input);
        submitButton = (TextView) view.findViewById(R.id.submit_button);
        photoView = (ImageView) view.findViewById(R.id.photo_view);
        titleText.setText(R.string.reject_title);
        reasonInput.setHint(R.string.reject_reason_hint);
    }
}
