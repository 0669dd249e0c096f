/*
 * Extends ParamsTransFinanceiraCartaoParcelado with nine more persistent fields: wflags,
 * tipoCartao, numeroCartaoExterno, cvv2, taxaEmbarque, valorSaque, dataVencimento, planoPagamento
 * and trilhaUm. These fields are kept in a com.odi ObjectStore, so each accessor checks
 * ODIObjectState before touching its field. The store builds empty instances through
 * ParamsTransFinanceiraCartaoParcelado2ClassInfo and the ClassInfo constructor, and fills them
 * with initializeContents. It writes them back with flushContents and resets them with
 * clearContents; each of these handles the added fields first and then delegates to the
 * superclass. getDado copies the readable values into a DadoParamsTransFinanceiraCartaoParcelado2,
 * one Dado wrapper per value.
 */
package com.fensaro.info.paramsCTF;

import com.fensaro.info.datas.Data;
import com.fensaro.info.planosPagamentos.ConjuntoParcela;
import com.fensaro.info.planosPagamentos.DadoOpcaoVetorParcela;
import com.fensaro.info.planosPagamentos.Parcela;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoChar;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.util.CSIBigDecimal;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Parâmetros de transação financeira parcelada com cartão
 */
public class ParamsTransFinanceiraCartaoParcelado2 extends ParamsTransFinanceiraCartaoParcelado {

	private static final long serialVersionUID = -8352486667752118576L;
	
	/**
	 * Each of these nine fields is persisted through the entry of the same name in
	 * ParamsTransFinanceiraCartaoParcelado2ClassInfo. A new field must be added at the same
	 * position in that array, in initializeContents, in flushContents and in clearContents, or the
	 * indices shift onto other fields.
	 */
	private int wflags;
	private int tipoCartao;
	private String numeroCartaoExterno;
	private String cvv2;
	private CSIBigDecimal taxaEmbarque;
	private CSIBigDecimal valorSaque;
	private Data dataVencimento;
	private char planoPagamento;
	private String trilhaUm;

	/**
	 * Looked up by the full class name and passed with each field index in initializeContents and
	 * flushContents, so those indices refer to this class's own field list.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartaoParcelado2");
	
	// Getters carregam o objeto persistente se ainda estiver vazio; setters o marcam como alterado
	public int getWflags() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return wflags;
	}
	public void setWflags(int newWflags) {
		// The dirty call runs before the assignment and only when bit value 2 is set in
		// ODIObjectState, and the same test guards every setter below.
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		wflags = newWflags;
	}
	public int getTipoCartao() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return tipoCartao;
	}
	public void setTipoCartao(int newTipoCartao) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		tipoCartao = newTipoCartao;
	}
	public String getNumeroCartaoExterno() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return numeroCartaoExterno;
	}
	public void setNumeroCartaoExterno(String newNumeroCartaoExterno) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		numeroCartaoExterno = newNumeroCartaoExterno;
	}
	public String getCvv2() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return cvv2;
	}
	public void setCvv2(String newCvv2) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		cvv2 = newCvv2;
	}
	public CSIBigDecimal getTaxaEmbarque() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return taxaEmbarque;
	}
	public void setTaxaEmbarque(CSIBigDecimal newTaxaEmbarque) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		taxaEmbarque = newTaxaEmbarque;
	}
	public CSIBigDecimal getValorSaque() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return valorSaque;
	}
	public void setValorSaque(CSIBigDecimal newValorSaque) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		valorSaque = newValorSaque;
	}
	public Data getDataVencimento() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return dataVencimento;
	}
	public void setDataVencimento(Data newDataVencimento) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		dataVencimento = newDataVencimento;
	}
	public char getPlanoPagamento() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return planoPagamento;
	}
	public void setPlanoPagamento(char newPlanoPagamento) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		planoPagamento = newPlanoPagamento;
	}
	/**
	 * Passes the first eighteen arguments to the superclass and stores the eight added ones.
	 * trilhaUm is not assigned, so getTrilhaUm returns null until setTrilhaUm is called.
	 */
	public ParamsTransFinanceiraCartaoParcelado2 (
			int numTrans, 
			String oper, 
			String numDoc, 
			int codMoeda, 
			CSIBigDecimal valor, 
			ParametrosInternosCTF paramsCTF, 
			String trilhaCartao, 
			String vencCartao, 
			String nomeCli, 
			String ult4Dig, 
			boolean solDig, 
			String senha, 
			int tamSenha, 
			boolean precSenha, 
			CSIBigDecimal txServico, 
			CSIBigDecimal valEntrada, 
			Data dataRefer, 
			ConjuntoParcela parcs,
			int wflags,
			int tipoCartao, 
			String numeroCartaoExterno, 
			CSIBigDecimal taxaEmbarque, 
			String cvv2, 
			CSIBigDecimal valorSaque, 
			Data dataVencimento, 
			char planoPagamento)
	{
		super(
				numTrans, 
				oper, 
				numDoc, 
				codMoeda, 
				valor, 
				paramsCTF, 
				trilhaCartao, 
				vencCartao, 
				nomeCli, 
				ult4Dig, 
				solDig, 
				senha, 
				tamSenha, 
				precSenha, 
				txServico, 
				valEntrada, 
				dataRefer, 
				parcs);
		
		// The setters below assign unconditionally, so a null taxaEmbarque, valorSaque or
		// dataVencimento argument replaces these zero and empty defaults with null.
		this.taxaEmbarque = CSIBigDecimal.getZero();
		this.valorSaque = CSIBigDecimal.getZero();
		this.dataVencimento = new Data();
		
		// Values go through the setters, so each assignment passes the same ODIObjectState dirty
		// check as any later change.
		setWflags(wflags);
		setTipoCartao(tipoCartao);
		setNumeroCartaoExterno(numeroCartaoExterno);
		setTaxaEmbarque(taxaEmbarque);
		setCvv2(cvv2);
		setValorSaque(valorSaque);
		setDataVencimento(dataVencimento);
		setPlanoPagamento(planoPagamento);
	}

