package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;

/**
 * Counts down the pending TEF cancellation events in CMOS, one per call.
 */
public class MicVerificaFimCancelamentoTEF extends MicroOperacao{

	public MicVerificaFimCancelamentoTEF(){
		super();
	}
	
	public final int processa (Componente componente, EventoTransicaoEstado evento,
							   ParametroMacroOperacao macroOperacao) {
	
		ControladorPerifericos controlador = componente.getPerifericos();
	
		GerenciadorCMOS ger = null;
		
		
		try {
			
			// A CMOS object of another type ends with ERRO18, because the error is not treated as
			// recoverable.
			ger = (GerenciadorCMOS) controlador.getCmos();
			
		}catch (ClassCastException erro){
			// se o objeto retornado da CMOS nao for um gerenciador de CMOS acabo
			// porque se explodi a chance nao ser recuperavel

			TransacaoErroDadoInvalido transacaoErro = (TransacaoErroDadoInvalido) TransacaoErroDadoInvalido
			.getTransacao(	"Cast inválido", new ExcecaoObjetoInvalido(), 	
							componente.getEstadoMacroOperacao(), 
							new String[] { this.getClass().getName() }, 
							componente.getNumeroTransacao(),
							componente.getConfiguracao().getNumeroComponente(), 
							componente.getConfiguracao().getCodigoLoja());

			// eh o MAC que vai ter a tarefa de tratar a excecao
			componente.trataExcecaoMic(transacaoErro,"ERRO18");

			return FALHA_MICROOPERACAO;

		}

		try {
			
			int cont = ger.getContadorEventoTransacao();
			// The key for the current counter is cleared before the decrement, so the last event
			// cleared is the one at index 0.
			ger.limpaChavaEventoTransacao(cont);
		    cont--;
		    
			// Below zero, all events are handled: the counter is reset to 0 and the CTF responses
			// are cleared for the next cancellation.
			if (cont < 0){
				 //como ja fiz rollback da ultima operacao, "mentir" que ja esta tudo ok
				ger.setContadorEventoTransacao(0);
			  
				//limpa a lista de respostas do cancelamento para processar um novo
				ger.incluiRespostaCTF(null);
				
				return SUCESSO_MICROOPERACAO;
			}
				
			ger.setContadorEventoTransacao(cont);

			// Partial success means more events remain to cancel; the caller calls again.
			return SUCESSO_PARCIAL_MICROOPERACAO;

		}catch (ExcecaoNaoLocal ex){
			// eh gerada uma excecao indicando o erro na memoria CMOS e indicando o evento de erro
			TransacaoErroPerifericos transacaoErro = (TransacaoErroPerifericos)	TransacaoErroPerifericos
			 .getTransacao("Erro ocorrido na CMOS", ex, 	
			 		componente.getEstadoMacroOperacao(), 
			 		new String[] { this.getClass().getName() }, 
			 		componente.getNumeroTransacao(),
			 		componente.getConfiguracao().getNumeroComponente(), 
			 		componente.getConfiguracao().getCodigoLoja());

			// eh o MAC que vai ter a tarefa de tratar a excecao
			componente.trataExcecaoMic(transacaoErro,"ERRO3");

			return FALHA_MICROOPERACAO;
  		}

    }
}
