package com.fenletia.apsara.configlib.config;

/**
 * Duration limits, in milliseconds, for recording a video and for importing one. The defaults
 * hold until the server's record config arrives (MainActivity overwrites them).
 */
public class RecordConfig {
    private static RecordConfig instance;

    private int importMaxDuration = 1200000;
    private int importMinDuration = 2000;
    private int maxDuration = 120000;
    private int minDuration = 2000;

    public static synchronized RecordConfig getInstance() {
        if (instance == null) {
            instance = new RecordConfig();
        }
        return instance;
    }

    public int getImportMaxDuration() {
        return importMaxDuration;
    }

    public void setImportMaxDuration(int importMaxDuration) {
        this.importMaxDuration = importMaxDuration;
    }

    public void setImportMinDuration(int importMinDuration) {
        this.importMinDuration = importMinDuration;
    }

    public int getMaxDuration() {
        return maxDuration;
    }

    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }

    public int getMinDuration() {
        return minDuration;
    }

    public void setMinDuration(int minDuration) {
        this.minDuration = minDuration;
    }
}
