package io.rong.imkit.model;

import io.rong.imlib.model.MessageContent;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for RongCloud IMKit's ProviderTag (not served by any registry): marks a message item
 * provider with the content type it renders and how the conversation screen places its rows.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ProviderTag {
    Class<? extends MessageContent> messageContent();

    /** Show the sender's name beside the row. */
    boolean showPortrait() default true;

    /** Centre the row instead of putting it on the sender's side. */
    boolean centerInHorizontal() default false;

    /** Put the sender's name before the summary in a group's list entry. */
    boolean showSummaryWithName() default true;

    /** Not used here: nothing is uploaded, so no progress is shown. */
    boolean showProgress() default true;

    /** Not used here: a message that fails is not stored, so no warning is shown. */
    boolean showWarning() default true;
}
