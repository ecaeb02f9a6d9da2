// Stand-in for the host (Minecraft 1.20.1, Forge, Brigadier, authlib): not part of the mod.
package com.mojang.brigadier.exceptions;

/** A command line that cannot be parsed or run. */
public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message, null, false, false);
    }
}
