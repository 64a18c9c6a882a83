package com.zalvimex.device;

import java.util.ArrayList;

public class Hardware extends Base {

    private String availMem;
    private String displayWidthPx;
    private String displayHeightPx;
    private String scaleDensity;
    private String frame;
    private String densityDpi;
    private String hostName;
    private String cryptState;
    private String cpuMaxFreq;
    private String cpuMinFreq;
    private ArrayList<String> featureList;

    public Hardware() {}

    public Hardware(String availMem, String displayWidthPx, String displayHeightPx, String scaleDensity, String frame, String densityDpi, String hostName, String cryptState, String cpuMaxFreq, String cpuMinFreq, ArrayList<String> featureList) {
        this.availMem = availMem;
        this.displayWidthPx = displayWidthPx;
        this.displayHeightPx = displayHeightPx;
        this.scaleDensity = scaleDensity;
        this.frame = frame;
        this.densityDpi = densityDpi;
        this.hostName = hostName;
        this.cryptState = cryptState;
        this.cpuMaxFreq = cpuMaxFreq;
        this.cpuMinFreq = cpuMinFreq;
        this.featureList = featureList;
    }
}
