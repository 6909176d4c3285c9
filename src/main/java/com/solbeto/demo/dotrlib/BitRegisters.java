/*
 * Keeps scanner configuration in static 32-bit words, one per bank, and exposes each named setting
 * as a nested class whose static methods read or rewrite a bit range of that bank's word through
 * the shared helpers extractBits, insertBits, setBit, clearBit and testBit. Each bank's word is
 * set from its defaultBits value when the bank class is first initialised, and getBits and setBits
 * move the whole word at once. Field setters that take a value, except DecodeSessionTimeout's, do
 * not check ranges, so a value wider than its mask spills into the next field. BitOps.resetAll
 * restores ScanDataFormat, RedundancyAndSecurity, ScanDelimiter and, through
 * SymbologyEnables.resetAll, Param0 and Param1, but leaves the ScanningPreferences word as it is.
 * ScannerVersion and ScannerType hold a plain label and type code beside the bit banks.
 */
package com.solbeto.demo.dotrlib;

/**
 * All state sits in static fields of nested classes, so there is one configuration per loaded
 * class, shared by every caller.
 */
public class BitRegisters
{
    static int stateA;
    static int modelId;

    /**
     * The helpers take the word as a parameter and return the new word without storing it, so each
     * bank writes the result back into its own bits field.
     */
    public static class BitOps
    {
        /**
         * Restores ScanDataFormat, RedundancyAndSecurity, ScanDelimiter and the SymbologyEnables banks to their
         * defaults. The ScanDataFormat, RedundancyAndSecurity and ScanDelimiter resets each write only their own
         * bank, so their relative order does not change the result. Settings kept in ScanningPreferences,
         * including volume and brightness, survive this call.
         */
        public static void resetAll()
        {
            // Only evaluates the default; the config bank itself is left unchanged
            ScanningPreferences.defaultBits();
            SymbologyEnables.resetAll();
            // Puts Suffix1 back to 10 and Suffix2 to 13, with CodeId, Transmission and Prefix at
            // 0.
            ScanDataFormat.reset();
            // Restores 5: Redundancy 1 at bits 0-1 and Security 1 at bits 2-3.
            RedundancyAndSecurity.reset();
            // Restores 6696: Format 0, Delimiter1 10 and Delimiter2 13.
            ScanDelimiter.reset();
        }

        /**
         * Shifts the mask up to the field, keeps only those bits of word, then shifts them back
         * down to bit 0. Example: position 2, word 23 (0b10111), mask 7 gives 23 & 28 = 20, and 20
         * >> 2 = 5.
         */
        static int extractBits(int position, int word, int bitMask)
        {
            // The >> is arithmetic, but every field in this class ends at bit 28 or below, so the
            // masked value is never negative and no sign bit is copied down.
            return (word & (bitMask << position)) >> position;
        }

        /**
         * Clears the field's bits in word, then ORs in the shifted value. Example: position 2,
         * value 5, word 31, mask 7: 31 & ~28 = 3, 5 << 2 = 20, result 23.
         */
        static int insertBits(int position, int value, int word, int bitMask)
        {
            // value is not masked, so the caller must keep it within bitMask; a larger value sets
            // bits above the field, and a negative value sets every bit from position upward.
            return (value << position) | (word & ~(bitMask << position));
        }

        /**
         * ANDs with every bit except the chosen one; clearBit(2, 7) gives 3, and clearing a bit
         * that is already 0 returns word unchanged.
         */
        static int clearBit(int position, int word)
        {
            return ~(1 << position) & word;
        }

        /**
         * ORs in one bit; setBit(3, 1) gives 9. Java uses only the low five bits of the shift
         * count, so position 32 would act as 0.
         */
        static int setBit(int position, int word)
        {
            return (1 << position) | word;
        }

        /**
         * Callers pass positions 0-28, where the masked value is a positive power of two when the
         * bit is set and 0 when it is not.
         */
        static boolean testBit(int position, int word)
        {
            return ((1 << position) & word) > 0;
        }

        /**
         * Layout of bits as used by the accessors: 0-7 DecodeSessionTimeout, 8 Fnc1's flag,
         * 9-15 Fnc1's field, 16-17 Inverse1DSetting, 18-19 Inverse2DSetting, 20-24 single
         * flags, 25-26 QuietZone1D, and 27 and 28 single flags. Bits 29-31 have no accessor. bits is
         * package-visible, and Inverse1DSetting and Inverse2DSetting write it directly.
         */
        public static class ScanningPreferences
        {
            /**
             * Set from defaultBits the first time ScanningPreferences is used; package-visible, so
             * other classes in the package can write it directly.
             */
            static int bits = defaultBits();

            /**
             * The value of the bit flags are initialised to a default value.
             */
            public static int defaultBits()
            {
                // Returns a fresh value on each call; restoring the bank requires passing it to
                // setBits, since calling this alone changes nothing.
                return 328204387;
            }

            /**
             * Returns the raw word, including bits 29-31, which no accessor reads but setBits can
             * fill.
             */
            public static int getBits()
            {
                return bits;
            }

            /**
             * Replaces every field at once, bypassing DecodeSessionTimeout's 5-99 clamp.
             */
            public static void setBits(final int bits)
            {
                // Qualified with the class name because the parameter shadows the field; a bare
                // bits = bits would only reassign the parameter.
                ScanningPreferences.bits = bits;
            }

            /**
             * The highest bit with a named accessor in ScanningPreferences.
             */
            public static class Fuzzy1DProcessing
            {
                /**
                 * Bit 28 has mask 268435456 (1 << 28); clearing it leaves IntercharacterGapSize's
                 * bit 27 just below untouched.
                 */
                public static void clearFlagBit()
                {
                    bits = BitOps.clearBit(28, bits);
                }

                public static void setFlagBit()
                {
                    bits = BitOps.setBit(28, bits);
                }

