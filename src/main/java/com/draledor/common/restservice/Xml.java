package com.draledor.common.restservice;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Indicates, that the result type T shall be parsed from Xml instead of Json.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Xml {

}
