/*
 * Holds the sender, recipient array, subject and default body for a mail alert. The setters are
 * private, so outside code sets the fields only through the constructor.
 */
package com.fensaro.utilities.alarm;

public class MailInfo {
	
	private String usuarioFrom;
	private String [] usuarios;
	private String assunto;
	private String mensagem;
	
	public MailInfo (String whoSends, String [] whoReceives,
					 String assunto, String mensagem) {
		this.usuarioFrom = whoSends;
		// Keeps the caller's array itself, so later changes to that array show through
		// getUsuarios.
		this.usuarios = whoReceives;
		this.assunto = assunto;
		this.mensagem = mensagem;
	}	
	
	public String getAssunto() {
		return this.assunto;
	}
	
	/**
	 * Returns the body given to the constructor as mensagem.
	 */
	public String getMensagemPadrao() {
		return this.mensagem;
	}
	
	public String getUsuarioFrom() {
		return this.usuarioFrom;
	}
	
	public String [] getUsuarios() {
		return this.usuarios;
	}
	
	private void setAssunto(java.lang.String newAssunto) {
		assunto = newAssunto;
	}
	
	private void setMensagem(java.lang.String newMensagem) {
		mensagem = newMensagem;
	}
	
	private void setUsuarioFrom(java.lang.String newUsuarioFrom) {
		usuarioFrom = newUsuarioFrom;
	}
	
	private void setUsuarios(java.lang.String[] newUsuarios) {
		usuarios = newUsuarios;
	}
}