                /**
                 * testBit with position 28 gives 268435456 & bits, which is positive exactly when
                 * the flag is set.
                 */
                public static boolean isFlagBit()
                {
                    return BitOps.testBit(28, bits);
                }
            }

            /**
             * Bit 27, mask 134217728; it lies just above QuietZone1D, so an out-of-range
             * QuietZone1D value of 4-7 also sets this flag.
             */
            public static class IntercharacterGapSize
            {
                /**
                 * Unlike the other flag classes, reports the bit as 1 or 0 rather than as a
                 * boolean, mapping testBit's result with a conditional.
                 */
                public static int getFlagBit()
                {
                    return BitOps.testBit(27, bits) ? 1 : 0;
                }

                public static void setFlagBit()
                {
                    bits = BitOps.setBit(27, bits);
                }

                public static void clearFlagBit()
                {
                    bits = BitOps.clearBit(27, bits);
                }
            }

            /**
             * Two-bit field at bits 25-26, between DecodeAimingPattern and IntercharacterGapSize.
             */
            public static class QuietZone1D
            {
                /**
                 * Bits 25-26, so the positioned mask is 3 << 25 = 100663296.
                 */
                private static final int position = 25;
                private static final int bitMask = 0x3;

                /**
                 * Returns 0-3 for any word; a word with only bit 26 set yields 2.
                 */
                public static int getField()
                {
                    return BitOps.extractBits(position, bits, bitMask);
                }

                /**
                 * value must be 0-3; 4 would set bit 27, the bit owned by IntercharacterGapSize.
                 */
                public static void setField(int value)
                {
                    // insertBits clears bits 25-26 first and then ORs in value << 25, so the old
                    // field value does not mix with the new one.
                    bits = BitOps.insertBits(position, value, bits, bitMask);
                }
            }

            /**
             * PicklistMode to DecodeAimingPattern each change only the single bit named by their class; set and
             * clear are idempotent.
             */
            public static class DecodeAimingPattern
            {
                /**
                 * Bit 24, mask 16777216, the top of the single-flag run at bits 20-24, directly
                 * below QuietZone1D.
                 */
                public static void clearFlagBit()
                {
                    bits = BitOps.clearBit(24, bits);
                }

                public static void setFlagBit()
                {
                    bits = BitOps.setBit(24, bits);
                }

                public static boolean isFlagBit()
                {
                    return BitOps.testBit(24, bits);
                }
            }

            /**
             * Bit 23, mask 8388608; setting it on a word of 0 gives 8388608.
             */
            public static class DecodingIllumination
            {
                public static void clearFlagBit()
                {
                    bits = BitOps.clearBit(23, bits);
                }

                public static void setFlagBit()
                {
                    bits = BitOps.setBit(23, bits);
                }

                public static boolean isFlagBit()
                {
                    return BitOps.testBit(23, bits);
                }
            }

            /**
             * Bit 22, mask 4194304; its set and clear leave MirroredImage at bit 21 and
             * DecodingIllumination at bit 23 as they were.
             */
            public static class MobilePhoneMode
            {
                public static void clearFlagBit()
                {
                    bits = BitOps.clearBit(22, bits);
                }

                public static void setFlagBit()
                {
                    bits = BitOps.setBit(22, bits);
                }

                public static boolean isFlagBit()
                {
                    return BitOps.testBit(22, bits);
                }
            }

            /**
             * Bit 21, mask 2097152.
             */
            public static class MirroredImage
            {
                public static void clearFlagBit()
                {
                    bits = BitOps.clearBit(21, bits);
                }

                public static void setFlagBit()
                {
                    bits = BitOps.setBit(21, bits);
                }

                public static boolean isFlagBit()
                {
                    return BitOps.testBit(21, bits);
                }
            }

            /**
             * Bit 20, mask 1048576, the lowest of the single flags; bits 18-19 below it have no
             * accessor in the shown ScanningPreferences classes.
             */
            public static class PicklistMode
            {
                public static void clearFlagBit()
                {
                    bits = BitOps.clearBit(20, bits);
                }

                public static void setFlagBit()
                {
                    bits = BitOps.setBit(20, bits);
                }

                public static boolean isFlagBit()
                {
                    return BitOps.testBit(20, bits);
                }
            }

            /**
             * A flag at bit 8 beside a seven-bit field at bits 9-15; the two are written
             * separately, so setField never changes isFlagBit's answer and clearFlagBit keeps the
             * field value.
             */
            public static class Fnc1
            {
                private static final int position = 9;
                /**
                 * 0x7f covers seven bits, so the positioned mask is 0x7f << 9 = 65024, bits 9-15.
                 */
                private static final int bitMask = 0x7f;

                public static void clearFlagBit()
                {
                    // Bit 8 sits directly above DecodeSessionTimeout's bits 0-7.
                    bits = BitOps.clearBit(8, bits);
                }

                /**
                 * value must be 0-127; 128 would set bit 16, the low bit of Inverse1DSetting.
                 */
                public static void setField(int value)
                {
                    bits = BitOps.insertBits(position, value, bits, bitMask);
                }

                public static void setFlagBit()
                {
                    bits = BitOps.setBit(8, bits);
                }

                /**
                 * Example: a word of 0x1400 yields (5120 & 65024) >> 9 = 10.
                 */
                public static int getField()
                {
                    return BitOps.extractBits(position, bits, bitMask);
                }

                public static boolean isFlagBit()
                {
                    return BitOps.testBit(8, bits);
                }
            }

            /**
             * An eight-bit field at bits 0-7; its setter is the only one in ScanningPreferences
             * that limits its input.
             */
            public static class DecodeSessionTimeout
            {
                private static final int position = 0;
                private static final int bitMask = 0xff;

                public static int getField()
                {
                    // Reading does not clamp, so a value of 0-4 or 100-255 placed by setBits comes
                    // back as is.
                    return BitOps.extractBits(position, bits, bitMask);
                }

