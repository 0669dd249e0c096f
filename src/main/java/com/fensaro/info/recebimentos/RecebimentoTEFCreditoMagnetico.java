/*
 * Extends the receipt with an instalment count, numParcelas, and two coded indicators,
 * indicadorJuros and indicadorLeitura, and adds them to the transfer object that getDado builds.
 * The indicator setters accept only the two constants defined for each and throw
 * ExcecaoDadoInvalido otherwise, while numParcelas is assigned only by the constructors and
 * initializeContents. getDado repeats the parent's conversion in full, then always adds the count
 * and adds each indicator only when it holds one of its two codes. The accessors follow the same
 * fetch-before-read and dirty-before-write pattern on ODIObjectState, and the content hooks handle
 * three int fields before handing over to RecebimentoTEF.
 */
package com.fensaro.info.recebimentos;

import com.fensaro.info.datas.ExcecaoAnoInvalido;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.datas.ExcecaoMesInvalido;
import com.fensaro.info.paramsCTF.DadoParamsTransAssociado;
import com.fensaro.info.paramsCTF.DadoParamsTransCTF;
import com.fensaro.info.paramsCTF.DadoParamsTransCancelamentoGenerico;
import com.fensaro.info.paramsCTF.DadoParamsTransCartao;
import com.fensaro.info.paramsCTF.DadoParamsTransCheque;
import com.fensaro.info.paramsCTF.DadoParamsTransConvenio;
import com.fensaro.info.paramsCTF.DadoParamsTransConvenioParcelado;
import com.fensaro.info.paramsCTF.DadoParamsTransFinanceiraCartao;
import com.fensaro.info.paramsCTF.DadoParamsTransFinanceiraCartaoCredito;
import com.fensaro.info.paramsCTF.DadoParamsTransFinanceiraCartaoParcelado;
import com.fensaro.info.paramsCTF.DadoRespostaCTF;
import com.fensaro.info.paramsCTF.ParamsTransAssociado;
import com.fensaro.info.paramsCTF.ParamsTransCTF;
import com.fensaro.info.paramsCTF.ParamsTransCancelamentoGenerico;
import com.fensaro.info.paramsCTF.ParamsTransCartao;
import com.fensaro.info.paramsCTF.ParamsTransCheque;
import com.fensaro.info.paramsCTF.ParamsTransConvenio;
import com.fensaro.info.paramsCTF.ParamsTransConvenioParcelado;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartao;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartaoCredito;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartaoParcelado;
import com.fensaro.info.paramsCTF.RespostaCTF;
import com.fensaro.info.tiposGerais.Autorizacao;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorAutorizacao;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.util.Enumeration;
import java.util.Vector;

public class RecebimentoTEFCreditoMagnetico extends RecebimentoTEF {

	/**
	 * No setter exists; getDado always emits this value, including 0 after clearContents.
	 */
	private int numParcelas;
	
	/**
	 * Holds JUROS_LOJISTA (1) or JUROS_ADMINISTRADORA (2) once set through its setter; 0 means
	 * never set, and getDado then omits it.
	 */
	private int indicadorJuros;
	
	/**
	 * Holds TEF_MAGNETICO (1) or TEF_DIGITADO (2) once set through its setter; 0 means never set,
	 * and getDado then omits it.
	 */
	private int indicadorLeitura;
	
    /**
     * The only two values setIndicadorJuros accepts and getDado emits for indicadorJuros.
     */
    public static final int JUROS_LOJISTA = 1;
    
    public static final int JUROS_ADMINISTRADORA = 2;
    
    /**
     * The only two values setIndicadorLeitura accepts; they share the numbers 1 and 2 with the
     * juros codes, so passing a value to the wrong setter is not caught by validation.
     */
    public static final int TEF_MAGNETICO = 1;
    
    public static final int TEF_DIGITADO = 2;
    
	private static final long serialVersionUID = -9124150794113549601L;

	/**
	 * The content hooks resolve this class's int indices against this instance, keeping them apart
	 * from the parent's indices 1 and 2.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.recebimentos.RecebimentoTEFCreditoMagnetico");
	
    /**
     * Método construtor 
     */
    public RecebimentoTEFCreditoMagnetico(CSIBigDecimal nValor, int parcelas) {
    	// Leaves both indicators at 0, so getDado omits them until their setters are called;
    	// parcelas is stored without any check, so zero or negative counts are accepted.
    	super(nValor);
    	numParcelas = parcelas;
    }
    
