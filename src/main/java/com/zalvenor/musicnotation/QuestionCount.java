/*
 * Lists the session lengths a quiz can have. Each constant has three forms: its question count, a
 * short code and a display label.
 */
package com.zalvenor.musicnotation;

public enum QuestionCount {
    S10, S25, S50, S100;

    /**
     * Expects the codes from getCode, which equal the constant names. Any other text, such as
     * toString's "25 Notes", falls back to S10, and null throws NullPointerException.
     */
    public static QuestionCount fromLabel(String label) {
        return label.equals("S10") ? S10 :
                label.equals("S25") ? S25 :
                        label.equals("S50") ? S50 :
                        label.equals("S100") ? S100 : S10;
    }

    /**
     * Number of questions in a session; S25, for example, gives 25. The starting 0 is never
     * returned, since the switch covers every constant.
     */
    public int getCount(){
        int result =0;
        switch (this) {
        case S10:
            result = 10;
            break;
        case S25:
            result = 25;
            break;
        case S50:
            result = 50;
            break;
        case S100:
            result = 100;
            break;
        }
        return result;
    }

    public String getCode(){
        String result ="";
        switch (this) {
            case S10:
                result = "S10";
                break;
            case S25:
                result = "S25";
                break;
            case S50:
                result = "S50";
                break;
            case S100:
                result = "S100";
                break;
        }
        return result;
    }
    @Override
    public String toString() {
        String result ="";
        switch (this) {
            case S10:
                result = "10 Notes";
                break;
            case S25:
                result = "25 Notes";
                break;
            case S50:
                result = "50 Notes";
                break;
            case S100:
                result = "100 Notes";
                break;
        }
        return result;
    }
}
