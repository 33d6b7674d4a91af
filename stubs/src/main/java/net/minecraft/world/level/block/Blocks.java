/*
 * Each block constant is put into a name map as it is created, and byName reads that map, dropping
 * every "minecraft:" in the name and throwing on unknown names; Minecraft's Blocks has no such
 * lookup.
 */
package net.minecraft.world.level.block;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.tags.FluidTags;

/** Stand-in for Minecraft's Blocks (stubs/): the few blocks a flat world and the mod need, by name. */
public final class Blocks {

    private static final Map<String, Block> BY_NAME = new HashMap<>();

    public static final Block AIR = add("air", false, null);
    public static final Block BEDROCK = add("bedrock", true, null);
    public static final Block DIRT = add("dirt", true, null);
    public static final Block GRASS_BLOCK = add("grass_block", true, null);
    public static final Block NETHERRACK = add("netherrack", true, null);
    public static final Block WATER = add("water", false, FluidTags.WATER);
    public static final Block LAVA = add("lava", false, FluidTags.LAVA);
    public static final Block FIRE = add("fire", false, null);
    public static final Block SOUL_FIRE = add("soul_fire", false, null);
    public static final Block MAGMA_BLOCK = add("magma_block", true, null);
    public static final Block CACTUS = add("cactus", true, null);
    public static final Block POWDER_SNOW = add("powder_snow", false, null);
    public static final Block CAMPFIRE = add("campfire", true, null);
    public static final Block SOUL_CAMPFIRE = add("soul_campfire", true, null);
    public static final Block SWEET_BERRY_BUSH = add("sweet_berry_bush", false, null);
    public static final Block WITHER_ROSE = add("wither_rose", false, null);
    public static final Block POINTED_DRIPSTONE = add("pointed_dripstone", true, null);

    private Blocks() {}

    private static Block add(String name, boolean solid, String fluid) {
        Block block = new Block(solid, fluid);
        BY_NAME.put(name, block);
        return block;
    }

    /** Looks a block up by its name, such as {@code grass_block}. */
    public static Block byName(String name) {
        Block block = BY_NAME.get(name.replace("minecraft:", ""));
        if (block == null) {
            throw new IllegalArgumentException("Unknown block: " + name);
        }
        return block;
    }
}
