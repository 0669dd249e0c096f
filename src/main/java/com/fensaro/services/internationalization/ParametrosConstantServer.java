/*
 * Keeps a default ParametrosInternacionalizacao in a public field and returns a newly constructed
 * Data on every request for the system date.
 */
package com.fensaro.services.internationalization;

import com.fensaro.info.datas.Data;

public class ParametrosConstantServer {
	public ParametrosInternacionalizacao parametrosDefault;

	public ParametrosConstantServer() {
	}
	public Data getDataSistema()
	{
		return new Data();
	}
	public ParametrosInternacionalizacao getParametrosDefault() {
		return parametrosDefault;
	}
	public void setParametrosDefault(ParametrosInternacionalizacao novoParametrosDefault) {
		parametrosDefault = novoParametrosDefault;
	}
}
