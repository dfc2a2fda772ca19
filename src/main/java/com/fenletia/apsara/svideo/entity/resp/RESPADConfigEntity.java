package com.fenletia.apsara.svideo.entity.resp;

/**
 * One ad config row; the callers read no field of it.
 */
public class RESPADConfigEntity {
}
