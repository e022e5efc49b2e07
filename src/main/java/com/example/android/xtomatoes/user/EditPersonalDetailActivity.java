/*
 * Screen for editing the signed-in user's profile: nickname, account handle, sex, birthday,
 * relationship status, area, portrait and background. initData fills the widgets from the cached
 * UserInfoBean, and per-field dirty flags then record which fields the user touched.
 * backSaveChange sends only the touched fields, with the others as empty strings, in one update
 * request; on success it returns the new values through setResult and finishes. The handle is
 * checked locally and then by a debounced server request. A picture path arriving as an event-bus
 * message (flag 29) is uploaded, and the upload reply, like the handle check, lands in onSuccess,
 * which dispatches on the request id.
 */
package com.example.android.xtomatoes.user;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.example.android.xtomatoes.ApplicationData;
import com.example.android.xtomatoes.Interface.OptListener;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.baseui.BaseActivity;
import com.example.android.xtomatoes.bean.BaseResultBean;
import com.example.android.xtomatoes.bean.MsgBean;
import com.example.android.xtomatoes.bean.chat.FriendBean;
import com.example.android.xtomatoes.bean.user.AddressResultBean;
import com.example.android.xtomatoes.bean.user.UserInfoBean;
import com.example.android.xtomatoes.camera.AlbumActivity;
import com.example.android.xtomatoes.chat.logic.UserLogic;
import com.example.android.xtomatoes.dialog.ViewPortraitDialog;
import com.example.android.xtomatoes.frame.permission.PermissionUtils;
import com.example.android.xtomatoes.frame.view.CircleImageView;
import com.example.android.xtomatoes.frame.view.datepicker.DatePickerDialog;
import com.example.android.xtomatoes.frame.view.datepicker.DateUtil;
import com.example.android.xtomatoes.frame.view.datepicker.SexPickerDialog;
import com.example.android.xtomatoes.network.CommonCallback;
import com.example.android.xtomatoes.network.okinterface.RequestCallBack;
import com.example.android.xtomatoes.network.service.CommonApiProvider;
import com.example.android.xtomatoes.network.service.CommonResponse;
import com.example.android.xtomatoes.network.service.RequestUtils;
import com.example.android.xtomatoes.user.adapter.EditPersonalDetailAdapter;
import com.example.android.xtomatoes.utils.CommonUtils;
import com.example.android.xtomatoes.utils.ScreenUtil;
import com.example.android.xtomatoes.utils.ToastUtils;
import com.example.android.xtomatoes.utils.glide.GlideUtil;
import com.example.android.xtomatoes.utils.glide.LoadingImageUtils;
import com.example.android.xtomatoes.utils.greendaoutils.GreenDaoUtils;
import com.luck.picture.lib.tools.ScreenUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Acts as the OptListener that the friend adapter is given, so a tap on a friend row reaches
 * onOptClick. It also acts as the RequestCallBack that CommonCallback instances built with this
 * activity forward their replies to, so the handle check and the portrait upload both finish in
 * onSuccess.
 */
