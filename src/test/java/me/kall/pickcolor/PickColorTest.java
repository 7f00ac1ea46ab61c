/*
 * Runs the loader path in Game against the real mod class and resources, so the test fails if the
 * descriptor's modId differs from @Mod or the English language file lacks the title key.
 */
package me.kall.pickcolor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;

import example.Game;
import org.junit.jupiter.api.Test;

class PickColorTest {

    /** 加载器读到的 modId 即 @Mod 的值，语言文件含界面标题键 */
    @Test
    void loadsAsTheLoaderDoes() throws Exception {
        // loadMod also constructs PickColor, so an exception in that constructor fails this test
        // as well.
        assertEquals(PickColor.MOD_ID, Game.loadMod());
        try (final var lang = getClass().getResourceAsStream("/assets/pickcolor/lang/en_us.json")) {
            assertTrue(new String(lang.readAllBytes(), StandardCharsets.UTF_8).contains("\"screen.pickcolor.title\""));
        }
    }
}
