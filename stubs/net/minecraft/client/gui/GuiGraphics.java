// 代替 Minecraft 的 GuiGraphics（stand-in）：用 Java2D 画进一张 BufferedImage。
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {

    private final Graphics2D graphics;

    public GuiGraphics(BufferedImage target) {
        graphics = target.createGraphics();
        graphics.setFont(new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 9));
    }

    /** 以 ARGB 颜色混合填充矩形 */
    public void fill(int minX, int minY, int maxX, int maxY, int color) {
        graphics.setColor(new Color(color, true));
        graphics.fillRect(minX, minY, maxX - minX, maxY - minY);
    }

    /** 把已登记纹理的 (u, v, uWidth, vHeight) 区域缩放画到矩形内 */
    public void blit(ResourceLocation atlasLocation, int x, int y, int width, int height,
                     float uOffset, float vOffset, int uWidth, int vHeight, int textureWidth, int textureHeight) {
        // Only a registered DynamicTexture can be drawn here: other textures fail the cast and
        // unknown locations fail on null.
        final var texture = (DynamicTexture) Minecraft.getInstance().getTextureManager().getTexture(atlasLocation);
        final var pixels = texture.getPixels();
        final var image = new BufferedImage(pixels.getWidth(), pixels.getHeight(), BufferedImage.TYPE_INT_ARGB);
        for (var py = 0; py < pixels.getHeight(); py++) {
            for (var px = 0; px < pixels.getWidth(); px++) {
                // ABGR 转 ARGB：交换 R 与 B
                final var abgr = pixels.getPixelRGBA(px, py);
                image.setRGB(px, py, abgr & 0xFF00FF00 | (abgr & 0xFF) << 16 | (abgr >> 16) & 0xFF);
            }
        }
        final var u = (int) (uOffset * pixels.getWidth() / textureWidth);
        final var v = (int) (vOffset * pixels.getHeight() / textureHeight);
        graphics.drawImage(image, x, y, x + width, y + height, u, v,
                u + uWidth * pixels.getWidth() / textureWidth, v + vHeight * pixels.getHeight() / textureHeight, null);
    }

    /** 画文字，{@code (x, y)} 为左上角；没有 alpha 字节的颜色按不透明画；返回文字右端 */
    public int drawString(Font font, String text, int x, int y, int color) {
        graphics.setColor(new Color((color >>> 24) == 0 ? color | 0xFF000000 : color, true));
        // No drop shadow is drawn, unlike the game's drawString, which draws one.
        graphics.drawString(text, x, y + graphics.getFontMetrics().getAscent());
        return x + graphics.getFontMetrics().stringWidth(text);
    }
}
