/*
 * Two static helpers with no shared state. One reads a file into memory in a single call, and the
 * other walks a tree depth-first and deletes from the leaves up.
 */
package storage;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import z9.Logger;

/**
 * File helpers for the video pipeline: reading a stored frame or video whole, and removing the
 * encoder's frame directory.
 */
public final class FileUtils {

    /** Returns the file's bytes, or null when it cannot be read. */
    public static byte[] readBytes(File file) {
        try {
            // Files.readAllBytes loads the whole file into memory at once.
            return Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            // The failure is logged and null is returned instead of thrown, so callers must test
            // for null.
            Logger.logException(e);
            return null;
        }
    }

    /** Deletes the directory at path with everything in it. */
    public static void deleteDirectory(String path) {
        deleteRecursively(new File(path));
    }

    private static void deleteRecursively(File file) {
        // listFiles gives null for a plain file or a missing path, so the recursion stops there
        // and only the delete runs.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        // This runs only after the children are gone, because File.delete cannot remove a
        // directory that is not empty.
        file.delete();
    }
}
