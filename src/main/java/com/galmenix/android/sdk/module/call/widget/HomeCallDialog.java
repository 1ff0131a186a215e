/*
 * Popup anchored below a view that offers the same member list as CallDialog, plus a multi-call
 * toggle when HHConfig.canShowMultiCall is set. It is built once, then configured through
 * addListener and bindData, which return this, and shown with show(anchor). A row tap requires
 * protocol consent, calls DialogCallback with the toggle state as the multi-call flag, and
 * dismisses. Each dismissal forwards onDismiss and resets the toggle; clear drops the listener.
 */
package com.galmenix.android.sdk.module.call.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmenix.android.sdk.R;
import com.galmenix.android.sdk.config.HHConfig;
import com.galmenix.android.sdk.module.call.data.entity.MemberAdapterEntity;
import com.galmenix.android.sdk.module.member.data.Members;
import com.galmenix.android.sdk.uikit.utils.HHDisplayHelper;
import com.orhanobut.logger.Logger;

public class HomeCallDialog extends PopupWindow {

    // recycler view
    private RecyclerView mRecyclerView;

    // multi call layout
    private View mMultiLayout;
    // protocol checkbox
    private ImageView mCheckBox;
    // multi checkbox
    private ImageView mMultiCheckBox;

    // data
    private Members mData;

    // listener
    private OnCallDialogListener mListener;

    // context
    private Context mContext;

    public HomeCallDialog(Context context) {
        mContext = context;
        doInit();
    }

    private void doInit() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.hh_call_home_dialog_layout, null);
        // If inflation yields null, setup stops and every view field stays null; later methods
        // catch the resulting exceptions.
        if (view == null)
            return;
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside-touchable, focusable and a non-null transparent background together let a tap
        // outside close the popup.
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(R.style.HH_PopupAnimation);
        // Runs on every dismissal, including outside taps, and unchecks multi call so the next
        // showing starts as a single call.
        setOnDismissListener(() -> {
            if (mListener != null) {
                mListener.onDismiss();
            }
            releaseUI();
        });

        mRecyclerView = view.findViewById(R.id.recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // protocol
        TextView protocol = view.findViewById(R.id.protocol_tips);
        DialogCommon.protocol(protocol);
        mCheckBox = view.findViewById(R.id.check_protocol);
        mCheckBox.setSelected(true);
        mRecyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        // set on click listener
        mCheckBox.setOnClickListener(v -> mCheckBox.setSelected(!mCheckBox.isSelected()));
        // multi call
        mMultiLayout = view.findViewById(R.id.multi_layout);
        mMultiCheckBox = view.findViewById(R.id.check_icon);
        // Tapping anywhere on the multi-call row toggles its checkbox.
        mMultiLayout.setOnClickListener(v -> {
            if (mMultiCheckBox != null)
                mMultiCheckBox.setSelected(!mMultiCheckBox.isSelected());
        });
        // The multi-call row and its divider are made visible only when the config enables them;
        // otherwise they keep their state from the layout.
        if (HHConfig.canShowMultiCall) {
            mMultiLayout.setVisibility(View.VISIBLE);
            view.findViewById(R.id.multi_call_line).setVisibility(View.VISIBLE);
        }
    }

    private void releaseUI() {
        try {
            mMultiCheckBox.setSelected(false);
        } catch (Exception e) {
            Logger.e("releaseUI error:" + e.getLocalizedMessage());
        }
    }

    /**
     * Re-checks consent on each showing, because a previous showing may have left it unchecked.
     */
    public void show(View view) {
        try {
            if (mCheckBox != null) {
                mCheckBox.setSelected(true);
            }
            showAsDropDown(view);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    public HomeCallDialog addListener(OnCallDialogListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * Height is capped only when there are four or more rows and multi call is on. In that case
     * convertName adds no add row, so the account holder plus three members give 4 rows and a
     * 220dp list that scrolls past four 55dp rows. Otherwise the list wraps its content.
     */
    public HomeCallDialog bindData(Members data) {
        try {
            mData = data;
            MemberAdapter adapter = new MemberAdapter(MemberAdapterEntity.convertName(data));
            if (adapter.getData().size() >= 4) {
                if (HHConfig.canShowMultiCall) {
                    ViewGroup.LayoutParams params = mRecyclerView.getLayoutParams();
                    // Max height = 4 * 55
                    params.height = HHDisplayHelper.dp2px(mRecyclerView.getContext(), 220);
                    mRecyclerView.setLayoutParams(params);
                }
            }
            adapter.addOnItemClickListener((adapter1, view, position) -> doSelected(position));
            mRecyclerView.setAdapter(adapter);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }

        return this;
    }

    private void doSelected(int position) {
        try {
            if (!mCheckBox.isSelected()) {
                // please allow protocol
                showProtocolAlert();
                return;
            }
            // The multi flag comes from the toggle at tap time. The dismiss that follows fires the
            // dismiss listener, which calls onDismiss after the selection callback.
            DialogCallback.callback(mContext, position, mData, mMultiCheckBox.isSelected(), mListener);
            dismiss();
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * Drops the listener so that later dismissals and taps call nothing.
     */
    public void clear() {
        mListener = null;
    }

    // show protocol alert
    private void showProtocolAlert() {
        try {
            errorTips(mContext.getString(R.string.hh_call_protocol_alert));
        } catch (Exception e) {
            Log.e("HH", e.getLocalizedMessage());
        }
    }

    private void errorTips(String msg) {
        if (TextUtils.isEmpty(msg))
            return;
        Toast toast = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
        // Places the toast near the top, 180 pixels down, presumably so the popup does not cover
        // it.
        toast.setGravity(Gravity.TOP, 0, 180);
        toast.show();
    }
}
