package com.lannoren.appmakerstorenative.data.entity.rpc;

import java.util.Map;

/**
 * A JSON-RPC 2.0 call: method name, string parameters and an id the answer repeats.
 */
public class JsonRpcRequest {
    /**
     * Final with an initializer, so every request carries the version "2.0".
     */
    private final String jsonrpc = "2.0";
    private String method;
    private Map<String, String> params;
    /**
     * Stays 0 until setId is called.
     */
    private int id;

    public JsonRpcRequest(String method) {
        this.method = method;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }
}
