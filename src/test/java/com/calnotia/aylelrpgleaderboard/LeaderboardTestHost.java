package com.calnotia.aylelrpgleaderboard;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.InterModComms;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.fml.loading.ModLoader;

/** Boots the mod once per test run on the client dist (integrated server), as the game does. */
public final class LeaderboardTestHost {

    private LeaderboardTestHost() {
    }

    /** What another mod's damage attribution hook answers; null hands the hit to vanilla attribution. */
    public static volatile BiFunction<DamageSource, LivingEntity, Object[]> attribution = (source, victim) -> null;
    /** The spell classes another mod declares, as {id, name} pairs. */
    public static volatile List<String[]> spellClasses = List.of();

    private static boolean booted;

    /** Boots once; another mod's IMC messages are queued first, as a mod loaded alongside would. */
    public static synchronized void boot() {
        if (booted) return;
        booted = true;
        InterModComms.sendTo("testmod", "aylelrpgleaderboard", "damage_source_attribution",
                () -> (BiFunction<DamageSource, LivingEntity, Object[]>) (s, v) -> attribution.apply(s, v));
        InterModComms.sendTo("testmod", "aylelrpgleaderboard", "spell_damage_classes",
                () -> (Supplier<List<String[]>>) () -> spellClasses);
        ModLoader.boot(Dist.CLIENT, newFolder());
    }

    /** A new server folder (config/ and world/ inside), made the game folder. */
    public static Path newFolder() {
        try {
            Path folder = Files.createTempDirectory("aylelrpgleaderboard");
            FMLPaths.loadAbsolutePaths(folder);
            return folder;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Starts a server on that folder; the folder becomes the game folder. */
    public static MinecraftServer start(Path folder) {
        boot();
        FMLPaths.loadAbsolutePaths(folder);
        MinecraftServer server = new MinecraftServer(folder);
        server.start();
        return server;
    }

    /** Writes the mod's config file in the server folder. */
    public static void config(Path folder, String json) {
        write(folder.resolve("config/aylelrpgleaderboard/leaderboard_config.json"), json);
    }

    /** Writes world/stats/<uuid>.json in vanilla's layout from its stat types ("\"minecraft:custom\":{...}"). */
    public static void stats(Path folder, Object uuid, String statTypes) {
        write(folder.resolve("world/stats/" + uuid + ".json"), "{\"stats\":{" + statTypes + "},\"DataVersion\":3465}");
    }

    public static void write(Path file, String text) {
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, text);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The open screen, drawn once with the mouse at (mouseX, mouseY). */
    public static GuiGraphics render(int mouseX, int mouseY) {
        GuiGraphics graphics = new GuiGraphics();
        Minecraft.m_91087_().f_91080_.m_88315_(graphics, mouseX, mouseY, 0.0F);
        return graphics;
    }

    /** The first text drawn that contains the fragment. */
    public static GuiGraphics.Text drawn(GuiGraphics graphics, String fragment) {
        return graphics.texts.stream().filter(t -> t.text().contains(fragment)).findFirst()
                .orElseThrow(() -> new AssertionError("'" + fragment + "' not drawn in " + graphics.texts));
    }

    /** Clicks where the label was last drawn (the nth time it was drawn whole, counting from 0). */
    public static boolean click(String label, int nth) {
        GuiGraphics.Text text = render(0, 0).texts.stream().filter(t -> t.text().equals(label)).skip(nth)
                .findFirst().orElseThrow(() -> new AssertionError("'" + label + "' not drawn"));
        return Minecraft.m_91087_().f_91080_.m_6375_(text.x() + 1, text.y() + 1, 0);
    }

    public static boolean click(String label) {
        return click(label, 0);
    }
}
