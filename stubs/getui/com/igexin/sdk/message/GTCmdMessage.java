// Small stand-in for the Getui push SDK (com.igexin.sdk) written for this project; it has no push server behind it.
package com.igexin.sdk.message;

/** 命令回执（本项目只作类型使用） */
public class GTCmdMessage {
}
