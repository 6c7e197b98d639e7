/*
 * Maps each vertical slot of a five-line staff to a natural pitch class for the current clef.
 * setClef marks the clef's reference line in lines. computePositions then finds that line and
 * fills all 27 slots outward from it, one natural step at a time, so positions is rebuilt on every
 * clef change.
 */
package com.zalvenor.musicnotation;

public class StaffLayout {
    PitchClass[] lines = new PitchClass[5];
    /**
     * Line i sits at index 2*i + 9, so the five lines occupy 9, 11, 13, 15 and 17, with the spaces
     * between them. Nine extra slots lie beyond each outer line.
     */
    PitchClass[] positions = new PitchClass[27];
    private Clef clef;
    public StaffLayout() {
        setClef(Clef.TREBLE);
    }
    public void clearLines(){
        for (int i=0; i<lines.length; i++){
            lines[i] = PitchClass.N;
        }
    }
    public void setClef(Clef clef){
        clearLines();
        this.clef = clef;
        if (clef == Clef.TREBLE){
            // set lines[1] = G
            lines[1] = PitchClass.G;
        } else if (clef == Clef.BASS){
            lines[3] = PitchClass.F;
        } else if (clef == Clef.ALTO){
            lines[2] = PitchClass.C;
        } else if (clef == Clef.TENOR){
            lines[3] = PitchClass.C;
        }
        computePositions();
    }


    public void clearPositions(){
        for (int i=0; i<positions.length; i++){
            positions[i] = PitchClass.N;
        }
    }

    public Clef getClef() {
        return clef;
    }

    public void computePositions (){
        int offset = 0;
        PitchClass startPC = PitchClass.N;
        clearPositions();
        for (int i=0; i< lines.length; i++){
            if (lines[i] != PitchClass.N) {
                startPC = lines[i];
                offset = i;
                break;
            }
        }
        // Treble example: lines[1] is G, so offset is 1 and positions[11] = G. Index 10 then gets
        // the natural one step before G, and index 12 the one after.
        positions[2 * offset + 9] = startPC;

        // Fill the positions below the reference line, one natural step each
        for (int i= 2*offset + 8;i>-1; i--){
            positions[i] = PitchClass.ofDiatonic(positions[i+1].naturalIndex()-1);
        }

        // Fill the positions above the reference line, one natural step each
        for (int i= 2*offset + 10;i<positions.length; i++){
            positions[i] = PitchClass.ofDiatonic(positions[i-1].naturalIndex()+1);
        }
    }
}
