package com.bytedance.personal.entites.req;

/**
 * Body of UserAccountManagerService.passwordLogin; no screen sends it.
 */
public class REQAccountPasswordLoginEntity {
}
