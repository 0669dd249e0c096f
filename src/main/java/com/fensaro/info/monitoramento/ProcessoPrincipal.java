/*
 * Registry object for a main process, keyed by its id. The constructor checks the id and the
 * description through their setters and only then builds the ChaveString key, which getChave
 * returns and getChaveString returns as text.
 */
package com.fensaro.info.monitoramento;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;


public class ProcessoPrincipal extends ObjetoCadastro {

	private String descricao;
	private static final String COD_OCORR_NULO = "COD_OCORR_NULO";
	private static final String COD_OCORR_BRANCO = "COD_OCORR_BRANCO";
	
	private static final long serialVersionUID = -4126472214996746591L;
	private ChaveString chave;
	private String idfProcPrincipal;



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
	 * Whitespace is trimmed only for the test, so " X " is stored unchanged while "  " throws
	 * COD_OCORR_BRANCO.
	 */
	public void setDescricao(String descricao) throws ExcecaoDadoInvalido {

		if (descricao == null) {
			throw new ExcecaoDadoInvalido(COD_OCORR_NULO);
		} else if (descricao.trim().equals("")) {
			throw new ExcecaoDadoInvalido(COD_OCORR_BRANCO);
		}

		this.descricao = descricao;
	}

	public ProcessoPrincipal(String idfProcOcorrencia, String pDescricao) throws ExcecaoDadoInvalido {
		super();

		this.setIdfProcPrincipal(idfProcOcorrencia);
		this.setDescricao(pDescricao);

		// The key comes from the constructor argument; a later setIdfProcPrincipal call changes
		// the id field but leaves this key as it was.
		chave = new ChaveString(idfProcOcorrencia);
	}

	public String getIdfProcPrincipal() {
		return idfProcPrincipal;
	}

	/**
	 * Uses the same COD_OCORR_* codes as setDescricao.
	 */
	public void setIdfProcPrincipal(String idfProcOcorrencia) throws ExcecaoDadoInvalido {

		if (idfProcOcorrencia == null) {
			throw new ExcecaoDadoInvalido(COD_OCORR_NULO);
		} else if (idfProcOcorrencia.trim().equals("")) {
			throw new ExcecaoDadoInvalido(COD_OCORR_BRANCO);
		}

		this.idfProcPrincipal = idfProcOcorrencia;

	}

}
