// Stand-in for NeoForge's registries.
package net.neoforged.neoforge.registries;

import java.util.*;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.attachment.AttachmentType;

public class NeoForgeRegistries {
    /**
     * A plain map, unlike NeoForge's Registry.
     */
    public static final Map<ResourceLocation, AttachmentType<?>> ATTACHMENT_TYPES = new HashMap<>();
}
