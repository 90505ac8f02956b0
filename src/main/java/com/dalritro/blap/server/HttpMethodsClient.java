package com.dalritro.blap.server;

public class HttpMethodsClient {
}
