package com.dalritro.blap.module.imsocket;

public class PacketUtils {
}
