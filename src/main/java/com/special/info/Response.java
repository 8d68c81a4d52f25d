/*
 * Holds a reply either as a list with any element type or as a single untyped object, each read
 * and written through its own getter and setter.
 */
package com.special.info;

import java.util.List;

public class Response {
    private List<?> listResponse;
    private Object o;

    public List<?> getListResponse() {
        return listResponse;
    }

    public void setListResponse(List<?> listResponse) {
        this.listResponse = listResponse;
    }

    public Object getO() {
        return o;
    }

    public void setO(Object o) {
        this.o = o;
    }
}
