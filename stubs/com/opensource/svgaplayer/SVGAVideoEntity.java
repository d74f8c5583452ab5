// Stand-in for SVGAPlayer's SVGAVideoEntity (not served): a fetched animation file, kept as its source and size; nothing is decoded.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    /** Frames per loop and frame rate the stand-in plays a placeholder for. */
    public static final int FRAMES = 30;
    public static final int FPS = 20;

    private final String source;
    private final int byteCount;

    SVGAVideoEntity(String source, int byteCount) {
        this.source = source;
        this.byteCount = byteCount;
    }

    public String getSource() {
        return source;
    }

    public int getByteCount() {
        return byteCount;
    }
}
