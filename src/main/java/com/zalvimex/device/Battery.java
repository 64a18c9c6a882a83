package com.zalvimex.device;

/**
 * Gson serializes these fields by reflection, so renaming a field changes its JSON key. The no-arg
 * form is what gets sent when reading fails.
 */
public class Battery extends Base {

    private boolean charging;
    private int chargePlug;
    private int health;
    private int level;
    private int scale;
    private int status;
    private int temperature;
    private String technology;
    private int voltage;

    public Battery() {}

    public Battery(int level, int scale, int voltage, boolean charging, int temperature, int health, String technology, int chargePlug, int status) {
        this.level = level;
        this.scale = scale;
        this.voltage = voltage;
        this.charging = charging;
        this.temperature = temperature;
        this.health = health;
        this.technology = technology;
        this.chargePlug = chargePlug;
        this.status = status;
    }
}
