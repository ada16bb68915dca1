/*
 * Pairs a target file name with the URL to fetch it from, both set once at construction.
 */
package com.jallero.badyinvitation.postermaker.main;

public class DownloadItem {
    String fileName, url;

    public DownloadItem(String fileName, String url) {
        this.fileName = fileName;
        this.url = url;
    }

    public String getFileName() {
        return fileName;
    }

    public String getUrl() {
        return url;
    }
}
