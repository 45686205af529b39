// Stand-in for RenderNameTagEvent.
package net.neoforged.neoforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.neoforged.bus.api.Event;

public class RenderNameTagEvent extends Event {
    private final Entity entity;
    private final PoseStack poseStack;
    private Component content;

    public RenderNameTagEvent(Entity entity, Component content, PoseStack poseStack) {
        this.entity = entity;
        this.content = content;
        this.poseStack = poseStack;
    }

    public Entity getEntity() { return entity; }

    public Component getContent() { return content; }

    public void setContent(Component content) { this.content = content; }

    public PoseStack getPoseStack() { return poseStack; }
}
