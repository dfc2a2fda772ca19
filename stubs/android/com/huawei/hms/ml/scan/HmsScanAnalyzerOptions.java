// Stand-in for the HMS scan kit's HmsScanAnalyzerOptions: the scan settings, which nothing reads here since no scanner runs.
package com.huawei.hms.ml.scan;

public class HmsScanAnalyzerOptions {

    public static class Creator {

        public Creator setHmsScanTypes(int type) {
            return this;
        }

        public HmsScanAnalyzerOptions create() {
            return new HmsScanAnalyzerOptions();
        }
    }
}
