/*
 * Consent dialog for the user agreement and the privacy agreement, with two modes. With isTips
 * false it shows the layout's own text; with isTips true it shows the supplied content and
 * subtitle as a follow-up notice. In both modes, onCreate turns the bracketed agreement titles in
 * the text into coloured links that open RulesActivity. Agreeing saves is_agreement through
 * ShareLocalUtils and calls the listener's onclickSure. Declining in the first mode opens a
 * tips-mode dialog; declining there finishes the host Activity, and agreeing there closes both
 * dialogs and forwards onclickSure to the first dialog's listener.
 */
package com.example.android.xtomatoes.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.customview.GradientColorTextView;
import com.example.android.xtomatoes.user.RulesActivity;
import com.example.android.xtomatoes.utils.ScreenUtil;
import com.example.android.xtomatoes.utils.ShareLocalUtils;

public class AgreementDialog extends Dialog implements View.OnClickListener {

    private TextView tv_content, tv_no_agree, tv_agree,tv_title;
    private Activity context;
    /**
     * Checked for null at each use, so it may be left unset or set at any time before a button is
     * tapped.
     */
    private AgreementOnClick agreementOnClick;
    private GradientColorTextView tv_sub_title;
    private String content;

    public void setAgreementOnClick(AgreementOnClick agreementOnClick) {
        this.agreementOnClick = agreementOnClick;
    }

    private boolean isTips;
    private String subTitle;

    public AgreementDialog(Activity context) {
        super(context, R.style.dialog_alpha_black);
        this.context = context;
    }

    /**
     * content should hold both bracketed agreement titles and is used only when isTips is true; in
     * the other mode onCreate replaces it with the layout's text.
     */
    public AgreementDialog(Activity context, String content, String subTitle,boolean isTips) {
        super(context, R.style.dialog_alpha_black);
        this.context = context;
        this.content = content;
        this.isTips=isTips;
        this.subTitle=subTitle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.agreement_dialog, null);
        setContentView(view);
        // Outside taps don't close the dialog; back is handled by onBackPressed, which also
        // finishes the Activity.
        setCanceledOnTouchOutside(false);

        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            //窗口居中显示
            window.setGravity(Gravity.CENTER);
            window.setAttributes(params);
        }

        tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_no_agree = (TextView) view.findViewById(R.id.tv_no_agree);
        tv_agree = (TextView) view.findViewById(R.id.tv_agree);
        tv_sub_title=(GradientColorTextView)view.findViewById(R.id.tv_sub_title);
        tv_title=(TextView)view.findViewById(R.id.tv_title);
        tv_no_agree.setOnClickListener(this);
        tv_agree.setOnClickListener(this);

        // In the first mode, any content passed in is discarded for the layout's text, so the link
        // titles must appear in that text.
        if (!isTips){
            content=tv_content.getText().toString();
        }else {
            tv_title.setVisibility(View.INVISIBLE);
            tv_sub_title.setTypeface(Typeface.DEFAULT_BOLD);
            tv_sub_title.setText(subTitle);
            // The tips mode centres the subtitle and gives the content 15dp above and 35dp below.
            // It also relabels the decline button as decline-and-exit.
            RelativeLayout.LayoutParams reParams=(RelativeLayout.LayoutParams)tv_sub_title.getLayoutParams();
            reParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            RelativeLayout.LayoutParams reParams1=(RelativeLayout.LayoutParams)tv_content.getLayoutParams();
            reParams1.setMargins(0,ScreenUtil.dip2px(context,15),0,ScreenUtil.dip2px(context,35));
            tv_no_agree.setText("不同意并退出");
        }



        // indexOf takes the first match including the 《》 brackets, so in the tips text the earlier
        // unbracketed mentions are skipped and the links land on the last line. Both titles must
        // be present, because a missing one gives -1 and setSpan throws on a negative start.
        int startIndex = content.indexOf("《用户协议》");
        int endIndex = content.indexOf("《隐私协议》");
        SpannableString position = new SpannableString(content);

        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(context, RulesActivity.class);
                intent.putExtra("title", "用户协议");
                intent.putExtra("rules_url", "http://app.sample-host.example:9100/xhs-api/agreement/getServiceAgree");//用户协议
                context.startActivity(intent);
            }

            // Keeps the default link drawing but removes the underline; the colour comes from the
            // ForegroundColorSpan added below.
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };

        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(context, RulesActivity.class);
                intent.putExtra("title", "隐私协议");
                intent.putExtra("rules_url", "http://app.sample-host.example:9100/xhs-api/agreement/getPrivacyAgree");//隐私协议
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };

        // Each span covers the whole title with its brackets, six characters; for example, a title
        // found at index 40 spans 40 to 46.
        position.setSpan(clickableSpan1, startIndex, startIndex + "《用户协议》".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        position.setSpan(clickableSpan2, endIndex, endIndex + "《隐私协议》".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        position.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.deep_dominant_color)), startIndex, startIndex + "《用户协议》".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        position.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.deep_dominant_color)), endIndex, endIndex + "《隐私协议》".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_content.setText(position);
        // Without LinkMovementMethod the ClickableSpans would draw but ignore taps.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_no_agree:
                // hide() keeps this first-mode dialog alive but invisible while the tips dialog is
                // showing. It is dismissed only from that dialog's callbacks.
                hide();
                if (isTips){
                    dismiss();
                    if (agreementOnClick!=null){agreementOnClick.onClickCancel();}
                }else{
                    AgreementDialog agreementDialog=new AgreementDialog(context,"您的信息仅用于为您提供服务，Xback坚决保障您的隐私信息安全。\n\n\n如果您仍不同意用户协议和隐私协议，很遗憾我们将无法继续为您提供服务。\n\n\n阅读《用户协议》和《隐私协议》","温馨提示",true);
                    agreementDialog.setAgreementOnClick(new AgreementOnClick() {
                        @Override
                        public void onclickSure() {
                            // Agreeing in the tips dialog acts like agreeing here: it saves the
                            // flag, closes both dialogs and reports success to this dialog's
                            // listener.
                            ShareLocalUtils.saveShare("is_agreement",true);
                            agreementDialog.dismiss();
                            dismiss();
                            if (agreementOnClick!=null){agreementOnClick.onclickSure();}
                        }

                        @Override
                        public void onClickCancel() {
                            // The tips dialog has already dismissed itself before calling this, so
                            // only this dialog is left to close before the Activity ends.
                            dismiss();
                            context.finish();
                        }
                    });
                    agreementDialog.show();
                }
                break;
            case R.id.tv_agree:
                ShareLocalUtils.saveShare("is_agreement",true);
                dismiss();
                if (agreementOnClick!=null){agreementOnClick.onclickSure();}
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the dialog and finishes the host Activity in either mode, the same as
        // declining in the tips dialog.
        dismiss();
        context.finish();
    }

    /**
     * onclickSure runs after consent is saved; onClickCancel runs only from a tips-mode dialog
     * when the user declines.
     */
    public interface AgreementOnClick {
        void onclickSure();

        void onClickCancel();
    }
}
