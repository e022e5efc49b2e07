package com.example.android.xtomatoes.baseui;

/**
 * Base of the personal centre pages; they use the same page template and helpers as every other
 * screen.
 */
public abstract class BaseHorizontalActivity extends BaseActivity {
}
