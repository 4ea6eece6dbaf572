package com.lannoren.appmakerstorenative.data.entity.rpc;

import com.google.gson.JsonElement;

/**
 * A JSON-RPC 2.0 answer: the call's id and either its result or an error.
 */
public class JsonRpcResponse {
    public int id;
    /**
     * Only one of result and error is set; the other stays null.
     */
    public JsonElement result;
    public JsonElement error;
}
