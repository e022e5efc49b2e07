/*
 * Pager adapter for an intro sequence: every page but the last shows an image, a title and text
 * taken from the arrays at the same index, and the last page is a login screen. The last page
 * first shows its intro background and text with the login controls hidden. setViewVisible later
 * switches it to the login controls, fading between the two states when isFirst is true. The last
 * page's views are stored in fields when it is built, so setViewVisible may only be called after
 * that page has been instantiated. The context must be an Activity, since the close button casts
 * it.
 */
package com.example.android.xtomatoes.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.android.xtomatoes.BlankActivity;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.home.HomeActivity;
import com.example.android.xtomatoes.listeners.BaseListener;
import com.example.android.xtomatoes.user.RulesActivity;

public class SplashViewPage extends PagerAdapter {

    private Context context;
    /**
     * This array's length sets the page count, so textInfos and textTitle need at least count
     * minus one entries.
     */
    private int[] imgIds;
    private String[] textInfos;
    private String[] textTitle;
    private BaseListener listener;

    private ImageView image_bg_a;
    private ImageView image_bg_b;
    private TextView endText;
    private TextView tvPrivate,tvRule;
    private TextView tvLogo, tvTitle;
    private ImageView ivClose;
    private View loginView;
    LinearLayout mLayoutLogo;

    /**
     * Makes doEndShow choose between an immediate switch (false) and fade animations (true).
     */
    private boolean isFirst = false;

    public SplashViewPage(Context context, int[] imgIds, String[] textInfos,String[] textTitle, boolean isFirst) {
        this.context = context;
        this.imgIds = imgIds;
        this.textInfos = textInfos;
        this.textTitle=textTitle;
        this.isFirst = isFirst;
    }

    /**
     * The listener must be set before the login button is pressed, because its click calls the
     * listener without a null check.
     */
    public void setListener(BaseListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return imgIds == null ? 0 : imgIds.length;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View content;
        // Indexes 0 to count-2 are intro pages. With three images, pages 0 and 1 use imgIds,
        // textTitle and textInfos at indexes 0 and 1, and page 2 is the login page.
        if (position < (getCount() - 1)) {
            content = LayoutInflater.from(container.getContext()).inflate(R.layout.view_pager_splash, container, false);
            ImageView imageView = content.findViewById(R.id.image);
            TextView tvTitle=content.findViewById(R.id.tv_title);
            TextView tvInfo = content.findViewById(R.id.tv_info);
            imageView.setImageResource(imgIds[position]);
            tvInfo.setText(textInfos[position]);
            tvTitle.setText(textTitle[position]);

        } else {
            content = LayoutInflater.from(container.getContext()).inflate(R.layout.view_login_base, container, false);
            // These fields are overwritten each time the last page is built, so they refer to its
            // most recent instance.
            image_bg_a = content.findViewById(R.id.image_bg_a);
            image_bg_b = content.findViewById(R.id.image_bg_b);
            endText = content.findViewById(R.id.tv_info);
            tvLogo = content.findViewById(R.id.tv_logo);
            mLayoutLogo=content.findViewById(R.id.layout_logo);

            tvTitle = content.findViewById(R.id.tv_title);
            tvRule = content.findViewById(R.id.tv_user_rule);
            tvPrivate = content.findViewById(R.id.tv_user_private);
            ivClose=content.findViewById(R.id.iv_close);
            tvTitle.setText("");
            // The three login icons start BlankActivity with codes 1, 2 and 3 respectively.
            content.findViewById(R.id.iv_login_wechat).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BlankActivity.start(context, (byte) 1);

                }
            });
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When this is the only activity of the task, open the home screen after closing
                    if (((Activity)context).isTaskRoot()) {
                        ((Activity)context).finish();
                        context.startActivity(new Intent(context, HomeActivity.class));
                    } else {
                        ((Activity)context).finish();
                    }
                }
            });
            // Both agreement links open RulesActivity, passing a page title and the address to
            // load as extras.
            tvRule.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, RulesActivity.class);
                    intent.putExtra("title", "用户协议");
                    intent.putExtra("rules_url","http://api.app-server.example:9100/xhs-api/agreement/getServiceAgree");
                    context.startActivity(intent);
                }
            });
            tvPrivate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, RulesActivity.class);
                    intent.putExtra("title", "隐私协议");
                    intent.putExtra("rules_url","http://api.app-server.example:9100/xhs-api/agreement/getPrivacyAgree");
                    context.startActivity(intent);
                }
            });
            content.findViewById(R.id.iv_login_qq).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    BlankActivity.start(context, (byte)2);
                }
            });
            content.findViewById(R.id.iv_login_xin).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BlankActivity.start(context, (byte)3);
                }
            });
            endText.setText("");

            loginView = content.findViewById(R.id.login_view);

            // The main login button is handed to the listener instead of starting anything here.
            content.findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onListener(v);
                }
            });
            // This is the last page's starting state: login controls hidden, intro background,
            // text and title shown. setViewVisible reverses each of these settings.
            loginView.setVisibility(View.GONE);
            mLayoutLogo.setVisibility(View.GONE);

            endText.setVisibility(View.VISIBLE);
            image_bg_b.setVisibility(View.VISIBLE);
            image_bg_a.setVisibility(View.VISIBLE);
            tvTitle.setVisibility(View.VISIBLE);

        }
        // The page view is added here and returned as its own key, which is why isViewFromObject
        // compares by identity.
        container.addView(content);
        return content;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }


    public void setViewVisible() {

        // The switch runs only while loginView is not yet visible. The lines after it set the
        // final visibilities on every call regardless.
        if (loginView.getVisibility() != View.VISIBLE) {
            doEndShow();
        }
        loginView.setVisibility(View.VISIBLE);
        mLayoutLogo.setVisibility(View.VISIBLE);

        endText.setVisibility(View.GONE);
        image_bg_b.setVisibility(View.GONE);
        image_bg_a.setVisibility(View.GONE);
        tvTitle.setVisibility(View.GONE);

    }

    private void doEndShow() {
        // Without isFirst the views are set directly, and setViewVisible then sets the same values
        // again.
        if (!isFirst) {
            loginView.setVisibility(View.VISIBLE);
            mLayoutLogo.setVisibility(View.VISIBLE);

            image_bg_b.setVisibility(View.GONE);
            image_bg_a.setVisibility(View.GONE);
            endText.setVisibility(View.GONE);
            tvTitle.setVisibility(View.GONE);
        } else {
            if (loginView != null && endText != null) {
                AlphaAnimation alphaIn = new AlphaAnimation(0f, 1f); //淡入效果
                // Each fade lasts 1500 ms after a 2000 ms start offset, so it runs from 2 s to 3.5
                // s after the animation starts.
                alphaIn.setDuration(1500);
                alphaIn.setStartOffset(2000);
                alphaIn.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        Log.i("Nothing", "animation——onAnimationStart");
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                // One fade-out instance is shared by the four intro views so they fade together,
                // and one fade-in instance is shared by loginView and the logo.
                AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);//淡出效果
                alphaAnimation.setDuration(1500);
                alphaAnimation.setStartOffset(2000);
                loginView.setAnimation(alphaIn);
                mLayoutLogo.setAnimation(alphaIn);
                endText.setAnimation(alphaAnimation);
                image_bg_b.setAnimation(alphaAnimation);
                image_bg_a.setAnimation(alphaAnimation);
                tvTitle.setAnimation(alphaAnimation);
            }
        }
    }

}
