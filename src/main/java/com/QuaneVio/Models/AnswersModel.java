/*
 * Immutable pair of a form ID and its answer text, used as the answers list items in PostSendForm.
 */
package com.QuaneVio.Models;

public class AnswersModel {
    private Long formID;
    private String answer;

    public AnswersModel(Long formID, String answer) {
        this.formID = formID;
        this.answer = answer;
    }

    public Long getFormID() {
        return formID;
    }

    public String getAnswer() {
        return answer;
    }
}
