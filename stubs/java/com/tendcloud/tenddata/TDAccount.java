// Stand-in for TalkingData's account kinds (com.tendcloud.tenddata.TDAccount).
package com.tendcloud.tenddata;

public class TDAccount {
    public enum AccountType {
        REGISTERED
    }
}
