package kd.bos.entity.validate;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.ExtendedDataEntity;

/**
 * Stand-in for the platform's validator base: the host hands it the entity key and the data
 * entities, and reads back the error messages per data entity.
 */
public abstract class AbstractValidator {
    private String entityKey;
    private ExtendedDataEntity[] dataEntities;
    private final Map<DynamicObject, List<String>> errorMessages = new LinkedHashMap<>();

    public abstract void validate();

    public String getEntityKey() {
        return entityKey;
    }

    public void setEntityKey(String entityKey) {
        this.entityKey = entityKey;
    }

    public ExtendedDataEntity[] getDataEntities() {
        return dataEntities;
    }

    public void setDataEntities(ExtendedDataEntity[] dataEntities) {
        this.dataEntities = dataEntities;
    }

    public void addErrorMessage(ExtendedDataEntity dataEntity, String message) {
        errorMessages.computeIfAbsent(dataEntity.getDataEntity(), k -> new ArrayList<>()).add(message);
    }

    public Map<DynamicObject, List<String>> getErrorMessages() {
        return errorMessages;
    }
}
