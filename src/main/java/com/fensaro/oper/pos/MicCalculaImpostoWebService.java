/*
 * Before a fiscal-coupon sale goes on, asks the tax web service to compute taxes for its items. It
 * does this only when several conditions hold: the web-service kit consultation is enabled, the
 * sale holds at least one kit item, no order with already computed tax is present, and the printer
 * runs in emulated fiscal mode. After a successful call, the transaction's events are rewritten
 * into the CMOS and a flag is set. When the call fails, the operator is shown a message and a key
 * press decides the return value.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.parametros.GerenciadorParametros;
import com.fensaro.info.produtos.ProdutoTransacaoExtensivel;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacao.AnalisadorTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.venda.ItemRegistradoExtensivel;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.analisadores.webservice.AnalisadorWebService;

import java.util.Enumeration;

public class MicCalculaImpostoWebService extends MicroOperacao
{

	private static final String ERRO_COMUNICACAO = "ERRO_COMUNICACAO_WS";

	/**
	 * Returns 1 only when the web-service call fails and the operator presses the finalizing key
	 * "VOLTA". Every other path, including any unexpected exception, returns 0.
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroParam) throws ExcecaoNaoLocal
	{

		GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
		ControladorPerifericos control = componente.getPerifericos();
		EventoTeclado ev = null;

		try
		{
			// The transaction is looked up before the enable check, so a failure here also ends in
			// the outer catch and returns 0.
			Transacao transacao = AnalisadorTransacao.buscaTransacaoLocalRemota(componente, cmos.getChaveTransacao());

			if (!GerenciadorParametros.getMyInstance().getUsaConsultaWebServiceKit().equals("S"))
			{
				CSIDebug.println("MicCalculaImpostoWebService :: NÃO ESTA HABILITADO A CONSULTA DO WEBSERVICE");
				return 0;
			}

			// A transaction whose type reads "VENDA_CUPOM_FISCAL" forces the CMOS operation type
			// to match. A null operation type also passes the check below.
			if (transacao != null && String.valueOf(transacao.getTipoTransacao()).equals("VENDA_CUPOM_FISCAL"))
				cmos.setTipoDeOperacao("VENDA_CUPOM_FISCAL");

			// retorna para todos os tipos de operacao que nao sejam venda com cupom fiscal
			if (cmos.getTipoDeOperacao() != null && !cmos.getTipoDeOperacao().equals("VENDA_CUPOM_FISCAL"))
			{
				CSIDebug.println(new StringBuffer().append("MicCalculaImpostoWebService :: Tipo Operacao ").append(cmos.getTipoDeOperacao()).toString());
				return 0;
			}

			// With a null transaction the cast inside retornaQtdItensKit fails, and the outer
			// catch returns 0.
			int qtdItens = retornaQtdItensKit(transacao);
			if (qtdItens == 0)
			{
				CSIDebug.println("MicCalculaImpostoWebService :: Transacao sem itens com FlagKit = S");
				return 0;
			}

			// nunca no caso de existir pedido de venda com imposto ja calculado
			if ((cmos.getPedidoVenda() != null) && (cmos.isExisteImpostoPedido()))
			{
				CSIDebug.println("MicCalculaImpostoWebService :: AnalisadorWebService.calculaImposto -> Produtos com Aliquotas ja calculadas no pedido");
				return 0;
			}

			// so segue quando a impressora esta em modo fiscal emulado
			if (!componente.getPerifericos().getGerenciadorImpressora().isModoFiscalEmulada())
				return 0;

			//tudo ok para chamar a consulta do webservice
			try
			{
				// consulta imposto para emulada 
				AnalisadorWebService.calcularImposto(componente, cmos, transacao);
				// After the tax call, the sale's event set is written back into the CMOS events,
				// and the indicator is set only if both steps succeed.
				AnalisadorTransacao.atualizaEventoTransacao(componente, cmos, ((TransacaoVenda) transacao).getConjuntoEventoTransacoes());
				cmos.setIndicadorConsultaWebService(true);
			}
			catch (Exception e1)
			{
				// Any failure of the call or of the event update clears the indicator before the
				// operator is asked what to do.
				cmos.setIndicadorConsultaWebService(false);
				CSIDebug.println(new StringBuffer().append("MicCalculaImpostoWebService :: AnalisadorWebService.calculaImposto -> Erro de comunicação com o WebService").append(e1).toString());
				// o operador decide se volta ou segue com a operacao
				control.limpaDisplay("Operador");
				control.imprimeDisplayOperador(MensagensPDV.getDescricao(ERRO_COMUNICACAO), "", 0, 0);

				ev = (EventoTeclado) control.leDados(new long[] { 1 });

				// Any key other than "VOLTA" lets the sale go on without the web-service taxes by
				// returning 0.
				if (!ev.getTeclaFinalizadora().equals("VOLTA"))
					return 0;
				else
					control.limpaDisplay("Operador");

				return 1;
			}

		}
		catch (Exception e)
		{
			CSIDebug.println(e);
			return 0;
		}

		return 0;
	}

	/**
	 * Counts the registered extensible items in the sale's events whose product kit flag equals
	 * "S". Items with a null flag and events of other kinds are not counted, and a sale without
	 * kit items returns 0.
	 */
	public int retornaQtdItensKit(Transacao transacao)
	{
		Enumeration enumeration = ((TransacaoVenda) transacao).getConjuntoEventoTransacoes().elementos();
		Object object = null;
		ItemRegistradoExtensivel itemRegistradoExtensivel = null;
		ProdutoTransacaoExtensivel produtoTransacaoExtensivel = null;
		int qtdItens = 0;

		while (enumeration.hasMoreElements())
		{
			object = enumeration.nextElement();
			if (object instanceof ItemRegistradoExtensivel)
			{
				itemRegistradoExtensivel = (ItemRegistradoExtensivel) object;
				produtoTransacaoExtensivel = (ProdutoTransacaoExtensivel) itemRegistradoExtensivel.getItem().getProduto();
				if ((produtoTransacaoExtensivel.getFlagKit() != null)
						&& ((produtoTransacaoExtensivel.getFlagKit() == null) || (produtoTransacaoExtensivel.getFlagKit().equals("S"))))
				{
					qtdItens++;
				}
			}
		}
		return qtdItens;
	}
}
