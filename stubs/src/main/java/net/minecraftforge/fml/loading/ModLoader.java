// Stand-in for the host (Minecraft 1.20.1, Forge, Brigadier, authlib): not part of the mod.
package net.minecraftforge.fml.loading;

import com.mojang.logging.LogUtils;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Constructor;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystemNotFoundException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.server.Bootstrap;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.InterModEnqueueEvent;
import net.minecraftforge.fml.event.lifecycle.InterModProcessEvent;
import net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.forgespi.language.IModFileInfo;
import net.minecraftforge.forgespi.language.IModInfo;
import net.minecraftforge.registries.RegisterEvent;
import org.apache.maven.artifact.versioning.ArtifactVersion;
import org.apache.maven.artifact.versioning.DefaultArtifactVersion;
import org.slf4j.Logger;

/**
 * Loads the mods found on the class path as Forge does: reads each META-INF/mods.toml, constructs
 * the @Mod class on a new mod bus, registers the @Mod.EventBusSubscriber classes for the running
 * dist, fills the registries and posts the setup events. Done once per process.
 */
public final class ModLoader {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static Dist bootedDist;
    private static String activeModId = "minecraft";
    private static final List<ModContainer> LOADED = new ArrayList<>();

    private record ModFile(Path root) implements IModFileInfo, net.minecraftforge.forgespi.locating.IModFile {
        @Override
        public net.minecraftforge.forgespi.locating.IModFile getFile() { return this; }

        @Override
        public Path findResource(String... pathName) { return root.resolve(String.join("/", pathName)); }
    }

    private record ModInfo(String modId, String displayName, ArtifactVersion version) implements IModInfo {
        @Override
        public String getModId() { return modId; }

        @Override
        public String getDisplayName() { return displayName; }

        @Override
        public ArtifactVersion getVersion() { return version; }
    }

    private ModLoader() {}

    /** The mod whose listeners run now (the sender of IMC messages). */
    public static String activeModId() { return activeModId; }

