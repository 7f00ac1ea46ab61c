package me.kall.pickcolor;

import net.neoforged.fml.common.Mod;

/**
 * NeoForge 模组主类。
 * <p>
 * 该模组提供颜色拾取功能。
 * 核心功能通过其他类实现，例如 {@link PickScreen} 负责颜色选择界面。
 * </p>
 */
@Mod(PickColor.MOD_ID)
public final class PickColor {

    /**
     * Namespace for this mod's resources, including the generated color wheel texture names.
     */
    public static final String MOD_ID = "pickcolor";

}
