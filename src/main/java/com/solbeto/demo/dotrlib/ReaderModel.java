package com.solbeto.demo.dotrlib;

public class ReaderModel {
    private static String model = "";
    
    /**
     * Picks the name from the first character of model: "3" gives R900, "4" R900i, "5" R800, "6"
     * R3000, and anything else "", as before any reader has answered.
     */
    public static String getModelName() {
        if (model.length() <= 0)
            return "";
        if (model.indexOf("3", 0) == 0)
            return "R900";
        if (model.indexOf("4", 0) == 0)
            return "R900i";
        if (model.indexOf("5", 0) == 0)
            return "R800";
        if (model.indexOf("6", 0) == 0)
            return "R3000";
        else
            return "";
    }

    public static void setTypeCode(int value) {
        BitRegisters.stateA = value;
    }

    /**
     * modelId follows the same first-character rule. An empty string sets it to 0, and any other
     * unmatched first character leaves it unchanged.
     */
    public static void setModel(String value) {
        model = value;
        if (model.length() <= 0)
            BitRegisters.modelId = 0;
        if (model.indexOf("3", 0) == 0)
            BitRegisters.modelId = 3;
        if (model.indexOf("4", 0) == 0)
            BitRegisters.modelId = 4;
        if (model.indexOf("5", 0) == 0)
            BitRegisters.modelId = 5;
        if (model.indexOf("6", 0) == 0)
            BitRegisters.modelId = 6;
    }
    
    public static String getModel() {
        return model;
    }

    /**
     * The model digit stored by setModel: 3 to 6, or 0.
     */
    public static int getModelId() {
        return BitRegisters.modelId;
    }
}
