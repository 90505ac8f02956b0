package com.dalritro.blap.module.imsocket.socketService;

public class MessageWorker {
}
