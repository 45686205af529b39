// Stand-in for NeoForge's mod loader.
package net.neoforged.fml;

import java.util.Arrays;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.*;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

public class ModLoader {
    public static void load(Dist dist, Class<?> modClass, Class<?>... subscribers) throws ReflectiveOperationException {
        IEventBus modBus = BusBuilder.builder().build();
        modClass.getConstructor(IEventBus.class).newInstance(modBus);
        for (Class<?> subscriber : subscribers) {
            // Subscribers come from the argument list rather than annotation scanning, and modid
            // is ignored.
            if (Arrays.asList(subscriber.getAnnotation(EventBusSubscriber.class).value()).contains(dist)) {
                NeoForge.EVENT_BUS.register(subscriber);
            }
        }
        modBus.post(new RegisterPayloadHandlersEvent());
    }
}
