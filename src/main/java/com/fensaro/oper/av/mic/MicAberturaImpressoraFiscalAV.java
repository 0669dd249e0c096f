/*
 * Opens the fiscal printer's working day for the sales assistant. processa reads the printer's
 * fiscal state once and, depending on two of its bits, runs a Z reduction followed by an X
 * reading, a single X reading, or both. Each printer failure goes to the peripherals' fiscal-error
 * handler and makes processa return 1 instead of 0. processa also stores the component in av,
 * which sincronizaImpressora reads to fetch the tax rates and payment forms it loads into the
 * printer, so that method needs processa to have run first.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.av.AssistenteVendas;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.info.constantes.AcumuladoresNaoFiscais;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tributos.IntConstantesFiguraFiscal;
import com.fensaro.info.tributos.PercentualImpostoComCodigo;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoTelaAbend;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Collection;
import java.util.Iterator;

public class MicAberturaImpressoraFiscalAV extends MicroOperacao
{

    private AssistenteVendas av = null;

    public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
	throws ExcecaoNaoLocal {
	try{
	    CSIDebug.println("MicAberturaAV:processa:inicio do processamento da mic");
	    // The null test and type check guard the cast below; any other component ends processing
	    // with MSG_ERRO_PARAM_MIC.
	    if(componente == null || !(componente instanceof AssistenteVendas)) {
		CSIDebug.println("MicAberturaAV:processa:componente inválido");
		throw new ExcecaoNaoLocal(new ExcecaoDadoInvalido("MSG_ERRO_PARAM_MIC"),"MSG_ERRO_PARAM_MIC");
	    }
	    av = (AssistenteVendas) componente;
	    GerenciadorImpressoraPDV imp = av.getPerifericos().getGerenciadorImpressora();
	    // Both bit tests use this single reading: with state 3 the printer gets encerraDia, an X
	    // reading, then a second X reading from the bit-1 test; with state 0 nothing is sent and 0
	    // is returned.
	    long estado = imp.getEstadoFiscal();
	    if ((estado & 2L) != 0) {
		// Caso tenha havido uma leitura X no expediente é preciso realizar uma reducao em Z
		// para efetuar o encerramento do expediente.
		try {
		    imp.encerraDia();
		} catch (ExcecaoErroFiscal ebs) {
		    // After the error is reported, returning 1 skips the X reading that would follow.
		    componente.getPerifericos().trataErroFiscal(MensagensPDV.getDescricao("ERRO_ENCERRA_DIA"));
		    return 1;
		}
		// Feita a reducao Z eh preciso fazer a leitura X para abrir o presente expediente.
		try {
		    imp.emiteLeituraX();
		} catch (ExcecaoErroFiscal ebs) {
		    componente.getPerifericos().trataErroFiscal(MensagensPDV.getDescricao("ERRO_LEITURA_X"));
		    return 1;
		}
	    }

	    if ((estado & 1L) != 0) {
		try {
		    imp.emiteLeituraX();
		} catch (ExcecaoErroFiscal ebs) {
		    componente.getPerifericos().trataErroFiscal(MensagensPDV.getDescricao("ERRO_LEITURA_X"));
		    return 1;
		}
	    }
	} catch (RuntimeException e){
	    // Unexpected runtime failures become an ExcecaoNaoLocal carrying MSG_ERRO_PROG; printer
	    // fiscal errors are handled inside each step instead.
	    throw new ExcecaoNaoLocal(new ExcecaoTelaAbend("MSG_ERRO_PROG",e),"MSG_ERRO_PROG");
	}
	return 0;
    }

    private void sincronizaImpressora(GerenciadorImpressoraPDV imp) throws ExcecaoNaoLocal , ExcecaoErroFiscal{
	try {
	    // Tax rates fill the front of both arrays and the fixed printer situations follow, e.g. 3
	    // rates and 2 situations give length 5, with the situations at indices 3 and 4.
	    Collection colecao = av.getConcentradorCadastros().getCadastroPercentuais().busca();
	    Iterator iterator = colecao.iterator();
	    int tam = IntConstantesFiguraFiscal.SITUACOES_IMPRESSORA.length;
	    String[] descTributacoes = new String[colecao.size() + tam];
	    CSIBigDecimal[] valTributacoes = new CSIBigDecimal[colecao.size() + tam];
	    int cont=0;
	    while(iterator.hasNext()){
		PercentualImpostoComCodigo perc = (PercentualImpostoComCodigo) iterator.next();
		descTributacoes[cont] = perc.getChaveString();
		valTributacoes[cont] = perc.getPercentual().getPercentual();
		cont++;
	    }
	    for(int i=0;i<tam;i++){
		descTributacoes[cont] = IntConstantesFiguraFiscal.SITUACOES_IMPRESSORA[i];
		valTributacoes[cont] = CSIBigDecimal.getZero();
		cont++;
	    }
	    imp.sincronizaTabelaTributacoes(descTributacoes,valTributacoes);
	} catch (ExcecaoLocal e) {
	    e.printStackTrace();
	    // The local error is printed and rethrown wrapped, so the caller receives it as
	    // ExcecaoNaoLocal.
	    throw new ExcecaoNaoLocal(e);
	} catch (ExcecaoNaoLocal e) {
	    throw e;
	}
	try {
	    imp.sincronizaTabelaANFs(AcumuladoresNaoFiscais.getDescricoes());
	} catch (ExcecaoNaoLocal e) {
	    throw e;
	}
	try {
	    Collection colecao = av.getConcentradorCadastros().getCadastroFormasRecebimento().busca();
	    Iterator iterator = colecao.iterator();
	    String[] formaRec = new String[colecao.size()];
	    // New boolean arrays start as false, so only forms with id CHEQUE-PRE or CONVENIO are
	    // flagged to emit a receipt, at the same index as their id in formaRec.
	    boolean[] emiteComprovante = new boolean[formaRec.length];
	    int cont=0;
	    while(iterator.hasNext()){
		FormasRecebimento forma = (FormasRecebimento) iterator.next();
		if(forma.getIdForma().equals("CHEQUE-PRE") ||
		   forma.getIdForma().equals("CONVENIO"))
		    emiteComprovante[cont] = true;
		formaRec[cont] = forma.getIdForma();
		cont++;
	    }
	    imp.sincronizaTabelaPagamentos(formaRec,emiteComprovante);
	} catch (ExcecaoLocal e) {
	    e.printStackTrace();
	    throw new ExcecaoNaoLocal(e);
	} catch (ExcecaoNaoLocal e) {
	    throw e;
	}
    }
}
