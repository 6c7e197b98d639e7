/*
 * Models the twelve pitch classes of the chromatic scale plus a no-pitch marker, in ascending
 * semitone order from C, and turns them into note names. The static language setting is shared by
 * every constant, so changing it switches what sharpName, flatName and toString return everywhere
 * at once. ofSemitone and ofDiatonic map integers onto the chromatic and natural cycles, wrapping
 * both positive and negative inputs, and naturalIndex is the reverse of ofDiatonic for the seven
 * naturals.
 */
package com.zalvenor.musicnotation;

public enum PitchClass
{
    // Use capital C, D, E, F, G, A, B for natural notes (C major scale)
    // the sharps are C1, D1, F1, G1 and A1
    C,  C1,
    D,  D1,
    E,
    F,  F1,
    G,  G1,
    A,  A1,
    B,
    /**
     * N comes after the twelve pitched constants, so the modulo-12 indexing in ofSemitone never
     * reaches it; naturalIndex gives it -1 and the three name methods return an empty string for
     * it, since none of their switches has a case for it.
     */
    N; // no pitch

    /**
     * Public, static and mutable, so it is one global setting; English and German spell notes with
     * letters, and every other value falls through to solfège syllables.
     */
    public static NotationLanguage language = NotationLanguage.English;

    public static PitchClass ofSemitone(int semitone)
    {
        // Declaration order makes each ordinal equal its semitone above C. Java's % keeps the sign
        // of the dividend, so negatives take the first branch, where values().length - 1 is 12: -1
        // gives (12 - 1) % 12 = 11 (B) and -12 gives (12 + 0) % 12 = 0 (C); positives wrap
        // directly, so 14 % 12 = 2 (D).
        return semitone < 0 ? values()[(values().length - 1 + semitone % 12) % 12] : values()[semitone % 12];
    }

    public static PitchClass[] sharps()
    {
        return new PitchClass[] { C1, D1, F1, G1, A1 };
    }

    public static PitchClass[] naturals()
    {
        return new PitchClass[] { C, D, E, F, G, A, B };
    }

    public static PitchClass ofDiatonic(int diatonic)
    {
        // Same wrapping over the seven naturals: -1 gives (7 - 1) % 7 = 6 (B), -7 gives 0 (C), and
        // 9 gives 9 % 7 = 2 (E).
        return diatonic < 0 ? naturals()[(naturals().length + diatonic % 7) % 7] : naturals()[diatonic % 7];
    }

    public int naturalIndex()
    {
        // Sharps and N get -1, so callers must check for it before using the result as an index.
        return  this == C ? 0 : this == D ? 1 : this == E ? 2 : this == F ? 3 : this == G ? 4 : this == A ? 5 : this == B ? 6 : -1;
    }



    public String sharpName()
    {
        String pitch = "";

        switch (this)
        {
            case C: pitch = language == NotationLanguage.English || language == NotationLanguage.German ? "C"  : "Do"; break;
            case C1: pitch = language == NotationLanguage.English || language == NotationLanguage.German ? "C#"  : "Do#"; break;
            case D: pitch = language == NotationLanguage.English || language == NotationLanguage.German ? "D"  : "Re"; break;
            case D1: pitch = language == NotationLanguage.English || language == NotationLanguage.German ? "D#"  : "Re#"; break;
            case E: pitch = language == NotationLanguage.English || language == NotationLanguage.German ? "E"  : "Mi"; break;
            case F: pitch = language == NotationLanguage.English || language == NotationLanguage.German ? "F"  : "Fa"; break;
            case F1: pitch = language == NotationLanguage.English || language == NotationLanguage.German ? "F#"  : "Fa#"; break;
            case G: pitch = language == NotationLanguage.English || language == NotationLanguage.German ? "G"  : "Sol"; break;
            case G1: pitch = language == NotationLanguage.English || language == NotationLanguage.German ? "G#"  : "Sol#"; break;
            case A: pitch = language == NotationLanguage.English || language == NotationLanguage.German ? "A"  : "La"; break;
            case A1: pitch = language == NotationLanguage.English || language == NotationLanguage.German ? "A#"  : "La#"; break;
            // German calls this note H, which leaves the letter B free for A1 in flatName and
            // toString.
            case B: pitch = language == NotationLanguage.English ? "B"  : language == NotationLanguage.German ? "H" : "Si"; break;
        }

        return pitch;
    }

