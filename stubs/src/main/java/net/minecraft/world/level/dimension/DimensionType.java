package net.minecraft.world.level.dimension;

/** Stand-in for Minecraft's DimensionType (stubs/): whether a dimension has a roof. */
public record DimensionType(boolean hasCeiling) {}
