package com.example.android.xtomatoes.bean.user;

/**
 * A visitor of a live room; no field of it is read.
 */
public class VisitorBean {
}
