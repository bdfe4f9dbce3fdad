/*
 * Mutable holder of a code, a message and a raw HashMap item, exposed both as public fields and
 * through getters and setters.
 */
package com.heytap.mspsdk.listener;

import java.util.HashMap;

public class Result {
    public int code;
    public String message;
    public HashMap item;

    public Result() {
    }

    @Override
    public String toString() {
        // Every value is quoted, so a null message or item prints as 'null'.
        return "Result{" +
                "code='" + code + '\'' +
                ", message='" + message + '\'' +
                ", item='" + (item == null ? null : item.toString()) + '\'' +
                '}';
    }

    public int getCode() {
        return code;
    }

    public HashMap getItem() {
        return item;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setItem(HashMap item) {
        this.item = item;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
