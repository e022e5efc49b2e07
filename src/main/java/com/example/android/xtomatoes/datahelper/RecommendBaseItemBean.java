/*
 * A plain holder of a block's module id, item list and hot-page flag. Each value is read and
 * written through a getter and setter, with no checks.
 */
package com.example.android.xtomatoes.datahelper;

import java.util.List;

/**
 * A block of the recommended feed: which module shows it and its items.
 */
public class RecommendBaseItemBean<T> {
    private int moduleId;
    private List<T> content;
    private boolean hotPage;

    public int getModuleId() {
        return moduleId;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    public List<T> getContent() {
        // Returns the stored list itself, or null until setContent has been called.
        return content;
    }

    public void setContent(List<T> content) {
        this.content = content;
    }

    public boolean isHotPage() {
        return hotPage;
    }

    public void setHotPage(boolean hotPage) {
        this.hotPage = hotPage;
    }
}
