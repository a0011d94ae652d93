package com.bralerix.freering;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;

/**
 * The app's start: image loading is set up once, before any screen inflates a SimpleDraweeView.
 */
public class FreeRingApp extends Application {

    /** The upload server's default address; the system property upload.server replaces it. */
    public static final String DEFAULT_SERVER = "http://203.0.113.10:18040";

    /** Songs and pictures come from this server's wp-content/uploads folder. */
    public static String serverUrl() {
        return System.getProperty("upload.server", DEFAULT_SERVER);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Java memory and decoding: no native libraries needed.
        ImagePipelineConfig.Builder config = ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY);
        config.experiment().setNativeCodeDisabled(true);
        Fresco.initialize(this, config.build());
    }
}
