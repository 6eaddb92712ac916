/*
 * Stand-in for the app's REST backend, which cannot be had here.
 * System messages.
 */
package standin.backend;

final class MessageApi {

    static void register(StandInBackend s) {
    }
}
