package com.ixralor.cleanwater.utlis;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

/**
 * The local game folder <external files>/NesGame/: its page GameUIndex.html (from the app's assets)
 * and the game packages fetched into it.
 */
public class Doonload {
    private static final String GAME_DIR = "NesGame";
    private static final String PAGE = "GameUIndex.html";
    /** Package URLs whose download is running. */
    private static final Set<String> running = new HashSet<>();

    /** Makes sure dir exists and holds the game page, copied from the assets when missing. */
    public static void retrieval(Context context, String dir) {
        File folder = new File(dir);
        folder.mkdirs();
        File page = new File(folder, PAGE);
        // An existing page is kept as it is; the asset is copied only when the page is missing.
        if (page.exists()) {
            return;
        }
        try (InputStream in = context.getAssets().open(GAME_DIR + "/" + PAGE)) {
            save(in, page);
        } catch (IOException e) {
            LogUtils.getInstance().d("retrieval: " + e);
        }
    }

    /**
     * Whether the game package of package_url is in the game folder; when it is not, its download
     * is started (once at a time) and false returned.
     */
    public static boolean dirExists(Context context, final String package_url) {
        File folder = new File(context.getExternalFilesDir(""), GAME_DIR);
        final File file = new File(folder, packageFileName(package_url));
        // Only a finished file has this name, because save() keeps partial data under a .part name
        // until it renames it.
        if (file.exists()) {
            return true;
        }
        // Only the first caller for a URL starts a download. Later callers get false until that
        // thread has finished.
        synchronized (running) {
            if (!running.add(package_url)) {
                return false;
            }
        }
        // The folder must exist before the thread opens the .part file inside it.
        folder.mkdirs();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(package_url).openConnection();
                    try (InputStream in = conn.getInputStream()) {
                        save(in, file);
                    } finally {
                        conn.disconnect();
                    }
                } catch (IOException e) {
                    LogUtils.getInstance().d("download failed: " + package_url + " " + e);
                } finally {
                    // The URL is removed on success and on failure alike, so a failed download is
                    // tried again on the next call.
                    synchronized (running) {
                        running.remove(package_url);
                    }
                }
            }
        }).start();
        return false;
    }

    /** The package's file name: the last path segment of its URL. */
    public static String packageFileName(String package_url) {
        return Uri.parse(package_url).getLastPathSegment();
    }

    /** Writes in to a temporary file next to target, then renames it, so a half file never counts. */
    private static void save(InputStream in, File target) throws IOException {
        File tmp = new File(target.getPath() + ".part");
        try (OutputStream out = new FileOutputStream(tmp)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        }
        // If the rename fails, the .part file is deleted and the caller gets an IOException, so no
        // partial file is left behind.
        if (!tmp.renameTo(target)) {
            tmp.delete();
            throw new IOException("rename failed: " + target);
        }
    }
}
