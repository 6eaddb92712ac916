/*
 * Stand-in for the app's REST backend, which cannot be had here.
 * Videos.
 */
package standin.backend;

final class VideoApi {

    static void register(StandInBackend s) {
    }
}
