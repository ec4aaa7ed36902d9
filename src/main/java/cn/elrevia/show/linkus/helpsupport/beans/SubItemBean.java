/*
 * One help question with its answer, an optional video URL and a string id. The fields are public
 * and also have plain getter and setter pairs.
 */
package cn.elrevia.show.linkus.helpsupport.beans;

public class SubItemBean {
    public String question;
    public String answer;
    public String videoUrl;
    public String id;

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
