/*
 * Pluggable rule that turns a response string into an object of the given Type.
 */
package com.example.android.xtomatoes.network.okinterface;

import java.lang.reflect.Type;

public interface IGenericsSerializator {
    <T> T transform(String response, Type type);
}
