/*
 * Unpacks a zip file into its own folder on the calling thread. extract walks the entries in
 * stream order: directory entries become folders, and file entries get their parent folders and a
 * copy of their bytes out of the one zip stream. The first exception ends the walk and is only
 * logged, and the entries already written stay on disk.
 */
package com.jallero.badyinvitation.postermaker.download;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks a zip into the folder that holds it, keeping the entries' paths.
 */
public class ZipExtractor {
    Context context;
    File zip;

    public ZipExtractor(Context context, File zip) {
        this.context = context;
        this.zip = zip;
    }

    public void extract() {
        File dir = zip.getParentFile();
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File file = new File(dir, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // Parents are made here as well because a file entry can come before its folder's
                // own entry, or have none.
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    int count;
                    // The zip stream's read returns -1 at the end of the current entry rather than
                    // the whole archive, so this loop copies exactly one entry.
                    while ((count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                    }
                }
            }
        } catch (Exception e) {
            Log.e("unzip", "failed: " + e);
        }
    }
}
