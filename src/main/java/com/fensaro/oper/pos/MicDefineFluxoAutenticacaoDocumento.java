package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

/**
 * Esta MIC define se o fluxo normal deve ser seguido, ou se a macro-operação de AutenticacaoDocumento deve ser executada, dependendo do tipo de operação.
 * Caso o tipo de operação seja PAGAMENTO_CREDIARIO, a macro-operação AutenticacaoDocumento deve ser executada,
 * caso contrário, o fluxo normal deve ser seguido.
 */
public class MicDefineFluxoAutenticacaoDocumento extends MicroOperacao {
	
	
	/**
	 * Compara o tipo de operação da última macro-operação, e define se o próximo fluxo deve seguir o fluxo normal, ou executar a macro-operação de AutenticacaoDocumento.
	 * @param componente é o objeto de Componente atual, referente ao PDV.
	 * @param evento é o evento enviado pelo estado atual da macro-operação ou pela MIC anterior.
	 * @param macroOperacao é o objeto de ParametroMacroOperacao, que associa a macro-operação atual com a próxima macro-operação.
	 * @return inteiro representando o próximo fluxo. (1 - Executar MacroOperação de AutenticacaoDocumento, 0 - Seguir o fluxo normal, 2 - Erro)
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
		ControladorPerifericos control = componente.getPerifericos(); 
		GerenciadorCMOS cmos;
		String tipoOp = null;
		
		try {
			 cmos = (GerenciadorCMOS) control.getCmos();
			 tipoOp = cmos.getTipoDeOperacao();
		}catch(ClassCastException cce){
           TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
           componente.trataExcecaoMic(transacaoErro, "ERRO18");
           return 2;
		}
        
		CSIDebug.println("MicDefineFluxoAutenticacaoPagamento.processa() -> tipoOp = " + tipoOp);
		
		
		if( tipoOp != null && tipoOp.equalsIgnoreCase("PAGAMENTO_CREDIARIO")){
		   CSIDebug.println("MicDefineFluxoPagamento.processa() -> Pagto Crediario - ALTERNATIVA_UM");
		   return 1;
		}else{
		   CSIDebug.println("MicDefineFluxoPagamento.processa() -> Pagto Conta/Credito Digital, DEFAULT");
		}
		
		//0 DEFAULT
		return 0;  	
	  
	}
}
