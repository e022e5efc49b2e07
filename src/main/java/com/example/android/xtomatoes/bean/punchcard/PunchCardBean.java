/*
 * Holds one daily check-in state: the day count, whether today is checked, the day's text, a
 * separate punchCard flag and an experience value kept as a String. It is Serializable and has no
 * logic of its own. isClock and punchCard are independent fields, and nothing here keeps them in
 * step.
 */
package com.example.android.xtomatoes.bean.punchcard;

import java.io.Serializable;

public class PunchCardBean implements Serializable {
    private int cycleNumber; //记录日数
    private boolean isClock;//今天是否打卡
    private String content; //每日文案
    private boolean punchCard;
    private String expValue;

    public int getCycleNumber() {
        return cycleNumber;
    }

    public void setCycleNumber(int cycleNumber) {
        this.cycleNumber = cycleNumber;
    }

    public boolean isClock() {
        return isClock;
    }

    public void setClock(boolean clock) {
        isClock = clock;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isPunchCard() {
        return punchCard;
    }

    public void setPunchCard(boolean punchCard) {
        this.punchCard = punchCard;
    }

    public String getExpValue() {
        return expValue;
    }

    public void setExpValue(String expValue) {
        this.expValue = expValue;
    }
}
