/*
 * Defines an operation with one extra persistent flag, controleLog, which both public constructors
 * set to true. Its getter fetches the object from the store when ODIObjectState is negative, and
 * its setter marks the object dirty when bit 2 is set. initializeContents, flushContents and
 * clearContents handle controleLog before delegating to the superclass, and getDados copies the
 * flag into a DadosOperacaoSP.
 */
package com.fensaro.info.parametrizacoes.parametrizacoesOperacao;

import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.odi.ObjectStore;

public class OperacaoSP extends Eventos {

	private boolean controleLog;

	public static final int qtdeMaxDigitoTipoOperacao = 4;

	public static final int qtdeMaxDigitoTipoCadastro = 4;
	public static final int qtdeMaxDigitoTipoComponente = 4;

	public OperacaoSP(String nCodigo) throws ExcecaoStringInvalido {
		super(nCodigo);
		setControleLog(true);
	}

	public OperacaoSP(String nCodigo, String descricao) throws ExcecaoStringInvalido {
		super(nCodigo);
		setControleLog(true);
		setDescricao(descricao);
	}

	public boolean getControleLog() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return controleLog;
	}

	/**
	 * Gets the dados attribute of the Operacao object
	 * 
	 * @return The dados value
	 */
	public DadosGerais getDados() {
		DadosOperacaoSP dados = new DadosOperacaoSP();
		// The cast throws ClassCastException unless getDadosComuns returns a DadosOperacaoSP.
		dados = (DadosOperacaoSP) getDadosComuns(dados);
		DadoBoolean controleL = new DadoBoolean();
		controleL.setValor(getControleLog());
		dados.setControleLog(controleL);
		return dados;
	}
	
	public int getTipo(){
		return 2;
	}

	public void setControleLog(boolean valor) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		controleLog = valor;
	}

	public void touch() {
		super.touch();
		// The return value is discarded; the call only triggers the fetch.
		getControleLog();
	}

	static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo
			.get("com.fensaro.info.parametrizacoes.parametrizacoesOperacao.OperacaoSP");

	public void initializeContents(com.odi.GenericObject odiObj) {
		// Index 1 matches the single boolean field that OperacaoSPClassInfo declares for this
		// class.
		controleLog = odiObj.getBooleanField(1, myOdiClassInfoInstance);
		super.initializeContents(odiObj);
	}

	public void flushContents(com.odi.GenericObject odiObj) {
		com.odi.ClassInfo odiClassInfo = myOdiClassInfoInstance;
		odiObj.setBooleanField(1, controleLog, odiClassInfo);
		super.flushContents(odiObj);
	}

	public void clearContents() {
		controleLog = false;
		super.clearContents();
	}

	// Calls to this contructor are created by the ClassInfo factory.
	public OperacaoSP(com.odi.ClassInfo ci) {
		super(ci);
	}

}
