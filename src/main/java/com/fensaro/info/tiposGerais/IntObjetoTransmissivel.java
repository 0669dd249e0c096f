/*
 * Marker interface with no methods; implementers become Serializable through it.
 */
package com.fensaro.info.tiposGerais;

import java.io.Serializable;

public interface IntObjetoTransmissivel extends Serializable
{
}
