/*
 * Empty class with only a no-argument constructor and no state.
 */
package com.fensaro.services.fileReader.configurations;



public class ConfigProtecao {

	public ConfigProtecao(){
	
	}


}
