// Stand-in for Minecraft 26.1's DataComponentPatch, not the game's code: an item's components, such as
// minecraft:custom_name (a string) or minecraft:damage (an int), held plainly by their ids.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Unlike the game's patch, which maps typed components and can mark one removed, this holds only
 * ints and strings by id: other values are written as text, and any number is read back as an int.
 */
public record DataComponentPatch(Map<String, Object> components) {
    public static final Codec<DataComponentPatch> CODEC = new Codec<>() {
        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, DataComponentPatch patch) {
            Map<String, T> map = new LinkedHashMap<>();
            patch.components.forEach((id, value) -> map.put(id, value instanceof Integer i ? ops.createInt(i) : ops.createString(value.toString())));
            return DataResult.success(ops.createMap(map));
        }

        @Override
        public <T> DataResult<DataComponentPatch> parse(DynamicOps<T> ops, T input) {
            try {
                Map<String, Object> components = new LinkedHashMap<>();
                ops.getMapValues(input).result().orElseThrow().forEach((id, value) -> components.put(id,
                        ops.getNumberValue(value).result().<Object>map(Number::intValue).orElseGet(() -> ops.getStringValue(value).result().orElseThrow())));
                return DataResult.success(new DataComponentPatch(components));
            } catch (RuntimeException e) {
                return DataResult.error(() -> "Not a component patch: " + input);
            }
        }
    };

    public boolean isEmpty() {
        return components.isEmpty();
    }
}