	/**
	 * Recupera os dados do recebimento.
	 */
	public DadoDadosRecebimento getDado() {
		// The steps up to the response mirror RecebimentoTEF.getDado rather than calling it, so
		// changes there do not reach this method.
		DadoDadosRecebimento dados = new DadoRecebimentoTEFCreditoMagnetico();
		
		if (getValor() != null) {
			DadoCSIBigDecimal dadoValor = new DadoCSIBigDecimal();
			dadoValor.setValor(getValor());
			dados.setValor(dadoValor);
		}
		
		if(getAutorizacaoRecebimento() != null) {
			DadoVetor dadoVetorAutorizacaoRecebimento = new DadoVetor();
			Vector vectorAutorizacaoRecebimento = new Vector();
			Enumeration enumerationAutorizacaoRecebimento = getAutorizacaoRecebimento().elementos();
			while(enumerationAutorizacaoRecebimento.hasMoreElements()) {
				DadoOpcaoVetorAutorizacao dadoOpcaoVetorAutorizacaoRecebimento = new DadoOpcaoVetorAutorizacao();
				dadoOpcaoVetorAutorizacaoRecebimento.setValor((Autorizacao)enumerationAutorizacaoRecebimento.nextElement());
				vectorAutorizacaoRecebimento.add(dadoOpcaoVetorAutorizacaoRecebimento);
			}
			dadoVetorAutorizacaoRecebimento.setValor(vectorAutorizacaoRecebimento);
			dados.setAutorizacaoRecebimento(dadoVetorAutorizacaoRecebimento);
		}
		
		DadoInt dadoCodigo = new DadoInt();
		dadoCodigo.setValor(this.getCodigo());
		dados.setCodigo(dadoCodigo);
		
		if (getData() != null) {
			DadoData dadoData = new DadoData();
			dadoData.setValor(getData());
			dados.setData(dadoData);
		}
		
		DadoBoolean dadoFlagAcatado = new DadoBoolean();
		dadoFlagAcatado.setValor(this.estaAcatado());
		dados.setFlagAcatado(dadoFlagAcatado);
		
		// The first instanceof match wins; a null paramTrans matches nothing and leaves the
		// parameters unset.
		if (getParamTrans() instanceof ParamsTransCTF) {
			DadoParamsTransCTF dadoParamTrans = (DadoParamsTransCTF) ((ParamsTransCTF)getParamTrans()).getDado();
			((DadoRecebimentoTEF)dados).setParamTrans(dadoParamTrans);
		} else if (getParamTrans() instanceof ParamsTransCartao) {
			DadoParamsTransCartao dadoParamTrans =(DadoParamsTransCartao) ((ParamsTransCartao)getParamTrans()).getDado();
			((DadoRecebimentoTEF)dados).setParamTrans(dadoParamTrans);
		} else if (getParamTrans() instanceof ParamsTransCheque) {
			DadoParamsTransCheque dadoParamTrans =(DadoParamsTransCheque)((ParamsTransCheque)getParamTrans()).getDado();
			((DadoRecebimentoTEF)dados).setParamTrans(dadoParamTrans);
		} else if (getParamTrans() instanceof ParamsTransCancelamentoGenerico) {
			DadoParamsTransCancelamentoGenerico dadoParamTrans = (DadoParamsTransCancelamentoGenerico) ((ParamsTransCancelamentoGenerico)getParamTrans()).getDado();
			((DadoRecebimentoTEF)dados).setParamTrans(dadoParamTrans);
		} else if (getParamTrans() instanceof ParamsTransFinanceiraCartao) {
			DadoParamsTransFinanceiraCartao dadoParamTrans = (DadoParamsTransFinanceiraCartao) ((ParamsTransFinanceiraCartao)getParamTrans()).getDado();
			((DadoRecebimentoTEF)dados).setParamTrans(dadoParamTrans);
		} else if (getParamTrans() instanceof ParamsTransFinanceiraCartaoCredito) {
			DadoParamsTransFinanceiraCartaoCredito dadoParamTrans = (DadoParamsTransFinanceiraCartaoCredito) ((ParamsTransFinanceiraCartaoCredito)getParamTrans()).getDado();
			((DadoRecebimentoTEF)dados).setParamTrans(dadoParamTrans);
		} else if (getParamTrans() instanceof ParamsTransFinanceiraCartaoParcelado) {
			DadoParamsTransFinanceiraCartaoParcelado dadoParamTrans = (DadoParamsTransFinanceiraCartaoParcelado) ((ParamsTransFinanceiraCartaoParcelado)getParamTrans()).getDado();
			((DadoRecebimentoTEF)dados).setParamTrans(dadoParamTrans);
		} else if (getParamTrans() instanceof ParamsTransAssociado) {
			DadoParamsTransAssociado dadoParamTrans = (DadoParamsTransAssociado) ((ParamsTransAssociado)getParamTrans()).getDado();
			((DadoRecebimentoTEF)dados).setParamTrans(dadoParamTrans);
		} else if (getParamTrans() instanceof ParamsTransConvenio) {
			DadoParamsTransConvenio dadoParamTrans = (DadoParamsTransConvenio) ((ParamsTransConvenio)getParamTrans()).getDado();
			((DadoRecebimentoTEF)dados).setParamTrans(dadoParamTrans);
		} else if (getParamTrans() instanceof ParamsTransConvenioParcelado) {
			DadoParamsTransConvenioParcelado dadoParamTrans = (DadoParamsTransConvenioParcelado) ((ParamsTransConvenioParcelado)getParamTrans()).getDado();
			((DadoRecebimentoTEF)dados).setParamTrans(dadoParamTrans);
		} 
		
		if ((getRespostaCTF() != null) && (getRespostaCTF() instanceof RespostaCTF)) {
			DadoRespostaCTF dadoRespostaCTF = (DadoRespostaCTF)((RespostaCTF)getRespostaCTF()).getDado();
			((DadoRecebimentoTEF)dados).setRespostaCTF(dadoRespostaCTF);
		} 
		
		// Emitted even when the count is 0.
		DadoInt dadoNumParcelas = new DadoInt();
		dadoNumParcelas.setValor(this.getNumParcelas());
		((DadoRecebimentoTEFCreditoMagnetico)dados).setNumParcelas(dadoNumParcelas);
		
		// Example: a receipt built with the two-argument constructor has indicadorJuros 0, which
		// fails both comparisons, so the result carries no juros indicator; one built with
		// indJuros 2 carries 2.
		if ((this.getIndicadorJuros() == JUROS_LOJISTA) || (this.getIndicadorJuros() == JUROS_ADMINISTRADORA)){ 
			DadoInt dadoIndJuros = new DadoInt();
			dadoIndJuros.setValor(this.getIndicadorJuros());
			((DadoRecebimentoTEFCreditoMagnetico)dados).setIndicadorJuros(dadoIndJuros);
		}
		
		// Same rule as above: only 1 or 2 are copied, so a never-set 0 is left out.
		if ((this.getIndicadorLeitura() == TEF_MAGNETICO) || (this.getIndicadorLeitura() == TEF_DIGITADO)){
			DadoInt dadoIndLeitura = new DadoInt();
			dadoIndLeitura.setValor(this.getIndicadorLeitura());
			((DadoRecebimentoTEFCreditoMagnetico)dados).setIndicadorLeitura(dadoIndLeitura);
		}
		
		return dados;
	}	
	