	/**
	 * Identical to the constructor above except that it also takes and stores trilhaUm.
	 */
	public ParamsTransFinanceiraCartaoParcelado2 (
			int numTrans, 
			String oper, 
			String numDoc, 
			int codMoeda, 
			CSIBigDecimal valor, 
			ParametrosInternosCTF paramsCTF, 
			String trilhaCartao, 
			String vencCartao, 
			String nomeCli, 
			String ult4Dig, 
			boolean solDig, 
			String senha, 
			int tamSenha, 
			boolean precSenha, 
			CSIBigDecimal txServico, 
			CSIBigDecimal valEntrada, 
			Data dataRefer, 
			ConjuntoParcela parcs,
			int wflags,
			int tipoCartao, 
			String numeroCartaoExterno, 
			CSIBigDecimal taxaEmbarque, 
			String cvv2, 
			CSIBigDecimal valorSaque, 
			Data dataVencimento, 
			char planoPagamento,
			String trilhaUm)
	{
		super(
				numTrans, 
				oper, 
				numDoc, 
				codMoeda, 
				valor, 
				paramsCTF, 
				trilhaCartao, 
				vencCartao, 
				nomeCli, 
				ult4Dig, 
				solDig, 
				senha, 
				tamSenha, 
				precSenha, 
				txServico, 
				valEntrada, 
				dataRefer, 
				parcs);
		
		this.taxaEmbarque = CSIBigDecimal.getZero();
		this.valorSaque = CSIBigDecimal.getZero();
		this.dataVencimento = new Data();
		
		setWflags(wflags);
		setTipoCartao(tipoCartao);
		setNumeroCartaoExterno(numeroCartaoExterno);
		setTaxaEmbarque(taxaEmbarque);
		setCvv2(cvv2);
		setValorSaque(valorSaque);
		setDataVencimento(dataVencimento);
		setPlanoPagamento(planoPagamento);
		setTrilhaUm(trilhaUm);
	}

