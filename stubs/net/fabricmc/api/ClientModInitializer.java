// Stand-in for Fabric Loader's ClientModInitializer: Fabric is not available here.
package net.fabricmc.api;

/** The `client` entrypoint of a mod, called once when the client starts. */
public interface ClientModInitializer {
    void onInitializeClient();
}
