/*
 * Type-level annotation that can be read at runtime through reflection. @Inherited lets subclasses
 * of an annotated class pick it up, and layoutName has no default, so every use must supply it.
 */
package com.taldetec.dgt.mvp;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Inherited
public @interface ViewInit {
    boolean showTitleBar() default true;

    boolean contentViewBlowTitleBar() default true; // 在titleBar下方显示内容

    boolean showBackButton() default true; // 是否显示返回按钮

    String title() default "";

    int titleLayoutId() default 0;

    String layoutName();// 内容主布局

}
