/*
 * A contract with a single no-argument, no-result method that implementers supply.
 */
package com.aliyun.apsara.alivclittlevideo.viewmodel.intefaces;

public interface IMaterial {
    void  getStaticsCount();
}
