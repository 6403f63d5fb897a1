/*
 * Checks the FileProvider under AUTHORITY. A file written into the app's imageDir gets a content
 * URI with that authority, and reading that URI through the ContentResolver returns exactly its
 * four bytes. A file in getFilesDir, outside imageDir, is refused with IllegalArgumentException.
 */
package com.privelix.sdkMethod;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WYDFileProviderTest {

    static final String AUTHORITY = "com.privelix.sdkMethod.wydfileprovider";

    @Test
    public void servesImageDirOnly() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File image = new File(context.getDir("imageDir", Context.MODE_PRIVATE), "shot.png");
        byte[] bytes = {1, 2, 3, 4};
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(bytes);
        }
        Uri uri = FileProvider.getUriForFile(context, AUTHORITY, image);
        assertEquals(AUTHORITY, uri.getAuthority());
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            // The buffer is larger than the file, so a single read that returns 4 shows that the
            // content is exactly four bytes long.
            byte[] read = new byte[8];
            assertEquals(4, in.read(read));
            assertArrayEquals(bytes, java.util.Arrays.copyOf(read, 4));
        }
        File outside = new File(context.getFilesDir(), "other.png");
        assertThrows(IllegalArgumentException.class,
                () -> FileProvider.getUriForFile(context, AUTHORITY, outside));
    }
}
