// 代替 Minecraft 的 AbstractWidget（stand-in）：矩形控件，接收点击并画出边框与文字。
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {

    protected final int x;
    protected final int y;
    protected final int width;
    protected final int height;
    protected final Component message;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    /** 控件上显示的文字 */
    protected abstract String text();

    /** 控件内部的底色 */
    protected abstract int background();

    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        guiGraphics.fill(x, y, x + width, y + height, 0xFFA0A0A0);
        guiGraphics.fill(x + 1, y + 1, x + width - 1, y + height - 1, background());
        guiGraphics.drawString(Minecraft.getInstance().font, text(), x + 4, y + (height - 8) / 2, 0xFFFFFFFF);
    }

    /** 点在控件内时调用 {@link #onClick} */
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // The button number is ignored and there is no active or visible check, whereas the game
        // accepts only a left click on an active, visible widget.
        if (mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height) {
            onClick(mouseX, mouseY);
            return true;
        }
        return false;
    }

    public void onClick(double mouseX, double mouseY) {
    }

    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        return false;
    }

    public boolean charTyped(char codePoint, int modifiers) {
        return false;
    }
}
