// Stand-in for Fabric Loader's launcher (Knot): Fabric is not available here.
package net.fabricmc.loader.impl.launch.knot;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.CodeSource;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.llamalad7.mixinextras.MixinExtrasBootstrap;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/**
 * Starts the mods on the class path the way Fabric Loader does. As a Java agent ({@code premain}) it first
 * has the mixin configs of each fabric.mod.json applied by the Mixin library as classes load; then
 * {@link #start()} creates the {@code main} entrypoints and calls {@code onInitialize()}, then the
 * {@code client} entrypoints and calls {@code onInitializeClient()}. Client and server share this process.
 */
public final class Knot {
    private static final Logger LOGGER = LoggerFactory.getLogger("FabricLoader");
    private static boolean mixinsReady;
    private static boolean started;

    public static void main(String[] args) throws IOException {
        start();
    }

    public static void premain(String args, Instrumentation instrumentation) throws Exception {
        System.setProperty("mixin.service", MixinServiceKnot.class.getName());
        MixinBootstrap.init();
        for (JsonObject mod : mods()) {
            for (JsonElement config : array(mod, "mixins")) {
                Mixins.addConfiguration(config.isJsonObject() ? config.getAsJsonObject().get("config").getAsString() : config.getAsString());
            }
        }
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        IMixinTransformer transformer = MixinServiceKnot.createTransformer();
        MixinExtrasBootstrap.init();
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                if (name == null || redefined != null || !isGameClass(domain)) return null;
                String className = name.replace('/', '.');
                try {
                    return transformer.transformClassBytes(className, className, bytes);
                } catch (Throwable e) {
                    // The JVM would drop this and load the class untransformed; the game crashes instead.
                    e.printStackTrace();
                    Runtime.getRuntime().halt(1);
                    return null;
                }
            }
        });
        mixinsReady = true;
    }

    /** The game and its mods stand beside the launcher; the libraries are left alone. */
    private static boolean isGameClass(ProtectionDomain domain) {
        CodeSource source = domain == null ? null : domain.getCodeSource();
        return source != null && source.getLocation().equals(Knot.class.getProtectionDomain().getCodeSource().getLocation());
    }

    /** Starts every mod once; later calls do nothing. */
    public static synchronized void start() throws IOException {
        if (started) return;
        if (!mixinsReady) throw new IllegalStateException("Start the JVM with -javaagent set to the Knot agent, so that the mixins apply");
        started = true;
        List<JsonObject> mods = mods();
        for (JsonObject mod : mods) {
            for (Object entrypoint : entrypoints(mod, "main")) ((ModInitializer) entrypoint).onInitialize();
        }
        for (JsonObject mod : mods) {
            for (Object entrypoint : entrypoints(mod, "client")) ((ClientModInitializer) entrypoint).onInitializeClient();
        }
    }

    private static List<JsonObject> mods() throws IOException {
        List<JsonObject> mods = new ArrayList<>();
        for (URL url : Collections.list(Knot.class.getClassLoader().getResources("fabric.mod.json"))) {
            try (InputStream in = url.openStream()) {
                mods.add(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
            }
        }
        return mods;
    }

    private static JsonArray array(JsonObject object, String name) {
        return object != null && object.has(name) ? object.getAsJsonArray(name) : new JsonArray();
    }

    private static List<Object> entrypoints(JsonObject mod, String kind) {
        List<Object> instances = new ArrayList<>();
        for (JsonElement name : array(mod.getAsJsonObject("entrypoints"), kind)) {
            String className = name.isJsonObject() ? name.getAsJsonObject().get("value").getAsString() : name.getAsString();
            LOGGER.info("Starting the {} entrypoint {}", kind, className);
            try {
                instances.add(Class.forName(className).getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create entrypoint " + className, e);
            }
        }
        return instances;
    }
}