    public String flatName()
    {
        String pitch = "";

        switch (this)
        {
            case C: pitch = language == NotationLanguage.English || language == NotationLanguage.German ? "C"  : "Do"; break;
            case C1: pitch = language == NotationLanguage.English || language == NotationLanguage.German ? "Db"  : "Reb"; break;
            case D: pitch = language == NotationLanguage.English || language == NotationLanguage.German ? "D"  : "Re"; break;
            case D1: pitch = language == NotationLanguage.English || language == NotationLanguage.German ? "Eb"  : "Mib"; break;
            case E: pitch = language == NotationLanguage.English || language == NotationLanguage.German ? "E"  : "Mi"; break;
            case F: pitch = language == NotationLanguage.English || language == NotationLanguage.German ? "F"  : "Fa"; break;
            case F1: pitch = language == NotationLanguage.English || language == NotationLanguage.German ? "Gb"  : "Solb"; break;
            case G: pitch = language == NotationLanguage.English || language == NotationLanguage.German ? "G"  : "Sol"; break;
            case G1: pitch = language == NotationLanguage.English || language == NotationLanguage.German ? "Ab"  : "Lab"; break;
            case A: pitch = language == NotationLanguage.English || language == NotationLanguage.German ? "A"  : "La"; break;
            // German spells this flat as plain B rather than Bb, matching H for the natural above
            // it.
            case A1: pitch = language == NotationLanguage.English ? "Bb"  : language == NotationLanguage.German ? "B" : "Sib"; break;
            case B: pitch = language == NotationLanguage.English  ? "B"  : language == NotationLanguage.German ? "H" : "Si"; break;
        }

        return pitch;
    }

    @Override
    public String toString()
    {
        String name = "";
        
        switch (this)
        {
            case C: name = language == NotationLanguage.English  || language == NotationLanguage.German ? "C" : "Do"; break;
            // Black keys get both spellings, sharp first and flat second, separated by a newline
            // so a label can show them on two lines; naturals get a single name.
            case C1: name = language == NotationLanguage.English || language == NotationLanguage.German ? "C#\nDb" : "Do#\nReb"; break;
            case D: name = language == NotationLanguage.English  || language == NotationLanguage.German ? "D"  : "Re"; break;
            case D1: name = language == NotationLanguage.English || language == NotationLanguage.German ? "D#\nEb" : "Re#\nMib"; break;
            case E: name = language == NotationLanguage.English  || language == NotationLanguage.German ? "E"  : "Mi"; break;
            case F: name = language == NotationLanguage.English  || language == NotationLanguage.German ? "F"  : "Fa"; break;
            case F1: name = language == NotationLanguage.English || language == NotationLanguage.German ? "F#\nGb" : "Fa#\nSolb"; break;
            case G: name = language  == NotationLanguage.English || language == NotationLanguage.German ? "G"  : "Sol"; break;
            case G1: name = language == NotationLanguage.English || language == NotationLanguage.German ? "G#\nAb" : "Sol#\nLab"; break;
            case A: name = language == NotationLanguage.English  || language == NotationLanguage.German ? "A"  : "La"; break;
            case A1: name = language == NotationLanguage.English ? "A#\nBb" : language == NotationLanguage.German ? "A#\nB"  : "La#\nSib"; break;
            case B: name = language == NotationLanguage.English  ? "B"      : language == NotationLanguage.German   ? "H" : "Si"; break;
        }
        return name;
    }
}
