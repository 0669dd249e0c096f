/*
 * Gives static, lazily loaded access to a single ConstantesConfiguracao built from the file named
 * in fileName. Each accessor creates it on first use and then delegates the lookup to it.
 */
package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

public class APITEFConfig {
	private static String MSG_ARQ_INEX = "TEF18";
	private static ConstantesConfiguracao apiTefConfig= null;
	
	/**
	 * Must be set before the first accessor call; once the configuration is loaded, later changes
	 * are ignored.
	 */
	public static String fileName = null;
	
	public static boolean existeConstante(String codigo) {
		if (apiTefConfig == null)
			inicializaConstantes();
		return(apiTefConfig.existeConstante(codigo));
	}
	public static Constante getConstante(String codigo)
		throws ExcecaoObjetoInexistente {
		if (apiTefConfig == null)
			inicializaConstantes();
		return(apiTefConfig.getConstante(codigo));
	}
	public static Constante[] getConstantes() {
		if (apiTefConfig == null)
			inicializaConstantes();
		return(apiTefConfig.getConstantes());
	}
	public static String getDescricao(String codigo)
		throws ExcecaoObjetoInexistente {
		if (apiTefConfig == null)
			inicializaConstantes();
		return(apiTefConfig.getDescricao(codigo));
	}

  /**
   * Any load failure becomes an ErroP2k with code TEF18 and leaves the cache null, so the next
   * call retries.
   */
  private static void inicializaConstantes() {
    try {
    	apiTefConfig = new ConstantesConfiguracao(fileName);
		} catch (Exception exc) {
    	throw new ErroP2k(MSG_ARQ_INEX);
    }
  }

}
