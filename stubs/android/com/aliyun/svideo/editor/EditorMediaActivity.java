// Stand-in for the Aliyun short-video editor's EditorMediaActivity (its own clip picker): there is no picker, so an import goes straight on to the editor stand-in.
package com.aliyun.svideo.editor;

import android.content.Context;

import com.aliyun.svideo.editor.bean.AlivcEditInputParam;
import com.aliyun.svideo.editor.editor.EditorActivity;

public class EditorMediaActivity {

    public static void startImport(Context context, AlivcEditInputParam param) {
        EditorActivity.startEdit(context, param);
    }
}
