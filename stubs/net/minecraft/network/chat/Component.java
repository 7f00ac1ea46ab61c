// 代替 Minecraft 的 Component（stand-in）：只保存文字；替身没有语言文件，翻译键按原样显示。
package net.minecraft.network.chat;

public interface Component {

    String getString();

    static Component literal(String text) {
        return () -> text;
    }

    static Component translatable(String key) {
        return () -> key;
    }
}
