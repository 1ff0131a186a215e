/*
 * Shows the profile of the user whose id forward() passed in, with a header and a paged,
 * searchable list of that user's videos. Each page request sends the page number, that id and the
 * current search text. processData fills the header from the userinfo object and returns the video
 * array as the list rows, so every page and every search redraws the header. main() reads the
 * intent before initView, because initView starts the first load, and that load needs touid.
 * Typing alone does nothing; the search button copies the text into inputData and reloads through
 * initData.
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
import com.bumptech.glide.Glide;
import com.dalbetor.common.activity.AbsActivity;
import com.dalbetor.common.adapter.RefreshAdapter;
import com.dalbetor.common.custom.CommonRefreshView;
import com.dalbetor.common.custom.ItemDecoration;
import com.dalbetor.common.http.HttpCallback;
import com.dalbetor.phonelive.util.LogUtil;
import com.dalbetor.main.R;
import com.dalbetor.main.adapter.PublisherMyDetailAdapter;
import com.dalbetor.main.bean.PublisherUserDetailBean;
import com.dalbetor.main.http.MainHttpUtil;

import java.util.List;

public class PublisherMyDetailActivity extends AbsActivity {
        private EditText editSearch;
        private ImageView imgClear;
        private TextView textBtnSearch;
        private CommonRefreshView refreshView;
        private PublisherMyDetailAdapter userDetailAdapter;
        //搜索内容 默认为"" 表示没有搜索条件
        private String inputData = "";
        /**
         * The user id read from the "uid" extra. It is null when the activity starts without that
         * extra.
         */
        private String touid;
        private ImageView imageView;
        private TextView tvNickName, tvYqm, tvFansCount, tvVideoCount;

        /**
         * Stores touid under "uid", the same key that getIntentData reads back.
         */
        public static void forward(Context context, String touid) {
                Intent intent = new Intent(context, PublisherMyDetailActivity.class);
                intent.putExtra("uid", touid);
                context.startActivity(intent);
        }

        private void getIntentData() {
                touid = getIntent().getStringExtra("uid");
        }

        @Override
        protected int getLayoutId() {
                return R.layout.activity_publisher_my_detail_layout;
        }

        @Override
        protected void main() {
                getIntentData();
                setTitle("发布者中心");
                initView();
        }

        private void showData(PublisherUserDetailBean.UserinfoBean userinfoBean) {
                // Glide loads the avatar URL into the round image asynchronously. Each text field
                // is a fixed label with the bean value joined to it by string concatenation.
                Glide.with(this).asDrawable().load(userinfoBean.getAvatar()).into(imageView);
                tvNickName.setText(userinfoBean.getUser_nicename());
                tvYqm.setText("邀请码：" + userinfoBean.getMid());
                tvFansCount.setText("粉丝数量：" + userinfoBean.getFans());
                tvVideoCount.setText("视频数量：" + userinfoBean.getWorkVideos());
        }

        private void initView() {
                imgClear = findViewById(R.id.image_clear);
                editSearch = findViewById(R.id.edit_search);
                editSearch.setHint(getResources().getString(R.string.search_hint_3));
                textBtnSearch = findViewById(R.id.text_btn_search);
                // Clearing only empties the box. The filter in inputData stays until the next
                // press of the search button.
                imgClear.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                editSearch.setText("");
                        }
                });
                // Pressing the button with an empty box sets inputData to "", which removes the
                // filter and lists all videos again.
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
                tvNickName = findViewById(R.id.tv_nick_name);
                tvYqm = findViewById(R.id.tv_yqm);
                tvFansCount = findViewById(R.id.tv_fans_count);
                tvVideoCount = findViewById(R.id.tv_video_count);


                refreshView = findViewById(R.id.refresh_view);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                refreshView.setLayoutManager(linearLayoutManager);
                ItemDecoration decoration = new ItemDecoration(mContext, 0, 2, 10);
                decoration.setOnlySetItemOffsetsButNoDraw(true);
                refreshView.setItemDecoration(decoration);
                refreshView.setDataHelper(new CommonRefreshView.DataHelper<PublisherUserDetailBean.VideoBean>() {
                        @Override
                        public RefreshAdapter<PublisherUserDetailBean.VideoBean> getAdapter() {
                                // The adapter is created once and reused. Unlike the invitation
                                // screen, it gets no listener.
                                if (userDetailAdapter == null) {
                                        userDetailAdapter = new PublisherMyDetailAdapter(mContext);
                                }
                                return userDetailAdapter;
                        }

                        @Override
                        public void loadData(int p, HttpCallback callback) {
                                // This is the same request the user detail screen sends: page p,
                                // the profile id and the search text read at call time.
                                MainHttpUtil.getUserInformation(p, touid, inputData, callback);
                        }

                        @Override
                        public List<PublisherUserDetailBean.VideoBean> processData(String[] info) {
                                JSONObject obj = JSON.parseObject(info[0]);
                                LogUtil.e("发布者-用户详情", info[0]);
                                // The userinfo object is serialised again and parsed into the
                                // bean. Both userinfo and video must be present, because the code
                                // calls a method on each without a null check.
                                PublisherUserDetailBean.UserinfoBean userinfoBean = JSON.parseObject(obj.getJSONObject("userinfo").toJSONString(), PublisherUserDetailBean.UserinfoBean.class);
                                JSONArray array = obj.getJSONArray("video");
                                // This runs for every page, so loading more pages applies the same
                                // header again.
                                showData(userinfoBean);
                                return JSON.parseArray(array.toJSONString(), PublisherUserDetailBean.VideoBean.class);
                        }

                        // No extra work happens on success or failure. The header and the rows are
                        // set only through processData.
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
                // The first load runs with touid from the intent and an empty search.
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
