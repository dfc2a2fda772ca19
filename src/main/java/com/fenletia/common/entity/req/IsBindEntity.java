/*
 * Holds one string, cord, which the constructor sets and the getter and setter read and replace.
 */
package com.fenletia.common.entity.req;

public class IsBindEntity {
    String cord;

    public String getCord() {
        return cord;
    }

    public void setCord(String cord) {
        this.cord = cord;
    }

    public IsBindEntity(String cord) {
        this.cord = cord;
    }

}
