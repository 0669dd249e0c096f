/*
 * A message carrying diretorioRemoto, arquivo, usuario and senha strings; every field has a public
 * setter, so each can be changed after construction.
 */
package com.fensaro.info.mensagens.mercServ;

import com.fensaro.services.communication.messaging.Mensagem;

public class RespostaSolicitacaoTabelaMercServ  implements Mensagem  {
	
	

	private static final long serialVersionUID = -8455222506453972067L;
	
	private String usuario;
	private String senha;
	private String arquivo;
	private String diretorioRemoto;
	
	/**
	 * The parameters come as diretorioRemoto, arquivo, usuario, senha, which is not the order the
	 * setters run in. All four are String, so a swapped argument still compiles; callers must keep
	 * this order.
	 */
	public RespostaSolicitacaoTabelaMercServ( String diretorioRemoto, String arquivo, String usuario, String senha )
	{
		setArquivo(arquivo);
		setUsuario(usuario);
		setSenha(senha);
		setDiretorioRemoto(diretorioRemoto);
	}
	
	public String getUsuario() {
		return usuario;
	}
	public void setUsuario(String usuario) {
		this.usuario = usuario;
	}
	public String getSenha() {
		return senha;
	}
	public void setSenha(String senha) {
		this.senha = senha;
	}

	public void setArquivo(String arquivo) {
		this.arquivo = arquivo;
	}

	public String getArquivo() {
		return arquivo;
	}

	public String getDiretorioRemoto() {
		return diretorioRemoto;
	}

	public void setDiretorioRemoto(String diretorioRemoto) {
		this.diretorioRemoto = diretorioRemoto;
	}
	
	
}
