// 代替 Minecraft 的 ResourceLocation（stand-in）：命名空间加路径，可作映射键。
package net.minecraft.resources;

public record ResourceLocation(String namespace, String path) {

    /**
     * Invalid characters are not rejected, unlike in the game.
     */
    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) {
        return new ResourceLocation(namespace, path);
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
