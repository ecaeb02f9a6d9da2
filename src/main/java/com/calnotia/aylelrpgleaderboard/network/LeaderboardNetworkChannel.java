/*
 * Creates the mod's single SimpleChannel and registers its two packets. Both sides accept a peer
 * only if its protocol version equals this one exactly. registerPackets must run on both sides in
 * the same order, because ids come from the packetId counter: the request gets 0 and the sync gets
 * 1.
 */
package com.calnotia.aylelrpgleaderboard.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * Central channel registration. Each packet is a simple request/response pair.
 * <p>Id -> packet mapping:
 * <ol start="0">
 *   <li>{@link PacketClientToServerRequestLeaderboard} (C2S)</li>
 *   <li>{@link PacketServerToClientSyncLeaderboard} (S2C)</li>
 * </ol>
 */
public class LeaderboardNetworkChannel {

    /**
     * Changing this string makes peers that still use the old value incompatible.
     */
    private static final String PROTOCOL_VERSION = "3";
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
        new ResourceLocation("aylelrpgleaderboard", "main"), 
        () -> PROTOCOL_VERSION, 
        PROTOCOL_VERSION::equals, 
        PROTOCOL_VERSION::equals
    );
    
    private static int packetId = 0;

    public static void registerPackets() {
        CHANNEL.registerMessage(packetId++, PacketClientToServerRequestLeaderboard.class, PacketClientToServerRequestLeaderboard::encode, PacketClientToServerRequestLeaderboard::decode, PacketClientToServerRequestLeaderboard::handle);
        CHANNEL.registerMessage(packetId++, PacketServerToClientSyncLeaderboard.class, PacketServerToClientSyncLeaderboard::encode, PacketServerToClientSyncLeaderboard::decode, PacketServerToClientSyncLeaderboard::handle);
    }

    private LeaderboardNetworkChannel() {
    }
}
