package net.minecraft.tags;

/** Stand-in for Minecraft's FluidTags (stubs/): fluid kinds by name. */
public final class FluidTags {

    /**
     * Plain strings here, unlike Minecraft, where fluid tags are TagKey values.
     */
    public static final String WATER = "water";
    public static final String LAVA = "lava";

    private FluidTags() {}
}
