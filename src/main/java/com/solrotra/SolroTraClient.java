/*
 * Hides or shows the chat on a rebindable key, and keeps that choice across sessions when
 * configured. onInitializeClient sets the static chatVisible from the config, registers the key,
 * and hooks a tick handler that either follows the held key or flips visibility per press, always
 * through setChatVisible. ChatHudMixin reads chatVisible on each chat render. On disconnect and on
 * client shutdown, persistSessionState saves chatVisible when rememberLastState is on.
 */
package com.solrotra;

import com.solrotra.config.SolroTraConfig;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SolroTraClient implements ClientModInitializer {
    
    public static final String MOD_ID = "solrotra";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    
    /**
     * This is shared state: it is written only in onInitializeClient and setChatVisible, and it is
     * read by ChatHudMixin.
     */
    public static boolean chatVisible = true;
    private static final class_304.class_11900 CATEGORY = class_304.class_11900.method_74698(
        class_2960.method_60655("solrotra", "main"));
    public static class_304 toggleChatKey;
    
    @Override
    public void onInitializeClient() {
        LOGGER.info("Chat Keybind mod initializing...");
        
        SolroTraConfig config = SolroTraConfig.getInstance();
        chatVisible = getInitialVisibility(config);
        
        // Register keybind - uses C key (67), rebindable in game
        // Uses the mod's own "solrotra:main" category in the controls screen
        toggleChatKey = KeyBindingHelper.registerKeyBinding(new class_304(
            "key.solrotra.toggle_chat",
            class_3675.class_307.field_1668,
            67,
            CATEGORY
        ));
        
        // Listen for key presses
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            SolroTraConfig cfg = SolroTraConfig.getInstance();
            
            if (cfg.toggleMode == SolroTraConfig.ToggleMode.HOLD) {
                // Hold mode: chat visible while key is held
                boolean shouldShow = toggleChatKey.method_1434();
                // Comparing first means the setter runs only on a change between held and
                // released; hold mode passes false, so no message is shown.
                if (chatVisible != shouldShow) {
                    setChatVisible(client, shouldShow, false);
                }
            } else {
                // Toggle mode: press to toggle
                while (toggleChatKey.method_1436()) {
                    // Each iteration flips the state again, so an even number of reported presses
                    // leaves it unchanged.
                    setChatVisible(client, !chatVisible, true);
                }
            }
        });
        
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> persistSessionState());
        ClientLifecycleEvents.CLIENT_STOPPING.register(client -> persistSessionState());
        
        LOGGER.info("Chat Keybind mod initialized successfully!");
    }
    
    private static boolean getInitialVisibility(SolroTraConfig config) {
        // A remembered value wins only when remembering is on and one was saved. For example,
        // rememberLastState true with lastChatVisible false starts hidden even if
        // chatStartsVisible is true.
        if (config.rememberLastState && config.lastChatVisible != null) {
            return config.lastChatVisible;
        }
        return config.chatStartsVisible;
    }

    private static void setChatVisible(class_310 client, boolean visible, boolean showFeedbackMessage) {
        // An unchanged value is a no-op, so no message or log is produced.
        if (chatVisible == visible) {
            return;
        }

        chatVisible = visible;

        SolroTraConfig cfg = SolroTraConfig.getInstance();
        // Feedback is skipped when field_1724 is null or when messages are disabled in the config.
        if (showFeedbackMessage && client.field_1724 != null && cfg.showToggleMessage) {
            String messageKey = chatVisible
                ? "message.solrotra.chat_shown"
                : "message.solrotra.chat_hidden";
            client.field_1724.method_7353(class_2561.method_43471(messageKey), true);
        }

        LOGGER.debug("Chat visibility toggled to: {}", chatVisible);
    }

    private static void persistSessionState() {
        SolroTraConfig cfg = SolroTraConfig.getInstance();
        // With remembering off nothing is written, and lastChatVisible stays as the config screen
        // left it.
        if (!cfg.rememberLastState) {
            return;
        }

        cfg.lastChatVisible = chatVisible;
        cfg.save();
    }
}
