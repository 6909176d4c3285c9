/*
 * Holds one row of a selectable tag list: a label, the position it was created with, and a
 * selected flag.
 */
package com.solbeto.demo.dotrapp;

public class TagListItem {
    private String label;
    /**
     * Only the constructor sets this, so an item keeps its position while its label and selection
     * change.
     */
    private int position;
    private boolean selected;

    TagListItem(int position, String label, boolean selected) {
        this.position = position;
        this.label = label;
        this.selected = selected;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getPosition() {
        return position;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * select and deselect set the flag outright rather than toggling it, so repeated calls change
     * nothing.
     */
    public void select() {
        selected = true;
    }

    public void deselect() {
        selected = false;
    }
}
