/*
 * Empty base type with only a no-argument constructor; ConfigBorda3D and ConfigBordaDegrade extend
 * it.
 */
package com.fensaro.services.fileReader.configurations;


public class ConfigBorda {
	
	public ConfigBorda(){
	}
		
}
