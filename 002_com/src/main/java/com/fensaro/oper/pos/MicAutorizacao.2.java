/*
 * Runs one authorization step of a point-of-sale flow. It takes a pending amount from the CMOS
 * manager or from the event parameter, looks up the current macro-operation state in the
 * operations database, and asks the PDV authorization manager to authorize the operator. Any
 * authorization obtained is stored back in CMOS. processa drives the whole path and calls
 * retornaEstadoMacroOperacao for the state lookup. When that lookup fails, it fills the shared
 * transacaoErroGenerico field and throws, and processa passes that field to trataExcecaoMic.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.GerenciadorAutorizacoesPDV;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ChaveEstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacaoComTipoLeituraID;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.AutorizacaoUsuario;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErro;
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
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

public  class MicAutorizacao extends MicroOperacao {
	
	
	private static final String OPERACAO_NAO_AUTORIZADA		= "ENOP04";
	private static final String FORMATO_NUMERICO_RUIM		= "CFPAPO03";
	/**
	 * Keys resolved through MensagensPDV.getDescricao for the messages retornaEstadoMacroOperacao
	 * shows on the operator display.
	 */
	private static final String ERRO_ACESSO_EVENTOS			= "PDV164";
	private static final String EVENTO_NAO_ENCONTRADO		= "PDV165";

	/**
	 * Last error built by retornaEstadoMacroOperacao just before it throws, read by processa when
	 * reporting the failure. It is never cleared, so after a later successful run it still holds
	 * the earlier failure, or null if none has happened on this instance.
	 */
	private TransacaoErro transacaoErroGenerico;
	
	public TransacaoErro getTransacaoErroGenerico() {
		return transacaoErroGenerico;
	}

	/**
	 * Requires the event parameter to be a String, the component a PDV and its peripheral CMOS a
	 * GerenciadorCMOS. Returns 0, 1 or 2, and every handled error path returns 2.
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {

		String valor = "";
		PDV pdv = null;
		GerenciadorCMOS ger = null;
		ControladorPerifericos control = componente.getPerifericos();
		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();

		try {
		    
			// If any of these three casts fails, it is reported as invalid data with code EX13,
			// and 2 is returned before CMOS is touched.
			valor = (String) evento.getParam();
			pdv = (PDV) componente;
			ger = (GerenciadorCMOS) control.getCmos();
		} catch (ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",
				new ExcecaoObjetoInvalido("EX13"), componente.getEstadoMacroOperacao(),
					new String[] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());

			componente.trataExcecaoMic(transacaoErro);	
			return 2;
		}

		// These values were left in CMOS by an earlier step. They are copied into locals and then
		// cleared, so only this call sees them, even when a later step fails or the sale origin
		// check returns early.
		CSIBigDecimal valorAutorizacao = ger.getValorAutorizacao();
		CSIBigDecimal valorPercentualAutorizacao = ger.getValorPercentualAutorizacao();
		
		try {
			ger.setValorAutorizacao( null );
			ger.setValorPercentualAutorizacao( null );
		}
		catch( ExcecaoNaoLocal e ){
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
				e.getExcecaoOriginal(), componente.getEstadoMacroOperacao(),
					new String[] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());

			// A failure while clearing is reported as a CMOS peripheral error.
			componente.trataExcecaoMic(transacaoErro);	
			return 2;
		}

		// For sale origin "05" the step ends with 0 and no authorization request, and the saved
		// values cleared above are discarded.
		String procedenciaVenda = ger.getProcedenciaVenda();
		 
		if( procedenciaVenda != null ) {
			if( procedenciaVenda.equals("05") ) {
				return 0;
			}
		}

		// dValor stays zero unless the whole parameter is digits. For "150" the loop ends with
		// isDigit true and the string is converted. For "15a" the loop stops at 'a' and dValor
		// remains zero, as it does for null or "".
		CSIBigDecimal dValor = CSIBigDecimal.getZero();
		if ( (valor != null) && !valor.equals("") ) {
			int i = 0;
			boolean isDigit = true;
			// isDigit is part of the loop condition, so the scan stops at the first non-digit.
			for (i = 0; (i < valor.length()) && isDigit; i++) {
				isDigit = isDigit && Character.isDigit(valor.charAt(i));
			}

			if (isDigit)
				try {
					// A NumberFormatException from either call is ignored. If it comes from
					// reduzPotenciaNum, dValor keeps the unreduced result of stringToNumero.
					dValor = inter.stringToNumero(valor);
					dValor = inter.reduzPotenciaNum(dValor);
				} catch (NumberFormatException e) {
				
				}
		}

		EstadoMacroOperacao est = null;
		try {
			// The null check below only guards the debug output.
			est = retornaEstadoMacroOperacao(control, ger, componente);
			if (est != null) {
				CSIDebug.println("@@@@@ Estado macro operacao (chave) = " + est.getChaveString());
				CSIDebug.println("@@@@@ Estado macro operacao (descr) = " + est.getDescricaoMacroOperacao());
			}
		} catch (ExcecaoNaoLocal e) {
			// The error handed on here is the one retornaEstadoMacroOperacao stored in
			// transacaoErroGenerico before throwing.
			componente.trataExcecaoMic(transacaoErroGenerico);	
			CSIDebug.println(transacaoErroGenerico.toString(), 3);
			return 2;
		}

		AutorizacaoUsuario autorizacao = null;
		// A message left in CMOS by an earlier step takes priority. A null or empty message falls
		// back to the description of the macro-operation parameter.
		String mensagem = ger.getMensagemAutorizacao();

		if ((mensagem == null) || mensagem.equals(""))
			mensagem = macroOperacao.getDescricao();

		try {
			MacroOperacao macro = est.getMacroOperacao();

			CSIDebug.println("@@@@@ Macro operacao (cod)  = " + macro.getCodigo());
			CSIDebug.println("@@@@@ Macro operacao (desc) = " + macro.getDescricao());
			CSIDebug.println("@@@@@ Macro operacao (inst) = " + macro);

			/* Verifica se é macro operação que seta a propriedade */
			if (macro instanceof MacroOperacaoComTipoLeituraID) {
				// Only this subtype of macro operation sets the scanner flag for operator ID
				// reading. The finally block resets the flag to false on every exit, so it lasts
				// for this request only.
				boolean isLeituraScanner = ( (MacroOperacaoComTipoLeituraID) macro).isLeituraIdScanner();

				/* Seta a propriedade usada no gerenciador para saber como sera a leitura de ID do operador */
				pdv.getGerenciadorUsuario().setLeituraIdMatScanner (isLeituraScanner);
			}

			CSIDebug.println("@@@@@ vou pedir autorizacao");
			CSIDebug.println("@@@@@ ger.getOperador() = " + ger.getOperador());
			CSIDebug.println("@@@@@ est.getAcessibilidadeEventos() = " + est.getAcessibilidadeEventos());
			CSIDebug.println("@@@@@ est.isPrecisaAutorizar() = " + est.isPrecisaAutorizar());
			CSIDebug.println("@@@@@ mensagem = " + mensagem);

			// The overload taking amount and percentage is used only when both saved CMOS values
			// were present. Otherwise the amount parsed from the event parameter is used, and a
			// lone saved value is dropped.
			if ((valorAutorizacao != null) && (valorPercentualAutorizacao != null)) {
				CSIDebug.println("@@@@@ valorAutorizacao != null && valorPercentualAutorizacao != null");
				CSIBigDecimal valor2 = valorAutorizacao;
				CSIDebug.println("@@@@@ valorAutorizacao = " + valor2);
				CSIBigDecimal valor3 = valorPercentualAutorizacao;
				CSIDebug.println("@@@@@ valorPercentualAutorizacao = " + valor3);

				autorizacao = ( (GerenciadorAutorizacoesPDV) pdv.getGerenciadorAutorizacoes()).autorizacao(ger.getOperador(), est.getAcessibilidadeEventos(), est.isPrecisaAutorizar(), valorAutorizacao, valorPercentualAutorizacao, pdv, mensagem, this);
			} else {
				CSIDebug.println("@@@@@ else ");
				CSIBigDecimal valor2 = dValor;
				CSIDebug.println("@@@@@ dValor = " + valor2);

				autorizacao = ( (GerenciadorAutorizacoesPDV) pdv.getGerenciadorAutorizacoes()).autorizacao(ger.getOperador(), est.getAcessibilidadeEventos(), est.isPrecisaAutorizar(), dValor, pdv, mensagem, this);
			}
		} catch (ExcecaoNaoLocal e) {
			// An authorization failure returns 2 without calling trataExcecaoMic, unlike the other
			// error paths.
			return 2;
		} finally {
			/* Zera o flag qualquer que seja a situação, para deixar o gerenciador de usuario no estado anterior */
			pdv.getGerenciadorUsuario().setLeituraIdMatScanner (false);
		}

		try {
			// A null authorization is not written, so CMOS keeps whatever authorization it already
			// held. The message is reset to "" in both cases so it is not reused.
			if (autorizacao != null)
				ger.setAutorizacaoUsuario(autorizacao);
			ger.setMensagemAutorizacao("");
		} catch (ExcecaoNaoLocal e) {
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
				e.getExcecaoOriginal(), componente.getEstadoMacroOperacao(),
					new String[] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());

			componente.trataExcecaoMic(transacaoErro);	
			return 2;
		}

		// An authorization whose getRequerAutorizacao is false gives 2, one that requires
		// authorization gives 0, and a null result gives 1.
		if ( ((autorizacao != null) && (!autorizacao.getRequerAutorizacao())) )
			return 2;

		if (autorizacao != null)
			return 0;
		else if (autorizacao == null)
			return 1;
		else
			return 2;
	}

	/**
	 * Looks up the state keyed by the CMOS state and current operation key inside a transaction on
	 * the operations database, committing on success. Database failures show a message with a
	 * "VOLTA" option, read operator input, roll back where a transaction was begun, set
	 * transacaoErroGenerico and throw ExcecaoNaoLocal. The exception is an ExcecaoNaoLocal from
	 * the lookup itself, which is only recorded and rethrown.
	 */
	public EstadoMacroOperacao retornaEstadoMacroOperacao
		(ControladorPerifericos control, GerenciadorCMOS ger, Componente componente) throws ExcecaoNaoLocal {
		
		CADBancoOperacoes cad;
		EstadoMacroOperacao est = null;

		try {
			cad = componente.getConcentradorCadastros().getCadastroBancoOperacoes();
		} catch (ExcecaoLocal e) {

			// Erro local
			try{
				control.limpaDisplay("Operador");
				// leDados runs before the error is raised, so the operator has to respond to the
				// message first.
				control.imprimeDisplayOperador(MensagensPDV.getDescricao(ERRO_ACESSO_EVENTOS), "", new String[] {"VOLTA"});
				control.leDados( new long[]{1} );
			}
			catch( ExcecaoNaoLocal ex ) {
				// If the display or keyboard fails, that error replaces the database error: a
				// peripheral error is recorded and the display exception is rethrown.
				transacaoErroGenerico = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
					ex.getExcecaoOriginal(), componente.getEstadoMacroOperacao(),
						new String[] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				throw ex;
			}
			
			transacaoErroGenerico = TransacaoErroBd.getTransacao("Erro no acesso ao banco de operacoes", e,
				componente.getEstadoMacroOperacao(),
					new String[] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			
			throw new ExcecaoNaoLocal(e);
		}

		try {
			// The transaction opened here is closed by commitTransaction on success or by
			// rollbackTransaction in the failure handlers below.
			cad.beginTransaction(6);

			try {
				// No matching state raises ExcecaoObjetoInexistente, which is handled below with
				// the EVENTO_NAO_ENCONTRADO message.
				est = componente.getConcentradorCadastros().
					getCadastroEstadosMacroOperacoes().busca
					(new ChaveEstadoMacroOperacao (ger.getEstado(), ger.getChaveOperacaoCorrente ()));
			}
			catch (ExcecaoCADFatal e) {
				// Erro do CAD.
				try{
					control.limpaDisplay("Operador");
					control.imprimeDisplayOperador(MensagensPDV.getDescricao(ERRO_ACESSO_EVENTOS), "", new String[] {"VOLTA"});
					control.leDados( new long[]{1} );
				}
				catch( ExcecaoNaoLocal ex ) {
					transacaoErroGenerico = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
						ex.getExcecaoOriginal(), componente.getEstadoMacroOperacao(),
							new String[] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
					throw ex;
				}
				
				try {
					// Rollback failures are ignored so that the original database error is the one
					// recorded and thrown.
					cad.rollbackTransaction();
				}
				catch (ExcecaoLocal e1) {
				}
				transacaoErroGenerico = TransacaoErroBd.getTransacao("Erro no acesso ao banco de operacoes", e,
					componente.getEstadoMacroOperacao(),
						new String[] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
						
				throw new ExcecaoNaoLocal(e);
			}
			catch (ExcecaoObjetoInexistente e) {
				//Erro de evento nao encontrado
				try{
					control.limpaDisplay("Operador");
					control.imprimeDisplayOperador(MensagensPDV.getDescricao(EVENTO_NAO_ENCONTRADO), "", new String[] {"VOLTA"});
					control.leDados( new long[]{1} );
				}
				catch( ExcecaoNaoLocal ex ) {
					transacaoErroGenerico = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
						ex.getExcecaoOriginal(), componente.getEstadoMacroOperacao(),
							new String[] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
					throw ex;
				}
				
				try {
					cad.rollbackTransaction();
				}
				catch (ExcecaoLocal e1) {
				}
				transacaoErroGenerico = TransacaoErroBd.getTransacao("Erro no acesso ao banco de operacoes", e,
					componente.getEstadoMacroOperacao(),
						new String[] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
						
				throw new ExcecaoNaoLocal(e);
			}
			catch (ExcecaoNaoLocal e) {
				// An ExcecaoNaoLocal from the lookup is recorded as a database error and rethrown,
				// with no display message and no rollback.
				transacaoErroGenerico = TransacaoErroBd.getTransacao("Erro no acesso ao banco de operacoes", e.getExcecaoOriginal(),
					componente.getEstadoMacroOperacao(),
						new String[] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());

				throw e;
			}

			cad.commitTransaction();
		}
		catch (ExcecaoLocal e) {
			// Erro do CAD
			try{
				// An ExcecaoLocal from beginning or committing the transaction lands here.
				// Rollback is still attempted, and its failure is ignored.
				control.limpaDisplay("Operador");
				control.imprimeDisplayOperador(MensagensPDV.getDescricao(ERRO_ACESSO_EVENTOS), "", new String[] {"VOLTA"});
				control.leDados( new long[]{1} );
			}
			catch( ExcecaoNaoLocal ex ) {
				transacaoErroGenerico = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
					ex.getExcecaoOriginal(), componente.getEstadoMacroOperacao(),
						new String[] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());		
				throw ex;
			}

			try {
				cad.rollbackTransaction();
			}
			catch (ExcecaoLocal e1) {
			}
			transacaoErroGenerico = TransacaoErroBd.getTransacao("Erro no acesso ao banco de operacoes", e,
				componente.getEstadoMacroOperacao(),
					new String[] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());

			throw new ExcecaoNaoLocal(e);
		}
		
		return est;
	}
}
