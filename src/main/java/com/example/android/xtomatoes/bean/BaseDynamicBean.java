/*
 * Generic holder that pairs a payload of type T, stored in moment, with two integer codes, type
 * and typeComment; each accessor reads or writes its field directly with no checks.
 */
package com.example.android.xtomatoes.bean;

public class BaseDynamicBean<T> {

    private int type;
    private int typeComment;
    private T moment;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public T getMoment() {
        return moment;
    }

    public void setMoment(T moment) {
        this.moment = moment;
    }

    public int getTypeComment() {
        return typeComment;
    }

    public void setTypeComment(int typeComment) {
        this.typeComment = typeComment;
    }
}
