/*
 * Serializable request pairing an int block value with the long id of the user it targets; both
 * come from the constructor and can be changed through setters.
 */
package com.bytedance.personal.entites.req;

import java.io.Serializable;

public class REQBlockUserEntity implements Serializable {
    private int block;
    private long blockUser;

    public REQBlockUserEntity(int block, long blockUser) {
        this.block = block;
        this.blockUser = blockUser;
    }

    public int getBlock() {
        return block;
    }

    public void setBlock(int block) {
        this.block = block;
    }

    public long getBlockUser() {
        return blockUser;
    }

    public void setBlockUser(long blockUser) {
        this.blockUser = blockUser;
    }
}
