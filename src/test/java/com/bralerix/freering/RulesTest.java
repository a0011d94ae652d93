/*
 * JVM-level checks of the app's utilities: DownloadManager fetching from the test server with
 * progress and failure reporting, TimeUtils formatting milliseconds as minutes and seconds, and
 * DateUtils parsing a date into epoch seconds. Each download goes through the download helper,
 * which blocks until a Report records an outcome.
 */
package com.bralerix.freering;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import util.DateUtils;
import util.DownloadManager;
import util.TimeUtils;

public class RulesTest extends AppTest {

    /** What a download reported: each percent, then the file or the failure. */
    private static class Report implements DownloadManager.DownloadCallback {
        /**
         * A copy-on-write list and volatile fields let the test thread safely read values written
         * by whichever thread delivers the callbacks.
         */
        final List<Integer> percents = new CopyOnWriteArrayList<>();
        volatile File file;
        volatile Exception failure;

        @Override
        public void onDownloadSuccess(File file) {
            this.file = file;
        }

        @Override
        public void onDownloading(int progress) {
            percents.add(progress);
        }

        @Override
        public void onDownloadFailed(Exception exception) {
            failure = exception;
        }
    }

    private Report download(String name, File dir) {
        Report report = new Report();
        // Each download is saved as "saved.bin" in the given folder, whatever the source file is
        // called.
        DownloadManager.getInstance().download(server.url() + "/wp-content/uploads/" + name, dir.getPath(), "saved.bin", report);
        // Polls until either callback has fired, so a test sees exactly one of file or failure.
        waitFor(() -> report.file != null || report.failure != null);
        return report;
    }

    @Test
    public void downloadSavesTheFileReportingRisingPercentsToTheEnd() throws IOException {
        byte[] song = new byte[300_000];
        for (int i = 0; i < song.length; i++) {
            // Bytes vary with position, so a shifted or truncated copy would not match.
            song[i] = (byte) (i * 31);
        }
        upload("大 歌.mp3", song);
        // The target folder does not exist yet, so the download has to create both levels.
        File dir = new File(folder.getRoot(), "new/dir");
        Report report = download("大 歌.mp3", dir);
        assertArrayEquals(song, Files.readAllBytes(report.file.toPath()));
        assertEquals(new File(dir, "saved.bin"), report.file);
        assertTrue(report.percents.size() > 1);
        for (int i = 1; i < report.percents.size(); i++) {
            assertTrue(report.percents.get(i) > report.percents.get(i - 1));
        }
        assertEquals(100, (int) report.percents.get(report.percents.size() - 1));
    }

    @Test
    public void anHttpErrorFailsAndKeepsNoFile() {
        File dir = new File(folder.getRoot(), "out");
        Report report = download("missing.mp3", dir);
        assertTrue(report.failure.getMessage().contains("404"));
        assertEquals(null, report.file);
        assertFalse(new File(dir, "saved.bin").exists());
    }

    @Test
    public void timesShowMinutesAndSeconds() {
        // Below one full second the value rounds down to zero; 754,000 ms is 754 s, which is 12
        // minutes and 34 seconds.
        assertEquals("00:00", TimeUtils.formatTime(999));
        assertEquals("00:30", TimeUtils.formatTime(30_000));
        assertEquals("12:34", TimeUtils.formatTime(754_000));
    }

    @Test
    public void theDateGateReadsTheDayInSecondsAndAnUnreadableDayIsLongPast() throws Exception {
        long seconds = DateUtils.toTimestamp("yyyy-MM-dd", "2026-02-22");
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").parse("2026-02-22").getTime(), seconds * 1000);
        // An unparseable day gives 0, the epoch, so it counts as long past.
        assertEquals(0, DateUtils.toTimestamp("yyyy-MM-dd", "soon"));
    }
}
