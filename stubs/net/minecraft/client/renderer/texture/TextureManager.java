// 代替 Minecraft 的 TextureManager（stand-in）：按位置登记纹理。
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class TextureManager {

    private final Map<ResourceLocation, AbstractTexture> byPath = new HashMap<>();

    public void register(ResourceLocation path, AbstractTexture texture) {
        byPath.put(path, texture);
    }

    /** 已登记的纹理，没有则为 {@code null} */
    public AbstractTexture getTexture(ResourceLocation path) {
        // Null when absent; Minecraft loads it from resources instead.
        return byPath.get(path);
    }

    /** 移除并关闭纹理 */
    public void release(ResourceLocation path) {
        final var texture = byPath.remove(path);
        if (texture != null) {
            texture.close();
        }
    }
}
