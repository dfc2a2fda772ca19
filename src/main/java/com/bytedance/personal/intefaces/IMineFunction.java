/*
 * Declares one initData method, taking nothing and returning nothing, for implementers to fill in.
 */
package com.bytedance.personal.intefaces;

public interface IMineFunction {
    void initData();
}
