package com.lornelix.ndroid.config;

import java.io.File;

/**
 * Where downloaded e-post PDFs live: one folder per user directly under the app's files
 * directory, and a file name made of the e-post id and its updated date.
 */
public class PathConfig {

    private static final String EPOST_FOLDER_PREFIX = "epost_";
    private static final String EPOST_EXTENSION = ".pdf";

    /**
     * The user's e-post folder, for example "/data/.../files/epost_12". It is a single level
     * under filesDir, because the download creates it with File.mkdir.
     */
    public static String generateInternalEpostFilePath(String filesDir, Integer userId) {
        return filesDir + File.separator + EPOST_FOLDER_PREFIX + userId;
    }

    /**
     * File name for one e-post, for example id "77" updated "2024-03-05 10:20:00" gives
     * "77_20240305102000.pdf". A new updated date gives a new name, so a changed edition counts
     * as not downloaded.
     */
    public static String generateEpostName(String id, String updatedDate) {
        String date = updatedDate == null ? "" : updatedDate.replaceAll("[^0-9A-Za-z]", "");
        return id + "_" + date + EPOST_EXTENSION;
    }
}
