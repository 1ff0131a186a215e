/*
 * Shows a publisher centre with two lists and three titles, all taken from one response of
 * getAttestationPersonal. main() builds both RecyclerViews and attaches their adapters, with this
 * activity as each adapter's listener, before getData() runs, because the response callback writes
 * into those views and adapters. The first adapter reports an exit through
 * exitAttestationListener, and the second reports row actions through OnHandler. Each of these
 * sends one request, then shows the server message and calls getData() again, which replaces both
 * lists and the titles with fresh data. onDestroy cancels the requests this screen can start.
 */
package com.dalbetor.main.activity.publisher;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dalbetor.phonelive.util.LogUtil;
import com.dalbetor.common.activity.AbsActivity;
import com.dalbetor.common.http.HttpCallback;
import com.dalbetor.common.utils.ToastUtil;
import com.dalbetor.main.R;
import com.dalbetor.main.adapter.AttestationPersonalFromAdapter;
import com.dalbetor.main.adapter.AttestationPersonalMessageAdapter;
import com.dalbetor.main.bean.AttestationPersonalBean;
import com.dalbetor.main.http.MainHttpUtil;

import java.util.List;

public class AttestationPersonalActivity extends AbsActivity
                implements AttestationPersonalFromAdapter.OnExitAttestationListener,
                AttestationPersonalMessageAdapter.OnHandlerListener {

        private RecyclerView fromRecycler;
        private RecyclerView messageRecycler;

        private AttestationPersonalFromAdapter personalFromAdapter;
        private AttestationPersonalMessageAdapter personalMessageAdapter;

        /**
         * These hold the parts of the most recent successful response. Each successful getData()
         * overwrites them.
         */
        private List<AttestationPersonalBean.MecInfo> mecInfoBeanList;
        private List<AttestationPersonalBean.MecNewsList> mecNewsListBeanList;
        private AttestationPersonalBean.PubliUser publiUserBean;
        private AttestationPersonalBean personalBean;

        /**
         * Header texts for the screen and for the two list sections. They are filled from the
         * response title, mec_title and noticTitle.
         */
        private TextView textTitleClass_1;
        private TextView textTitleClass_2;
        private TextView textTopTitle;

        /**
         * Sends no extras, because everything on this screen comes from getData().
         */
        public static void forward(Context context) {
                context.startActivity(new Intent(context, AttestationPersonalActivity.class));
        }

        @Override
        protected int getLayoutId() {
                return R.layout.activity_attestation_personal;
        }

        @Override
        protected void main() {
                setTitle("发布者中心");
                initView();
                getData();
        }

        private void initView() {
                textTitleClass_1 = findViewById(R.id.text_attestation_class_1);
                textTitleClass_2 = findViewById(R.id.text_attestation_class_2);
                textTopTitle = findViewById(R.id.text_title);

                fromRecycler = findViewById(R.id.recycler_view_one);
                messageRecycler = findViewById(R.id.recycler_view_two);

                // Each list gets its own vertical LinearLayoutManager. A RecyclerView lays out no
                // rows without one.
                fromRecycler.setLayoutManager(new LinearLayoutManager(this));
                messageRecycler.setLayoutManager(new LinearLayoutManager(this));

                personalFromAdapter = new AttestationPersonalFromAdapter();
                // The first adapter calls back here only to exit. Row actions come from the second
                // adapter through OnHandler.
                personalFromAdapter.setExitListener(this);

                personalMessageAdapter = new AttestationPersonalMessageAdapter();
                personalMessageAdapter.setRequestApprovalListener(this);

                fromRecycler.setAdapter(personalFromAdapter);
                messageRecycler.setAdapter(personalMessageAdapter);
        }

        private void getData() {
                // Only code 0 changes anything on screen. For any other code the lists and titles
                // keep whatever they showed before.
                MainHttpUtil.getAttestationPersonal(new HttpCallback() {
                        @Override
                        public void onSuccess(int code, String msg, String[] info) {
                                if (code == 0) {
                                        // info[0] is the response JSON object. fastjson maps its
                                        // keys, such as mec_info and mec_news_list, onto
                                        // AttestationPersonalBean through the bean's property
                                        // names.
                                        personalBean = JSON.parseObject(info[0], AttestationPersonalBean.class);
                                        LogUtil.e("getAttestationPersonal", info[0]);

                                        mecInfoBeanList = personalBean.getMec_info();
                                        mecNewsListBeanList = personalBean.getMec_news_list();
                                        publiUserBean = personalBean.getPubli_user();
                                        textTopTitle.setText(personalBean.getTitle());
                                        textTitleClass_1.setText(personalBean.getMec_title());
                                        textTitleClass_2.setText(personalBean.getNoticTitle());

                                        // Each adapter receives the list from this response. Every
                                        // later getData() hands over a new list taken from the
                                        // latest response.
                                        personalFromAdapter.setNewData(mecInfoBeanList);
                                        personalMessageAdapter.setNewData(mecNewsListBeanList);
                                }
                        }
                });
        }

        @Override
        public void OnHandler(String toUid, int status, int type) {
                // toUid and status go to the request unchanged. A type other than 2, 3 or 4 leaves
                // the switch without sending anything.
                switch (type) {
                        //邀请审核
                        case 2:
                                MainHttpUtil.handlerInvite(toUid, status, new HttpCallback() {
                                        @Override
                                        public void onSuccess(int code, String msg, String[] info) {
                                                // The message is shown and the data reloaded
                                                // whatever the code is, so the lists show the
                                                // server's state after the action.
                                                ToastUtil.show(msg);
                                                getData();
                                        }
                                });
                                break;
                        //移除审核
                        case 3:
                                MainHttpUtil.handlerRemove(toUid, status, new HttpCallback() {
                                        @Override
                                        public void onSuccess(int code, String msg, String[] info) {
                                                ToastUtil.show(msg);
                                                getData();
                                        }
                                });
                                break;
                        //更改收益比
                        case 4:
                                MainHttpUtil.handlerRevenueRatio(toUid, status, new HttpCallback() {
                                        @Override
                                        public void onSuccess(int code, String msg, String[] info) {
                                                ToastUtil.show(msg);
                                                getData();
                                        }
                                });
                                break;
                }
        }

        @Override
        public void exitAttestationListener() {
                // The request takes no arguments. As with row actions, the server message is shown
                // and getData() redraws both lists.
                MainHttpUtil.exitAttestationPersonal(new HttpCallback() {
                        @Override
                        public void onSuccess(int code, String msg, String[] info) {
                                ToastUtil.show(msg);
                                getData();
                        }
                });
        }

        @Override
        public void onDestroy() {
                super.onDestroy();
                // Each string names one request that this screen can start, matching the
                // MainHttpUtil calls above. All five are cancelled when the screen is destroyed.
                MainHttpUtil.cancel("getAttestationPersonal");
                MainHttpUtil.cancel("exitAttestationPersonal");
                MainHttpUtil.cancel("handlerRemove");
                MainHttpUtil.cancel("handlerRevenueRatio");
                MainHttpUtil.cancel("handlerInvite");
        }
}
