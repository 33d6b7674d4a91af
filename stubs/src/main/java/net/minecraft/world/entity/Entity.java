package net.minecraft.world.entity;

/** Stand-in for Minecraft's Entity (stubs/): anything that can run a command in the world. */
public abstract class Entity {}
