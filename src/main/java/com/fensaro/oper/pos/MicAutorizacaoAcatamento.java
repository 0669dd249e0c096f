/*
 * Runs one step of a point-of-sale flow that looks up the event named by the CMOS status key and
 * asks the PDV's authorization manager whether the CMOS operator may perform it. It casts the
 * component and its CMOS, then reads the event inside a transaction on the operations database,
 * committing after a successful lookup and attempting a rollback when the lookup fails. Most
 * lookup failures first show a message on the operator display and read input, then hand an error
 * transaction to trataExcecaoMic and return ABORTA. The returned authorization then chooses
 * between ERRO, SUCESSO and ABORTA.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.GerenciadorAutorizacoesPDV;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Eventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacaoComTipoLeituraID;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.AutorizacaoUsuario;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.operacoes.CADBancoOperacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;

/**
 * Microoperação para autorização de usuário. Usa o evento de status da CMOS, com o operador da CMOS e a
 * acessibilidade do evento como parâmetros para a autorização.
 */
public class MicAutorizacaoAcatamento extends MicroOperacao
{
    /**
     * Message keys resolved through MensagensPDV.getDescricao: this one is shown when the event
     * key has no record, the next when the operations database or the event registry cannot be
     * reached.
     */
    private static final String EVENTO_NAO_ENCONTRADO = "PDV165";
     	private static final String ERRO_ACESSO_EVENTOS = "PDV164"; 
	/**
	 * Returns ABORTA on every handled failure, ERRO when the authorization manager returns null,
	 * SUCESSO when the authorization reports getRequerAutorizacao true, and ABORTA otherwise.
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
	{
		PDV pdv = null;
		GerenciadorCMOS cmos = null;
		// Taken before the casts because the error paths below use it to drive the operator
		// display and keyboard.
		ControladorPerifericos control = componente.getPerifericos();
		try
		{
			// Both casts share one try, so a component that is not a PDV or a CMOS that is not a
			// GerenciadorCMOS ends the step with a data-invalid error transaction.
			pdv = (PDV) componente;
			cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
		}
		catch (ClassCastException e)
		{
			TransacaoErroDadoInvalido transacaoErro;
			transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido("EX13"), componente.getEstadoMacroOperacao(),
			        new String[] { getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente
			                .getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro);
			return ABORTA;
		}

		AutorizacaoUsuario autorizacao = null;

		CADBancoOperacoes cad = null;
		try
		{
			// No transaction is open yet, so this failure path shows the message and reports
			// without any rollback.
			cad = componente.getConcentradorCadastros().getCadastroBancoOperacoes();
		}
		catch (ExcecaoLocal ex)
		{
			try
			{
				// Clears the operator display, prints the message with a single "VOLTA" option and
				// reads the operator's response before the error is reported.
				control.limpaDisplay("Operador");
				control.imprimeDisplayOperador(MensagensPDV.getDescricao(ERRO_ACESSO_EVENTOS), "", new String[] {"VOLTA"});
				control.leDados(new long[] {1L});
			}
			catch (ExcecaoNaoLocal e)
			{
				// If the display or keyboard itself fails, a peripheral error is reported instead
				// of the database error and the step aborts.
				TransacaoErroPerifericos transacaoErro;
				transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e.getExcecaoOriginal(), componente
				        .getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao()
				        .getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro);
				return ABORTA;
			}
			TransacaoErroBd transacaoErro2;
			transacaoErro2 = TransacaoErroBd.getTransacao("Erro no acesso ao banco de operacoes", ex, componente.getEstadoMacroOperacao(), new String[] { getClass()
			        .getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao()
			        .getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro2);
			return ABORTA;
		}
		Eventos ev = null;
		try
		{
			// The lookup below runs inside this transaction; the failure paths that follow try to
			// roll it back before reporting.
			cad.beginTransaction(6);
			// The CMOS status event is cast to ChaveString, the key passed to the event registry's
			// busca.
			ChaveString chaveEventos = (ChaveString) cmos.getEventoStatus();
			try
			{
				// Two lookup failures are told apart: ExcecaoCADFatal shows the access-error
				// message, ExcecaoObjetoInexistente shows the not-found message, and both are then
				// reported as database errors.
				ev = componente.getConcentradorCadastros().getCadastroEventos().busca(chaveEventos);
			}
			catch (ExcecaoCADFatal ex2)
			{
				try
				{
					control.limpaDisplay("Operador");
					control.imprimeDisplayOperador(MensagensPDV.getDescricao(ERRO_ACESSO_EVENTOS), "", new String[] {"VOLTA"});
					control.leDados(new long[] {1L});
				}
				catch (ExcecaoNaoLocal e)
				{
					TransacaoErroPerifericos transacaoErro;
					transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e.getExcecaoOriginal(), componente
					        .getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao()
					        .getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro);
					return ABORTA;
				}
				try
				{
					// A failing rollback is ignored so that the lookup exception, not the rollback
					// one, is the error reported.
					cad.rollbackTransaction();
				}
				catch (ExcecaoLocal ex3)
				{
				}
				TransacaoErroBd transacaoErro2;
				transacaoErro2 = TransacaoErroBd.getTransacao("Erro no acesso ao banco de operacoes", ex2, componente.getEstadoMacroOperacao(), new String[] { getClass()
				        .getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao()
				        .getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro2);
				return ABORTA;
			}
			catch (ExcecaoObjetoInexistente ex2)
			{
				// Same display, rollback and report sequence as the fatal case, but with the
				// not-found message; the reported cause is the missing-object exception.
				try
				{
					control.limpaDisplay("Operador");
					control.imprimeDisplayOperador(MensagensPDV.getDescricao(EVENTO_NAO_ENCONTRADO), "", new String[] {"VOLTA"});
					control.leDados(new long[] {1L});
				}
				catch (ExcecaoNaoLocal e)
				{
					TransacaoErroPerifericos transacaoErro;
					transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e.getExcecaoOriginal(), componente
					        .getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao()
					        .getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro);
					return ABORTA;
				}
				try
				{
					cad.rollbackTransaction();
				}
				catch (ExcecaoLocal ex3)
				{
				}
				TransacaoErroBd transacaoErro2;
				transacaoErro2 = TransacaoErroBd.getTransacao("Erro no acesso ao banco de operacoes", ex2, componente.getEstadoMacroOperacao(), new String[] { getClass()
				        .getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao()
				        .getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro2);
				return ABORTA;
			}
			// Committed only after a successful lookup; the event is used after the transaction
			// has ended.
			cad.commitTransaction();
		}
		catch (ExcecaoLocal ex2)
		{
			// Catches local failures raised in the transaction block outside the lookup's own
			// handlers and applies the same display, rollback and report sequence.
			try
			{
				control.limpaDisplay("Operador");
				control.imprimeDisplayOperador(MensagensPDV.getDescricao(ERRO_ACESSO_EVENTOS), "", new String[] {"VOLTA"});
				control.leDados(new long[] {1L});
			}
			catch (ExcecaoNaoLocal e)
			{
				TransacaoErroPerifericos transacaoErro;
				transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e.getExcecaoOriginal(), componente
				        .getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao()
				        .getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro);
				return ABORTA;
			}
			try
			{
				cad.rollbackTransaction();
			}
			catch (ExcecaoLocal ex3)
			{
			}
			TransacaoErroBd transacaoErro2;
			transacaoErro2 = TransacaoErroBd.getTransacao("Erro no acesso ao banco de operacoes", ex2, componente.getEstadoMacroOperacao(), new String[] { getClass()
			        .getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao()
			        .getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro2);
			return ABORTA;
		}
		catch (ExcecaoNaoLocal e)
		{
			// Non-local failures roll back and report without touching the display; the wrapped
			// cause is unwrapped with getExcecaoOriginal.
			try
			{
				cad.rollbackTransaction();
			}
			catch (ExcecaoLocal ex)
			{
			}
			TransacaoErroBd transacaoErro2;
			transacaoErro2 = TransacaoErroBd.getTransacao("Erro no acesso ao banco de operacoes", e.getExcecaoOriginal(), componente.getEstadoMacroOperacao(), new String[] { getClass()
			        .getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao()
			        .getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro2);
			return ABORTA;
		}

		try
		{
			// Events that also carry an ID read type switch the user manager to scanner ID reading
			// for the authorization call; the finally block resets it to false on every exit so
			// later steps do not inherit it.
			if (ev instanceof MacroOperacaoComTipoLeituraID)
			{
				boolean isLeituraScanner = ((MacroOperacaoComTipoLeituraID) ev).isLeituraIdScanner();
				pdv.getGerenciadorUsuario().setLeituraIdMatScanner(isLeituraScanner);
			}
			// Passes the CMOS operator, the event's accessibility, a fixed true, the CMOS value,
			// the PDV, the macro operation's description and this micro-operation.
			autorizacao = ((GerenciadorAutorizacoesPDV) pdv.getGerenciadorAutorizacoes()).autorizacao(cmos.getOperador(), ev.getAcessibilidade(), true, cmos
			        .getValor(), pdv, macroOperacao.getDescricao(), this);
		}
		catch (ExcecaoNaoLocal ex1)
		{
			// A non-local failure during authorization aborts without raising an error transaction
			// here.
			return ABORTA;
		}
		finally
		{
			pdv.getGerenciadorUsuario().setLeituraIdMatScanner(false);
		}

		// Null means no authorization result (ERRO); a result that requires authorization lets the
		// flow continue (SUCESSO); any other result aborts.
		if (autorizacao == null)
		{
			return ERRO;
		}
		else if (autorizacao.getRequerAutorizacao())
		{
			return SUCESSO;
		}
		else
		{
			return ABORTA;
		}

	}

}
