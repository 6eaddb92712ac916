/*
 * Reads a whole asset into memory in 8 KB chunks and decodes it as UTF-8. Try-with-resources
 * closes the stream on every path, and read failures are rethrown as an unchecked
 * IllegalStateException that names the file.
 */
package com.tellalin.arealibrary.until;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads JSON files from the app's assets.
 */
public class GetJsonDataUtil {

    /**
     * The whole asset file as UTF-8 text.
     */
    public static String GetJSONString(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 at the end; a partial chunk writes only the bytes actually read.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read asset " + fileName, e);
        }
    }
}
