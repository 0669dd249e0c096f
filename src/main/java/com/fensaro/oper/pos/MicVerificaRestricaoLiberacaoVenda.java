/*
 * Turns the outcome of a credit client consultation held in GerenciadorCMOS into the
 * micro-operation result. It first clears the operator display and, if that fails, reports ERRO2
 * and returns 2. When client data exists, it shows any cancellation reason on both displays. It
 * then maps the PDV action to 0, 1 or 2 if the consultation result is not "00". Both displays are
 * cleared again before returning.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.DadosClienteCrediario;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;

public class MicVerificaRestricaoLiberacaoVenda extends MicroOperacao{

	/**
	 * Action codes the consultation may return in acaoPDV; each one maps to the micro-operation
	 * result with the same number.
	 */
	public static final String ACAO_PDV_CONTINUA = "0";
	public static final String ACAO_PDV_PEDE_AUTORIZACAO = "1";
	public static final String ACAO_PDV_NAO_CONTINUA = "2";
	
	public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) 
	{
		int retornoFuncao = 0;
        GerenciadorCMOS cmos = (GerenciadorCMOS) ((ControladorPerifericos) componente.getPerifericos()).getCmos();
        
        ControladorPerifericos control = (ControladorPerifericos) componente.getPerifericos();
        
        try {
			control.limpaDisplay("Operador");
		} catch (ExcecaoNaoLocal e) {
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
	        componente.trataExcecaoMic(transacaoErro, "ERRO2");
			return 2;
		}

        DadosClienteCrediario dadosClienteCrediario = cmos.getDadosClienteCrediario();
        if(dadosClienteCrediario != null){
        	String acaoPDV = cmos.getDadosClienteCrediario().getAcaoPDV();
        	CSIDebug.println("MicVerificaRestricaoLiberacaoVenda::processa::acaoPDV "+acaoPDV);
        	try {
        		String motivo = dadosClienteCrediario.getMotivocancelamento();
        		// A null or blank reason shows nothing; display failures here are only logged and
        		// leave the result unchanged.
        		if(motivo != null && !motivo.trim().equalsIgnoreCase("")){
        			CSIDebug.println("MicVerificaRestricaoLiberacaoVenda::processa::motivo "+motivo);
        			control.limpaDisplay("Ambos");
        			control.esperaVolta(motivo, motivo, "");
        		}
        	} catch (ExcecaoNaoLocal e) {
        		CSIDebug.println("MicVerificaRestricaoLiberacaoVenda::processa::Não foi possível preencher display operador.");
        	}
        	// A null result, "00", a null acaoPDV or any code outside the three constants leaves
        	// the result at 0, the same as ACAO_PDV_CONTINUA.
        	if(dadosClienteCrediario.getResultadoConsulta() != null && !dadosClienteCrediario.getResultadoConsulta().equalsIgnoreCase("00")){
        		// Mapeia a acao do PDV retornada na consulta para o retorno da micro operacao.
        		if(acaoPDV != null && acaoPDV.equalsIgnoreCase(ACAO_PDV_CONTINUA))//0
        			retornoFuncao = 0;
        		else if(acaoPDV != null && acaoPDV.equalsIgnoreCase(ACAO_PDV_PEDE_AUTORIZACAO))//1
        			retornoFuncao = 1;
        		else if(acaoPDV != null && acaoPDV.equalsIgnoreCase(ACAO_PDV_NAO_CONTINUA))//2
        			retornoFuncao = 2;
        	}else
        		retornoFuncao = 0;
        }else
        	retornoFuncao = 0;
        
        try{
        	// Errors from this final clear are ignored, so they cannot change the result already
        	// chosen.
        	control.limpaDisplay("Ambos");
        }catch(ExcecaoNaoLocal enl){}
        return retornoFuncao;
	}
}
