/*
 * Checks a generic payment form's restrictive list for the customer of the receipt in progress,
 * and turns the answer into a return code for the calling macro-operation. processa reads the
 * current receipt from the CMOS and loads its FormaGenerica from the product registry inside a
 * transaction. It then opens the restriction registry and the credit-information bank named by
 * that form, and lets the form run the query with the CMOS value. The result status is stored in
 * the CMOS as the event to fire; a positive answer returns 0, and a negative one shows a message,
 * waits for ENTRA and returns 1. Every failure is passed to trataExcecaoMic with an error code and
 * returns 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.informacoesCredito.CadastroRestricoesGenericos;
import com.fensaro.info.informacoesCredito.RetornoAcatamento;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.recebimentos.FormaGenerica;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.informacoesCredito.CADBancoInformacoesCredito;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;

/***********************************************************************
* Esta microoperacao verifica na lista restritiva se o acatamento ja
* foi feito ou nao. Ja o acatamento em si eh feito atraves do evento
* passado pela transacao (indicado pela macroop)
*/

public class MicConsultaListaRestrAcatamentoGen extends MicroOperacao {
	
	//Mensagem
	private static final String MENSAGEM = "GEN01";

	//Erro
	private static final String ERRO_CONSULTA = "ENOP58";

	/**********************************************************************
	* Se este metodo for chamado, devera ser consultada
	* a lista restritiva para verificar se o acatamento ja foi
	* feito ou nao. Ja o acatamento eh feito atraves do evento
	* que deve ser passado pela transacao (indicado pela macroop)
	*/
	public final int processa(Componente componente, 
							  EventoTransicaoEstado evento, 
							  ParametroMacroOperacao macroOperacao) {

		// Peripherals are kept here for the display and keyboard, which are used only when the
		// answer is negative.
		ControladorPerifericos perifs = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS)(componente.getPerifericos().getCmos());

		// Eh preciso recuperar a FormaRecebimento
		FormaGenerica forma = null;
		// The receipt being built is read at index numRecebimento + 1, one position past the
		// stored count; MicConsultaNumPassagensAcatamentoGen reads the same index.
		int numRecebimento = cmos.getNumRecebimento();
		Recebimento recebimento = cmos.getRecebimento(numRecebimento + 1);
		// The associated form key is cast to ChaveInteira outside any try block, so a key of
		// another type fails here before any error reporting.
		ChaveInteira chave = (ChaveInteira)(recebimento.getFormaRecebimentoAssociada());
		RetornoAcatamento retorno;
		
		try {
			// The form lookup runs inside a products-bank transaction that is committed right
			// after the read.
			componente.getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(6);
			forma = (FormaGenerica)componente.getConcentradorCadastros().getCadastroFormasRecebimento().busca(chave);
			componente.getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();
		}
		catch (ExcecaoLocal excecao) {
			// A failure of the rollback itself is swallowed, so the exception reported below is
			// the one from the lookup.
			try {
				componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
			}
			catch (ExcecaoLocal ex) {
			}

			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
				"Erro no acesso ao banco de produtos", 
				excecao,
				componente.getEstadoMacroOperacao(), 
				new String[] {this.getClass().getName()}, 
				this.getNumeroTransacao(componente), 
				componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja());

