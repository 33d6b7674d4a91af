package net.fabricmc.loader.api;

import java.nio.file.Path;

/** Stand-in for Fabric Loader (stubs/): where the game keeps its config files. */
public final class FabricLoader {

    private static final FabricLoader INSTANCE = new FabricLoader();

    private FabricLoader() {}

    public static FabricLoader getInstance() { return INSTANCE; }

    /** The {@code config} folder under the working directory, as on a server. */
    public Path getConfigDir() { return Path.of("config").toAbsolutePath(); }
}
