package com.solnovik.heartfelt.widget;

/**
 * Runnable that, each time it runs, asks the owner view's loverRequest for the user's riches of
 * type "diamond".
 */
public class LoversRichesRequester implements Runnable {
    final LoversDescView owner;

    LoversRichesRequester(LoversDescView loversDescView) {
        owner = loversDescView;
    }

    @Override
    public void run() {
        owner.loverRequest.reqUserRiches("diamond");
    }
}
