package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.av.AssistenteVendas;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

/*
 * Classe abstrata que processa as formas de pagamento.
 * As MU que herdadem dessa classe podem ser constituídas de duas partes:
 * - Pergunta ao operador se a forma de pagamento deve ser processada
 * - Processamento de pagamento, chamando o objeto correspondente a forma de pagamento
 */
public abstract class MicDadosProcessamento extends MicroOperacao {

	/**
	 * Cached constants, loaded once per instance on first use; a failed load leaves this null and
	 * is retried on the next call.
	 */
	ColecaoConstante cte = null;
	private static final String DADOS_PROC = "FPAGAMENTO_MSG_PERGUNTA_PROXIMA_FORMA";
	
	/** Retornar a coleção de constantes para a pergunta de processamento da forma **/
	protected ColecaoConstante getConstantesCancelamentoPedido(AssistenteVendas av) {

		CSIDebug.println("MicDadosProcessamento-> getConstantesPedidoNaoTransmitido -> inicio");

		if ( cte == null ) { 

			String [] codigos = {"LA_BT_SIM", "LA_BT_NAO", DADOS_PROC};

			try {
				// Fetches the Yes/No labels and the question text; any exception is only printed,
				// so this can return null.
				cte = av.getInterfaceInternacionalizacao().getMsgs(27, codigos, av.getSessaoComponente());
			} catch ( Exception e ) {
				e.printStackTrace();
			}

			CSIDebug.println("MicDadosProcessamento-> getConstantesPedidoNaoTransmitido -> constantes ok");
		}

		return cte;
	}

	/** Mostrar a pergunta de processamento da forma e retornar a resposta do operador. **/
	protected int mostrarMensagem(AssistenteVendas av, String idForma){

		String men 	= null;
		String sim	= null, nao = null;;

		try {
			// A lookup miss is only printed; the missing text then appears as "null" in the
			// concatenated question.
			men 	= getConstantesCancelamentoPedido(av).busca(DADOS_PROC);
			sim 	= getConstantesCancelamentoPedido(av).busca("LA_BT_SIM");
			nao 	= getConstantesCancelamentoPedido(av).busca("LA_BT_NAO");
		} catch (ExcecaoObjetoInexistente e) {
			e.printStackTrace();
		}
		// Message example: text "Process" and id "3" give "Process 3"; callers treat a result of 0
		// as "yes".
		int resultado = av.getMessageManager().mostraMensagemPergunta("" + men + " " + idForma, "", sim, nao);
		return resultado;
	}

	/** Método que faz o processamento da forma. **/
	public abstract	int  processa (Componente componente, EventoTransicaoEstado estadoMacroOperacao, ParametroMacroOperacao parametro ) throws ExcecaoNaoLocal;
}
