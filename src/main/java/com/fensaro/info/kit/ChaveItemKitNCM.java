package com.fensaro.info.kit;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.util.Procedimentos;

/**
 * Classe de chave primaria de tabela.
 * 
 */
public class ChaveItemKitNCM extends Chave
{
	
	
	private static final long serialVersionUID = 949184624599404445L;
	
	private long ncm;
	private long codigoKit;

	/**
	 * Verifica se duas chaves sao iguais.
	 * 
	 * @param chave
	 * @return true se as chaves sao iguais.
	 */
	public boolean equals(Object chave)
	{
		// The instanceof test already rejects null. Two keys are equal only when both ncm and
		// codigoKit match, each compared with Procedimentos.compara.
		if ((chave != null) && (chave instanceof ChaveItemKitNCM))
		{
			ChaveItemKitNCM chaveKitNCM = (ChaveItemKitNCM)chave;
			return Procedimentos.compara(chaveKitNCM.getNcm(),getNcm()) &&
				   Procedimentos.compara(chaveKitNCM.getCodigoKit(),getCodigoKit());
		}
		return false;
	}

	/**
	 * Retorna a String correspondente aos valores da chave.
	 * 
	 * @return uma String correspondente aos valores da chave.
	 */
	public String toString()
	{
		// The text is ncm, a comma, then codigoKit. For example, ncm 85171231 and kit 7 give
		// "85171231,7".
		StringBuffer retorno = new StringBuffer();
		retorno.append(getNcm()).append(",");
		retorno.append(getCodigoKit());
		return retorno.toString();
	}

	/**
	 * Reads each key field through its getter and discards the result, so any access the getters
	 * do is triggered without changing state.
	 */
	public void touch()
	{
		getNcm();
		getCodigoKit();
	}

	/**
	 *Constroi uma chave.
	 */
	public ChaveItemKitNCM(){}

	/** 
	 * Constroi uma chave com os valores informados.
	 * 
	 * @param novoNCM
	 * @param novoCodigoKit
	 */
	public ChaveItemKitNCM(long novoNCM, long novoCodigoKit)
	{
		// The argument order is ncm first, then kit code, the same order toString uses.
		this.ncm = novoNCM;
		this.codigoKit = novoCodigoKit;
	}

	/**
	 * @return Returns the ncm.
	 */
	public long getNcm()
	{
		return ncm;
	}
	
	public long getCodigoKit()
	{
		return codigoKit;
	}
}
