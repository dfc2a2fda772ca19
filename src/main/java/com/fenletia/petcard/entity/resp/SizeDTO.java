/*
 * Carries three cover image URLs, in large, medium and small sizes, and is reached through
 * WorkBean.getSize; each field is a plain String with a getter and a setter and no validation.
 */
package com.fenletia.petcard.entity.resp;

public class SizeDTO {
    private String coverLargeUrl;
    private String coverMediumUrl;
    private String coverSmallUrl;

    public String getCoverLargeUrl() {
        return coverLargeUrl;
    }

    public void setCoverLargeUrl(String coverLargeUrl) {
        this.coverLargeUrl = coverLargeUrl;
    }

    public String getCoverMediumUrl() {
        return coverMediumUrl;
    }

    public void setCoverMediumUrl(String coverMediumUrl) {
        this.coverMediumUrl = coverMediumUrl;
    }

    public String getCoverSmallUrl() {
        return coverSmallUrl;
    }

    public void setCoverSmallUrl(String coverSmallUrl) {
        this.coverSmallUrl = coverSmallUrl;
    }
}
