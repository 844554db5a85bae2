package com.valnora.newqpisa.info;

import java.io.Serializable;

/**
 * 基础信息
 */
class BaseInfo implements Serializable {
}
