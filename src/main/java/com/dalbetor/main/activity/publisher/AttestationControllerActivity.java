/*
 * Management screen for a certified organisation. One server request returns a record with
 * publisher messages and the users belonging to the organisation, which fill two lists. The
 * activity is the listener for both adapters. An approval action from the message list or a
 * removal from the member list calls the server, toasts its message and reloads everything through
 * getData. Tapping a member opens that user's detail page by v_uid, and the invite button leads to
 * PublisherInvitationActivity.
 */
package com.dalbetor.main.activity.publisher;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalbetor.common.activity.AbsActivity;
import com.dalbetor.common.http.HttpCallback;
import com.dalbetor.common.utils.ToastUtil;
import com.dalbetor.main.R;
import com.dalbetor.main.adapter.AttestationControllerPublisherAdapter;
import com.dalbetor.main.adapter.AttestationControllerPublisherMessageAdapter;
import com.dalbetor.main.bean.AttestationControllerBean;
import com.dalbetor.main.http.MainHttpUtil;

import java.util.List;

public class AttestationControllerActivity extends AbsActivity implements AttestationControllerPublisherMessageAdapter.OnRequestApprovalListener,
        AttestationControllerPublisherAdapter.OnRemoveListener {
    private TextView textTopTitle;
    private TextView textTitleClass_1, textTitleClass_2, textBtnInvite, textBtnApply;
    private RecyclerView messageRecycler, fromRecycler;

    private AttestationControllerPublisherAdapter publisherAdapter;
    private AttestationControllerPublisherMessageAdapter publisherMessageAdapter;

    /**
     * Lists from the last successful getData; the member click handler indexes
     * mecBelongUserBeanList by position, so it must be the same list handed to publisherAdapter.
     */
    private List<AttestationControllerBean.PubliNewsListBean> publiNewsListBeanList;
    private List<AttestationControllerBean.MecBelongUserBean> mecBelongUserBeanList;
    private AttestationControllerBean controllerBean;


    public static void forward(Context context) {
        context.startActivity(new Intent(context, AttestationControllerActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_attestation_personal;
    }

    @Override
    protected void main() {
        setTitle("认证机构中心");
        initView();
        getData();
    }

    private void initView() {
        textBtnInvite = findViewById(R.id.text_btn_invite);
        textBtnApply = findViewById(R.id.text_btn_apply);
        // The layout holds both an apply and an invite button; this screen offers only invite.
        textBtnApply.setVisibility(View.GONE);
        textBtnInvite.setVisibility(View.VISIBLE);
        textBtnInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PublisherInvitationActivity.forward(AttestationControllerActivity.this);
            }
        });
        textTitleClass_1 = findViewById(R.id.text_attestation_class_1);
        textTitleClass_2 = findViewById(R.id.text_attestation_class_2);
        textTopTitle = findViewById(R.id.text_title);

        messageRecycler = findViewById(R.id.recycler_view_one);
        fromRecycler = findViewById(R.id.recycler_view_two);

        messageRecycler.setLayoutManager(new LinearLayoutManager(this));
        fromRecycler.setLayoutManager(new LinearLayoutManager(this));

        publisherAdapter = new AttestationControllerPublisherAdapter();
        publisherMessageAdapter = new AttestationControllerPublisherMessageAdapter();
        // The activity itself receives approval requests from message rows in onRequestApproval.
        publisherMessageAdapter.setRequestApprovalListener(this);
        // The member adapter gets this activity as its listener, so removal requests from member
        // rows arrive at onRemove.
        publisherAdapter.setInvitationListener(this);

        fromRecycler.setAdapter(publisherAdapter);
        messageRecycler.setAdapter(publisherMessageAdapter);
        publisherAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String toUid = mecBelongUserBeanList.get(position).getV_uid();
                /**
                 * 跳转进入流通详情
                 */
                PublisherUserDetailActivity.forward(AttestationControllerActivity.this, mecBelongUserBeanList.get(position).getV_uid());
            }
        });
    }

    @Override
    public void onRemove(String touid) {
        // The toast shows the server message whatever the code, and the whole screen then reloads
        // instead of removing the row locally, so both lists reflect server state.
        MainHttpUtil.removePublisher(touid, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                ToastUtil.show(msg);
                getData();
            }
        });

    }

    @Override
    public void onRequestApproval(String toUid, int type) {
        // type is passed through unchanged from the message adapter; after the call the lists are
        // refetched so the handled request's new state shows.
        MainHttpUtil.requestAttestationApproval(toUid, type, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {

                ToastUtil.show(msg);
                getData();
            }
        });

    }

    private void getData() {
        MainHttpUtil.getAttestationController(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Only code 0 updates the screen; any other code leaves the previous lists and
                // titles in place. info[0] carries the whole JSON record, parsed with fastjson.
                if (code == 0) {
                    Log.e("管理者", info[0]);
                    controllerBean = JSON.parseObject(info[0], AttestationControllerBean.class);
                    publiNewsListBeanList = controllerBean.getPubli_news_list();
                    mecBelongUserBeanList = controllerBean.getMec_belong_user();

                    // The generic top title is hidden once data arrives; the two section titles
                    // come from the server record instead.
                    textTopTitle.setVisibility(View.GONE);
                    textTitleClass_1.setText(controllerBean.getPubli_title());
                    textTitleClass_2.setText(controllerBean.getMec_title());

                    // setNewData replaces each adapter's contents with the freshly parsed lists,
                    // so positions line up with mecBelongUserBeanList again.
                    publisherAdapter.setNewData(mecBelongUserBeanList);
                    publisherMessageAdapter.setNewData(publiNewsListBeanList);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending requests are cancelled by tag so their callbacks do not touch this screen's
        // views after it is destroyed.
        MainHttpUtil.cancel("getAttestationController");
        MainHttpUtil.cancel("removePublisher");
    }
}
