// Stand-in for Cloth Config's entry builders and the entries they build, in one class.
package me.shedaniel.clothconfig2.api;

import java.util.function.Consumer;
import java.util.function.Function;

import net.minecraft.class_2561;

public class AbstractConfigListEntry<T> {
    private final class_2561 name;
    private T value;
    private T defaultValue;
    private class_2561 tooltip;
    private Consumer<T> saveConsumer = value -> { };
    private Function<T, ?> nameProvider = value -> value;

    AbstractConfigListEntry(class_2561 name, T value) {
        this.name = name;
        this.value = value;
    }

    public AbstractConfigListEntry<T> setDefaultValue(T defaultValue) {
        this.defaultValue = defaultValue;
        return this;
    }

    public AbstractConfigListEntry<T> setTooltip(class_2561 tooltip) {
        this.tooltip = tooltip;
        return this;
    }

    public AbstractConfigListEntry<T> setSaveConsumer(Consumer<T> saveConsumer) {
        this.saveConsumer = saveConsumer;
        return this;
    }

    public AbstractConfigListEntry<T> setEnumNameProvider(Function<T, class_2561> nameProvider) {
        this.nameProvider = nameProvider;
        return this;
    }

    /**
     * Returns the same object, so one class acts as both builder and entry; Cloth Config's build
     * makes a separate list entry.
     */
    public AbstractConfigListEntry<T> build() {
        return this;
    }

    @SuppressWarnings("unchecked")
    public void set(String text) {
        value = (T) (value instanceof Enum mode
            ? Enum.valueOf(mode.getDeclaringClass(), text.toUpperCase()) : Boolean.valueOf(text));
    }

    void save() {
        saveConsumer.accept(value);
    }

    @Override
    public String toString() {
        return value == null ? name.toString()
            : name + " = " + nameProvider.apply(value) + " (default " + nameProvider.apply(defaultValue) + "; " + tooltip + ")";
    }
}
