package com.example.android.xtomatoes.bean.active;

/**
 * The invitation code answer; no field of it is read.
 */
public class InvitationCodeBean {
}
