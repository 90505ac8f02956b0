package com.dalritro.blap.server.robotserver;

/**
 * 局域网内机器连接状态的监听
 */
public interface RobotStateInterface {
}