                /**
                 * Clamps to 5-99 before writing: 150 becomes 99, 0 or any negative becomes 5, and
                 * 42 is stored unchanged.
                 */
                public static void setField(int value)
                {
                    // Because 99 fits in the 0xff mask, the clamped write can never reach Fnc1's
                    // flag at bit 8.
                    if (value > 99)
                    {
                        value = 99;
                    }
                    else if (value < 5)
                    {
                        value = 5;
                    }

                    bits = BitOps.insertBits(position, value, bits, bitMask);
                }
            }
        }

        /**
         * Two 2-bit fields: Redundancy at bits 0-1 and Security at bits 2-3.
         */
        public static class RedundancyAndSecurity
        {
            /**
             * Starts at 5 (binary 0101); private, so only this class and its nested classes change
             * it.
             */
            private static int bits = defaultBits();

            private static int defaultBits()
            {
                // Reading Redundancy.defaultValue and Security.defaultValue initialises those
                // nested classes first, so their values are 1 and 4 here rather than 0.
                return Redundancy.defaultValue | Security.defaultValue;
            }

            public static int getBits()
            {
                return bits;
            }

            /**
             * Replaces both fields at once; bits above 3 are stored and returned by getBits but
             * ignored by both getField methods.
             */
            public static void setBits(int bits)
            {
                RedundancyAndSecurity.bits = bits;
            }

            /**
             * Brings the word back to 5 whatever setBits or the field setters left in it.
             */
            public static void reset()
            {
                RedundancyAndSecurity.bits = RedundancyAndSecurity.defaultBits();
            }

            /**
             * The four setters write fixed values in range 0-3, so Security's bits are never
             * disturbed.
             */
            public static class Redundancy
            {
                /**
                 * Not shifted because Redundancy starts at bit 0; 0b01 is 1.
                 */
                private static int defaultValue = 0b01;

                public static int getField()
                {
                    // Reads bits 0-1, so a word of 5 yields 1.
                    return BitOps.extractBits(0, bits, 0x3);
                }

                public static void setFieldZero()
                {
                    // From 5 the word becomes 4, keeping Security at 1.
                    bits = BitOps.insertBits(0, 0, bits, 0x3);
                }

                public static void setFieldOne()
                {
                    // From 4 the word becomes 5.
                    bits = BitOps.insertBits(0, 1, bits, 0x3);
                }

                public static void setFieldTwo()
                {
                    // From 5: (2 << 0) | (5 & ~3) = 2 | 4 = 6, with Security still 1.
                    bits = BitOps.insertBits(0, 2, bits, 0x3);
                }

                public static void setFieldThree()
                {
                    // From 5 the word becomes 7.
                    bits = BitOps.insertBits(0, 3, bits, 0x3);
                }
            }

            /**
             * Bits 2-3 of the same word that Redundancy uses.
             */
            public static class Security
            {
                /**
                 * Already shifted: 0b01 << 2 = 4, so defaultBits can OR it directly with
                 * Redundancy's 1.
                 */
                private static int defaultValue = 0b01 << 2;

                public static int getField()
                {
                    // A word of 5 gives (5 & 12) >> 2 = 1.
                    return BitOps.extractBits(2, bits, 0x3);
                }

                public static void setFieldZero()
                {
                    // From 5 the word becomes 1, leaving Redundancy at 1.
                    bits = BitOps.insertBits(2, 0, bits, 0x3);
                }

                public static void setFieldOne()
                {
                    // Writes 1 into bits 2-3; from 1 the word becomes 5.
                    bits = BitOps.insertBits(2, 1, bits, 0x3);
                }

                public static void setFieldTwo()
                {
                    // From 5: (2 << 2) | (5 & ~12) = 8 | 1 = 9.
                    bits = BitOps.insertBits(2, 2, bits, 0x3);
                }

                public static void setFieldThree()
                {
                    // From 5: 12 | 1 = 13.
                    bits = BitOps.insertBits(2, 3, bits, 0x3);
                }
            }
        }

        /**
         * Five fields: CodeId at bits 0-1, Transmission at 2-4, Prefix at 5-11,
         * Suffix1 at 12-18 and Suffix2 at 19-25.
         */
        public static class ScanDataFormat
        {
            /**
             * Private, so only the nested field classes and the methods here change it; bits 26-31
             * belong to no field.
             */
            private static int bits = defaultBits();

            private static int defaultBits()
            {
                // Only Suffix1 and Suffix2 have nonzero defaults: 10 << 12 = 40960
                // and 13 << 19 = 6815744, which together give 6856704.
                return CodeId.positionedValue | Transmission.positionedValue | Prefix.positionedValue | Suffix1.positionedValue | Suffix2.positionedValue;
            }

            public static int getBits()
            {
                return bits;
            }

            /**
             * Overwrites all five fields at once without range checks.
             */
            public static void setBits(int bits)
            {
                ScanDataFormat.bits = bits;
            }

            /**
             * Rebuilds the value from the nested positionedValue constants, so changing a default
             * means editing those initialisers.
             */
            public static void reset()
            {
                ScanDataFormat.bits = ScanDataFormat.defaultBits();
            }

            /**
             * Two-bit field at bits 0-1 with default 0.
             */
            public static class CodeId
            {
                /**
                 * Never assigned, so it keeps Java's default 0 and the field sits at bit 0.
                 */
                private static int position;
                /**
                 * Zero shifted by any amount is 0, so the field's default is 0.
                 */
                private static int positionedValue = 0b0 << position;
                /**
                 * Covers bits 0-1; Transmission starts right after at bit 2.
                 */
                static int mask = 0x3;

                /**
                 * value must be 0-3; 4 would set bit 2, the low bit of Transmission.
                 */
                public static void setField(int value)
                {
                    bits = BitOps.insertBits(position, value, bits, mask);
                }

                /**
                 * The default word plus 1, 6856705, yields 1.
                 */
                public static int getField()
                {
                    return BitOps.extractBits(position, bits, mask);
                }
            }

