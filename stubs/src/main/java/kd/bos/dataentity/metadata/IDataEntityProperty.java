package kd.bos.dataentity.metadata;

import kd.bos.dataentity.entity.LocaleString;

/**
 * Stand-in for the platform: a field's metadata.
 */
public interface IDataEntityProperty {
    LocaleString getDisplayName();
}
