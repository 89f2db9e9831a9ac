// Stand-in for Cloth Config's ConfigCategory: its entries in order.
package me.shedaniel.clothconfig2.api;

import java.util.ArrayList;

public class ConfigCategory extends ArrayList<AbstractConfigListEntry<?>> {
    public ConfigCategory addEntry(AbstractConfigListEntry<?> entry) {
        add(entry);
        return this;
    }
}
