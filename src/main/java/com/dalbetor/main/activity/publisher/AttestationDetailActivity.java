/*
 * Shows the current account's certification details from one request. getData parses info[0] into
 * AttestationDetailBean and passes its user info and the whole bean to showData. It also gives the
 * adapter the bean and its image list. showData fills the header from the user info and then
 * writes either a personal publisher profile or an organisation profile into one text view,
 * depending on is_mec.
 */
package com.dalbetor.main.activity.publisher;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.dalbetor.common.activity.AbsActivity;
import com.dalbetor.common.http.HttpCallback;
import com.dalbetor.main.R;
import com.dalbetor.main.adapter.AttestationDetailAdapter;
import com.dalbetor.main.bean.AttestationDetailBean;
import com.dalbetor.main.http.MainHttpUtil;

import java.util.List;

public class AttestationDetailActivity extends AbsActivity {

    private TextView textTitle, textInfo, textContent, textContent2, textAttestationType;
    private ImageView imageView;
    private RecyclerView recyclerView;
    private AttestationDetailAdapter detailAdapter;

    public static void forward(Context context) {
        context.startActivity(new Intent(context, AttestationDetailActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_attestation_detail;
    }

    @Override
    protected void main() {
        setTitle("认证详情");
        initView();
        getData();
    }

    private void initView() {
        textInfo = findViewById(R.id.text_info);
        imageView = findViewById(R.id.img_round);
        textTitle = findViewById(R.id.text_title);
        textContent = findViewById(R.id.text_content);
        textContent2 = findViewById(R.id.text_content2);
        textAttestationType = findViewById(R.id.text_type);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        detailAdapter = new AttestationDetailAdapter();
        recyclerView.setAdapter(detailAdapter);
    }

    /**
     * bean supplies the header (avatar, nickname, number), and baseBean supplies the certification
     * fields; both come from the same parsed response.
     */
    private void showData(AttestationDetailBean.UserInfoBean bean, AttestationDetailBean baseBean) {
        // Glide loads the avatar URL into the round image, tied to this activity's lifecycle.
        Glide.with(AttestationDetailActivity.this)
                .asDrawable()
                .load(bean.getAvatar())
                .into(imageView);
        textTitle.setText(bean.getUser_nicename());
        textContent.setText("蚂蚁医生号: " + bean.getMid());
        textContent2.setText("邀请码: " + bean.getMid());
        // is_mec equal to 1 selects the personal publisher text built from identity fields plus
        // the effect entries; any other value shows the organisation fields.
        if (bean.getIs_mec() == 1) {
            textAttestationType.setText("蚂蚁医生认证发布者");
            List<AttestationDetailBean.EffectBean> effectBeanList = baseBean.getEffect();
            StringBuilder builder = new StringBuilder();

            // Each effect adds a homepage line and an influence line; with an empty list only the
            // identity fields appear.
            for (AttestationDetailBean.EffectBean effectBean : effectBeanList) {
                builder.append("主页：" + effectBean.getOthername() + " \n影响力展示：" + effectBean.getOthertextarea() + "\n");
            }
            // Nationality shows 中国 only when is_china equals "1"; every other value shows 非中国.
            String info = "姓名: " + baseBean.getUsername() + "\n" +
                    "英文名: " + baseBean.getUs_name() + "\n" +
                    "别名: " + baseBean.getAs_name() + "\n" +
                    "国籍: " + (baseBean.getIs_china().equals("1")?"中国":"非中国") + "\n" +
                    "民族: " + baseBean.getNation() + "\n" +
                    "血型: " + baseBean.getBload() + "\n" +
                    "生日: " + baseBean.getBirth() + "\n" +
                    "出生地: " + baseBean.getBirthcity() + "\n" +
                    "学校: " + baseBean.getSchool() + "\n" +
                    "职业: " + baseBean.getOcc() + "\n";
            // The identity block comes first and the effect entries are appended after it in one
            // text.
            textInfo.setText(info + builder);
        } else {
            textAttestationType.setText("蚂蚁医生官方认证机构");
            String info = "机构名称: " + baseBean.getAuth_name() + "\n" +
                    "组织代码: " + baseBean.getAuth_code() + "\n" +
                    "联系人: " + baseBean.getAuth_user() + "\n" +
                    "联系方式: " + baseBean.getAuth_mobile() + "\n" +
                    "联系地址: " + baseBean.getAuth_address() + "\n" +
                    "员工人数: " + baseBean.getAuth_num() + "\n" +
                    "年营业额: " + baseBean.getAuth_money() + "\n" +
                    "经营范围: " + baseBean.getAuth_scope() + "\n";

            textInfo.setText(info);
        }
    }

    private void getData() {
        MainHttpUtil.getAuthInformation(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Only code 0 is handled; the JSON in info[0] is parsed once and shared by the
                // header, the text block and the image list.
                if (code == 0) {
                    Log.e("机构认证详情-->", info[0]);
                    AttestationDetailBean attestationDetailBean = JSON.parseObject(info[0], AttestationDetailBean.class);
                    AttestationDetailBean.UserInfoBean userInfoBean = attestationDetailBean.getUserInfo();
                    showData(userInfoBean, attestationDetailBean);
                    // The adapter receives the full bean before setNewData, so it is in place when
                    // the new image rows are bound.
                    detailAdapter.setAttestationDetailBean(attestationDetailBean);
                    detailAdapter.setNewData(attestationDetailBean.getImgInfo());
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the pending detail request by tag so its callback does not update views after
        // the screen is gone.
        MainHttpUtil.cancel("getAuthInformation");
    }
}
