/*
 * Plain data holder for an icon entry with its name, file, time window strings and audit fields;
 * Lombok's @Getter and @Setter generate an accessor pair for every field.
 */
package com.example.android.xtomatoes.bean.active;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ActiveIcon {

    private String id;
    private String iconName;
    private String iconFile;
    private String iconCircle;
    private String iconStartTime;
    private String iconEndTime;
    private String activeList;
    private Object createBy;
    private String createTime;
    private Object updateBy;
    private String updateTime;
    private String activeListUrl;
}
