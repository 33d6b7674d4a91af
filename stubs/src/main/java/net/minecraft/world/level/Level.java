package net.minecraft.world.level;

/** Stand-in for Minecraft's Level (stubs/): the dimension keys. */
public abstract class Level {

    /**
     * Plain strings here, unlike Minecraft, where these are ResourceKey values.
     */
    public static final String OVERWORLD = "minecraft:overworld";
    public static final String NETHER = "minecraft:the_nether";
}
