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
 * Representa os recebimento com cartao de debito magnetico.
 */
public class RecebimentoTEFDebitoMagnetico extends RecebimentoTEF {

	/**
	 * Uid para classe.
	 */
	private static final long serialVersionUID = -6479189105944227543L;

    /** ClassInfo for this Persistence Capable class. 
     *  This must be defined for any Persistence Capable class */
	static ClassInfo myOdiClassInfoInstance = ClassInfo
   		.get("com.fensaro.info.recebimentos.RecebimentoTEFDebitoMagnetico");


	/**
	 * Construtor para esta classe de recebimento com cartao de debito magnetico.
	 * 
	 * @param nValor
	 *            Quantidade a ser paga.
	 */
	public RecebimentoTEFDebitoMagnetico(CSIBigDecimal nValor) {
		// The value is passed straight to RecebimentoTEF; no null or range check is done here.
		super(nValor);
	}

	/**
	 * Cria um objeto Dado de RecebimentoTEFDebitoMagnetico e seta seus atributos com os atributos desta classe.
	 * Cada dado tipo de parametro transacao e tratado separadamente.
	 * 
	 * @return Um objeto DadoRecebimentoTEFDebitoMagnetico.
	 * 
	 * @see DadoRecebimentoTEFDebitoMagnetico
	 **/
	public DadoDadosRecebimento getDado() {

		// Cria objeto DadoRecebimentoTEFDebitoMagnetico.
		DadoRecebimentoTEFDebitoMagnetico dados = new DadoRecebimentoTEFDebitoMagnetico();


		// Verifica e tira DadoRecebimento a partir do valor do objeto recebimento atual.
		if ( this.getValor() != null) {
			// A null value is left out of the result rather than wrapped, so consumers must expect
			// a missing value on the Dado.
			DadoCSIBigDecimal dadoValor = new DadoCSIBigDecimal();
			dadoValor.setValor( this.getValor());
			dados.setValor(dadoValor);
		}


		// Verifica e tira DadoRecebimento a partir da autorizacao de recebimento do objeto recebimento atual.
		if ( this.getAutorizacaoRecebimento() != null) {
			// The authorisations are copied in enumeration order, each wrapped in its own
			// DadoOpcaoVetorAutorizacao. An empty collection still yields a DadoVetor with an
			// empty Vector, which differs from the null case where nothing is set.
			DadoVetor dadoVetorAutorizacaoRecebimento = new DadoVetor();
			Vector vectorAutorizacaoRecebimento = new Vector();
			for (Enumeration enumerationAutorizacaoRecebimento = this
					.getAutorizacaoRecebimento().elementos(); enumerationAutorizacaoRecebimento
					.hasMoreElements();) {
				DadoOpcaoVetorAutorizacao dadoOpcaoVetorAutorizacaoRecebimento = new DadoOpcaoVetorAutorizacao();
				// The cast assumes every element is an Autorizacao; any other type throws
				// ClassCastException here.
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

		// Verifica e tira DadoRecebimento a partir do codigo do objeto recebimento atual.
		DadoInt dadoCodigo = new DadoInt();
		// The code is a primitive int, so it is always copied, with no null guard.
		dadoCodigo.setValor( this.getCodigo());
		dados.setCodigo(dadoCodigo);

		// Verifica e tira DadoRecebimento a partir da data do objeto recebimento atual.
		if ( this.getData() != null) {
			// A null date is skipped, like the value, so the Dado keeps its default for data.
			DadoData dadoData = new DadoData();
			dadoData.setValor( this.getData());
			dados.setData(dadoData);
		}

		// Verifica e tira DadoRecebimento a partir do indicador de aceitacao do objeto recebimento atual.
		DadoBoolean dadoFlagAcatado = new DadoBoolean();
		// The flag is always copied; false and "not set" cannot be told apart on the Dado.
		dadoFlagAcatado.setValor( this.estaAcatado());
		dados.setFlagAcatado(dadoFlagAcatado);


		// Verifica qual eh a classe do parametro de transacao e seta o atributo do Dado com o valor correspondente.
		if (getParamTrans() instanceof ParamsTransCTF) {
			// The branches are tested in this order, so if one params class extends another, the
			// first match wins. A subtype listed after its parent would never reach its own
			// branch. Each cast assumes getDado() on that params class returns the matching Dado
			// type.
			DadoParamsTransCTF dadoParamTrans = (DadoParamsTransCTF) getParamTrans()
					.getDado();
			dados.setParamTrans(dadoParamTrans);
		} else if (getParamTrans() instanceof ParamsTransCartao) {
			DadoParamsTransCartao dadoParamTrans = (DadoParamsTransCartao) getParamTrans()
					.getDado();
			dados.setParamTrans(dadoParamTrans);
		} else if (getParamTrans() instanceof ParamsTransCheque) {
			DadoParamsTransCheque dadoParamTrans = (DadoParamsTransCheque) getParamTrans()
					.getDado();
			dados.setParamTrans(dadoParamTrans);
		} else if (getParamTrans() instanceof ParamsTransCancelamentoGenerico) {
			DadoParamsTransCancelamentoGenerico dadoParamTrans = (DadoParamsTransCancelamentoGenerico) getParamTrans()
					.getDado();
			dados.setParamTrans(dadoParamTrans);
		} else if (getParamTrans() instanceof ParamsTransFinanceiraCartao) {
			DadoParamsTransFinanceiraCartao dadoParamTrans = (DadoParamsTransFinanceiraCartao) getParamTrans()
					.getDado();
			dados.setParamTrans(dadoParamTrans);
		} else if (getParamTrans() instanceof ParamsTransFinanceiraCartaoCredito) {
			DadoParamsTransFinanceiraCartaoCredito dadoParamTrans = (DadoParamsTransFinanceiraCartaoCredito) getParamTrans()
					.getDado();
			dados.setParamTrans(dadoParamTrans);
		} else if (getParamTrans() instanceof ParamsTransFinanceiraCartaoParcelado) {
			DadoParamsTransFinanceiraCartaoParcelado dadoParamTrans = (DadoParamsTransFinanceiraCartaoParcelado) getParamTrans()
					.getDado();
			dados.setParamTrans(dadoParamTrans);
		} else if (getParamTrans() instanceof ParamsTransAssociado){
			DadoParamsTransAssociado dadoParamTrans = (DadoParamsTransAssociado)getParamTrans().getDado();
			dados.setParamTrans(dadoParamTrans);
		} else if (getParamTrans() instanceof ParamsTransConvenio) {
			DadoParamsTransConvenio dadoParamTrans = (DadoParamsTransConvenio) getParamTrans()
					.getDado();
			dados.setParamTrans(dadoParamTrans);
		} else if (getParamTrans() instanceof ParamsTransConvenioParcelado) {
			DadoParamsTransConvenioParcelado dadoParamTrans = (DadoParamsTransConvenioParcelado) getParamTrans()
				.getDado();
			// A params type not listed here, including null, leaves paramTrans unset without any
			// error.
			dados.setParamTrans(dadoParamTrans);
		}


		// Verifica se existe resposta CTF e tira um Dado de RespostaCTF (resposta da transacao).
		if ((getRespostaCTF() != null) &&
				(getRespostaCTF() instanceof RespostaCTF)) {
		    // The instanceof test already rejects null, so the null check only makes the intent
		    // plain. The cast assumes RespostaCTF.getDado() returns a DadoRespostaCTF.
		    DadoRespostaCTF dadoRespostaCTF = (DadoRespostaCTF) getRespostaCTF().getDado();
			dados.setRespostaCTF(dadoRespostaCTF);
		}


		return dados;
	}




    /** Called when a persistent object is brought into memory from the database. */
    public void initializeContents(com.odi.GenericObject pObject) {
        // The local variable is never read; the method only hands the work to the superclass. This
        // class adds no persistent fields of its own.
        ClassInfo myOdiClassInfoInstance = RecebimentoTEFDebitoMagnetico.myOdiClassInfoInstance;
        super.initializeContents(pObject);
    }

    /** Called when a persistent object is pushed from memory to the database. */
    public void flushContents(com.odi.GenericObject pObject) {
        ClassInfo myOdiClassInfoInstance = RecebimentoTEFDebitoMagnetico.myOdiClassInfoInstance;
        // Nothing is written at this level because the matching ClassInfo declares no fields.
        super.flushContents(pObject);
    }

    /** When an object is deleted, this is called to remove its content.*/
    public void clearContents() {
        super.clearContents();
    }


    /** This constructor is used by com.odi.ClassInfo. It is not user-callable. */
    public RecebimentoTEFDebitoMagnetico(com.odi.ClassInfo classInfo) {
        // The framework uses this constructor through the ClassInfo create() method to build
        // hollow instances.
        super(classInfo);
    }

}
