/*
 * Runnable that, when run, resends the owner's current aux data and length through
 * owner.sendAuxData.
 */
package com.solnovik.ktv.live;

public class DeferredCall implements Runnable {

    final AuxDataManager owner;

    DeferredCall(AuxDataManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.sendAuxData(owner.auxData, owner.auxDataLength);
    }
}
