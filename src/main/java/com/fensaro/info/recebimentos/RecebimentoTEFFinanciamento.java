/*
 * RecebimentoTEFFinanciamento is a TEF receipt for financing that declares no stored fields of its
 * own; its companion ClassInfo lists none, so all persisted state lives in RecebimentoTEF. getDado
 * builds a DadoRecebimentoTEFFinanciamento from the inherited value, authorizations, code, date,
 * accepted flag, transaction parameters and CTF response. The transaction parameters are mapped by
 * runtime type. The persistence hooks only hand off to the superclass. The constructor taking a
 * ClassInfo is the one RecebimentoTEFFinanciamentoClassInfo.create() calls to get an empty
 * instance that the persistence layer then fills.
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

import java.util.Enumeration;
import java.util.Vector;

/**
 * Representa os recebimentos por financiamento via TEF.
 */
public class RecebimentoTEFFinanciamento extends RecebimentoTEF {

	/**
	 * Java serialization checks this number, so changing it makes instances serialized under the
	 * old value unreadable.
	 */
	private static final long serialVersionUID = 8016312554210626805L;

    /** ClassInfo for this Persistence Capable class. 
     *  This must be defined for any Persistence Capable class */
	static ClassInfo myOdiClassInfoInstance = ClassInfo
   		.get("com.fensaro.info.recebimentos.RecebimentoTEFFinanciamento");
    
    
	/**
	 * Construtor para esta classe de recebimento por financiamento.
	 * 
	 * @param nValor
	 *            Quantidade a ser paga
	 */
	public RecebimentoTEFFinanciamento(CSIBigDecimal nValor) {
		// The amount goes to RecebimentoTEF unchanged; no check for null or sign is done here.
		super(nValor);
	}

	/**
	 * Cria um objeto Dado e seta seus atributos com os atributos desta classe.
	 * Cada dado tipo de parametro transacao é tratado separadamente.
	 * 
	 * @return Um objeto DadoRecebimentoTEFFinanciamento.
	 *  
	 */
	
	
	
