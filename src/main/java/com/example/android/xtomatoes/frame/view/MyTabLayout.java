/*
 * Tab strip whose tabs use the activity_chat_tablayout_item layout. setTitle creates one tab per
 * string and puts the string in that tab's tv_tab text. A listener added in init recolors the
 * text, and sets or clears the view_underline background, as tabs are selected and unselected.
 * Each setTitle call appends tabs without removing existing ones.
 */
package com.example.android.xtomatoes.frame.view;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.android.xtomatoes.R;

import java.util.ArrayList;
import java.util.List;

public class MyTabLayout extends TabLayout {
    private List<String> titles;

    public MyTabLayout(Context context) {
        super(context);
        init();
    }

    public MyTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        this.titles = new ArrayList<>();
        // TabLayout selects the first tab added to an empty layout, which fires onTabSelected and
        // styles that tab; the other tabs keep the item layout's own look until they are first
        // unselected.
        this.addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                if (tab != null && tab.getCustomView() != null) {
                    TextView textView = tab.getCustomView().findViewById(R.id.tv_tab);
                    textView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_2A2A2A));
                    tab.getCustomView().findViewById(R.id.view_underline)
                            .setBackgroundResource(R.drawable.tab_underline_shape);
                }
            }

            @Override
            public void onTabUnselected(Tab tab) {
                if (tab != null && tab.getCustomView() != null) {
                    TextView textView = tab.getCustomView().findViewById(R.id.tv_tab);
                    textView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_9A9A9A));
                    // This path casts view_underline to ImageView, so the item layout must use an
                    // ImageView there; resource 0 removes the background.
                    ImageView imageView = tab.getCustomView().findViewById(R.id.view_underline);
                    imageView.setBackgroundResource(0);
                }
            }

            @Override
            public void onTabReselected(Tab tab) {

            }
        });
    }

    public void setTitle(List<String> data) {
        this.titles = data;
        for (String title : titles) {
            Tab tab = this.newTab();
            tab.setCustomView(R.layout.activity_chat_tablayout_item);
            if (tab.getCustomView() != null) {
                TextView textView = tab.getCustomView().findViewById(R.id.tv_tab);
                textView.setText(title);
            }
            this.addTab(tab);
        }
    }
}
