/*
 * Binds the views of an EditPersonalDetailActivity layout to the activity's fields through
 * Butterknife and routes taps on the clickable ones to the activity's single onViewClicked method.
 * The constructor looks up each view by id, casts it to the declared field type and assigns it to
 * the target; for clickable views it also keeps the View in a private field and attaches a
 * debouncing listener. unbind reverses that work, first nulling the target's fields and then
 * detaching every stored listener, and it may run only once per binding.
 */
package com.example.android.xtomatoes.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.frame.view.CircleImageView;

public class EditPersonalDetailActivity_ViewBinding implements Unbinder {
    private EditPersonalDetailActivity target;

    /**
     * Each of these holds a view that got a click listener, kept only so unbind can detach that
     * listener later; views bound without a listener are not stored here.
     */
    private View linearBackView;
    private View linearRightView;
    private View ivHeadView;
    private View tvSexFemaleView;
    private View tvSexMaleView;
    private View llBirthdayView;
    private View llEmotionView;
    private View tvLocationView;
    private View ivBgView;
    private View layoutChooseBirthdayView;
    private View ivChooseView;
    private View layoutChooseSexView;
    private View layoutChooseAreaView;

    /**
     * Uses the window's decor view as the search root, so ids are looked up across the whole
     * activity window.
     */
    @UiThread
    public EditPersonalDetailActivity_ViewBinding(EditPersonalDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Must run on the UI thread, and the layout must already be set on the target, because every
     * lookup below requires its view to exist.
     */
    @UiThread
    public EditPersonalDetailActivity_ViewBinding(final EditPersonalDetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception quoting the description string when the
        // id is absent or the view is not of the requested class, so a layout change shows up as a
        // crash at bind time rather than a null field.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'",
                ImageView.class);
        target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'",
                TextView.class);
        // Reused for each clickable view: it holds the raw lookup result so the same object can be
        // cast into the target field, kept for unbind and given a listener.
        View view;
        // The description names both the field and the method so a missing-view error says which
        // binding depends on this id.
        view = Utils.findRequiredView(source, R.id.linear_back, "field 'linearBack' and " +
                "method 'onViewClicked'");
        target.linearBack = Utils.castView(view, R.id.linear_back, "field 'linearBack'",
                LinearLayout.class);
        // Without this reference unbind could not remove the listener, which captures target and
        // would keep the activity reachable from the view.
        linearBackView = view;
        // The debouncing listener ignores a click that arrives before the previous one has been
        // re-enabled, so a fast double tap reaches onViewClicked once; every bound view calls the
        // same method and passes itself, so the activity must tell views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'ivTitle'",
                ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'",
                TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'",
                TextView.class);
        view = Utils.findRequiredView(source, R.id.linear_right, "field 'linearRight' and " +
                "method 'onViewClicked'");
        target.linearRight = Utils.castView(view, R.id.linear_right, "field 'linearRight'",
                LinearLayout.class);
        linearRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Plain bindings like this one get no listener and no stored View, so unbind only clears
        // the target field for them.
        target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field " +
                "'rlToolbar'", RelativeLayout.class);
        target.layout_head = Utils.findRequiredViewAsType(source, R.id.layout_head, "field" +
                " 'layout_head'", RelativeLayout.class);
        target.linearBg = Utils.findRequiredViewAsType(source, R.id.linear_bg, "field 'linearBg'",
                LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method " +
                "'onViewClicked'");
        // The cast is to CircleImageView, so the layout must declare this id with that view class
        // or a subclass, or binding fails.
        target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'",
                CircleImageView.class);
        ivHeadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etNickName = Utils.findRequiredViewAsType(source, R.id.et_nick_name, "field" +
                " 'etNickName'", EditText.class);
        target.etAb = Utils.findRequiredViewAsType(source, R.id.et_ab, "field 'etAb'",
                EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_sex_female, "field 'tvSexFemale' and " +
                "method 'onViewClicked'");
        target.tvSexFemale = Utils.castView(view, R.id.tv_sex_female, "field 'tvSexFemale'",
                TextView.class);
        tvSexFemaleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sex_male, "field 'tvSexMale' and " +
                "method 'onViewClicked'");
        target.tvSexMale = Utils.castView(view, R.id.tv_sex_male, "field 'tvSexMale'",
                TextView.class);
        tvSexMaleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field" +
                " 'tvBirthday'", TextView.class);
        target.tvConstellation = Utils.findRequiredViewAsType(source, R.id.tv_constellation,
                "field 'tvConstellation'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_birthday, "field 'llBirthday' and " +
                "method 'onViewClicked'");
        // The field is cast to RelativeLayout, not LinearLayout; the layout element for
        // ll_birthday must match that type.
        target.llBirthday = Utils.castView(view, R.id.ll_birthday, "field 'llBirthday'",
                RelativeLayout.class);
        llBirthdayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvEmotionLeft = Utils.findRequiredViewAsType(source, R.id.tv_emotion_left,
                "field 'tvEmotionLeft'", TextView.class);
        target.tvEmotion = Utils.findRequiredViewAsType(source, R.id.tv_emotion, "field " +
                "'tvEmotion'", TextView.class);
        target.tvEmotionRight = Utils.findRequiredViewAsType(source, R.id.tv_emotion_right,
                "field 'tvEmotionRight'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_emotion, "field 'llEmotion' and " +
                "method 'onViewClicked'");
        target.llEmotion = Utils.castView(view, R.id.ll_emotion, "field 'llEmotion'",
                RelativeLayout.class);
        llEmotionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_location, "field 'tvLocation' and " +
                "method 'onViewClicked'");
        target.tvLocation = Utils.castView(view, R.id.tv_location, "field 'tvLocation'",
                TextView.class);
        tvLocationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_bg, "field 'ivBg' and method " +
                "'onViewClicked'");
        // Both the background image and the head image trigger onViewClicked, so taps on either
        // picture reach the activity with their own id.
        target.ivBg = Utils.castView(view, R.id.iv_bg, "field 'ivBg'", ImageView.class);
        ivBgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These display views are bound for reading and writing only and take no click handling.
        target.tvOnlyOne = Utils.findRequiredViewAsType(source, R.id.tv_only_one, "field" +
                " 'tvOnlyOne'", TextView.class);
        target.tvOnlyOneSex = Utils.findRequiredViewAsType(source, R.id.tv_only_one_sex,
                "field 'tvOnlyOneSex'", TextView.class);
        target.confim_icon = Utils.findRequiredViewAsType(source, R.id.confim_icon, "field" +
                " 'confim_icon'", ImageView.class);
        target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'",
                TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_choose_birthday, "field " +
                "'layoutChooseBirthday' and method 'onViewClicked'");
        target.layoutChooseBirthday = Utils.castView(view, R.id.layout_choose_birthday,
                "field 'layoutChooseBirthday'", LinearLayout.class);
        layoutChooseBirthdayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // From here on the same lookup, cast and listener steps repeat for the newer
        // choose-birthday, choose-sex and choose-area views; each added clickable view needs a
        // matching stored field and a matching detach in unbind.
        target.tvBirthdayNew = Utils.findRequiredViewAsType(source, R.id.tv_birthday_new, "field 'tvBirthdayNew'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_choose, "field 'iv_choose' and method 'onViewClicked'");
        target.iv_choose = Utils.castView(view, R.id.iv_choose, "field 'iv_choose'", ImageView.class);
        ivChooseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_choose_sex, "field 'layoutChooseSex' and method 'onViewClicked'");
        target.layoutChooseSex = Utils.castView(view, R.id.layout_choose_sex, "field 'layoutChooseSex'", LinearLayout.class);
        layoutChooseSexView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tv_area_new = Utils.findRequiredViewAsType(source, R.id.tv_area_new, "field 'tv_area_new'", TextView.class);
        // The last clickable binding; like the others it routes to onViewClicked, so adding a case
        // for layout_choose_area there is what gives it behaviour.
        view = Utils.findRequiredView(source, R.id.layout_choose_area, "field 'layout_choose_area' and method 'onViewClicked'");
        target.layout_choose_area = Utils.castView(view, R.id.layout_choose_area, "field 'layout_choose_area'", LinearLayout.class);
        layoutChooseAreaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Subclasses that override unbind must call this implementation so these references are still
     * released.
     */
    @Override
    @CallSuper
    public void unbind() {
        EditPersonalDetailActivity target = this.target;
        // A second call finds target already null and throws, so callers must keep exactly one
        // unbind per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field resets so the binding no longer holds the activity even if a
        // later step throws.
        this.target = null;

        // Nulling every bound field lets the activity drop its view references while the activity
        // object itself may outlive its views.
        target.ivBack = null;
        target.tvLeft = null;
        target.linearBack = null;
        target.ivTitle = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.linearRight = null;
        target.rlToolbar = null;
        target.layout_head = null;
        target.linearBg = null;
        target.ivHead = null;
        target.etNickName = null;
        target.etAb = null;
        target.tvSexFemale = null;
        target.tvSexMale = null;
        target.tvBirthday = null;
        target.tvConstellation = null;
        target.llBirthday = null;
        target.tvEmotionLeft = null;
        target.tvEmotion = null;
        target.tvEmotionRight = null;
        target.llEmotion = null;
        target.tvLocation = null;
        target.ivBg = null;
        target.tvOnlyOne = null;
        target.tvOnlyOneSex = null;
        target.confim_icon = null;
        target.tvArea = null;
        target.layoutChooseBirthday = null;
        target.tvBirthdayNew = null;
        target.iv_choose = null;
        target.tv_sex = null;
        target.layoutChooseSex = null;
        target.tv_area_new = null;
        target.layout_choose_area = null;

        // Each stored view is given a null listener and then forgotten; this order matters because
        // the field is read before it is cleared, and every clickable view bound in the
        // constructor must appear here or its listener stays attached.
        linearBackView.setOnClickListener(null);
        linearBackView = null;
        linearRightView.setOnClickListener(null);
        linearRightView = null;
        ivHeadView.setOnClickListener(null);
        ivHeadView = null;
        tvSexFemaleView.setOnClickListener(null);
        tvSexFemaleView = null;
        tvSexMaleView.setOnClickListener(null);
        tvSexMaleView = null;
        llBirthdayView.setOnClickListener(null);
        llBirthdayView = null;
        llEmotionView.setOnClickListener(null);
        llEmotionView = null;
        tvLocationView.setOnClickListener(null);
        tvLocationView = null;
        ivBgView.setOnClickListener(null);
        ivBgView = null;
        layoutChooseBirthdayView.setOnClickListener(null);
        layoutChooseBirthdayView = null;
        ivChooseView.setOnClickListener(null);
        ivChooseView = null;
        layoutChooseSexView.setOnClickListener(null);
        layoutChooseSexView = null;
        layoutChooseAreaView.setOnClickListener(null);
        layoutChooseAreaView = null;
    }
}
