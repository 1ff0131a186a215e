/*
 * Screen for subscribing to doctor consultation, with three plans: whole year, half year and one
 * day. On start it fetches the config, shows each plan's price and keeps the bean for the payment
 * step. Tapping a plan image stores its code and swaps the check icons. The open button asks the
 * server whether the service is already open. If it is (code 223), the user goes to
 * CallDoctorActivity and this screen closes; otherwise a PaySelectedDialog is given the selected
 * plan code and its price from the config.
 */
package com.dalbetor.main.activity.hehuancun;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbetor.common.activity.AbsActivity;
import com.dalbetor.common.bean.ConfigBean;
import com.dalbetor.common.http.CommonHttpUtil;
import com.dalbetor.common.http.Data;
import com.dalbetor.common.http.HttpCallback2;
import com.dalbetor.common.interfaces.CommonCallback;
import com.dalbetor.common.utils.ToastUtil;
import com.dalbetor.main.R;
import com.dalbetor.main.dialog.PaySelectedDialog;

public class HealthyConsultActivity extends AbsActivity {

    private ImageView imageOneYear,imageHalfYear,imageOneDay;
    private TextView tvWholeYear,tvHalfYear,tvOneDay;
    private View openBtn;
    /**
     * Plan codes handed to PaySelectedDialog.setType with the matching price; whole year is "2",
     * half year "1" and one day "3".
     */
    private final String ONE_YEAR = "2";
    private final String HALF_YEAR = "1";
    private final String ONE_DAY = "3";
    /**
     * Defaults to the whole-year code, so tapping open without choosing a plan offers the yearly
     * price.
     */
    private String selected = ONE_YEAR;
    private ConfigBean mBean;

    public static void forward(Context context) {
        context.startActivity(new Intent(context, HealthyConsultActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_healthy_consult_layout;
    }

    @Override
    protected void main() {
        setTitle("咨询开通");
        initView();
        CommonHttpUtil.getConfig(new CommonCallback<ConfigBean>() {
            @Override
            public void callback(ConfigBean bean) {
                // mBean stays null until this callback runs; until then checkHasOpen shows no pay
                // dialog.
                mBean = bean;
                // Each price is shown with a "¥ " prefix exactly as the config returns it, without
                // formatting.
                tvWholeYear.setText("¥ "+bean.getWholeYear());
                tvHalfYear.setText("¥ "+bean.getHalfYear());
                tvOneDay.setText("¥ "+bean.getOneDay());
            }
        });
    }

    private void initView(){
        imageOneYear = findViewById(R.id.imag_select);
        imageHalfYear = findViewById(R.id.imag_select2);
        imageOneDay = findViewById(R.id.imag_select3);
        tvWholeYear = findViewById(R.id.tv_health_whole);
        tvHalfYear = findViewById(R.id.tv_health_half);
        tvOneDay = findViewById(R.id.tv_health_try);
        openBtn = findViewById(R.id.tv_open_doctor);
        imageOneYear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeSelect(ONE_YEAR);
            }
        });
        imageHalfYear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeSelect(HALF_YEAR);
            }
        });

        imageOneDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeSelect(ONE_DAY);
            }
        });

        openBtn.setOnClickListener(view -> {
            checkHasOpen();
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void changeSelect(String id){
        this.selected = id;
        // Each image compares its own code with id, so exactly one of the three shows
        // healthy_choose; for id "1" only imageHalfYear is marked.
        imageOneYear.setImageResource(id.equals(ONE_YEAR)?R.mipmap.healthy_choose:R.mipmap.icon_unselect);
        imageHalfYear.setImageResource(id.equals(HALF_YEAR)?R.mipmap.healthy_choose:R.mipmap.icon_unselect);
        imageOneDay.setImageResource(id.equals(ONE_DAY)?R.mipmap.healthy_choose:R.mipmap.icon_unselect);

    }

    private void checkHasOpen(){
        CommonHttpUtil.checkHasOpenDoctor(new HttpCallback2() {
            @Override
            public void onSuccess(int code, String msg, Data info) {
                // Code 223 means the service is already open: the server message is toasted, the
                // call screen opens and this screen finishes so Back does not return here.
                if(code==223){
                    ToastUtil.show(msg);
                    CallDoctorActivity.forward(mContext);
                    finish();
                }else if(mBean!=null){
                    PaySelectedDialog paySelectedDialog = new PaySelectedDialog();
                    // The selected code picks the matching config price; for example selected "3"
                    // passes getOneDay() together with "3" to the dialog.
                    switch (selected){
                        case ONE_DAY:
                            paySelectedDialog.setType(selected,mBean.getOneDay());
                            break;
                        case HALF_YEAR:
                            paySelectedDialog.setType(selected,mBean.getHalfYear());
                            break;
                        case ONE_YEAR:
                            paySelectedDialog.setType(selected,mBean.getWholeYear());
                            break;
                    }
                    // The dialog is added through the activity's fragment manager under the tag
                    // "paySelectedDialog".
                    paySelectedDialog.show(getSupportFragmentManager(),"paySelectedDialog");
                }
            }
        });
    }
}
