/*
 * Prints the forms of payment of the current sale on the PDV printer. The sale is reloaded from
 * the transaction bank inside a begin/commit pair. A header and one line per payment item are then
 * built into a list and printed. A cash payment shows its gross value. A deferred payment adds any
 * insurance value and, for the store's own card without an order in CMOS, subtracts the down
 * payment. The method returns 2 only for a cast or display failure; otherwise it returns 0, even
 * when nothing could be read or printing stopped.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.info.transacoes.venda.ItemPagamentoExtensivel;
import com.fensaro.info.transacoes.venda.TLogVenda;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.util.ArrayList;
import java.util.Enumeration;

/**
 * Micro Operação responsável por imprimir as formas de recebimento da transação corrente
 */
public class MicImpFormasRecComGarantia extends MicroOperacao
{
	/**
	 * Implementação da impressão das formas de recebimento
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
	        throws ExcecaoNaoLocal
	{
		// variáveis diversas
		GerenciadorCMOS cmos = null;
		// Both are filled inside the try so that a CMOS of another type ends the method with 2
		// instead of throwing.
		ControladorPerifericos control = null;
		
		// pegando o padrão de internacionalização
		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();

		try
		{
			// preliminares
			cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
			control = componente.getPerifericos();
		} catch (ClassCastException e)
		{
			// This return and the display-failure return below report nothing to the component;
			// they only return 2.
			return 2;
		}
		// pegando a impressora do PDV
		GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();

		// limpando o display do operador
		try
		{
			// Clearing the display and showing ENOP19 comes before the transaction lookup, so the
			// operator sees the message while the data is read.
			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(MensagensPDV.getDescricao("ENOP19"), "");
		} catch (ExcecaoNaoLocal e)
		{
			return 2;
		}
		
		// If FORMA_RECEBIMENTO_CARTAO_PROPRIO is missing or not an integer, parsing fails and the
		// default 998 stays in use.
		int formaCartaoProprio = 998;
		try
		{
			//Recuperando a forma de recebimento (Cartão Proprio)
			formaCartaoProprio = Integer.parseInt(ParametrosGerais.getDescricao("FORMA_RECEBIMENTO_CARTAO_PROPRIO"));
		}
		catch(Exception ex)
		{
			//não faz nada
		}
		
		// recuperando a transação
		TransacaoVenda transacao =  atualizaTransacaoGarantia(componente, cmos);
		
		// If the sale could not be loaded or has no events, the list stays empty and nothing is
		// printed.
		ArrayList linhasComprovante = new ArrayList();
		if(transacao != null && transacao.getConjuntoEventoTransacoes() != null)
		{
			Enumeration enumeration = transacao.getConjuntoEventoTransacoes().elementos();
			
			linhasComprovante.add("");
			// The title is centered in 48 columns, while the payment lines below use the printer's
			// maximum line width.
			String tituloCentral = StringUtil.centraliza(MensagensPDV.getDescricao("PDV610"), 48);
			linhasComprovante.add(tituloCentral);
			linhasComprovante.add("");
			while (enumeration.hasMoreElements())
			{				
				EventoTransacao eventoTransacao = (EventoTransacao) enumeration.nextElement();
				
				// Only payment items with a receipt produce a line; other event types are skipped.
				if (eventoTransacao instanceof ItemPagamento)
				{		
					ItemPagamento item = ((ItemPagamento) eventoTransacao);
					if (item != null && item.getRecebimento() != null)
					{
						Recebimento rec = item.getRecebimento();
						if (rec != null && rec instanceof RecebimentoAVista)
						{
							linhasComprovante.add(StringUtil.justificarDoisCampos(rec.getIdFormaImpressora(), "R$ " + inter.numeroToString(rec.getValorBruto()), imp.getTamanhoMaximoLinhaTexto()));
						}
						else if(rec != null && rec instanceof RecebimentoAPrazo)
						{
							//Caso o item na transação seja uma compra protegida, o valor do seguro
							//é somado ao valor do pagamento.
							CSIBigDecimal valCompraProtegida = CSIBigDecimal.ZERO;	 
							if(item instanceof ItemPagamentoExtensivel)
							{
								ItemPagamentoExtensivel itemPagtoExtensivel = (ItemPagamentoExtensivel)item;
								if(itemPagtoExtensivel != null 
									&& itemPagtoExtensivel.getValorSeguro() != null)
								{
									valCompraProtegida = valCompraProtegida.add(itemPagtoExtensivel.getValorSeguro());  
								}
							}
							//Caso o pagamento seja a prazo com a forma de pgamento cartão próprio, não deve considerar
							//o valor da entrada.
							 
							CSIBigDecimal valEntrada = CSIBigDecimal.ZERO;	
							// The down payment is removed only when the receipt's form matches the
							// store-card form and CMOS holds no sales order.
							if(formaCartaoProprio == ((ChaveInteira)rec.getFormaRecebimentoAssociada()).getValor() 
									&& cmos.getPedidoVenda() == null)
							{
								RecebimentoAPrazo recAPrazo = (RecebimentoAPrazo)rec;
								// A down payment is used only when it exists and its gross value
								// is above zero, so a zero or missing entry leaves valEntrada at
								// zero.
								if(recAPrazo != null 
									&& recAPrazo.getEntrada() != null
									&& recAPrazo.getEntrada().getValorBruto() != null
									&& recAPrazo.getEntrada().getValorBruto().greater(CSIBigDecimal.ZERO))
									{
										valEntrada = recAPrazo.getEntrada().getValorBruto();
									}
							}
							// The printed value is gross plus insurance minus down payment; a
							// gross value of 500 with insurance of 20 and a down payment of 100
							// prints 420.
							linhasComprovante.add(StringUtil.justificarDoisCampos(rec.getIdFormaImpressora(), "R$ " + inter.numeroToString(rec.getValorBruto().add(valCompraProtegida).subtract(valEntrada)), imp.getTamanhoMaximoLinhaTexto()));
						}
					}
				}
			}
			linhasComprovante.add("");
		}
				
		String linhaImpressa = "";
		try
		{
			// imprimindo
			for (int y = 0; y < linhasComprovante.size(); y++)
			{
				// A fiscal error on any line stops the loop, so the remaining lines are not
				// printed; the error is only logged.
				linhaImpressa = (String) linhasComprovante.get(y);
				imp.imprimeTexto(linhaImpressa);
				CSIDebug.println(linhaImpressa);
			} // for
		} catch (ExcecaoErroFiscal e)
		{
			CSIDebug.println("MicImpFormasRecComGarantia :: ExcecaoErroFiscal :: " + e);
		}

		return 0;
	}
	
	
	/**
	 * Busca a transação corrente no banco de transações
	 */
	private TransacaoVenda atualizaTransacaoGarantia(Componente componente, GerenciadorCMOS cmos)
	{
		
		// Reads the current sale by the CMOS transaction key inside a transaction-bank
		// transaction. Every failure is reported to the component with ERRO13 and returns null,
		// which the caller treats as nothing to print.
		CADBancoTransacoes cadBanco = null;
		ConcentradorCadastrosComponente concentrador = componente.getConcentradorCadastros();
		TLogVenda tlogVenda = null;
		TransacaoVenda trans = null;
		
		try
		{
			// The sales log is obtained before the bank transaction is opened, so a failure here
			// needs no rollback.
			tlogVenda = concentrador.getCadastroTransacoesVenda();
		} 
		catch(ExcecaoCADFatal ecf)
		{
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações", ecf,
			        componente.getEstadoMacroOperacao(), new String[]
			        { getClass().getName() }, componente.getNumeroTransacao(),
			        componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO13");
			
			return null;
		}

		
		try
		{

			cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
			// The transaction is committed right after the read; on failure it is rolled back, and
			// any error from the rollback itself is ignored.
			cadBanco.beginTransaction(6);
		
			ChaveTransacao chaveTrans = cmos.getChaveTransacao();
			trans = (TransacaoVenda) tlogVenda.busca(chaveTrans);
			cadBanco.commitTransaction();
			
		}
		catch(ExcecaoLocal ex)
		{
			try
			{
				cadBanco.rollbackTransaction();
			}catch (Exception e) {}

			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações", ex,
			        componente.getEstadoMacroOperacao(), new String[]
			        { getClass().getName() }, componente.getNumeroTransacao(),
			        componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO13");
			
			return null;
					
		} 
		catch (ExcecaoNaoLocal ex)
		{
			try
			{
				cadBanco.rollbackTransaction();
			}catch (Exception e) {}

			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações", ex,
			        componente.getEstadoMacroOperacao(), new String[]
			        { getClass().getName() }, componente.getNumeroTransacao(),
			        componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO13");
			
			return null;
		
		}
		
		return trans;
	}
}
