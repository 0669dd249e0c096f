package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

/**
 * Non-instantiable holder for the "tiposLayout" bundle, loaded on first use and then shared.
 */
public class TiposLayout {

	 private static ConstantesConfiguracao constantes = null;
	  private static final String NOMEARQUIVO = "tiposLayout";

	  /**
	   * Construtor privado para a classe.
	   */
	  private TiposLayout() {
	  }

	  /**
	   * Método que verifica a existencia de um determinado código na lista de
	   * constantes.
	   * @param codigo Código que esta sendo procurado
	   * @return true se a constante existe, false caso contrário
	   */
	  public static boolean existeConstante(String codigo) {
	    // Unsynchronized lazy check; parallel first callers may each load the bundle, and the last
	    // write is kept.
	    if (constantes == null) {
	      inicializaConstantes();
	    }
	    return constantes.existeConstante(codigo);
	  }

	  /**
	   * Obtém a constante a partir do código desta.
	   * @param codigo Código que esta sendo procurado
	   * @return Constante com o dado valor
	   * @throws ExcecaoObjetoInexistente Lançada quando não existe uma Constante
	   * com o dado valor.
	   */
	  public static Constante getConstante(String codigo) throws
	      ExcecaoObjetoInexistente {
	    if (constantes == null) {
	      inicializaConstantes();
	    }
	    return constantes.getConstante(codigo);
	  }

	  /**
	   * Obtém todas as constantes pertencente ao domínio.
	   * @return Array com todas as constantes
	   */
	  public static Constante[] getConstantes() {
	    if (constantes == null) {
	      inicializaConstantes();
	    }
	    return constantes.getConstantes();
	  }

	  /**
	   * Obtém a descrição de uma determinada constante.
	   * @param codigo Código que esta sendo procurado
	   * @return String com a descrição da constante
	   * @throws ExcecaoObjetoInexistente Lançada quando não existe uma Constante
	   * com o dado valor.
	   */
	  public static String getDescricao(String codigo) throws
	      ExcecaoObjetoInexistente {
	    if (constantes == null) {
	      inicializaConstantes();
	    }
	    return constantes.getDescricao(codigo);
	  }

	  /**
	   * Faz a inicialização das constantes do domínio, abrindo o arquivo de
	   * properties correspondente.
	   */
	  private static void inicializaConstantes() {
	    // Any exception becomes ErroP2k without the original cause; callers see an unchecked
	    // error, not ExcecaoObjetoInexistente.
	    try {
	      constantes = new ConstantesConfiguracao(NOMEARQUIVO);
	    } catch (Exception e) {
	      throw new ErroP2k("Resource bundle nao encontrado");
	    }
	  }


}
