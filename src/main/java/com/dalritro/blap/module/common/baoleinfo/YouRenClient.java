/*
 * Empty client type, created and held by the YouRen singleton.
 */
package com.dalritro.blap.module.common.baoleinfo;

public class YouRenClient {}
