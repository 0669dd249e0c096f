package com.fensaro.info.estruturaEmpresa;

import java.io.Serializable;

/**
 * A store as the store server's web pages exchange it (the "infoLoja" elements of their store
 * lists, read and written with XStream).
 */
public class InfoLoja implements Serializable {

	private static final long serialVersionUID = 1L;

	private String codigo;

	public String getCodigo() {
		return codigo;
	}
}
