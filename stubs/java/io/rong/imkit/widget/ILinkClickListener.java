package io.rong.imkit.widget;

/** Stand-in for RongCloud IMKit's ILinkClickListener (not served by any registry). */
public interface ILinkClickListener {
    /** @return true when the link was handled */
    boolean onLinkClick(String link);
}
