/*
 * Groups the FaqAnswer entries under one question type; answerList stays null until set.
 */
package com.evlavel.trade.framework.api.model;

import java.util.List;

public class FaqInfo {
    private List<FaqAnswer> answerList; //答案列表
    private String questionType; //问题类型

    public List<FaqAnswer> getAnswerList() {
        return answerList;
    }

    public String getQuestionType() {
        return questionType;
    }

    public void setAnswerList(List<FaqAnswer> answerList) {
        this.answerList = answerList;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }
}
