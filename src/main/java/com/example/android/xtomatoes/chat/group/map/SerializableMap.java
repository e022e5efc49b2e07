/*
 * Holds one map with a getter and setter; the setter keeps the caller's map itself, so both sides
 * share it.
 */
package com.example.android.xtomatoes.chat.group.map;

import java.io.Serializable;
import java.util.Map;

/**
 * 好友选择状态（好友 id → 是否选中），包成 Serializable 放进 Bundle 在建群和搜索好友页之间传递
 */
public class SerializableMap implements Serializable {
    private Map<Long, Boolean> map;

    public Map<Long, Boolean> getMap() {
        return map;
    }

    public void setMap(Map<Long, Boolean> map) {
        this.map = map;
    }
}
