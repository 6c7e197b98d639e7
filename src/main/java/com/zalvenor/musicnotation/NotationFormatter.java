/*
 * Builds the text for one note: an optional sign character, then one letter for the position. A
 * sharp takes precedence over a flat when both are set.
 */
package com.zalvenor.musicnotation;

/**
 * The text drawn after the clef glyph for the note at a StaffLayout position.
 */
public class NotationFormatter {

   /**
    * One character per sign, then one per position: "#" for a sharp, "b" for a flat, and 'A' +
    * position for the note, so positions 0 to 26 give A to Z and '[', with the staff (9 to 17) at
    * J to R.
    */
   public static String format(int position, boolean sharp, boolean flat) {
      return (sharp ? "#" : flat ? "b" : "") + (char) ('A' + position);
   }
}
