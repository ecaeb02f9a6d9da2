// Stand-in for the host (Minecraft 1.20.1, Forge, Brigadier, authlib): not part of the mod.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import java.util.OptionalInt;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.stats.ServerStatsCounter;
import net.minecraft.stats.Stat;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

public class ServerPlayer extends net.minecraft.world.entity.player.Player implements CommandSource {
    public ServerGamePacketListenerImpl f_8906_;
    private final MinecraftServer server;
    private final ServerStatsCounter stats;
    private GameType gameMode = GameType.SURVIVAL;
    private int permissionLevel;
    private int containerCounter;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, BlockPos.f_121853_, 0.0F, profile);
        this.server = server;
        this.stats = server.m_6846_().m_11239_(this);
        this.f_8906_ = new ServerGamePacketListenerImpl(server, new Connection(this), this);
    }

    @Override
    public MinecraftServer m_20194_() { return server; }

    public ServerStatsCounter m_8951_() { return stats; }

    @Override
    public void m_36222_(Stat<?> stat, int amount) { stats.m_13023_(this, stat, amount); }

    /**
     * Forge posts a cancelable game mode change event here, but this stub posts none.
     */
    public boolean m_143403_(GameType gameMode) {
        if (this.gameMode == gameMode) return false;
        this.gameMode = gameMode;
        return true;
    }

    @Override
    public boolean m_7500_() { return gameMode == GameType.CREATIVE; }

    /** The op level the server gives this player (0 for a plain player, up to 4). */
    public void setPermissionLevel(int permissionLevel) { this.permissionLevel = permissionLevel; }

    /**
     * This reads the level set through setPermissionLevel, while Minecraft derives it from the
     * server's operator list.
     */
    @Override
    public boolean m_20310_(int level) { return permissionLevel >= level; }

    /**
     * The message is kept here instead of being sent to a client.
     */
    @Override
    public void m_213846_(Component message) { shownMessages.add(message); }

    public CommandSourceStack m_20203_() { return new CommandSourceStack(this, server, permissionLevel, this); }

    public int nextContainerCounter() {
        containerCounter = containerCounter % 100 + 1;
        return containerCounter;
    }

    /**
     * A menu already open is replaced without being closed, where Minecraft closes it first.
     */
    public OptionalInt m_5893_(MenuProvider provider) {
        int id = nextContainerCounter();
        AbstractContainerMenu menu = provider.m_7208_(id, m_150109_(), this);
        if (menu == null) return OptionalInt.empty();
        f_36096_ = menu;
        MinecraftForge.EVENT_BUS.post(new PlayerContainerEvent.Open(this, menu));
        return OptionalInt.of(id);
    }

    /** The host's use-block flow in one tick: the click event, then a container opens or the held item is used. */
    public InteractionResult useItemOn(InteractionHand hand, BlockHitResult hit) {
        if (MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(this, hand, hit.m_82425_(), hit))) {
            return InteractionResult.PASS;
        }
        BlockEntity blockEntity = m_9236_().m_7702_(hit.m_82425_());
        // Only a RandomizableContainerBlockEntity opens a menu here, always a ChestMenu, while
        // Minecraft lets the block's use method decide.
        if (!m_6144_() && blockEntity instanceof RandomizableContainerBlockEntity container) {
            m_5893_(new SimpleMenuProvider((id, inventory, player) -> {
                container.m_59640_(player);
                return new ChestMenu(id);
            }, Component.m_237115_("container.chest")));
            return InteractionResult.CONSUME;
        }
        ItemStack stack = m_21120_(hand);
        return stack.m_41619_() ? InteractionResult.PASS : stack.m_41661_(new UseOnContext(this, hand, hit));
    }
}