public class EditPersonalDetailActivity extends BaseActivity implements OptListener,RequestCallBack {
    private static final String TAG = "EditPersonalDetailActiv";
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.linear_back)
    LinearLayout linearBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.linear_right)
    LinearLayout linearRight;
    @BindView(R.id.et_nick_name)
    EditText etNickName;
    @BindView(R.id.et_ab)
    EditText etAb;
    @BindView(R.id.tv_only_one)
    TextView tvOnlyOne;
    @BindView(R.id.tv_only_one_sex)
    TextView tvOnlyOneSex;
    @BindView(R.id.tv_sex)
    TextView tv_sex;
    @BindView(R.id.tv_sex_male)
    TextView tvSexMale;
    @BindView(R.id.tv_sex_female)
    TextView tvSexFemale;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.tv_constellation)
    TextView tvConstellation;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.ll_birthday)
    RelativeLayout llBirthday;
    @BindView(R.id.ll_emotion)
    RelativeLayout llEmotion;
    @BindView(R.id.tv_emotion)
    TextView tvEmotion;
    @BindView(R.id.tv_emotion_left)
    TextView tvEmotionLeft;
    @BindView(R.id.tv_emotion_right)
    TextView tvEmotionRight;
    @BindView(R.id.iv_choose)
    ImageView iv_choose;
    @BindView(R.id.linear_bg)
    LinearLayout linearBg;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.layout_head)
    RelativeLayout layout_head;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.layout_choose_sex)
    LinearLayout layoutChooseSex;
    @BindView(R.id.layout_choose_birthday)
    LinearLayout layoutChooseBirthday;
    @BindView(R.id.layout_choose_area)
    LinearLayout layout_choose_area;
    @BindView(R.id.iv_title)
    ImageView ivTitle;
    @BindView(R.id.confim_icon)
    ImageView confim_icon;
    @BindView(R.id.tv_birthday_new)
    TextView tvBirthdayNew;
    @BindView(R.id.tv_area_new)
    TextView tv_area_new;
    /**
     * Sex code kept as a string: "" for none, "1" for male, "2" for female. It is sent on save
     * only when isSexChange is true, and it also picks the sex text put into the result intent.
     */
    private String mSex;

    private String province;
    private String city;
    private String district;
    private RequestManager glideRequestManger;
    private String emotion;
    private UserInfoBean userInfoBean;
    private Dialog emotionDialog;
    private Dialog addressSelectDialog;
    private List<FriendBean> allfriendBeanList;
    private List<FriendBean> searchFriendBeanList;
    /**
     * Gates the male/female taps and the sex picker. initData sets it from getSexNum, so a profile
     * whose sex was already changed once cannot change it again here.
     */
    private boolean sexCanClick = false;
    private EditPersonalDetailAdapter editPersonalDetailAdapter;

    /**
     * Request code for the system location settings screen opened by openGPS; onActivityResult
     * matches on it.
     */
    private int REQUEST_GPS = 887;
    /**
     * Set only after a portrait reload in refreshHeaderOrBg. It lets a save with no other edits
     * simply finish instead of showing the nothing-to-save toast.
     */
    private boolean isHeadChange = false;
    /**
     * Each isXxxChange flag marks one field as edited. backSaveChange sends a field's value only
     * when its flag is true and an empty string otherwise, so the flags decide what the update
     * request contains.
     */
    private boolean isNameChange = false;
    private boolean isAbChange = false;
    private boolean isSexChange = false;
    private boolean isBirthdayChange = false;
    private boolean isEmotionChange = false;
    private boolean isAddressChange = false;
    private boolean isUserPortraitChange = false;
    private boolean isUserBg = false;
    private String userPortrait = "";
    private String userBg = "";
    /**
     * Chooses which image the next refreshHeaderOrBg reloads: true for the portrait, false for the
     * background. Portrait taps, background taps and the change-background dialog set it before
     * any upload starts.
     */
    private boolean isHeadImage = true;
    /**
     * Month and day used to seed the date dialog on its first creation. They default to 1 and 1
     * and are overwritten from the stored birthday and by each confirmed date.
     */
    private int month = 1;
    private int day = 1;
    /**
     * Birthday value sent on save. It holds "M-D" after a date is picked or after parsing a "月/日"
     * birthday, but keeps the stored "M.D" text when the profile used the dotted form.
     */
    private String upDateBirthday;
    /**
     * Latest handle text. The runnable reads it when it runs, not when it is scheduled, so the
     * check always uses the newest input.
     */
    private String abInput;
    /**
     * Posts the delayed handle check, and removes pending ones, on the thread that created the
     * activity.
     */
    private Handler handler = new Handler();
    private UserLogic userLogic;
    private String userId;
    /**
     * Debounced handle-availability check. It builds the request body from abInput and posts it
     * under the id judgeAccount. The reply is forwarded to this activity's onSuccess, which shows
     * or hides the confirm icon and sets isAbChange.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            //校验账号是否可用
            String requestJsonStr = new UserLogic().judgeAccount(abInput);
            RequestUtils.getInstance().postExecute(R.id.judgeAccount, "http://api.example:9100/api/imUser/judgeAccount", requestJsonStr, this, new CommonCallback<String>(EditPersonalDetailActivity.this) {
                @Override
                public void onResponse(String o, int id) {
                    // Error codes are handled first, then the reply goes to the RequestCallBack,
                    // which is this activity, carrying the judgeAccount id so onSuccess can tell
                    // it apart from the portrait upload.
                    doFailByErrorCode(getCode());
                    if (getRequestCallBack() != null) {
                        getRequestCallBack().onSuccess(id, getCode(), getMessage(), o);
                    }
                }
            });
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_personal_detail;
    }

    @Override
    public void initView() {

        ivBack.setVisibility(View.VISIBLE);
        linearBack.setVisibility(View.VISIBLE);
        tvTitle.setText("编辑资料");
        tvTitle.setTextSize(16);
        tvRight.setTextSize(16);
        tvRight.setText("保存");
        tvRight.setTextColor(getmColor(R.color.deep_dominant_color));
        linearRight.setVisibility(View.VISIBLE);
        tvRight.setVisibility(View.VISIBLE);
        glideRequestManger = Glide.with(this);
    }

    @Override
    public void initData() {
        // userLogic builds all request bodies used later (area, lovers, profile update), so it
        // must exist before any click handler runs.
        userId = ApplicationData.getApplication().getUserId();
        userLogic = new UserLogic();
        // The profile is taken from the application cache only when nothing is set yet, so an
        // already present bean is kept.
        if (userInfoBean == null) {
            userInfoBean = ApplicationData.getInstance().getUserInfoBean();
        }

        if (allfriendBeanList == null) {
            if (userInfoBean != null) {
                // The friend list is read once from the local database by user id. It backs the
                // friend search in the relationship dialog.
                allfriendBeanList = GreenDaoUtils.searchFriendListByUserId(userInfoBean.getId() + "");
            }
        }
        if (userInfoBean != null) {
            // The nickname is trimmed and the cursor is placed at its end. This runs before the
            // text watcher is attached, so the initial fill does not set isNameChange.
            etNickName.setText(userInfoBean.getUserName().trim());
            etNickName.setSelection(userInfoBean.getUserName().trim().length());
            // An account count of "1" locks the handle field so it cannot be edited or focused.
            if("1".equals(userInfoBean.getAccountNum())){
                etAb.setFocusable(false);
                etAb.setEnabled(false);
            }
            etAb.setText(userInfoBean.getAccount());

            if ("1".equals(userInfoBean.getSexNum())) {
                //已经修改了
                sexCanClick = false;
            } else {
                //没有修改
                sexCanClick = true;
            }
            String sex = userInfoBean.getSex();
            // Maps the stored sex code to the label and the two option colours. "0" clears mSex;
            // any code other than "0", "1" or "2" leaves mSex unset.
            if ("0".equals(sex)) {
                tvSexFemale.setTextColor(getResources().getColor(R.color.color_D9D9D9));
                tvSexMale.setTextColor(getResources().getColor(R.color.color_D9D9D9));
                mSex = "";
            } else if ("1".equals(sex)) {
                tv_sex.setText("男");
                tv_sex.setTextColor(getResources().getColor(R.color.content_text_color));
                tvSexFemale.setTextColor(getResources().getColor(R.color.color_D9D9D9));
                tvSexMale.setTextColor(getResources().getColor(R.color.color_9A9A9A));
                mSex = "1";
            } else if ("2".equals(sex)) {
                tv_sex.setText("女");
                tv_sex.setTextColor(getResources().getColor(R.color.content_text_color));
                tvSexFemale.setTextColor(getResources().getColor(R.color.color_9A9A9A));
                tvSexMale.setTextColor(getResources().getColor(R.color.color_D9D9D9));
                mSex = "2";
            }
            tvBirthdayNew.setText(userInfoBean.getBirthday());
            tvBirthdayNew.setTextColor(getResources().getColor(R.color.content_text_color));
            String birthday = userInfoBean.getBirthday();
            // Two stored formats are handled. "3.15" has no 月, so it splits on the dot into month
            // 3 and day 15 and shows "3月15日 " plus the constellation. "3月15日" is cut around 月 and
            // 日 into month 3 and day 15, and the text becomes "3-15".
            if (!TextUtils.isEmpty(birthday)) {
                int len1 = birthday.indexOf("月");
                int len2 = birthday.indexOf("日");
                if (len1 == -1) {
                    String[] split = birthday.split("\\.");
                    tvBirthdayNew.setText(split[0] + "月" + split[1] + "日 " + CommonUtils.getConstellations(birthday));

                    tvBirthdayNew.setTextColor(getResources().getColor(R.color.content_text_color));
                    month = Integer.parseInt(split[0]);
                    day = Integer.parseInt(split[1]);
                } else {
                    month = Integer.parseInt(birthday.substring(0, len1).trim());
                    day = Integer.parseInt(birthday.substring(len1 + 1, len2).trim());
                    birthday = birthday.substring(0, len1).trim() + "-" + birthday.substring(len1 + 1, len2).trim();
                }
                // Whatever form the birthday ended in becomes the value a later save sends if a
                // date is picked; otherwise it is not sent.
                upDateBirthday = birthday;

                tvConstellation.setText(CommonUtils.getConstellations(birthday));
            }
            String emotion = userInfoBean.getLoversType();
            this.emotion = emotion;
            // Both side labels are hidden first; upDateEmotionUi shows them again only for code
            // "2".
            tvEmotionLeft.setVisibility(View.GONE);
            tvEmotionRight.setVisibility(View.GONE);
            upDateEmotionUi(emotion);
            // The area hint is hidden when an address exists; the address fills both the location
            // and area text views.
            if (!TextUtils.isEmpty(userInfoBean.getAddress())) {
                tvArea.setVisibility(View.GONE);
            }
            tvLocation.setText(userInfoBean.getAddress());
            tv_area_new.setText(userInfoBean.getAddress());
            tv_area_new.setTextColor(getResources().getColor(R.color.content_text_color));

        }
        // Any edit to the nickname, even one that restores the original text, marks it as changed.
        etNickName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                isNameChange = true;
            }
        });
        // Attached after setText, so filling the stored handle does not start a check.
        etAb.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                //延迟1000毫秒后校验
                handler.removeCallbacks(runnable);
                //只允许2-13个字母组合、数字
                Pattern p = Pattern.compile("([\\w_]{0,13})$");
                Pattern p2 = Pattern.compile("[\\u4e00-\\u9fa5]");//中文
                abInput = editable.toString();
                // The input is checked in order. It must be at most 13 word characters, then
                // contain no CJK character, then be at least 2 long. "a" gives the too-short
                // toast, 14 letters give the format toast, and "ab1" passes. Each failure hides
                // the confirm icon and clears isAbChange.
                Matcher m = p.matcher(abInput);
                if (!m.matches()) {
                    confim_icon.setVisibility(View.GONE);
                    showToast("仅支持2-13个字母、数字");
                    isAbChange = false;
                } else {
                    Matcher m2 = p2.matcher(abInput);
                    if (m2.find()) {
                        confim_icon.setVisibility(View.GONE);
                        showToast("不支持中文");
                        isAbChange = false;
                    } else {
                        if (abInput.length() < 2) {
                            confim_icon.setVisibility(View.GONE);
                            showToast("至少2位");
                            isAbChange = false;
                        } else {
                            // The earlier removeCallbacks means only input left unchanged for one
                            // second triggers a server check.
                            handler.postDelayed(runnable, 1000);
                        }
                    }
                }
            }
        });
        // The portrait URL is kept in userPortrait; the portrait dialog and refreshHeaderOrBg both
        // reuse it. A resize query suffix asking for width 360 is added only for this first load.
        userPortrait = userInfoBean.getPortrait();
        //加载头像
        LoadingImageUtils.loadHeaderRoundImg(this, userPortrait + "?x-oss-process=image/resize,w_360", ivHead, getUserId_2(), 0.1f);
        // The background URL is kept in userBg for later reloads.
        userBg = userInfoBean.getBackground();
        //加载背景
        GlideUtil.load(this, userBg, ivBg, R.mipmap.ic_default_head, R.mipmap.ic_default_head, 0.8f, false, getUserId_2(), false);
    }

    @Override
    public void onSuccess(int id, int code, String msg, Object object) {
        if (id == R.id.judgeAccount) {
            // A code of 200 means the handle is free, so the confirm icon and an end drawable are
            // shown and isAbChange allows the handle to be sent on save. Any other code clears
            // both.
            if (code == 200) {
                confim_icon.setVisibility(View.VISIBLE);
                etAb.setCompoundDrawables(null, null, getResources().getDrawable(R.mipmap.load_end), null);
                isAbChange = true;
            } else {
                confim_icon.setVisibility(View.GONE);
                etAb.setCompoundDrawables(null, null, null, null);
                isAbChange = false;
            }
        } else if (id == R.id.upLoadPortrait) {
            // Runs once the portrait upload started in upDateHead returns.
            refreshHeaderOrBg();
        }
    }

    /**
     * Reloads either the portrait or the background from the stored URLs, depending on
     * isHeadImage.
     */
    private void refreshHeaderOrBg() {
        if (isHeadImage) {
            GlideUtil.load(EditPersonalDetailActivity.this, userPortrait, ivHead, R.mipmap.ic_default_head, R.mipmap.ic_default_head, 0.1f, true, getUserId_2(), true);
            //更新会话列表头像
            RongIM.getInstance().setCurrentUserInfo(new UserInfo("" + getUserId_2(), ApplicationData.getInstance().getUserName(), Uri.parse(userPortrait)));
            isHeadChange = true;
        } else {
            GlideUtil.load(EditPersonalDetailActivity.this, userBg, ivBg, R.mipmap.ic_default_head, R.mipmap.ic_default_head, 0.8f, false, getUserId_2(), false);
        }
    }

    @OnClick({R.id.iv_head, R.id.iv_bg, R.id.linear_bg, R.id.layout_choose_sex, R.id.layout_choose_birthday, R.id.ll_emotion, R.id.layout_choose_area, R.id.tv_location, R.id.linear_right, R.id.linear_back, R.id.iv_choose, R.id.tv_sex_male, R.id.tv_sex_female})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_choose:// 上传头像
                // Opens the album screen with type 1; the background dialog uses type 2 for the
                // same screen.
                Intent intent = new Intent(this, AlbumActivity.class);
                intent.putExtra("title", "更换头像");
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.iv_head:
                // isHeadImage is set before the flag 30 event is posted with that value and before
                // the portrait dialog opens, so a following refresh targets the portrait.
                isHeadImage = true;
                MsgBean bean = new MsgBean();
                bean.setFlag(30);
                bean.setObject(isHeadImage);
                getEventBus().post(bean);
                new ViewPortraitDialog(this, glideRequestManger, userPortrait, true).show();
                break;
            case R.id.iv_bg:
                // Same sequence as the portrait tap, but with false, so a following refresh
                // reloads the background instead.
                isHeadImage = false;
                MsgBean bean1 = new MsgBean();
                bean1.setFlag(30);
                bean1.setObject(isHeadImage);
                getEventBus().post(bean1);
                showBgDialog();
                break;
            case R.id.linear_back:
                finish();
                break;
            case R.id.tv_sex_male://男
                // Male/female taps only recolour the options and set mSex when sex may still be
                // changed; otherwise they do nothing.
                if (sexCanClick) {
                    tvSexFemale.setTextColor(getResources().getColor(R.color.color_D9D9D9));
                    tvSexMale.setTextColor(getResources().getColor(R.color.color_9A9A9A));
                    isSexChange = true;
                    mSex = "1";
                }
                break;
            case R.id.tv_sex_female:// 女
                if (sexCanClick) {
                    tvSexFemale.setTextColor(getResources().getColor(R.color.color_9A9A9A));
                    tvSexMale.setTextColor(getResources().getColor(R.color.color_D9D9D9));
                    isSexChange = true;
                    mSex = "2";
                }
                break;
            case R.id.linear_right://保存
                backSaveChange();
                break;
            case R.id.layout_choose_sex://选择性别
                // isSexChange is set before the picker opens, so a save sends mSex even if the
                // picker is closed without a choice.
                if (sexCanClick) {
                    isSexChange = true;
                    showSexPicker();
                }
                break;
            case R.id.layout_choose_birthday:
                // Passes the current month and day; they only seed the dialog the first time it is
                // built.
                showDateDialog(month, day);
                break;
            case R.id.layout_choose_area:
                // The area is marked changed before the area list is fetched, so a save sends the
                // area text even if no new area is chosen.
                isAddressChange = true;
                getAddressNew();
                break;

            case R.id.ll_emotion:
                showEmotoinDialog();
                break;
            case R.id.tv_location:
                isAddressChange = true;
                // Requests fine and coarse location. If they are not already granted the click
                // ends here, and the outcome arrives in requestPermissionSuccess or
                // requestPermissionFail under ResultCode1.
                if (!requestPermission(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, PermissionUtils.ResultCode1)) {
                    return;
                }
                break;
        }
    }

    /**
     * Shows a small dialog with one change-background action. Choosing it opens the album screen
     * with type 2 and closes the dialog.
     */
    private void showBgDialog() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.dialog_change_pic, null);
        final AlertDialog alertDialog = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert)
                .setView(v)
                .create();
        TextView tvChange = (TextView) v.findViewById(R.id.tv_change);
        tvChange.setText("更 换 背 景");
        tvChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isHeadImage is set to false again here, so a later refresh reloads the
                // background.
                isHeadImage = false;
                Intent intent = new Intent(EditPersonalDetailActivity.this, AlbumActivity.class);
                intent.putExtra("title", "更换背景");
                intent.putExtra("type", 2);
                startActivity(intent);
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Fetches the area tree for "CN" behind a progress dialog. CommonCallback.onResponse dismisses
     * the dialog and hands the list to the inner RequestCallBack, which builds both picker columns
     * and opens the area picker.
     */
    private void getAddressNew() {
        showCommonProgressDialog();
        String areas = userLogic.getArea("CN");
        RequestUtils.getInstance().postExecute(1, "http://api.example:9100/api/imArea/searchImAreaVos", areas, null,
                new CommonCallback<List<AddressResultBean>> (new RequestCallBack(){
            @Override
            public void onSuccess(int id, int code, String msg, Object object) {
                Log.e(TAG, "onFail: "+object );
                addressResultBeanList = (List<AddressResultBean>) object;
                // An empty list shows a failure toast and no picker.
                if(addressResultBeanList.size()>0){
                    options1Items.clear();
                    options2Items.clear();
                    // Builds one first-column entry per top-level area and one list of its child
                    // names for the second column. Both lists are cleared first, so repeated
                    // fetches do not stack entries.
                    for (int i = 0; i < addressResultBeanList.size(); i++) {
                        String areaName = addressResultBeanList.get(i).getAreaName();
                        String address = userInfoBean.getAddress();
                        ArrayList<String> options2Items_01 = new ArrayList<>();
                        options1Items.add(areaName);

                        // Preselects the first column: the last top-level name found inside the
                        // saved address wins. For an address "A B" where index 4 is "A", provPos
                        // becomes 4.
                        if(!TextUtils.isEmpty(address)&&address.contains(areaName)){
                            provPos = i;
                        }
                        for (int j = 0; j < addressResultBeanList.get(i).getChildImAreaVos().size(); j++) {
                            String areaName2 = addressResultBeanList.get(i).getChildImAreaVos().get(j).getAreaName();
                            options2Items_01.add(areaName2);

                            // cityPos is the child index of the last child name found in the
                            // address, in whichever area it was found; it stays 0 or keeps the
                            // earlier value if nothing matches.
                            if(!TextUtils.isEmpty(address)&&address.contains(areaName2)){
                                cityPos = j;
                            }
                        }
                        options2Items.add(options2Items_01);
                    }
                    showAddressPicker();
                }else{
                    showToast("获取地址信息失败");
                }

            }

            @Override
            public void onFail(int id, int code, String msg) {
                Log.e(TAG, "onFail: "+msg );
            }
        }
                ) {
            @Override
            public void onResponse(List<AddressResultBean> addressResultBeen, int id) {
                dismissCommonPregressDialog();
                doFailByErrorCode(getCode());
                if (getRequestCallBack() != null) {
                    getRequestCallBack().onSuccess(id, getCode(), getMessage(), addressResultBeen);
                }
            }

        });
    }

    /**
     * First-column names and, at the same index, the matching second-column names for the area
     * picker.
     */
    private List<String> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();

    /**
     * Two-row wheel picker for sex. A choice writes the label and sets mSex to the chosen index
     * plus one.
     */
    private void showSexPicker() {
        final List<String> sexList = new ArrayList<>();
        sexList.add("男");
        sexList.add("女");
        OptionsPickerView optionsPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String s = sexList.size()>0?sexList.get(options1):"";

                tv_sex.setText(s);
                tv_sex.setTextColor(getResources().getColor(R.color.content_text_color));
                // Index 0 ("男") becomes "1" and index 1 ("女") becomes "2", the same codes initData
                // reads.
                mSex = ""+(options1+1);
            }
        }).setSubCalSize(14).setCancelText(" ")
                .setTitleBgColor(Color.WHITE)
                .setBgColor(Color.WHITE)
                .setSubmitColor(0xFFCC4637)
                .setCancelColor(Color.WHITE)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();
        optionsPicker.setPicker(sexList);
        optionsPicker.show();
    }

    int provPos;
    int cityPos;
    List<AddressResultBean> addressResultBeanList;
    /**
     * Two-column area picker preselected at provPos and cityPos. A choice writes "first second"
     * into tv_area_new, which backSaveChange reads when isAddressChange is set.
     */
    private void showAddressPicker() {
        OptionsPickerView optionsPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // For first index 2 and second index 1 this is the name at options1Items[2], a
                // space, then options2Items[2][1]. An empty child list gives a trailing space
                // only.
                String areaText = options1Items.size()>0?options1Items.get(options1):"";
                areaText = areaText+" "+(options2Items.size()>0&&options2Items.get(options1).size()>0?options2Items.get(options1).get(option2):"");
                Log.e(TAG, "onOptionsSelect: "+areaText );
                tv_area_new.setText(areaText);
                tv_area_new.setTextColor(getResources().getColor(R.color.content_text_color));
            }
        }).setSubCalSize(14).setCancelText(" ")
                .setTitleBgColor(Color.WHITE)
                .setBgColor(Color.WHITE)
                .setSubmitColor(0xFFCC4637)
                .setCancelColor(Color.WHITE)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .setSelectOptions(provPos,cityPos)
                .build();
        optionsPicker.setPicker(options1Items,options2Items);
        optionsPicker.show();
    }
    @Override
    public void onOptClick(View view, Object... args) {
        if (view.getId() == R.id.tv_send_request) {
            final FriendBean bean = (FriendBean) args[0];
            showCommonProgressDialog();
            // Sends a relationship request to that friend with type "2". Nothing local changes
            // here; the emotion field is left as it is.
            CommonApiProvider.getPostCommon("http://api.example:9100/api/imUser/sendLovers", "sendLovers",
                    userLogic.sendLovers(getUserId_2(), bean.getFriendUserId() + "", "2"),
                    new CommonResponse<BaseResultBean<String>>() {
                        @Override
                        public void onSuccess(BaseResultBean<String> data) {
                            super.onSuccess(data);
                            // On code 200 the relationship dialog closes and a message dialog is
                            // shown; any other code shows the server message. The progress dialog
                            // is dismissed in every path.
                            if (data.getCode() == 200) {
                                if (emotionDialog != null) {
                                    emotionDialog.dismiss();
                                }

                                showToastDialog("对方确认后，你的主页会显示他的名字");
                            } else {
                                showToast(data.getMsg());
                            }
                            dismissCommonPregressDialog();
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            super.onFail(code, msg);
                            dismissCommonPregressDialog();
                            showToast(msg);
                        }
                    }, this);
        }
    }

    /**
     * Save action. A blank nickname stops it with a toast. Otherwise each field is taken from its
     * widget or state only when its flag is set, else as an empty string, and everything goes into
     * one updateUserInfo call.
     */
    public void backSaveChange() {
        if (TextUtils.isEmpty(etNickName.getText().toString().trim())) {
            Toast.makeText(this, "昵称不能为空", Toast.LENGTH_SHORT).show();
        } else {
            String account = "";
            String ab = "";
            String userId = getUserId_2();
            // The nickname is only sent when edited, and then trimmed.
            String nickName = isNameChange ? etNickName.getText().toString().trim() : "";
            // Handle fields are filled only after a successful availability check. Then account is
            // the stored handle and ab is the typed one.
            if (isAbChange) {
                account = userInfoBean.getAccount();
                ab = etAb.getText().toString();
            }
            String sex = isSexChange ? mSex : "";
            String birthday = isBirthdayChange ? upDateBirthday : "";
            String address = isAddressChange ? tv_area_new.getText().toString() : "";
            String emotion = isEmotionChange ? this.emotion : "";
            String portrait = isUserPortraitChange ? userPortrait : "";
            String background = isUserBg ? userBg : "";

            // Any edited field triggers the update request. With nothing edited, a reloaded
            // portrait just finishes, and anything else gets the nothing-to-save toast.
            if (isNameChange || isAbChange || isSexChange || isBirthdayChange
                    || isAddressChange || isEmotionChange || isUserPortraitChange
                    || isUserBg) {
                //需要调用修改用户资料借口
                updateUserInfo(account, address, birthday, emotion, ab, portrait, sex,
                        userId, nickName, background);
            } else {
                if (isHeadChange) {
                    //头像有修改
                    finish();
                } else {
                    ToastUtils.showToast("尚未编辑过内容，无需保存");
                }
            }
        }

    }

    private void showSexDialog(List<String> data) {
        new SexPickerDialog.Builder(this)
                .setData(data)
                .setSelection(0)
                .setTitle("取消")
                .setOnDataSelectedListener(new SexPickerDialog.OnSexSelectedListener() {
                    @Override
                    public void onSexSelected(String sex, int position) {
                        tv_sex.setText(sex);
                        mSex = (position + 1) + "";
                    }
                })
                .create().show();
    }

    /**
     * Builds the birthday dialog once and caches it in datePickerDialog. Later calls show the
     * cached dialog and ignore their arguments.
     */
    private void showDateDialog(int month, int day) {
        if (datePickerDialog == null) {
            // The year 2000 is fixed; only month and day come from the arguments. The three values
            // are turned into zero-based wheel positions by subtracting one.
            List<Integer> todayDayList = DateUtil.getDateForString("2000-" + month + "-" + day);

            DatePickerDialog.Builder dialogBuilder = new DatePickerDialog.Builder(this)
                    .setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
                        @Override
                        public void onDateSelected(int[] date) {
                        }

                        @Override
                        public void onSure(int[] date) {
                            // date holds year, month and day. Month 3 and day 15 give "3月15日 "
                            // followed by the constellation, and "3-15" as the value to save.
                            tvConstellation.setText(CommonUtils.getConstellations(date[1] + "." + date[2]));
                            tvBirthdayNew.setText((date[1] > 9 ? date[1] : "" + date[1]) + "月"
                                    + (date[2] > 9 ? date[2] : "" + date[2])
                                    + "日 " + CommonUtils.getConstellations(date[1] + "." + date[2]));
                            EditPersonalDetailActivity.this.month = date[1];
                            EditPersonalDetailActivity.this.day = date[2];
                            upDateBirthday = date[1] + "-" + date[2];
                            isBirthdayChange = true;
                            datePickerDialog.dismiss();

                        }

                        @Override
                        public void onCancel() {

                        }
                    })
                    .setSelectYear(todayDayList.get(0) - 1)
                    .setSelectMonth(todayDayList.get(1) - 1)
                    .setSelectDay(todayDayList.get(2) - 1);
            // Caps the wheels at the current year, month and day.
            dialogBuilder.setMaxYear(DateUtil.getYear());
            dialogBuilder.setMaxMonth(DateUtil.getDateForString(DateUtil.getToday()).get(1));
            dialogBuilder.setMaxDay(DateUtil.getDateForString(DateUtil.getToday()).get(2));
            datePickerDialog = dialogBuilder.create();
            datePickerDialog.show();
        } else {
            datePickerDialog.show();
        }

    }

    private DatePickerDialog datePickerDialog;

    /**
     * Builds the update body from the given values, where empty strings mean unchanged, and posts
     * it behind a progress dialog.
     */
    private void updateUserInfo(String account, String address, String birthday, String emotion,
                                String ab, String portrait,
                                String sex, String userId, String nickName,
                                String background) {
        String paramJsonStr = userLogic.updateUserInfo(account, address, birthday, emotion,
                ab, portrait,
                sex, userId, nickName, background);
        showCommonProgressDialog();
        CommonApiProvider.getPostCommon("http://api.example:9100/api/imUser/updateUserInfo", "updateUserInfo",
                paramJsonStr,
                new CommonResponse<BaseResultBean<String>>() {
                    @Override
                    public void onSuccess(BaseResultBean<String> data) {
                        super.onSuccess(data);
                        // On code 200 the current widget values, not only the changed ones, are
                        // put into the result intent.
                        if (data.getCode() == 200) {
                            //修改成功
                            Intent intent = new Intent();
                            intent.putExtra("nickName", etNickName.getText().toString().trim());
                            intent.putExtra("ab", etAb.getText().toString());
                            // The sex extra is derived from mSex; anything other than "1" or "2"
                            // becomes "未知".
                            if ("1".equals(mSex)) {
                                intent.putExtra("sex", "男");
                            } else if ("2".equals(mSex)) {
                                intent.putExtra("sex", "女");
                            } else {
                                intent.putExtra("sex", "未知");
                            }
                            intent.putExtra("birthday", tvBirthdayNew.getText().toString());
                            intent.putExtra("constellation", tvConstellation.getText().toString());
                            intent.putExtra("address", tv_area_new.getText().toString());

                            intent.putExtra("emotion", EditPersonalDetailActivity.this.emotion);
                            MsgBean bean = new MsgBean();
                            // Posts event flag 27 before finishing.
                            bean.setFlag(27);
                            getEventBus().post(bean);
                            showToast(data.getMsg());
                            dismissCommonPregressDialog();
                            // The result code 1001 is set just before finish, so the caller
                            // receives these extras.
                            setResult(1001, intent);
                            EditPersonalDetailActivity.this.finish();
                        } else {

                            //修改失败
                            showToast(data.getMsg());
                            dismissCommonPregressDialog();
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        super.onFail(code, msg);
                        dismissCommonPregressDialog();
                        showToast(msg);
                    }
                },this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Builds the bottom relationship dialog once and reuses it. Three buttons set emotion codes
     * "0", "1" and "3" and close the dialog. The fourth reveals a searchable friend list, whose
     * row taps go through onOptClick.
     */
    private void showEmotoinDialog() {
        if (emotionDialog == null) {
            emotionDialog = new Dialog(this, R.style.Theme_Light_NoTitle_NoShadow_Dialog);
            View v = LayoutInflater.from(this).inflate(R.layout.activity_emotion_dialog, null);
            Button bt_not_say = (Button) v.findViewById(R.id.bt_not_say);
            Button bt_alone = (Button) v.findViewById(R.id.bt_alone);
            Button bt_with_him = (Button) v.findViewById(R.id.bt_with_him);
            Button btn_secrecy = (Button) v.findViewById(R.id.btn_secrecy);
            final EditText et_search = (EditText) v.findViewById(R.id.et_search);
            final RecyclerView recycler_friends = (RecyclerView) v.findViewById(R.id.recycler_friends);
            searchFriendBeanList = new ArrayList<>();
            // Starts with every friend; searchCustomer later refills this same list.
            searchFriendBeanList.addAll(allfriendBeanList);
            editPersonalDetailAdapter = new EditPersonalDetailAdapter(R.layout.activity_edit_personal_detail_item, searchFriendBeanList, glideRequestManger, this);
            recycler_friends.setLayoutManager(new LinearLayoutManager(this));
            recycler_friends.setAdapter(editPersonalDetailAdapter);
            // The list takes half of the screen height minus 48dp. A 1920px screen at density 3
            // gives (1920 - 144) / 2 = 888px.
            recycler_friends.getLayoutParams().height = (ScreenUtils.getScreenHeight(this) - ScreenUtil.dip2px(this, 48)) * 1 / 2;
            recycler_friends.setVisibility(View.GONE);
            et_search.setVisibility(View.GONE);
            // Each code button sets emotion and its flag, hides the friend search and updates the
            // label, so save sends that code.
            bt_not_say.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isEmotionChange = true;
                    emotion = "0";
                    recycler_friends.setVisibility(View.GONE);
                    et_search.setVisibility(View.GONE);
                    emotionDialog.dismiss();
                    upDateEmotionUi(emotion);
                    isEmotionChange = true;
                }
            });
            bt_alone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isEmotionChange = true;
                    emotion = "1";
                    recycler_friends.setVisibility(View.GONE);
                    et_search.setVisibility(View.GONE);
                    emotionDialog.dismiss();
                    upDateEmotionUi(emotion);
                    isEmotionChange = true;
                }
            });
            btn_secrecy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isEmotionChange = true;
                    emotion = "3";
                    recycler_friends.setVisibility(View.GONE);
                    et_search.setVisibility(View.GONE);
                    emotionDialog.dismiss();
                    upDateEmotionUi(emotion);
                    isEmotionChange = true;
                }
            });
            // Only reveals the search box and friend list; no emotion code changes until a friend
            // request succeeds.
            bt_with_him.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    recycler_friends.setVisibility(View.VISIBLE);
                    et_search.setVisibility(View.VISIBLE);
                }
            });
            //监听
            et_search.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Each edit re-filters the friend list.
                    String text = editable.toString();
                    searchCustomer(text);
                }
            });

            // Makes the dialog a full-width, content-height sheet anchored at the bottom with a
            // rising animation.
            Window win = emotionDialog.getWindow();
            win.getDecorView().setPadding(0, 0, 0, 0); // 设置内容显示的view全屏
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);
            win.setGravity(Gravity.BOTTOM);
            win.setWindowAnimations(R.style.Animation_Bottom_Rising);
            emotionDialog.setContentView(v);
            emotionDialog.setCanceledOnTouchOutside(true);
            emotionDialog.setCancelable(true);
            emotionDialog.show();
        } else {
            emotionDialog.show();
        }

    }

    /**
     * Maps an emotion code to the label: "0", "1" and "3" show fixed grey text. "2" shows the
     * partner's name in blue between the two side labels. Any other code leaves the label
     * unchanged.
     */
    private void upDateEmotionUi(String oneEmotion) {
        if ("0".equals(oneEmotion)) {
            tvEmotion.setText("不想说");
            tvEmotion.setTextColor(getmColor(R.color.color_9A9A9A));
            tvEmotion.setVisibility(View.VISIBLE);
            tvEmotionLeft.setVisibility(View.GONE);
            tvEmotionRight.setVisibility(View.GONE);
        } else if ("1".equals(oneEmotion)) {
            tvEmotion.setText("单身");
            tvEmotion.setTextColor(getmColor(R.color.color_9A9A9A));
            tvEmotion.setVisibility(View.VISIBLE);
            tvEmotionLeft.setVisibility(View.GONE);
            tvEmotionRight.setVisibility(View.GONE);
        } else if ("2".equals(oneEmotion)) {
            tvEmotion.setText(userInfoBean.getLovers_name());
            tvEmotion.setTextColor(getmColor(R.color.color_4967AD));
            tvEmotion.setVisibility(View.VISIBLE);
            tvEmotionLeft.setVisibility(View.VISIBLE);
            tvEmotionRight.setVisibility(View.VISIBLE);
        } else if ("3".equals(oneEmotion)) {
            tvEmotion.setText("暂不公开");
            tvEmotion.setTextColor(getmColor(R.color.color_9A9A9A));
            tvEmotion.setVisibility(View.VISIBLE);
            tvEmotionLeft.setVisibility(View.GONE);
            tvEmotionRight.setVisibility(View.GONE);
        }
    }

    /**
     * Refills searchFriendBeanList, the list given to the adapter's constructor, and notifies the
     * adapter. Empty text restores every friend.
     */
    private void searchCustomer(String text) {
        if (searchFriendBeanList != null && searchFriendBeanList.size() > 0) {
            searchFriendBeanList.clear();
        }
        if (!TextUtils.isEmpty(text)) {
            for (int i = 0; i < allfriendBeanList.size(); i++) {
                FriendBean friendBean = allfriendBeanList.get(i);
                String trim = friendBean.getUserName().toString();
                // Plain case-sensitive substring match on the user name: "an" matches "Dan" but
                // not "AN".
                if (trim.indexOf(text) >= 0) {
                    searchFriendBeanList.add(friendBean);
                }
            }

        } else {
            searchFriendBeanList.addAll(allfriendBeanList);
        }

        editPersonalDetailAdapter.notifyDataSetChanged();
    }

    /**
     * Shows a plain message dialog with no buttons.
     */
    private void showToastDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialog);
        builder.setMessage(msg);
        builder.create().show();
    }

    /**
     * Path of the last picture received through flag 29.
     */
    String picPath;

    /**
     * 自定义消息传递
     *
     * @param bean
     */
    @Override
    public void handlerMeg(MsgBean bean) {
        super.handlerMeg(bean);
        // Flag 22 reloads the current portrait or background. Flag 29 carries a local picture
        // path, which is shown at once and then uploaded.
        int flag = bean.getFlag();
        if (flag == 22) {
            refreshHeaderOrBg();
        } else if (flag == 29) {
            //更换头像
            picPath = (String) bean.getObject();
            // The local file is shown before the upload finishes, so the user sees the choice
            // right away.
            Glide.with(this).load(picPath).into(ivHead);
            upDateHead(picPath);
        }
    }

    /**
     * Uploads one file under the id upLoadPortrait; the reply is forwarded to onSuccess, which
     * reloads the image.
     */
    private void upDateHead(String picPath) {
        List<File> files = new ArrayList<>();
        files.add(new File(picPath));
        RequestUtils.getInstance().postFile(R.id.upLoadPortrait, "http://api.example:9100/api/leafMomentsFile/uploadPortrait", null, files,
                this, new CommonCallback<String>(this) {
                    @Override
                    public void onResponse(String o, int id) {
                        doFailByErrorCode(getCode());
                        if (getRequestCallBack() != null) {
                            getRequestCallBack().onSuccess(id, getCode(), getMessage(), o);
                        }
                        // Code 1101 also shows a toast after the reply has been forwarded.
                        if (getCode() == 1101) {
                            ToastUtils.showToast("头像审核失败");
                        }
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        super.inProgress(progress, total, id);

                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the location settings screen re-reads the location state.
        if (requestCode == REQUEST_GPS) {
            isLocationEnabled();
        }
    }

    @Override
    public void requestPermissionSuccess(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.requestPermissionSuccess(requestCode, permissions, grantResults);
        if (requestCode == PermissionUtils.ResultCode1) {
        }
    }

    @Override
    public void requestPermissionFail(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.requestPermissionFail(requestCode, permissions, grantResults);
        // A refused location permission only shows a toast.
        if (requestCode == PermissionUtils.ResultCode1) {
            showToast(getString(R.string.Permission_Refuse));
        }

    }

    /**
     * Failures reported to this activity as RequestCallBack get no handling here.
     */
    @Override
    public void onFail(int id, int code, String msg) {
    }

    /**
     * Asks to enable location. Confirming opens the system location settings for a result under
     * REQUEST_GPS.
     */
    public void openGPS() {
        new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_info).setTitle("打开定位")//设置对话框标题
                .setMessage("没有开启定位").setNegativeButton("取消", null)
                .setPositiveButton("打开", new DialogInterface.OnClickListener() {//添加确定按钮
                    @Override
                    public void onClick(DialogInterface dialog, int which) {//确定按钮的响应事件
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent, REQUEST_GPS);
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * True when device location is on. On KitKat and later it reads LOCATION_MODE, and a missing
     * setting counts as off. Earlier versions check that the allowed-providers string is not
     * empty.
     */
    public boolean isLocationEnabled() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                int locationMode = Settings.Secure.getInt(getContentResolver(), Settings.Secure.LOCATION_MODE);
                return locationMode != Settings.Secure.LOCATION_MODE_OFF;
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            String locationProviders = Settings.Secure.getString(getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }
    }
}
