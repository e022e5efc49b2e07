package com.example.android.xtomatoes.user.set;

import com.example.android.xtomatoes.user.RulesActivity;

/**
 * The feedback form, a web page opened like the agreements (extras "title" and "rules_url").
 */
public class FeedBackActivity extends RulesActivity {
}
