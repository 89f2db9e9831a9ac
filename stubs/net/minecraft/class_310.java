// Stand-in for Minecraft's MinecraftClient (class_310): the player, while one is in a world.
package net.minecraft;

public class class_310 {
    public class_746 field_1724;
}
