package com.example.android.xtomatoes.bean;

/**
 * A comment in a moment of DynamicRecommendBean; no field of it is read.
 */
public class CommentListBean {
}
