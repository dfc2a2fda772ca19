/*
 * Generic one-method callback that hands over a single value of type T.
 */
package com.fenletia.common.interfaces;

public abstract class CommonCallback<T> {
    public abstract void callback(T info);
}
