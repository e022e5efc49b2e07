package com.example.android.xtomatoes.bean;

/**
 * A liker in a moment of DynamicRecommendBean; no field of it is read.
 */
public class ImAgreeUserListBean {
}
