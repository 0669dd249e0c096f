package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.av.AV;
import com.fensaro.components.cmos.av.GerenciadorCMOSAv;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.planosPagamentos.PlanoAVista;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicRecebimentosPlanos;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.gui.dataInput.CSIMoney;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;

/**
 * MicroOperacao que faz o processamento do Plano de Pagamento A Vista para uma
 * determinada Forma Pagamento. Chama o metodo processaPlano(). O mesmo deve ser
 * iniciado normalmente pela Mic que efetivamente requisitou parcelas, pois sera
 * considerado todo o CMOS da operacao para ser calculado o valor de divida. O
 * valor de retorno para os possiveis resultados sao: <br>
 * 0 = plano a vista processado corretamente <br>
 * 1 = foi encontrado uma excecao local e tratada corretamente
 */
public class MicProcessaPlanoAVista extends MicRecebimentosPlanos {

	
	/**
	 * Código de Erro (CodigoReferenciaPacote associado a um erro ERRO_NAO_LOCAL
	 * (.properties)) que ocorre quando a função não é correta.
	 */
	private String PLANO_NAO_INTERNO = "ENOP51";	
	
	/** constante de erro de acesso a moeda */
	private static final String ERRO_ACESSO_MOEDA = "PDV162";
	/** constante de erro de busca de moeda */
	private static final String MOEDA_NAO_ENCONTRADA = "PDV169";
	/** constante de erro de plano invalido */
	private static final String PLANO_INVALIDO = "PDV172";

	/**
	 * Runs the cash plan against the whole CMOS debt. Returns 0 when a receipt was stored in the
	 * CMOS and 1 on any handled error; every error path reports through trataExcecaoMic before
	 * returning.
	 */
	public final int processa(Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao parametro) {

		GerenciadorCMOSAv cmos = null;
		ParametrosInternacionalizacao inter = null;
		AV av = null;
		inter = componente.getConfiguracao().getParametroInternacionalizacao();
		ControladorPerifericos control = componente.getPerifericos();
		// carrega o gerenciador do CMOS
		try {
			// Both casts share one catch, so a component that is not an AV, or a CMOS of another
			// type, ends with ERRO_DADO_INVALIDO and result 1.
			cmos = (GerenciadorCMOSAv) control.getCmos();
			av = (AV) componente;
		} catch (ClassCastException e) {
			// Nao conseguiu acesso ao CMOS, logo nao pode processar.
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(),
					componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao(componente), componente
							.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			/* Trata a excecao que occoreu */
			componente.trataExcecaoMic(transacaoErro, "ERRO_DADO_INVALIDO");

			return 1;
		}

		// Starts at zero, but every path that reaches the plan call first overwrites it with the
		// value typed by the operator.
		CSIBigDecimal valor = CSIBigDecimal.getZero();
		PlanoAVista pAVista = null;
		// Obtem o plano de pagamento selecionado na operacao
		if (cmos.getPlanoPagamento() instanceof PlanoAVista) {
			pAVista = (PlanoAVista) cmos.getPlanoPagamento();
		} else {
			/* Trata a excecao que occoreu */
			av.trataExcecaoMic("ERRO_PLANO_INVALIDO");
			// Any plan other than PlanoAVista, including a null plan, ends here with no database
			// access.
			return 1;
		}

		try {
			Moeda moeda = null;
			try {
				CADBancoProdutos cad = componente.getConcentradorCadastros().getCadastroBancoProdutos();
				// The currency lookup is wrapped in a products database transaction; it commits as
				// soon as the lookup succeeds, and on failure a rollback is tried.
				cad.beginTransaction(6);
				ChaveString chaveMoeda = (ChaveString) cmos.getMoeda();
				moeda = componente.getConcentradorCadastros().getCadastroMoeda().busca(chaveMoeda);
				cad.commitTransaction();

			} catch (ExcecaoP2k f) {
				// A failed rollback is ignored, so the original database error is still the one
				// reported.
				try {
					CADBancoProdutos cad = componente.getConcentradorCadastros().getCadastroBancoProdutos();
					cad.rollbackTransaction();
				} catch (ExcecaoLocal local) {
				}
				TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos", f, componente.getEstadoMacroOperacao(),
						new String[] { getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente
								.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro);
				return 1;
			}

			// Obtem o valor que sera cobrado em uma parcela, utilizando a moeda
			// Selecionada
			valor = ((CSIMoney) eventoTransicao.getParam()).getValor();
			// The CMOS debt is kept in the default currency; below it is converted to the selected
			// currency and rounded before being compared with the typed value.
			CSIBigDecimal valorMoedaPadrao = cmos.getTotalDivida();
			// Obtem o valor que sera cobrado, com base na moeda Selecionada
			CSIBigDecimal totalDividaMoedaUtilizada = inter.arredonda(moeda.converte(valorMoedaPadrao));
	
			// When the typed value differs from the rounded converted debt, the default-currency
			// amount is derived from the typed value instead. For example, a debt of 100.00 that
			// converts to 25.00, with 20.00 typed, sends the conversion of 20.00 back to the
			// default currency to the plan.
			if (!valor.equals(totalDividaMoedaUtilizada)) {
				// tem de recalcular o total em dinheiro
				valorMoedaPadrao = moeda.converteParaPadrao(valor);
			}

			// Chama o calculo do plano selecionado
			RecebimentoAVista rec = (RecebimentoAVista) pAVista.processaPlano(valorMoedaPadrao, valor,  moeda, cmos.getForma(),
					componente.getDataMovimento(), cmos.getVendedorPedido().getFuncaoExercida(), inter);

			// Verifica se o valor do desconto ja excede o valor total
			// permitindo voltar aos planos pagamentos e consequentemente o
			// usuario (como desejado)
			if (rec.getValorBruto().lesser(rec.getDesconto())) {
				/* Trata a excecao que occoreu */
				av.trataExcecaoMic("ERRO_PLANO_INVALIDO");

				// A discount larger than the gross value rejects the plan and stores no receipt,
				// so the operator can return to plan selection.
				return 1;
			}
			// Grava o resultado no CMOS
			cmos.setRecebimento(rec);

			// The receipt is stored in the CMOS only on this success path.
			return 0;
		} catch (ExcecaoLocal e) {// uma das duas
			// chamada gera excessoes com caracteristica esperada
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido", e, componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente
							.getConfiguracao().getCodigoLoja());
			/* Trata a excecao que occoreu */
			componente.trataExcecaoMic(transacaoErro, "ERRO_DADO_INVALIDO");

			return 1;
		}
	}

}
