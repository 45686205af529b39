// Runs the mod on the stand-in host (stubs/): Alice on the client, Bob without one.
package com.example.rpnames;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.*;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.EntityHitResult;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;

public class Example {
    public static void main(String[] args) throws ReflectiveOperationException {
        // Loading with the client dist also registers subscriber classes whose annotation lists
        // that dist.
        ModLoader.load(Dist.CLIENT, RpNamesMod.class, ClientHandler.class);
        var server = new MinecraftServer();
        var client = Minecraft.getInstance();
        // Alice logs in through the client, so the screen rendered below is whatever her login
        // opened.
        var alice = server.login("Alice", true);
        var graphics = new GuiGraphics();
        // Renders into a GuiGraphics that only records strings, so the screen's text can be
        // printed.
        client.screen.render(graphics, 0, 0, 0);
        System.out.println("Alice's screen: " + graphics.strings);
        ((EditBox) client.screen.renderables.get(0)).insertText("Jean");
        ((EditBox) client.screen.renderables.get(1)).insertText("Dupont");
        ((Button) client.screen.renderables.get(2)).onPress();
        // Bob logs in after Alice has chosen a name, and only as a copy in Alice's client level.
        var bob = server.login("Bob", false);
        server.chat(alice, "Bonjour !");
        // The command has no leading slash, because the stub dispatcher matches on its first word.
        server.runCommand(new CommandSourceStack(alice), "me salue Bob");
        bob.chat.forEach(line -> System.out.println("Bob's chat: " + line.getString()));
        System.out.println("Tab list: " + alice.tabListName.getString() + ", " + bob.tabListName.getString());
        // Alice's client copy of Bob, looked up by the id it shares with the server.
        var seen = (Player) client.level.getEntity(bob.getId());
        // Bob stays at the origin, next to Alice, while she looks at him.
        client.hitResult = new EntityHitResult(seen);
        // Posts the name-tag event and prints its final content, as Alice would see it.
        System.out.println("Bob's name tag for Alice: '" + client.renderNameTag(seen).getContent().getString() + "'");
    }
}
