package com.example.android.xtomatoes.bean.live;

/**
 * 切换到主播页面UI  主播信息
 */
public class PusherBean  {
}
