// 代替 Minecraft 的 Font（stand-in）：空类型，文字由 GuiGraphics 用 Java2D 字体绘制。
package net.minecraft.client.gui;

public class Font {
}
