package com.example.android.xtomatoes.baseui;

/**
 * Base of the fragments that load as soon as their view is built and need no lazy first load:
 * everything else is frame.BaseFragment's.
 */
public abstract class BaseFragment extends com.example.android.xtomatoes.frame.BaseFragment {

    /**
     * Left empty, because these fragments need no lazy first load.
     */
    @Override
    protected void lazyLoad() {
    }
}
