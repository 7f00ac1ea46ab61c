// 示例：代替游戏的那一部分——像加载器一样加载模组，像别的模组一样打开 PickScreen，并把标准输入的事件交给界面。
package example;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import me.kall.pickcolor.PickColor;
import me.kall.pickcolor.PickScreen;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.neoforged.fml.common.Mod;

public final class Game {

    private Game() {
    }

    /**
     * 像加载器一样读取 META-INF/neoforge.mods.toml 的 modId，核对 {@code @Mod} 注解后构造模组主类。
     *
     * @return 加载的模组 ID
     */
    public static String loadMod() throws ReflectiveOperationException, IOException {
        // If the descriptor is missing, toml is null and readAllBytes throws NullPointerException;
        // try-with-resources closes the stream on every exit.
        try (final var toml = Game.class.getResourceAsStream("/META-INF/neoforge.mods.toml")) {
            // Takes the first modId = "…" anywhere in the text, with optional spaces around the
            // equals sign; for modId="abc", group 1 is abc.
            final var matcher = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"")
                    .matcher(new String(toml.readAllBytes(), StandardCharsets.UTF_8));
            // With no match, modId is null, so the check below throws with the message "modId null
            // is not …".
            final var modId = matcher.find() ? matcher.group(1) : null;
            // getAnnotation gives null if PickColor has no @Mod, and value() then throws
            // NullPointerException.
            final var annotated = PickColor.class.getAnnotation(Mod.class).value();
            if (!annotated.equals(modId)) {
                throw new IllegalStateException("modId " + modId + " is not @Mod(\"" + annotated + "\")");
            }
            // Needs an accessible no-argument constructor; an exception thrown inside it surfaces
            // as InvocationTargetException, which is a ReflectiveOperationException.
            PickColor.class.getDeclaredConstructor().newInstance();
            return modId;
        }
    }

    /**
     * 参数：可选的初始颜色（十六进制 AARRGGBB）。标准输入每行一个事件：
     * click/press/drag/release X Y、type TEXT、key CODE、shot FILE.png。
     */
    public static void main(String[] args) throws Exception {
        System.out.println("loaded mod " + loadMod());
        // Prints red, green, blue and alpha; Color.RED prints "picked 255 0 0 255".
        final Consumer<Color> consumer = c -> System.out.printf("picked %d %d %d %d%n",
                c.getRed(), c.getGreen(), c.getBlue(), c.getAlpha());
        final var minecraft = Minecraft.getInstance();
        // parseUnsignedInt accepts all eight hex digits even above Integer.MAX_VALUE, and
        // Color(int, true) takes alpha from the top byte: "80FF0000" is red with alpha 128.
        minecraft.setScreen(args.length > 0
                ? new PickScreen(new Color(Integer.parseUnsignedInt(args[0], 16), true), consumer)
                : new PickScreen(consumer));

        final var in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        var lastX = 0.0;
        var lastY = 0.0;
        // The screen is checked before reading, so once Yes, No or Esc clears it, no further line
        // is consumed.
        for (String line; minecraft.screen != null && (line = in.readLine()) != null; ) {
            // Captured per line, because an event can close the screen and set minecraft.screen to
            // null part-way through.
            final var screen = minecraft.screen;
            // Splits into at most two parts, so "type a b" keeps "a b" whole, spaces included.
            final var parts = line.trim().split(" ", 2);
            // Only the four mouse events carry coordinates; other events reuse the last position,
            // and a mouse event without both numbers throws.
            final var xy = parts[0].matches("click|press|drag|release") ? parts[1].trim().split("\\s+") : null;
            final var x = xy != null ? Double.parseDouble(xy[0]) : lastX;
            final var y = xy != null ? Double.parseDouble(xy[1]) : lastY;
            switch (parts[0]) {
                case "click" -> {
                    screen.mouseClicked(x, y, 0);
                    screen.mouseReleased(x, y, 0);
                }
                case "press" -> screen.mouseClicked(x, y, 0);
                // The deltas are measured from the previous event's position; press 184 135
                // followed by drag 127 135 gives dragX -57.
                case "drag" -> screen.mouseDragged(x, y, 0, x - lastX, y - lastY);
                case "release" -> screen.mouseReleased(x, y, 0);
                case "type" -> parts[1].chars().forEach(c -> screen.charTyped((char) c, 0));
                // Codes are GLFW key numbers, such as 256 for Esc and 259 for backspace; scan code
                // and modifiers are always 0.
                case "key" -> screen.keyPressed(Integer.parseInt(parts[1].trim()), 0, 0);
                case "shot" -> {
                    // Renders the current screen into an ARGB image of the screen's size, with the
                    // mouse at the last position, and writes it as a PNG.
                    final var image = new BufferedImage(screen.width, screen.height, BufferedImage.TYPE_INT_ARGB);
                    screen.render(new GuiGraphics(image), (int) lastX, (int) lastY, 0);
                    ImageIO.write(image, "png", new File(parts[1].trim()));
                }
                default -> System.err.println("unknown event: " + line);
            }
            // Every event updates the last position, so the next drag delta and shot are relative
            // to it; non-mouse events keep it unchanged.
            lastX = x;
            lastY = y;
        }
        // Separates a screen that closed from input that simply ended.
        if (minecraft.screen == null) {
            System.out.println("screen closed");
        }
    }
}
