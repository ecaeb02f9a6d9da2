// Stand-in for the host (Minecraft 1.20.1, Forge, Brigadier, authlib): not part of the mod.
package net.minecraft.network;

import net.minecraft.server.level.ServerPlayer;

/** The link between the server and one player's client. */
public class Connection {
    private final ServerPlayer player;

    public Connection(ServerPlayer player) { this.player = player; }

    public ServerPlayer player() { return player; }
}
