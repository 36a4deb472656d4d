/*
 * Dagger scope retained at runtime; each component carrying it holds one instance per scoped
 * binding.
 */
package com.brivitro.android.dagger.components;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface FragmentScope {
}
