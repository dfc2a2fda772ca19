package com.fenletia.common.entity.req;

import java.io.Serializable;

/**
 * Body of the image-text feed request. It carries no conditions; the feed is the server's
 * choice.
 */
public class QueryMaterialFeed implements Serializable {
}
