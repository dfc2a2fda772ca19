package com.fenletia.petcard.entity.resp;

import java.util.List;

/**
 * The banner pictures and the video of the pet card page.
 */
public class BannerVideoBean {

    private String video;
    private List<String> photo;

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public List<String> getPhoto() {
        return photo;
    }

    public void setPhoto(List<String> photo) {
        this.photo = photo;
    }
}
