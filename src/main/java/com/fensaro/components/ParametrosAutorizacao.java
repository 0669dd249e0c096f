package com.fensaro.components;

import com.fensaro.info.acessibilidade.AcessibilidadeEventos;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.util.CSIBigDecimal;

import java.io.Serializable;

/**
 * Carries the data of an authorization request: user, access, event, value and micro-operation.
 */
public class ParametrosAutorizacao implements Serializable{
	private Usuario usuario;
	private AcessibilidadeEventos acesso;
	private String evento;
	private CSIBigDecimal valor;
	private String microOperacao;
	/**
	 * Valor usado na serializacao/desserializacao de objetos.
	 */
	private final static long serialVersionUID = 6243605706682315104L;

	public ParametrosAutorizacao(
		Usuario usuario,
		AcessibilidadeEventos acesso,
		String evento,
		CSIBigDecimal valor,
		String microOperacao) {

		// Goes through the setters, so any rule later added to a setter also applies at
		// construction. Null values are accepted.
		setUsuario(usuario);
		setAcesso(acesso);
		setEvento(evento);
		setValor(valor);
		setMicroOperacao(microOperacao);
	}

	/**
	 * Returns the acesso.
	 * @return AcessibilidadeEventos
	 */
	public AcessibilidadeEventos getAcesso() {
		return acesso;
	}

	/**
	 * Returns the evento.
	 * @return String
	 */
	public String getEvento() {
		return evento;
	}

	/**
	 * Returns the microOperacao.
	 * @return String
	 */
	public String getMicroOperacao() {
		return microOperacao;
	}

	/**
	 * Returns the usuario.
	 * @return Usuario
	 */
	public Usuario getUsuario() {
		return usuario;
	}

	/**
	 * Returns the valor.
	 * @return CSIBigDecimal
	 */
	public CSIBigDecimal getValor() {
		return valor;
	}

	/**
	 * Sets the acesso.
	 * @param newAcesso The acesso to set
	 */
	public void setAcesso(AcessibilidadeEventos newAcesso) {
		this.acesso = newAcesso;
	}

	/**
	 * Sets the evento.
	 * @param newEvento The evento to set
	 */
	public void setEvento(String newEvento) {
		this.evento = newEvento;
	}

	/**
	 * Sets the microOperacao.
	 * @param newMicroOperacao The microOperacao to set
	 */
	public void setMicroOperacao(String newMicroOperacao) {
		this.microOperacao = newMicroOperacao;
	}

	/**
	 * Sets the usuario.
	 * @param newUsuario The usuario to set
	 */
	public void setUsuario(Usuario newUsuario) {
		this.usuario = newUsuario;
	}

	/**
	 * Sets the valor.
	 * @param newValor The valor to set
	 */
	public void setValor(CSIBigDecimal newValor) {
		this.valor = newValor;
	}

}
