package net.minecraft.sounds;

/** Stand-in for Minecraft's SoundEvents (stubs/): sounds by name. */
public final class SoundEvents {

    /**
     * A plain string here, unlike Minecraft, where it is a sound event object.
     */
    public static final String ENDERMAN_TELEPORT = "entity.enderman.teleport";

    private SoundEvents() {}
}
