/*
 * Models a persistent transaction event for a campaign applied to a sale. It holds a campaign key,
 * type, discount value, tier reached, prize count and an int array mac. Getters fetch and setters
 * mark dirty through ObjectStore using the same ODIObjectState checks as the other persistent
 * events. getDado copies these values into a DadoEventoCampanha. initializeContents and
 * flushContents use positions 1 to 6, which must follow the fields order in
 * EventoCampanhaClassInfo.
 */
package com.fensaro.info.transacoes.venda;

import com.fensaro.info.datas.DadoHora;
import com.fensaro.info.datas.ExcecaoHoraInvalida;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoChaveString;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorValorInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.util.Vector;

public class EventoCampanha extends EventoTransacao{
	/**
	 * Informa dados complementares sobre a campanha aplicada a uma venda, ou seja, 
	 * se a campanha foi aplicada como promoção (desconto) ou sorteio, qual o valor do desconto aplicado e 
	 * o(s) número(s) da(s) chance(s) quando promoção é do tipo sorteio
	 */
	private static final long serialVersionUID = 8550888655515204871L;
	
	/**
	 * The constructor does not check this for null, and getDado skips it when it is null.
	 */
	private ChaveString campanha;
	/** Tipo da Campanha aplicada a transacao */
	private int tipoCampanha;
	/** Valor de desconto aplicado numa campanha de desconto */ 
	private CSIBigDecimal valorDesconto;
	/** Indica qual a faixa atingida de uma campanha de desconto */
	private int faixaAtingida;
	/** Numero de chances associadas a campanha */
	private int qtdePremios;
	/** Array com os MacsId do cupom */
	private int[] mac;

	
	/**
	 * Resolved by the full class name string, and used by initializeContents and flushContents to
	 * map field positions.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.venda.EventoCampanha");
	
	/**
	 * Assigns campanha and tipoCampanha directly, without setters or null checks; valorDesconto,
	 * faixaAtingida, qtdePremios and mac stay at their defaults until set.
	 */
	public EventoCampanha(String cod_nsu, Hora hora, ChaveString campanha, int tipoCampanha) throws ExcecaoHoraInvalida, ExcecaoStringInvalido {
		super(cod_nsu, hora);
		this.campanha = campanha;
		this.tipoCampanha = tipoCampanha;
	}
	
	public ChaveString getCampanha() {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		return campanha;
	}

	/**
	 * Object values are wrapped only when non-null, but the three int values are always wrapped. A
	 * zero in the result cannot be told apart from a value that was never set.
	 */
	public DadoEventoTransacao getDado() {
		
		// Holds the last array passed to ObjectStore.fetch so the fetch runs once per array
		// instead of once per element. With a three-element mac, only iteration 0 fetches, because
		// macst starts out null.
		int[] macst = null;
		DadoEventoCampanha dados = new DadoEventoCampanha();

		if (null != getNsu()) {
			DadoString dadoNsu = new DadoString();
			dadoNsu.setValor(getNsu());
			dados.setNsu(dadoNsu); 
		}
		if (null != getHora()) {
			DadoHora dadoHora = new DadoHora();
			dadoHora.setValor(getHora());
			dados.setHora(dadoHora); 		
		}
		
		if (null != getCampanha()) {
			DadoChaveString dadoCampanha = new DadoChaveString();
			dadoCampanha.setValor(getCampanha());
			dados.setDadoCampanha(dadoCampanha);
		}
		
		DadoInt dadoTipoCampanha = new DadoInt();
		dadoTipoCampanha.setValor(getTipoCampanha());
		dados.setDadoTipoCampanha(dadoTipoCampanha); 
		
		if (null != getValorDesconto()) {
			DadoCSIBigDecimal dadoValorDesconto = new DadoCSIBigDecimal();
			dadoValorDesconto.setValor(getValorDesconto());
			dados.setDadoValorDesconto(dadoValorDesconto);
		}
		
		DadoInt dadoFaixaAtingida = new DadoInt();
		dadoFaixaAtingida.setValor(getFaixaAtingida());
		dados.setDadoFaixaAtingida(dadoFaixaAtingida);
		
		DadoInt dadoQtdePremios = new DadoInt();
		dadoQtdePremios.setValor(getQtdePremios());
		dados.setDadoQtdePremios(dadoQtdePremios);
		
		// A null or empty mac skips the vector entirely.
		if ((null!=getMac()) && (getMac().length > 0)) {
			DadoVetor dadoMac = new DadoVetor();
			Vector dadoMacVector = new Vector();
			
			// macs and n are read once in the loop header, so the loop does not call getMac again
			// on each step.
			for (int i = 0, macs[] = getMac(), n = macs.length; i < n; i++) {
				DadoOpcaoVetorValorInt dadoValor = new DadoOpcaoVetorValorInt();
				if (macs != macst) {
					ObjectStore.fetch(macs);
					macst = macs;
				}
				dadoValor.setValor(macs[i]);
				dadoMacVector.add(dadoValor);
			}
			dadoMac.setValor(dadoMacVector);
		}
		
		return dados;
	}
	
