/*
 * Receives one parsed value, such as the ConfigBean from getConfig.
 */
package com.dalbetor.common.interfaces;

public interface CommonCallback<T> {
    void callback(T bean);
}
