/*
 * Holds one FAQ question with its answer, type, category and a local expand flag, and can be
 * written to and restored from an Android Parcel. The Parcel constructor and writeToParcel must
 * handle the five fields in the same order, or values land in the wrong fields. The only
 * constructor takes a Parcel.
 */
package com.evlavel.trade.framework.api.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FaqAnswer implements Parcelable {

    private String questionType; //问题类型
    private String question; //问题
    private String answer; //答案
    private int category;
    private boolean isExpand = false; //本地变量，折叠展开

    /**
     * Reads in the same order writeToParcel writes: three Strings, then an int, then one byte.
     */
    public FaqAnswer(Parcel in) {
        this.questionType = in.readString();
        this.question = in.readString();
        this.answer = in.readString();
        this.category = in.readInt();
        // Any non-zero byte reads as true, matching the 1 or 0 that writeToParcel stores.
        this.isExpand = in.readByte() != 0;
    }

    /**
     * Android requires a static CREATOR on a Parcelable to rebuild single objects and arrays;
     * newArray only sizes the array and leaves every slot null.
     */
    public static final Creator<FaqAnswer> CREATOR = new Creator<FaqAnswer>() {
        @Override
        public FaqAnswer createFromParcel(Parcel in) {
            return new FaqAnswer(in);
        }

        @Override
        public FaqAnswer[] newArray(int size) {
            return new FaqAnswer[size];
        }
    };

    public String getAnswer() {
        return answer;
    }

    public int getCategory() {
        return category;
    }

    public String getQuestion() {
        return question;
    }

    public String getQuestionType() {
        return questionType;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }


    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(questionType);
        dest.writeString(question);
        dest.writeString(answer);
        dest.writeInt(category);
        // The boolean is stored as one byte, 1 for expanded and 0 otherwise, since it goes through
        // writeByte here.
        dest.writeByte((byte) (this.isExpand ? 1 : 0));
    }
}
