/*
 * Shows a chosen user's details: a header built from the userinfo object and a paged, searchable
 * list of that user's videos. It sends the same getUserInformation request and parses the response
 * the same way as PublisherMyDetailActivity. The header goes into a layout that also has a button
 * row and a second content line. initView hides both and recolours the title, profit and id lines.
 * Search text applies only when the button is pressed, and every page response redraws the header.
 */
package com.dalbetor.main.activity.publisher;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.dalbetor.common.activity.AbsActivity;
import com.dalbetor.common.adapter.RefreshAdapter;
import com.dalbetor.common.custom.CommonRefreshView;
import com.dalbetor.common.custom.ItemDecoration;
import com.dalbetor.common.http.HttpCallback;
import com.dalbetor.phonelive.util.LogUtil;
import com.dalbetor.main.R;
import com.dalbetor.main.adapter.PublisherUserDetailAdapter;
import com.dalbetor.main.bean.PublisherUserDetailBean;
import com.dalbetor.main.http.MainHttpUtil;

import java.util.List;

public class PublisherUserDetailActivity extends AbsActivity {
        private EditText editSearch;
        private ImageView imgClear;
        private TextView textBtnSearch;
        private CommonRefreshView refreshView;
        private PublisherUserDetailAdapter userDetailAdapter;
        //搜索内容 默认为"" 表示没有搜索条件
        private String inputData = "";
        private String touid;
        private ImageView imageView;
        private TextView textContent1, textContent2;
        private TextView textTitle1, textTitle2;
        private TextView textBottom1, textBottom2;
        private LinearLayout btnContainer;

        /**
         * Stores touid under "uid", the same key that getIntentData reads back.
         */
        public static void forward(Context context, String touid) {
                Intent intent = new Intent(context, PublisherUserDetailActivity.class);
                intent.putExtra("uid", touid);
                context.startActivity(intent);
        }

        private void getIntentData() {
                touid = getIntent().getStringExtra("uid");
        }

        @Override
        protected int getLayoutId() {
                return R.layout.activity_publisher_user_detail_layout;
        }

        @Override
        protected void main() {
                getIntentData();
                setTitle("用户详情");
                initView();
        }

        /**
         * Fills only the fields initView leaves visible. textContent2 is never set because it is
         * hidden.
         */
        private void showData(PublisherUserDetailBean.UserinfoBean userinfoBean) {
                Glide.with(this).asDrawable().load(userinfoBean.getAvatar()).into(imageView);
                textTitle1.setText(userinfoBean.getUser_nicename());
                // The profit value is joined to its label with no separator, while the id and
                // count lines put a colon and a space before the value.
                textTitle2.setText("收益比例" + userinfoBean.getProfit());
                textContent1.setText("蚂蚁医生号: " + userinfoBean.getMid());
                textBottom1.setText("粉丝数量: " + userinfoBean.getFans());
                textBottom2.setText("视频数量: " + userinfoBean.getWorkVideos());
        }

        private void initView() {
                imgClear = findViewById(R.id.image_clear);
                editSearch = findViewById(R.id.edit_search);
                editSearch.setHint(getResources().getString(R.string.search_hint_3));
                textBtnSearch = findViewById(R.id.text_btn_search);
                // Clearing only empties the box. inputData keeps the last submitted search until
                // the button is pressed again.
                imgClear.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                editSearch.setText("");
                        }
                });
                // An empty box submitted here resets inputData to "", which drops the filter on
                // the reload.
                textBtnSearch.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                //搜索内容赋值
                                inputData = editSearch.getText().toString();
                                //刷新页面
                                refreshView.initData();
                        }
                });

                imageView = findViewById(R.id.img_round);
                btnContainer = findViewById(R.id.btn_container);
                textTitle1 = findViewById(R.id.text_attestation_title);
                textTitle2 = findViewById(R.id.text_attestation_title2);
                textContent1 = findViewById(R.id.text_attestation_content);
                textContent2 = findViewById(R.id.text_attestation_content2);
                textBottom1 = findViewById(R.id.text_attestation_bottom);
                textBottom2 = findViewById(R.id.text_attestation_bottom2);

                // showData never fills the button row or the second content line, so both are
                // removed from the layout.
                btnContainer.setVisibility(View.GONE);
                textContent2.setVisibility(View.GONE);
                // The colours are set once here; showData changes only the text of these views.
                textTitle1.setTextColor(getResources().getColor(R.color.white));
                textTitle2.setTextColor(getResources().getColor(R.color.color_face15));
                textContent1.setTextColor(getResources().getColor(R.color.color_888888));

                refreshView = findViewById(R.id.refresh_view);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                refreshView.setLayoutManager(linearLayoutManager);
                ItemDecoration decoration = new ItemDecoration(mContext, 0, 2, 10);
                decoration.setOnlySetItemOffsetsButNoDraw(true);
                refreshView.setItemDecoration(decoration);
                refreshView.setDataHelper(new CommonRefreshView.DataHelper<PublisherUserDetailBean.VideoBean>() {
                        @Override
                        public RefreshAdapter<PublisherUserDetailBean.VideoBean> getAdapter() {
                                // The adapter is created once on the first call and returned on
                                // every later call.
                                if (userDetailAdapter == null) {
                                        userDetailAdapter = new PublisherUserDetailAdapter(mContext);
                                }
                                return userDetailAdapter;
                        }

                        @Override
                        public void loadData(int p, HttpCallback callback) {
                                // The page number comes from CommonRefreshView. touid and the
                                // search text are read at call time.
                                MainHttpUtil.getUserInformation(p, touid, inputData, callback);
                        }

                        @Override
                        public List<PublisherUserDetailBean.VideoBean> processData(String[] info) {
                                JSONObject obj = JSON.parseObject(info[0]);
                                LogUtil.e("发布者-用户详情", info[0]);
                                // Both userinfo and video must be present in info[0], because the
                                // code calls a method on each without a null check.
                                PublisherUserDetailBean.UserinfoBean userinfoBean = JSON.parseObject(obj.getJSONObject("userinfo").toJSONString(), PublisherUserDetailBean.UserinfoBean.class);
                                JSONArray array = obj.getJSONArray("video");
                                // The header is redrawn on every page, including pages loaded by
                                // scrolling further down.
                                showData(userinfoBean);
                                return JSON.parseArray(array.toJSONString(), PublisherUserDetailBean.VideoBean.class);
                        }

                        // Nothing extra happens after a load succeeds or fails. Only processData
                        // affects the header and the rows.
                        @Override
                        public void onRefreshSuccess(List<PublisherUserDetailBean.VideoBean> list, int listCount) {
                        }

                        @Override
                        public void onRefreshFailure() {
                        }

                        @Override
                        public void onLoadMoreSuccess(List<PublisherUserDetailBean.VideoBean> loadItemList, int loadItemCount) {
                        }

                        @Override
                        public void onLoadMoreFailure() {
                        }
                });
                // The first load uses touid from the intent and no search filter.
                refreshView.initData();
        }

        @Override
        public void onDestroy() {
                super.onDestroy();
                // getUserInformation is the only request this screen starts, and it is cancelled
                // when the screen is destroyed.
                MainHttpUtil.cancel("getUserInformation");
        }
}
