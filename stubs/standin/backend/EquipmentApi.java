/*
 * Stand-in for the app's REST backend, which cannot be had here.
 * Equipment supply and demand posts (collection equipmentSupplies).
 */
package standin.backend;

final class EquipmentApi {

    static void register(StandInBackend s) {
    }
}
