/*
 * Serializable bean holding one address string, with Lombok generating its getter and setter;
 * nothing checks the address's form.
 */
package com.gallarel.web.engine.model.instance;

import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;

/**
 * 消息交换的调用端地址
 */
@Setter
@Getter
public class EndPointReference implements Serializable {
    private static final long serialVersionUID = 1L;
    private String address;
}
