/*
 * Lets the operator cancel a standalone-operation payment. It fetches the transaction keyed by the
 * CMOS transaction key, locally first and remotely on failure. It checks that the transaction is a
 * non-cancelled TransacaoPagamento with payment items and a payment-info entry of type 23, and
 * shows the cancellation screen for it. After confirmation, processa copies the change, every
 * receipt and the transaction key into the CMOS through cadastraRecebimentos. Branch 0 means
 * confirmed and recorded; branch 2 covers lookup exceptions, the two display error messages and a
 * non-OK screen answer.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.screens.RetornoTelaCancOperacaoAvulsa;
import com.fensaro.components.pointOfSale.screens.TelaCancOperacaoAvulsa;
import com.fensaro.components.pointOfSale.screens.TelaSelecaoContrato;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.recebimentos.ConjuntoDadosGenericos;
import com.fensaro.info.recebimentos.ExcecaoDadosRecebimentoInvalido;
import com.fensaro.info.recebimentos.ExcecaoValorInvalido;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.recebimentos.RecebimentoGenerico;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;

/**
 * Micro criada para permitir o cancelamento de uma transacao de operação avulsa
 */
public class MicExibeTelaCancOperacaoAvulsa extends MicResgataCupom
{
	public MicExibeTelaCancOperacaoAvulsa()
	{
		super();
	}

