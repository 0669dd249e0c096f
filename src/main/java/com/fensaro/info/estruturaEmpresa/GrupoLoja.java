package com.fensaro.info.estruturaEmpresa;

import com.fensaro.info.parametros.ConjuntoParamComponentes;
import com.fensaro.info.parametros.ParamComponenteGeral;
import com.fensaro.info.parametros.Parametros;

import java.util.Enumeration;

/**
 * Grupo da unidade de processamento: Loja
 * (UP = Loja)
 */
public class GrupoLoja{
	/**
	 * Conjunto de lojas da Loja 
	 */
	private ConjuntoLoja conjuntoLoja = new ConjuntoLoja();
	
	/**
	 * Grupo de processos de sistema principal
	 */
	private SP sp;
	
	
	/**
	 * Grupo de processos de interface de dispositivos gerenciáveis
	 */
	private SDI sdi;
	
	/**
	 * Conjunto de parâmetros de componentes e de seus periféricos.
	 * Esta variável guarda os parâmetros de quaisquer componentes da Loja e
	 * de seus periféricos (p.e. ComputadorLoja)
	 */
	private ConjuntoParamComponentes conjParamComponentes;
	

	/**
	 * @return Enumeration de ParamComponentes
	 */
	public Enumeration elementsParamComponenteGeral() {
		// conjParamComponentes has no initializer, so this throws NullPointerException until the
		// set is given a value.
		return conjParamComponentes.elements();
	}

	/**
	 * @return
	 */
	public ConjuntoLoja getConjuntoLoja() {
		return conjuntoLoja;
	}

	/**
	 * Obtem os parâmetros de um periférico de um componente
	 * @param tipoComponente
	 * @param chavePeriferico
	 * @return parâmetros do periférico
	 */
	public Parametros getParamPeriferico(String tipoComponente, String chavePeriferico) {
		
		// A component type with no entry makes get return null and this line throw
		// NullPointerException.
		return
			((ParamComponenteGeral) conjParamComponentes.get(tipoComponente)).getPeriferico(chavePeriferico);
	}
	
	
	/**
	 * @return
	 */
	public SDI getSDI() {
		return sdi;
	}

	/**
	 * @return
	 */
	public SP getSP() {
		return sp;
	}

	/**
	 * Insere parâmetros de um componente
	 */
	public ParamComponenteGeral putParamComponenteGeral(String chave, ParamComponenteGeral paramComponente) {
		// Returns the parameters previously stored under the key, or null if there were none.
		return conjParamComponentes.put(chave, paramComponente);
	}

	/**
	 * Remove parâmetros de um componente
	 * @param chave
	 * @return parâmetros removidos
	*/
	public ParamComponenteGeral removeParamComponenteGeral(String chave) {
		return conjParamComponentes.remove(chave);
	}

	/**
	 * @param conjuntoLoja
	 */
	public void setConjuntoLoja(ConjuntoLoja conjuntoLoja) {
		this.conjuntoLoja = conjuntoLoja;
	}

	/**
	 * Insere parâmetros em um periférico.
	 * Supõe que componente já existe
	 */
	public void setParamPeriferico(String tipoComponente, String chavePeriferico, Parametros parametros) {
		
		((ParamComponenteGeral) conjParamComponentes.get(tipoComponente)).putPeriferico(chavePeriferico, parametros);
	}
	
	
	/**
	 * @param sdi
	 */
	public void setSDI(SDI sdi) {
		this.sdi = sdi;
	}

	/**
	 * @param sp
	 */
	public void setSP(SP sp) {
		this.sp = sp;
	}

}