            /**
             * Three-bit field at bits 2-4 with default 0.
             */
            public static class Transmission
            {
                static int position = 2;
                /**
                 * Shifting zero gives 0, so Transmission adds nothing to the default word.
                 */
                private static int positionedValue = 0b000 << position;
                /**
                 * Positioned mask is 7 << 2 = 28.
                 */
                static int mask = 0x7;

                /**
                 * value must be 0-7; 8 would set bit 5, the low bit of Prefix.
                 */
                public static void setField(int value)
                {
                    bits = BitOps.insertBits(position, value, bits, mask);
                }

                /**
                 * Example: word 20 (0b10100) yields (20 & 28) >> 2 = 5.
                 */
                public static int getField()
                {
                    return BitOps.extractBits(position, bits, mask);
                }
            }

            /**
             * Seven-bit field at bits 5-11 with default 0.
             */
            public static class Prefix
            {
                static int position = 5;
                private static int positionedValue = 0b0000000 << position;
                /**
                 * Positioned mask is 0x7f << 5 = 4064, bits 5-11.
                 */
                static int mask = 0x7f;

                /**
                 * value must be 0-127; 128 would set bit 12, inside Suffix1.
                 */
                public static void setField(int value)
                {
                    bits = BitOps.insertBits(position, value, bits, mask);
                }

                /**
                 * Example: word 96 yields (96 & 4064) >> 5 = 3.
                 */
                public static int getField()
                {
                    return BitOps.extractBits(position, bits, mask);
                }
            }

            /**
             * Seven-bit field at bits 12-18 with default 10.
             */
            public static class Suffix1
            {
                static int position = 12;
                /**
                 * position is declared above, so it already holds 12 when this runs; swapping the
                 * two declarations would shift by 0 and give 10 in bits 0-3.
                 */
                private static int positionedValue = 0b1010 << position;
                /**
                 * Positioned mask is 0x7f << 12 = 520192.
                 */
                static int mask = 0x7f;

                /**
                 * value must be 0-127; 128 would set bit 19, inside Suffix2.
                 */
                public static void setField(int value)
                {
                    bits = BitOps.insertBits(position, value, bits, mask);
                }

                /**
                 * With the defaults in place, (6856704 & 520192) >> 12 = 10.
                 */
                public static int getField()
                {
                    return BitOps.extractBits(position, bits, mask);
                }
            }

            /**
             * Seven-bit field at bits 19-25 with default 13, the highest field in this bank.
             */
            public static class Suffix2
            {
                static int position = 19;
                /**
                 * Follows the same ordering rule as Suffix1: 13 << 19 = 6815744.
                 */
                private static int positionedValue = 0b1101 << position;
                /**
                 * Positioned mask is 0x7f << 19 = 66584576, bits 19-25.
                 */
                static int mask = 0x7f;

                /**
                 * No range check: 128 would set bit 26, which no getter reads but getBits returns.
                 */
                public static void setField(int value)
                {
                    bits = BitOps.insertBits(position, value, bits, mask);
                }

                /**
                 * With the defaults in place, (6856704 & 66584576) >> 19 = 13.
                 */
                public static int getField()
                {
                    return BitOps.extractBits(position, bits, mask);
                }
            }
        }

        /**
         * Layout: Format at bits 0-1, Delimiter1 at 2-8 and Delimiter2 at 9-15, all
         * operating on this bank's own bits.
         */
        public static class ScanDelimiter
        {
            /**
             * Starts at 6696: Delimiter1 gives 10 << 2 = 40 and Delimiter2 gives 13 << 9 = 6656,
             * with Format 0.
             */
            private static int bits = defaultBits();

            private static int defaultBits()
            {
                // Format.lowBits is never assigned, so it adds 0 and the default Format value is
                // 0.
                return Format.lowBits | Delimiter1.positionedValue | Delimiter2.positionedValue;
            }

            public static int getBits()
            {
                return bits;
            }

            /**
             * Replaces all three fields at once; reset restores 6696.
             */
            public static void setBits(int bits)
            {
                ScanDelimiter.bits = bits;
            }

            public static void reset()
            {
                ScanDelimiter.bits = ScanDelimiter.defaultBits();
            }

            /**
             * Two-bit field at bits 0-1; its four setters write the fixed values 0-3, so
             * Delimiter1's bits are never touched.
             */
            public static class Format
            {
                /**
                 * Only feeds defaultBits; getLowBits reads the bank's word, not this field.
                 */
                private static int lowBits;

                /**
                 * The default word 6696 gives 6696 & 3 = 0.
                 */
                public static int getLowBits()
                {
                    return BitOps.extractBits(0, bits, 0x3);
                }

                /**
                 * Writes 0 to bits 0-1, turning 6699 back into 6696.
                 */
                public static void clearLowBits()
                {
                    bits = BitOps.insertBits(0, 0, bits, 0x3);
                }

                public static void setLowBitsOne()
                {
                    // From 6696 the word becomes 6697.
                    bits = BitOps.insertBits(0, 1, bits, 0x3);
                }

                public static void setLowBitsThree()
                {
                    // From 6696 the word becomes 6699.
                    bits = BitOps.insertBits(0, 3, bits, 0x3);
                }

                public static void setLowBitsTwo()
                {
                    // From 6696 the word becomes 6698.
                    bits = BitOps.insertBits(0, 2, bits, 0x3);
                }
            }

            /**
             * Seven-bit field at bits 2-8 with default 10.
             */
            public static class Delimiter1
            {
                /**
                 * Package-visible and not final: a change from elsewhere in the package would move
                 * later reads and writes but not positionedValue, which was fixed at class
                 * initialisation.
                 */
                static int position = 2;
                /**
                 * Relies on position being declared above it, as in ScanDataFormat: 10 << 2 = 40.
                 */
                private static int positionedValue = 0b1010 << position;
                /**
                 * Positioned mask is 0x7f << 2 = 508, bits 2-8.
                 */
                static int mask = 0x7f;

