/*
 * Finds font files in a fonts folder under the public DCIM directory, in a folder named by the
 * app_name2 string, and returns their absolute paths. Only files whose extension is ttf or otf, in
 * any letter case, are kept. If the folder does not exist, the result is an empty list.
 */
package com.jallero.badyinvitation.postermaker.adapter;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.jallero.bdayinvitation.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class FontLoader {
    private List<String> imageExtensions = Arrays.asList("jpg", "jpeg", "png");
    private List<String> fontExtensions = Arrays.asList("ttf","TTF","otf","OTF");
    private Context context;
    public FontLoader(Context context) {
        this.context = context;
    }

    public ArrayList<String> loadFontPaths() {
        ArrayList<String> fontPaths = new ArrayList<>();
        // The folder is DCIM/<app_name2>/.fonts/assets; only its direct entries are checked, not
        // subfolders.
        File directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), context.getResources().getString(R.string.app_name2) + "/.fonts/assets");
        if(directory.isDirectory()) {
            File[] listfiles = directory.listFiles();

            Log.e("directory", String.valueOf(listfiles.length));
            if(listfiles.length > 0) {
                for (File file : listfiles) {
                    String filePath = file.getAbsolutePath();

                    if(isFontFile(filePath))
                        fontPaths.add(filePath);
                }
            }
        }
        return fontPaths;
    }

    private boolean isFontFile(String path) {
        // Takes everything after the last dot and lowercases it, so "Font.TTF" gives "ttf" and
        // matches. A path with no dot makes lastIndexOf return -1, so the whole path is compared,
        // and it does not match.
        String extension = path.substring(path.lastIndexOf(".")+1,path.length());
        if(fontExtensions.contains(extension.toLowerCase(Locale.getDefault())))
            return true;
        else return false;
    }
}
