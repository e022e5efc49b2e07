package com.example.android.xtomatoes.datahelper;

/**
 * The data of a follow feed item.
 */
public class FollowDynamicBaseItemBean<T> {
}
