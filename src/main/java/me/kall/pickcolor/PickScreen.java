/*
 * Shows a colour picker whose state is kept in step across four forms: the HSB floats plus alpha,
 * the Color in colorNow, the wheel indicator position and the text of four RGBA boxes. init lays
 * out the widgets, builds and registers a 256×256 hue/saturation disc texture, and seeds HSB and
 * the boxes from the starting colour. Clicks and drags on the wheel or the brightness slider
 * change HSB, then hsb2Color rebuilds colorNow and rewrites the RGB boxes. Typing in a box goes
 * the other way, rebuilding colorNow and HSB from all four boxes. Confirm closes the screen, which
 * frees the texture, and then hands colorNow to the callback.
 */
package me.kall.pickcolor;

import com.mojang.blaze3d.platform.NativeImage;

import java.awt.Color;
import java.util.function.Consumer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

/**
 * 颜色拾取界面。
 * <p>
 * 提供一个可视化的颜色选择器，包含：
 * <ul>
 * <li>色轮（Hue/Saturation）和亮度滑条</li>
 * <li>预览颜色</li>
 * <li>RGBA 数值输入框</li>
 * <li>确认/取消按钮</li>
 * </ul>
 * 用户选择颜色后通过 {@code Consumer<Color>} 回调返回结果。
 * </p>
 */
public class PickScreen extends Screen {

    private static final Component TITLE = Component.translatable("screen.pickcolor.title");

    /** 颜色选择完成后的回调 */
    private final Consumer<Color> colorConsumer;

    /** 色轮纹理资源位置 */
    private ResourceLocation colorsLocation;
    /** 色轮动态纹理（256×256） */
    private DynamicTexture colors;

    /** 色轮绘制区域左上角 X 坐标 */
    private int wheelX;
    /** 色轮绘制区域左上角 Y 坐标 */
    private int wheelY;
    /** 色轮直径（像素） */
    private int wheelSize;

    // HSB 颜色空间参数
    private float hue = 0, saturation = 0, brightness = 1;
    /**
     * Alpha is kept apart from hue, saturation and brightness because HSB has no alpha; only the A
     * box changes it.
     */
    private int alpha = 255;
    /** 当前选中的颜色 */
    private Color colorNow;

    // RGBA 数值输入框
    private EditBox redEdit;
    private EditBox greenEdit;
    private EditBox blueEdit;
    private EditBox alphaEdit;

    /** 色轮选择指示器当前位置 X 坐标 */
    private int indicatorX;
    /** 色轮选择指示器当前位置 Y 坐标 */
    private int indicatorY;

    /** 亮度滑条左上角 X 坐标 */
    private int brightX;
    /** 亮度滑条左上角 Y 坐标 */
    private int brightY;
    /** 亮度滑条宽度 */
    private int brightWidth;
    /** 亮度滑条高度 */
    private int brightHeight;

    /** 是否正在拖拽亮度滑条 */
    private boolean brightSetting = false;
    /** 是否抑制 EditBox 的响应器（避免递归调用） */
    private boolean suppressResponder = false;

    /**
     * 构造方法接受初始颜色和回调。
     *
     * @param initColor     初始显示的颜色，不能为 {@code null}
     * @param colorConsumer 用户确认后的回调，接收最终选择的颜色
     */
    public PickScreen(Color initColor, Consumer<Color> colorConsumer) {
        super(TITLE);
        // init reads colorNow to seed HSB and the boxes, so it must be set before the screen is
        // shown.
        this.colorNow = initColor;
        this.colorConsumer = colorConsumer;
    }

    /**
     * 构造方法，默认初始颜色为不透明白色。
     *
     * @param colorConsumer 用户确认后的回调
     */
    public PickScreen(Consumer<Color> colorConsumer) {
        this(new Color(255, 255, 255, 255), colorConsumer);
    }

