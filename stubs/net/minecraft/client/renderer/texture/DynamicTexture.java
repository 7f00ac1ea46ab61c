// 代替 Minecraft 的 DynamicTexture（stand-in）：包着一张 NativeImage 的纹理。
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;

public class DynamicTexture extends AbstractTexture {

    private final NativeImage pixels;

    /**
     * Nothing is uploaded; blit reads these pixels directly.
     */
    public DynamicTexture(NativeImage pixels) {
        this.pixels = pixels;
    }

    public NativeImage getPixels() {
        return pixels;
    }

    @Override
    public void close() {
        pixels.close();
    }
}
