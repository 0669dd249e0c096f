/*
 * Pairs a product group with a non-negative value, and its key is the group's key.
 */
package com.fensaro.info.campanhas;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.Persistente;
import com.fensaro.services.exceptions.ExcecaoCSIBigDecimalInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.Procedimentos;

public class GrupoValor implements Persistente {
	private GrupoProdutoCampanha grupo;
	private CSIBigDecimal valor;

	public GrupoValor(GrupoProdutoCampanha novoGrupo, CSIBigDecimal novoValor) throws ExcecaoCSIBigDecimalInvalido, ExcecaoGrupoCampanhaInvalido {
		super();
		// The value starts at zero, then both setters validate the arguments, so a null group or a
		// negative value makes the constructor throw.
		valor = CSIBigDecimal.getZero();

		setGrupo(novoGrupo);
		setValor(novoValor);
	}

	public boolean equals(Object obj)
	{
		if (!(obj instanceof GrupoValor)) return false;
		GrupoValor aux= (GrupoValor) obj;
		
		// Equal only when both the value and the group match under Procedimentos.compara.
		if (Procedimentos.compara(getValor(),aux.getValor()) && Procedimentos.compara(getGrupo(),aux.getGrupo()))
			return true;
		else
			return false;
	}

	public Chave getChave() {
		return getGrupo().getChave();
	}

	public String getChaveString(){
		return getChave().toString();
	}


	public GrupoProdutoCampanha getGrupo() {
		return grupo;
	}

	public CSIBigDecimal getValor() {
		return valor;
	}

	/**
	 * @param args
	 */
	public static void main(String[] args) {

	}

	/**
	 * @param novoGrupo
	 */
	public void setGrupo(GrupoProdutoCampanha novoGrupo) throws ExcecaoGrupoCampanhaInvalido {
		if (novoGrupo == null) 
			throw new ExcecaoGrupoCampanhaInvalido();

		grupo = novoGrupo;
	}

	/**
	 * @param novoValor
	 */
	public void setValor(CSIBigDecimal novoValor) throws ExcecaoCSIBigDecimalInvalido {

		// Zero is accepted and negatives are rejected; a null value fails at signum with
		// NullPointerException.
		if (novoValor.signum() < 0)
			throw new ExcecaoCSIBigDecimalInvalido();

		valor = novoValor;
	}

}
