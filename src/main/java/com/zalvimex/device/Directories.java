package com.zalvimex.device;

public class Directories extends Base {

    private String alarmsDir;
    private String dcimDir;
    private String documentsDir;
    private String downloadsDir;
    private String moviesDir;
    private String musicDir;
    private String notificationsDir;
    private String picturesDir;
    private String podcastsDir;
    private String ringtonesDir;
    private String externalStorageDir;

    public Directories() {}

    public Directories(String alarmsDir, String dcimDir, String documentsDir, String downloadsDir, String moviesDir, String musicDir, String notificationsDir, String picturesDir, String podcastsDir, String ringtonesDir, String externalStorageDir) {
        this.alarmsDir = alarmsDir;
        this.dcimDir = dcimDir;
        this.documentsDir = documentsDir;
        this.downloadsDir = downloadsDir;
        this.moviesDir = moviesDir;
        this.musicDir = musicDir;
        this.notificationsDir = notificationsDir;
        this.picturesDir = picturesDir;
        this.podcastsDir = podcastsDir;
        this.ringtonesDir = ringtonesDir;
        this.externalStorageDir = externalStorageDir;
    }

    public void setDocumentsDir(String documentsDir) {
        this.documentsDir = documentsDir;
    }
}
