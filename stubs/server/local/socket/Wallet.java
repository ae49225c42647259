/*
 * Stand-in for the app's hall, room and single-login TCP servers: the diamond balances (红钻) the local server
 * charges gifts to, and the gift prices, kept in memory. Both can be set by a test or the local API server; a gift
 * whose price is not set costs what the API server's gift list says.
 * While the local API server runs, the balances are its users' diamondMoney (one backend: what the wallet pages show
 * is what gifts are charged to); otherwise, and for users it doesn't know, this wallet's own map. A backpack (背包)
 * gift is taken from the API server's backpacks (what the gift panel's 背包 tab reads); without it there are none.
 */
package local.socket;

import java.util.HashMap;
import java.util.Map;

public final class Wallet {

    /** Balance of a user not set yet. */
    public static final double DEFAULT_BALANCE = 1000;
    /** Price of one item of a gift whose price was not set. */
    public static final double DEFAULT_GIFT_PRICE = 1;

    /** The API server's balances; null answers a user it doesn't know. */
    public interface Balances {
        Double get(long userId);

        boolean put(long userId, double balance);
    }

    /** The API server's backpacks. */
    public interface Bags {
        /** Takes count of the gift from the user's bag: the count left, -1 when it holds fewer, -2 when they have expired. */
        int take(long userId, int goodsId, int count);
    }

    private static volatile Balances shared;
    private static volatile Bags sharedBags;

    public static void share(Balances balances) {
        shared = balances;
    }

    public static void shareBags(Bags bags) {
        sharedBags = bags;
    }

    /** Takes count of the gift from the user's backpack: the count left, -1 when it holds fewer, -2 when they have expired. */
    public int takeFromBag(long userId, int goodsId, int count) {
        Bags b = sharedBags;
        return b == null || count <= 0 ? -1 : b.take(userId, goodsId, count);
    }

    private final Map<Long, Double> balances = new HashMap<>();
    private final Map<Integer, Double> prices = new HashMap<>();

    public synchronized double getBalance(long userId) {
        Balances s = shared;
        Double b = s == null ? null : s.get(userId);
        if (b == null)
            b = balances.get(userId);
        return b == null ? DEFAULT_BALANCE : b;
    }

    public synchronized void setBalance(long userId, double balance) {
        Balances s = shared;
        if (s == null || !s.put(userId, balance))
            balances.put(userId, balance);
    }

    /** The price set here, else the one the local API server's gift list gives the app (Backend), else the default. */
    public synchronized double getGiftPrice(int goodsId) {
        Double p = prices.get(goodsId);
        if (p == null)
            p = Backend.giftPrice(goodsId);
        return p == null ? DEFAULT_GIFT_PRICE : p;
    }

    public synchronized void setGiftPrice(int goodsId, double price) {
        prices.put(goodsId, price);
    }

    /**
     * Takes amount from the user's balance when it covers it; false (nothing taken) otherwise.
     */
    public synchronized boolean charge(long userId, double amount) {
        double b = getBalance(userId);
        if (amount < 0 || b < amount)
            return false;
        setBalance(userId, b - amount);
        return true;
    }
}
