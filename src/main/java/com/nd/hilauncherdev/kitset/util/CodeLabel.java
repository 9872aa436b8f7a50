package com.nd.hilauncherdev.kitset.util;

/**
 * A file kind: its numeric code (images 1-13, video 21-25, audio 31-35).
 */
public class CodeLabel {
    /**
     * MimeTypeUtil makes a new instance per extension, even when extensions share a code.
     */
    public int code;

    public CodeLabel(int code) {
        this.code = code;
    }
}
