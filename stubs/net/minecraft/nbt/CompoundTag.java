// Stand-in for Minecraft 26.1's CompoundTag, not the game's code: named tags, written as SNBT.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

public class CompoundTag implements Tag {
    final Map<String, Tag> tags = new LinkedHashMap<>();

    public void put(String key, Tag tag) {
        tags.put(key, tag);
    }

    @Override
    public String toString() {
        // Quotes every key; Minecraft leaves simple keys bare.
        return tags.entrySet().stream().map(e -> new StringTag(e.getKey()) + ":" + e.getValue())
                .collect(Collectors.joining(",", "{", "}"));
    }
}
