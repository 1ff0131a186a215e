/*
 * Lets the data binding runtime turn an inflated layout into its binding object. getDataBinder
 * builds a binding only when the requested layout id and the root view's tag name the same layout.
 * getLayoutId maps a tag back to its layout id, and convertBrIdToString names variable ids. The
 * thirteen layouts appear twice, once in the if chain and once in the switch, with the same tag
 * strings. A layout added to only one of them is either never found by tag or never built.
 */
package com.dalbetor.phonelive;

import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.dalbetor.phonelive.databinding.*;

/** Written as the data binding compiler generates it: layout id, root tag "layout/<name>_0" and binding class. */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Object tag = view.getTag();
        // The root's tag is the only sign that the view came from a binding layout, so a missing
        // tag fails before any layout id is compared.
        if (tag == null) throw new RuntimeException("view must have a tag");
        // Id and tag must both match. Asking for R.layout.activity_login with a root tagged
        // "layout/activity_main_0" skips every branch and ends in the IllegalArgumentException
        // below. Each binding constructor then clears the tag it was found by.
        if (layoutId == R.layout.activity_card_pwd && "layout/activity_card_pwd_0".equals(tag)) return new ActivityCardPwdBinding(component, view);
        if (layoutId == R.layout.activity_change_pwd && "layout/activity_change_pwd_0".equals(tag)) return new ActivityChangePwdBinding(component, view);
        if (layoutId == R.layout.activity_login && "layout/activity_login_0".equals(tag)) return new ActivityLoginBinding(component, view);
        if (layoutId == R.layout.activity_main && "layout/activity_main_0".equals(tag)) return new ActivityMainBinding(component, view);
        if (layoutId == R.layout.activity_splash && "layout/activity_splash_0".equals(tag)) return new ActivitySplashBinding(component, view);
        if (layoutId == R.layout.activity_third && "layout/activity_third_0".equals(tag)) return new ActivityThirdBinding(component, view);
        if (layoutId == R.layout.activity_web_view && "layout/activity_web_view_0".equals(tag)) return new ActivityWebViewBinding(component, view);
        if (layoutId == R.layout.buy_vip_fragment && "layout/buy_vip_fragment_0".equals(tag)) return new BuyVipFragmentBinding(component, view);
        if (layoutId == R.layout.item_open_type && "layout/item_open_type_0".equals(tag)) return new ItemOpenTypeBinding(component, view);
        if (layoutId == R.layout.doctor_fragment && "layout/doctor_fragment_0".equals(tag)) return new DoctorFragmentBinding(component, view);
        if (layoutId == R.layout.login_fragment && "layout/login_fragment_0".equals(tag)) return new LoginFragmentBinding(component, view);
        if (layoutId == R.layout.login_sms_fragment && "layout/login_sms_fragment_0".equals(tag)) return new LoginSmsFragmentBinding(component, view);
        if (layoutId == R.layout.register_fragment && "layout/register_fragment_0".equals(tag)) return new RegisterFragmentBinding(component, view);
        // Reached for a layout id outside the thirteen or for a tag of another layout; the message
        // carries both.
        throw new IllegalArgumentException("The tag for layout " + layoutId + " is invalid. Received: " + tag);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // No multi-root layout is mapped, so this overload gives null for every id.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null or unknown tag gives 0, which no resource id uses, so 0 means "not one of these
        // layouts".
        if (tag == null) return 0;
        switch (tag) {
            case "layout/activity_card_pwd_0": return R.layout.activity_card_pwd;
            case "layout/activity_change_pwd_0": return R.layout.activity_change_pwd;
            case "layout/activity_login_0": return R.layout.activity_login;
            case "layout/activity_main_0": return R.layout.activity_main;
            case "layout/activity_splash_0": return R.layout.activity_splash;
            case "layout/activity_third_0": return R.layout.activity_third;
            case "layout/activity_web_view_0": return R.layout.activity_web_view;
            case "layout/buy_vip_fragment_0": return R.layout.buy_vip_fragment;
            case "layout/item_open_type_0": return R.layout.item_open_type;
            case "layout/doctor_fragment_0": return R.layout.doctor_fragment;
            case "layout/login_fragment_0": return R.layout.login_fragment;
            case "layout/login_sms_fragment_0": return R.layout.login_sms_fragment;
            case "layout/register_fragment_0": return R.layout.register_fragment;
            default: return 0;
        }
    }

    /**
     * Only id 0 has a name, "_all"; none of the bindings takes variables, since each setVariable
     * returns false.
     */
    @Override
    public String convertBrIdToString(int localId) { return localId == 0 ? "_all" : null; }
}