                /**
                 * value must be 0-127; 128 would set bit 9, the low bit of Delimiter2.
                 */
                public static void setField(int value)
                {
                    bits = BitOps.insertBits(position, value, bits, mask);
                }

                /**
                 * The default word gives (6696 & 508) >> 2 = 10.
                 */
                public static int getField()
                {
                    return BitOps.extractBits(position, bits, mask);
                }
            }

            /**
             * Seven-bit field at bits 9-15 with default 13.
             */
            public static class Delimiter2
            {
                /**
                 * Starts right after Delimiter1's seven bits, 2 + 7 = 9.
                 */
                static int position = 9;
                /**
                 * position is declared above, so this is 13 << 9 = 6656.
                 */
                private static int positionedValue = 0b1101 << position;
                /**
                 * Positioned mask is 0x7f << 9 = 65024.
                 */
                static int mask = 0x7f;

                public static void setField(int value)
                {
                    // No range check: 128 would set bit 16, outside every ScanDelimiter field and
                    // unseen by getField.
                    bits = BitOps.insertBits(position, value, bits, mask);
                }

                public static int getField()
                {
                    // The default word gives (6696 & 65024) >> 9 = 13.
                    return BitOps.extractBits(position, bits, mask);
                }
            }
        }

        /**
         * Holds two enable words, Param0 and Param1, in which each nested class owns a single bit.
         */
        public static class SymbologyEnables
        {
            /**
             * Param0 and Param1 return to their defaultBits constants. Each listed
             * register is reset in turn.
             */
            public static void resetAll()
            {
                Param0.reset();
                Param1.reset();
                Code93Params.resetRegister();
                D2of5Params.resetRegister();
                Gs1DatabarParams.resetRegister();
                IsbnParams.resetRegister();
                IsbtParams.resetRegister();
                I2of5Params.resetRegister();
                MsiParams.resetRegister();
                M2of5Params.resetRegister();
                UpcEanParams.resetRegister();
                CompositeParams.resetRegister();
                DataMatrixParams.resetRegister();
                MacroPdfParams.resetRegister();
                MicroPdf417Params.resetRegister();
                PostalCodeParams.resetRegister();
                CodabarParams.resetRegister();
                Code11Params.resetRegister();
                Code128Params.resetRegister();
                Code39Params.resetRegister();
            }

            /**
             * 24 flags on bits 0-23, one nested class per bit with no gaps; bits 24-31 have no
             * accessor.
             */
            public static class Param0
            {
                /**
                 * Private; the nested flag classes write it through the name bits, which resolves
                 * to this field.
                 */
                private static int bits = defaultBits();

                private static int defaultBits()
                {
                    return 14927771;
                }

                /**
                 * Restores the constant from defaultBits; this is also called from
                 * SymbologyEnables.resetAll.
                 */
                public static void reset()
                {
                    bits = defaultBits();
                }

                /**
                 * Returns all 32 bits, so bits 24-31 appear if setBits stored any.
                 */
                public static int getBits()
                {
                    return bits;
                }

                /**
                 * Replaces every flag at once without checks.
                 */
                public static void setBits(int bits)
                {
                    Param0.bits = bits;
                }

                /**
                 * Bit 23, mask 8388608, the highest Param0 flag; separate from Gs1DataBarExpanded
                 * at bit 6 and Gs1DataBarLimited at bit 5.
                 */
                public static class Gs1DataBar
                {
                    public static void clearFlagBit()
                    {
                        bits = BitOps.clearBit(23, bits);
                    }

                    public static void setFlagBit()
                    {
                        bits = BitOps.setBit(23, bits);
                    }

                    public static boolean isFlagBit()
                    {
                        return BitOps.testBit(23, bits);
                    }
                }

                /**
                 * Bit 22, mask 4194304; separate from the Discrete, Interleaved and Chinese 2of5
                 * bits.
                 */
                public static class Matrix2of5
                {
                    public static void clearFlagBit()
                    {
                        bits = BitOps.clearBit(22, bits);
                    }

                    public static void setFlagBit()
                    {
                        bits = BitOps.setBit(22, bits);
                    }

                    public static boolean isFlagBit()
                    {
                        return BitOps.testBit(22, bits);
                    }
                }

                /**
                 * Bit 21, mask 2097152.
                 */
                public static class Msi
                {
                    public static void clearFlagBit()
                    {
                        bits = BitOps.clearBit(21, bits);
                    }

                    public static void setFlagBit()
                    {
                        bits = BitOps.setBit(21, bits);
                    }

                    public static boolean isFlagBit()
                    {
                        return BitOps.testBit(21, bits);
                    }
                }

                /**
                 * Bit 20, mask 1048576; setting it on a word of 0 yields 1048576.
                 */
                public static class Codabar
                {
                    public static void clearFlagBit()
                    {
                        bits = BitOps.clearBit(20, bits);
                    }

                    public static void setFlagBit()
                    {
                        bits = BitOps.setBit(20, bits);
                    }

                    public static boolean isFlagBit()
                    {
                        return BitOps.testBit(20, bits);
                    }
                }

                /**
                 * Bit 19, mask 524288.
                 */
                public static class Discrete2of5
                {
                    public static void clearFlagBit()
                    {
                        bits = BitOps.clearBit(19, bits);
                    }

                    public static void setFlagBit()
                    {
                        bits = BitOps.setBit(19, bits);
                    }

                    public static boolean isFlagBit()
                    {
                        return BitOps.testBit(19, bits);
                    }
                }

                /**
                 * Bit 18, mask 262144; clearFlagBit ANDs with ~262144 and keeps every other flag.
                 */
                public static class Interleaved2of5
                {
                    public static void clearFlagBit()
                    {
                        bits = BitOps.clearBit(18, bits);
                    }

