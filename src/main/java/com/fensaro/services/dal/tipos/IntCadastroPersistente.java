/*
 * Marker type with no methods; implementors become Serializable through it.
 */
package com.fensaro.services.dal.tipos;

import java.io.Serializable;

public interface IntCadastroPersistente extends Serializable
{
}
