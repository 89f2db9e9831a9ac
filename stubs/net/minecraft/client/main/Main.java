// Stand-in for Minecraft's client main: the "client" entrypoints, then the game from standard input.
package net.minecraft.client.main;

import com.terraformersmc.modmenu.api.ModMenuApi;

import java.util.Scanner;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.*;

public class Main {
    public static void main(String[] args) throws Exception {
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)
            .forEach(ClientModInitializer::onInitializeClient);
        class_310 client = new class_310();
        ConfigBuilder screen = null;
        Scanner in = new Scanner(System.in);
        // Each input line stands for one game event in place of Minecraft's loop. Unknown words do
        // nothing, and quit or the end of input stops the loop.
        for (String line; in.hasNextLine() && !(line = in.nextLine()).equals("quit"); ) {
            String[] words = line.trim().split(" +");
            switch (words[0]) {
                case "join" -> client.field_1724 = new class_746();
                case "press", "release" -> KeyBindingHelper.KEYS.forEach(key -> key.setPressed(words[0].equals("press")));
                case "tick" -> ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
                case "render" -> new class_338().method_1805();
                case "disconnect" -> {
                    ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(new class_634(), client);
                    client.field_1724 = null;
                }
                case "config" -> {
                    screen = (ConfigBuilder) FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class)
                        .get(0).getModConfigScreenFactory().create(null);
                    System.out.println(screen.title + " " + screen.categories.keySet());
                    int number = 0;
                    for (var entry : screen.entries()) {
                        System.out.println(++number + ". " + entry);
                    }
                }
                case "set" -> screen.entries().get(Integer.parseInt(words[1]) - 1).set(words[2]);
                case "save" -> screen.save();
            }
        }
        // Reached only when input ends or says quit, so a killed process never fires the stopping
        // event.
        ClientLifecycleEvents.CLIENT_STOPPING.invoker().onClientStopping(client);
    }
}
