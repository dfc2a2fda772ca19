/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.fenletia.mall.entity.resp;

public class WxRefundBean {
}
