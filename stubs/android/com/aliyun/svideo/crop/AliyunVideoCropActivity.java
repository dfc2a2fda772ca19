// Stand-in for the Aliyun crop screen: no cropping; answers at once with the whole clip (its own length as the
// media retriever reads it) as the result "outputParam".
package com.aliyun.svideo.crop;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;

import com.aliyun.svideo.crop.bean.AlivcCropInputParam;
import com.aliyun.svideo.crop.bean.AlivcCropOutputParam;

public class AliyunVideoCropActivity extends Activity {

    public static void startVideoCropForResult(Activity activity, AlivcCropInputParam param, int requestCode) {
        Intent intent = new Intent(activity, AliyunVideoCropActivity.class);
        intent.putExtra("inputParam", param);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AlivcCropInputParam param = (AlivcCropInputParam) getIntent().getSerializableExtra("inputParam");
        AlivcCropOutputParam output = new AlivcCropOutputParam();
        output.setOutputPath(param.getPath());
        output.setStartTime(0);
        output.setDuration(duration(param.getPath()));
        Intent data = new Intent();
        data.putExtra("outputParam", output);
        setResult(RESULT_OK, data);
        finish();
    }

    private long duration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return value == null ? 0 : Long.parseLong(value);
        } catch (Exception e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