                    public static void setFlagBit()
                    {
                        bits = BitOps.setBit(18, bits);
                    }

                    public static boolean isFlagBit()
                    {
                        return BitOps.testBit(18, bits);
                    }
                }

                /**
                 * Bit 17, mask 131072.
                 */
                public static class Code11
                {
                    public static void clearFlagBit()
                    {
                        bits = BitOps.clearBit(17, bits);
                    }

                    public static void setFlagBit()
                    {
                        bits = BitOps.setBit(17, bits);
                    }

                    public static boolean isFlagBit()
                    {
                        return BitOps.testBit(17, bits);
                    }
                }

                /**
                 * Bit 16, mask 65536.
                 */
                public static class Code93
                {
                    public static void clearFlagBit()
                    {
                        bits = BitOps.clearBit(16, bits);
                    }

                    public static void setFlagBit()
                    {
                        bits = BitOps.setBit(16, bits);
                    }

                    public static boolean isFlagBit()
                    {
                        return BitOps.testBit(16, bits);
                    }
                }

                /**
                 * Bit 15, mask 32768; separate from TriopticCode39 at bit 2.
                 */
                public static class Code39
                {
                    public static void clearFlagBit()
                    {
                        bits = BitOps.clearBit(15, bits);
                    }

                    public static void setFlagBit()
                    {
                        bits = BitOps.setBit(15, bits);
                    }

                    public static boolean isFlagBit()
                    {
                        return BitOps.testBit(15, bits);
                    }
                }

                /**
                 * Bit 14, mask 16384.
                 */
                public static class Gs1128
                {
                    public static void clearFlagBit()
                    {
                        bits = BitOps.clearBit(14, bits);
                    }

                    public static void setFlagBit()
                    {
                        bits = BitOps.setBit(14, bits);
                    }

                    public static boolean isFlagBit()
                    {
                        return BitOps.testBit(14, bits);
                    }
                }

                /**
                 * Bit 13, mask 8192; separate from Isbt128 at bit 1.
                 */
                public static class Code128
                {
                    public static void clearFlagBit()
                    {
                        bits = BitOps.clearBit(13, bits);
                    }

                    public static void setFlagBit()
                    {
                        bits = BitOps.setBit(13, bits);
                    }

                    public static boolean isFlagBit()
                    {
                        return BitOps.testBit(13, bits);
                    }
                }

                /**
                 * Bit 12, mask 4096.
                 */
                public static class Issn
                {
                    public static void clearFlagBit()
                    {
                        bits = BitOps.clearBit(12, bits);
                    }

                    public static void setFlagBit()
                    {
                        bits = BitOps.setBit(12, bits);
                    }

                    public static boolean isFlagBit()
                    {
                        return BitOps.testBit(12, bits);
                    }
                }

                /**
                 * Bit 11, mask 2048; changing it leaves Ean13 at bit 10 as it was.
                 */
                public static class Isbn
                {
                    public static void clearFlagBit()
                    {
                        bits = BitOps.clearBit(11, bits);
                    }

                    public static void setFlagBit()
                    {
                        bits = BitOps.setBit(11, bits);
                    }

                    public static boolean isFlagBit()
                    {
                        return BitOps.testBit(11, bits);
                    }
                }

                /**
                 * Bit 10, mask 1024.
                 */
                public static class Ean13
                {
                    public static void clearFlagBit()
                    {
                        bits = BitOps.clearBit(10, bits);
                    }

                    public static void setFlagBit()
                    {
                        bits = BitOps.setBit(10, bits);
                    }

                    public static boolean isFlagBit()
                    {
                        return BitOps.testBit(10, bits);
                    }
                }

                /**
                 * Bit 9, mask 512.
                 */
                public static class Ean8
                {
                    public static void clearFlagBit()
                    {
                        bits = BitOps.clearBit(9, bits);
                    }

                    public static void setFlagBit()
                    {
                        bits = BitOps.setBit(9, bits);
                    }

                    public static boolean isFlagBit()
                    {
                        return BitOps.testBit(9, bits);
                    }
                }

                /**
                 * Bit 8, mask 256; separate from UpcE1 at bit 0.
                 */
                public static class UpcE0
                {
                    public static void clearFlagBit()
                    {
                        bits = BitOps.clearBit(8, bits);
                    }

                    public static void setFlagBit()
                    {
                        bits = BitOps.setBit(8, bits);
                    }

                    public static boolean isFlagBit()
                    {
                        return BitOps.testBit(8, bits);
                    }
                }

                /**
                 * Bit 7, mask 128.
                 */
                public static class UpcA
                {
                    public static void clearFlagBit()
                    {
                        bits = BitOps.clearBit(7, bits);
                    }

                    public static void setFlagBit()
                    {
                        bits = BitOps.setBit(7, bits);
                    }

                    public static boolean isFlagBit()
                    {
                        return BitOps.testBit(7, bits);
                    }
                }

                /**
                 * Bit 6, mask 64.
                 */
                public static class Gs1DataBarExpanded
                {
                    public static void clearFlagBit()
                    {
                        bits = BitOps.clearBit(6, bits);
                    }

                    public static void setFlagBit()
                    {
                        bits = BitOps.setBit(6, bits);
                    }

                    public static boolean isFlagBit()
                    {
                        return BitOps.testBit(6, bits);
                    }
                }

                /**
                 * Bit 5, mask 32.
                 */
                public static class Gs1DataBarLimited
                {
                    public static void clearFlagBit()
                    {
                        bits = BitOps.clearBit(5, bits);
                    }

                    public static void setFlagBit()
                    {
                        bits = BitOps.setBit(5, bits);
                    }

                    public static boolean isFlagBit()
                    {
                        return BitOps.testBit(5, bits);
                    }
                }

                /**
                 * Bit 4, mask 16.
                 */
                public static class Korean3of5
                {
                    public static void clearFlagBit()
                    {
                        bits = BitOps.clearBit(4, bits);
                    }

