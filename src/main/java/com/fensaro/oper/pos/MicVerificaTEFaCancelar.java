/*
 * Decides whether another pending TEF event remains in the CMOS, and if none does, may cancel the
 * sale's previous coupon. Each call probes the event key one past the CMOS event counter. When
 * that key exists, the counter advances and the call returns 1, so repeated calls walk the keys in
 * order. When the probe reports a missing object, the stored CTF parameters and TEF return are
 * cleared and the sale is read from the transaction log under a database transaction. The printer
 * then cancels the previous coupon when the CMOS flag from getRecebimentosTEFFinancimento is set
 * and the coupon is not "não-fiscal". Errors are reported through trataExcecaoMic and mapped to
 * results 0, 1 or 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.venda.TLogVenda;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;

public class MicVerificaTEFaCancelar extends MicroOperacao {

	/**
	 * Key of the operator-display message shown before the previous coupon is cancelled; it is
	 * resolved through MensagensPDV.getDescricao.
	 */
	private static final String MSG_AGUARDE = "ENOP19";

	public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao){
		ControladorPerifericos control = componente.getPerifericos();
		// Result code; the cast failure sets it to 2 so the next block can see that before the
		// event probe.
		int retorno = 0;
		GerenciadorCMOS cmos = null;
		try{
			cmos = (GerenciadorCMOS)control.getCmos();
		} catch (ClassCastException e){
		    TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",
						new ExcecaoObjetoInvalido(),
						componente.getEstadoMacroOperacao(),
						new String[]{getClass().getName()},
						getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			retorno = 2;
		}
		try{
			// After a failed cast the CTF parameters and TEF return are cleared and 2 is returned
			// without probing any event key.
			if(retorno == 2){
				cmos.setParamsTransCTF(null);
				cmos.setRetornoTEF(null);
				return 2;
			}
			
			try{
				// Only the exception matters here; the returned key is discarded. Example: counter
				// 3 probes key 4, and if key 4 exists control falls through to the increment and
				// returns 1.
				cmos.getChaveEventoTransacao(cmos.getContadorEventoTransacao() + 1);
			}
			catch(ExcecaoNaoLocal e){
				// A missing key ends the walk over pending events; any other wrapped cause is
				// handled after this block.
				if(e.getExcecaoOriginal() instanceof ExcecaoObjetoInexistente){
					cmos.setParamsTransCTF(null);
					cmos.setRetornoTEF(null);
					// This flag is read before the sale lookup; together with the coupon type it
					// decides whether the previous coupon is cancelled.
					boolean isTodosRecebimentosTEFFinanciamento = cmos.getRecebimentosTEFFinancimento();
					boolean isVendaCupomNaoFiscal;
					CADBancoTransacoes cadBanco = null;
					TransacaoVenda trans = null;
					
					try{
						cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
						// The lookup runs inside a begin/commit pair on the transaction database,
						// and both catch blocks roll it back before reporting.
						cadBanco.beginTransaction(6);
						TLogVenda tlog = componente.getConcentradorCadastros().getCadastroTransacoesVenda();
						ChaveTransacao chaveTrans = cmos.getChave();
						// The sale is found by the key kept in the CMOS, not by the event key
						// probed above.
						trans = (TransacaoVenda) tlog.busca(chaveTrans);
						cadBanco.commitTransaction();
					} catch (ExcecaoLocal ex) {
						try {
							// Any failure during rollback is swallowed, so the database error
							// caught above is the one reported.
							cadBanco.rollbackTransaction();
						} catch (Exception exe){}
						TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações",
										ex,
										componente.getEstadoMacroOperacao(),
										new String[]{getClass().getName()},
										getNumeroTransacao(componente),
										componente.getConfiguracao().getNumeroComponente(),
										componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(transacaoErro);
						// The counter restarts at zero, so a later walk begins again from key 1.
						// Result 0 matches the normal finish at the end of this branch.
						cmos.setContadorEventoTransacao(0);
						return 0;
					} catch (ExcecaoNaoLocal ex){
						try {
							cadBanco.rollbackTransaction();
						} catch (Exception exe){}			
						TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações",
										ex.getExcecaoOriginal(),
										componente.getEstadoMacroOperacao(),
										new String[]{getClass().getName()},
										getNumeroTransacao(componente),
										componente.getConfiguracao().getNumeroComponente(),
										componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(transacaoErro);
						cmos.setContadorEventoTransacao(0);
						return 0;
					}
					
					// A null coupon type counts as not "não-fiscal"; only that exact string skips
					// the cancellation.
					isVendaCupomNaoFiscal = (trans.getTipoCupom() != null) 
											  && trans.getTipoCupom().equals("não-fiscal");
					if (isTodosRecebimentosTEFFinanciamento && !isVendaCupomNaoFiscal){
						try{
							control.limpaDisplay("Operador");
							// The operator display is cleared and shows the waiting message before
							// the printer call. A display failure returns 2 before the printer is
							// touched.
							control.imprimeDisplayOperador(MensagensPDV.getDescricao(MSG_AGUARDE), "");
						} catch (ExcecaoNaoLocal ex) {
							TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display",
										ex,
										componente.getEstadoMacroOperacao(),
										new String[]{getClass().getName()},
										getNumeroTransacao(componente),
										componente.getConfiguracao().getNumeroComponente(),
										componente.getConfiguracao().getCodigoLoja());
							componente.trataExcecaoMic(transacaoErro, "ERRO2");
							retorno = 2;
							return retorno;
						}
						try{
							// ExcecaoErroFiscal is handled in its own branch, listed first, so a
							// fiscal error carries its error code into the message and gets the
							// recovery path below.
							control.getGerenciadorImpressora().cancelaCupomVendaAnterior();
						} catch (ExcecaoErroFiscal ex) { 
							TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro Fiscal " + ex.getCodigoErroFiscal(),
										ex,
										componente.getEstadoMacroOperacao(),
										new String[]{getClass().getName()},
										getNumeroTransacao(componente),
										componente.getConfiguracao().getNumeroComponente(),
										componente.getConfiguracao().getCodigoLoja());
							componente.trataExcecaoMic(transacaoErro);
							try{
								// The controller's fiscal-error handling runs with the
								// cancellation message; if it succeeds, the result is 1 and the
								// event counter is left unchanged.
								control.trataErroFiscal(MensagensPDV.getDescricao("ERRO_CANC_CUPOM_VENDA"));
								retorno = 1;
								return retorno;
							}catch (ExcecaoNaoLocal exe) {
								TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico",
										exe,
										componente.getEstadoMacroOperacao(),
										new String[]{getClass().getName()},
										getNumeroTransacao(componente),
										componente.getConfiguracao().getNumeroComponente(),
										componente.getConfiguracao().getCodigoLoja());
								// If the fiscal-error handling itself fails, the error is reported
								// with ERRO10 and the result is 2.
								componente.trataExcecaoMic(transacaoErroUm, "ERRO10");
								retorno = 2;
								return retorno;
							}
						} catch (ExcecaoNaoLocal ex) {
							TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal",
										ex,
										componente.getEstadoMacroOperacao(),
										new String[]{getClass().getName()},
										getNumeroTransacao(componente),
										componente.getConfiguracao().getNumeroComponente(),
										componente.getConfiguracao().getCodigoLoja());
							componente.trataExcecaoMic(transacaoErro, "ERRO4");
							retorno = 2;
							return retorno;
						}
					}
					// This point is reached when the cancellation succeeded or was not needed;
					// resetting the counter ends the walk with result 0.
					cmos.setContadorEventoTransacao(0);
					retorno = 0;
					return retorno;
				}
				retorno = 2; 
				// Any other CMOS error on the probe clears the event key at the current counter,
				// along with the CTF parameters and TEF return, then returns 2.
				cmos.limpaChavaEventoTransacao(cmos.getContadorEventoTransacao());
				cmos.setParamsTransCTF(null);
				cmos.setRetornoTEF(null);
				return retorno;
			}
			// The probed key exists, so the counter advances to it and result 1 reports a pending
			// event.
			cmos.setContadorEventoTransacao(cmos.getContadorEventoTransacao() + 1);
			retorno = 1;
		} catch (ExcecaoNaoLocal e) {
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
						e,
						componente.getEstadoMacroOperacao(),
						new String[]{getClass().getName()},
						getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO3");
			retorno = 2;
			// CMOS failures anywhere in the outer try are reported here with ERRO3, including
			// those from the clean-up calls in the branches above; the method returns 1.
			return 1;
		}
		return retorno;
	}
}
