package com.dalritro.blap.receiver;

public class NetworkStatusReceiver {
}
