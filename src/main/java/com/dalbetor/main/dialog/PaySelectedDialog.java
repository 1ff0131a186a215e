/*
 * Shows the chosen plan's name and price and starts payment. setType stores the plan code and the
 * price, and onCreateView turns the code into a plan name. Either payment button calls Billing.pay
 * with its channel. Both outcomes show a toast, and a successful payment dismisses the dialog.
 */
package com.dalbetor.main.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import com.dalbetor.common.pay.Billing;
import com.dalbetor.common.utils.ToastUtil;
import com.dalbetor.main.R;

/**
 * The chosen plan and its price, and the payment choices.
 */
public class PaySelectedDialog extends DialogFragment {
    /**
     * Both stay empty until setType runs; the empty code falls through to the trial plan name, and
     * the price shows as a bare currency sign.
     */
    private String type = "";
    private String price = "";

    /** type: "2" a whole year, "1" half a year, "3" one day. */
    public void setType(String type, String price) {
        this.type = type;
        this.price = price;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_pay_selected, container, false);
        int plan = "2".equals(type) ? R.string.plan_whole : "1".equals(type) ? R.string.plan_half : R.string.plan_try;
        ((TextView) view.findViewById(R.id.tv_pay_plan)).setText("视频医生" + getString(plan));
        ((TextView) view.findViewById(R.id.tv_pay_price)).setText("¥ " + price);
        view.findViewById(R.id.btn_wx_pay).setOnClickListener(v -> pay("wx"));
        view.findViewById(R.id.btn_ali_pay).setOnClickListener(v -> pay("ali"));
        return view;
    }

    private void pay(String channel) {
        Billing.pay(channel, type, price, paid -> {
            ToastUtil.show(paid ? "支付成功" : "支付未完成");
            // An unfinished payment leaves the dialog open for another try.
            if (paid) dismiss();
        });
    }
}
