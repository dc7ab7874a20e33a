// Stand-in for ActivityRouter (com.github.mzule.activityrouter), not served by any registry here: only the members this app calls.
package com.github.mzule.activityrouter.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Gives an activity the addresses it opens for: "host/path" of a uri, the scheme left to the
 * manifest (e.g. "host/items" for scheme://host/items?id=3). Query
 * parameters become string extras, those named in intParams int extras. Kept at run time, where
 * Routers reads it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Router {
    String[] value();

    String[] intParams() default {};
}
