/*
 * RecebimentoTEFValePresente is a TEF receipt that adds no state of its own: its value and every
 * other field live in RecebimentoTEF. getDado copies that inherited state into a domain data
 * object. It wraps each non-null piece in its matching Dado holder, so a null part is left unset
 * on the result rather than being stored as null. The ODI hooks below delegate straight to the
 * superclass. The companion ClassInfo builds instances through the ClassInfo constructor and lists
 * no fields of its own.
 */
package com.fensaro.info.recebimentos;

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

import java.util.Enumeration;
import java.util.Vector;

/**
 * Recebimento TEF por vale presente.
 */
public class RecebimentoTEFValePresente extends RecebimentoTEF {

    /**
     * Construtor
     * @param nValor Valor do recebimento
     */
    public RecebimentoTEFValePresente(CSIBigDecimal nValor) {
	// The value is stored by the superclass; this class keeps no copy of it.
	super(nValor);
    }
    
    /**
     * Metodo responsavel em fornecer todas variaveis da classe
     * para a classe de dominio
     * @return DadoDadosRecebimento
     */
    public DadoDadosRecebimento getDado() {
        // The object built here is a DadoRecebimentoTEFDebitoMagnetico, returned as a
        // DadoDadosRecebimento, and is filled one field at a time below.
        DadoRecebimentoTEFDebitoMagnetico   dados = new DadoRecebimentoTEFDebitoMagnetico();
        // A null value leaves the valor field of dados unset instead of wrapping a null.
        if (getValor() != null) {
            DadoCSIBigDecimal dadoValor = new DadoCSIBigDecimal();
            dadoValor.setValor(getValor());
            dados.setValor(dadoValor);
        }
        if (getAutorizacaoRecebimento() != null) {
            DadoVetor dadoVetorAutorizacaoRecebimento = new DadoVetor();
            Vector vectorAutorizacaoRecebimento = new Vector();
            // Each authorization is wrapped in its own DadoOpcaoVetorAutorizacao and kept in
            // enumeration order. An empty collection still yields an empty vector that is set on
            // dados. An element that is not an Autorizacao throws ClassCastException at the cast.
            for(Enumeration enumerationAutorizacaoRecebimento = getAutorizacaoRecebimento().elementos();
                enumerationAutorizacaoRecebimento.hasMoreElements();) {
                DadoOpcaoVetorAutorizacao dadoOpcaoVetorAutorizacaoRecebimento = new DadoOpcaoVetorAutorizacao();
                dadoOpcaoVetorAutorizacaoRecebimento.setValor((Autorizacao)enumerationAutorizacaoRecebimento.nextElement());
                vectorAutorizacaoRecebimento.add(dadoOpcaoVetorAutorizacaoRecebimento);
            }
            dadoVetorAutorizacaoRecebimento.setValor(vectorAutorizacaoRecebimento);
            dados.setAutorizacaoRecebimento(dadoVetorAutorizacaoRecebimento);
        }
        // The code and the acatado flag are wrapped with no null check, so they are always present
        // on the result.
        DadoInt dadoCodigo = new DadoInt();
        dadoCodigo.setValor(getCodigo());
        dados.setCodigo(dadoCodigo);
        if (getData() != null) {
            DadoData dadoData = new DadoData();
            dadoData.setValor(getData());
            dados.setData(dadoData);
        }
        DadoBoolean dadoFlagAcatado = new DadoBoolean();
        dadoFlagAcatado.setValor(estaAcatado());
        dados.setFlagAcatado(dadoFlagAcatado);
        // Only the first instanceof test that matches runs, and each branch casts getDado() to the
        // matching Dado type. A null paramTrans, or one of none of these types, leaves paramTrans
        // unset on dados.
        if(getParamTrans() instanceof ParamsTransCTF) {
            DadoParamsTransCTF dadoParamTrans = (DadoParamsTransCTF) getParamTrans().getDado();
            dados.setParamTrans(dadoParamTrans);
        } else if(getParamTrans() instanceof ParamsTransCartao) {
            DadoParamsTransCartao dadoParamTrans = (DadoParamsTransCartao) getParamTrans().getDado();
            dados.setParamTrans(dadoParamTrans);
        } else if(getParamTrans() instanceof ParamsTransCheque) {
            DadoParamsTransCheque dadoParamTrans = (DadoParamsTransCheque) getParamTrans().getDado();
            dados.setParamTrans(dadoParamTrans);
        } else if(getParamTrans() instanceof ParamsTransCancelamentoGenerico) {
            DadoParamsTransCancelamentoGenerico dadoParamTrans = (DadoParamsTransCancelamentoGenerico) getParamTrans().getDado();
            dados.setParamTrans(dadoParamTrans);
        } else if(getParamTrans() instanceof ParamsTransFinanceiraCartao) {
            DadoParamsTransFinanceiraCartao dadoParamTrans = (DadoParamsTransFinanceiraCartao) getParamTrans().getDado();
            dados.setParamTrans(dadoParamTrans);
        } else if (getParamTrans() instanceof ParamsTransFinanceiraCartaoCredito) {
            DadoParamsTransFinanceiraCartaoCredito dadoParamTrans = (DadoParamsTransFinanceiraCartaoCredito) getParamTrans().getDado();
            dados.setParamTrans(dadoParamTrans);
        } else if (getParamTrans() instanceof ParamsTransFinanceiraCartaoParcelado) {
            DadoParamsTransFinanceiraCartaoParcelado dadoParamTrans = (DadoParamsTransFinanceiraCartaoParcelado) getParamTrans().getDado();
            dados.setParamTrans(dadoParamTrans);
        } else if (getParamTrans() instanceof ParamsTransConvenio) {
            DadoParamsTransConvenio dadoParamTrans = (DadoParamsTransConvenio) getParamTrans().getDado();
            dados.setParamTrans(dadoParamTrans);
        } else if (getParamTrans() instanceof ParamsTransConvenioParcelado) {
            DadoParamsTransConvenioParcelado dadoParamTrans = (DadoParamsTransConvenioParcelado) getParamTrans().getDado();
            dados.setParamTrans(dadoParamTrans);
        }
        // respostaCTF is copied only when it is non-null and a RespostaCTF; any other kind is left
        // out of the result.
        if (getRespostaCTF() != null) {
            if(getRespostaCTF() instanceof RespostaCTF) {
                DadoRespostaCTF dadoRespostaCTF = (DadoRespostaCTF) getRespostaCTF().getDado();
                dados.setRespostaCTF(dadoRespostaCTF);
            }
        }

        return dados;
    }

    
    //-------------------
    // ODI Behaviours
    //-------------------

