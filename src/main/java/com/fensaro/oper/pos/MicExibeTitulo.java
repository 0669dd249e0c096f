/*
 * Shows a client's titles on a PDV after deducting the haver and interest credits, displaying the
 * first page of a paged list and then a subtotal screen. It fills the inherited cmos, totalTitulos
 * and subTotalTitulos fields and calls the inherited abateCreditos, exibeTela and
 * exibeTelaSubtotal. It expects the CMOS to hold the title list and the client title query
 * parameters.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.ParamsTransConsultaCliente;
import com.fensaro.info.paramsCTF.ParamsTransConsultaTitulosCliente;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

/**
 * Esta classe estende a classe MicExibeTitulos para exibir, num PDV,
 * a primeira pagina dos titulos do cliente CTF e o subtotal.
 */
public class MicExibeTitulo extends MicExibeTitulos {

	/**
	 * Exibe a primeira página dos títulos, já abatidos os créditos,
	 * e o subtotal.
	 */
	public int processa(Componente componente,
			EventoTransicaoEstado evento,
			ParametroMacroOperacao param) {
		CSIDebug.println("MicExibeTitulos::processa - INICIO");

		PDV pdv = null;
		ControladorPerifericos control = componente.getPerifericos();
		// A component that is not a PDV fails the cast, is reported as ERRO18 and ends with 2. The
		// inherited cmos field is set here for the display methods that follow.
		try {
			pdv = (PDV) componente;
			control = componente.getPerifericos();
			cmos = (GerenciadorCMOS) control.getCmos();

		} catch (ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
					.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(),
							componente.getEstadoMacroOperacao(),
							new String[] { getClass().getName() },
							getNumeroTransacao(componente),
							componente.getConfiguracao()
									.getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}

		ConjuntoInformacoesPagamento titulos = cmos
				.getInformacoesPagamento();
		// The CMOS query parameters are cast to the title query type for the display, and to
		// ParamsTransConsultaCliente to read the two credit amounts.
		ParamsTransConsultaTitulosCliente consulta = (ParamsTransConsultaTitulosCliente) cmos
				.getParamsTransCTF();
		CSIBigDecimal credHaver = ((ParamsTransConsultaCliente) consulta)
				.getCreditosHaver();
		CSIBigDecimal credJuros = ((ParamsTransConsultaCliente) consulta)
				.getCreditosJuros();

		// With a null or empty title list nothing is shown, and the result is 1.
		if(titulos != null && titulos.tamanho() > 0){
			// Both fields start from the total that remains after the credits are deducted.
			subTotalTitulos = totalTitulos = abateCreditos(titulos, credHaver, credJuros);
			int quantTitulos = titulos.tamanho();
			// 7 titulos por tela
			int ultimaPag = ((quantTitulos -1) / 7) + 1;
			int numPag = 1;
			try {
				this.exibeTela(pdv,titulos,consulta,numPag,ultimaPag);
				// Both fields hold the same value at this point, so the first argument is zero on
				// this first display.
				this.exibeTelaSubtotal(pdv, totalTitulos.subtract(subTotalTitulos), subTotalTitulos);
			} catch (ExcecaoCampoNaoEncontrado e) {
				TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
				.getTransacao("Campo do dicionário não encontrado",
							  e,
							  componente.getEstadoMacroOperacao(),
							  new String[] { getClass().getName() },
							  componente.getNumeroTransacao(),
							  componente.getConfiguracao()
									.getNumeroComponente(),
							  componente.getConfiguracao()
									.getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO18");
				
			} catch (ExcecaoLocal e) {
				TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
				.getTransacao("Dado inválido",
							  e,
							  componente.getEstadoMacroOperacao(),
							  new String[] { getClass().getName() },
							  componente.getNumeroTransacao(),
							  componente.getConfiguracao()
									.getNumeroComponente(),
							  componente.getConfiguracao()
									.getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO18");
			} catch (ExcecaoNaoLocal e) {
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
						.getTransacao("Erro ocorrido na CMOS", e, componente
								.getEstadoMacroOperacao(),
								new String[] { getClass().getName() },
								componente.getNumeroTransacao(),
								componente
										.getConfiguracao()
										.getNumeroComponente(),
								componente.getConfiguracao()
										.getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO3");
				return 0;
			}
			return 0;
		}	
		return 1;
	}
}
