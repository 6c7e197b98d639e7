/*
 * Lists the three pitch-naming schemes. getName gives the word written to the settings file and
 * read back by parse, and toString supplies the sample spelling shown in the select box.
 */
package com.zalvenor.musicnotation;

public enum NotationLanguage {

   English,
   German,
   Romance;

   /**
    * Any text other than German or Romance, including a damaged line, falls back to English.
    */
   public static NotationLanguage parse(String text) {
      return text.equals("German") ? German : (text.equals("Romance") ? Romance : English);
   }

   public String getName() {
      String txt = "";
      switch (this) {
         case English: txt = "English"; break;
         case German: txt = "German"; break;
         case Romance: txt = "Romance"; break;
      }
      return txt;
   }

   @Override
   public String toString() {
      String txt = "";
      switch (this) {
         case English: txt = "CDEFGAB"; break;
         case German: txt = "CDEFGAH"; break;
         case Romance: txt = "DoReMiFa"; break;
      }
      return txt;
   }
}
