/*
 * General message carrier that bundles two untyped payloads, an int flag, a boolean and a Class
 * value. Receivers must cast object and objectOther themselves, and nothing here checks that the
 * casts match.
 */
package com.example.android.xtomatoes.bean;

public class MsgBean {

    private Object object;
    private int flag;
    private boolean objectBooelan;
    private Object objectOther;

    /**
     * This is a raw Class, and nothing ties it to the actual class of object, so it only matches
     * if the sender sets both.
     */
    private Class aClassType;

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public boolean isObjectBooelan() {
        return objectBooelan;
    }

    public void setObjectBooelan(boolean objectBooelan) {
        this.objectBooelan = objectBooelan;
    }

    public Class getaClassType() {
        return aClassType;
    }

    public void setaClassType(Class aClassType) {
        this.aClassType = aClassType;
    }

    public Object getObjectOther() {
        return objectOther;
    }

    public void setObjectOther(Object objectOther) {
        this.objectOther = objectOther;
    }
}
