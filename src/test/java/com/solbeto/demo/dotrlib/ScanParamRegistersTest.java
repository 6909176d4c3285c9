package com.solbeto.demo.dotrlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solbeto.demo.dotrlib.BitRegisters.BitOps.ScanningPreferences;

import org.junit.Test;

/** The sc.param words the scanner screens edit field by field. */
public class ScanParamRegistersTest {

    @Test
    public void registerWordFieldsSetAndReadBackWithoutTouchingTheirNeighbours() {
        RegisterF.resetRegister();
        RegisterF.ByteAccess.setLowByte(4);
        RegisterF.ByteAccess.setHighByte(0x20);
        RegisterF.BitField3.setFieldFour();
        RegisterF.BitField.setFieldThree();
        assertEquals(0x342004, RegisterF.getRegister());
        assertEquals(4, RegisterF.ByteAccess.getLowByte());
        assertEquals(0x20, RegisterF.ByteAccess.getHighByte());
        assertEquals(4, RegisterF.BitField3.getField());
        assertEquals(3, RegisterF.BitField.getField());
        assertFalse(RegisterF.BitFlagMid.isFlagBit());
    }

    @Test
    public void configBankFieldsSetAndReadBackAndTheByteFieldIsClamped() {
        ScanningPreferences.setBits(0);
        ScanningPreferences.Fnc1.setField(127);
        ScanningPreferences.Fnc1.setFlagBit();
        ScanningPreferences.QuietZone1D.setField(2);
        ScanningPreferences.IntercharacterGapSize.setFlagBit();
        ScanningPreferences.DecodeSessionTimeout.setField(150);
        assertEquals((1 << 27) | (2 << 25) | (127 << 9) | (1 << 8) | 99, ScanningPreferences.getBits());
        assertEquals(127, ScanningPreferences.Fnc1.getField());
        assertTrue(ScanningPreferences.Fnc1.isFlagBit());
        assertEquals(2, ScanningPreferences.QuietZone1D.getField());
        assertEquals(1, ScanningPreferences.IntercharacterGapSize.getFlagBit());
        ScanningPreferences.DecodeSessionTimeout.setField(0);
        assertEquals(5, ScanningPreferences.DecodeSessionTimeout.getField());
        ScanningPreferences.setBits(ScanningPreferences.defaultBits());
    }

    @Test
    public void flagSettersSetAndClearersClearTheirBit() {
        FlagRegisterA.Flag18Accessor.clearFlag18();
        FlagRegisterB.Flag18Accessor.clearFlag18();
        FlagRegisterC.Flag16Accessor.setFlag16();
        FlagRegisterD.Flag0Accessor.setFlag0();
        RegisterK.BitFlagHigh.setFlagBit();
        assertFalse(FlagRegisterA.Flag18Accessor.isFlag18());
        assertFalse(FlagRegisterB.Flag18Accessor.isFlag18());
        assertTrue(FlagRegisterC.Flag16Accessor.isFlag16());
        assertTrue(FlagRegisterD.Flag0Accessor.isFlag0());
        assertTrue(RegisterK.BitFlagHigh.isFlagBit());
        FlagRegisterA.resetState();
        FlagRegisterB.resetConfig();
        FlagRegisterC.resetLevel();
        FlagRegisterD.resetRegister();
        RegisterK.resetRegister();
    }
}
