/*
 * Cancels the sale coupon in progress on the PDV and clears the sale state kept in the CMOS. When
 * the CMOS marks a coupon as open, processa adds one to the cancelled-coupon count of the
 * operator's VENDA_CUPOM_FISCAL total. It then prints a line with the sale transaction number,
 * operator and authorizer, and asks the fiscal printer to cancel the coupon if the printer's
 * status bits allow it. Whether or not a coupon was open, the operator totals are then written
 * back and the sale-related CMOS fields and on-screen coupon fields are reset. An error in the
 * totals lookup, printing or fiscal step returns 1 before anything is reset, and a clean run
 * returns 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.identificacoes.CodigoInterno;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.AutorizacaoUsuario;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperador;
import com.fensaro.info.transacoes.operacional.TotalOperacao;
import com.fensaro.info.transacoes.operacional.TotalOperador;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

public class MicCancelaCupomAtual extends MicroOperacao {
	
	public final int processa(
		Componente componente,
		EventoTransicaoEstado evento,
		ParametroMacroOperacao macroOperacao) {

		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
		GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();
		// totais is the CMOS's operator totals set. It is changed in place and handed back to the
		// CMOS during the reset.
		ConjuntoTotalOperador totais = cmos.getConjuntoTotalOperador();

		int diferenciador = 0;
		TotalOperador tOperador = null;
		TotalOperacao tOperacao;

		try {

			// The operator total is looked up by the operator's key and the CMOS key
			// differentiator. atualizaElemento writes it back later under the same differentiator.
			diferenciador = cmos.getDiferenciadorChave();
			tOperador = totais.buscaOtimizada(cmos.getOperador().getChave(), diferenciador);

			//Totalizador de cupons cancelados
			tOperacao = tOperador.buscaOtimizadaTotalOperacao("VENDA_CUPOM_FISCAL");
			// The count goes up only when a coupon is open. The change is made on the tOperador
			// object and is saved by atualizaElemento further down, which any error return before
			// that point skips.
			if (cmos.getCupomAberto()) {
				tOperacao.setNumeroCuponsCancelados(tOperacao.getNumeroCuponsCancelados() + 1);
			}

		} catch (ExcecaoLocal e) {
			TransacaoErroDadoInvalido transacaoErro =
				TransacaoErroDadoInvalido.getTransacao(
					"Dado inválido",
					e,
					componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName()},
					getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");

			// Returns 1 without printing, cancelling or resetting anything in the CMOS.
			return 1;
		}

		/*
		 * Com cupom aberto, imprime a linha de NSU/operador/autorizador e
		 * cancela o cupom de venda na impressora fiscal
		 */

		if (cmos.getCupomAberto()) {
			
			//Imprime NSU, Operador e Autorizador
			try{
				int numTrans = cmos.getNumeroTransVenda();
				String sNumTrans = inter.numeroToString(Integer.toString(numTrans), "ZZZZZZ");
				
				String operador = cmos.getOperador().getCodigo();

				//Recuperando o autorizador
				AutorizacaoUsuario autorizacao = null;
				CodigoInterno codigo = null;
				String autorizador = null;

				// When the macro state requires authorization, the authorizer comes from the
				// current authorization; otherwise it comes from the authorization taken when the
				// operator signed in. A missing authorization or authorizer leaves it null.
				if(componente.getEstadoMacroOperacao() != null &&
					componente.getEstadoMacroOperacao().isPrecisaAutorizar()) {
						
					autorizacao = cmos.getAutorizacaoUsuario();
					if(autorizacao != null) {
						codigo = autorizacao.getAutorizador();
						if(codigo != null) {
							autorizador = codigo.getChaveString();
						}
					}
				}
				else {
					autorizacao = cmos.getAutorizacaoUsuarioEntradaOperador();
					if(autorizacao != null) {
						codigo = autorizacao.getAutorizador();
						if(codigo != null) {
							autorizador = codigo.getChaveString();
						}
					}
				}
				
				//Gera a linha a ser impressa
				if (sNumTrans != null && operador != null && autorizador != null) {
					String[] valores = { sNumTrans, operador, autorizador };
					// Three leading spaces are added in front of the formatted text, whose spacing
					// is worked out from the printer's maximum line length.
					String linha =
						"   " + formataLinha_NSU_OPER_AUT(imp.getTamanhoMaximoLinhaTexto(), valores);
					imp.imprimeTexto(linha);
				}
				
			} catch(ExcecaoLocal e){
				TransacaoErroPerifericos transacaoErro =
					TransacaoErroPerifericos.getTransacao(
						"Erro ocorrido na Impressora Fiscal",
						e,
						componente.getEstadoMacroOperacao(),
						new String[] { getClass().getName()},
						componente.getNumeroTransacao(),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro, "ERRO4");
				// A print failure, local or not, is reported under ERRO4 and returns 1 before the
				// printer is asked to cancel.
				return 1;
			} catch(ExcecaoNaoLocal e){
				TransacaoErroPerifericos transacaoErro =
					TransacaoErroPerifericos.getTransacao(
						"Erro ocorrido na Impressora Fiscal",
						e,
						componente.getEstadoMacroOperacao(),
						new String[] { getClass().getName()},
						componente.getNumeroTransacao(),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro, "ERRO4");
				return 1;
			}

			try {
				control.limpaDisplay("Operador");
				control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"), "");
				
				// The fiscal state is a bit mask. Cancellation is requested only when the 4L flag
				// and at least one of the four higher flags below are set. Otherwise nothing is
				// sent to the printer, but processing still goes on to the reset.
				long estadoAtual = control.getGerenciadorImpressora().getEstadoFiscal();
				// cupom fiscal aberto e em alguma etapa que permite o cancelamento
				if ((estadoAtual & 4L) != 0L) {
					if ((estadoAtual & 0x20000L) != 0L
						|| (estadoAtual & 0x40000L) != 0L
						|| (estadoAtual & 0x80000L) != 0L
						|| (estadoAtual & 0x100000L) != 0L) {
						control.getGerenciadorImpressora().cancelaCupomVenda();
					}
				}
				
			} catch (ExcecaoErroFiscal e) {
				TransacaoErroPerifericos transacaoErro =
					TransacaoErroPerifericos.getTransacao(
						"Erro Fiscal " + e.getCodigoErroFiscal(),
						e,
						componente.getEstadoMacroOperacao(),
						new String[] { getClass().getName()},
						getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro);

				try {
					// After the fiscal error is logged, its message is passed to trataErroFiscal.
					// If that also fails, the failure is reported under ERRO10, and in both cases
					// the method returns 1.
					control.trataErroFiscal(MensagensPDV.getDescricao("ERRO_CANC_CUPOM_VENDA_ATUAL"));
				} catch (ExcecaoNaoLocal ex) {
					TransacaoErroPerifericos transacaoErroUm =
						TransacaoErroPerifericos.getTransacao(
							"Erro ocorrido em algum periferico",
							e,
							componente.getEstadoMacroOperacao(),
							new String[] { getClass().getName()},
							getNumeroTransacao(componente),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErroUm, "ERRO10");
				}

				return 1;

			} catch (ExcecaoNaoLocal e) {
				TransacaoErroPerifericos transacaoErroUm =
					TransacaoErroPerifericos.getTransacao(
						"Erro ocorrido em algum periferico",
						e,
						componente.getEstadoMacroOperacao(),
						new String[] { getClass().getName()},
						getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErroUm, "ERRO10");

				return 1;
			}

		}

		try {
			// Writes the updated operator total back. An ExcecaoLocal here is swallowed so that
			// the reset still runs.
			totais.atualizaElemento(tOperador, diferenciador);
		} catch (ExcecaoLocal e) {
		}

		try {
			// Resets the sale-scoped CMOS fields: amounts go to zero, customer, insurance,
			// warranty, card, campaign and delivery data go to null or false, and the coupon is
			// marked closed. The first call that throws ExcecaoNaoLocal leaves all the fields
			// after it unchanged.
			cmos.setInformacoesProduto(null);
			cmos.setNotaFiscalEletronica(null);
			cmos.setEhResgateVendaCelular(false);
			cmos.setEmCancPedido(false);
			cmos.setEhDevolucaoVendaCelular(false);
			cmos.setObjetoNsuDataAutorizadorExterno(null);
			cmos.setAcaoPedido(null);
			cmos.setCupomAberto(false);
			cmos.setCpfCgc(null);
			cmos.setTrocoNaoDevolvido(CSIBigDecimal.ZERO);
			// Stores the totals set read at the start, now holding the cancelled count, back in
			// the CMOS.
			cmos.setConjuntoTotalOperador(totais);
			cmos.setConjuntoInformacoesPisCofins(null);
			cmos.setValorTotal(CSIBigDecimal.ZERO);
			
			cmos.setNumeroPedidoOff(null);
			cmos.setTotalDivida(CSIBigDecimal.ZERO);
			
			// The event list is emptied and its counter set to 0 together, so the two stay in
			// step.
			cmos.limpaEventoTransacao();
			cmos.setContadorEventoTransacao(0);
			
			cmos.setTotalNaoFiscal(CSIBigDecimal.ZERO);
			
			cmos.setTrocoRecebimento(CSIBigDecimal.ZERO);
			
			cmos.setIdFuncionario(null);
			
			cmos.setDadosSeguro(null);
			cmos.setDtVenctoBand(null);
			cmos.setCodCartaoBand(null);
			cmos.setTrilha1CartaoBand(null);
			cmos.setTrilha2CartaoBand(null);
			cmos.setFlagBandeirado(false);
			
			cmos.setHashContratosDadosSeguro(null);
			cmos.setEmCompraProtegida(false);
			cmos.setValorGarantiaComplementar(CSIBigDecimal.getZero());
			cmos.setValorAssistenciaComputador(CSIBigDecimal.getZero());
			cmos.setValorInstalaBem(CSIBigDecimal.getZero());
			cmos.setValorSeguroRouboPortateis(CSIBigDecimal.getZero());
						
			cmos.excluiLinhaGarantiasComplementares();
			cmos.excluiDadosGarantiaComplementar(null);
			
			cmos.setInformacaoEntrega(null);
			
			cmos.setOperacaoOff(false);
			
			cmos.setMapChaveOperCartaoPropOff(null);;
			
			cmos.setDadosClienteCrediario(null);
			cmos.setDadosClienteProdutoFinanceiro(null);
			cmos.setNumeroVoucher(null);
			cmos.setDadosClienteCrediarioRecebimento(null);
			cmos.setVendeuGarantiaUltimoProdutoRegist(false);
			cmos.setQtdProdutoFinanceiroUltimoProdutoRegist(0);
			cmos.setImprimiuInformacoesEntregaDomicilio(false);
			cmos.setQuantidadeRecCartaoProprio(0);
			
	        cmos.setIdentificacaoCliente(null);
			
			cmos.setUtilizouDescontoCupomCampanha(false);
			cmos.setCampanhasUtilizadas(null);;
			cmos.setMapaCampanhasOnda5(null);			
			cmos.setCuponsCampanhas(null);
					
			cmos.setCartoesEmUtilizacao(null);
			
			// Clears the on-screen coupon fields. Errors there are only logged, so they cannot
			// stop the reset.
			limpaCamposDicionarioEspelhoCupomTela((PDV) componente);
			
			cmos.setTextoImpressao(null);
		} catch (ExcecaoNaoLocal e) {
			TransacaoErroPerifericos transacaoErro =
				TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido na CMOS",
					e,
					componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName()},
					getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO3");

			// A CMOS failure is reported under ERRO3 and returns 1, with the reset only partly
			// done.
			return 1;
		}

		return 0;
	}

	/*************************************************************************
	 *											*
	 *	Formata uma String a partir do vetor de Strings passado de forma	*
	 *	que o espacamento entre os Strings ocupe todo o tamanho da linha	*
	 *											*
	 *	@param tamanhoLinha = Tamanho maximo da linha				*
	 *	@param valores = Strings a serem formatados				*
	 *	@return String formatado						*
	 *											*
	 *************************************************************************/

	private final String formataLinha_NSU_OPER_AUT(int tamanhoLinha, String[] valores) {

		// Returns an empty string unless exactly three values are given, and each element must be
		// non-null. The caller only ever passes three non-null strings.
		StringBuffer retorno = new StringBuffer("");
		if (valores != null && valores.length == 3) {
			// Free space is the line length minus the three values, the three labels and the
			// single space after each label. For example, a length of 48, values of 6, 2 and 2
			// characters and labels of 4, 5 and 4 characters give 48 - 26 = 22.
			int espacosVazios =
				tamanhoLinha
					- (valores[0].length()
						+ valores[1].length()
						+ valores[2].length()
						+ MensagensPDV.getDescricao("LB_NSU").length()
						+ MensagensPDV.getDescricao("LB_OPER").length()
						+ MensagensPDV.getDescricao("LB_AUT").length()
						+ 3);
			StringBuffer separador = new StringBuffer();
			// Each separator gets a third of the free space, rounded down, so 22 gives 7 spaces.
			// Zero or negative free space gives no spaces, and the parts then run together.
			for (int i = 0; i < (espacosVazios / 3); i++) {
				separador.append(' ');
			}
			String separadorString = separador.toString();
			
			// An empty value is left out together with its label. The separator is still placed
			// before any later part, so an empty NSU makes the line start with spaces.
			if (valores[0].length() > 0) {
				retorno.append(MensagensPDV.getDescricao("LB_NSU"));
				retorno.append(' ');
				retorno.append(valores[0]);
			}
			
			if (valores[1].length() > 0) {
				retorno.append(separadorString);
				retorno.append(MensagensPDV.getDescricao("LB_OPER"));
				retorno.append(' ');
				retorno.append(valores[1]);
			}
			
			if (valores[2].length() > 0) {
				retorno.append(separadorString);
				retorno.append(MensagensPDV.getDescricao("LB_AUT"));
				retorno.append(' ');
				retorno.append(valores[2]);
			}
		}
		return retorno.toString();
	}
	

	/**
	 * Empties the sixteen LINHA_n fields and the four VAL_RECn fields of the PDV dictionary and
	 * hides the VAL_REC fields. Each field is handled in its own try, so a missing field or one
	 * that is not a CampoCompleto is logged and the rest are still cleared.
	 */
	private void limpaCamposDicionarioEspelhoCupomTela(PDV pdv) {
		/* limpa campos do display pdv */
		for (int i=1; i<=16; i++) {
			try {
				((CampoCompleto) pdv.getDicionario().getConjuntoCampos().getCampo("LINHA_" + i)).setValorAtual("");
			} catch(Exception e) {
				CSIDebug.println(e);
			}
		}
		
		for (int i=1; i<=4; i++) {
			try {
				((CampoCompleto) pdv.getDicionario().getConjuntoCampos().getCampo("VAL_REC" + i)).setValorAtual("");
				((CampoCompleto) pdv.getDicionario().getConjuntoCampos().getCampo("VAL_REC" + i)).setVisivel(false);
			} catch(Exception e) {
				CSIDebug.println(e);
			}
		}
		
	}
	
}
