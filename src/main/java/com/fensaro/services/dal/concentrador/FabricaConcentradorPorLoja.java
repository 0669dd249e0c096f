/*
 * Pool factory that builds a new ConcentradorCadastrosPorLoja for each requested id, using the id
 * as the store code.
 */
package com.fensaro.services.dal.concentrador;

import com.fensaro.utilities.selectivePool.SelectiveObjectFactory;

public class FabricaConcentradorPorLoja implements SelectiveObjectFactory{
	
	public FabricaConcentradorPorLoja(){
		super();
	}

	public Object createObject(String id) {
		return new ConcentradorCadastrosPorLoja(id);
	}

}
