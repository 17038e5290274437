/*
 * One equipment record with location, status, number and notes, each a String that Gson binds to
 * an exact key.
 */
package com.belrimex.active_activestation.parser;

import com.google.gson.annotations.SerializedName;

public class EquipResParser {
    @SerializedName("Location")
    public String Location;
    /**
     * The annotation text must match the key exactly as the body spells it.
     */
    @SerializedName("EqiupmentName")
    public String EqiupmentName;
    @SerializedName("EqStatus")
    public String EqStatus;
    @SerializedName("EquipmentStatus_Id")
    public String EquipmentStatus_Id;
    @SerializedName("Notes")
    public String Notes;
    @SerializedName("EquipmentNumber")
    public String EquipmentNumber;
    @SerializedName("Id")
    public String Id;


}
