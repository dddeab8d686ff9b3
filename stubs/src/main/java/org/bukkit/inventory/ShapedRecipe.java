// Stand-in for the Bukkit 1.12 API (not the real one; see README): only what mrpg calls.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.material.MaterialData;

/**
 * Stores the result, rows and ingredients without checks, whereas Bukkit throws for badly sized
 * rows or a key that is absent from the shape.
 */
public class ShapedRecipe implements Recipe {
    private final ItemStack result;
    private String[] rows = new String[0];
    private final Map<Character, MaterialData> ingredients = new LinkedHashMap<>();

    public ShapedRecipe(ItemStack result) { this.result = result.clone(); }

    public ShapedRecipe shape(String... rows) {
        this.rows = rows.clone();
        return this;
    }

    public ShapedRecipe setIngredient(char key, Material ingredient) { return setIngredient(key, new MaterialData(ingredient, (byte) 0)); }

    public ShapedRecipe setIngredient(char key, MaterialData ingredient) {
        ingredients.put(key, ingredient);
        return this;
    }

    public ItemStack getResult() { return result.clone(); }

    @Override
    public String toString() { return "[" + String.join("][", rows) + "] " + ingredients + " -> " + result; }
}