	/**
	 * Executa a micro de exibicao da tela de confirmacao do cancelamento de operação avulsa
	 * 
	 * @param componente
	 *            id do componente pos
	 * @param evento
	 *            evento de transicao de estado
	 * @param macroOperacao
	 *            instancia de um ParametroMacroOperacao
	 * @return int
	 */
	public int processa(Componente componente,
			EventoTransicaoEstado evento,
			ParametroMacroOperacao macroOperacao)
	{
		CSIDebug.println("MicExibeTelaCancOperacaoAvulsa :: processa :: INÍCIO");
		GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
		ControladorPerifericos control = componente.getPerifericos();
		Transacao transacao = null;
		try
		{
			// buscaTransacaoLocalRemota handles its own lookup exceptions and returns null when
			// nothing suitable is found, so this catch only sees exceptions that escape it, such
			// as runtime ones.
			transacao = buscaTransacaoLocalRemota(componente);
		}
		catch (Exception e)
		{
			CSIDebug.println(e);
			CSIDebug.println("MicExibeTelaCancOperacaoAvulsa :: processa :: MSG_CANCELAMENTO_OPERACAO_AVULSA_1");
			return 2;
		}
		RetornoTelaCancOperacaoAvulsa retornoTela = null;
		// Both flags start true, so any path that does not reach the screen ends in an error
		// message. exibeMensagemErroAvulsoPendente covers a missing transaction, a null or
		// cancelled status, or no payment items. exibeMensagemErro covers a transaction without
		// type-23 payment info.
		boolean exibeMensagemErro = true;
		boolean exibeMensagemErroAvulsoPendente = true;

		if (transacao != null && transacao instanceof TransacaoPagamento)
		{
			// The status comparison ignores case, so "CANCELADA" also leads to the
			// pending-operation message.
			if (transacao.getStatus() != null && !transacao.getStatus().equalsIgnoreCase("cancelada"))
			{

				if (((TransacaoPagamento) transacao).getItensPagamento() == null
						|| ((TransacaoPagamento) transacao).getItensPagamento().tamanho() == 0)
				{
					exibeMensagemErroAvulsoPendente = true;
				}
				else
				{
					exibeMensagemErroAvulsoPendente = false;
				}
				if (!exibeMensagemErroAvulsoPendente)
				{
					TransacaoPagamento transacaoOperacaoAvulsa = (TransacaoPagamento) transacao;
					if (transacaoOperacaoAvulsa.getInfoPagamentos() != null)
					{
						ConjuntoInformacoesPagamento conj = transacaoOperacaoAvulsa.getInfoPagamentos();
						// Only the first type-23 entry opens the screen; break ends the scan, so
						// the screen appears at most once.
						Enumeration enumeration = conj.elementos();
						while (enumeration.hasMoreElements())
						{
							Object o = enumeration.nextElement();
							if (o != null && o instanceof InformacoesPagamento)
							{
								InformacoesPagamento info = (InformacoesPagamento) o;
								// tipo de pagamento de operacao avulsa
								if (info.getTipoPagamento() == 23)
								{
									TelaCancOperacaoAvulsa tela = new TelaCancOperacaoAvulsa(componente
											.getGerenciadorFrames().getFrame(), true, transacaoOperacaoAvulsa);
									retornoTela = tela.play();
									exibeMensagemErro = false;
									break;
								}
							}
						}
					}
				}
			}
		}
		// Message 2 takes precedence: when both flags are still true, only message 2 is shown and
		// branch 2 returned; display failures are only logged.
		if (exibeMensagemErroAvulsoPendente)
		{
			try
			{
				control.limpaDisplay("Ambos");
				control.esperaVolta(MensagensPDV.getDescricao("MSG_CANCELAMENTO_OPERACAO_AVULSA_2"),"","");
			}
			catch (Exception e)
			{
				CSIDebug.println(e);
				CSIDebug.println("MicExibeTelaCancOperacaoAvulsa :: processa :: Erro na exibição da mensagem (Operacao Inexistente) do display.");
			}
			return 2;
		}
		if (exibeMensagemErro)
		{
			try
			{
				control.limpaDisplay("Ambos");
				control.esperaVolta(MensagensPDV.getDescricao("MSG_CANCELAMENTO_OPERACAO_AVULSA_1"),"","");
			}
			catch (Exception e)
			{
				CSIDebug.println(e);
				CSIDebug.println("MicExibeTelaCancOperacaoAvulsa :: processa :: Erro na exibição da mensagem (Operacao Inexistente) do display.");
			}
			return 2;
		}

		// Reaching here means the screen was played, so retornoTela is null only if play()
		// returned null, and then the recording path is taken. The OK constant is read from
		// TelaSelecaoContrato.
		if (retornoTela != null && retornoTela.getRetorno() != TelaSelecaoContrato.RETORNO_BUTTON_OK)
		{
			CSIDebug.println("MicExibeTelaSelecaoContrato :: processa :: RETORNO_BUTTON_CANCELA == true");
			return 2;
		}
		else
		{
			if(transacao != null && transacao instanceof TransacaoPagamento)
			{
				try
				{
					// The change is written to the CMOS before the receipts. It stays set even if
					// cadastraRecebimentos stops early, since that method catches its own
					// exceptions.
					if (((TransacaoPagamento)transacao).getTroco () != null)
					{
						cmos.setTrocoRecebimento (((TransacaoPagamento)transacao).getTroco ().getValor());
					}
					cadastraRecebimentos (componente, cmos, (TransacaoPagamento)transacao);
				}
				catch (ExcecaoNaoLocal e)
				{
					CSIDebug.println ("MicExibeTelaSelecaoContrato :: processa ::"+ e);
				}
			}
		}
		CSIDebug.println("MicExibeTelaCancOperacaoAvulsa :: processa :: FIM");
		return 0;
	}
	
