/*
 * Builds the receipt flow for the current sale from the payment plan and receipt form held in
 * CMOS. It looks up the macro operation of each one, by component type, in the event register
 * inside a single database transaction, then chains the existing CMOS flow, the plan flow, the
 * form flow and the macro parameter's end flow in that order and writes the result back to CMOS.
 * It returns 0 on success and 1 after reporting a cast, database or CMOS error.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ElementoFluxo;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroProcessosRecebimento;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;

/**
 * <p>Title: CSI -SitefNet </p>
 * <p>Description: Micro-operação definida para configurar o processo de recebimento em função
 * do plano de pagamento e da forma de recebimento.
 * Guarda em CMOS o fluxo de recebimento a ser executado.
 * </p>
 */

public class MicSolicitaRecebimento extends MicroOperacao {

	/**
	 * Message codes fetched when the plan or form macro operation lookup fails.
	 */
	private final static String PLANO_INVALIDO = "ENOP35";
	private final static String FORMA_INVALIDA = "ENOP37";

	/** Executa a Operação de Negócio do Componente.
	 * @param componente componente que está executando a operação
	 * @param evento evento que definiu a mudança de estado para o estado atual
	 * @param macroOperacao macro operação a ser executada
	 * @return 0 Sucesso / 1 Falha
	 */
	public final int processa(Componente componente,EventoTransicaoEstado evento,ParametroMacroOperacao macroOperacao){

		ControladorPerifericos controlador = componente.getPerifericos();
		GerenciadorCMOS cmos = null;
		ConcentradorCadastrosComponente cadastros = componente.getConcentradorCadastros();
		try{
			// A CMOS of another type is reported as an invalid cast with ERRO18 and returns 1.
			cmos = (GerenciadorCMOS) controlador.getCmos();
		}catch(ClassCastException cce){
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[] {getClass().getName()},getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 1;
		}

		PlanoPagamento plano = cmos.getPlanoPagamento();
		FormasRecebimento forma = cmos.getForma();
		// The macro parameter must be a ParametroMacroProcessosRecebimento; any other type throws
		// a ClassCastException that this method does not catch.
		ParametroMacroProcessosRecebimento parametroMac = (ParametroMacroProcessosRecebimento)macroOperacao;

		MacroOperacao macPlano = null;
		MacroOperacao macForma = null;
		try{
			// Both lookups share one transaction opened with 6 and committed after both; an
			// ExcecaoLocal from opening or committing triggers the rollback below.
			cadastros.getCadastroBancoOperacoes().beginTransaction(6);

			try{
				// The plan resolves its macro operation key for this component type, and the event
				// register turns that key into the macro operation.
				macPlano = (MacroOperacao) cadastros.getCadastroEventos().buscaPDV((ChaveString) plano.buscaMacroOperacao(componente.getTipoComponente()));
			}catch (ExcecaoNaoLocal enl ){
				// A failed lookup only fetches the message text, which is not shown; the exception
				// stops here, so the transaction still commits.
				MensagensPDV.getDescricao(PLANO_INVALIDO);
			}catch (ExcecaoLocal el) {
				MensagensPDV.getDescricao(PLANO_INVALIDO);
			}

			try{
				macForma = (MacroOperacao) cadastros.getCadastroEventos().buscaPDV((ChaveString) forma.buscaMacroOperacao(componente.getTipoComponente()));
			}catch (ExcecaoNaoLocal enl){
				MensagensPDV.getDescricao(FORMA_INVALIDA);
			}catch (ExcecaoLocal el){
				MensagensPDV.getDescricao(FORMA_INVALIDA);
			}

			cadastros.getCadastroBancoOperacoes().commitTransaction();

		}catch (ExcecaoLocal el){
			try{
				// A rollback failure is ignored; the original database error is reported with
				// ERRO16 and 1 is returned.
				cadastros.getCadastroBancoOperacoes().rollbackTransaction();
			}catch(ExcecaoLocal el1){}
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de operacoes", el, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()},getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO16");
			return 1;
		}

		// The order of these calls fixes the flow order: existing CMOS flow, then plan, then form,
		// then the end flow from the macro parameter.
		ElementoFluxo el = MacroOperacao.concatenaElementoFluxo(cmos.getElementoFluxo(),macPlano.getFluxo());
		el = MacroOperacao.concatenaElementoFluxo(el,macForma.getFluxo());
		el = MacroOperacao.concatenaElementoFluxo(el,parametroMac.getFluxoFim());

		try{
			// A CMOS write failure is reported as a peripheral error with ERRO3 and returns 1.
			cmos.setElementoFluxo(el);
		}catch(ExcecaoNaoLocal enl){
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",enl, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO3");
			return 1;
		}

		return 0;
	}
}
