/*
 * Lets the user search a paged list of users and send one of them an invitation. CommonRefreshView
 * handles the paging: it takes the adapter from the DataHelper, calls loadData with a page number,
 * passes the response to processData, and shows the returned list through that adapter. Search
 * text reaches the request only when the search button copies it into inputData and then calls
 * initData. Every later page uses the same filter until the next search. A tap on a row comes back
 * through onInvitation, which sends one request and shows the server message.
 */
package com.dalbetor.main.activity.publisher;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dalbetor.phonelive.util.LogUtil;
import com.dalbetor.common.activity.AbsActivity;
import com.dalbetor.common.adapter.RefreshAdapter;
import com.dalbetor.common.custom.CommonRefreshView;
import com.dalbetor.common.custom.ItemDecoration;
import com.dalbetor.common.http.HttpCallback;
import com.dalbetor.common.utils.ToastUtil;
import com.dalbetor.main.R;
import com.dalbetor.main.adapter.PublisherInvitationAdapter;
import com.dalbetor.main.bean.PublisherInvitationBean;
import com.dalbetor.main.http.MainHttpUtil;

import java.util.List;

public class PublisherInvitationActivity extends AbsActivity implements PublisherInvitationAdapter.OnInvitationListener{
        private EditText editSearch;
        private ImageView imgClear;
        private TextView textBtnSearch;
        private CommonRefreshView refreshView;
        private PublisherInvitationAdapter invitationAdapter;
        //搜索内容 默认为"" 表示没有搜索条件
        private String inputData = "";

        @Override
        protected int getLayoutId() {
                return R.layout.activity_publisher_invitation_layout;
        }
        public static void forward(Context context) {
                context.startActivity(new Intent(context, PublisherInvitationActivity.class));
        }
        @Override
        protected void main() {
                setTitle("邀请");
                initView();
        }

        private void initView() {
                imgClear = findViewById(R.id.image_clear);
                editSearch = findViewById(R.id.edit_search);
                editSearch.setHint(getResources().getString(R.string.search_hint_2));
                textBtnSearch = findViewById(R.id.text_btn_search);
                // Clearing only empties the text box. inputData and the list stay unchanged until
                // the search button is pressed again.
                imgClear.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                editSearch.setText("");
                        }
                });
                // A blank box is a valid search: pressing the button with no text sets inputData
                // back to "", which removes the filter.
                textBtnSearch.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                //搜索内容赋值
                                inputData = editSearch.getText().toString();
                                //刷新页面
                                refreshView.initData();

                        }
                });
                // This id comes from com.dalbetor.video.R rather than from this module's R, unlike
                // the other ids on this screen.
                refreshView = findViewById(com.dalbetor.video.R.id.refreshView);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                refreshView.setLayoutManager(linearLayoutManager);
                ItemDecoration decoration =new ItemDecoration(mContext,0,2,0);
                decoration.setOnlySetItemOffsetsButNoDraw(true);
                refreshView.setItemDecoration(decoration);
                refreshView.setDataHelper(new CommonRefreshView.DataHelper<PublisherInvitationBean.PubliListBean>() {
                        @Override
                        public RefreshAdapter<PublisherInvitationBean.PubliListBean> getAdapter() {
                                // The adapter is built once and reused, so the invitation listener
                                // is attached only on that first call.
                                if (invitationAdapter == null) {
                                        invitationAdapter = new PublisherInvitationAdapter(mContext);
                                        invitationAdapter.setInvitationListener(PublisherInvitationActivity.this);
                                }
                                return invitationAdapter;
                        }
                        @Override
                        public void loadData(int p, HttpCallback callback) {
                                // p is the page number that CommonRefreshView supplies. inputData
                                // is read at the moment of the call, so text that was typed but
                                // not submitted has no effect.
                                MainHttpUtil.getInvitationList(p,inputData,callback);
                        }
                        @Override
                        public List<PublisherInvitationBean.PubliListBean> processData(String[] info) {
                                // Only the publi_list array of the response object becomes list
                                // rows. If that key is missing, array is null and the next call
                                // fails.
                                JSONObject obj = JSON.parseObject(info[0]);
                                JSONArray array = obj.getJSONArray("publi_list");
                                LogUtil.e("发布者-邀请",info[0]);
                                return JSON.parseArray(array.toJSONString(), PublisherInvitationBean.PubliListBean.class);
                        }
                        // Nothing extra happens after a page loads or fails. The rows come only
                        // from processData.
                        @Override
                        public void onRefreshSuccess(List<PublisherInvitationBean.PubliListBean> list, int listCount) {
                        }
                        @Override
                        public void onRefreshFailure() {
                        }
                        @Override
                        public void onLoadMoreSuccess(List<PublisherInvitationBean.PubliListBean> loadItemList, int loadItemCount) {
                        }
                        @Override
                        public void onLoadMoreFailure() {
                        }
                });
                // Loads the list once at startup while inputData is still "", which means no
                // search filter.
                refreshView.initData();
        }
        @Override
        public void onInvitation(String touid) {
                // The server message is shown whatever the code is. The list is not reloaded after
                // an invitation.
                MainHttpUtil.invitationPublisher(touid, new HttpCallback() {
                        @Override
                        public void onSuccess(int code, String msg, String[] info) {
                                ToastUtil.show(msg);
                        }
                });
        }
        @Override
        public void onDestroy() {
                super.onDestroy();
                // Each string is the tag of one request this screen can start. Both are cancelled
                // when the screen is destroyed.
                MainHttpUtil.cancel("getInvitationList");
                MainHttpUtil.cancel("invitationPublisher");

        }
}
