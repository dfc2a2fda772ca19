package com.fenletia.petcard.entity.resp;

/**
 * Data of the bind and profile-edit replies; callers read only the reply's code and msg.
 */
public class BindQrCodeBean {
}
