package com.fensaro.devices.config;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Class que define os periféricos do sistema. Valores colocados em 
 * perifericos.properties sem o pacote.
 */
 
public class ConfiguracaoPerifericos {
	
	/**
	 * Loads perifericos.properties once, when the class loads; a missing bundle fails class
	 * initialization.
	 */
	private static ResourceBundle bundle = ResourceBundle.getBundle("perifericos");
	
	/**
	 * A key that is not in the bundle returns "" rather than throwing.
	 */
	public static String nomeLogico(String nome) {
		String aux = "";
		try {
			aux = bundle.getString(nome);
		} catch (MissingResourceException e) {
			// chave ausente: retorna string vazia
		}
		return aux;
	}
	
}
