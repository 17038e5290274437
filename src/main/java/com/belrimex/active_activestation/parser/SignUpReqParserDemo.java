/*
 * Flat Gson data holder of twenty-five string fields, covering company and contact, postal
 * address, phone numbers and email, employee code, times and dates, call details, outcome,
 * follow-up and free text. Nothing here converts or validates a value, so every field passes
 * through serialization exactly as it was set.
 */
package com.belrimex.active_activestation.parser;

import com.google.gson.annotations.SerializedName;

public class SignUpReqParserDemo {

    /**
     * These keys are lower-case snake_case, unlike the capitalized keys of the other request
     * classes, and each one must match the name the receiving side expects exactly.
     */
    @SerializedName("company")
    public String company;
    @SerializedName("person_met")
    public String person_met;
    @SerializedName("person_met_desig")
    public String person_met_desig;
    @SerializedName("address")
    public String address;
    @SerializedName("plot")
    public String plot;
    @SerializedName("street")
    public String street;
    @SerializedName("city")
    public String city;
    @SerializedName("state")
    public String state;
    @SerializedName("pin_code")
    public String pin_code;
    @SerializedName("std")
    public String std;
    @SerializedName("phone")
    public String phone;
    @SerializedName("email")
    public String email;
    @SerializedName("emp_code")
    public String emp_code;
    @SerializedName("mobile")
    public String mobile;
    /**
     * time_in and time_out are free text; no format is enforced here, so any ordering or time
     * arithmetic needs the caller to parse them first.
     */
    @SerializedName("time_in")
    public String time_in;
    @SerializedName("time_out")
    public String time_out;
    @SerializedName("visit_date")
    public String visit_date;
    @SerializedName("call_type")
    public String call_type;
    @SerializedName("pre")
    public String pre;
    @SerializedName("r_drop")
    public String r_drop;
    @SerializedName("outcome")
    public String outcome;
    /**
     * next_visit_required is a String rather than a boolean, so whatever flag text is set is sent
     * unchanged, and the two next_visit fields below are likewise unchecked strings.
     */
    @SerializedName("next_visit_required")
    public String next_visit_required;
    @SerializedName("next_visit_date")
    public String next_visit_date;
    @SerializedName("next_visit_time")
    public String next_visit_time;
    @SerializedName("others")
    public String others;
}
