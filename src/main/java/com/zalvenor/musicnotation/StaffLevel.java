/*
 * Names how far notes may extend from the staff, from the staff alone up to four ledger lines,
 * with keyName and parse converting to and from a stored key string and toString giving a display
 * label.
 */
package com.zalvenor.musicnotation;

public enum StaffLevel
{
    STAFF, LEDGER1, LEDGER2, LEDGER3, LEDGER4;

    // unknown key names fall back to LEDGER4
    public static StaffLevel parse(final String keyname)
    {
        // Matching is exact and case-sensitive, and parse(keyName()) returns the same constant for
        // every value; a null key throws NullPointerException from equals.
        return keyname.equals("STAFF") ? STAFF
                : keyname.equals("LEDGER1") ? LEDGER1
                : keyname.equals("LEDGER2") ? LEDGER2 : keyname.equals("LEDGER3") ? LEDGER3 : LEDGER4;
    }

    public String keyName()
    {
        String keyname = "";

        switch (this)
        {
            case STAFF: keyname = "STAFF"; break;
            case LEDGER1: keyname = "LEDGER1"; break;
            case LEDGER2: keyname = "LEDGER2"; break;
            case LEDGER3: keyname = "LEDGER3"; break;
            case LEDGER4: keyname = "LEDGER4"; break;
        }

        return keyname;
    }

    @Override
    public String toString()
    {
        String name = "";

        switch (this)
        {
            case STAFF: name = "Staff"; break;
            case LEDGER1: name = "Staff + 1 Ledger Lines"; break;
            case LEDGER2: name = "Staff + 2 Ledger Lines"; break;
            case LEDGER3: name = "Staff + 3 Ledger Lines"; break;
            case LEDGER4: name = "Staff + 4 Ledger Lines"; break;
        }
        return name;
    }
}
