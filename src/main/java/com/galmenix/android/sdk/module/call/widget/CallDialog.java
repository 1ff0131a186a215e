/*
 * Bottom-sheet dialog that lists the account holder and members to call. The static show builds it
 * in a fixed order: setContentView inflates the layout and wires the views, bindData fills the
 * list, the listener is stored, and show slides the sheet up. A row tap first checks the protocol
 * checkbox, then hands the position to DialogCallback as a single call and dismisses. Dismissal
 * plays a slide-down animation and only closes the window when it ends; mIsAnimating makes repeat
 * dismiss calls no-ops while that runs.
 */
package com.galmenix.android.sdk.module.call.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmenix.android.sdk.R;
import com.galmenix.android.sdk.module.call.data.entity.MemberAdapterEntity;
import com.galmenix.android.sdk.module.member.data.Members;
import com.galmenix.android.sdk.uikit.utils.HHDisplayHelper;
import com.orhanobut.logger.Logger;

import java.util.List;

public class CallDialog extends Dialog {
    // animation duration
    private static final int mAnimationDuration = 200;

    // current is animation state
    private boolean mIsAnimating = false;

    // content view, root layout
    private View mContentView;

    // bottom area
    private View mBottom;

    // protocol checkbox
    private ImageView mCheckBox;

    // recycler
    private RecyclerView mRecycler;

    // data
    private Members mData;

    // listener
    private OnCallDialogListener mListener;

    /**
     * Private so that instances come only from the static show, which guarantees the views exist
     * before bindData uses them.
     */
    private CallDialog(Context context) {
        super(context, R.style.HHUI_BottomSheet);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clearing the decor padding and setting full width with bottom gravity makes the sheet
        // span the screen edge to edge at the bottom.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // The inflated root is kept in mContentView because the animations run on it. initUI must
        // follow because it looks up children of that view.
        View view = LayoutInflater.from(getContext()).inflate(layoutResID, null);
        super.setContentView(mContentView = view);
        initUI();
    }

    private void initUI() {
        mBottom = mContentView.findViewById(R.id.bottom);
        // close
        mContentView.findViewById(R.id.dialog_close).setOnClickListener(v -> dismiss());
        // protocol
        TextView protocol = mContentView.findViewById(R.id.protocol_tips);
        DialogCommon.protocol(protocol);
        // recycler
        mRecycler = mContentView.findViewById(R.id.members);
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecycler.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);

        mCheckBox = mContentView.findViewById(R.id.check_protocol);
        // Starts checked; its selected state is the consent flag that doSelect reads before acting
        // on a tap.
        mCheckBox.setSelected(true);
        mCheckBox.setOnClickListener(v -> mCheckBox.setSelected(!mCheckBox.isSelected()));
    }

    /**
     * With four or more rows, the list height is fixed at 187dp so it scrolls. With fewer, the
     * bottom area is hidden instead. For example, the user, two members and the add row make 4
     * rows, so the height is fixed and the bottom stays visible.
     */
    private void bindData(Members data) {
        mData = data;
        List<MemberAdapterEntity> entities = MemberAdapterEntity.convertName(data);
        if (entities.size() >= 4) {
            ViewGroup.LayoutParams params = mRecycler.getLayoutParams();
            params.height = HHDisplayHelper.dp2px(getContext(), 187);
            mRecycler.setLayoutParams(params);
        } else {
            mBottom.setVisibility(View.GONE);
        }
        MemberAdapter adapter = new MemberAdapter(entities);
        adapter.addOnItemClickListener((adapter1, view, position) -> {
            // Selection errors are only logged, so a failing tap leaves the dialog open rather
            // than crashing.
            try {
                doSelect(position);
            } catch (Exception e) {
                Logger.e(e.getMessage());
            }
        });
        mRecycler.setAdapter(adapter);
    }

    private void doSelect(int position) {
        if (!mCheckBox.isSelected()) {
            // please allow protocol
            showProtocolAlert();
            return;
        }
        // Passes false for multi call, so position 0 resolves to the account holder. The callback
        // must run before dismiss, because dismiss clears mListener.
        DialogCallback.callback(getContext(), position, mData, false, mListener);
        dismiss();
    }

    private void showProtocolAlert() {
        try {
            errorTips(getContext().getString(R.string.hh_call_protocol_alert));
        } catch (Exception e) {
            Log.e("HH", e.getLocalizedMessage());
        }
    }

    private void errorTips(String msg) {
        if (TextUtils.isEmpty(msg))
            return;
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void show() {
        // super.show attaches the content view first, so the slide-up animation has something to
        // run on.
        super.show();
        animateUp();
    }

    @Override
    public void dismiss() {
        // Listener is cleared at once, although the window stays until the animation ends. Taps
        // during that time therefore reach a null listener.
        if (mIsAnimating)
            return;
        animateDown();
        mListener = null;
    }

    private void animateUp() {
        if (mContentView == null) {
            return;
        }
        // Starts one full own height below its resting place and moves up while fading in.
        // fillAfter keeps the final state.
        TranslateAnimation animation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0
        );
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(animation);
        set.addAnimation(alphaAnimation);
        set.setInterpolator(new DecelerateInterpolator());
        set.setDuration(mAnimationDuration);
        set.setFillAfter(true);
        mContentView.startAnimation(set);
    }

    private void animateDown() {
        if (mContentView == null) {
            return;
        }
        // Mirror of animateUp: moves down by its own height while fading out.
        TranslateAnimation animation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 1.0f
        );
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(animation);
        set.addAnimation(alphaAnimation);
        set.setInterpolator(new DecelerateInterpolator());
        set.setDuration(mAnimationDuration);
        set.setFillAfter(true);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mIsAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mIsAnimating = false;
                // The real close is posted to run after the animation callback returns.
                // CallDialog.super.dismiss bypasses the overridden dismiss, which would otherwise
                // start another slide-down.
                mContentView.post(() -> {
                    try {
                        CallDialog.super.dismiss();
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mContentView.startAnimation(set);
    }

    /**
     * Entry point. Each call creates a new dialog; layout, data and listener must be set before
     * show.
     */
    public static void show(@NonNull Context context, @NonNull Members data, @NonNull OnCallDialogListener listener) {
        CallDialog dialog = new CallDialog(context);
        dialog.setContentView(R.layout.hh_call_dialog_layout);
        dialog.bindData(data);
        dialog.mListener = listener;
        dialog.show();
    }

}
