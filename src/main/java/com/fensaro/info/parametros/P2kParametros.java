package com.fensaro.info.parametros;

import java.io.Serializable;

/**
 * Marks in the CMOS that the P2K parameters (table P2K_PARAMETROS) were loaded from the store
 * server. The values themselves are kept in the CMOS as the map of the conjunto of P2K
 * parameters, keyed by parameter code; this object only records that the load took place.
 */
public class P2kParametros implements Serializable {
	private static final long serialVersionUID = 1L;
}
