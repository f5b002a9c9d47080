package com.taldetec.dgt.model.http;

import java.io.Serializable;

/**
 * Base of the paged list beans. total is the number of rows on the server (null when the server
 * did not send it); each subclass declares its own typed list.
 */
public class CommonList implements Serializable {

    private Integer total;

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }
}
