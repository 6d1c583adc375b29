/*
 * Declares init, which takes an Android Context, and callFunction, which takes a string
 * instruction.
 */
package com.teldatro.android.price.bll;

import android.content.Context;

/**
 * 接口.
 */

public interface IService {
    void init(Context context);

    void callFunction(String instruction);
}