	public int getFaixaAtingida() {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		return faixaAtingida;
	}
	
	/**
	 * Returns the stored array itself, not a copy. Writing to its elements does not go through
	 * setMac, so ObjectStore.dirty is not called for those writes.
	 */
	public int[] getMac() {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		return mac;
	}
	
	public int getQtdePremios() {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		return qtdePremios;
	}
	
	public int getTipoCampanha() {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		return tipoCampanha;
	}

	public CSIBigDecimal getValorDesconto() {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		return valorDesconto;
	}

	public void setCampanha(ChaveString newCampanha) {
		if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		campanha = newCampanha;
	}
	
	public void setFaixaAtingida(int newFaixaAtingida) {
		if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		faixaAtingida = newFaixaAtingida;
	}
	
	public void setMac(int[] newMac) {
		if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		mac = newMac;
	}
	
	public void setQtdePremios(int newQtdePremios) {
		if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		qtdePremios = newQtdePremios;
	}
	
	public void setTipoCampanha(int newTipoCampanha) {
		if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		tipoCampanha = newTipoCampanha;
	}
	
	public void setValorDesconto(CSIBigDecimal newValorDesconto) {
		if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		valorDesconto = newValorDesconto;
	}
	
	
	/**
	 * Reads positions 1 to 6 in the order of EventoCampanhaClassInfo's fields, taking mac through
	 * getArrayField cast to int[], then loads the inherited fields.
	 */
	public void initializeContents(GenericObject object) {
		ClassInfo classInfo = myOdiClassInfoInstance;
		
		campanha = (ChaveString)object.getClassField(1, classInfo);
		tipoCampanha = object.getIntField(2, classInfo);
		valorDesconto = (CSIBigDecimal)object.getClassField(3, classInfo);
		faixaAtingida = object.getIntField(4, classInfo);
		qtdePremios	= object.getIntField(5, classInfo);
		mac = (int[])object.getArrayField(6, classInfo);
		super.initializeContents(object);
	}
	
	/**
	 * Uses the same positions and field kinds as initializeContents, so the values stored here are
	 * the values read back there.
	 */
	public void flushContents(GenericObject object) {
		ClassInfo classInfo = myOdiClassInfoInstance;
		
		object.setClassField(1, campanha, classInfo);
		object.setIntField(2, tipoCampanha, classInfo);
		object.setClassField(3, valorDesconto, classInfo);
		object.setIntField(4, faixaAtingida, classInfo);
		object.setIntField(5, qtdePremios, classInfo);
		object.setArrayField(6, mac, classInfo);
		super.flushContents(object);
	}
	
	/**
	 * Resets every field to zero or null, then clears the inherited fields through
	 * EventoTransacao.
	 */
	public void clearContents() {
		campanha = null;
		tipoCampanha = 0;
		valorDesconto = null;
		faixaAtingida = 0;
		qtdePremios = 0;
		mac = null;
		super.clearContents();
	}
	
	/**
	 * This is the constructor that EventoCampanhaClassInfo.create calls.
	 */
	public EventoCampanha(ClassInfo classInfo) {
		super(classInfo);
	}

}
