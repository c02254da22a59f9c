/*
 * Holds one saved kit: a 36-slot inventory, 4 armor slots, an offhand slot, the selected hotbar
 * slot and metadata. The constructor pre-fills every slot with an empty KitItem, so slot lists
 * keep fixed sizes and never hold null.
 */
package com.ellator.znikkit.data;

import java.util.ArrayList;
import java.util.List;

public class KitData {
    public String name = "Unnamed Kit";
    public long createdAt = System.currentTimeMillis();
    public long modifiedAt = System.currentTimeMillis();
    public boolean favorite = false;
    public List<KitItem> inventory = new ArrayList<>();
    public List<KitItem> armor = new ArrayList<>();
    public KitItem offhand = new KitItem();
    public int selectedSlot = 0;

    public KitData() {
        for (int i = 0; i < 36; i++) inventory.add(new KitItem());
        for (int i = 0; i < 4; i++) armor.add(new KitItem());
    }

    /**
     * Counts non-empty slots across all 41 positions (36 inventory, 4 armor, 1 offhand), so a kit
     * holding only a sword and a shield returns 2.
     */
    public int itemCount() {
        int c = 0;
        for (KitItem it : inventory) if (!it.isEmpty()) c++;
        for (KitItem it : armor) if (!it.isEmpty()) c++;
        if (!offhand.isEmpty()) c++;
        return c;
    }

    /**
     * Deep copy: each KitItem is copied, null entries become empty items, and short lists are
     * padded back to 36 and 4 entries, so callers editing the copy never change the original.
     */
    public KitData copy() {
        KitData c = new KitData();
        c.name = name;
        c.createdAt = createdAt;
        c.modifiedAt = modifiedAt;
        c.favorite = favorite;
        c.selectedSlot = selectedSlot;
        c.offhand = offhand != null ? offhand.copy() : new KitItem();
        c.inventory = new ArrayList<>();
        for (KitItem it : inventory) c.inventory.add(it != null ? it.copy() : new KitItem());
        while (c.inventory.size() < 36) c.inventory.add(new KitItem());
        c.armor = new ArrayList<>();
        for (KitItem it : armor) c.armor.add(it != null ? it.copy() : new KitItem());
        while (c.armor.size() < 4) c.armor.add(new KitItem());
        return c;
    }
}
