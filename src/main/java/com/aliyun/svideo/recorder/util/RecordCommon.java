package com.aliyun.svideo.recorder.util;

import android.content.Context;
import android.content.res.AssetManager;

import com.aliyun.common.utils.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the recorder's assets (filters, face-track models under assets/AliyunDemo) into the
 * cache folder AliyunDemo, where the record screen looks for its filters.
 */
public class RecordCommon {

    private static final String ASSET_DIR = "AliyunDemo";

    public static void copyAll(Context context) {
        File target = new File(StorageUtils.getCacheDirectory(context), ASSET_DIR);
        copy(context.getAssets(), ASSET_DIR, target);
    }

    private static void copy(AssetManager assets, String assetPath, File target) {
        try {
            String[] children = assets.list(assetPath);
            if (children != null && children.length > 0) {
                target.mkdirs();
                for (String child : children) {
                    copy(assets, assetPath + "/" + child, new File(target, child));
                }
                return;
            }
            try (InputStream in = assets.open(assetPath); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
        } catch (Exception e) {
            // An asset folder that is not packaged leaves nothing to copy.
        }
    }
}
