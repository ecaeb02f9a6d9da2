// Stand-in for the host (Minecraft 1.20.1, Forge, Brigadier, authlib): not part of the mod.
package net.minecraft.server.players;

import com.mojang.authlib.GameProfile;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.ServerStatsCounter;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) { this.server = server; }

    public List<ServerPlayer> m_11314_() { return Collections.unmodifiableList(players); }

    public int m_11309_() { return players.size(); }

    public ServerPlayer m_11259_(UUID uuid) {
        for (ServerPlayer player : players) {
            if (player.m_20148_().equals(uuid)) return player;
        }
        return null;
    }

    public ServerPlayer m_11255_(String name) {
        for (ServerPlayer player : players) {
            if (player.m_36316_().getName().equalsIgnoreCase(name)) return player;
        }
        return null;
    }

    /** The player's stats, read from the world's stats/<uuid>.json when it exists. */
    public ServerStatsCounter m_11239_(Player player) {
        // A new counter is made on each call, while Minecraft keeps one per player UUID and hands
        // back the same one.
        File file = server.m_129843_(LevelResource.f_78175_).resolve(player.m_20148_() + ".json").toFile();
        return new ServerStatsCounter(server, file);
    }

    /** A player joins: into the overworld and the list, then the login event. */
    public ServerPlayer logIn(GameProfile profile) {
        ServerPlayer player = new ServerPlayer(server, server.m_129783_(), profile);
        players.add(player);
        server.m_129783_().m_7967_(player);
        server.m_129927_().m_10991_(profile);
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft != null && minecraft.f_91074_ == null) {
            minecraft.f_91074_ = player;
            minecraft.f_91073_ = server.m_129783_();
        }
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    /** A player leaves: the logout event, then the stats are saved and the player taken out. */
    public void m_11286_(ServerPlayer player) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        // Only stats are saved here, while Minecraft also writes the player's data file and
        // advancements.
        player.m_8951_().m_12818_();
        players.remove(player);
        server.m_129783_().removeEntity(player);
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft != null && minecraft.f_91074_ == player) {
            minecraft.f_91074_ = null;
            minecraft.f_91073_ = null;
            minecraft.m_91152_(null);
        }
    }

    public void m_11302_() {
        // Minecraft disconnects each player with a shutdown message instead of removing them
        // directly.
        for (ServerPlayer player : List.copyOf(players)) m_11286_(player);
    }
}
