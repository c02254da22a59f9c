/*
 * Stores one inventory slot in two forms: the whole ItemStack encoded as JSON by its codec, plus
 * item id, count and component patch NBT. Reading back tries the JSON first and uses the id, count
 * and NBT only when the JSON is missing or fails to decode. Encoding and decoding use the current
 * world's or connection's registries when present and fall back to plain ops otherwise.
 */
package com.ellator.znikkit.data;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;

import net.minecraft.client.Minecraft;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.nbt.TagParser;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.RegistryOps;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class KitItem {
    /**
     * Primary form; null when the slot is empty or encoding failed, in which case the other three
     * fields are used.
     */
    public String stackJson = null;
    public String itemId = "minecraft:air";
    public int count = 0;
    public String componentsNbt = null;

    public KitItem() {}

    public KitItem(ItemStack stack) {
        if (stack == null || stack.isEmpty()) {
            this.itemId = "minecraft:air";
            this.count = 0;
            this.stackJson = null;
            this.componentsNbt = null;
            return;
        }
        Identifier id = BuiltInRegistries.ITEM.getKey(stack.getItem());
        this.itemId = id != null ? id.toString() : "minecraft:air";
        this.count = stack.getCount();
        // May be null if the codec cannot encode the stack; the id, count and NBT below still let
        // toStack rebuild it.
        this.stackJson = encodeStack(stack);
        try {
            DataComponentPatch patch = stack.getComponentsPatch();
            // The NBT is only written when the stack differs from the item's defaults, and any
            // encoding error leaves componentsNbt null.
            if (!patch.isEmpty()) {
                var encoded = DataComponentPatch.CODEC.encodeStart(NbtOps.INSTANCE, patch).result();
                encoded.ifPresent(tag -> this.componentsNbt = tag.toString());
            }
        } catch (Exception ignored) {}
    }

    public ItemStack toStack() {
        ItemStack fromJson = decodeStack(stackJson);
        if (fromJson != null && !fromJson.isEmpty()) return fromJson;
        // Fall back to id, count and component NBT when the full stack JSON can't be decoded
        if (count <= 0 || itemId == null || itemId.equals("minecraft:air")) return ItemStack.EMPTY;
        var itemOpt = BuiltInRegistries.ITEM.getOptional(Identifier.tryParse(itemId));
        if (itemOpt.isEmpty()) return ItemStack.EMPTY;
        Item item = itemOpt.get();
        // The count is clamped to the item's default maximum stack size, so a stored count of 80
        // for an item with a maximum of 64 gives a stack of 64.
        ItemStack stack = new ItemStack(item, Math.min(count, item.getDefaultMaxStackSize()));
        if (componentsNbt != null && !componentsNbt.isEmpty()) {
            try {
                CompoundTag tag = TagParser.parseCompoundFully(componentsNbt);
                var lookup = registryLookup();
                // Components that refer to registry entries need the registry-aware ops to parse;
                // without a world or connection the plain NBT ops are tried instead, and a failed
                // parse leaves the stack without components.
                if (lookup != null) {
                    RegistryOps<Tag> ops = RegistryOps.create(NbtOps.INSTANCE, lookup);
                    var patch = DataComponentPatch.CODEC.parse(ops, tag).result();
                    patch.ifPresent(stack::applyComponents);
                } else {
                    var patch = DataComponentPatch.CODEC.parse(NbtOps.INSTANCE, tag).result();
                    patch.ifPresent(stack::applyComponents);
                }
            } catch (Exception ignored) {}
        }
        return stack;
    }

    /**
     * When the JSON decodes, its result decides emptiness; otherwise the slot is empty when count
     * is zero or less or the id is missing or air.
     */
    public boolean isEmpty() {
        if (stackJson != null && !stackJson.isEmpty()) {
            ItemStack s = decodeStack(stackJson);
            if (s != null) return s.isEmpty();
        }
        return count <= 0 || itemId == null || itemId.equals("minecraft:air");
    }

    /**
     * All four fields are immutable strings or ints, so sharing them between the original and the
     * copy is enough for an independent copy.
     */
    public KitItem copy() {
        KitItem c = new KitItem();
        c.itemId = this.itemId;
        c.count = this.count;
        c.componentsNbt = this.componentsNbt;
        c.stackJson = this.stackJson;
        return c;
    }

    /**
     * Prefers the loaded level's registries, then the network connection's; returns null when
     * neither exists, for example on the title screen.
     */
    private static HolderLookup.Provider registryLookup() {
        Minecraft mc = Minecraft.getInstance();
        if (mc.level != null) return mc.level.registryAccess();
        if (mc.getConnection() != null) return mc.getConnection().registryAccess();
        return null;
    }

    /**
     * Returns null instead of throwing on any encoding failure.
     */
    private static String encodeStack(ItemStack stack) {
        try {
            var lookup = registryLookup();
            if (lookup == null) {
                var r = ItemStack.CODEC.encodeStart(JsonOps.INSTANCE, stack);
                return r.result().map(JsonElement::toString).orElse(null);
            }
            RegistryOps<JsonElement> ops = RegistryOps.create(JsonOps.INSTANCE, lookup);
            var r = ItemStack.CODEC.encodeStart(ops, stack);
            return r.result().map(JsonElement::toString).orElse(null);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns null for a blank string, malformed JSON or a failed parse; a registry-aware parse is
     * tried first, then a plain one.
     */
    private static ItemStack decodeStack(String json) {
        if (json == null || json.isEmpty()) return null;
        try {
            JsonElement el = JsonParser.parseString(json);
            var lookup = registryLookup();
            if (lookup != null) {
                RegistryOps<JsonElement> ops = RegistryOps.create(JsonOps.INSTANCE, lookup);
                var parsed = ItemStack.CODEC.parse(ops, el).result();
                if (parsed.isPresent()) return parsed.get();
            }
            var parsed = ItemStack.CODEC.parse(JsonOps.INSTANCE, el).result();
            return parsed.orElse(null);
        } catch (Exception e) {
            return null;
        }
    }
}
