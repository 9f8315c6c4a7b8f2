package chatapp.core.video.calling.keys;

/**
 * The stored video-call keys are kept as they are, so decode hands its input back unchanged.
 */
public class UrlBuilder {
    public static String decode(String value) {
        return value;
    }
}
