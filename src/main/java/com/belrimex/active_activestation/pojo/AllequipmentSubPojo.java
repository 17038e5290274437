/*
 * Holds one equipment entry as three strings: an id, EqiupmentName and EquipmentNumber. Each is
 * reached through a plain getter and setter with no check, so every field starts null.
 */
package com.belrimex.active_activestation.pojo;

/**
 * One equipment of the equipment list.
 */
public class AllequipmentSubPojo {
    public String Id;
    public String EqiupmentName;
    public String EquipmentNumber;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getEqiupmentName() {
        return EqiupmentName;
    }

    public void setEqiupmentName(String eqiupmentName) {
        EqiupmentName = eqiupmentName;
    }

    public String getEquipmentNumber() {
        return EquipmentNumber;
    }

    public void setEquipmentNumber(String equipmentNumber) {
        EquipmentNumber = equipmentNumber;
    }
}
