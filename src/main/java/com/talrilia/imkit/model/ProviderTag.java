/*
 * Class annotation retained at run time, so a provider's content class and progress flag can be
 * read by reflection.
 */
package com.talrilia.imkit.model;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Names the message content a provider shows, and whether the list draws its send progress. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ProviderTag {
    Class<?> messageContent();

    boolean showProgress();
}
