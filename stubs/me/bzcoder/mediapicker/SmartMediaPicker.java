// Stand-in for the SmartMediaPicker library (not served by the Maven registry): show() opens the
// system image picker (ACTION_GET_CONTENT, image/*) for result under the picker's own request code, and
// getResultData turns that result into a local file path. The system picker has no limits, engine or
// media-type choice, so the Builder's settings are accepted and not used.
package me.bzcoder.mediapicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zhihu.matisse.engine.ImageEngine;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import me.bzcoder.mediapicker.config.MediaPickerEnum;

public class SmartMediaPicker {
    private static final int REQUEST_CODE = 0x5350;

    private final Activity activity;

    private SmartMediaPicker(Activity activity) {
        this.activity = activity;
    }

    public static Builder builder(Activity activity) {
        return new Builder(activity);
    }

    public void show() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // This offers images only, whatever withMediaPickerType asked. The library can also offer
        // videos and the camera.
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * The picked file's path as a one-element list, for this picker's request code and RESULT_OK;
     * otherwise null. A content: uri is copied into the cache dir first.
     */
    public static List<String> getResultData(Context context, int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return null;
        }
        Uri uri = data.getData();
        String path;
        if ("file".equals(uri.getScheme())) {
            path = uri.getPath();
        } else {
            path = copyToCache(context, uri);
            if (path == null) {
                return null;
            }
        }
        List<String> result = new ArrayList<>();
        result.add(path);
        return result;
    }

    /**
     * Each content: result becomes a new file in the cache dir, and nothing here deletes it. The
     * library returns the paths of the chosen files themselves.
     */
    private static String copyToCache(Context context, Uri uri) {
        // The copy keeps the extension of the picked name when it has one; otherwise it is taken as a jpg.
        String name = uri.getLastPathSegment();
        String extension = "jpg";
        if (name != null && name.lastIndexOf('.') > 0) {
            extension = name.substring(name.lastIndexOf('.') + 1);
        }
        File file = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis() + "." + extension);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            return null;
        }
        return file.getAbsolutePath();
    }

    public static class Builder {
        private final Activity activity;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder withMaxImageSelectable(int count) {
            return this;
        }

        public Builder withMaxVideoSelectable(int count) {
            return this;
        }

        public Builder withCountable(boolean countable) {
            return this;
        }

        public Builder withMaxVideoLength(int millis) {
            return this;
        }

        public Builder withMaxVideoSize(int size) {
            return this;
        }

        public Builder withMaxHeight(int height) {
            return this;
        }

        public Builder withMaxWidth(int width) {
            return this;
        }

        public Builder withMaxImageSize(int size) {
            return this;
        }

        public Builder withImageEngine(ImageEngine engine) {
            return this;
        }

        public Builder withIsMirror(boolean mirror) {
            return this;
        }

        public Builder withMediaPickerType(MediaPickerEnum type) {
            return this;
        }

        public SmartMediaPicker build() {
            return new SmartMediaPicker(activity);
        }
    }
}
