/*
 * Callback receiving a typed result together with a map of extras.
 */
package com.taldetec.dgt.request;

import java.util.HashMap;

public interface OnSuccessListener<T> {

    void onSuccess(T data, HashMap<String, Object> map);
}
