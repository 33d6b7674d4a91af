package net.minecraft.server.players;

import java.util.HashSet;
import java.util.Set;

/** Stand-in for Minecraft's PlayerList (stubs/): the server's operators. */
public final class PlayerList {

    private final Set<String> ops = new HashSet<>();

    public void op(String name) { ops.add(name); }
    public String[] getOpNames() { return ops.toArray(new String[0]); }
}
