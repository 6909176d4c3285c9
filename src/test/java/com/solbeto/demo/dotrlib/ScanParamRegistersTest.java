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
        I2of5Params.resetRegister();
        I2of5Params.Lengths.setLength1(4);
        I2of5Params.Lengths.setLength2(0x20);
        I2of5Params.CheckDigit.setFieldFour();
        I2of5Params.SecurityLevel.setFieldThree();
        assertEquals(0x342004, I2of5Params.getRegister());
        assertEquals(4, I2of5Params.Lengths.getLength1());
        assertEquals(0x20, I2of5Params.Lengths.getLength2());
        assertEquals(4, I2of5Params.CheckDigit.getField());
        assertEquals(3, I2of5Params.SecurityLevel.getField());
        assertFalse(I2of5Params.ConvertToEan13.isFlagBit());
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
        CodabarParams.LowerCaseStartStop.clearFlagBit();
        Code11Params.Transmit.clearFlagBit();
        Code128Params.Reduced.setFlagBit();
        Code39Params.ConvertToCode32.setFlagBit();
        UpcEanParams.Ucc.setFlagBit();
        assertFalse(CodabarParams.LowerCaseStartStop.isFlagBit());
        assertFalse(Code11Params.Transmit.isFlagBit());
        assertTrue(Code128Params.Reduced.isFlagBit());
        assertTrue(Code39Params.ConvertToCode32.isFlagBit());
        assertTrue(UpcEanParams.Ucc.isFlagBit());
        CodabarParams.resetRegister();
        Code11Params.resetRegister();
        Code128Params.resetRegister();
        Code39Params.resetRegister();
        UpcEanParams.resetRegister();
    }
}
