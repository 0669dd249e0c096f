/*
 * Applies a loyalty-card discount to the sale held in the CMOS and records it in the sale's
 * transaction log. processa runs only when the CMOS holds a loyalty card. It asks
 * calculaValorDesconto for the amount, lowers the total debt by it and adds it to the total
 * discount. calculaValorDesconto reads the loyalty plan key from the general PDV parameters, loads
 * that plan, and gathers the items read and the installment receipts from the CMOS to ask the plan
 * analyser how much the plan covers. incluiInformacoesFidelizacao then stores an
 * InformacoesFidelizacao event both in the CMOS event list and in the stored sale transaction.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.planosPagamentos.AnalisadorPlanos;
import com.fensaro.info.planosPagamentos.ExcecaoPlanoPagamentoInvalido;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.venda.ConjuntoItemLido;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.InformacoesFidelizacao;
import com.fensaro.info.transacoes.venda.ItemLido;
import com.fensaro.info.transacoes.venda.TLogVenda;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

public class MicCalculaDescontoFidelizacao extends MicroOperacao
{

	private static final String CHAVE_PLANO_FIDELIZACAO = "CHAVE_PLANO_FIDELIZACAO";

	public MicCalculaDescontoFidelizacao()
	{

	}

	/**
	 * Returns 1 when the component or its CMOS is not the expected PDV type, and 2 when a CMOS or
	 * transaction-bank step fails. It returns 0 otherwise, including when there is no card or no
	 * loyalty plan is found.
	 */
	public int processa(Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao macroOperacao) 
	{

		ControladorPerifericos control = componente.getPerifericos();
		// The result of this call is discarded.
		componente.getConfiguracao().getParametroInternacionalizacao();

		int retorno = 0;

		PDV pdv;
		GerenciadorCMOS cmos;

		try
    {
			pdv = (PDV) componente;
			cmos = (GerenciadorCMOS) control.getCmos();
    }
		catch(ClassCastException e)
    {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao
			(
					"Cast inválido", new ExcecaoObjetoInvalido (), componente.getEstadoMacroOperacao (),
					new String [] { getClass ().getName () }, getNumeroTransacao (componente),
					componente.getConfiguracao ().getNumeroComponente (),
					componente.getConfiguracao ().getCodigoLoja ()
			);

			componente.trataExcecaoMic(transacaoErro,"ERRO18");
    	return 1;
    }

		// Only a card number that is neither null nor empty goes on to the discount;
		// "".equals(null) is false, so a null card falls through to the null check and the else
		// branch.
		if(!"".equals(cmos.getCartaoFidelizacao()) && cmos.getCartaoFidelizacao() != null)
		{
			try
			{

				CSIBigDecimal desconto = calculaValorDesconto(this, control, componente.getDataMovimento(), pdv.getAnalisadorPlanos(), macroOperacao, componente);

				// The discount comes off the debt: a total debt of 300.00 with a discount of 25.00
				// leaves 275.00.
				CSIBigDecimal valorDivida = cmos.getTotalDivida().subtract(desconto);

				CSIDebug.println(new StringBuffer("MicCalculaDescontoFidelizacao.processa -> Desconto=").append(desconto).append(" ValorDivida=").append(valorDivida).toString());

				try
				{
					// The discount is added to the running total before the debt is replaced and
					// the event is recorded. If a later step fails, the updates already written to
					// the CMOS stay in place.
					cmos.setTotalDesconto(cmos.getTotalDesconto().add(desconto));

					CSIDebug.println(new StringBuffer("MicCalculaDescontoFidelizacao.processa -> TotalDesconto=").append(cmos.getTotalDesconto()).toString());

					cmos.setTotalDivida(valorDivida);
					// A failure while writing the transaction log shows up here as a return value
					// of 2, not as an exception.
					retorno = incluiInformacoesFidelizacao(componente, cmos, desconto);
				}
				catch (ExcecaoNaoLocal e)
				{
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao
					(
							"Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(),
							new String [] { getClass ().getName () }, componente.getNumeroTransacao(),
							componente.getConfiguracao().getNumeroComponente (),
							componente.getConfiguracao().getCodigoLoja ()
					);

					componente.trataExcecaoMic (transacaoErro,"ERRO3");
					return 2;
				}
			}
			catch(ExcecaoObjetoInexistente inexistente)
			{
				CSIDebug.println("MicCalculaDescontoFidelizacao.processa -> Plano de Fidelizacao Inexistente");
			}
		}
		else
		{
			CSIDebug.println("MicCalculaDescontoFidelizacao.processa -> Cliente sem cartao de fidelizacao.");
		}

		return retorno;

	}

	/**
	 * Works out the discount as the plan's percentage of the amount that
	 * AnalisadorPlanos.maximoPlano allows for this plan. That amount is computed from the
	 * installment receipts and the items read so far. A lookup error from getPlanoFidelizacao
	 * propagates to processa.
	 */
	private CSIBigDecimal calculaValorDesconto(MicroOperacao mic, ControladorPerifericos control, Data dtMov, AnalisadorPlanos anPlanos, ParametroMacroOperacao param, Componente componente) throws ExcecaoObjetoInexistente
	{

		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
		PlanoPagamento plano = getPlanoFidelizacao(componente, control, componente.getConcentradorCadastros(), param);

		CSIBigDecimal soma = getValorPlanosAprazo(cmos);
		ConjuntoItemLido conj = getConjuntoItemLido(cmos, componente, mic);

		CSIBigDecimal valorTotalItensDesconto = CSIBigDecimal.getZero();
		CSIBigDecimal descontoCalc = CSIBigDecimal.getZero();
		CSIBigDecimal descontoPlano = CSIBigDecimal.getZero();

		try
		{
				// The analyser's error message is cleared before each maximoPlano call, so a
				// message left by an earlier analysis is not carried into this one.
				anPlanos.resetMsgErro();
				// Gets the amount eligible under the plan, using zero as the second value, the net
				// installment sum as the third, and the items, movement date and operator as the
				// context.
				valorTotalItensDesconto = anPlanos.maximoPlano
				(
						plano,
						CSIBigDecimal.getZero(),
						soma,
						conj,
						dtMov,
						cmos.getOperador().getFuncaoExercida(),
						componente.getConcentradorCadastros(),
						cmos.getOperador()
				);
		}
		catch (ExcecaoPlanoPagamentoInvalido e)
		{
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao
			(
					"Dado inválido", e, componente.getEstadoMacroOperacao(),
					new String [] { mic.getClass ().getName () }, mic.getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente (),
					componente.getConfiguracao().getCodigoLoja ()
			);

			componente.trataExcecaoMic(transacaoErro);
		}
		catch (ExcecaoObjetoInexistente e)
		{
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao
			(
					"Dado inválido", e, componente.getEstadoMacroOperacao(),
					new String [] { mic.getClass ().getName () }, mic.getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente (),
					componente.getConfiguracao().getCodigoLoja ()
			);

			componente.trataExcecaoMic(transacaoErro,"ERRO18");
		}
		catch (ExcecaoCAD e)
		{
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao
			(
					"Erro no acesso ao banco de produtos", e, componente.getEstadoMacroOperacao(),
					new String [] { mic.getClass ().getName () }, mic.getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente (),
					componente.getConfiguracao().getCodigoLoja ()
			);

			componente.trataExcecaoMic(transacaoErro,"ERRO12");
		}
		catch (ExcecaoErroCAD e)
		{
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao
			(
					"Erro no acesso ao banco de produtos", e, componente.getEstadoMacroOperacao(),
					new String [] { mic.getClass ().getName () }, mic.getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente (),
					componente.getConfiguracao().getCodigoLoja ()
			);

			componente.trataExcecaoMic(transacaoErro,"ERRO12");
		}

		// Turns the plan's discount into a fraction and applies it to the eligible amount. For
		// example, a plan discount of 10 on an eligible 250.00 gives 0.10 and then 25.00.
		descontoPlano = plano.getDesconto().divide(CSIBigDecimal.getCem(),2,4);
		descontoCalc = valorTotalItensDesconto.multiply(descontoPlano,2,4);

		CSIDebug.println(new StringBuffer("MicCalculaDescontoFidelizacao.calculaValorDesconto -> descontoPlano=").append(descontoPlano).append(" valorTotalItensDesconto=").append(valorTotalItensDesconto).append(" descontoCalc=").append(descontoCalc).toString());

		return descontoCalc;

	}

	/**
	 * Builds the set of items read by walking every CMOS event from index 0 up to the event
	 * counter and keeping only ItemLido events.
	 */
	private ConjuntoItemLido getConjuntoItemLido(GerenciadorCMOS cmos, Componente componente, MicroOperacao mic)
	{

		ConjuntoItemLido conj = new ConjuntoItemLido ();

		for (int i = 0; i < cmos.getContadorEventoTransacao (); i++)
		{

			EventoTransacao ev = null;

			try
			{
				// If this read fails, the error is reported, ev stays null and the instanceof test
				// below skips the slot.
				ev = cmos.getEventoTransacao(i);
			}
			catch(ExcecaoNaoLocal e)
			{
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao
				(
						"Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(),
						new String [] { mic.getClass ().getName () }, mic.getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente (),
						componente.getConfiguracao().getCodigoLoja ()
				);

				componente.trataExcecaoMic(transacaoErro,"ERRO3");
			}

			if (ev instanceof ItemLido)
			{
				try
				{
					conj.inclui((ItemLido)ev);
				}
				catch (ExcecaoObjetoJaExistente e)
				{
					TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao
					(
							"Dado inválido", e, componente.getEstadoMacroOperacao(),
							new String [] { mic.getClass ().getName () }, mic.getNumeroTransacao(componente),
							componente.getConfiguracao().getNumeroComponente (),
							componente.getConfiguracao().getCodigoLoja ()
					);

					componente.trataExcecaoMic(transacaoErro,"ERRO18");
				}
			}

		}

		return conj;

	}

	/**
	 * Returns the loyalty plan named by the general parameter CHAVE_PLANO_FIDELIZACAO. It returns
	 * null when the parameter cannot be read or parsed, or when the lookup fails with a reported
	 * database error. It throws ExcecaoObjetoInexistente when the key is valid but no plan matches
	 * it.
	 */
	private PlanoPagamento getPlanoFidelizacao(Componente componente, ControladorPerifericos control, ConcentradorCadastrosComponente cadastros, ParametroMacroOperacao macroOperacao) throws ExcecaoObjetoInexistente
	{
		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
		PlanoPagamento plano = null;

		ChaveInteira chPlano = null;

		try
		{
			String strPlano = ParametrosGeraisPDV.getDescricao(CHAVE_PLANO_FIDELIZACAO);
			// Any failure here, from reading the parameter to a non-numeric value, is swallowed by
			// the catch below and leaves chPlano null.
			int chPlanoParamGeralPDV = Integer.parseInt(strPlano);

			chPlano = new ChaveInteira(chPlanoParamGeralPDV);
		}
		catch(Exception e) {}	// Erro ocasionado pelo not found em ParGerais.

		CSIDebug.println(new StringBuffer("MicCalculaDescontoFidelizacao.getPlanoFidelizacao -> ChavePlanoFidelizacao=").append(chPlano != null ? chPlano.valorString() : null).toString());

		if(chPlano != null)
		{
			try
			{
				// The plan lookup runs inside a product-bank transaction that is committed right
				// after the search.
				cadastros.getCadastroBancoProdutos().beginTransaction(6);
				plano = cadastros.getCadastroPlanoPagamento().busca(chPlano);
				cadastros.getCadastroBancoProdutos().commitTransaction();

			}
			catch(ExcecaoObjetoInexistente oi)
			{
				try
				{
					// The rollback's own failure is ignored, so the not-found exception rethrown
					// below is not replaced by it.
					cadastros.getCadastroBancoProdutos().rollbackTransaction();
				} 
				catch (Exception e)
				{
				}
				throw oi;
			}
			catch (ExcecaoP2k e1)
			{
				try
				{
					cadastros.getCadastroBancoProdutos().rollbackTransaction();
				} 
				catch (Exception e)
				{
				}
				TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao
				(
						"Erro no acesso ao banco de produtos", e1, componente.getEstadoMacroOperacao(),
						new String [] { getClass ().getName () }, getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente (),
						componente.getConfiguracao().getCodigoLoja ()
				);
				// After the error is reported, plano is still null and is returned as such.
				componente.trataExcecaoMic (transacaoErro);
			}
		}

		return plano;

	}

	/**
	 * Adds up each installment receipt's net value minus its total charges; receipts of other
	 * kinds add nothing. For example, a receipt of 120.00 net with 20.00 in charges adds 100.00.
	 */
	private CSIBigDecimal getValorPlanosAprazo(GerenciadorCMOS cmos)
	{
		CSIBigDecimal soma = CSIBigDecimal.getZero();

		// Receipt indices run from 1 up to and including getNumRecebimento.
		for ( int i=1; i<=cmos.getNumRecebimento(); i++ )
		{
			Recebimento rec= cmos.getRecebimento(i);
			if (rec instanceof RecebimentoAPrazo)
				soma = soma.add(((RecebimentoAPrazo)rec).getValorLiquido().subtract(((RecebimentoAPrazo) rec).getValorTotalEncargo()));
		}

		return soma;

	}

	/**
	 * Records the discount as an InformacoesFidelizacao event, both in the CMOS at the next event
	 * slot and in the stored sale transaction, inside one transaction-bank transaction. Returns 0
	 * on success and 2 after reporting and rolling back on failure; the CMOS updates are not
	 * undone by the rollback.
	 */
	private int incluiInformacoesFidelizacao(Componente componente, GerenciadorCMOS cmos, CSIBigDecimal valorDescontoCupom)
  {
		CADBancoTransacoes cadBanco=null;
		ConcentradorCadastrosComponente concentrador = componente.getConcentradorCadastros();

		try
		{
			TLogVenda tlogVenda = concentrador.getCadastroTransacoesVenda();

			cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
			// If anything before this point fails, cadBanco may still be null; the rollback
			// attempt in the catch then fails, and that failure is ignored.
			cadBanco.beginTransaction(7);
																						                                      
			ChaveTransacao chaveTrans = cmos.getChaveTransacao();

			TransacaoVenda trans = (TransacaoVenda) tlogVenda.busca(chaveTrans);
			int cont = cmos.getContadorEventoTransacao();
      // The current event counter serves both as the event's sequence string and as its slot
      // index. With a counter of 7, the event gets "7", is stored at slot 7, and the counter
      // becomes 8.
      String nsu = new Integer(cont).toString();
      Hora hora = componente.getDataAtual().getHora();

      InformacoesFidelizacao inf = new InformacoesFidelizacao(nsu, hora, cmos.getCartaoFidelizacao());

      inf.setValorDescontoCupom(valorDescontoCupom);

      cmos.setEventoTransacao(cont, inf);

      // The counter must be advanced after the event is stored, so the next event does not
      // overwrite this one.
      cmos.setContadorEventoTransacao(cont + 1);

      trans.incluiEvento(inf);

      cadBanco.commitTransaction();

		}
		catch (ExcecaoLocal e)
		{
			try
			{
				cadBanco.rollbackTransaction();
			} 
			catch (Exception e1)
			{
			}			
			
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao
			(
					"Erro no acesso ao banco de transações", e, componente.getEstadoMacroOperacao(),
					new String [] { getClass ().getName () }, componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente (),
					componente.getConfiguracao().getCodigoLoja ()
			);

			componente.trataExcecaoMic(transacaoErro,"ERRO13");
			return 2;
		}
		catch (ExcecaoNaoLocal e)
		{
			try
			{
				cadBanco.rollbackTransaction();
			} 
			catch (Exception e1)
			{
				
			}
			
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao
			(
					"Erro no acesso ao banco de transações", e, componente.getEstadoMacroOperacao(),
					new String [] { getClass ().getName () }, componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente (),
					componente.getConfiguracao().getCodigoLoja ()
			);
      
			componente.trataExcecaoMic(transacaoErro,"ERRO13");
			return 2;
		}

		return 0;

  }

}
