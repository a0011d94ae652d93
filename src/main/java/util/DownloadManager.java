package util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;

/**
 * Fetches files over HTTP, each on a worker thread of its own.
 */
public class DownloadManager {

    private static final DownloadManager INSTANCE = new DownloadManager();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public interface DownloadCallback {
        void onDownloadSuccess(File file);

        void onDownloading(int progress);

        void onDownloadFailed(Exception exception);
    }

    /**
     * Saves url into dir/fileName, creating dir. Reports each new percent while bytes arrive, then
     * the file; on any failure, an HTTP error status included, the exception, and no partial file
     * is kept.
     */
    public void download(final String url, final String dir, final String fileName, final DownloadCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(dir, fileName);
                try {
                    fetch(url, file, callback);
                } catch (Exception e) {
                    callback.onDownloadFailed(e);
                    return;
                }
                callback.onDownloadSuccess(file);
            }
        }).start();
    }

    private void fetch(String url, File file, DownloadCallback callback) throws Exception {
        // Names may hold spaces and Chinese characters: the URI constructor percent-encodes them.
        URL raw = new URL(url);
        URL encoded = new URL(new URI(raw.getProtocol(), raw.getUserInfo(), raw.getHost(), raw.getPort(),
                raw.getPath(), raw.getQuery(), null).toASCIIString());
        HttpURLConnection connection = (HttpURLConnection) encoded.openConnection();
        try {
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + status + " for " + url);
            }
            file.getParentFile().mkdirs();
            long total = connection.getContentLengthLong();
            long received = 0;
            int lastPercent = -1;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                    received += count;
                    int percent = total > 0 ? (int) (received * 100 / total) : 0;
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        callback.onDownloading(percent);
                    }
                }
                if (total >= 0 && received != total) {
                    throw new IOException("received " + received + " of " + total + " bytes");
                }
            } catch (IOException e) {
                // a part of the file is no download
                file.delete();
                throw e;
            }
        } finally {
            connection.disconnect();
        }
    }
}
