// Stand-in for the host (Minecraft 1.20.1, Forge, Brigadier, authlib): not part of the mod.
package net.minecraft.commands.arguments;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Optional;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

/** A player name (online, else from the profile cache) or @a for every online player. */
public class GameProfileArgument implements ArgumentType<GameProfileArgument.Result> {

    public static GameProfileArgument m_94584_() { return new GameProfileArgument(); }

    public static Collection<GameProfile> m_94590_(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        return context.getArgument(name, Result.class).m_6474_(context.getSource());
    }

    @Override
    public Result parse(StringReader reader) throws CommandSyntaxException {
        // Only @a is accepted here; the game parses any player selector, such as @p, @s or @r,
        // along with its filters.
        if (reader.canRead() && reader.peek() == '@') {
            String selector = reader.readWord();
            if (!selector.equals("@a")) throw new CommandSyntaxException("Unknown selector type '" + selector + "'");
            return source -> {
                List<GameProfile> profiles = new ArrayList<>();
                for (ServerPlayer player : source.m_81377_().m_6846_().m_11314_()) profiles.add(player.m_36316_());
                if (profiles.isEmpty()) throw new CommandSyntaxException("No player was found");
                return profiles;
            };
        }
        String name = reader.readUnquotedString();
        return source -> {
            ServerPlayer online = source.m_81377_().m_6846_().m_11255_(name);
            if (online != null) return List.of(online.m_36316_());
            Optional<GameProfile> cached = source.m_81377_().m_129927_().m_10996_(name);
            return List.of(cached.orElseThrow(() -> new CommandSyntaxException("Unknown player: " + name)));
        };
    }

    @FunctionalInterface
    public interface Result {
        Collection<GameProfile> m_6474_(CommandSourceStack source) throws CommandSyntaxException;
    }
}