    /**
     * 屏幕初始化，创建色轮纹理、滑条和输入框。
     */
    @Override
    public void init() {
        // 色轮大小为 min(宽/3, 高/2) - 20，最小 100
        wheelSize = Math.min(width / 3, height / 2) - 20;
        // Example: width 480, height 270 gives min(160, 135) - 20 = 115; a 300×200 screen would
        // give 80, raised here to 100.
        if (wheelSize < 100) {
            wheelSize = 100;
        }

        brightWidth = 20;
        final var edTextWidth = 50;
        // Total row width is wheel, gap, slider, gap, boxes. With wheelSize 115 that is 225, so
        // wheelX = (480 - 225) / 2 = 127.
        final var widgetsWidth = wheelSize + 15 + brightWidth + 25 + edTextWidth;
        wheelX = (width - widgetsWidth) / 2;
        if (wheelX < 5) {
            wheelX = 5;
        }
        wheelY = height / 2 - wheelSize / 2;

        // 生成色轮图像
        final var image = new NativeImage(256, 256, false);
        for (var y = 0; y < 256; y++) {
            for (var x = 0; x < 256; x++) {
                // Pixels are measured from the image centre (128, 128). Anything farther than 128
                // is left fully transparent, so only a disc is drawn. For example, corner (0, 0)
                // lies about 181 away.
                final var dx = x - 128;
                final var dy = y - 128;
                final var dis = Math.sqrt(dx * dx + dy * dy);
                if (dis > 128) {
                    image.setPixelRGBA(x, y, 0);
                } else {
                    // Angle gives hue and distance gives saturation, always at full brightness;
                    // darkening is done later in render. Pixel (128, 0) has dy = -128, so atan2
                    // gives -90°, shifted to 270°.
                    var hue = (float) Math.toDegrees(Math.atan2(dy, dx));
                    if (hue < 0) hue += 360;
                    final var sat = (float) (dis / 128.0);
                    final var rgb = Color.HSBtoRGB(hue / 360f, sat, 1f);
                    final var r = (rgb >> 16) & 0xFF;
                    final var g = (rgb >> 8) & 0xFF;
                    final var b = rgb & 0xFF;
                    // Packed with blue in the high colour byte and red in the low byte, the
                    // reverse of the ARGB ints passed to fill in render.
                    image.setPixelRGBA(x, y, 0xFF000000 | (b << 16) | (g << 8) | r);
                }
            }
        }

        colors = new DynamicTexture(image);
        // The nanoTime suffix gives each init call its own texture location, so a later init does
        // not reuse an earlier texture's name.
        colorsLocation = ResourceLocation.fromNamespaceAndPath(PickColor.MOD_ID, "color_wheel_" + System.nanoTime());
        minecraft.getTextureManager().register(colorsLocation, colors);

        // 根据初始颜色反推 HSB 值
        final var hsb = Color.RGBtoHSB(colorNow.getRed(), colorNow.getGreen(), colorNow.getBlue(), null);
        // This runs after wheelX, wheelY and wheelSize are set, because updateIndicator places the
        // marker from them.
        hue = hsb[0];
        saturation = hsb[1];
        brightness = hsb[2];
        alpha = colorNow.getAlpha();
        updateIndicator();

        // 初始化亮度滑条位置
        brightHeight = wheelSize;
        brightX = wheelX + wheelSize + 15;
        brightY = wheelY;

        // 初始化输入框
        final var editHeight = 20;
        final var edGap = 25;
        final var edX = brightX + brightWidth + 25;
        // The four boxes sit 25 px apart from height/2 - 60. The last box ends at height/2 + 35,
        // just above the preview square.
        final var edYStart = height / 2 - 60;
        redEdit = new EditBox(font, edX, edYStart, edTextWidth, editHeight, Component.literal("R"));
        greenEdit = new EditBox(font, edX, edYStart + edGap, edTextWidth, editHeight, Component.literal("G"));
        blueEdit = new EditBox(font, edX, edYStart + edGap * 2, edTextWidth, editHeight, Component.literal("B"));
        alphaEdit = new EditBox(font, edX, edYStart + edGap * 3, edTextWidth, editHeight, Component.literal("A"));

        // Each box is seeded from colorNow's channels, so the boxes and HSB start from the same
        // colour.
        setupEditBox(redEdit, colorNow.getRed());
        setupEditBox(greenEdit, colorNow.getGreen());
        setupEditBox(blueEdit, colorNow.getBlue());
        setupEditBox(alphaEdit, colorNow.getAlpha());

        addRenderableWidget(redEdit);
        addRenderableWidget(greenEdit);
        addRenderableWidget(blueEdit);
        addRenderableWidget(alphaEdit);

        // 确认和取消按钮
        final var btnWidth = 100;
        final var btnY = height - 30;
        addRenderableWidget(Button.builder(CommonComponents.GUI_YES, b -> onDone())
                .bounds(width / 2 - btnWidth - 5, btnY, btnWidth, 20).build());
        addRenderableWidget(Button.builder(CommonComponents.GUI_NO, b -> onClose())
                .bounds(width / 2 + 5, btnY, btnWidth, 20).build());
    }

