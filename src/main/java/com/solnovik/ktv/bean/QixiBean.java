/*
 * Holds one int, Step, with a getter and setter and no other logic.
 */
package com.solnovik.ktv.bean;

public class QixiBean {
    private int Step;

    public int getStep() {
        return Step;
    }

    public void setStep(int step) {
        Step = step;
    }
}
