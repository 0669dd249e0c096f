/*
 * Reply to a wedding-list search, holding either an error or a result. The InformeExcecao
 * constructor sets ocorreuErro to true, and the list-and-orders constructor sets it to false. The
 * boolean constructor sets only the flag and leaves the exception, list and orders null. A reader
 * that skips isOcorreuErro may therefore get null from the other getters.
 */
package com.fensaro.info.mensagens.listaCasamento;

import com.fensaro.info.listaCasamento.ListaCasamento;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.exceptions.manager.InformeExcecao;

public class MensagemRespostaBuscaListaCasamento implements Mensagem{

	private static final long serialVersionUID = 4613357062290283790L;

	private MensagemRespostaBuscaListaCasamento(){
		;
	}
	
	/**
	 * Passing true gives an error with no details, so getExcecaoOcorrida returns null.
	 */
	public MensagemRespostaBuscaListaCasamento(boolean isOcorreuErro){
		this();
		this.ocorreuErro = isOcorreuErro;
	}
	
	public MensagemRespostaBuscaListaCasamento(InformeExcecao infoErro){
		this();
		this.excecaoOcorrida = infoErro;
		this.ocorreuErro = true;
	}
	

    private InformeExcecao excecaoOcorrida;
    private boolean ocorreuErro;
    
    public InformeExcecao getExcecaoOcorrida() {
		return excecaoOcorrida;
	}

	public boolean isOcorreuErro() {
		return this.ocorreuErro;
	}
    
	
	//---  Parte Util
	public MensagemRespostaBuscaListaCasamento( ListaCasamento listaCasamento,
									  DadoVetor pedidos ){
		this();
		this.listaCasamento = listaCasamento;
		this.pedidosListaCasamento = pedidos;
		this.ocorreuErro = false;
	}
	
	private ListaCasamento listaCasamento;
	private DadoVetor pedidosListaCasamento;
	public ListaCasamento getListaCasamentoBuscada() {
		return listaCasamento;
	}
	
	public DadoVetor getPedidosListaCasamento() {
		return pedidosListaCasamento;
	}
	/**
	 * Only the orders can be replaced after construction; the list itself is fixed by the
	 * constructor.
	 */
	public void setPedidosListaCasamento(DadoVetor pedidosListaCasamento) {
		this.pedidosListaCasamento = pedidosListaCasamento;
	}	
	
}
