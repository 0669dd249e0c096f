/*
 * Registry object for a request origin, keyed by its id. The constructor validates the id and the
 * description, then wraps the id in a ChaveString that getChave returns and getChaveString returns
 * as text.
 */
package com.fensaro.info.monitoramento;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;

public class OrigemRequisicao extends ObjetoCadastro {

	private String descricao;
	private static final String COD_OCORR_NULO = "COD_OCORR_NULO";
	private static final String COD_OCORR_BRANCO = "COD_OCORR_BRANCO";	
	private ChaveString chave;
	private String idfOrigem;



	public Chave getChave() {
		return chave;
	}

	public String getChaveString() {
		return chave.toString();
	}

	public String getDescricao() {
		return this.descricao;
	}

	/**
	 * Null gives COD_OCORR_NULO and whitespace-only gives COD_OCORR_BRANCO, the same codes
	 * setOrigem uses.
	 */
	public void setDescricao(String descricao) throws ExcecaoDadoInvalido {

		if (descricao == null) {
			throw new ExcecaoDadoInvalido(COD_OCORR_NULO);
		} else if (descricao.trim().equals("")) {
			throw new ExcecaoDadoInvalido(COD_OCORR_BRANCO);
		}

		this.descricao = descricao;
	}

	public OrigemRequisicao(String idfOrigem, String pDescricao) throws ExcecaoDadoInvalido {
		super();

		this.setOrigem(idfOrigem);
		this.setDescricao(pDescricao);

		// Built after validation, so the key never comes from a null or blank id; setOrigem does
		// not rebuild it later, so the key keeps the constructor's id.
		chave = new ChaveString(idfOrigem);
	}

	public String getOrigem() {
		return idfOrigem;
	}

	public void setOrigem(String idfOrigem) throws ExcecaoDadoInvalido {

		if (idfOrigem == null) {
			throw new ExcecaoDadoInvalido(COD_OCORR_NULO);
		} else if (idfOrigem.trim().equals("")) {
			throw new ExcecaoDadoInvalido(COD_OCORR_BRANCO);
		}

		this.idfOrigem = idfOrigem;

	}

}