    /** Boots the game as the given dist with its game folder (config in gameDir/config). */
    public static synchronized void boot(Dist dist, Path gameDir) {
        FMLPaths.loadAbsolutePaths(gameDir);
        if (bootedDist != null) {
            if (bootedDist != dist) throw new IllegalStateException("Already booted as " + bootedDist);
            return;
        }
        bootedDist = dist;
        FMLEnvironment.dist = dist;
        Bootstrap.m_135870_();
        if (dist.isClient()) Minecraft.create();
        try {
            for (URL url : Collections.list(ModLoader.class.getClassLoader().getResources("META-INF/mods.toml"))) {
                load(rootOf(url), dist);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (Registry<?> registry : BuiltInRegistries.REGISTRIES) {
            forEachMod(container -> new RegisterEvent((MappedRegistry<?>) registry));
        }
        Language.m_128114_(Language.loadFromMods(Language.DEFAULT));
        forEachMod(container -> new EntityAttributeCreationEvent());
        dispatch(FMLCommonSetupEvent::new);
        if (dist.isClient()) {
            Map<EntityType<?>, EntityRendererProvider<?>> providers = new LinkedHashMap<>();
            forEachMod(container -> {
                EntityRenderersEvent.RegisterRenderers event = new EntityRenderersEvent.RegisterRenderers();
                container.getEventBus().post(event);
                providers.putAll(event.getProviders());
                return null;
            });
            Minecraft.m_91087_().m_91290_().createRenderers(providers);
            dispatch(FMLClientSetupEvent::new);
        }
        dispatch(InterModEnqueueEvent::new);
        for (ModContainer container : LOADED) {
            activeModId = container.getModId();
            InterModProcessEvent event = new InterModProcessEvent(container.getModId());
            container.getEventBus().post(event);
            event.runEnqueuedWork();
        }
        activeModId = "minecraft";
    }

    private static Path rootOf(URL url) throws IOException {
        try {
            URI uri = url.toURI();
            if ("jar".equals(uri.getScheme())) {
                try {
                    return FileSystems.getFileSystem(uri).getPath("/");
                } catch (FileSystemNotFoundException e) {
                    return FileSystems.newFileSystem(uri, Map.of()).getPath("/");
                }
            }
            return Path.of(uri).getParent().getParent();
        } catch (URISyntaxException e) {
            throw new IOException(e);
        }
    }

    /** Reads [[mods]] entries (modId, version, displayName), then constructs and subscribes each mod. */
    private static void load(Path root, Dist dist) throws IOException {
        List<Map<String, String>> entries = new ArrayList<>();
        Map<String, String> current = null;
        // Unlike Forge, which parses mods.toml as TOML, lines are read one by one here: only key =
        // value lines under [[mods]] count, only double quotes are stripped, and a comment after
        // an unquoted value stays part of it.
        for (String raw : Files.readAllLines(root.resolve("META-INF/mods.toml"))) {
            String line = raw.strip();
            if (line.startsWith("[[")) {
                current = line.equals("[[mods]]") ? new HashMap<>() : null;
                if (current != null) entries.add(current);
            } else if (current != null && line.contains("=") && !line.startsWith("#")) {
                String key = line.substring(0, line.indexOf('=')).strip();
                String value = line.substring(line.indexOf('=') + 1).strip();
                if (value.startsWith("\"") && value.lastIndexOf('"') > 0) value = value.substring(1, value.lastIndexOf('"'));
                current.put(key, value);
            }
        }
        List<Class<?>> classes = scanClasses(root);
        for (Map<String, String> entry : entries) {
            String modId = entry.get("modId");
            ModInfo info = new ModInfo(modId, entry.getOrDefault("displayName", modId),
                    new DefaultArtifactVersion(entry.getOrDefault("version", "0.0NONE")));
            EventBus bus = new EventBus();
            ModContainer container = new ModContainer(info, bus);
            ModList.get().add(container, new ModFile(root));
            LOADED.add(container);
            activeModId = modId;
            FMLJavaModLoadingContext.set(new FMLJavaModLoadingContext(bus));
            for (Class<?> clazz : classes) {
                Mod mod = clazz.getAnnotation(Mod.class);
                if (mod != null && mod.value().equals(modId)) container.setMod(construct(clazz));
            }
            FMLJavaModLoadingContext.set(null);
            for (Class<?> clazz : classes) {
                Mod.EventBusSubscriber sub = clazz.getAnnotation(Mod.EventBusSubscriber.class);
                if (sub == null || !(sub.modid().isEmpty() || sub.modid().equals(modId))) continue;
                if (!Arrays.asList(sub.value()).contains(dist)) continue;
                (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? bus : MinecraftForge.EVENT_BUS).register(clazz);
            }
            LOGGER.info("Loaded mod {} {}", modId, info.getVersion());
        }
    }

    private static Object construct(Class<?> clazz) {
        try {
            Constructor<?> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Failed to create mod instance of " + clazz, e);
        }
    }

    private static List<Class<?>> scanClasses(Path root) throws IOException {
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                String name = root.relativize(file).toString().replace('\\', '/');
                // Unlike Forge, which reads annotations from class bytes, each class file under
                // the root is loaded here, without being initialised; files whose names contain a
                // hyphen, and classes that fail to load, are skipped.
                if (!name.endsWith(".class") || name.contains("-")) continue;
                try {
                    classes.add(Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false, ModLoader.class.getClassLoader()));
                } catch (ClassNotFoundException | LinkageError e) {
                    LOGGER.debug("Skipped {}", name, e);
                }
            }
        }
        return classes;
    }

    private interface EventFactory {
        Event make(ModContainer container);
    }

    private static void forEachMod(EventFactory factory) {
        for (ModContainer container : LOADED) {
            activeModId = container.getModId();
            Event event = factory.make(container);
            if (event != null) container.getEventBus().post(event);
        }
    }

    /**
     * Unlike Forge, which hands a parallel event to all mods at once on worker threads and runs
     * every mod's enqueued work afterwards on the main thread, each mod here gets the event in
     * turn on this thread, and its enqueued work runs right after its own listeners.
     */
    private static void dispatch(Supplier<? extends ParallelDispatchEvent> factory) {
        for (ModContainer container : LOADED) {
            activeModId = container.getModId();
            ParallelDispatchEvent event = factory.get();
            container.getEventBus().post(event);
            event.runEnqueuedWork();
        }
    }
}
