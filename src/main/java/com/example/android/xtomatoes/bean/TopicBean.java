/*
 * Holds one page of topics as RecordsBean entries, each with a name, an added marker and a local
 * deleted flag.
 */
package com.example.android.xtomatoes.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of topics.
 */
public class TopicBean {
    /**
     * Null until set; the getter returns the list itself.
     */
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    /**
     * A topic; doneDeleted marks one taken off the post being written.
     */
    public static class RecordsBean implements Serializable {
        /**
         * RecordsBean is Serializable while TopicBean is not, so only single topics can go into an
         * Intent or Bundle this way.
         */
        private String name;
        /**
         * Kept as an int; nothing here decides which values mean added.
         */
        private int isAdded;
        /**
         * false by default, so a freshly loaded topic is not marked deleted.
         */
        private boolean doneDeleted;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getIsAdded() {
            return isAdded;
        }

        public void setIsAdded(int isAdded) {
            this.isAdded = isAdded;
        }

        public boolean isDoneDeleted() {
            return doneDeleted;
        }

        public void setDoneDeleted(boolean doneDeleted) {
            this.doneDeleted = doneDeleted;
        }
    }
}
