package com.fenletia.petcard.entity.resp;

/**
 * The music of a work (WorkBean.musicInfo); nothing reads its fields.
 */
public class MusicInfoDTO {
}
