package com.solbeto.demo.dotrlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solbeto.demo.dotrlib.BitRegisters.BitOps.ConfigBank;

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
        ConfigBank.setBits(0);
        ConfigBank.SevenBitField9.setField(127);
        ConfigBank.SevenBitField9.setFlagBit();
        ConfigBank.Field25.setField(2);
        ConfigBank.BitFlag27.setFlagBit();
        ConfigBank.ClampedByteField.setField(150);
        assertEquals((1 << 27) | (2 << 25) | (127 << 9) | (1 << 8) | 99, ConfigBank.getBits());
        assertEquals(127, ConfigBank.SevenBitField9.getField());
        assertTrue(ConfigBank.SevenBitField9.isFlagBit());
        assertEquals(2, ConfigBank.Field25.getField());
        assertEquals(1, ConfigBank.BitFlag27.getFlagBit());
        ConfigBank.ClampedByteField.setField(0);
        assertEquals(5, ConfigBank.ClampedByteField.getField());
        ConfigBank.setBits(ConfigBank.defaultBits());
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
