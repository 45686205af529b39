// Stand-in for EditBox.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;
import net.minecraft.client.gui.*;
import net.minecraft.network.chat.Component;

public class EditBox implements Consumer<GuiGraphics> {
    private Component hint;
    private String value = "";

    public EditBox(Font font, int x, int y, int width, int height, Component message) { }

    public void setHint(Component hint) { this.hint = hint; }

    public String getValue() { return value; }

    /**
     * Appends with no length limit or character filter, unlike the real EditBox.
     */
    public void insertText(String text) { value += text; }

    // Renders the box.
    public void accept(GuiGraphics guiGraphics) {
        guiGraphics.drawCenteredString(null, value.isEmpty() ? hint.getString() : value, 0, 0, 0xE0E0E0);
    }
}
