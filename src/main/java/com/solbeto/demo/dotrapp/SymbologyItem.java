/*
 * Holds one row of the symbologies list: its label, whether the symbology is switched on, and
 * whether its switch may be changed.
 */
package com.solbeto.demo.dotrapp;

/**
 * Name and enabled are fixed at construction; only the active flag changes afterwards.
 */
class SymbologyItem {
    private String name;
    private boolean active, enabled;

    SymbologyItem(String name, boolean active, boolean enabled) {
        this.name = name;
        this.active = active;
        this.enabled = enabled;
    }

    void deactivate() { active = false; }
    void activate() { active = true; }

    String getName() { return name; }
    boolean isActive() { return active; }
    boolean isEnabled() { return enabled; }
}