                    public static void setFlagBit()
                    {
                        bits = BitOps.setBit(4, bits);
                    }

                    public static boolean isFlagBit()
                    {
                        return BitOps.testBit(4, bits);
                    }
                }

                /**
                 * Bit 3, mask 8.
                 */
                public static class Chinese2of5
                {
                    public static void clearFlagBit()
                    {
                        bits = BitOps.clearBit(3, bits);
                    }

                    public static void setFlagBit()
                    {
                        bits = BitOps.setBit(3, bits);
                    }

                    public static boolean isFlagBit()
                    {
                        return BitOps.testBit(3, bits);
                    }
                }

                /**
                 * Bit 2, mask 4.
                 */
                public static class TriopticCode39
                {
                    public static void clearFlagBit()
                    {
                        bits = BitOps.clearBit(2, bits);
                    }

                    public static void setFlagBit()
                    {
                        bits = BitOps.setBit(2, bits);
                    }

                    public static boolean isFlagBit()
                    {
                        return BitOps.testBit(2, bits);
                    }
                }

                /**
                 * Bit 1, mask 2.
                 */
                public static class Isbt128
                {
                    public static void clearFlagBit()
                    {
                        bits = BitOps.clearBit(1, bits);
                    }

                    public static void setFlagBit()
                    {
                        bits = BitOps.setBit(1, bits);
                    }

                    public static boolean isFlagBit()
                    {
                        return BitOps.testBit(1, bits);
                    }
                }

                /**
                 * Bit 0, mask 1, the lowest Param0 flag; testBit here is (1 & bits) > 0, true for
                 * every odd word.
                 */
                public static class UpcE1
                {
                    public static void clearFlagBit()
                    {
                        bits = BitOps.clearBit(0, bits);
                    }

                    public static void setFlagBit()
                    {
                        bits = BitOps.setBit(0, bits);
                    }

                    public static boolean isFlagBit()
                    {
                        return BitOps.testBit(0, bits);
                    }
                }
            }

            /**
             * 19 flags on bits 0-18, one nested class per bit; bits 19-31 have no accessor.
             */
            public static class Param1
            {
                /**
                 * Separate word from Param0's, so flags with the same bit number in the two
                 * classes never affect each other.
                 */
                private static int bits = defaultBits();

                private static int defaultBits()
                {
                    return 243712;
                }

                /**
                 * Only touches this class's word, so its order relative to Param0.reset in
                 * SymbologyEnables.resetAll does not change the result.
                 */
                public static void reset()
                {
                    bits = defaultBits();
                }

                public static int getBits()
                {
                    return bits;
                }

                /**
                 * Replaces all 19 flags at once; bits 19-31 are kept but no flag reads them.
                 */
                public static void setBits(int bits)
                {
                    Param1.bits = bits;
                }

                /**
                 * Bit 18, mask 262144, the highest Param1 flag.
                 */
                public static class HanXin
                {
                    public static void clearFlagBit()
                    {
                        bits = BitOps.clearBit(18, bits);
                    }

                    public static void setFlagBit()
                    {
                        bits = BitOps.setBit(18, bits);
                    }

                    public static boolean isFlagBit()
                    {
                        return BitOps.testBit(18, bits);
                    }
                }

                /**
                 * Bit 17, mask 131072.
                 */
                public static class Aztec
                {
                    public static void clearFlagBit()
                    {
                        bits = BitOps.clearBit(17, bits);
                    }

                    public static void setFlagBit()
                    {
                        bits = BitOps.setBit(17, bits);
                    }

                    public static boolean isFlagBit()
                    {
                        return BitOps.testBit(17, bits);
                    }
                }

                /**
                 * Bit 16, mask 65536; separate from QrCode at bit 15.
                 */
                public static class MicroQr
                {
                    public static void clearFlagBit()
                    {
                        bits = BitOps.clearBit(16, bits);
                    }

                    public static void setFlagBit()
                    {
                        bits = BitOps.setBit(16, bits);
                    }

                    public static boolean isFlagBit()
                    {
                        return BitOps.testBit(16, bits);
                    }
                }

                /**
                 * Bit 15, mask 32768.
                 */
                public static class QrCode
                {
                    public static void clearFlagBit()
                    {
                        bits = BitOps.clearBit(15, bits);
                    }

                    public static void setFlagBit()
                    {
                        bits = BitOps.setBit(15, bits);
                    }

                    public static boolean isFlagBit()
                    {
                        return BitOps.testBit(15, bits);
                    }
                }

                /**
                 * Bit 14, mask 16384.
                 */
                public static class MaxiCode
                {
                    public static void clearFlagBit()
                    {
                        bits = BitOps.clearBit(14, bits);
                    }

                    public static void setFlagBit()
                    {
                        bits = BitOps.setBit(14, bits);
                    }

                    public static boolean isFlagBit()
                    {
                        return BitOps.testBit(14, bits);
                    }
                }

                /**
                 * Bit 13, mask 8192 of Param1's word, not Param0's, whose bit 13 belongs to
                 * Code128.
                 */
                public static class DataMatrix
                {
                    public static void clearFlagBit()
                    {
                        bits = BitOps.clearBit(13, bits);
                    }

                    public static void setFlagBit()
                    {
                        bits = BitOps.setBit(13, bits);
                    }

                    public static boolean isFlagBit()
                    {
                        return BitOps.testBit(13, bits);
                    }
                }

                /**
                 * Bit 12, mask 4096; separate from Pdf417 at bit 11.
                 */
                public static class MicroPdf417
                {
                    public static void clearFlagBit()
                    {
                        bits = BitOps.clearBit(12, bits);
                    }

                    public static void setFlagBit()
                    {
                        bits = BitOps.setBit(12, bits);
                    }

                    public static boolean isFlagBit()
                    {
                        return BitOps.testBit(12, bits);
                    }
                }

