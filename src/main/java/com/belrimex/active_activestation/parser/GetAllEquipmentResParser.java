/*
 * One full equipment record from Gson, with audit fields for who created or modified it and when,
 * all kept as unparsed Strings.
 */
package com.belrimex.active_activestation.parser;

import com.google.gson.annotations.SerializedName;

public class GetAllEquipmentResParser {
    @SerializedName("ModifiedBy")
    public String ModifiedBy;
    @SerializedName("CreatedBy")
    public String CreatedBy;
    @SerializedName("Id")
    public String Id;
    @SerializedName("IsActive")
    public String IsActive;
    @SerializedName("CompanyName")
    public String CompanyName;
    @SerializedName("ModifiedOn")
    public String ModifiedOn;
    /**
     * A second equipment number key sits beside EquipmentNumber; the two bind independently and
     * neither fills the other.
     */
    @SerializedName("EquipmentNumberIOS")
    public String EquipmentNumberIOS;
    /**
     * The key spelling must match the body exactly, as in EquipResParser.
     */
    @SerializedName("EqiupmentName")
    public String EqiupmentName;
    @SerializedName("BarCode")
    public String BarCode;
    @SerializedName("EquipmentStatus_Id")
    public String EquipmentStatus_Id;
    @SerializedName("Notes")
    public String Notes;
    @SerializedName("EquipmentNumber")
    public String EquipmentNumber;
    @SerializedName("Location")
    public String Location;
    @SerializedName("CreatedOn")
    public String CreatedOn;

}
