// Stand-in for Cloth Config's ConfigEntryBuilder.
package me.shedaniel.clothconfig2.api;

import net.minecraft.class_2561;

public class ConfigEntryBuilder {
    public AbstractConfigListEntry<Boolean> startBooleanToggle(class_2561 name, boolean value) {
        return new AbstractConfigListEntry<>(name, value);
    }

    /**
     * The enum class goes unused here, unlike in Cloth Config.
     */
    public <T extends Enum<T>> AbstractConfigListEntry<T> startEnumSelector(class_2561 name, Class<T> type, T value) {
        return new AbstractConfigListEntry<>(name, value);
    }

    public AbstractConfigListEntry<?> startTextDescription(class_2561 text) {
        return new AbstractConfigListEntry<>(text, null);
    }
}
