/*
 * Serializable plain holder for a username, an evaluation number and review content, all strings.
 */
package com.torvolio.gqt1872Headlines.model;

import java.io.Serializable;

public class DrivingRangeEvaluation implements Serializable {


    private static final long serialVersionUID = 2073078886069743393L;
    /**
     * Fields have no JsonProperty annotations, so any Jackson mapping relies on the getter and
     * setter names: username, evaluationNum, content.
     */
    private String username;

    private String evaluationNum;

    private String content;



    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getEvaluationNum() {
        return evaluationNum;
    }

    public void setEvaluationNum(String evaluationNum) {
        this.evaluationNum = evaluationNum;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
