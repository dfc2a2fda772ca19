/*
 * Empty class with no fields or methods, so instances carry no data.
 */
package com.bytedance.personal.entites;

public class ChooseCItyBean {
}
