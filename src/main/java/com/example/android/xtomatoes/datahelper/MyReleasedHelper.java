package com.example.android.xtomatoes.datahelper;

/**
 * 我发布的
 */
public class MyReleasedHelper {
}
