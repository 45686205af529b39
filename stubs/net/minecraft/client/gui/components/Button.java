// Stand-in for Button; builder() gives the button itself.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public record Button(Component message, Consumer<Button> action) implements Consumer<GuiGraphics> {
    public static Button builder(Component message, Consumer<Button> action) { return new Button(message, action); }

    /**
     * Ignores position and size, which the real builder applies.
     */
    public Button bounds(int x, int y, int width, int height) { return this; }

    public Button build() { return this; }

    public void onPress() { action.accept(this); }

    // Renders the button.
    public void accept(GuiGraphics guiGraphics) {
        guiGraphics.drawCenteredString(null, message.getString(), 0, 0, 0xFFFFFF);
    }
}
