// 代替 Minecraft 的 AbstractTexture（stand-in）：可关闭的纹理基类。
package net.minecraft.client.renderer.texture;

public abstract class AbstractTexture implements AutoCloseable {

    @Override
    public void close() {
    }
}
