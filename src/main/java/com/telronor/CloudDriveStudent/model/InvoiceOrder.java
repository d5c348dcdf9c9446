/*
 * Order record built from server JSON. The private constructor reads six fields, fromJsonArray
 * maps an array to a list, and the getters expose the values. The public no-argument constructor
 * leaves every field at its default. There are no setters and no JSON output, so an instance does
 * not change after it is built.
 */
package com.telronor.CloudDriveStudent.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class InvoiceOrder {

    /**
     * All six fields are written only by the JSON constructor.
     */
    private int orderId;
    private String orderCode;
    private double payPrice;
    /**
     * Stored exactly as sent, with no unit conversion, unlike MoneyRecord, which multiplies its
     * createtime by 1000.
     */
    private long createTime;
    private int ifInvoice;
    private int hours;

    /**
     * Each stored field follows three cases. An absent key keeps the default. A JSON null or text
     * that is blank after trim sets 0 or "". Any other value is converted. getString returns the
     * text of numbers too, so numeric values pass the blank test. Text that is not a number in a
     * numeric field throws, and that ends parsing.
     */
    private InvoiceOrder(final JSONObject respObj) {
        try {
            if (respObj.has("order_id")) {
                if (!respObj.isNull("order_id")) {
                    // For example, "order_id": " " stores 0, and "order_id": 15 stores 15.
                    // "order_id": "15" also stores 15 because getInt converts numeric text, while
                    // "order_id": "abc" throws.
                    if (!respObj.getString("order_id").trim().equals("")) {
                        orderId = respObj.getInt("order_id");
                    } else {
                        orderId = 0;
                    }
                } else {
                    orderId = 0;
                }

            }
            // orderCode stays null only when the key is absent. A null or blank value stores "".
            if (respObj.has("order_code")) {
                if (!respObj.isNull("order_code")) {
                    if (!respObj.getString("order_code").trim().equals("")) {
                        orderCode = respObj.getString("order_code");
                    } else {
                        orderCode = "";
                    }
                } else {
                    orderCode = "";
                }

            }
            if (respObj.has("pay_price")) {
                if (!respObj.isNull("pay_price")) {
                    if (!respObj.getString("pay_price").trim().equals("")) {
                        // getDouble accepts numeric text as well as numbers; for example,
                        // "pay_price": "12.50" stores 12.5.
                        payPrice = respObj.getDouble("pay_price");
                    } else {
                        payPrice = 0;
                    }

                } else {
                    payPrice = 0;
                }

            }
            if (respObj.has("create_time")) {
                if (!respObj.isNull("create_time")) {
                    if (!respObj.getString("create_time").trim().equals("")) {
                        // getLong drops the fraction of a JSON number; for example, 1600000000.9
                        // stores 1600000000.
                        createTime = respObj.getLong("create_time");
                    } else {
                        createTime = 0;
                    }

                } else {
                    createTime = 0;
                }

            }
            if (respObj.has("if_invoice")) {
                if (!respObj.isNull("if_invoice")) {
                    if (!respObj.getString("if_invoice").trim().equals("")) {
                        // Kept as the raw int; this class gives its values no meaning.
                        ifInvoice = respObj.getInt("if_invoice");
                    } else {
                        ifInvoice = 0;
                    }

                } else {
                    ifInvoice = 0;
                }

            }
            if (respObj.has("hours")) {
                if (!respObj.isNull("hours")) {
                    if (!respObj.getString("hours").trim().equals("")) {
                        hours = respObj.getInt("hours");
                    } else {
                        hours = 0;
                    }

                } else {
                    hours = 0;
                }

            }
            // the following values are read but not stored
            if (respObj.has("subject")) {
                // These reads go through the same checks, so a non-numeric "subject" or
                // "teacher_id" still throws. They come last, so every stored field is already set
                // by then.
                if (!respObj.isNull("subject")) {
                    if (!respObj.getString("subject").trim().equals("")) {
                        respObj.getInt("subject");
                    }
                }

            }
            if (respObj.has("teacher_id")) {
                if (!respObj.isNull("teacher_id")) {
                    if (!respObj.getString("teacher_id").trim().equals("")) {
                        respObj.getInt("teacher_id");
                    }
                }

            }
            if (respObj.has("teacher_name")) {
                if (!respObj.isNull("teacher_name")) {
                    if (!respObj.getString("teacher_name").trim().equals("")) {
                        respObj.getString("teacher_name");
                    }
                }

            }

        } catch (final JSONException e) {
            // The field that threw and every field after it keep their earlier values; for
            // example, a throw on order_id leaves all six at their defaults.
            e.printStackTrace();
        }
    }

    /**
     * A single try wraps the loop, so a non-object element stops it. Earlier items are still
     * returned.
     */
    public final static ArrayList<InvoiceOrder> fromJsonArray(final JSONArray respArr) {
        final ArrayList<InvoiceOrder> items = new ArrayList<InvoiceOrder>();

        try {
            for (int i = 0; i < respArr.length(); i++) {

                final JSONObject obj = respArr.getJSONObject(i);

                // The constructor catches its own JSONException, so a bad field inside an object
                // yields a partly filled item and never stops this loop.
                final InvoiceOrder item = new InvoiceOrder(obj);
                items.add(item);

            }
        } catch (final JSONException e) {
            e.printStackTrace();
        }

        // Never null; an empty array or a failure at index 0 gives an empty list.
        return items;
    }

    /**
     * Leaves orderCode null and all numbers 0, the same result as a JSON object with none of the
     * keys.
     */
    public InvoiceOrder() {
    }

    public final int getOrderId() {
        return orderId;
    }

    public final String getOrderCode() {
        return orderCode;
    }

    public final double getPayPrice() {
        return payPrice;
    }

    public final long getCreateTime() {
        return createTime;
    }

    public final int getIfInvoice() {
        return ifInvoice;
    }

    public final int getHours() {
        return hours;
    }

}
