/*
 * Stand-in for the app's REST backend, which cannot be had here.
 * Payment prepay calls (Alipay, WeChat Pay); every payment stays unpaid.
 */
package standin.backend;

final class PayApi {

    static void register(StandInBackend s) {
    }
}
