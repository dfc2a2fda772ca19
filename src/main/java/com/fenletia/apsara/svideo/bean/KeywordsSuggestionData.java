/*
 * Holds one keyword suggestion as two strings: the typed input and a recommended form which, per
 * the sample below, may carry HTML font markup for highlighting.
 */
package com.fenletia.apsara.svideo.bean;

import java.io.Serializable;

public class KeywordsSuggestionData implements Serializable{
    /**
     * inputKeywords : 作系统
     * recKeywords : <font color='#FDC517'>作系统</font>
     */

    private String inputKeywords;
    private String recKeywords;

    /**
     * Stores both values as given, with no null check or trimming.
     */
    public KeywordsSuggestionData(String inputKeywords, String recKeywords) {
        this.inputKeywords = inputKeywords;
        this.recKeywords = recKeywords;
    }

    public String getInputKeywords() {
        return inputKeywords;
    }

    public void setInputKeywords(String inputKeywords) {
        this.inputKeywords = inputKeywords;
    }

    public String getRecKeywords() {
        return recKeywords;
    }

    public void setRecKeywords(String recKeywords) {
        this.recKeywords = recKeywords;
    }
}
