// Stand-in for Minecraft 26.1's BuiltInRegistries, not the game's code. The items are a plain data
// list: each line a max stack size, then item ids; an item's name is made from its id.
package net.minecraft.core.registries;

import java.util.Arrays;
import java.util.stream.Collectors;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

/**
 * Only the listed items are registered, not every item in the game, and each name is built from
 * the item's id rather than looked up as a translation: iron_ingot becomes "Iron Ingot".
 */
public final class BuiltInRegistries {
    public static final Registry<Item> ITEM = new Registry<>();

    private static final String ITEMS = """
            64 air stone granite diorite andesite cobblestone dirt grass_block sand gravel oak_log birch_log spruce_log oak_planks birch_planks spruce_planks glass torch
            64 coal iron_ingot gold_ingot copper_ingot diamond emerald redstone lapis_lazuli quartz stick string leather feather gunpowder bone arrow
            64 bread apple golden_apple cooked_beef cooked_porkchop cooked_chicken baked_potato carrot potato melon_slice cookie
            64 white_wool red_wool blue_wool crafting_table furnace chest ladder rail tnt obsidian bricks bookshelf
            16 ender_pearl snowball egg oak_sign bucket
            1 water_bucket lava_bucket milk_bucket shield bow crossbow trident totem_of_undying elytra flint_and_steel shears fishing_rod
            1 iron_sword iron_pickaxe iron_axe iron_shovel diamond_sword diamond_pickaxe diamond_axe diamond_shovel netherite_sword netherite_pickaxe
            1 iron_helmet iron_chestplate iron_leggings iron_boots diamond_helmet diamond_chestplate diamond_leggings diamond_boots
            1 netherite_helmet netherite_chestplate netherite_leggings netherite_boots
            """;

    static {
        for (String line : ITEMS.split("\n")) {
            String[] words = line.trim().split(" ");
            for (int i = 1; i < words.length; i++) {
                String name = Arrays.stream(words[i].split("_"))
                        .map(w -> Character.toUpperCase(w.charAt(0)) + w.substring(1)).collect(Collectors.joining(" "));
                ITEM.register(Identifier.tryParse(words[i]), new Item(name, Integer.parseInt(words[0])));
            }
        }
    }

    private BuiltInRegistries() {}
}
