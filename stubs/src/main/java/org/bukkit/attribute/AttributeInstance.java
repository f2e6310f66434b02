// Stand-in for the Bukkit API: a player's jump strength, whose base value starts at its default.
package org.bukkit.attribute;

public class AttributeInstance {

    private double baseValue = getDefaultValue();

    public double getBaseValue() {
        return baseValue;
    }

    public void setBaseValue(double baseValue) {
        this.baseValue = baseValue;
    }

    public double getDefaultValue() {
        return 0.42;
    }
}
