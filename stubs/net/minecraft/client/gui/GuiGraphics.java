// Stand-in for GuiGraphics.
package net.minecraft.client.gui;

import java.util.*;

public class GuiGraphics {
    public final List<String> strings = new ArrayList<>();

    /**
     * Only records the text; nothing is drawn.
     */
    public void drawCenteredString(Font font, String text, int x, int y, int color) { strings.add(text); }
}
