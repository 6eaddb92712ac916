/*
 * Stand-in for the app's REST backend, which cannot be had here.
 * Share records.
 */
package standin.backend;

final class ShareApi {

    static void register(StandInBackend s) {
    }
}
