package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.os.StrictMode;
import android.util.Log;

import androidx.annotation.RestrictTo;
import androidx.core.provider.FontsContractCompat;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP_PREFIX})
public class FontFileUtils {
   
    // Accepts null. Only IOException from close() is swallowed; runtime exceptions still
    // propagate.
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }

    // The stream is closed even if copying throws. If the resource lookup throws, in stays null,
    // which closeQuietly accepts.
    public static boolean copyRawResource(File destination, Resources resources, int resourceId) {
        InputStream in = null;
        try {
            in = resources.openRawResource(resourceId);
            return copyStreamToFile(destination, in);
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * Writes the stream's bytes in 1024-byte chunks to the supplied file (destination).
     * @param destination the file in which to save the data
     * @param in InputStream which will return the data
     * @return true if successfully copied contents of in into destination, false otherwise
     */
    public static boolean copyStreamToFile(File destination, InputStream in) {
        // Disk writes on this thread would otherwise trip a StrictMode thread policy. The old
        // policy is restored in finally, whatever the outcome.
        StrictMode.ThreadPolicy old = StrictMode.allowThreadDiskWrites();
        FileOutputStream os = null;
        try {
            // false means truncate, so any earlier contents of destination are replaced rather
            // than appended to.
            os = new FileOutputStream(destination, false);
            byte[] buffer = new byte[1024];
            int readLen;
            // read() may return fewer than 1024 bytes, so only readLen bytes are written each
            // pass. A value of -1 marks the end.
            while ((readLen = in.read(buffer)) != -1) {
                os.write(buffer, 0, readLen);
            }
            return true;
        } catch (IOException e) {
            // On failure the destination may be left partly written; it is not deleted here.
            Log.e("TypefaceCompatUtil", "Error copying resource contents to temp file: "
                    + e.getMessage());
            return false;
        } finally {
            closeQuietly(os);
            StrictMode.setThreadPolicy(old);
        }
    }

    /**
     * Creates a new empty file in the cache directory which can be used to store a font,
     * or returns null if no such file could be created.
     */
    public static File createTempFontFile(Context context) {
        File cacheDir = context.getCacheDir();
        if (cacheDir == null) {
            return null;
        }
        // Process and thread ids in the name keep concurrent callers on different names. For
        // example, pid 123 and tid 456 give ".font123-456-0".
        final String prefix = ".font" + android.os.Process.myPid() + "-" + android.os.Process.myTid() + "-";
        // Try up to 100 numbered names until one can be created.
        for (int i = 0; i < 100; ++i) {
            File file = new File(cacheDir, prefix + i);
            try {
                // createNewFile() returns false when the name already exists, so an existing file
                // is never handed back.
                if (file.createNewFile()) {
                    return file;
                }
            } catch (IOException e) {
                // An I/O error on one name just moves on to the next number.
                continue;
            }
        }
        // Reached only when all 100 names existed or failed.
        return null;
    }
    
    // Maps the whole file read-only. Returns null when no descriptor is returned or an IOException
    // occurs. The mapping stays usable after the channel and descriptor are closed.
    public static ByteBuffer mapFontUri(Context context, CancellationSignal signal, Uri uri) {
        ContentResolver resolver = context.getContentResolver();
        try (ParcelFileDescriptor pfd = resolver.openFileDescriptor(uri, "r", signal)) {
            if (pfd == null) return null;
            try (FileInputStream fis = new FileInputStream(pfd.getFileDescriptor())) {
                FileChannel channel = fis.getChannel();
                long size = channel.size();
                return channel.map(FileChannel.MapMode.READ_ONLY, 0, size);
            }
        } catch (IOException e) {
            return null;
        }
    }
   

    @RestrictTo({RestrictTo.Scope.LIBRARY})
    public static Map<Uri, ByteBuffer> loadFontBuffers(Context context,
            FontsContractCompat.FontInfo[] fonts, CancellationSignal cancellationSignal) {
        Map<Uri, ByteBuffer> out = new HashMap<>();
        for (FontsContractCompat.FontInfo font : fonts) {
            // Only entries whose result code is 0 get a map entry.
            if (font.getResultCode() != 0) continue;
            Uri uri = font.getUri();
            // A repeated URI is mapped once. A null result is stored too, so a URI that failed is
            // not retried for later duplicates.
            if (!out.containsKey(uri)) {
                out.put(uri, mapFontUri(context, cancellationSignal, uri));
            }
        }
        // Callers get a read-only view.
        return Collections.unmodifiableMap(out);
    }
    
}
