// Stand-in for Fabric API's ClientLifecycleEvents.
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_310;

/**
 * Only CLIENT_STOPPING here; Fabric API also has CLIENT_STARTED.
 */
public interface ClientLifecycleEvents {
    Event<ClientStopping> CLIENT_STOPPING = new Event<>(listeners -> client ->
        listeners.forEach(listener -> listener.onClientStopping(client)));

    interface ClientStopping { void onClientStopping(class_310 client); }
}
