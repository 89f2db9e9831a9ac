// Stand-in for Cloth Config's ConfigBuilder and the screen it builds.
package me.shedaniel.clothconfig2.api;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_2561;
import net.minecraft.class_437;

public class ConfigBuilder extends class_437 {
    public final Map<class_2561, ConfigCategory> categories = new LinkedHashMap<>();
    public class_2561 title;
    private Runnable savingRunnable;

    public static ConfigBuilder create() {
        return new ConfigBuilder();
    }

    /**
     * The parent screen is ignored here, while Cloth Config keeps it as the screen to return to.
     */
    public ConfigBuilder setParentScreen(class_437 parent) {
        return this;
    }

    public ConfigBuilder setTitle(class_2561 title) {
        this.title = title;
        return this;
    }

    public ConfigBuilder setSavingRunnable(Runnable savingRunnable) {
        this.savingRunnable = savingRunnable;
        return this;
    }

    public ConfigEntryBuilder entryBuilder() {
        return new ConfigEntryBuilder();
    }

    public ConfigCategory getOrCreateCategory(class_2561 name) {
        return categories.computeIfAbsent(name, key -> new ConfigCategory());
    }

    public class_437 build() {
        return this;
    }

    public List<AbstractConfigListEntry<?>> entries() {
        return categories.values().stream().flatMap(ConfigCategory::stream).toList();
    }

    public void save() {
        entries().forEach(AbstractConfigListEntry::save);
        savingRunnable.run();
    }
}
