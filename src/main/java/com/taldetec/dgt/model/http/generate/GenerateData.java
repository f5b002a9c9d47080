/*
 * Serializable data holder for one generated paper: name, scores, start and end times, timing and
 * quantity counts, a confirmation flag, the category question list and the student answers. Every
 * setter stores its argument unchanged and every getter returns the stored reference, so nothing
 * is validated, converted or copied. A list read from a getter is the same list this object holds.
 */
package com.taldetec.dgt.model.http.generate;

import java.io.Serializable;
import java.util.List;

public class GenerateData implements Serializable {
    private String paperName;
    /**
     * Like every boxed field here, this stays null until set, and unboxing a null value into an
     * int throws NullPointerException.
     */
    private Integer property;
    private Integer totalScore;
    /**
     * Times are kept as plain strings, so no format is enforced here and comparing them as times
     * requires parsing them first.
     */
    private String startTime;
    private String endTime;
    private Integer timeConsuming;
    private Integer exactQuantity;
    private Integer errorQuantity;
    private Integer notQuantity;
    /**
     * The exam score is a String while totalScore is an Integer, so the two cannot be compared or
     * added without conversion.
     */
    private String examScore;
    private Integer isConfirm;
    /**
     * Java serialization of this object succeeds only if both lists and all their elements are
     * themselves serializable.
     */
    private List<GenerateCategoryQuestions> categoryQuestions;
    private List<Object> stuAnswers;
    private Integer totalQuantity;

    public String getPaperName() {
        return paperName;
    }

    public void setPaperName(String paperName) {
        this.paperName = paperName;
    }

    public Integer getProperty() {
        return property;
    }

    public void setProperty(Integer property) {
        this.property = property;
    }

    public Integer getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(Integer totalScore) {
        this.totalScore = totalScore;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public Integer getTimeConsuming() {
        return timeConsuming;
    }

    public void setTimeConsuming(Integer timeConsuming) {
        this.timeConsuming = timeConsuming;
    }

    public Integer getExactQuantity() {
        return exactQuantity;
    }

    public void setExactQuantity(Integer exactQuantity) {
        this.exactQuantity = exactQuantity;
    }

    public Integer getErrorQuantity() {
        return errorQuantity;
    }

    public void setErrorQuantity(Integer errorQuantity) {
        this.errorQuantity = errorQuantity;
    }

    public Integer getNotQuantity() {
        return notQuantity;
    }

    public void setNotQuantity(Integer notQuantity) {
        this.notQuantity = notQuantity;
    }

    public String getExamScore() {
        return examScore;
    }

    public void setExamScore(String examScore) {
        this.examScore = examScore;
    }

    public Integer getIsConfirm() {
        return isConfirm;
    }

    public void setIsConfirm(Integer isConfirm) {
        this.isConfirm = isConfirm;
    }

    public List<GenerateCategoryQuestions> getCategoryQuestions() {
        return categoryQuestions;
    }

    public void setCategoryQuestions(List<GenerateCategoryQuestions> categoryQuestions) {
        this.categoryQuestions = categoryQuestions;
    }

    public List<Object> getStuAnswers() {
        return stuAnswers;
    }

    public void setStuAnswers(List<Object> stuAnswers) {
        this.stuAnswers = stuAnswers;
    }

    public Integer getTotalQuantity() {
        return totalQuantity;
    }

    public void setTotalQuantity(Integer totalQuantity) {
        this.totalQuantity = totalQuantity;
    }
}
