package com.solrotra.config;

import com.solrotra.SolroTraClient;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Configuration for Chat Keybind mod
 */
public class SolroTraConfig {
    
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path CONFIG_PATH = FabricLoader.getInstance()
        .getConfigDir()
        .resolve("solrotra.json");
    
    /**
     * Toggle mode options
     */
    public enum ToggleMode {
        TOGGLE,  // Press to toggle visibility
        HOLD     // Chat visible while key is held
    }
    
    /**
     * Whether chat should start visible when the client starts
     * (used when no remembered state applies)
     * Default: true (chat visible by default)
     */
    public boolean chatStartsVisible = true;
    
    /**
     * Whether to show a message when toggling chat
     * Default: true
     */
    public boolean showToggleMessage = true;
    
    /**
     * Toggle mode: TOGGLE (press to toggle) or HOLD (visible while held)
     * Default: TOGGLE (classic press-to-toggle)
     */
    public ToggleMode toggleMode = ToggleMode.TOGGLE;

    /**
     * Whether to remember chat visibility state across sessions
     * Default: true
     */
    public boolean rememberLastState = true;

    /**
     * Last saved chat visibility state (only used when rememberLastState = true)
     */
    public Boolean lastChatVisible = null;
    
    private static SolroTraConfig instance;
    
    public static SolroTraConfig getInstance() {
        // The first call reads the file. Later calls share one object, so edits from the config
        // screen and the tick handler see each other.
        if (instance == null) {
            instance = load();
        }
        return instance;
    }
    
    public static SolroTraConfig load() {
        if (Files.exists(CONFIG_PATH)) {
            try {
                String json = Files.readString(CONFIG_PATH);
                SolroTraConfig config = GSON.fromJson(json, SolroTraConfig.class);
                // An empty file gives null here and falls through to a fresh default config, which
                // overwrites it.
                if (config != null) {
                    // Fall back to the default when toggleMode is missing from the file
                    if (config.toggleMode == null) {
                        // A null mode would send every tick down the toggle branch without this,
                        // but the screen's selector would show no value.
                        config.toggleMode = ToggleMode.TOGGLE;
                    }
                    return config;
                }
            } catch (IOException | JsonParseException e) {
                SolroTraClient.LOGGER.error("Failed to load config", e);
            }
        }
        // A missing or unreadable file is replaced at once with the defaults.
        SolroTraConfig config = new SolroTraConfig();
        config.save();
        return config;
    }
    
    public void save() {
        try {
            // Creates the config directory if needed, so the first save works on a clean install.
            // A failed write is only logged, and the in-memory values stay as set.
            Files.createDirectories(CONFIG_PATH.getParent());
            Files.writeString(CONFIG_PATH, GSON.toJson(this));
        } catch (IOException e) {
            SolroTraClient.LOGGER.error("Failed to save config", e);
        }
    }
}