                /**
                 * Bit 11, mask 2048.
                 */
                public static class Pdf417
                {
                    public static void clearFlagBit()
                    {
                        bits = BitOps.clearBit(11, bits);
                    }

                    public static void setFlagBit()
                    {
                        bits = BitOps.setBit(11, bits);
                    }

                    public static boolean isFlagBit()
                    {
                        return BitOps.testBit(11, bits);
                    }
                }

                /**
                 * Bit 10, mask 1024; the three composite flags at bits 8-10 are set and cleared
                 * one by one.
                 */
                public static class CompositeTlc39
                {
                    public static void clearFlagBit()
                    {
                        bits = BitOps.clearBit(10, bits);
                    }

                    public static void setFlagBit()
                    {
                        bits = BitOps.setBit(10, bits);
                    }

                    public static boolean isFlagBit()
                    {
                        return BitOps.testBit(10, bits);
                    }
                }

                /**
                 * Bit 9, mask 512.
                 */
                public static class CompositeCcAb
                {
                    public static void clearFlagBit()
                    {
                        bits = BitOps.clearBit(9, bits);
                    }

                    public static void setFlagBit()
                    {
                        bits = BitOps.setBit(9, bits);
                    }

                    public static boolean isFlagBit()
                    {
                        return BitOps.testBit(9, bits);
                    }
                }

                /**
                 * Bit 8, mask 256.
                 */
                public static class CompositeCcC
                {
                    public static void clearFlagBit()
                    {
                        bits = BitOps.clearBit(8, bits);
                    }

                    public static void setFlagBit()
                    {
                        bits = BitOps.setBit(8, bits);
                    }

                    public static boolean isFlagBit()
                    {
                        return BitOps.testBit(8, bits);
                    }
                }

                /**
                 * Bit 7, mask 128.
                 */
                public static class UpuFicsPostal
                {
                    public static void clearFlagBit()
                    {
                        bits = BitOps.clearBit(7, bits);
                    }

                    public static void setFlagBit()
                    {
                        bits = BitOps.setBit(7, bits);
                    }

                    public static boolean isFlagBit()
                    {
                        return BitOps.testBit(7, bits);
                    }
                }

                /**
                 * Bit 6, mask 64.
                 */
                public static class IntelligentMail
                {
                    public static void clearFlagBit()
                    {
                        bits = BitOps.clearBit(6, bits);
                    }

                    public static void setFlagBit()
                    {
                        bits = BitOps.setBit(6, bits);
                    }

                    public static boolean isFlagBit()
                    {
                        return BitOps.testBit(6, bits);
                    }
                }

                /**
                 * Bit 5, mask 32.
                 */
                public static class NetherlandsKixCode
                {
                    public static void clearFlagBit()
                    {
                        bits = BitOps.clearBit(5, bits);
                    }

                    public static void setFlagBit()
                    {
                        bits = BitOps.setBit(5, bits);
                    }

                    public static boolean isFlagBit()
                    {
                        return BitOps.testBit(5, bits);
                    }
                }

                /**
                 * Bit 4, mask 16.
                 */
                public static class AustraliaPost
                {
                    public static void clearFlagBit()
                    {
                        bits = BitOps.clearBit(4, bits);
                    }

                    public static void setFlagBit()
                    {
                        bits = BitOps.setBit(4, bits);
                    }

                    public static boolean isFlagBit()
                    {
                        return BitOps.testBit(4, bits);
                    }
                }

                /**
                 * Bit 3, mask 8.
                 */
                public static class JapanPostal
                {
                    public static void clearFlagBit()
                    {
                        bits = BitOps.clearBit(3, bits);
                    }

                    public static void setFlagBit()
                    {
                        bits = BitOps.setBit(3, bits);
                    }

                    public static boolean isFlagBit()
                    {
                        return BitOps.testBit(3, bits);
                    }
                }

                /**
                 * Bit 2, mask 4.
                 */
                public static class UkPostal
                {
                    public static void clearFlagBit()
                    {
                        bits = BitOps.clearBit(2, bits);
                    }

                    public static void setFlagBit()
                    {
                        bits = BitOps.setBit(2, bits);
                    }

                    public static boolean isFlagBit()
                    {
                        return BitOps.testBit(2, bits);
                    }
                }

                /**
                 * Bit 1, mask 2; setting it on a word of 1 gives 3.
                 */
                public static class UsPlanet
                {
                    public static void clearFlagBit()
                    {
                        bits = BitOps.clearBit(1, bits);
                    }

                    public static void setFlagBit()
                    {
                        bits = BitOps.setBit(1, bits);
                    }

                    public static boolean isFlagBit()
                    {
                        return BitOps.testBit(1, bits);
                    }
                }

                /**
                 * Bit 0, mask 1, the lowest Param1 flag; testBit here is true for every odd word.
                 */
                public static class UsPostnet
                {
                    public static void clearFlagBit()
                    {
                        bits = BitOps.clearBit(0, bits);
                    }

                    public static void setFlagBit()
                    {
                        bits = BitOps.setBit(0, bits);
                    }

                    public static boolean isFlagBit()
                    {
                        return BitOps.testBit(0, bits);
                    }
                }
            }
        }

        public static class ScannerVersion
        {
            /**
             * Null until setLabel is first called; getLabel returns whatever was last stored, null
             * included.
             */
            private static String label;

            public static void setLabel(String label)
            {
                ScannerVersion.label = label;
            }

            public static String getLabel()
            {
                return label;
            }
        }

        public static class ScannerType
        {
            /**
             * 0 until setValue is first called.
             */
            private static int value;

            /**
             * Returns the scanner type stored by setValue.
             */
            public static int getTypeCode()
            {
                return value;
            }

            /**
             * Reads the same field as getTypeCode, so the two always return the same number.
             */
            public static int getValue()
            {
                return value;
            }

            public static void setValue(int value)
            {
                ScannerType.value = value;
            }
        }
    }
}
