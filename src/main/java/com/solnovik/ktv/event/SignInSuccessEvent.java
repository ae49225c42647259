/*
 * Marks a successful sign-in. haveReward starts as true and stays true unless a holder sets it to
 * false.
 */
package com.solnovik.ktv.event;

public class SignInSuccessEvent {
    public boolean haveReward = true;
}
