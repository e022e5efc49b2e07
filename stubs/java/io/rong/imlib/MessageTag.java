package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for RongCloud IMLib's MessageTag (not served by any registry): names a message content
 * type (its object name) and says whether the in-memory client stores it (ISPERSISTED) and
 * counts it as unread when received (ISCOUNTED). A NONE message is delivered but not kept.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageTag {
    int NONE = 0;
    int ISPERSISTED = 1;
    /**
     * IMLib's ISCOUNTED is 3, not 2.
     */
    int ISCOUNTED = 2;

    String value();

    int flag() default ISPERSISTED | ISCOUNTED;
}