	/**
	 * Cadastra os dados de recebimentos no CMOS.
	 * 
	 * @param componente
	 * 		Componente pos.
	 * @param cmosCad
	 * 		Gerenciador de CMOS.
	 * @param transPagamento
	 * 		Transacao de pagamento cujos recebimentos serao cadastrados.
	 */
	public void cadastraRecebimentos (Componente componente, GerenciadorCMOS cmosCad, TransacaoPagamento transPagamento)
	{
		try
		{
			// Each payment item's receipt is stored in the CMOS at positions 1..n in enumeration
			// order; for three items posicao ends at 4 and the count written is 3.
			Enumeration enumColecaoItensPagamentos = transPagamento.getItensPagamento().elementos();
			int posicao = 1;
			CSIBigDecimal valorPagto = CSIBigDecimal.ZERO;
			
			while (enumColecaoItensPagamentos.hasMoreElements ())
			{
				Recebimento rec = ((ItemPagamento)enumColecaoItensPagamentos.nextElement ()).getRecebimento ();
				// For a receipt whose associated payment form key is 1, when the transaction has a
				// change above zero, the change is subtracted from the gross value. For example,
				// 50,00 received with 7,50 change is stored as 42,50, in both the gross and the
				// currency-used value.
				if (((ChaveInteira)rec.getFormaRecebimentoAssociada ()).getValor () == 1)
				{
					if(transPagamento.getTroco () != null && transPagamento.getTroco ().getValor ().greater (CSIBigDecimal.ZERO))
					{
						// If building the payload fails, the receipt is still stored below with
						// whatever fields were set before the failure; only an invalid date is
						// logged.
						try
						{
							// desconta o troco do valor recebido
							valorPagto = rec.getValorBruto ().subtract(transPagamento.getTroco ().getValor());
							rec.setValorBruto (valorPagto);
							rec.setValorBrutoMoedaUtilizada (valorPagto);
							
							RecebimentoGenerico dadoRecebimento = null;
							
							// The receipt gets a new generic payload with code 0, the movement
							// date and an empty generic-data set; the cast requires a form-1
							// receipt to be a RecebimentoAVista.
							dadoRecebimento = new RecebimentoGenerico(valorPagto);

							dadoRecebimento.setCodigo(0);
							dadoRecebimento.setData(componente.getDataMovimento());
							dadoRecebimento.setDadosGenericos(new ConjuntoDadosGenericos());

							((RecebimentoAVista) rec).setRecebimento(dadoRecebimento);
						}
						catch (ExcecaoValorInvalido e)
						{
						}
						catch (ExcecaoDadosRecebimentoInvalido e)
						{
						}
						catch (ExcecaoDataInvalida e)
						{
							CSIDebug.println (""+e);
						}
					}
				}
				cmosCad.setRecebimento (posicao, rec);
				posicao++;
			}
			// The count is written only after the loop completes; an exception anywhere in it
			// skips the count and both keys, while positions already written remain.
			cmosCad.setNumRecebimento (posicao - 1);
			// The same transaction key is stored both as the sale-cancellation key and as the last
			// payment transaction key.
			cmosCad.setChaveTransVendaCanc((ChaveTransacao)transPagamento.getChave ());
			cmosCad.setChaveUltimaTransacaoPagamento((ChaveTransacao)transPagamento.getChave ());
		}
		catch(Exception e)
		{
			CSIDebug.println (e);
		}
	}

	/**
	 * Busca Transacao local e remota na tabela de transações
	 * 
	 * @param componente -
	 *            id do componente pos
	 * @return Transacao
	 */
	public Transacao buscaTransacaoLocalRemota(Componente componente)
	{
		// Falls back to the remote lookup when the local one reports either not found or not
		// local; a remote failure is only logged and leaves the result null.
		GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
		Transacao transacao = null;

		try
		{
			// recupera a transacao local
			transacao = buscaTransacaoLocal(componente, cmos.getChaveTransacao());
		}
		catch (ExcecaoObjetoInexistente eoi)
		{
			try
			{
				// recupera a transacao remota
				transacao = buscaTransacaoRemota(componente, cmos.getChaveTransacao());
			}
			catch (ExcecaoObjetoInexistente e)
			{
				CSIDebug.println(e);
			}
			catch (ExcecaoNaoLocal e)
			{
				CSIDebug.println(e);
			}
		}
		catch (ExcecaoNaoLocal enl)
		{
			try
			{
				// recupera a transacao remota
				transacao = buscaTransacaoRemota(componente, cmos.getChaveTransacao());
			}
			catch (ExcecaoObjetoInexistente e)
			{
				CSIDebug.println(e);
			}
			catch (ExcecaoNaoLocal e)
			{
				CSIDebug.println(e);
			}
		}

		// transacao de cancelamento de Pagamento deve ser do tipo TransacaoPagamento
		if (transacao != null && !(transacao instanceof TransacaoPagamento))
		{
			return null;
		}

		return transacao;
	}
}