    /** ODI Support -- DO NOT USE. */
    static ClassInfo myOdiClassInfoInstance;

    static {
	// The lookup runs once, when the class loads, and uses the fully qualified name. If the class
	// is renamed or moved, this string must change with it.
	myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.recebimentos.RecebimentoTEFValePresente");
    }

    /** ODI Support -- DO NOT USE. */
    public void initializeContents(GenericObject genericobject) {
	ClassInfo classinfo = myOdiClassInfoInstance;
	// This class declares no persistent fields, so loading its contents is left entirely to the
	// superclass.
	super.initializeContents(genericobject);
    }

    /** ODI Support -- DO NOT USE. */
    public void flushContents(GenericObject genericobject) {
	ClassInfo classinfo = myOdiClassInfoInstance;
	// Writing back, like loading, is done only by the superclass, since this class holds no fields
	// to flush.
	super.flushContents(genericobject);
    }

    /** ODI Support -- DO NOT USE. */
    public void clearContents() {
	// There is no local state to clear; the call only passes on to the superclass.
	super.clearContents();
    }

    /** ODI Support -- DO NOT USE. */
    public RecebimentoTEFValePresente(ClassInfo classinfo) {
	// RecebimentoTEFValePresenteClassInfo.create() calls this constructor to build the instance
	// that initializeContents then fills.
	super(classinfo);
    }

    // para Serializable
    private static final long serialVersionUID = 8413447103162674828L;
    // fim ODI Behaviours

}
