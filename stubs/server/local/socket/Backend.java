/*
 * Stand-in for the app's hall and room TCP servers: what they share with the local API server, the one backend
 * (as Wallet shares the balances). While the API server runs, a room of its lists opens here as listed (owner,
 * type, name, cover) when the hall is asked for it or somebody logs in to it, a room created here (5023) joins
 * its lists, and its users with isAdministrators 1 are administrators here too.
 */
package local.socket;

public final class Backend {

    /** The local API server's rooms and users. */
    public interface Listing {
        /** A room of its lists, or null. */
        Listed room(long roomId);

        /** A room created on the hall server, for its lists. */
        void roomCreated(long roomId, long ownerId, int type, String name, String coverUrl);

        boolean isAdministrator(long userId);
    }

    /** A listed room: type is the one the app enters it as (KTV 3, 相亲 4, 专属 5). */
    public static final class Listed {
        final long ownerId;
        final int type;
        final String name;
        final String coverUrl;

        public Listed(long ownerId, int type, String name, String coverUrl) {
            this.ownerId = ownerId;
            this.type = type;
            this.name = name;
            this.coverUrl = coverUrl;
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

    static boolean isAdministrator(long userId) {
        Listing s = shared;
        return s != null && s.isAdministrator(userId);
    }
}
