/*
 * Stand-in for com.huawei.agconnect.annotation.SharedInstance of Huawei AppGallery Connect core
 * (com.huawei.agconnect:agconnect-core 1.4.x, served only from Huawei's repository): marks a
 * service class of which AGConnectInstance.getService hands out one shared instance.
 */
package com.huawei.agconnect.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SharedInstance {
}
