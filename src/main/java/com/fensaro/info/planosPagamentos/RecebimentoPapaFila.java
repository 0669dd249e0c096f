package com.fensaro.info.planosPagamentos;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Persistente;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.util.Procedimentos;

/**
 * Queue receipt identified by contract number. The key is built from numeroContrato.
 */
public class RecebimentoPapaFila implements Persistente {
	/**
	 * Indica o identificador de versao para o serializador
	 */
	private static final long serialVersionUID = -7861498977327766879L;

	private ChaveString numeroContrato;
	/**
	 * Contract ID stored as a string, "0" until it is set.
	 */
	private String idContrato = "0"; // Campo ID do contrato
	private int quantidadeParcelas = 0;

	public String getIdContrato() {
		return idContrato;
	}

	public void setIdContrato(String string) {
		idContrato = string;
	}

	/**
	 * default constructor
	 */
	public RecebimentoPapaFila() {
	}

	/**
	 * Metodo de comparacao
	 * 
	 * @param obj
	 *            Objeto a ser comparado
	 * @return Retorna true se for igual e false caso contrario
	 */
	public boolean equals(Object obj) {
		if (!(obj instanceof RecebimentoPapaFila))
			return false;
		RecebimentoPapaFila aux = (RecebimentoPapaFila) obj;
		// Equality uses only idContrato and numeroContrato. quantidadeParcelas is ignored.
		if (Procedimentos.compara(this.getIdContrato(),aux.getIdContrato())
			&& Procedimentos.compara(this.getNumeroContrato(),aux.getNumeroContrato()))
			return true;
		return false;
	}

	/*
	 * @see com.fensaro.info.tiposGerais.Persistente#getChave()
	 */
	public Chave getChave() {
		//Chave formada pelo numero do contrato
		return new ChaveString(getNumeroContrato().toString());
	}

	/*
	 * @see com.fensaro.info.tiposGerais.Persistente#getChaveString()
	 */
	public String getChaveString() {
		// Throws NullPointerException if numeroContrato was never set, as it can be with the
		// no-arg constructor.
		return getChave().toString();
	}
	
	public RecebimentoPapaFila(ChaveString novoNumeroContrato, String id)
	throws ExcecaoDadoInvalido {
		// The number is set through its setter, so a null contract number is rejected.
		this();
		this.setNumeroContrato(novoNumeroContrato);
		this.setIdContrato(id);
	}

	public ChaveString getNumeroContrato() {
		return numeroContrato;
	}

	public void setNumeroContrato(ChaveString novoNumeroContrato) throws ExcecaoDadoInvalido{
		// A null contract number is rejected, and the field is left unchanged.
		if(novoNumeroContrato==null)
			throw new ExcecaoDadoInvalido(); 
		numeroContrato = novoNumeroContrato;
	}

	public void setQuantidadeParcelas(int quantidadeParcelas) {
		this.quantidadeParcelas = quantidadeParcelas;
	}

	public int getQuantidadeParcelas() {
		return quantidadeParcelas;
	}

}
