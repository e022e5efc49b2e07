/*
 * EditText that shows a clear icon at its right edge while it has focus and holds text, and
 * empties the text when the icon is tapped. It listens to its own focus and text changes to toggle
 * the icon, and on finger-up it tests the tap against the right padding area. Focus changes are
 * also forwarded to an optional MyEditTextListener.
 */
package com.example.android.xtomatoes.frame.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.example.android.xtomatoes.AppContext;
import com.example.android.xtomatoes.R;

public class CleanableEditText extends EditText implements TextWatcher, View.OnFocusChangeListener {

    /**
     * 清空按钮
     */
    private Drawable mClearDrawable;
    private Context context;
    private boolean hasFoucs;

    public CleanableEditText(Context context) {
        this(context, null);
        this.context = context;
        init();
    }

    public CleanableEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
        this.context = context;
        init();
    }

    public CleanableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        // The right compound drawable (index 2) from the layout becomes the clear icon; without
        // one, a default mipmap is loaded.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = ContextCompat.getDrawable(AppContext.getInstance(), R.mipmap.login_et_delete);
        }
        //设置宽高
        mClearDrawable.setBounds(0,0,mClearDrawable.getIntrinsicWidth(),mClearDrawable.getIntrinsicHeight());
        //默认清除器隐藏
        setClearIconVisible(false);

        // Registers itself for focus and text changes; these two callbacks are what toggle the
        // icon.
        setOnFocusChangeListener(this);

        addTextChangedListener(this);

    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Action 1 is ACTION_UP, and the check runs only while the icon is showing.
        if (1 == event.getAction() && getCompoundDrawables()[2] != null) {
            //单击抬起时判断是否点中清除图标
            int x = (int) event.getX();
            int y = (int) event.getY();
            int height = getCompoundDrawables()[2].getBounds().height();
            int top = (getHeight() - height) / 2;
            // The icon lies between the total right padding and the plain right padding, e.g.
            // width 500, total right padding 60 and right padding 10 accept x from 441 to 489.
            boolean tap = x > getWidth() - getTotalPaddingRight()
                    && x < getWidth() - getPaddingRight();
            // The icon is taken to be centred vertically, so y must fall inside its bounds height
            // around the middle.
            boolean tap2 = y > top && y < top + height;
            if (tap && tap2) {
                setText("");
            }
        }
        // The event is passed on to EditText in every case, including after clearing.
        return super.onTouchEvent(event);
    }

    /**
     * 焦点变化时(切换时),判断是否显示清除器
     *
     * @param v
     * @param hasFocus
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Stored so that onTextChanged toggles the icon only while the field is focused.
        this.hasFoucs = hasFocus;
        if (hasFocus) {
            //只有当前组件是被选中的状态下才显示清除按钮
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }

        if (null != myEditTextListener) {
            myEditTextListener.onFocusChange(v,hasFocus);
        }
    }


    /**
     * 显示或隐藏清除器
     *
     * @param visible
     */
    protected void setClearIconVisible(boolean visible) {
        // Only the right drawable is swapped; the left, top and bottom ones are passed back
        // unchanged.
        Drawable rightDrawable = visible ? mClearDrawable : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1],
                rightDrawable,
                getCompoundDrawables()[3]);
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //有焦点时,根据文字是否为空显示或隐藏清除器
        if (hasFoucs) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }


    private MyEditTextListener myEditTextListener;

    public void setMyEditTextListener(MyEditTextListener myEditTextListener) {
        this.myEditTextListener = myEditTextListener;
    }

    public interface MyEditTextListener {
        void onFocusChange(View v,boolean hasFoucs);
    }

}
