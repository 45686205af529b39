/*
 * JUnit tests that load the mod once onto the stub host and check its behaviour end to end. Before
 * each test a new MinecraftServer starts and logs Alice in through the single shared Minecraft
 * client; other players log in with viaClient false. The helpers do three things: they fill and
 * press the name screen's widgets by position, they post the serverbound name payload directly,
 * and they read names from attachments on either the server player or the client's separate copy
 * of it. The client object is never recreated, so each test depends on Alice's login replacing the
 * client's connection, level and player.
 */
package com.example.rpnames;

import static org.junit.jupiter.api.Assertions.*;

import java.util.*;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.*;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.EntityHitResult;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.common.util.TriState;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import org.junit.jupiter.api.*;

class RpNamesModTest {
    /**
     * One client singleton is shared by every test. A client login rebuilds its level and player,
     * but screen and hitResult keep whatever an earlier test left unless something replaces them.
     */
    private final Minecraft mc = Minecraft.getInstance();
    private MinecraftServer server;
    private ServerPlayer alice;

    @BeforeAll
    static void load() throws ReflectiveOperationException {
        ModLoader.load(Dist.CLIENT, RpNamesMod.class, ClientHandler.class);
    }

    @BeforeEach
    void start() {
        server = new MinecraftServer();
        alice = server.login("Alice", true);
    }

    /**
     * Widgets are taken by index in the order the screen added them: first name, last name, then
     * the confirm button. insertText appends, so text from earlier calls stays in the boxes.
     */
    private void submit(String first, String last) {
        ((EditBox) mc.screen.renderables.get(0)).insertText(first);
        ((EditBox) mc.screen.renderables.get(1)).insertText(last);
        ((Button) mc.screen.renderables.get(2)).onPress();
    }

    private List<String> screenText() {
        // The stub GuiGraphics only records strings, so this list is the text each widget and the
        // screen draw, in drawing order.
        GuiGraphics graphics = new GuiGraphics();
        mc.screen.render(graphics, 0, 0, 0);
        return graphics.strings;
    }

    /**
     * Posts the payload as if it came from the given player, bypassing the screen so that only the
     * server-side handling decides the result.
     */
    private static void send(ServerPlayer from, String first, String last) {
        PayloadRegistrar.send(new Network.SetRpNamePayload(first, last), PacketFlow.SERVERBOUND, from);
    }

    /**
     * Gives the command's result, or 0 when a CommandEvent listener cancels it. A null player
     * makes a source with no entity.
     */
    private int run(ServerPlayer player, String command) { return server.runCommand(new CommandSourceStack(player), command); }

    /**
     * The client keeps its own Player for each id, with its own attachments, so reading a name
     * here checks what reached the client.
     */
    private Player clientCopy(ServerPlayer player) { return (Player) mc.level.getEntity(player.getId()); }

    /**
     * The tag starts as the plain username and this returns the content after every
     * RenderNameTagEvent listener has run.
     */
    private String nameTag(Player target) { return mc.renderNameTag(target).getContent().getString(); }

    /**
     * getData stores and returns the default on first read, so an unnamed player reads as the
     * default's full name.
     */
    private static String name(Player player) { return player.getData(RpNamesMod.RP_NAME_DATA).getFullName(); }

    private static Component last(List<Component> chat) { return chat.get(chat.size() - 1); }

    @Test
    void loadRegistersAttachmentPayloadsAndCommand() {
        // The default attachment value is an empty first and last name.
        assertEquals(new RpNamesMod.RpNameData("", ""), RpNamesMod.RP_NAME_DATA.get().defaultValue.get());
        // Clients may send only the set-name payload. The client side accepts that type plus the
        // open-screen and sync payloads.
        assertEquals(Set.of(Network.SetRpNamePayload.TYPE.id()), PayloadRegistrar.TO_SERVER.keySet());
        assertEquals(Set.of(Network.SetRpNamePayload.TYPE.id(), Network.OpenGuiPayload.TYPE.id(),
                Network.SyncRpNamePayload.TYPE.id()), PayloadRegistrar.TO_CLIENT.keySet());
        PayloadRegistrar.TO_CLIENT.values().forEach(registration -> assertEquals("1", registration.version()));
        // A source without a player makes rpname return 0.
        assertEquals(0, run(null, "rpname"));
    }

    @Test
    void firstLoginOpensScreenThatEscapeLeavesOpen() {
        // Alice's login in start() must already have opened the creation screen.
        var screen = assertInstanceOf(ClientHandler.RpNameCreationScreen.class, mc.screen);
        assertEquals("Création de Personnage", screen.title.getString());
        // Both boxes are empty, so they draw their hints. The last two lines are drawn by the
        // screen after its widgets.
        assertEquals(List.of("Prénom...", "Nom...", "Valider l'identité", "Bienvenue sur le serveur",
                "Veuillez choisir un Prénom et NOM RP"), screenText());
        // 256 is the Escape key code. The screen stays open, so it does not close on Escape.
        screen.keyPressed(256);
        assertSame(screen, mc.screen);
    }

    @Test
    void submittingTheScreenNamesThePlayer() {
        // The first press sends Jean with an empty last name, which is refused and keeps the
        // screen open. The boxes then hold Jean and Dupont, so the second press sends both and
        // closes it.
        submit("Jean", "");
        assertNotNull(mc.screen);
        // A player without a name reads as a single space, the full name of the empty default.
        assertEquals(" ", name(alice));
        submit("", "Dupont");
        assertNull(mc.screen);
        assertEquals("Jean Dupont", name(alice));
        // The client's own copy of Alice carries the same name.
        assertEquals("Jean Dupont", name(mc.player));
    }

