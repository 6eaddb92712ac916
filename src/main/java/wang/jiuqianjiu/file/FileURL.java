package wang.jiuqianjiu.file;

/**
 * A reply of the file server: the location it sent back, or null when it did not answer.
 */
public class FileURL {

    private final String url;

    public FileURL(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return url;
    }
}