	public String getTrilhaUm() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return trilhaUm;
	}

	public void setTrilhaUm(String trilha1) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		trilhaUm = trilha1;
	}

	/**
	 * Each value is read through its getter and wrapped in the Dado type matching its Java type.
	 * Primitives (ints, booleans, the char) are always set. Object values are set only when
	 * non-null, so a null source leaves that property of dados unset rather than holding a wrapper
	 * of null.
	 */
	public DadoParamsTransCTF getDado() {
		
		DadoParamsTransFinanceiraCartaoParcelado2 dados = new DadoParamsTransFinanceiraCartaoParcelado2();
		
		DadoInt dardoint = new DadoInt();
		dardoint.setValor(getNumTransacao());
		dados.setNumTransacao(dardoint);
		
		if( getOperacao() != null ){
			DadoString darstr = new DadoString();
			darstr.setValor(getOperacao());
			dados.setOperacao(darstr);
		}
		
		if(getNumDocumento() != null){
			DadoString darstr = new DadoString();
			darstr.setValor(getNumDocumento());
			dados.setNumDocumento(darstr);
		}
		
		dardoint = new DadoInt();
		dardoint.setValor(getCodigoMoeda());
		dados.setCodigoMoeda(dardoint);
		
		if(getValor() != null){
			DadoCSIBigDecimal darBig = new DadoCSIBigDecimal();
			darBig.setValor(getValor());
			dados.setValor(darBig);
		}
		
		if(getParamsInternos() != null){
			DadoParametrosInternosCTF darParams = new DadoParametrosInternosCTF();
			darParams.setValor(getParamsInternos());
			dados.setParamsInternos(darParams);
		}
		
		if(getBit62() != null){
			DadoString darstr = new DadoString();
			darstr.setValor(getBit62());
			dados.setBit62(darstr);
		}
		
		if(getCartao() != null){
			DadoString darstr = new DadoString();
			darstr.setValor(getCartao());
			dados.setCartao(darstr);
		}
		
		if(getVencimentoCartao() != null){
			DadoString darstr = new DadoString();
			darstr.setValor(getVencimentoCartao());
			dados.setVencimentoCartao(darstr);
		}
		
		if(getNomeCliente() != null){
			DadoString darstr = new DadoString();
			darstr.setValor(getNomeCliente());
			dados.setNomeCliente(darstr);
		}
		
		if(getUltimos4Digitos() != null){
			DadoString darstr = new DadoString();
			darstr.setValor(getUltimos4Digitos());
			dados.setUltimos4Digitos(darstr);
		}
		
		DadoBoolean darbool = new DadoBoolean();
		darbool.setValor(getSolicit4UltimosDigitos());
		dados.setSolicit4UltimosDigitos(darbool);
		
		if(getSenha() != null){
			DadoString darstr = new DadoString();
			darstr.setValor(getSenha());
			dados.setSenha(darstr);
		}
		
		darbool = new DadoBoolean();
		darbool.setValor(getPrecisaSenha());
		dados.setPrecisaSenha(darbool);
		
		dardoint = new DadoInt();
		dardoint.setValor(getTamanhoSenha());
		dados.setTamanhoSenha(dardoint);
		
		if(getTaxaServico() != null){
			DadoCSIBigDecimal darBig = new DadoCSIBigDecimal();
			darBig.setValor(getTaxaServico());
			dados.setTaxaServico(darBig);
		}
		
		if(getFormaPagamento() != null){
			DadoString darstr = new DadoString();
			darstr.setValor(getFormaPagamento());
			dados.setFormaPagamento(darstr);
		}
		
		dardoint = new DadoInt();
		dardoint.setValor(getAlgorLeituraSenhaPin());
		dados.setAlgorLeituraSenhaPin(dardoint);
		
		if(getValorEntrada() != null){
			DadoCSIBigDecimal darBig = new DadoCSIBigDecimal();
			darBig.setValor(getValorEntrada());
			dados.setValorEntrada(darBig);
		}
		
		if(getDataReferencia() != null){
			DadoData dardata = new DadoData();
			dardata.setValor(getDataReferencia());
			dados.setDataReferencia(dardata);
		}
		
		// Each Parcela from the enumeration is wrapped in its own DadoOpcaoVetorParcela and added,
		// in enumeration order, to a Vector held by a single DadoVetor. An empty enumeration still
		// yields a DadoVetor with an empty Vector.
		if(getParcelas() != null){
			DadoVetor darvet = new DadoVetor();
	
			Vector<DadoOpcaoVetorParcela> vetparcelas = new Vector<DadoOpcaoVetorParcela>();
			
			Parcela parc;
			DadoOpcaoVetorParcela dadoparc;			
			Enumeration<Parcela> enumeration = getParcelas();

			while (enumeration.hasMoreElements()){				
				dadoparc = new DadoOpcaoVetorParcela();
				parc = (Parcela) enumeration.nextElement();				
				dadoparc.setValor(parc);				
				vetparcelas.add(dadoparc);
			}
			
			darvet.setValor(vetparcelas);
			dados.setParcelas(darvet);			
		}
		
		// The fields added by this class follow, read through their getters so an object whose
		// ODIObjectState is negative is fetched first.
		dardoint = new DadoInt();
		dardoint.setValor(getWflags());
		dados.setWflags(dardoint);
		
		dardoint = new DadoInt();
		dardoint.setValor(getTipoCartao());
		dados.setTipoCartao(dardoint);
		
		if (getNumeroCartaoExterno() != null){
			DadoString darStr = new DadoString();
			darStr.setValor(this.getNumeroCartaoExterno());
			dados.setNumeroCartaoExterno(darStr);
		}
		
		if (getTaxaEmbarque() != null){
			DadoCSIBigDecimal darBig = new DadoCSIBigDecimal();
			darBig.setValor(this.getTaxaEmbarque());
			dados.setTaxaEmbarque(darBig);
		}
		
		if (getCvv2() != null){
			DadoString darStr = new DadoString();
			darStr.setValor(this.getCvv2());
			dados.setCvv2(darStr);
		}
		
		if (getValorSaque() != null){
			DadoCSIBigDecimal darBig = new DadoCSIBigDecimal();
			darBig.setValor(this.getValorSaque());
			dados.setValorSaque(darBig);
		}
		
		if (getDataVencimento() != null){
			DadoData darData = new DadoData();
			darData.setValor(this.getDataVencimento());
			dados.setDataVencimento(darData);
		}
		
		// planoPagamento is a primitive char, so it is always copied, as '\0' after clearContents.
		DadoChar darChar = new DadoChar();
		darChar.setValor(this.getPlanoPagamento());
		dados.setPlanoPagamento(darChar); 
		
        return dados;
	}

	// Leitura dos campos persistentes, na ordem de ParamsTransFinanceiraCartaoParcelado2ClassInfo
	public void initializeContents(GenericObject object) {
		// Index n is the n-th entry of the fields array, so wflags is 1 and trilhaUm is 9. The
		// three class fields come back as plain objects and are cast to CSIBigDecimal and Data.
		wflags = object.getIntField(1, myOdiClassInfoInstance);
		tipoCartao = object.getIntField(2, myOdiClassInfoInstance);
		numeroCartaoExterno = object.getStringField(3, myOdiClassInfoInstance);
		cvv2 = object.getStringField(4, myOdiClassInfoInstance);
		taxaEmbarque = (CSIBigDecimal) object.getClassField(5, myOdiClassInfoInstance);
		valorSaque = (CSIBigDecimal) object.getClassField(6, myOdiClassInfoInstance);
		dataVencimento = (Data) object.getClassField(7, myOdiClassInfoInstance);
		planoPagamento = object.getCharField(8, myOdiClassInfoInstance);
		trilhaUm = object.getStringField(9, myOdiClassInfoInstance);
		super.initializeContents(object);
	}

	// Gravação dos campos persistentes, na ordem de ParamsTransFinanceiraCartaoParcelado2ClassInfo
	public void flushContents(GenericObject object) {
		// Mirrors initializeContents index for index. A mismatch between the two, or with the
		// fields array, would write a value into another field's slot.
		object.setIntField(1, wflags, myOdiClassInfoInstance);
		object.setIntField(2, tipoCartao, myOdiClassInfoInstance);
		object.setStringField(3, numeroCartaoExterno, myOdiClassInfoInstance);
		object.setStringField(4, cvv2, myOdiClassInfoInstance);
		object.setClassField(5, taxaEmbarque, myOdiClassInfoInstance);
		object.setClassField(6, valorSaque, myOdiClassInfoInstance);
		object.setClassField(7, dataVencimento, myOdiClassInfoInstance);
		object.setCharField(8, planoPagamento, myOdiClassInfoInstance);
		object.setStringField(9, trilhaUm, myOdiClassInfoInstance);
		super.flushContents(object);
	}

	/**
	 * Resets every added field to its Java default, with references set to null, then lets the
	 * superclass clear its own fields.
	 */
	public void clearContents() {
		wflags = 0;
		tipoCartao = 0;
		numeroCartaoExterno = null;
		cvv2 = null;
		taxaEmbarque = null;
		valorSaque = null;
		dataVencimento = null;
		planoPagamento = '\0';
		trilhaUm = null;
		super.clearContents();
	}

	// Construtor usado pela ClassInfo para criar o objeto ainda vazio
	public ParamsTransFinanceiraCartaoParcelado2(ClassInfo info) {
		// Nothing is assigned here; the values arrive only when the store calls
		// initializeContents.
		super(info);
	}

}
