package io.rong.imkit.model;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for RongCloud IMKit's ConversationProviderTag (not served by any registry): marks a
 * conversation-list provider with the conversation type it renders (ConversationType.getName()).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ConversationProviderTag {
    String conversationType();

    /** Not used here: the list rows are the provider's own views. */
    int portraitPosition() default 1;
}
