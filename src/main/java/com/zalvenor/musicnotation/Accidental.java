/*
 * Lists the accidental choices and converts them to text. getLabel gives a stored label and
 * fromLabel reads one back. toString gives display text, which differs from getLabel only for
 * SHARPSFLATS.
 */
package com.zalvenor.musicnotation;

public enum Accidental {
    NONE, SHARPS, FLATS, SHARPSFLATS;

    /**
     * Only "None", "Sharps" and "Flats" are matched exactly. Any other string falls through to
     * SHARPSFLATS, including getLabel's "SharpFlats" and toString's "Sharps & Flats". A null label
     * throws NullPointerException.
     */
    public static Accidental fromLabel(String label) {
        return label.equals("None") ? NONE :
                label.equals("Sharps") ? SHARPS :
                        label.equals("Flats") ? FLATS : SHARPSFLATS;
    }

    public String getLabel(){
        String result ="";
        switch (this) {
            case NONE:
                result = "None";
                break;
            case SHARPS:
                result = "Sharps";
                break;
            case FLATS:
                result = "Flats";
                break;
            case SHARPSFLATS:
                result = "SharpFlats";
                break;
        }
        return result;
    }

    @Override
    public String toString() {
        String result ="";
        switch (this) {
            case NONE:
                result = "None";
                break;
            case SHARPS:
                result = "Sharps";
                break;
            case FLATS:
                result = "Flats";
                break;
            case SHARPSFLATS:
                result = "Sharps & Flats";
                break;
        }
        return result;
    }
}
