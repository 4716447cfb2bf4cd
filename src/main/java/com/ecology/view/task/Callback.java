/*
 * Declares a one-method callback that is handed one value of type T.
 */
package com.ecology.view.task;

public interface Callback<T> {
    void onCallback(T params);
}