    /**
     * Retorna o numParcelas.
     */
	public int getNumParcelas() {
		// Fetches first when ODIObjectState is negative so the persisted count is read.
		if (ODIObjectState < 0) ObjectStore.fetch((Object) this);
		return this.numParcelas;
	}
	
	/**
	 * Método construtor com indicadores de juros e de leitura.
	 * @param nValor
	 * @param parcelas
	 * @param indJuros
	 * @param indLeitura
	 * @throws ExcecaoAnoInvalido 
	 * @throws ExcecaoMesInvalido 
	 * @throws ExcecaoDadoInvalido 
	 * @throws ExcecaoDataInvalida 
	 */
	public RecebimentoTEFCreditoMagnetico(CSIBigDecimal nValor, int parcelas, int indJuros, int indLeitura) throws ExcecaoDadoInvalido, ExcecaoAnoInvalido, ExcecaoMesInvalido, ExcecaoDataInvalida {
		// Calls the setters instead of assigning fields, so both indicators are validated; for
		// example indJuros 3 makes setIndicadorJuros throw ExcecaoDadoInvalido and no object is
		// returned.
		super(nValor);
		numParcelas = parcelas;
		this.setIndicadorJuros(indJuros);
		this.setIndicadorLeitura(indLeitura);
	}

	/**
	 * Retorna o indicadorJuros.
	 * @return int
	 */
	public int getIndicadorJuros() {
		if (ODIObjectState < 0) ObjectStore.fetch((Object) this);
		return indicadorJuros;
	}

