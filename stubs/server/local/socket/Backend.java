/*
 * Stand-in for the app's hall and room TCP servers: what they share with the local API server, the one backend
 * (as Wallet shares the balances). While the API server runs, a room of its lists opens here as listed (owner,
 * type, name, announcement, cover, its guest on her seat) when the hall is asked for it or somebody logs in to it,
 * a room created here (5023) joins its lists, a name or announcement set here (1037) goes to its lists, its users
 * with isAdministrators 1 are administrators here too, and gifts cost what its gift list says.
 */
package local.socket;

public final class Backend {

    /** The local API server's rooms and users. */
    public interface Listing {
        /** A room of its lists, or null. */
        Listed room(long roomId);

        /** A room created on the hall server, for its lists. */
        void roomCreated(long roomId, long ownerId, int type, String name, String coverUrl);

        /** The room's name and announcement set on the room server. */
        void roomSet(long roomId, String name, String description);

        boolean isAdministrator(long userId);

        /** The price of one item of the gift in its gift list, or null. */
        Double giftPrice(int goodsId);
    }

    /** A listed room: type is the one the app enters it as (KTV 3, 相亲 4, 专属 5); guest is its guest, or null. */
    public static final class Listed {
        final long ownerId;
        final int type;
        final String name;
        final String coverUrl;
        final String description;
        final Guest guest;

        public Listed(long ownerId, int type, String name, String coverUrl, String description, Guest guest) {
            this.ownerId = ownerId;
            this.type = type;
            this.name = name;
            this.coverUrl = coverUrl;
            this.description = description;
            this.guest = guest;
        }
    }

    /** The guest a listed room seats: sexual 1 takes the male seat, any other the female one. */
    public static final class Guest {
        final long userId;
        final String nickname;
        final String photoUrl;
        final String location;
        final int sexual;
        final int age;

        public Guest(long userId, String nickname, String photoUrl, String location, int sexual, int age) {
            this.userId = userId;
            this.nickname = nickname;
            this.photoUrl = photoUrl;
            this.location = location;
            this.sexual = sexual;
            this.age = age;
        }
    }

    private static volatile Listing shared;

    private Backend() {
    }

    public static void share(Listing listing) {
        shared = listing;
    }

    static Listed room(long roomId) {
        Listing s = shared;
        return s == null ? null : s.room(roomId);
    }

    static void roomCreated(long roomId, long ownerId, int type, String name, String coverUrl) {
        Listing s = shared;
        if (s != null)
            s.roomCreated(roomId, ownerId, type, name, coverUrl);
    }

    static void roomSet(long roomId, String name, String description) {
        Listing s = shared;
        if (s != null)
            s.roomSet(roomId, name, description);
    }

    static boolean isAdministrator(long userId) {
        Listing s = shared;
        return s != null && s.isAdministrator(userId);
    }

    static Double giftPrice(int goodsId) {
        Listing s = shared;
        return s == null ? null : s.giftPrice(goodsId);
    }
}
