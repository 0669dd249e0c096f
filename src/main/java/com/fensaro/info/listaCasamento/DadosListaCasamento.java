package com.fensaro.info.listaCasamento;

import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoLong;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;

/** Classe com dados de uma lista na ODI
 *
 */
public class DadosListaCasamento extends DadosGerais {
	
	/** Id de serializacao */
	private static final long serialVersionUID = 3586779623891301107L;
	/** Identificador da lista */
	private DadoLong idLista;
	/** CPF do responsavel */
	private DadoString cpfResponsavel;
	/** Nome do responsavel */
	private DadoString nomeResponsavel;
	/** Nome do noivo */
	private DadoString nomeNoivo;
	/** Nome da noiva */
	private DadoString nomeNoiva;
	/** Data do casamento */
	private DadoData dataCasamento;
	/** Chapa do vendedor */
	private DadoString chapaVendedor;
	/** Codigo do vendedor */
	private DadoString codigoVendedor;
	/** Numero da loja */
	private DadoString numeroLoja;
	/** Data de criacao da lista */
	private DadoData dataCriacao;
	
	/**
	 * Nao ha campos a reiniciar nesta classe.
	 */
	public void resetAtualizaCampos() {
	}
	
	/**
	 * @param obj { @link Object} objeto para comparar
	 * @return { @link Boolean} se os objetos sao iguais
	 */
	public boolean equals(Object obj) {
		// Equality rests on idLista alone. Two lists with the same id but different names, dates
		// or store number are equal.
		boolean resultado = false;
		
		// A null argument gives false.
		if (obj != null) {
			// Eh o mesmo objeto?
			if( obj == this ) {
				resultado = true;
			} else {
				// An exact class match is required. A subclass instance never equals a
				// DadosListaCasamento, and the reverse also holds, even when both have the same
				// idLista.
				if ( obj.getClass() == this.getClass() ) {
					// Recupera a chave da classe informada e compara
					DadosListaCasamento dados = (DadosListaCasamento)obj;
					// The ids are compared with DadoLong.equals, called on the other object's id.
					if ( dados.getIdLista().equals( getIdLista() ) ) {
						resultado = true;
					}
				}
			}
		}

		return resultado;
		
	}
	/**
	 * @return {@link DadoLong} identificador da lista
	 */
	public DadoLong getIdLista() {
		// These accessors read and write the fields directly, with no ObjectStore fetch or dirty
		// call.
		return idLista;
	}
	
	/**
	 * @param idLista { @link DadoLong} identificador da lista
	 */
	public void setIdLista(DadoLong idLista) {
		this.idLista = idLista;
	}
	
	/**
	 * @return { @link DadoString} CPF do responsavel
	 */
	public DadoString getCpfResponsavel() {
		return cpfResponsavel;
	}
	
	/**
	 * @param cpfResponsavel { @link DadoString} CPF do responsavel
	 */
	public void setCpfResponsavel(DadoString cpfResponsavel) {
		this.cpfResponsavel = cpfResponsavel;
	}
	
	/**
	 * @return { @link DadoString} nome do responsavel
	 */
	public DadoString getNomeResponsavel() {
		return nomeResponsavel;
	}
	
	/**
	 * @param nomeResponsavel { @link DadoString} nome do responsavel
	 */
	public void setNomeResponsavel(DadoString nomeResponsavel) {
		this.nomeResponsavel = nomeResponsavel;
	}
	
	/**
	 * @return { @link DadoString} nome do noivo
	 */
	public DadoString getNomeNoivo() {
		return nomeNoivo;
	}
	
	/**
	 * @param nomeNoivo { @link DadoString} nome do noivo
	 */
	public void setNomeNoivo(DadoString nomeNoivo) {
		this.nomeNoivo = nomeNoivo;
	}
	
	/**
	 * @return { @link DadoString} nome da noiva
	 */
	public DadoString getNomeNoiva() {
		return nomeNoiva;
	}
	
	/**
	 * @param nomeNoiva { @link DadoString} nome da noiva
	 */
	public void setNomeNoiva(DadoString nomeNoiva) {
		this.nomeNoiva = nomeNoiva;
	}
	
	/**
	 * @return { @link DadoData} data do casamento
	 */
	public DadoData getDataCasamento() {
		return dataCasamento;
	}
	
	/**
	 * @param dataCasamento { @link DadoData} data do casamento
	 */
	public void setDataCasamento(DadoData dataCasamento) {
		this.dataCasamento = dataCasamento;
	}
	
	/**
	 * @return { @link DadoString} chapa do vendedor
	 */
	public DadoString getChapaVendedor() {
		return chapaVendedor;
	}
	
	/**
	 * @param chapaVendedor { @link DadoString} chapa do vendedor
	 */
	public void setChapaVendedor(DadoString chapaVendedor) {
		this.chapaVendedor = chapaVendedor;
	}
	
	/**
	 * @return { @link DadoString} codigo do vendedor
	 */
	public DadoString getCodigoVendedor() {
		return codigoVendedor;
	}
	
	/**
	 * @param codigoVendedor { @link DadoString} codigo do vendedor
	 */
	public void setCodigoVendedor(DadoString codigoVendedor) {
		this.codigoVendedor = codigoVendedor;
	}
	
	/**
	 * @return { @link DadoString} numero da loja
	 */
	public DadoString getNumeroLoja() {
		return numeroLoja;
	}
	
	/**
	 * @param numeroLoja { @link DadoString} numero da loja
	 */
	public void setNumeroLoja(DadoString numeroLoja) {
		this.numeroLoja = numeroLoja;
	}
	
	/**
	 * @return { @link DadoData} data de criacao da lista
	 */
	public DadoData getDataCriacao() {
		return dataCriacao;
	}

	/**
	 * @param dataCriacao { @link DadoData} data de criacao da lista
	 */
	public void setDataCriacao(DadoData dataCriacao) {
		this.dataCriacao = dataCriacao;
	}
	
}
