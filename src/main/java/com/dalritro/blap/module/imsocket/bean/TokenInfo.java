package com.dalritro.blap.module.imsocket.bean;

/**
 * 应用 token
 */
public class TokenInfo {
}
