/*
 * Abstract level between Campo and field kinds such as display and image fields; it adds no
 * members.
 */
package com.fensaro.services.dictionaries;

public abstract class CampoUnitario extends Campo {
}
