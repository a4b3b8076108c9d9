package net.priviren;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.google.firebase.FirebaseApp;

/**
 * Robolectric creates this in place of CSGOSTATS. It adds only what the JVM host lacks: a native
 * library folder for SoLoader, the Firebase start that FirebaseInitProvider would make, and Fresco
 * on Java buffers instead of its native memory library.
 */
public class TestCSGOSTATS extends CSGOSTATS {

    @Override
    public void onCreate() {
        getApplicationInfo().nativeLibraryDir = getCacheDir().getAbsolutePath();
        FirebaseApp.initializeApp(this);
        super.onCreate();
        Fresco.shutDown();
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).build());
    }
}
