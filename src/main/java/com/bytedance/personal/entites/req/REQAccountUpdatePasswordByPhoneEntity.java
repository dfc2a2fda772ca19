package com.bytedance.personal.entites.req;

/**
 * Body of updatePasswordByPhone; no screen sends it.
 */
public class REQAccountUpdatePasswordByPhoneEntity {
}