    @Test
    void serverRejectsInvalidNames() {
        // Refused in turn: an empty first name, a 33-character last name, and a name containing a
        // newline.
        send(alice, "", "Dupont");
        send(alice, "Jean", "x".repeat(33));
        send(alice, "Je\nan", "Dupont");
        assertEquals(" ", name(alice));
        // Exactly 32 characters is accepted, so 32 is the largest length that passes.
        send(alice, "Jean", "x".repeat(32));
        assertEquals("Jean " + "x".repeat(32), name(alice));
    }

    @Test
    void rpnameReopensScreenWithCurrentName() {
        submit("Jean", "Dupont");
        // For a named player rpname returns 1 and reopens the screen in its change mode, showing
        // the current name.
        assertEquals(1, run(alice, "rpname"));
        assertTrue(screenText().containsAll(List.of("Confirmer le changement d'identité", "Votre pseudo actuel : Jean Dupont")));
        mc.setScreen(null);
        // After the screen is closed, a source without a player returns 0 and no screen opens.
        assertEquals(0, run(null, "rpname"));
        assertNull(mc.screen);
    }

    @Test
    void namedLoginReachesOthersAndNewcomerGetsNames() {
        ServerPlayer bob = server.login("Bob", false);
        send(bob, "Bob", "Martin");
        server.logout(bob);
        // Bob's new client copy starts with no attachments, so his restored name has to be sent to
        // the client when he logs in.
        bob = server.login("Bob", false);
        assertEquals("Bob Martin", name(clientCopy(bob)));
        server.logout(alice);
        // Alice's client login rebuilds the whole client level, so Bob's copy is new again and
        // must get his name during her login.
        server.login("Alice", true);
        assertEquals("Bob Martin", name(clientCopy(bob)));
    }

    @Test
    void chatOfNamedPlayerIsResentUnderRpName() {
        submit("Jean", "Dupont");
        server.chat(alice, "bonjour");
        // Named chat is resent as name, colon and message, with the name gold and the rest gray,
        // instead of the host's bracketed line.
        assertEquals("Jean Dupont: bonjour", last(alice.chat).getString());
        assertEquals(ChatFormatting.GOLD, last(alice.chat).siblings.get(0).style);
        assertEquals(ChatFormatting.GRAY, last(alice.chat).siblings.get(1).style);
        server.chat(server.login("Bob", false), "salut");
        // Bob has no name, so his chat keeps the host's "<name> message" format.
        assertEquals("<Bob> salut", last(alice.chat).getString());
    }

    @Test
    void meOfNamedPlayerUsesRpName() {
        submit("Jean", "Dupont");
        run(alice, "me waves");
        // The /me line of a named player uses the RP name.
        assertEquals("* Jean Dupont waves", last(alice.chat).getString());
        // Empty text and an unnamed sender are expected to throw IllegalArgumentException, which
        // the stub dispatcher raises for a command it does not know.
        assertThrows(IllegalArgumentException.class, () -> run(alice, "me"));
        assertThrows(IllegalArgumentException.class, () -> run(server.login("Bob", false), "me waves"));
    }

    @Test
    void tabListShowsRpNameFromTheMomentItIsChosen() {
        assertEquals("Alice", alice.tabListName.getString());
        submit("Jean", "Dupont");
        // The tab list changes as soon as the name is chosen, without a relogin.
        assertEquals("Jean Dupont", alice.tabListName.getString());
    }

    @Test
    void nameTagShowsRpNameOnlyWhenLookedAtWithinTenBlocks() {
        ServerPlayer bob = server.login("Bob", false);
        send(bob, "Bob", "Martin");
        Player named = clientCopy(bob);
        Player unnamed = clientCopy(server.login("Carl", false));
        // No test before this sets hitResult, so nothing is looked at and the tag text is empty.
        assertEquals("", nameTag(named));
        mc.hitResult = new EntityHitResult(named);
        named.x = 6;
        named.z = 8;
        // Alice's client player is at the origin, so Bob at (6, 0, 8) is exactly 10 blocks away
        // (36 + 64 = 100 squared) and still shows the name.
        assertEquals("Bob Martin", nameTag(named));
        named.x = 12;
        // At (12, 0, 8) the squared distance is 208, about 14.4 blocks, so the tag is empty.
        assertEquals("", nameTag(named));
        mc.hitResult = new EntityHitResult(unnamed);
        // An unnamed player's tag is hidden outright with canRender FALSE, besides having empty
        // text.
        assertEquals(TriState.FALSE, mc.renderNameTag(unnamed).canRender);
        assertEquals("", nameTag(unnamed));
        mc.player.getAbilities().instabuild = true;
        // hitResult still points at Carl and Bob is still 14.4 blocks away. With instabuild set,
        // neither the look nor the distance check applies, and the tag shows the username, a §
        // formatting code, then the RP name in brackets.
        assertEquals("Bob §7(Bob Martin)", nameTag(named));
    }

    @Test
    void nameSurvivesLogoutAndDeath() {
        submit("Jean", "Dupont");
        server.logout(alice);
        // Logout keeps only codec-backed attachments, and respawn copies only copyOnDeath ones
        // before posting the clone event, so the name must get through both.
        assertEquals("Jean Dupont", name(server.respawn(server.login("Alice", true))));
    }
}
