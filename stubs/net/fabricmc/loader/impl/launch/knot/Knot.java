// Stand-in for Fabric Loader's launcher (Knot): Fabric is not available here.
package net.fabricmc.loader.impl.launch.knot;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.fabricmc.api.ModInitializer;

/**
 * Starts the mods on the class path the way Fabric Loader does: reads each fabric.mod.json,
 * creates its {@code main} entrypoints and calls {@code onInitialize()}.
 */
public final class Knot {
    private static boolean started;

    public static void main(String[] args) throws IOException {
        start();
    }

    /** Starts every mod once; later calls do nothing. */
    public static synchronized void start() throws IOException {
        if (started) return;
        started = true;
        Enumeration<URL> mods = Knot.class.getClassLoader().getResources("fabric.mod.json");
        while (mods.hasMoreElements()) {
            JsonObject mod;
            try (InputStream in = mods.nextElement().openStream()) {
                mod = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            }
            for (Object entrypoint : entrypoints(mod, "main")) {
                ((ModInitializer) entrypoint).onInitialize();
            }
        }
    }

    private static Object[] entrypoints(JsonObject mod, String kind) {
        JsonObject all = mod.getAsJsonObject("entrypoints");
        JsonArray names = all == null || !all.has(kind) ? new JsonArray() : all.getAsJsonArray(kind);
        Object[] instances = new Object[names.size()];
        for (int i = 0; i < instances.length; i++) {
            JsonElement name = names.get(i);
            String className = name.isJsonObject() ? name.getAsJsonObject().get("value").getAsString() : name.getAsString();
            try {
                instances[i] = Class.forName(className).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create entrypoint " + className, e);
            }
        }
        return instances;
    }
}
