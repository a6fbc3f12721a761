package com.ralnevio.facesdk.internal.utils;

import java.io.File;

/** Stand-in for the native device check: here only whether the app's files directory is there and writable. */
public final class wcxtn {
    public wcxtn() {
    }

    /** 0 when the check passes, -1 when it doesn't. */
    public int m(String filesDir) {
        File dir = new File(filesDir);
        return dir.isDirectory() && dir.canWrite() ? 0 : -1;
    }
}
