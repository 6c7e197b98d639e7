/*
 * Names the four clefs and converts each constant to and from its display label.
 */
package com.zalvenor.musicnotation;

public enum Clef {
    TREBLE,BASS,ALTO,TENOR;

    /**
     * Matching is exact and case-sensitive, so every toString result maps back to its own
     * constant. Any other string falls back to TREBLE, and null throws NullPointerException.
     */
    public static Clef fromLabel(String label) {
        return label.equals("Treble") ? TREBLE :
                label.equals("Bass") ? BASS :
                        label.equals("Tenor") ? TENOR :
                        label.equals("Alto") ? ALTO : TREBLE;
    }

    @Override
    public String toString() {
        String clefName ="";
        switch (this) {
        case TREBLE:
            clefName = "Treble";
            break;
        case BASS:
            clefName = "Bass";
            break;
        case ALTO:
            clefName = "Alto";
            break;
        case TENOR:
            clefName = "Tenor";
            break;
        }
        return clefName;
    }
}
