package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.screens.RetornoTelaAnulacaoListaCasamento;
import com.fensaro.components.pointOfSale.screens.TelaAnulacaoListaCasamento;
import com.fensaro.info.listaCasamento.PedidoListaCasamento;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.venda.TransVendaComPedidoExtensivel;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;

/**
 * Micro que exibe a tela de anulacao de lista de casamento.
 */
public class MicExibeTelaAnulacaoListaCasamento extends MicResgataCupom
{
	public MicExibeTelaAnulacaoListaCasamento()
	{
		super();
	}

	/**
	 * Returns 0 when the screen is confirmed and 2 when no transaction is found or the screen is
	 * left another way; CMOS fields are written before that check, so they are set even when 2 is
	 * returned.
	 */
	public int processa(Componente componente,
			EventoTransicaoEstado evento,
			ParametroMacroOperacao macroOperacao)
	{
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
		ChaveTransacao chaveTransacao = cmos.getChaveTransacao();

		Transacao transacao = null;
		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
		try
		{
			// recupera transacao local
			transacao = buscaTransacaoLocal(componente, chaveTransacao);
		}
		catch (ExcecaoObjetoInexistente e1)
		{
			// grava log com o localizador completo da excecao
			gravarTraceErro(e1);
		}
		catch (ExcecaoNaoLocal e1)
		{
			// grava log com o localizador completo da excecao
			gravarTraceErro(e1);
			CSIDebug.println("MicExibeTelaAnulacaoListaCasamento :: processa :: buscaTransacaoLocal MAL SUCEDIDO"
					+ e1.getStackTrace());
			// The remote lookup runs only when the local one throws ExcecaoNaoLocal; when the
			// local lookup reports ExcecaoObjetoInexistente, transacao stays null and the remote
			// store is not tried.
			try
			{
				// recupera transacao remota
				transacao = buscaTransacaoRemota(componente, chaveTransacao);
			}
			catch (ExcecaoObjetoInexistente e)
			{
				// grava log com o localizador completo da excecao
				gravarTraceErro(e);
			}
			catch (ExcecaoNaoLocal e)
			{
				// grava log com o localizador completo da excecao
				gravarTraceErro(e);
				CSIDebug.println("MicExibeTelaAnulacaoListaCasamento :: processa :: buscaTransacaoRemota MAL SUCEDIDO"
						+ e1.getStackTrace());
			}
		}

		// Both lookups failing leaves transacao null, and this branch ends processing with desvio
		// 2 after the display message.
		if (transacao == null)
		{
			// Nenhuma transacao encontrada
			try
			{
				control.limpaDisplay("Ambos");
				// exibe mensagem de transacao nao encontrada
				control.esperaVolta("CUPOM NAO ENCONTRADO", "", "");
			}
			catch (ExcecaoNaoLocal e)
			{
				gravarTraceErro(e);
			}
			// informa desvio condicional = 2
			return 2;
		}

		String nomeCliente = "";
		String numeroCupom = "";
		// Default shown on the screen when the sale has no total value.
		String valorCupom = "0,00";

		RetornoTelaAnulacaoListaCasamento retornoTelaAnulacaoListaCasamento = null;

		// Assumes the found transaction is a TransacaoVenda; any other type throws
		// ClassCastException here, which is not caught.
		numeroCupom = ((TransacaoVenda) transacao).getNumeroCupom()+"";

		CSIDebug.println("MicExibeTelaAnulacaoListaCasamento::Tipo Operação - "+cmos.getTipoDeOperacao());

		PedidoListaCasamento pedidoListaCasamento = null;

		// Only extended sales carry a wedding-list order; for others the client name stays empty.
		if(transacao instanceof TransVendaComPedidoExtensivel)
		{
			pedidoListaCasamento = ((TransVendaComPedidoExtensivel)transacao).getPedidoListaCasamento();
		}

		if(pedidoListaCasamento != null)
		{
			nomeCliente = pedidoListaCasamento.getNomeResponsavel().getValor();
		}

		if (((TransacaoVenda) transacao).getValorTotalCupom() != null)
		{
			valorCupom = inter.numeroToString(((TransacaoVenda) transacao).getValorTotalCupom());
		}

		// pede na tela os dados
		TelaAnulacaoListaCasamento tela = new TelaAnulacaoListaCasamento(numeroCupom,valorCupom,nomeCliente);

		// Blocks until the operator leaves the screen; the result is read only after CMOS is
		// updated.
		retornoTelaAnulacaoListaCasamento = tela.play();

		try
		{
			// guarda o numero da venda original
			cmos.setNumeroCupomOrigem(numeroCupom);

			// The total is written to CMOS only when present, so a previous value is kept when it
			// is null.
			if (((TransacaoVenda) transacao).getValorTotalCupom() != null)
			{
				// guarda o valor total da transacao de venda
				cmos.setValorTotal(((TransacaoVenda) transacao).getValorTotalCupom());
			}

			// guarda a chave da transacao relacionada a transacao
			cmos.setChaveTransOri(chaveTransacao);
			// The same key is stored both as origin transaction and as last sale transaction.
			cmos.setChaveUltimaTransacaoVenda(chaveTransacao);

			((TransacaoVenda) transacao).getChaveOperador();

		}
		catch (NumberFormatException e)
		{
			// Ocore um erro numerico
			// grava log com o localizador completo da excecao
			gravarTraceErro(e);
		}
		catch (ExcecaoNaoLocal e)
		{
			// grava log com o localizador completo da excecao
			gravarTraceErro(e);
		}
		catch (ArithmeticException e)
		{
			// Ocore um erro aritmetico
			// grava log com o localizador completo da excecao
			gravarTraceErro(e);
			CSIDebug.println("MicExibeTelaAnulacaoListaCasamento :: processa :: ERRO :: "+e.getStackTrace());
		}

		// Only return type 0 continues the flow with desvio 0.
		if (retornoTelaAnulacaoListaCasamento.getTipoRetorno() == 0)
		{
			// informa desvio condicional = 0
			return 0;
		}

		// informa desvio condicional = 2
		return 2;
	}

	/**
	 * Grava no log a excecao recebida.
	 *
	 * @param e excecao a ser registrada
	 */
	private void gravarTraceErro(Exception e)
	{
		CSIDebug.println("MicExibeTelaAnulacaoListaCasamento :: <<ERRO>> : "+e.toString());
		CSIDebug.println(e);
	}


}
