// 代替 Minecraft 客户端（stand-in）：持有当前界面与纹理管理器，GUI 固定为 480×270（1920×1080 窗口、GUI 缩放 4）。
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.texture.TextureManager;

public class Minecraft {

    private static final Minecraft INSTANCE = new Minecraft();

    public final Font font = new Font();
    /** 当前打开的界面，没有则为 {@code null} */
    public Screen screen;
    private final TextureManager textureManager = new TextureManager();

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public TextureManager getTextureManager() {
        return textureManager;
    }

    /** 关闭旧界面并按 GUI 尺寸布局新界面；{@code null} 表示关闭 */
    public void setScreen(Screen screen) {
        if (this.screen != null) {
            this.screen.removed();
        }
        this.screen = screen;
        if (screen != null) {
            // Always lays out at a fixed 480×270, whereas the game uses the scaled window size.
            screen.init(this, 480, 270);
        }
    }
}
