package kd.bos.dataentity.metadata.dynamicobject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.metadata.IDataEntityProperty;

/**
 * Stand-in for the platform: an entity's metadata, the display names of its fields read from the
 * UTF-8 file metadata/&lt;entity key&gt;.properties; a field not listed there has no metadata.
 */
public class DynamicObjectType {
    private final String name;
    private final Map<String, IDataEntityProperty> properties = new HashMap<>();

    public DynamicObjectType(String name) {
        this.name = name;
        // When no resource file exists, the entity simply has no field metadata, whereas the
        // platform builds an entity type from its designed metadata, not from a file.
        InputStream in = DynamicObjectType.class.getResourceAsStream("/metadata/" + name + ".properties");
        if (in == null) {
            return;
        }
        Properties displayNames = new Properties();
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            displayNames.load(reader);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (String key : displayNames.stringPropertyNames()) {
            LocaleString displayName = new LocaleString(displayNames.getProperty(key));
            properties.put(key, () -> displayName);
        }
    }

    public String getName() {
        return name;
    }

    public Map<String, IDataEntityProperty> getProperties() {
        return properties;
    }
}
