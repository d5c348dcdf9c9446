package com.telronor.CloudDriveStudent.model;

/**
 * Six independent text holders with no JSON handling. Each is null until its setter is called, and
 * the setters accept null.
 */
public final class TextInfo
{
    //? define values
    private String text1, text2, text3, text4, text5, text6;

    //? define methods

    //@ get text 1
    public final String getText1() {
        return text1;
    }

    //@ set text 1
    public final void setText1(String text1) {
        this.text1 = text1;
    }

    //@ get text 2
    public final String getText2() {
        return text2;
    }

    //@ set text 2
    public final void setText2(String text2) {
        this.text2 = text2;
    }

    //@ get text 3
    public final String getText3() {
        return text3;
    }

    //@ set text 3
    public final void setText3(String text3) {
        this.text3 = text3;
    }

    //@ get text 4
    public final String getText4() {
        return text4;
    }

    //@ set text 4
    public final void setText4(String text4) {
        this.text4 = text4;
    }

    //@ get text 5
    public final String getText5() {
        return text5;
    }

    //@ set text 5
    public final void setText5(String text5) {
        this.text5 = text5;
    }

    //@ get text 6
    public final String getText6() {
        return text6;
    }

    //@ set text 6
    public final void setText6(String text6) {
        this.text6 = text6;
    }
}
