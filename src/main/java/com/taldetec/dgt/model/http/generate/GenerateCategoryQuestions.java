/*
 * Groups the questions of one category of a paper. The list is null until it is set and keeps the
 * order in which it was given.
 */
package com.taldetec.dgt.model.http.generate;

import java.io.Serializable;
import java.util.List;

/**
 * 试卷中的一类题目（如单选题、多选题）
 */
public class GenerateCategoryQuestions implements Serializable {
    //该类下的题目
    private List<GenerateQuestions> questions;

    public List<GenerateQuestions> getQuestions() {
        return questions;
    }

    public void setQuestions(List<GenerateQuestions> questions) {
        this.questions = questions;
    }
}
