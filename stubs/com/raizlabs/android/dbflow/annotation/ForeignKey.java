/* Stand-in for DBFlow 3 (not served from Maven Central): the members this project calls, over android.database.sqlite. */
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a model field stored as a foreign key column (the generated *_Adapter does the mapping). */
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.FIELD)
public @interface ForeignKey {
    boolean saveForeignKeyModel() default true;
}
