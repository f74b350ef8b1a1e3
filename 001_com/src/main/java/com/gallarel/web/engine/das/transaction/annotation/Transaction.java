/*
 * Runtime-visible method annotation marking a method as transactional, with an optional string
 * value that defaults to empty.
 */
package com.gallarel.web.engine.das.transaction.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** 声明事务的注解
 *
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Transaction {
	String value() default "";
}
