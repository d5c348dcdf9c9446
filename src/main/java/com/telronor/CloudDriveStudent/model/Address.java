/*
 * Turns one JSON object into an address record with a name, street address, up to three phone
 * numbers, coordinates, an ordering value and paging fields. Each key is copied only when it is
 * present, so absent keys leave the Java defaults of 0, 0.0 or null. Callers read the name,
 * address, phones and coordinates through getters, and toString prints every field on one
 * bracketed line.
 */
package com.telronor.CloudDriveStudent.model;

import org.json.JSONException;
import org.json.JSONObject;

public final class Address {

    private int status;// 状态
    private int has_more;// 是否有更多
    private int pageNum;// 页数
    private int pageRow;// 每页条数
    /**
     * Kept as the raw string under the "list" key; nothing here parses it further.
     */
    private String list;
    private int addressId;//  地址ID
    private int appType;
    private String name;// 地址名称
    private String address;//  地址
    private String phone;
    private String phone2;
    private String phone3;
    private double lng;
    private double lat;
    private int orderVal;// 排序值

    /**
     * Start at 0, are never assigned again here, and are read only by toString.
     */
    private int reservedP = 0;
    private int reservedQ = 0;

    /**
     * A key whose value has the wrong type throws JSONException, which the catch below absorbs.
     * Every key after the failing one then keeps its default, while fields read before it stay
     * set.
     */
    public Address(final JSONObject respObj) {
        try {
            if (respObj.has("status"))
                this.status = respObj.getInt("status");

            if (respObj.has("has_more"))
                this.has_more = respObj.getInt("has_more");

            if (respObj.has("pageNum"))
                this.pageNum = respObj.getInt("pageNum");

            if (respObj.has("pageRow"))
                this.pageRow = respObj.getInt("pageRow");

            if (respObj.has("list"))
                this.list = respObj.getString("list");

            if (respObj.has("id"))
                this.addressId = respObj.getInt("id");

            if (respObj.has("app_type"))
                this.appType = respObj.getInt("app_type");

            if (respObj.has("name"))
                this.name = respObj.getString("name");

            if (respObj.has("address"))
                this.address = respObj.getString("address");

            // Unlike the other string keys, each phone key turns an explicit JSON null into an
            // empty string. A phone that is present but null reads as "", while an absent phone
            // stays null.
            if (respObj.has("phone")) {
                if (!respObj.isNull("phone")) {
                    this.phone = respObj.getString("phone");
                } else {
                    this.phone = "";
                }
            }

            if (respObj.has("phone_2")) {
                if (!respObj.isNull("phone_2")) {
                    this.phone2 = respObj.getString("phone_2");
                } else {
                    this.phone2 = "";
                }
            }

            if (respObj.has("phone_3")) {
                if (!respObj.isNull("phone_3")) {
                    this.phone3 = respObj.getString("phone_3");
                } else {
                    this.phone3 = "";
                }
            }

            if (respObj.has("lng"))
                this.lng = respObj.getDouble("lng");

            if (respObj.has("lat"))
                this.lat = respObj.getDouble("lat");

            if (respObj.has("order_val"))
                this.orderVal = respObj.getInt("order_val");

        } catch (JSONException e) {
            // Errors are only printed, so the caller always gets an object back, possibly only
            // partly filled.
            e.printStackTrace();
        }

    }

    /**
     * Leaves every field at its default, with all strings null.
     */
    public Address() {
    }

    public double getLng() {
        return lng;
    }

    public double getLat() {
        return lat;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhone2() {
        return phone2;
    }

    public String getPhone3() {
        return phone3;
    }

    @Override
    public String toString() {
        // The labels follow the JSON keys, so addressId prints as id and appType prints as
        // app_type.
        return "AddressBean [status=" + status + ", has_more=" + has_more
                + ", pageNum=" + pageNum + ", pageRow=" + pageRow + ", list="
                + list + ", id=" + addressId + ", app_type=" + appType
                + ", name=" + name + ", address=" + address + ", phone="
                + phone + ", phone_2=" + phone2 + ", phone_3=" + phone3
                + ", lng=" + lng + ", lat=" + lat + ", distance="
                + reservedP + ", order_val=" + orderVal + ", createtime="
                + null + ", admin_id=" + reservedQ + ", remark=" + null
                + ", updatetime=" + null + ", type=" + reservedP + ", tag="
                + reservedQ + "]";
    }

}
