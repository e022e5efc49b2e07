package com.example.android.xtomatoes.bean;

/**
 * Answers whose subclass declares the data; WrapperResponse reads code and msg from the body itself.
 */
public class BaseObjectResultBean {
}
