package com.android.base.net;

/**
 * The server's envelope: code 0 with data, or an error code with a message.
 */
public class BaseResponse<T> {
    public int code;
    public String msg;
    public T data;
}
