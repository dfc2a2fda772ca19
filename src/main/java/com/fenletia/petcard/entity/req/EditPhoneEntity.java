package com.fenletia.petcard.entity.req;

/**
 * Request body of ApiService.editPhone, which nothing calls yet.
 */
public class EditPhoneEntity {
}
