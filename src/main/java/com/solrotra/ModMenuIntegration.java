/*
 * Builds the Mod Menu configuration screen with Cloth Config. getModConfigScreenFactory hands Mod
 * Menu a reference to createConfigScreen, which reads the shared SolroTraConfig instance, adds one
 * General category of four editable entries and two text descriptions, and returns the built
 * screen. Each entry starts from the instance's current field value and writes back through a save
 * consumer. The builder's saving runnable then writes the instance to disk with config.save.
 */
package com.solrotra;

import com.solrotra.config.SolroTraConfig;
import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;

import net.minecraft.class_2561;
import net.minecraft.class_437;

public class ModMenuIntegration implements ModMenuApi {
    
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // The method reference is called with the screen Mod Menu opens from, so each call builds
        // a fresh screen holding the current values.
        return this::createConfigScreen;
    }
    
    private class_437 createConfigScreen(class_437 parent) {
        // This is the same instance SolroTraClient fetches on every tick, so saved changes to
        // toggle mode and feedback messages take effect on the next tick.
        SolroTraConfig config = SolroTraConfig.getInstance();
        
        // The save consumers only assign fields in memory; config::save is what writes them to the
        // JSON file.
        ConfigBuilder builder = ConfigBuilder.create()
            .setParentScreen(parent)
            .setTitle(class_2561.method_43471("config.solrotra.title"))
            .setSavingRunnable(config::save);
        
        ConfigEntryBuilder entryBuilder = builder.entryBuilder();
        ConfigCategory general = builder.getOrCreateCategory(
            class_2561.method_43471("config.solrotra.category.general")
        );
        
        // Chat starts visible toggle
        general.addEntry(entryBuilder.startBooleanToggle(
                class_2561.method_43471("config.solrotra.chat_starts_visible"),
                config.chatStartsVisible)
            .setDefaultValue(true)
            .setTooltip(class_2561.method_43471("config.solrotra.chat_starts_visible.tooltip"))
            .setSaveConsumer(newValue -> config.chatStartsVisible = newValue)
            .build());
        
        // Show toggle message toggle
        general.addEntry(entryBuilder.startBooleanToggle(
                class_2561.method_43471("config.solrotra.show_toggle_message"),
                config.showToggleMessage)
            .setDefaultValue(true)
            .setTooltip(class_2561.method_43471("config.solrotra.show_toggle_message.tooltip"))
            .setSaveConsumer(newValue -> config.showToggleMessage = newValue)
            .build());
        
        // Toggle mode dropdown
        general.addEntry(entryBuilder.startEnumSelector(
                class_2561.method_43471("config.solrotra.toggle_mode"),
                SolroTraConfig.ToggleMode.class,
                config.toggleMode)
            .setDefaultValue(SolroTraConfig.ToggleMode.TOGGLE)
            .setEnumNameProvider(value -> {
                // Any value other than HOLD, that is TOGGLE, gets the toggle label.
                if (value == SolroTraConfig.ToggleMode.HOLD) {
                    return class_2561.method_43471("config.solrotra.toggle_mode.hold");
                } else {
                    return class_2561.method_43471("config.solrotra.toggle_mode.toggle");
                }
            })
            .setTooltip(class_2561.method_43471("config.solrotra.toggle_mode.tooltip"))
            .setSaveConsumer(newValue -> config.toggleMode = newValue)
            .build());

        // Remember last visibility state across sessions
        general.addEntry(entryBuilder.startBooleanToggle(
                class_2561.method_43471("config.solrotra.remember_last_state"),
                config.rememberLastState)
            .setDefaultValue(true)
            .setTooltip(class_2561.method_43471("config.solrotra.remember_last_state.tooltip"))
            .setSaveConsumer(newValue -> {
                config.rememberLastState = newValue;
                // Turning remembering off drops the stored state, so getInitialVisibility falls
                // back to chatStartsVisible and a later re-enable does not restore an old value.
                if (!newValue) {
                    config.lastChatVisible = null;
                }
            })
            .build());
        
        // Info text about keybind
        general.addEntry(entryBuilder.startTextDescription(
                class_2561.method_43471("config.solrotra.keybind_info"))
            .build());
        
        // Info text about hold mode
        general.addEntry(entryBuilder.startTextDescription(
                class_2561.method_43471("config.solrotra.hold_mode_info"))
            .build());
        
        // The built screen returns to parent when it is closed.
        return builder.build();
    }
}
