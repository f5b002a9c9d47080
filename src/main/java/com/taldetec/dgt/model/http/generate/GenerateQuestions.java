/*
 * Serializable bean for one question: stem, stem pictures, options, answer list, resolve data,
 * score, difficulty and several id and label fields. Many fields are typed Object, so whatever
 * value a caller or deserializer stores is kept as is, and readers must cast or inspect it before
 * use. Accessors only store and return references, and no field is validated or copied.
 */
package com.taldetec.dgt.model.http.generate;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization succeeds only if every non-null Object-typed field and every list element
 * holds a serializable value; otherwise writing throws NotSerializableException.
 */
public class GenerateQuestions implements Serializable {

    //知识点
    private Object knowledgePoint;
    /**
     * The id is boxed, so an unset question reports null rather than 0.
     */
    private Integer id;
    //难度
    private Integer difficulty;
    //属性
    private Integer property;
    //题干图片
    private Object questionStemPics;
    //答案
    private List<String> answer;
    //答案解析
    private Object resolve;
    /**
     * resolveUrl is untyped like resolve, so a string, a list or any other value can be stored
     * here.
     */
    private Object resolveUrl;
    //分类ID
    private Integer questionCategoryId;
    //父Id
    private Integer parentId;
    //标签id
    private Integer labelId;
    //题干
    private String questionStem;
    //选项
    private List<GenerateTag> options;
    //用户Id
    private Object userId;
    //子问题
    private Object childQuestions;
    //分数
    private Integer score;
    /**
     * baseType and parentQueStem are untyped and have no related logic in this class; they are
     * only stored and returned.
     */
    private Object baseType;
    private Object parentQueStem;
    /**
     * The four numbered label ids are Object-typed and separate from the Integer labelId, with no
     * consistency check between them.
     */
    private Object label1Id;
    private Object label2Id;
    private Object label3Id;
    private Object label4Id;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Object getKnowledgePoint() {
        return knowledgePoint;
    }

    public void setKnowledgePoint(Object knowledgePoint) {
        this.knowledgePoint = knowledgePoint;
    }

    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public Integer getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(Integer difficulty) {
        this.difficulty = difficulty;
    }

    public Integer getProperty() {
        return property;
    }

    public void setProperty(Integer property) {
        this.property = property;
    }

    public Object getQuestionStemPics() {
        return questionStemPics;
    }

    public void setQuestionStemPics(Object questionStemPics) {
        this.questionStemPics = questionStemPics;
    }

    /**
     * Returns the list held by this object, so adding or removing answers through it changes this
     * question.
     */
    public List<String> getAnswer() {
        return answer;
    }

    public void setAnswer(List<String> answer) {
        this.answer = answer;
    }

    public Object getResolve() {
        return resolve;
    }

    public void setResolve(Object resolve) {
        this.resolve = resolve;
    }

    public Object getResolveUrl() {
        return resolveUrl;
    }

    public void setResolveUrl(Object resolveUrl) {
        this.resolveUrl = resolveUrl;
    }

    public Integer getQuestionCategoryId() {
        return questionCategoryId;
    }

    public void setQuestionCategoryId(Integer questionCategoryId) {
        this.questionCategoryId = questionCategoryId;
    }

    public Integer getParentId() {
        return parentId;
    }

    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }

    public Integer getLabelId() {
        return labelId;
    }

    public void setLabelId(Integer labelId) {
        this.labelId = labelId;
    }

    public String getQuestionStem() {
        return questionStem;
    }

    public void setQuestionStem(String questionStem) {
        this.questionStem = questionStem;
    }

    /**
     * As with the answer list, the returned options list is the stored one, not a copy.
     */
    public List<GenerateTag> getOptions() {
        return options;
    }

    public void setOptions(List<GenerateTag> options) {
        this.options = options;
    }

    public Object getUserId() {
        return userId;
    }

    public void setUserId(Object userId) {
        this.userId = userId;
    }

    /**
     * Child questions are untyped, so any nesting is up to the caller, and nothing here links them
     * to parentId.
     */
    public Object getChildQuestions() {
        return childQuestions;
    }

    public void setChildQuestions(Object childQuestions) {
        this.childQuestions = childQuestions;
    }

    public Object getBaseType() {
        return baseType;
    }

    public void setBaseType(Object baseType) {
        this.baseType = baseType;
    }

    public Object getParentQueStem() {
        return parentQueStem;
    }

    public void setParentQueStem(Object parentQueStem) {
        this.parentQueStem = parentQueStem;
    }

    public Object getLabel1Id() {
        return label1Id;
    }

    public void setLabel1Id(Object label1Id) {
        this.label1Id = label1Id;
    }

    public Object getLabel2Id() {
        return label2Id;
    }

    public void setLabel2Id(Object label2Id) {
        this.label2Id = label2Id;
    }

    public Object getLabel3Id() {
        return label3Id;
    }

    public void setLabel3Id(Object label3Id) {
        this.label3Id = label3Id;
    }

    public Object getLabel4Id() {
        return label4Id;
    }

    public void setLabel4Id(Object label4Id) {
        this.label4Id = label4Id;
    }
}
