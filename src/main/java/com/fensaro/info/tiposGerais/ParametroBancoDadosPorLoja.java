package com.fensaro.info.tiposGerais;

import com.fensaro.util.Procedimentos;

/**
* Parametro de banco de dados definido pela loja.
*/

public class ParametroBancoDadosPorLoja implements IntParametroBancoDados{
	
	/**
	 * The store is the only thing used for equality, compared through Procedimentos.compara.
	 */
	private String loja;
	
	/** 
	* Cria uma nova instacia para a classe ParametroBancoDadosPorLoja.
	*
	* @param lojaBanco loja cujo banco de dados sera utilizado.
	**/
	public ParametroBancoDadosPorLoja(String lojaBanco) {
		this.loja = lojaBanco;
	}
	
	/** 
	* Retorna a loja.
	* 
	**/
	public String getLoja() {
		return loja;
	}
	
	/**
	 * Compara dois parametros pela loja.
	 * */
	public boolean equals(Object objeto){
		boolean res =  false;
		
		if(objeto instanceof ParametroBancoDadosPorLoja){
			ParametroBancoDadosPorLoja parametro = (ParametroBancoDadosPorLoja) objeto;
			
			res = Procedimentos.compara(parametro.getLoja(), getLoja());
		}
				
		return res;
	}
}
