package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.av.AV;
import com.fensaro.components.cmos.av.GerenciadorCMOSAv;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;

/**
 * Classe de MIC responsavel por confirmar a conversão
 * de uma cotação para pedido.
 */
public class MicConfirmaConversaoCotacaoPedido extends MicroOperacao 
{
    private static final String MSG_CONVERSAO_COTACAO_PEDIDO = "MSG_CONVERSAO_COTACAO_PEDIDO";
    private static final String ERRO_CONVERSAO_COTACAO = "ERRO_CONVERSAO_COTACAO";
    
	/**
	 * Processa o método para indicação de conversão de 
	 * uma cotação em um pedido normal.
	 *
	 * @param componente Componente se servirá de contexto para a transicao (entrada).
	 * @param evento Evento de transição (atualmente não utilizado).
	 * @param macroOperacao Objeto que contem um vetor com os parâmetros recebidos pela MacroOperacao.
	 * @return Indicacao de sucesso ou erro da MIC.
	 */
	public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) 
	{	    
		GerenciadorCMOSAv cmos = null;
		AV av = null;
		try
		{		
			av = (AV)componente;		
			// Both casts are in one try, so a wrong component or CMOS type gives the invalid-data
			// error and result 2.
			cmos = (GerenciadorCMOSAv) av.getPerifericos().getCmos();
		}
		catch (ClassCastException e)
		{
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(),
				componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, componente.getNumeroTransacao(),
				componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());

			componente.trataExcecaoMic(transacaoErro, "ERRO_DADO_INVALIDO");
			return 2;
		}

		PedidoVenda pedido = cmos.getPedido();
		
		// Only a quote can be converted; a normal order shows the error and returns 1. A null
		// order is not checked.
		if (!pedido.isCotacao())
		{
			av.mostraMensagem(2, ERRO_CONVERSAO_COTACAO);
			return 1;
		}
		
		int retornoTela = 0;
		
		// The answer 0 confirms the conversion and 1 declines it; any other answer is treated as
		// invalid data and returns 2.
		retornoTela = av.mostraMensagem(3, MSG_CONVERSAO_COTACAO_PEDIDO);
	
		//Verifica resposta da tela
		if (retornoTela == 0)
			return 0;
		
		//Verifica resposta da tela
		if (retornoTela == 1)
			return 1;
		
		TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido", new ExcecaoLocal("Dado inválido"),
				componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, componente.getNumeroTransacao(),
				componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());

		componente.trataExcecaoMic(transacaoErro, "ERRO_DADO_INVALIDO");
		return 2;
	}
}
