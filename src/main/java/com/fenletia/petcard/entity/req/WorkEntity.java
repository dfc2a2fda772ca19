package com.fenletia.petcard.entity.req;

/**
 * Request body of ApiService.list, which nothing calls yet.
 */
public class WorkEntity {
}
