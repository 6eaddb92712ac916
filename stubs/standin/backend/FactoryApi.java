/*
 * Stand-in for the app's REST backend, which cannot be had here.
 * Factories linked to offers.
 */
package standin.backend;

final class FactoryApi {

    static void register(StandInBackend s) {
    }
}
