/*
 * Client-side naming screen and name-tag rewriting. openCreationGui reads the local player's
 * stored first and last name from the RP_NAME_DATA attachment and opens RpNameCreationScreen,
 * which sends the two entered values to the server as a SetRpNamePayload and then closes.
 * onRenderNameTag runs for each player name tag about to be drawn. It shows only the RP name, or
 * the account name plus the RP name for a local player in creative mode. It hides the tag entirely
 * when the target has no RP name or is not the entity under the crosshair within 10 blocks. The
 * attachment read here is filled on this client by the SyncRpNamePayload handler in Network.
 */
package com.example.rpnames;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderNameTagEvent;
import net.neoforged.neoforge.common.util.TriState;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = RpNamesMod.MODID, value = Dist.CLIENT)
public class ClientHandler {
    
    /**
     * Runs on the client thread from the OpenGuiPayload handler. Without a local player both
     * strings stay empty, so the screen opens in first-creation mode; a player whose name was
     * never synced gets the attachment's ("", "") default and is treated the same way.
     */
    public static void openCreationGui() {
        Player player = Minecraft.getInstance().player;
        String currentFirst = "";
        String currentLast = "";
        if (player != null) {
            var data = player.getData(RpNamesMod.RP_NAME_DATA);
            currentFirst = data.firstName();
            currentLast = data.lastName();
        }
        Minecraft.getInstance().setScreen(new RpNameCreationScreen(currentFirst, currentLast));
    }
    
    /**
     * The stored name is used only for the button label and the header line; the edit boxes start
     * empty and are not prefilled with it.
     */
    public static class RpNameCreationScreen extends Screen {
        private EditBox firstNameBox;
        private EditBox lastNameBox;
        private final String currentFirst;
        private final String currentLast;

        protected RpNameCreationScreen(String currentFirst, String currentLast) {
            super(Component.literal("Création de Personnage"));
            this.currentFirst = currentFirst;
            this.currentLast = currentLast;
        }

        @Override
        protected void init() {
            // Widgets are laid out from the screen centre: both 200-pixel boxes and the button
            // start at centerX - 100, so they are horizontally centred, stacked at centerY - 50,
            // centerY - 20 and centerY + 20.
            int centerX = this.width / 2;
            int centerY = this.height / 2;

            this.firstNameBox = new EditBox(this.font, centerX - 100, centerY - 50, 200, 20, Component.literal("Prénom"));
            this.firstNameBox.setHint(Component.literal("Prénom..."));
            this.addRenderableWidget(this.firstNameBox);

            this.lastNameBox = new EditBox(this.font, centerX - 100, centerY - 20, 200, 20, Component.literal("Nom"));
            this.lastNameBox.setHint(Component.literal("Nom..."));
            this.addRenderableWidget(this.lastNameBox);

            String buttonText = "Valider l'identité";
            // Both parts must be non-empty to count as an existing identity; with only one part
            // set, the first-time label is kept.
            if (!currentFirst.isEmpty() && !currentLast.isEmpty()) {
                buttonText = "Confirmer le changement d'identité";
            }

            this.addRenderableWidget(Button.builder(Component.literal(buttonText), button -> {
                String first = firstNameBox.getValue();
                String last = lastNameBox.getValue();
                // An empty field leaves the screen open and sends nothing; the server applies its
                // own length and character checks in Network.isValidName and ignores names that
                // fail them.
                if (!first.isEmpty() && !last.isEmpty()) {
                    PacketDistributor.sendToServer(new Network.SetRpNamePayload(first, last));
                    // Closing has to happen here because shouldCloseOnEsc returns false, so Escape
                    // does not dismiss the screen.
                    this.onClose();
                }
            }).bounds(centerX - 100, centerY + 20, 200, 20).build());
        }

        @Override
        public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
            this.renderBackground(guiGraphics, mouseX, mouseY, partialTick);
            super.render(guiGraphics, mouseX, mouseY, partialTick);
            
            int centerX = this.width / 2;
            int centerY = this.height / 2;
            // The texts are drawn after super.render so they sit on top of it, at fixed offsets
            // above the first box (centerY - 50): the greeting at -110, the instruction at -100
            // and the current name at -80, in white, gray and yellow.
            guiGraphics.drawCenteredString(this.font, "Bienvenue sur le serveur", centerX, centerY - 110, 0xFFFFFF);
            guiGraphics.drawCenteredString(this.font, "Veuillez choisir un Prénom et NOM RP", centerX, centerY - 100, 0xAAAAAA);
            
            if (!currentFirst.isEmpty() && !currentLast.isEmpty()) {
                guiGraphics.drawCenteredString(this.font, "Votre pseudo actuel : " + currentFirst + " " + currentLast, centerX, centerY - 80, 0xFFFF55);
            }
        }

        @Override
        public boolean shouldCloseOnEsc() {
            return false; // Force the player to set an RP name
        }
    }

    @SubscribeEvent
    public static void onRenderNameTag(RenderNameTagEvent event) {
        // Tags of non-player entities are left untouched.
        if (event.getEntity() instanceof Player targetPlayer) {
            Minecraft mc = Minecraft.getInstance();
            Player localPlayer = mc.player;
            // With no local player the tag is left as the event provides it.
            if (localPlayer == null) return;

            var data = targetPlayer.getData(RpNamesMod.RP_NAME_DATA);
            // getFullName always joins with a space, so an unset name ("", "") yields " "; the
            // trim below is what detects that case.
            String rpName = data.getFullName();

            // Captured before any replacement, so it holds the tag text the event arrived with.
            String originalName = event.getContent().getString();
            
            // Players in creative mode count as staff and always see both names
            boolean isStaff = localPlayer.getAbilities().instabuild;
            if (isStaff) {
                // §7 is the legacy gray formatting code, so the bracketed RP name follows the
                // plain name in gray; for a target with no RP name the brackets hold just a space.
                event.setContent(Component.literal(originalName + " §7(" + rpName + ")"));
                return;
            }

            boolean shouldHide = false;
            if (rpName.trim().isEmpty()) {
                // Player has no RP name, hide their username for everyone except staff
                shouldHide = true;
            } else {
                // Player has an RP name. Need to check proximity and view line to decide.
                boolean isLookingAt = false;
                // mc.hitResult is the client's current crosshair target; the cast is done only
                // after the type check confirms an entity hit.
                if (mc.hitResult != null && mc.hitResult.getType() == HitResult.Type.ENTITY) {
                    EntityHitResult entityHit = (EntityHitResult) mc.hitResult;
                    if (entityHit.getEntity() == targetPlayer) {
                        isLookingAt = true;
                    }
                }
                
                // Squared distances avoid a square root: a target 12 blocks away gives 144 > 100
                // and is hidden even when looked at, while one exactly 10 blocks away gives 100
                // and is shown.
                double distanceSqr = localPlayer.distanceToSqr(targetPlayer);
                double maxDistSqr = 10.0 * 10.0; // 10 blocks
                
                // Both conditions must pass to show the tag, so at most the single player under
                // the crosshair shows an RP name at a time.
                if (!isLookingAt || distanceSqr > maxDistSqr) {
                    shouldHide = true;
                }
            }

            // Blanking the content and denying rendering are both applied, so nothing of the tag
            // is drawn.
            if (shouldHide) {
                event.setContent(Component.literal(""));
                // Besides blanking the text, rendering is denied so nothing else of the tag is drawn.
                event.setCanRender(TriState.FALSE);
            } else {
                // A shown tag carries only the RP name, without the account name.
                event.setContent(Component.literal(rpName));
            }
        }
    }
}
