// Stand-in for the host (Minecraft 1.20.1, Forge, Brigadier, authlib): not part of the mod.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class CommandSourceStack {
    private final CommandSource source;
    private final MinecraftServer server;
    private final int permissionLevel;
    private final Entity entity;

    public CommandSourceStack(CommandSource source, MinecraftServer server, int permissionLevel, Entity entity) {
        this.source = source;
        this.server = server;
        this.permissionLevel = permissionLevel;
        this.entity = entity;
    }

    public MinecraftServer m_81377_() { return server; }

    public boolean m_6761_(int level) { return permissionLevel >= level; }

    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (entity instanceof ServerPlayer player) return player;
        throw new CommandSyntaxException("A player is required to run this command here");
    }

    public void m_288197_(Supplier<Component> message, boolean broadcastToAdmins) {
        // broadcastToAdmins is ignored, while the game also tells operators when it is set.
        source.m_213846_(message.get());
    }

    public void m_81352_(Component message) {
        source.m_213846_(message.m_6881_().m_130940_(ChatFormatting.RED));
    }
}
