package com.brinedor.launcher.function.wallpaper.mode;

/**
 * One page of the full-screen viewer: a wallpaper's id and image url.
 */
public class ImageInfo {
    private String id;
    private String url;

    public void setId(String id) {
        this.id = id;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