    /**
     * 初始化单个颜色输入框，设置数值过滤器和响应器。
     *
     * @param editBox 要初始化的输入框，不能为 {@code null}
     * @param initialValue 初始数值（0–255）
     */
    private void setupEditBox(@NotNull EditBox editBox, int initialValue) {
        // The value is set before the responder exists. Otherwise seeding red would run the
        // responder while the other boxes are still empty, and clampColor would read them as 255.
        editBox.setValue(String.valueOf(initialValue));
        // Any edit that would leave text other than an integer from 0 to 255 is refused, so typing
        // "6" after "25" is kept but typing it after "26" is not. Empty text is allowed so a box
        // can be cleared.
        editBox.setFilter(s -> {
            if (s.isEmpty()) return true;
            try {
                int val = Integer.parseInt(s);
                return val >= 0 && val <= 255;
            } catch (NumberFormatException e) {
                return false;
            }
        });
        editBox.setResponder(s -> {
            // Set while hsb2Color writes the boxes. Without it, rounding back through RGB would
            // overwrite HSB; at brightness 0 every hue gives black, whose HSB has hue and
            // saturation 0.
            if (suppressResponder) return;
            try {
                // All four boxes are re-read whichever one changed, and an empty box counts as
                // 255.
                final var r = clampColor(redEdit.getValue());
                final var g = clampColor(greenEdit.getValue());
                final var b = clampColor(blueEdit.getValue());
                final var a = clampColor(alphaEdit.getValue());
                colorNow = new Color(r, g, b, a);
                alpha = a;
                var hsb = Color.RGBtoHSB(r, g, b, null);
                hue = hsb[0];
                saturation = hsb[1];
                brightness = hsb[2];
                updateIndicator();
            } catch (NumberFormatException ignored) {
                // 忽略解析错误
            }
        });
    }

    /**
     * 根据当前 HSB 值更新色轮选择指示器的位置。
     */
    private void updateIndicator() {
        final var centerX = wheelX + wheelSize / 2;
        final var centerY = wheelY + wheelSize / 2;
        // hue is stored as a fraction of a turn, so 0.25 becomes 90°. Screen y grows downward, so
        // that marker lies straight below the centre, matching the texture's atan2 layout.
        final var angle = Math.toRadians(hue * 360);
        // Integer division, so a 115 px wheel has radius 57.
        final var radius = wheelSize / 2;
        final var dx = Math.cos(angle) * saturation * radius;
        final var dy = Math.sin(angle) * saturation * radius;
        indicatorX = (int) Math.round(centerX + dx);
        indicatorY = (int) Math.round(centerY + dy);
    }

    /**
     * 将字符串解析并钳制到 0–255 范围。
     *
     * @param s 待解析的字符串，可能为 {@code null}
     * @return 钳制后的整数值；若字符串无效则返回 255
     */
    private int clampColor(String s) {
        // Empty or unparsable text yields 255 rather than 0.
        if (s == null || s.isEmpty()) {
            return 255;
        }
        try {
            // The box filter already limits text to 0–255; the clamp bounds values that reach this
            // method by another path.
            return Math.clamp(Integer.parseInt(s), 0, 255);
        } catch (NumberFormatException e) {
            return 255;
        }
    }

    /**
     * 确认按钮点击回调，关闭界面并调用颜色回调。
     */
    private void onDone() {
        // colorNow is a field, so it still holds the chosen colour after the screen is closed and
        // its texture released.
        onClose();
        colorConsumer.accept(colorNow);
    }

