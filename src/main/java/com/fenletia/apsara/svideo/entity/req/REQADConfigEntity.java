package com.fenletia.apsara.svideo.entity.req;

/**
 * Body of the ad-config request; the callers set nothing in it.
 */
public class REQADConfigEntity {
}
