// Stand-in for Fabric Loader's ModInitializer: Fabric is not available here.
package net.fabricmc.api;

/** The `main` entrypoint of a mod, called once when the game starts. */
public interface ModInitializer {
    void onInitialize();
}
