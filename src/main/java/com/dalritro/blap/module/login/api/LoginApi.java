package com.dalritro.blap.module.login.api;

public class LoginApi {
}