    /**
     * 渲染色轮、亮度滑条、预览颜色以及输入框标签。
     *
     * @param guiGraphics 图形上下文
     * @param mouseX 鼠标 X 坐标
     * @param mouseY 鼠标 Y 坐标
     * @param partialTick 帧间插值比例
     */
    @Override
    public void render(@NotNull GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.render(guiGraphics, mouseX, mouseY, partialTick);

        // 绘制色轮
        guiGraphics.blit(colorsLocation, wheelX, wheelY, wheelSize, wheelSize, 0, 0, 256, 256, 256, 256);

        // 亮度遮罩层模拟亮度效果
        final var darkAlpha = (int) ((1 - brightness) * 255);
        // A black fill with alpha (1 - brightness) × 255 darkens the disc. Brightness 0.6 gives
        // alpha 102 (0x66000000); at full brightness the fill is skipped.
        if (darkAlpha > 0) {
            final var darkColor = darkAlpha << 24;
            guiGraphics.fill(wheelX, wheelY,
                    wheelX + wheelSize, wheelY + wheelSize, darkColor);
        }

        // 色轮选择指示器（白色边框黑色中心）
        guiGraphics.fill(indicatorX - 3, indicatorY - 3, indicatorX + 3, indicatorY + 3, 0xFFFFFFFF);
        guiGraphics.fill(indicatorX - 2, indicatorY - 2, indicatorX + 2, indicatorY + 2, 0xFF000000);

        // 亮度渐变滑条（逐行绘制）
        final var pureRgb = Color.HSBtoRGB(hue, saturation, 1f);
        final var colorPureR = (pureRgb >> 16) & 0xFF;
        final var colorPureG = (pureRgb >> 8) & 0xFF;
        final var colorPureB = pureRgb & 0xFF;
        for (int i = 0; i < brightHeight; i++) {
            // Row 0 is full brightness and brightness falls linearly downward. With height 115,
            // row 57 is about 0.504, and the last row is 1/115 rather than 0.
            final var rowBrightness = 1.0f - (float) i / brightHeight;
            final var r = (int) (colorPureR * rowBrightness);
            final var g = (int) (colorPureG * rowBrightness);
            final var b = (int) (colorPureB * rowBrightness);
            final var c = 0xFF000000 | (r << 16) | (g << 8) | b;
            guiGraphics.fill(brightX, brightY + i, brightX + brightWidth, brightY + i + 1, c);
        }
        // 亮度指示条
        final var brightIndicatorY = (int) ((1 - brightness) * brightHeight);
        guiGraphics.fill(brightX - 2, brightY + brightIndicatorY - 1,
                brightX + brightWidth + 2, brightY + brightIndicatorY + 1, 0xFFFFFFFF);

        // 预览颜色块
        final var previewX = brightX + brightWidth + 25;
        final var previewY = height / 2 + 60;
        final var previewSize = 40;
        // Built as ARGB from colorNow, so the preview shows the chosen alpha.
        final var colorARGB = (colorNow.getAlpha() << 24) | (colorNow.getRed() << 16) | (colorNow.getGreen() << 8) | colorNow.getBlue();
        guiGraphics.fill(previewX, previewY, previewX + previewSize, previewY + previewSize, colorARGB);

        // 输入框标签
        final var edTagsX = brightX + brightWidth + 13;
        // Labels use the boxes' 25 px spacing but start 5 px lower and 12 px left of the boxes, so
        // each label lines up with its box.
        final var edYStart = height / 2 - 55;
        final var edGap = 25;
        guiGraphics.drawString(font, "R:", edTagsX, edYStart, 0xFFFFFF);
        guiGraphics.drawString(font, "G:", edTagsX, edYStart + edGap, 0xFFFFFF);
        guiGraphics.drawString(font, "B:", edTagsX, edYStart + 2 * edGap, 0xFFFFFF);
        guiGraphics.drawString(font, "A:", edTagsX, edYStart + 3 * edGap, 0xFFFFFF);
    }

    /**
     * 鼠标按下处理：可点击色轮或亮度滑条。
     *
     * @param mouseX 鼠标 X 坐标
     * @param mouseY 鼠标 Y 坐标
     * @param button 鼠标按钮编号
     * @return 是否处理了该事件
     */
    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // The hit test is the wheel's bounding square, so clicks in the transparent corners count
        // too; selectColor pulls them onto the rim. The wheel is tested before the slider.
        if (mouseX >= wheelX && mouseX <= wheelX + wheelSize && mouseY >= wheelY && mouseY <= wheelY + wheelSize) {
            selectColor(mouseX, mouseY);
            return true;
        }
        if (mouseX >= brightX && mouseX <= brightX + brightWidth && mouseY >= brightY && mouseY <= brightY + brightHeight) {
            // Marks the slider as grabbed, so later drags keep following it even when the cursor
            // leaves it.
            brightSetting = true;
            selectBrightness(mouseY);
            return true;
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    /**
     * 鼠标拖拽处理：在色轮或亮度滑条上拖动。
     *
     * @param mouseX  鼠标 X 坐标
     * @param mouseY  鼠标 Y 坐标
     * @param button  鼠标按钮编号
     * @param dragX   X 方向拖拽距离
     * @param dragY   Y 方向拖拽距离
     * @return 是否处理了该事件
     */
    @Override
    public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        // The slider grab is checked first, so dragging it across the wheel area never changes hue
        // or saturation.
        if (brightSetting) {
            selectBrightness(mouseY);
            return true;
        }
        if (mouseX >= wheelX && mouseX <= wheelX + wheelSize && mouseY >= wheelY && mouseY <= wheelY + wheelSize) {
            selectColor(mouseX, mouseY);
            return true;
        }
        return super.mouseDragged(mouseX, mouseY, button, dragX, dragY);
    }

