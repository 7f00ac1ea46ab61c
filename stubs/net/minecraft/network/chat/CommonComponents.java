// 代替 Minecraft 的 CommonComponents（stand-in）：通用按钮文字。
package net.minecraft.network.chat;

public final class CommonComponents {

    /**
     * Fixed English text here, not translatable keys.
     */
    public static final Component GUI_YES = Component.literal("Yes");
    public static final Component GUI_NO = Component.literal("No");

    private CommonComponents() {
    }
}
