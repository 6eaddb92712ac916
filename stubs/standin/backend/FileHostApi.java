/*
 * Stand-in for the app's REST backend, which cannot be had here.
 * The file host of wang.jiuqianjiu.file.FileManager.
 */
package standin.backend;

final class FileHostApi {

    static void register(StandInBackend s) {
    }
}
