// Stand-in for Screen.
package net.minecraft.client.gui.screens;

import java.util.*;
import java.util.function.Consumer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.*;
import net.minecraft.network.chat.Component;

public class Screen {
    public final Component title;
    public final List<Consumer<GuiGraphics>> renderables = new ArrayList<>();
    public int width, height;
    protected Font font = new Font();

    protected Screen(Component title) { this.title = title; }

    public void init(int width, int height) {
        this.width = width;
        this.height = height;
        init();
    }

    protected void init() { }

    protected <T extends Consumer<GuiGraphics>> T addRenderableWidget(T widget) {
        renderables.add(widget);
        return widget;
    }

    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        renderables.forEach(widget -> widget.accept(guiGraphics));
    }

    public void renderBackground(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) { }

    /**
     * Takes only the key code and returns nothing; the real method also takes scan code and
     * modifiers and returns a boolean.
     */
    public void keyPressed(int keyCode) {
        if (keyCode == 256 && shouldCloseOnEsc()) { // Escape
            onClose();
        }
    }

    public boolean shouldCloseOnEsc() { return true; }

    public void onClose() { Minecraft.getInstance().setScreen(null); }
}
