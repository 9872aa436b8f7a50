package com.nd.hilauncherdev.kitset.util;

/**
 * A file kind: its numeric code (images 1-13, video 21-25, audio 31-35) and its MIME type.
 */
public class CodeLabel {
    public int code;
    public String label;

    public CodeLabel(int code, String label) {
        this.code = code;
        this.label = label;
    }
}
