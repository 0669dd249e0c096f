package com.fensaro.info.mensagens.resgatePedido;

import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.exceptions.ExcecaoLocal;

import java.util.List;

/**
 * Resposta a MensagemConsultaListaBasesBkp: o diretorio das bases de backup,
 * os dados do ftp onde estao e a lista das bases disponiveis.
 */
public class MensagemRespostaListaBasesBkp implements Mensagem {

	/**
	 * Lista das bases de backup disponiveis.
	 */
	private List listaBasesDisponiveis;

	private String diretorioBases;

	private String ipFtp;

	private String usuarioFtp;

	private String senhaFtp;

	/**
	 * Excecao ocorrida localmente no servidor.
	 */
	private ExcecaoLocal excecaoGerada;

	public ExcecaoLocal getExcecaoGerada() {
		return excecaoGerada;
	}
	public void setExcecaoGerada(ExcecaoLocal excecaoGerada) {
		this.excecaoGerada = excecaoGerada;
	}
	public List getListaBasesDisponiveisBkp() {
		return listaBasesDisponiveis;
	}
	public void setListaBasesDisponiveis(List listaBasesDisponiveis) {
		this.listaBasesDisponiveis = listaBasesDisponiveis;
	}
	public String getDiretorioBases() {
		return diretorioBases;
	}
	public void setDiretorioBases(String diretorioBases) {
		this.diretorioBases = diretorioBases;
	}
	public String getIpFtp() {
		return ipFtp;
	}
	public void setIpFtp(String ipFtp) {
		this.ipFtp = ipFtp;
	}
	public String getUsuarioFtp() {
		return usuarioFtp;
	}
	public void setUsuarioFtp(String usuarioFtp) {
		this.usuarioFtp = usuarioFtp;
	}
	public String getSenhaFtp() {
		return senhaFtp;
	}
	public void setSenhaFtp(String senhaFtp) {
		this.senhaFtp = senhaFtp;
	}
}
