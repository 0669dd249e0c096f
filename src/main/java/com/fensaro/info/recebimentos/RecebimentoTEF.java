/*
 * Holds the transaction parameters and response stored with a receipt, persists them through the
 * ObjectStore content hooks, and turns the whole receipt into a DadoRecebimentoTEF. getDado copies
 * the inherited value, authorizations, code, date and acatado flag, then asks the stored
 * ParamsTransCTF and RespostaCTF for their own Dado forms. The getters fetch the object from the
 * store first when ODIObjectState is negative, and the setters call dirty when bit 2 is set, so
 * reads and writes should go through them rather than the fields. initializeContents,
 * flushContents and clearContents each handle this class's two fields and then delegate to
 * DadosRecebimento.
 */
package com.fensaro.info.recebimentos;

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
import com.fensaro.util.CSIBigDecimal;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.util.Enumeration;
import java.util.Vector;

public abstract class RecebimentoTEF extends DadosRecebimento {

	/**
	 * Stored as persistent field 1; getDado converts it through whichever listed subtype it
	 * matches first.
	 */
	private ParamsTransCTF paramTrans;
	
	/**
	 * Stored as persistent field 2; a null value leaves the response out of getDado's result.
	 */
	private RespostaCTF respostaCTF;
	
	private static final long serialVersionUID = 3348611662039115371L;

	/**
	 * Looked up by fully qualified class name and passed to every getClassField and setClassField
	 * call below, so indices 1 and 2 resolve against this class rather than the parent.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.recebimentos.RecebimentoTEF");
	
    /**
     * Only the value goes up to the parent; paramTrans and respostaCTF stay null until their
     * setters run, so getDado would omit both.
     */
    public RecebimentoTEF(CSIBigDecimal nValor) {
    	super(nValor);
    }
    
	@Override
	public DadoDadosRecebimento getDado() {
		// The later casts to DadoRecebimentoTEF rely on the result being created as that type
		// here.
		DadoDadosRecebimento dados = new DadoRecebimentoTEF();
		
		// Value and date are copied only when present; a null leaves that slot of the result unset
		// instead of setting it to null.
		if (getValor() != null) {
			DadoCSIBigDecimal dadoValor = new DadoCSIBigDecimal();
			dadoValor.setValor(getValor());
			dados.setValor(dadoValor);
		}
		
		// Each Autorizacao from elementos() is wrapped in its own DadoOpcaoVetorAutorizacao in
		// enumeration order; an empty collection still yields an empty DadoVetor, while a null one
		// leaves the field unset.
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
		
		// Code and acatado flag are copied unconditionally, with no presence check like the value
		// and date have.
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
		
		// Branches are tried top to bottom and only the first instanceof match is converted, so a
		// value matching several listed types takes the earliest branch; a null paramTrans matches
		// none and leaves the parameters unset.
		if (getParamTrans() instanceof ParamsTransCTF) {
			DadoParamsTransCTF dadoParamTrans = (DadoParamsTransCTF) ((ParamsTransCTF)getParamTrans()).getDado();
			((DadoRecebimentoTEF)dados).setParamTrans(dadoParamTrans);
		} else if (getParamTrans() instanceof ParamsTransCartao) {
			DadoParamsTransCartao dadoParamTrans = (DadoParamsTransCartao) ((ParamsTransCartao)getParamTrans()).getDado();
			((DadoRecebimentoTEF)dados).setParamTrans(dadoParamTrans);
		} else if (getParamTrans() instanceof ParamsTransCheque) {
			DadoParamsTransCheque dadoParamTrans = (DadoParamsTransCheque) ((ParamsTransCheque)getParamTrans()).getDado();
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
		
		// The response is converted only when one is stored; otherwise the result carries none.
		if ((getRespostaCTF() != null) && (getRespostaCTF() instanceof RespostaCTF)) {
			DadoRespostaCTF dadoRespostaCTF = (DadoRespostaCTF)((RespostaCTF)getRespostaCTF()).getDado();
			((DadoRecebimentoTEF)dados).setRespostaCTF(dadoRespostaCTF);
		} 
		
		return dados;
	}

	/**
	 * Fetching when ODIObjectState is negative asks the store to load the object's contents before
	 * the field is read.
	 */
	public ParamsTransCTF getParamTrans() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch((Object) this);
		}
		return paramTrans;
	}

	public RespostaCTF getRespostaCTF() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch((Object) this);
		}
		return respostaCTF;
	}

	/**
	 * Dirty is called before the assignment whenever bit 2 of ODIObjectState is set, so the store
	 * records the change; assigning the field directly would skip this.
	 */
	public void setParamTrans(ParamsTransCTF newParamTrans) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty((Object) this);
		}
		this.paramTrans = newParamTrans;
	}

	/**
	 * Same dirty-then-assign order as setParamTrans.
	 */
	public void setRespostaCTF(RespostaCTF resposta) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty((Object) this);
		}
		this.respostaCTF = resposta;
	}

	/**
	 * Indices 1 and 2 pair with paramTrans and respostaCTF in the order RecebimentoTEFClassInfo
	 * declares them, and flushContents writes the same pairs; changing one side without the others
	 * would load each field into the wrong slot. The parent's fields are loaded afterwards by the
	 * super call.
	 */
	public void initializeContents(GenericObject genericObject) {
		paramTrans = (ParamsTransCTF) genericObject.getClassField(1, RecebimentoTEF.myOdiClassInfoInstance);
		respostaCTF = (RespostaCTF) genericObject.getClassField(2, RecebimentoTEF.myOdiClassInfoInstance);
		super.initializeContents(genericObject);
	}
	
	/**
	 * Writes this class's fields under the same indices initializeContents reads, then lets the
	 * parent write its own.
	 */
	public void flushContents(GenericObject genericObject) {
		genericObject.setClassField(1, paramTrans, RecebimentoTEF.myOdiClassInfoInstance);
		genericObject.setClassField(2, respostaCTF, RecebimentoTEF.myOdiClassInfoInstance);
		super.flushContents(genericObject);
	}
	
	/**
	 * Both references become null before the parent clears its state, so getDado would then omit
	 * parameters and response.
	 */
	public void clearContents() {
		paramTrans = null;
		respostaCTF = null;
		super.clearContents();
	}

	/**
	 * Passes the ClassInfo up and assigns neither of this class's fields.
	 */
	public RecebimentoTEF(ClassInfo info) {
		super(info);
	}
}
