/*
 * Holds a fixed table from each Symbology ordinal to a case number from 1 to 43;
 * ScannerConfig_SymbologiesActivity reads it through caseOf to pick a parameter word and a bit.
 * The table is sized from values() and filled entirely in the static initializer, so any read sees
 * it complete. The numbers fall into three bands: 1 to 7 and 27 to 43 select Param0 bits, and 8 to
 * 26 select Param1 bits. With the enum as declared, each entry equals its ordinal plus one.
 */
package com.solbeto.demo.dotrapp;

/**
 * Converts a Symbology to the case number a switch uses, so the switch does not depend on the
 * enum's ordinal order.
 */
class SymbologyCases
{
    // Maps each symbology's ordinal to its case index in the symbology switch
    static final int[] caseNumbers = new int[ScannerConfig_SymbologiesActivity.Symbology.values().length];

    /**
     * Runs once, when the class is first used; it also initializes Symbology through values().
     */
    static
    {
        // Each assignment has its own try. If the enum lacks a constant at run time, only that
        // entry stays 0 and the rest are still filled.
        try
        {
            // Case numbers follow the order of this block, not the ordinals. UPC_E1 always gets 1,
            // whatever its ordinal.
            caseNumbers[ScannerConfig_SymbologiesActivity.Symbology.UPC_E1.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            // ISBT_128 gets case 2, which applySymbology turns into Param0 bit 1, mask 0x2.
            caseNumbers[ScannerConfig_SymbologiesActivity.Symbology.ISBT_128.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            caseNumbers[ScannerConfig_SymbologiesActivity.Symbology.TriopticCode_39.ordinal()] = 3;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            caseNumbers[ScannerConfig_SymbologiesActivity.Symbology.Chinese2of5.ordinal()] = 4;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            caseNumbers[ScannerConfig_SymbologiesActivity.Symbology.Korean3of5.ordinal()] = 5;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            caseNumbers[ScannerConfig_SymbologiesActivity.Symbology.GS1DataBarLimited.ordinal()] = 6;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            // Case 7 is the last of the first Param0 band (bit 6). It is also the last case that a
            // type 3 engine greys out.
            caseNumbers[ScannerConfig_SymbologiesActivity.Symbology.GS1DataBarExpanded.ordinal()] = 7;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            // Case 8 is the first Param1 case: USPostnet uses bit 0, mask 0x1. Cases 8 to 26 are
            // also exactly the rows a type 1 engine greys out.
            caseNumbers[ScannerConfig_SymbologiesActivity.Symbology.USPostnet.ordinal()] = 8;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            caseNumbers[ScannerConfig_SymbologiesActivity.Symbology.USPlanet.ordinal()] = 9;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            caseNumbers[ScannerConfig_SymbologiesActivity.Symbology.UKPostal.ordinal()] = 10;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            caseNumbers[ScannerConfig_SymbologiesActivity.Symbology.JapanPostal.ordinal()] = 11;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            caseNumbers[ScannerConfig_SymbologiesActivity.Symbology.AustraliaPost.ordinal()] = 12;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            caseNumbers[ScannerConfig_SymbologiesActivity.Symbology.NetherlandsKIXCode.ordinal()] = 13;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            caseNumbers[ScannerConfig_SymbologiesActivity.Symbology.IntelligentMail.ordinal()] = 14;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            // UPUFICSPostal gets case 15, which is Param1 bit 7, mask 0x80.
            caseNumbers[ScannerConfig_SymbologiesActivity.Symbology.UPUFICSPostal.ordinal()] = 15;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            // Case 16 is Param1 bit 8, so switching CompositeCC_C toggles mask 0x100 in Param1.
            caseNumbers[ScannerConfig_SymbologiesActivity.Symbology.CompositeCC_C.ordinal()] = 16;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            caseNumbers[ScannerConfig_SymbologiesActivity.Symbology.CompositeCC_AB.ordinal()] = 17;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            caseNumbers[ScannerConfig_SymbologiesActivity.Symbology.CompositeTLC_39.ordinal()] = 18;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            // PDF_417 gets case 19, which is Param1 bit 11, mask 0x800.
            caseNumbers[ScannerConfig_SymbologiesActivity.Symbology.PDF_417.ordinal()] = 19;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            caseNumbers[ScannerConfig_SymbologiesActivity.Symbology.MicroPDF_417.ordinal()] = 20;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            caseNumbers[ScannerConfig_SymbologiesActivity.Symbology.DataMatrix.ordinal()] = 21;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            caseNumbers[ScannerConfig_SymbologiesActivity.Symbology.MaxiCode.ordinal()] = 22;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            caseNumbers[ScannerConfig_SymbologiesActivity.Symbology.QRCode.ordinal()] = 23;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            caseNumbers[ScannerConfig_SymbologiesActivity.Symbology.MicroQR.ordinal()] = 24;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            caseNumbers[ScannerConfig_SymbologiesActivity.Symbology.Aztec.ordinal()] = 25;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            // Case 26 is the last Param1 case, bit 18, mask 0x40000. Moving a constant across the
            // 26/27 boundary changes which parameter word it writes.
            caseNumbers[ScannerConfig_SymbologiesActivity.Symbology.HanXin.ordinal()] = 26;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            // Case 27 returns to Param0 at bit 27 - 20 = 7, mask 0x80, which continues right after
            // bit 6 used by case 7.
            caseNumbers[ScannerConfig_SymbologiesActivity.Symbology.UPC_A.ordinal()] = 27;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            caseNumbers[ScannerConfig_SymbologiesActivity.Symbology.UPC_E0.ordinal()] = 28;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            caseNumbers[ScannerConfig_SymbologiesActivity.Symbology.EAN_8_JAN_8.ordinal()] = 29;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            // EAN_13_JAN_13 gets case 30, which is Param0 bit 10, mask 0x400.
            caseNumbers[ScannerConfig_SymbologiesActivity.Symbology.EAN_13_JAN_13.ordinal()] = 30;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            caseNumbers[ScannerConfig_SymbologiesActivity.Symbology.ISBN.ordinal()] = 31;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            caseNumbers[ScannerConfig_SymbologiesActivity.Symbology.ISSN.ordinal()] = 32;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            // Code_128 gets case 33, which is Param0 bit 13, mask 0x2000.
            caseNumbers[ScannerConfig_SymbologiesActivity.Symbology.Code_128.ordinal()] = 33;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            caseNumbers[ScannerConfig_SymbologiesActivity.Symbology.GS1_128.ordinal()] = 34;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            caseNumbers[ScannerConfig_SymbologiesActivity.Symbology.Code_39.ordinal()] = 35;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            caseNumbers[ScannerConfig_SymbologiesActivity.Symbology.Code_93.ordinal()] = 36;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            caseNumbers[ScannerConfig_SymbologiesActivity.Symbology.Code_11.ordinal()] = 37;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            caseNumbers[ScannerConfig_SymbologiesActivity.Symbology.Interleaved2of5.ordinal()] = 38;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            caseNumbers[ScannerConfig_SymbologiesActivity.Symbology.Discrete2of5.ordinal()] = 39;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            caseNumbers[ScannerConfig_SymbologiesActivity.Symbology.Codabar.ordinal()] = 40;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            caseNumbers[ScannerConfig_SymbologiesActivity.Symbology.MSI.ordinal()] = 41;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            // Matrix2of5 gets case 42, which is Param0 bit 22, mask 0x400000. GS1DataBar's case 43
            // then takes bit 23, the top bit of the band.
            caseNumbers[ScannerConfig_SymbologiesActivity.Symbology.Matrix2of5.ordinal()] = 42;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            // The last number in use is 43. A new constant needs the next unique number here and a
            // matching case; otherwise it maps to 0. A duplicate number would send two symbologies
            // to the same case.
            caseNumbers[ScannerConfig_SymbologiesActivity.Symbology.GS1DataBar.ordinal()] = 43;
        }
        catch (NoSuchFieldError e) {}
    }

    /**
     * Holds no state; all data lives in the static array.
     */
    SymbologyCases()
    {
    }
}