			// Lookup failures, local or not, are reported with ERRO12 and end the step with 2.
			componente.trataExcecaoMic(transacaoErro, "ERRO12");
			return 2;
		}
		catch (ExcecaoNaoLocal excecao) {
			try {
				componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
			}
				catch (ExcecaoLocal ex) {
			}

			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
				"Erro no acesso ao banco de produtos", 
				excecao,
				componente.getEstadoMacroOperacao(), 
				new String[] {this.getClass().getName()}, 
				this.getNumeroTransacao(componente), 
				componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja());

			componente.trataExcecaoMic(transacaoErro, "ERRO12");
			return 2;
		}
			
		// The customer id comes from the form, not from the receipt entry.
		int codigoPessoa = forma.getIdentificacaoCliente();
		CadastroRestricoesGenericos listaRestr = null;
		try {
			// Both the restriction registry and the credit bank below are keyed by the same list
			// name and host taken from the form.
			listaRestr = componente.getConcentradorCadastros().getCadastroRestricoesGenericos(new ChaveString(forma.getNomeListaRestritiva()), forma.getHostListaRestritiva());
		} catch (ExcecaoCADFatal excecao) {
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
				"Erro no acesso ao banco de produtos", 
				excecao,
				componente.getEstadoMacroOperacao(), 
				new String[] {this.getClass().getName()}, 
				this.getNumeroTransacao(componente), 
				componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja());

			// No transaction is open at this point, so unlike the form lookup there is nothing to
			// roll back.
			componente.trataExcecaoMic(transacaoErro, "ERRO12");
			return 2;
		}
		try {
			//Consulta a lista restritiva
			CADBancoInformacoesCredito bancoInformacoesCredito = componente.getConcentradorCadastros().getCadastroBancoInformacoesCredito(new ChaveString(forma.getNomeListaRestritiva()), forma.getHostListaRestritiva());
			// The form runs the query itself; this class supplies only the registries, the
			// customer id and the CMOS value.
			retorno = forma.consultaListaRestritiva(bancoInformacoesCredito, listaRestr, componente.getConcentradorCadastros().getCadastroEventos(), componente.getConcentradorCadastros().getCadastroBancoOperacoes(), codigoPessoa, cmos.getValor());
		}
		catch (ExcecaoLocal excecao) {
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
				"Erro no acesso ao banco de dados", 
				excecao,
				componente.getEstadoMacroOperacao(), 
				new String[] {this.getClass().getName()}, 
				this.getNumeroTransacao(componente), 
				componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja());

			// Query failures use ERRO20, which is distinct from the ERRO12 used for registry
			// access.
			componente.trataExcecaoMic(transacaoErro, "ERRO20");
			return 2;
		}
		catch (ExcecaoNaoLocal excecao) {
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
				"Erro no acesso ao banco de dados", 
				excecao,
				componente.getEstadoMacroOperacao(), 
				new String[] {this.getClass().getName()}, 
				this.getNumeroTransacao(componente), 
				componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja());

			componente.trataExcecaoMic(transacaoErro, "ERRO20");
			return 2;
		}
		// The status is written to the CMOS before the answer is checked, so it is set for both
		// the positive and the negative outcome.
		try {
			// Associa na CMOS o evento que deve ser disparado
			((GerenciadorCMOS)(componente.getPerifericos().getCmos())).setEventoStatus(retorno.getStatus());
		} catch (ExcecaoNaoLocal excecao) {
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
				"Erro ocorrido na CMOS", 
				excecao,
				componente.getEstadoMacroOperacao(), 
				new String[] {this.getClass().getName()}, 
				this.getNumeroTransacao(componente), 
				componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja());

			// A CMOS write failure is reported as a peripheral error with ERRO3.
			componente.trataExcecaoMic(transacaoErro, "ERRO3");
			return 2;
		}

		//Pega a resposta da interface
		if (retorno.getResposta()) {
			//Deu certo
			return 0;
		} else {
			// A pessoa nao foi acatada
			try {
				// The operator display is cleared before the MENSAGEM text is shown with ENTRA
				// offered as the key.
				perifs.limpaDisplay("Operador");
				perifs.imprimeDisplayOperador(com.fensaro.info.constantes.MensagensPDV.getDescricao(MENSAGEM), "", 
											  new String[] { "ENTRA" });
				// One input is read through leDados before 1 is returned, so the operator has to
				// acknowledge the refusal.
				perifs.leDados(new long[] { 1L });
				return 1;
			}
			catch (ExcecaoNaoLocal excecao) {

				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido no Display ou Teclado", 
					excecao,
					componente.getEstadoMacroOperacao(), 
					new String[] {this.getClass().getName()}, 
					this.getNumeroTransacao(componente), 
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());

				// Display or keyboard failures use ERRO9 and return 2 instead of 1.
				componente.trataExcecaoMic(transacaoErro, "ERRO9");
				return 2;
			}
		}
	}
}
