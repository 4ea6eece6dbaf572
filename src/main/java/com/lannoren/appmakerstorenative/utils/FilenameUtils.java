package com.lannoren.appmakerstorenative.utils;

public class FilenameUtils {

    /**
     * The text after the last dot of the file name, as it is written: "photo.JPG" gives "JPG",
     * "archive.tar.gz" gives "gz". A name without a dot (or null) gives "".
     */
    public static String getExtension(String fileName) {
        if (fileName == null) {
            return "";
        }
        int dot = fileName.lastIndexOf('.');
        // Only a dot after the last slash or backslash counts: "v1.2/readme" gives "".
        int separator = Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\'));
        return dot > separator ? fileName.substring(dot + 1) : "";
    }
}
