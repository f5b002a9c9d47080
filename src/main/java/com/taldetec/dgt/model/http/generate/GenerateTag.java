/*
 * One answer option of a question; the option number and its text are stored apart.
 */
package com.taldetec.dgt.model.http.generate;

import java.io.Serializable;

/**
 * 题目的一个选项：id 为选项号，optionContent 为选项内容
 */
public class GenerateTag implements Serializable {
    /**
     * Boxed Integer, so an option sent without a number stays null instead of becoming 0; unbox it
     * only after a null check.
     */
    private Integer id;
    private String optionContent;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getOptionContent() {
        return optionContent;
    }

    public void setOptionContent(String optionContent) {
        this.optionContent = optionContent;
    }
}
