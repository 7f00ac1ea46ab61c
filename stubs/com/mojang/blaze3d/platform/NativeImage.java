// 代替 Blaze3D 的 NativeImage（stand-in）：按 ABGR 顺序保存像素的内存图像。
package com.mojang.blaze3d.platform;

public class NativeImage implements AutoCloseable {

    private final int width;
    private final int height;
    private int[] pixels;

    /**
     * useCalloc is ignored; the Java array always starts zeroed.
     */
    public NativeImage(int width, int height, boolean useCalloc) {
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** 读取 ABGR 像素 */
    public int getPixelRGBA(int x, int y) {
        return pixels[y * width + x];
    }

    /** 写入 ABGR 像素 */
    public void setPixelRGBA(int x, int y, int abgr) {
        pixels[y * width + x] = abgr;
    }

    @Override
    public void close() {
        pixels = null;
    }
}
