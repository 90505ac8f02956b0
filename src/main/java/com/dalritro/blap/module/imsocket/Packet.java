package com.dalritro.blap.module.imsocket;

public class Packet {
}
