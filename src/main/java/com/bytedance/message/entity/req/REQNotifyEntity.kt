/*
 * Holds the page number and page size sent as the request body of the paged notification list
 * calls.
 */
package com.bytedance.message.entity.req

import java.io.Serializable

class REQNotifyEntity : Serializable {
    private var pageNum = 0
    private var pageSize = 0
    constructor(pageNum: Int, pageSize: Int) {
        this.pageNum = pageNum
        this.pageSize = pageSize
    }
}