	public DadoDadosRecebimento getDado() {

		// cria objeto dado principal
		DadoRecebimentoTEFFinanciamento dados = new DadoRecebimentoTEFFinanciamento();


		// valor
		if ( this.getValor() != null) {
			// The value is wrapped only when present, so a null amount leaves the Dado's value
			// unset rather than holding a wrapper around null.
			DadoCSIBigDecimal dadoValor = new DadoCSIBigDecimal();
			dadoValor.setValor( this.getValor());
			dados.setValor(dadoValor);
		}


		// autorizacao recebimento
		if ( this.getAutorizacaoRecebimento() != null) {
			// Each element returned by elementos() is cast to Autorizacao and wrapped in its own
			// DadoOpcaoVetorAutorizacao, keeping enumeration order. An element of another type
			// throws ClassCastException. An empty collection still yields an empty vector that is
			// set on the Dado.
			DadoVetor dadoVetorAutorizacaoRecebimento = new DadoVetor();
			Vector vectorAutorizacaoRecebimento = new Vector();
			for (Enumeration enumerationAutorizacaoRecebimento = this
					.getAutorizacaoRecebimento().elementos(); enumerationAutorizacaoRecebimento
					.hasMoreElements();) {
				DadoOpcaoVetorAutorizacao dadoOpcaoVetorAutorizacaoRecebimento = new DadoOpcaoVetorAutorizacao();
				dadoOpcaoVetorAutorizacaoRecebimento
						.setValor((Autorizacao) enumerationAutorizacaoRecebimento
								.nextElement());
				vectorAutorizacaoRecebimento.add(
						dadoOpcaoVetorAutorizacaoRecebimento);
			}
			dadoVetorAutorizacaoRecebimento
					.setValor(vectorAutorizacaoRecebimento);
			dados.setAutorizacaoRecebimento(dadoVetorAutorizacaoRecebimento);
		}

		// codigo
		DadoInt dadoCodigo = new DadoInt();
		// Unlike value and date, the code is always copied, with no presence check.
		dadoCodigo.setValor( this.getCodigo());
		dados.setCodigo(dadoCodigo);

		// data
		if ( this.getData() != null) {
			DadoData dadoData = new DadoData();
			// As with the value, a null date is skipped and leaves the Dado's date unset.
			dadoData.setValor( this.getData());
			dados.setData(dadoData);
		}

		// flag acatado
		DadoBoolean dadoFlagAcatado = new DadoBoolean();
		// The accepted flag is always copied, so the Dado carries either true or false, never an
		// unset flag.
		dadoFlagAcatado.setValor( this.estaAcatado());
		dados.setFlagAcatado(dadoFlagAcatado);


		// paramTrans:
		if (getParamTrans() instanceof ParamsTransCTF) {// paramsTrans CTF
			// The instanceof chain stops at the first match, so a parameter class listed after one
			// of its own superclasses would never reach its branch. If getParamTrans() is null or
			// of an unlisted type, no branch runs and paramTrans stays unset. Each cast expects
			// that params object's getDado to return the matching Dado type.
			DadoParamsTransCTF dadoParamTrans = (DadoParamsTransCTF) getParamTrans()
					.getDado();
			dados.setParamTrans(dadoParamTrans);
		} else if (getParamTrans() instanceof ParamsTransCartao) { // cartao
			DadoParamsTransCartao dadoParamTrans = (DadoParamsTransCartao) getParamTrans()
					.getDado();
			dados.setParamTrans(dadoParamTrans);
		} else if (getParamTrans() instanceof ParamsTransCheque) { // cheque
			DadoParamsTransCheque dadoParamTrans = (DadoParamsTransCheque) getParamTrans()
					.getDado();
			dados.setParamTrans(dadoParamTrans);
		} else if (getParamTrans() instanceof ParamsTransCancelamentoGenerico) { // cancelamento
			DadoParamsTransCancelamentoGenerico dadoParamTrans = (DadoParamsTransCancelamentoGenerico) getParamTrans()
					.getDado();
			dados.setParamTrans(dadoParamTrans);
		} else if (getParamTrans() instanceof ParamsTransFinanceiraCartao) { // financeira
			// de um cartao
			DadoParamsTransFinanceiraCartao dadoParamTrans = (DadoParamsTransFinanceiraCartao) getParamTrans()
					.getDado();
			dados.setParamTrans(dadoParamTrans);
		} else if (getParamTrans() instanceof ParamsTransFinanceiraCartaoCredito) { // financeira
			// de um cartao de credito
			DadoParamsTransFinanceiraCartaoCredito dadoParamTrans = (DadoParamsTransFinanceiraCartaoCredito) getParamTrans()
					.getDado();
			dados.setParamTrans(dadoParamTrans);
		} else if (getParamTrans() instanceof ParamsTransFinanceiraCartaoParcelado) { // finaceira
			// de um cartao parcelado
			DadoParamsTransFinanceiraCartaoParcelado dadoParamTrans = (DadoParamsTransFinanceiraCartaoParcelado) getParamTrans()
					.getDado();
			dados.setParamTrans(dadoParamTrans);
		} else if (getParamTrans() instanceof ParamsTransAssociado){
			// Same pattern as the other branches: the associated-transaction parameters convert
			// themselves and the result is cast to their Dado type.
			DadoParamsTransAssociado dadoParamTrans = (DadoParamsTransAssociado)getParamTrans().getDado();
			dados.setParamTrans(dadoParamTrans);
		} else if (getParamTrans() instanceof ParamsTransConvenio) { // convenio
			DadoParamsTransConvenio dadoParamTrans = (DadoParamsTransConvenio) getParamTrans()
					.getDado();
			dados.setParamTrans(dadoParamTrans);
		} else if (getParamTrans() instanceof ParamsTransConvenioParcelado) {
			DadoParamsTransConvenioParcelado dadoParamTrans = (DadoParamsTransConvenioParcelado) getParamTrans()
				.getDado();
			dados.setParamTrans(dadoParamTrans);
		}


		// respostaCTF
		if ((getRespostaCTF() != null) &&
				(getRespostaCTF() instanceof RespostaCTF)) {
		    // The response is copied only when it is a RespostaCTF; otherwise the Dado's response
		    // is left unset.
		    DadoRespostaCTF dadoRespostaCTF = (DadoRespostaCTF) getRespostaCTF().getDado();
			dados.setRespostaCTF(dadoRespostaCTF);
		}


		// Any part skipped above keeps whatever default the Dado gives it.
		return dados;
	}




    /** Called when a persistent object is brought into memory from the database. */
    public void initializeContents(com.odi.GenericObject pObject) {
        // There are no fields of this class to read from pObject, so loading rests wholly on
        // RecebimentoTEF.initializeContents.
        ClassInfo myOdiClassInfoInstance = RecebimentoTEFFinanciamento.myOdiClassInfoInstance;
        super.initializeContents(pObject);
    }

    /** Called when a persistent object is pushed from memory to the database. */
    public void flushContents(com.odi.GenericObject pObject) {
        // Writing back to the database likewise depends only on the superclass, since this class
        // adds no persisted fields.
        ClassInfo myOdiClassInfoInstance = RecebimentoTEFFinanciamento.myOdiClassInfoInstance;
        super.flushContents(pObject);
    }

    /** When an object is deleted, this is called to remove its content.*/
    public void clearContents() {
        // Nothing of this class's own needs clearing on delete; the superclass clears the
        // inherited content.
        super.clearContents();
    }

    /** This constructor is used by com.odi.ClassInfo. It is not user-callable. */
    public RecebimentoTEFFinanciamento(com.odi.ClassInfo classInfo) {
        // It is meant for the persistence layer only; application code uses the constructor that
        // takes an amount.
        super(classInfo);
    }

}
