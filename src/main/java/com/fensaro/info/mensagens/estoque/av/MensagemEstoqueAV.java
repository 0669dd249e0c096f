/*
 * Holds the fields shared by the three stock messages: store, component and product codes, stock
 * unit, query date and time, and a message code that tells which kind of message it is. Each
 * subclass hands one of the three code constants below to a constructor here. Every setter is
 * private, so the fields are written only by these constructors and are read-only to other
 * classes.
 */
package com.fensaro.info.mensagens.estoque.av;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.services.communication.messaging.Mensagem;

public abstract class MensagemEstoqueAV implements Mensagem {
	
    private String codLoja;
    private String codComponente;
    private String codProduto;
    private String unidadeEstoque;
    private Data dataConsulta;
    private Hora horaConsulta;	
    private String codMensagem;
    
	/**
	 * The subclasses pass these codes: the request passes 017, the response 018 and the end of
	 * response 019. They are strings, so comparisons must use equals rather than ==.
	 */
	public static final String MENSAGEM_SOLICITACAO_ESTOQUE = "017";
	public static final String MENSAGEM_RESPOSTA_ESTOQUE = "018";
	public static final String MENSAGEM_FIM_RESPOSTA_ESTOQUE = "019";
	
	/**
	 * Sets only the message code and leaves the other six fields null, because only the other
	 * constructor calls the private setters.
	 */
	public MensagemEstoqueAV(String newCodMensagem) {
		setCodMensagem(newCodMensagem);
	}

    public MensagemEstoqueAV(String newCodLoja, String newCodComponente,
            String newCodProduto, String newUnidadeEstoque,  Data newDataConsulta, Hora newHoraConsulta, String newCodMensagem) {

    	setCodLoja(newCodLoja);
    	setCodComponente(newCodComponente);
    	setCodProduto(newCodProduto);
    	setUnidadeEstoque(newUnidadeEstoque);
    	setDataConsulta(newDataConsulta);
    	setHoraConsulta(newHoraConsulta);
    	setCodMensagem(newCodMensagem);        
    }    
	
	public String getCodComponente() {
		return codComponente;
	}
	public String getCodLoja() {
		return codLoja;
	}
	public String getCodMensagem() {
		return codMensagem;
	}
	public String getCodProduto() {
		return codProduto;
	}
	public Data getDataConsulta() {
		return dataConsulta;
	}
	public Hora getHoraConsulta() {
		return horaConsulta;
	}
	public String getUnidadeEstoque() {
		return unidadeEstoque;
	}
	private void setCodComponente(String newCodComponente) {
		this.codComponente = newCodComponente;
	}
	private void setCodLoja(String newCodLoja) {
		this.codLoja = newCodLoja;
	}
	private void setCodMensagem(String newCodMensagem) {
		this.codMensagem = newCodMensagem;
	}
	private void setCodProduto(String newCodProduto) {
		this.codProduto = newCodProduto;
	}
	private void setDataConsulta(Data newDataConsulta) {
		this.dataConsulta = newDataConsulta;
	}
	private void setHoraConsulta(Hora newHoraConsulta) {
		this.horaConsulta = newHoraConsulta;
	}
	private void setUnidadeEstoque(String newUnidadeEstoque) {
		this.unidadeEstoque = newUnidadeEstoque;
	}
}