    /**
     * 鼠标释放：结束亮度滑条拖拽。
     *
     * @param mouseX   鼠标 X 坐标
     * @param mouseY   鼠标 Y 坐标
     * @param button 鼠标按钮编号
     * @return 是否处理了该事件
     */
    @Override
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        // Any button release ends the slider grab.
        brightSetting = false;
        return super.mouseReleased(mouseX, mouseY, button);
    }

    /**
     * 根据鼠标在色轮上的位置更新色相和饱和度。
     *
     * @param mouseX 鼠标 X 坐标
     * @param mouseY 鼠标 Y 坐标
     */
    private void selectColor(double mouseX, double mouseY) {
        final var centerX = wheelX + wheelSize / 2;
        final var centerY = wheelY + wheelSize / 2;
        var dx = mouseX - centerX;
        var dy = mouseY - centerY;
        var dis = Math.sqrt(dx * dx + dy * dy);
        final var radius = wheelSize / 2;

        // At the exact centre the angle is undefined, so only saturation drops to 0 and the
        // previous hue is kept.
        if (dis < 0.0001) {
            saturation = 0;
        } else {
            // Points beyond the rim are pulled back along the same angle. With radius 57, a point
            // at dx 114, dy 0 scales by 0.5 to dx 57, giving hue 0 and saturation 1.
            if (dis > radius) {
                final var scale = radius / dis;
                dx *= scale;
                dy *= scale;
                dis = radius;
            }
            var hueDegree = (float) Math.toDegrees(Math.atan2(dy, dx));
            if (hueDegree < 0) hueDegree += 360;
            hue = hueDegree / 360.0f;
            saturation = (float) (dis / radius);
        }
        hsb2Color();
    }

    /**
     * 根据鼠标 Y 坐标更新亮度值。
     *
     * @param mouseY 鼠标 Y 坐标
     */
    private void selectBrightness(double mouseY) {
        // Positions above the slider give brightness 1 and positions below it give 0. With brightY
        // 78 and height 115, mouseY 135.5 gives 0.5.
        final var mouseYClamped = Math.clamp(mouseY, brightY, brightY + brightHeight);
        final var brightIndex = (float) ((mouseYClamped - brightY) / brightHeight);
        brightness = 1.0f - brightIndex;
        hsb2Color();
    }

    /**
     * 将当前 HSB 颜色转换为 RGBA {@link Color}，并同步更新输入框显示。
     */
    private void hsb2Color() {
        // Only the low three bytes of the packed result are read. Alpha comes from the alpha
        // field, so the A box is not rewritten here.
        var rgb = Color.HSBtoRGB(hue, saturation, brightness);
        var newR = (rgb >> 16) & 0xFF;
        var newG = (rgb >> 8) & 0xFF;
        var newB = rgb & 0xFF;
        colorNow = new Color(newR, newG, newB, alpha);
        // setValue fires each box's responder, so the flag is held across the three writes and
        // cleared afterwards.
        suppressResponder = true;
        redEdit.setValue(String.valueOf(newR));
        greenEdit.setValue(String.valueOf(newG));
        blueEdit.setValue(String.valueOf(newB));
        suppressResponder = false;
        this.updateIndicator();
    }

    /**
     * 释放动态纹理资源。
     */
    public void removed() {
        // colors is null if init never ran, so nothing was registered.
        if (colors != null) {
            minecraft.getTextureManager().release(colorsLocation);
            colors.close();
        }
    }

    /**
     * 关闭界面时释放资源。
     */
    @Override
    public void onClose() {
        super.onClose();
        removed();
    }

    /**
     * 此界面不暂停游戏。
     *
     * @return 始终为 {@code false}
     */
    @Override
    public boolean isPauseScreen() {
        // Returning false leaves the game running while the picker is open.
        return false;
    }
}
