// 代替 Minecraft 的 EditBox（stand-in）：单行输入框，新值须过滤器通过，之后通知响应器。
package net.minecraft.client.gui.components;

import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {

    private String value = "";
    private Predicate<String> filter = s -> true;
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    public String getValue() {
        return value;
    }

    public void setFilter(Predicate<String> filter) {
        this.filter = filter;
    }

    public void setResponder(Consumer<String> responder) {
        this.responder = responder;
    }

    /** 过滤器通过时才设值，随后调用响应器 */
    public void setValue(String text) {
        if (filter.test(text)) {
            value = text;
            if (responder != null) {
                responder.accept(text);
            }
        }
    }

    /** 退格（259）删除最后一个字符 */
    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 259 && !value.isEmpty()) {
            setValue(value.substring(0, value.length() - 1));
            return true;
        }
        return false;
    }

    /** 输入的字符加在末尾 */
    @Override
    public boolean charTyped(char codePoint, int modifiers) {
        // Always appends at the end, with no length limit or focus check, whereas the game's box
        // inserts at the cursor and by default caps input at 32 characters.
        setValue(value + codePoint);
        return true;
    }

    @Override
    protected String text() {
        return value;
    }

    @Override
    protected int background() {
        return 0xFF000000;
    }
}
