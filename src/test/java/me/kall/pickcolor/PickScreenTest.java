/*
 * Drives PickScreen through Minecraft.getInstance() with synthetic mouse and key events at fixed
 * 480×270 coordinates. The results are read back from the four edit boxes and from the colours the
 * consumer receives. Each test opens its screen via open, which calls setScreen so that init lays
 * out the widgets, and picked collects every colour that Yes hands over. The helpers depend on
 * widget order: children 0–3 are the R, G, B and A boxes, as opensWithInitialColour checks. The
 * texture tests read the private colorsLocation field to confirm the texture is registered while
 * the screen is open and gone after it closes.
 */
package me.kall.pickcolor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.resources.ResourceLocation;
import org.junit.jupiter.api.Test;

/**
 * 通过替身游戏打开 PickScreen。480×270 下的布局：色轮 (127,78) 边长 115、圆心 (184,135)；
 * 亮度滑条 x 257–277、y 78–193；R/G/B/A 输入框 x 302–352，y 75/100/125/150 起高 20；Yes (135–235, 240–260)、No (245–345)。
 */
class PickScreenTest {

    /**
     * The client is a single shared instance, so a screen left open by one test is removed when
     * the next test opens its own.
     */
    private final Minecraft minecraft = Minecraft.getInstance();
    /**
     * JUnit creates a new instance for each test method by default, so every test starts with an
     * empty list.
     */
    private final List<Color> picked = new ArrayList<>();

    private Screen open(PickScreen screen) {
        minecraft.setScreen(screen);
        return screen;
    }

    private Screen open(Color color) {
        return open(new PickScreen(color, picked::add));
    }

    /**
     * The point (185, 250) lies inside Yes (135–235, 240–260); the size check means a second yes
     * in one test needs picked cleared first, as opensWithInitialColour does.
     */
    private Color yes(Screen screen) {
        screen.mouseClicked(185, 250, 0);
        assertEquals(1, picked.size());
        return picked.get(0);
    }

    /**
     * Press and release at the same point, matching Game's click event, so a press never leaves a
     * drag open.
     */
    private static void click(Screen screen, double x, double y) {
        screen.mouseClicked(x, y, 0);
        screen.mouseReleased(x, y, 0);
    }

    /**
     * Throws ClassCastException if the child at that index is not an EditBox, for example if the
     * widget order changes.
     */
    private static String box(Screen screen, int index) {
        return ((EditBox) screen.children().get(index)).getValue();
    }

    /**
     * Reads the field by name, so renaming colorsLocation in PickScreen breaks this lookup with
     * NoSuchFieldException.
     */
    private static ResourceLocation texture(Screen screen) throws ReflectiveOperationException {
        final var field = PickScreen.class.getDeclaredField("colorsLocation");
        field.setAccessible(true);
        return (ResourceLocation) field.get(screen);
    }

    @Test
    void opensWithInitialColour() {
        final var colour = new Color(10, 20, 30, 40);
        final var screen = open(colour);
        assertEquals(List.of("10", "20", "30", "40"), List.of(box(screen, 0), box(screen, 1), box(screen, 2), box(screen, 3)));
        assertEquals(colour, yes(screen));

        picked.clear();
        // The one-argument constructor starts from opaque white, which Yes then returns unchanged.
        assertEquals(new Color(255, 255, 255, 255), yes(open(new PickScreen(picked::add))));
    }

    @Test
    void wheelPicksHueAndSaturation() {
        final var screen = open(Color.WHITE);
        // The point is 58 to the right of the centre (184, 135), just past the 57.5 radius of the
        // 115-wide wheel, so it gives red at full saturation.
        click(screen, 242, 135);
        assertEquals("255 0 0", box(screen, 0) + " " + box(screen, 1) + " " + box(screen, 2));
        // The centre itself has saturation 0, so any hue gives white at full brightness.
        click(screen, 184, 135);
        assertEquals("255 255 255", box(screen, 0) + " " + box(screen, 1) + " " + box(screen, 2));
        // 方框角落在圆外，按圆边算：饱和度为 1
        click(screen, 127, 78);
        assertEquals("0", box(screen, 0));
        assertEquals("255", box(screen, 2));
        // The press at the centre starts a drag, and the drag ends 57 pixels left of the centre,
        // opposite red, which gives cyan (0, 255, 255); dragX is -57, as Game would compute it.
        screen.mouseClicked(184, 135, 0);
        screen.mouseDragged(127, 135, 0, -57, 0);
        assertEquals(new Color(0, 255, 255), yes(screen));
    }

    @Test
    void sliderScalesBrightness() {
        final var screen = open(Color.RED);
        // y = 135.5 is the middle of the slider's 78–193 range, so red 255 is halved to 127.5 and
        // the box shows 128.
        click(screen, 267, 135.5);
        assertEquals("128", box(screen, 0));
        // The press at the slider's top edge starts a drag that ends far outside the slider, yet
        // brightness still reaches 0 and the colour is black.
        screen.mouseClicked(267, 78, 0);
        screen.mouseDragged(400, 260, 0, 133, 182);
        screen.mouseReleased(400, 260, 0);
        assertEquals(new Color(0, 0, 0), yes(screen));
    }

    @Test
    void boxesSetTheColour() {
        final var screen = open(new Color(0, 100, 100, 255));
        // (327, 110) is inside the G box (y 100–120); backspace turns "100" into "10", and typing
        // '5' makes it "105".
        screen.mouseClicked(327, 110, 0);
        screen.keyPressed(259, 0, 0);
        screen.charTyped('5', 0);
        assertEquals("105", box(screen, 1));
        // 超过 255 或字母都被拒绝
        screen.charTyped('0', 0);
        screen.charTyped('x', 0);
        assertEquals("105", box(screen, 1));
        // 清空的输入框按 255 算
        screen.mouseClicked(327, 85, 0);
        screen.keyPressed(259, 0, 0);
        assertEquals("", box(screen, 0));
        // Expected: R is 255 from the empty box, G is 105 as typed, B is 100 and A is 255 from the
        // opening colour.
        assertEquals(new Color(255, 105, 100, 255), yes(screen));
    }

    @Test
    void yesHandsTheColourOnceAndCloses() throws ReflectiveOperationException {
        final var screen = open(Color.BLUE);
        // The location is read while the screen is open, because closing releases the texture
        // under it.
        final var location = texture(screen);
        assertNotNull(minecraft.getTextureManager().getTexture(location));
        assertEquals(Color.BLUE, yes(screen));
        assertNull(minecraft.screen);
        assertNull(minecraft.getTextureManager().getTexture(location));
    }

    @Test
    void noAndEscCloseWithoutAColour() throws ReflectiveOperationException {
        // Each close action gets a freshly opened screen; (295, 250) falls inside No (245–345),
        // and 256 is the Esc key code.
        for (final var close : List.<Runnable>of(
                () -> minecraft.screen.mouseClicked(295, 250, 0),
                () -> minecraft.screen.keyPressed(256, 0, 0))) {
            final var location = texture(open(Color.GREEN));
            close.run();
            assertNull(minecraft.screen);
            assertNull(minecraft.getTextureManager().getTexture(location));
        }
        // Neither No nor Esc may call the consumer.
        assertTrue(picked.isEmpty());
    }
}
