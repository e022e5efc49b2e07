package com.example.android.xtomatoes.bean.active;

/**
 * My invitation code, to share.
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
