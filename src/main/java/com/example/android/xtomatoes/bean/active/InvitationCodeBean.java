/*
 * Wraps a single string, the invitation code, which stays null until set.
 */
package com.example.android.xtomatoes.bean.active;

/**
 * The invitation code answer of imUser/share.
 */
public class InvitationCodeBean {
    private String invitationCode;

    public String getInvitationCode() {
        return invitationCode;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }
}
