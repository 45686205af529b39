// Stand-in for DeferredRegister.
package net.neoforged.neoforge.registries;

import java.util.*;
import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;

public record DeferredRegister<T>(Map<ResourceLocation, T> registry, String namespace, List<Runnable> bindings) {
    public static <T> DeferredRegister<T> create(Map<ResourceLocation, T> registry, String namespace) {
        return new DeferredRegister<>(registry, namespace, new ArrayList<>());
    }

    public <I extends T> Supplier<I> register(String name, Supplier<I> factory) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath(namespace, name);
        bindings.add(() -> registry.put(id, factory.get()));
        return () -> (I) Objects.requireNonNull(registry.get(id), "Not registered yet: " + id);
    }

    /**
     * Ignores bus and fills the map at once; NeoForge binds entries during its registry event.
     */
    public void register(IEventBus bus) { bindings.forEach(Runnable::run); }
}
