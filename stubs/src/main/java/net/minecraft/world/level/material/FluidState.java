package net.minecraft.world.level.material;

/** Stand-in for Minecraft's FluidState (stubs/): the fluid a block holds, if any. */
public final class FluidState {

    private final String tag;

    public FluidState(String tag) {
        this.tag = tag;
    }

    public boolean isEmpty() { return tag == null; }
    public boolean is(String tag) { return tag.equals(this.tag); }
}