	/**
	 * Retorna o indicadorLeitura.
	 * @return int
	 */
	public int getIndicadorLeitura() {
		if (ODIObjectState < 0) ObjectStore.fetch((Object) this);
		return indicadorLeitura;
	}

	/**
	 * Seta o indicadorJuros.
	 * @param newIndicadorJuros The indicadorJuros to set
	 */
	public void setIndicadorJuros(int newIndicadorJuros) throws ExcecaoDadoInvalido {
		// Fetches before validating; an invalid value throws before dirty is called, so the field
		// keeps its old value and the object is not marked modified. Example: 1 or 2 pass, while 0
		// or 3 throw.
		if (ODIObjectState < 0) ObjectStore.fetch((Object) this);
		if ((newIndicadorJuros != JUROS_LOJISTA) && (newIndicadorJuros != JUROS_ADMINISTRADORA)) throw new ExcecaoDadoInvalido();
		if ((ODIObjectState & 2) != 0) ObjectStore.dirty((Object) this);
		this.indicadorJuros = newIndicadorJuros;
	}

	/**
	 * Seta o indicadorLeitura.
	 * @param newIndicadorLeitura The indicadorLeitura to set
	 */
	public void setIndicadorLeitura(int newIndicadorLeitura) throws ExcecaoDadoInvalido {
		// Same order as setIndicadorJuros: fetch, reject anything but TEF_DIGITADO or
		// TEF_MAGNETICO, then call dirty and assign.
		if (ODIObjectState < 0) ObjectStore.fetch((Object) this);
		if ((newIndicadorLeitura != TEF_DIGITADO) && (newIndicadorLeitura != TEF_MAGNETICO)) throw new ExcecaoDadoInvalido();
		if ((ODIObjectState & 2) != 0) ObjectStore.dirty((Object) this);
		this.indicadorLeitura = newIndicadorLeitura;
	}

	public void initializeContents(GenericObject genericObject) {
		// Int indices 1 to 3 follow numParcelas, indicadorJuros and indicadorLeitura, matching
		// flushContents; the parent's fields are loaded afterwards through super.
		numParcelas = genericObject.getIntField(1, RecebimentoTEFCreditoMagnetico.myOdiClassInfoInstance);
		indicadorJuros = genericObject.getIntField(2, RecebimentoTEFCreditoMagnetico.myOdiClassInfoInstance);
		indicadorLeitura = genericObject.getIntField(3, RecebimentoTEFCreditoMagnetico.myOdiClassInfoInstance);
		super.initializeContents(genericObject);
	}
	
	public void flushContents(GenericObject genericObject) {
		// Writes the three ints under the same indices initializeContents reads, before the parent
		// writes paramTrans and respostaCTF.
		genericObject.setIntField(1, numParcelas, RecebimentoTEFCreditoMagnetico.myOdiClassInfoInstance);
		genericObject.setIntField(2, indicadorJuros, RecebimentoTEFCreditoMagnetico.myOdiClassInfoInstance);
		genericObject.setIntField(3, indicadorLeitura, RecebimentoTEFCreditoMagnetico.myOdiClassInfoInstance);
		super.flushContents(genericObject);
	}
	
	public void clearContents() {
		// Zero lies outside both indicator code sets, so after clearing, getDado reports only an
		// instalment count of 0.
		this.numParcelas=0;
		this.indicadorJuros=0;
		this.indicadorLeitura=0;
		super.clearContents();
	}

	public RecebimentoTEFCreditoMagnetico(ClassInfo info) {
		// This constructor assigns none of the three ints.
		super(info);
	}
}
