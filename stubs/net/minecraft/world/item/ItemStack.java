// Stand-in for Minecraft 26.1's ItemStack, not the game's code: an item, a count and its components.
package net.minecraft.world.item;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public final class ItemStack {
    public static final Codec<ItemStack> CODEC = new Codec<>() {
        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, ItemStack stack) {
            if (stack.isEmpty()) return DataResult.error(() -> "Empty stack");
            Map<String, T> map = new LinkedHashMap<>();
            map.put("id", ops.createString(BuiltInRegistries.ITEM.getKey(stack.item).toString()));
            map.put("count", ops.createInt(stack.count));
            if (!stack.components.isEmpty()) {
                map.put("components", DataComponentPatch.CODEC.encodeStart(ops, stack.getComponentsPatch()).result().orElseThrow());
            }
            return DataResult.success(ops.createMap(map));
        }

        @Override
        public <T> DataResult<ItemStack> parse(DynamicOps<T> ops, T input) {
            try {
                Map<String, T> map = ops.getMapValues(input).result().orElseThrow();
                String id = ops.getStringValue(map.get("id")).result().orElseThrow();
                Item item = BuiltInRegistries.ITEM.getOptional(Identifier.tryParse(id)).orElseThrow();
                // Any count is accepted here, including zero, negatives or more than 99, whereas
                // the game's codec rejects counts outside 1 to 99.
                ItemStack stack = new ItemStack(item, map.containsKey("count") ? ops.getNumberValue(map.get("count")).result().orElseThrow().intValue() : 1);
                if (map.containsKey("components")) {
                    stack.applyComponents(DataComponentPatch.CODEC.parse(ops, map.get("components")).result().orElseThrow());
                }
                return DataResult.success(stack);
            } catch (RuntimeException e) {
                return DataResult.error(() -> "Not an item stack: " + input);
            }
        }
    };
    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);

    private final Item item;
    private int count;
    private final Map<String, Object> components = new LinkedHashMap<>();

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean isEmpty() {
        return item == Items.AIR || count <= 0;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void setCount(int count) {
        if (this != EMPTY) this.count = count;
    }

    public ItemStack copy() {
        if (isEmpty()) return EMPTY;
        ItemStack copy = new ItemStack(item, count);
        copy.components.putAll(components);
        return copy;
    }

    /**
     * Only the item's default is read here; the game also applies a max_stack_size component set
     * on the stack, which this stub ignores.
     */
    public int getMaxStackSize() {
        return item.getDefaultMaxStackSize();
    }

    public Component getHoverName() {
        Object name = components.get("minecraft:custom_name");
        return name != null ? Component.literal(name.toString()) : item.getName();
    }

    public DataComponentPatch getComponentsPatch() {
        return new DataComponentPatch(new LinkedHashMap<>(components));
    }

    public void applyComponents(DataComponentPatch patch) {
        components.putAll(patch.components());
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return a.getItem() == b.getItem() && a.components.equals(b.components);
    }
}
