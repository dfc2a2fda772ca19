/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.fenletia.mall.event;

public class ShangJiaEvent {
}
