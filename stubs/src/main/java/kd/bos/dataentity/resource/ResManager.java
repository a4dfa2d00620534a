package kd.bos.dataentity.resource;

/**
 * Stand-in for the platform's multi-language texts: the default text, with the args filled in.
 */
public class ResManager {
    /**
     * {0}, {1}... take the args by position and %s as String.format does; with no args the text
     * comes back as it is.
     */
    public static String loadKDString(String description, String resourceId, String systemType, Object... args) {
        if (args == null || args.length == 0) {
            return description;
        }
        String text = description;
        for (int i = 0; i < args.length; i++) {
            text = text.replace("{" + i + "}", String.valueOf(args[i]));
        }
        return text.contains("%s") ? String.format(text, args) : text;
    }
}
