/*
 * Holds a ParamSDI created with each instance and a ParamSDIGeral left null.
 */
package com.fensaro.info.estruturaEmpresa;

import com.fensaro.info.parametros.ParamSDI;
import com.fensaro.info.parametros.ParamSDIGeral;

public class SDI {

	public SDI() {
	}

	private ParamSDI paramSDI = new ParamSDI();

	private ParamSDIGeral paramSDIGeral;

}
