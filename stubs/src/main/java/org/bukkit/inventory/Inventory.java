// Stand-in for the Paper server's API.
package org.bukkit.inventory;

import java.util.Arrays;

/** A chest inventory; it also stands for the view whose title a click event names. */
public class Inventory {
    private final String title;
    private final ItemStack[] items;

    public Inventory(int size, String title) {
        this.title = title;
        this.items = new ItemStack[size];
    }

    public String getTitle() { return title; }

    public ItemStack getItem(int slot) { return items[slot]; }

    public void setItem(int slot, ItemStack item) { items[slot] = item; }

    /** Puts the item into the first empty slot; a full inventory leaves it out. */
    public void addItem(ItemStack item) {
        int slot = Arrays.asList(items).indexOf(null);
        if (slot >= 0) items[slot] = item;
    }

    @Override
    public String toString() {
        String text = "\"" + title + "\"";
        for (int slot = 0; slot < items.length; slot++) {
            if (items[slot] != null) text += " " + slot + "=" + items[slot];
        }
        return text;
    }
}
