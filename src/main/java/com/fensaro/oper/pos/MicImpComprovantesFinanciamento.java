/*
 * Prints the store and customer copies of the voucher for a financing payment taken through TEF at
 * the point of sale. processa checks that the component is a PDV and that the printer accepts the
 * non-fiscal accumulator for these vouchers. It then loads the receipt at the CMOS print counter
 * and resolves that receipt's payment plan and payment form. For each layout set on that form,
 * preencheLayout fills the PDV dictionary in a fixed order (general, customer, financing, title
 * and address fields), and imprimeLayout prints it right after, so each copy is filled just before
 * it prints. processa returns 0 after printing, 1 when the receipt leads to no voucher or a form
 * entry is missing, and 2 on the other failures it handles itself.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.clientes.ClienteTransacao;
import com.fensaro.info.constantes.AcumuladoresNaoFiscais;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.layoutsImpressao.ConjuntoComponentesLayout;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.ParamsTitulo;
import com.fensaro.info.paramsCTF.ParamsTransFinanciamento;
import com.fensaro.info.paramsCTF.RespostaCTF;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.planosPagamentos.ConjuntoParcela;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.planosPagamentos.PlanosAPrazo;
import com.fensaro.info.recebimentos.FormaTEFFinanciamento;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.recebimentos.RecebimentoTEFFinanciamento;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Endereco;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.services.dictionaries.Campo;
import com.fensaro.services.dictionaries.CampoArray;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.CampoComposto;
import com.fensaro.services.dictionaries.CampoUnitario;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.dictionaries.ConjuntoCampoUnitario;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Enumeration;

public class MicImpComprovantesFinanciamento extends MicImpComprovantes {
	// **********************************************************************************************
	// Constantes
	// **********************************************************************************************

	private static final String VR_COMPRA = "VR_COMPRA";

	/**
	 * Dictionary field for the down payment; atualizaCamposFinanciamento fills it only when the
	 * layout lists it.
	 */
	private static final String VR_ENTRADA = "VR_ENTRADA";

	private static final String VR_SALDO = "VR_SALDO";

	/**
	 * Dictionary field for the financing charges, filled from the financing parameters.
	 */
	private static final String VR_ENCARGO = "VR_ENCARGO";

	private static final String VR_DESCONTO = "VR_DESCONTO";

	private static final String VR_DEBITO = "VR_DEBITO";

	/**
	 * Field that shows the customer: the order customer's code and name, or else the CPF/CGC, cut
	 * to 29 characters.
	 */
	private static final String NUM_CPFCGC = "NUM_CPFCGC";

	/**
	 * Used as the value of absent fields and as the fill character when amounts are padded to 15
	 * characters.
	 */
	private static final String ESPACO = " ";

	// ***** IdAnf
	private static final String COMPROVANTE = "ANF03";

	// ***** Exception
	private static final String ANF_NAO_INCLUIDO = "PDV267";

	// ***** Campos
	private static final String CGC_LOJA = "CGC_LOJA";

	private static final String GENERICO_1 = "GENERICO_1";

	private static final String GENERICO_2 = "GENERICO_2";

	private static final String INSCR_EST = "INSCR_EST";

	private static final String LOJA = "LOJA";

	/**
	 * Array field that receives one composite entry per financing title, ordered by due date.
	 */
	private static final String VET_GEN_PAGINAVEL = "VET_GEN_PAGINAVEL";

	private static final String NOME_DO_CLIENTE = "NOME_DO_CLIENTE";

	private static final String VAL_TOTAL = "VAL_TOTAL";

	private static final String APROV = "APROV";

	private static final String CR_HAVER = "CR_HAVER";

	private static final String CR_JUROS = "CR_JUROS";

	private static final String EST_OPERACAO = "EST_OPERACAO";

	private static final String ESTAB = "NUM_ESTAB";

	private static final String GENERICO_3 = "GENERICO_3";

	private static final String NOME_CLIENTE = "NOME_CLIENTE";

	private static final String NSU = "NSU";

	private static final String NSU_CTF = "VR_NSU_CTF";

	private static final String TITULO = "NUM_DOCUMENTO";

	private static final String TOT_MERCADORIA = "TOT_MERCADORIA";

	private static final String VAL_OPERACAO = "VAL_OPERACAO";

	/**
	 * Field for the financed amount, the total value minus the down payment.
	 */
	private static final String VAL_RESGATE = "VR_RESGATE";

	private static final String VIA_CLIENTE_OU_LOJA = "VIA_CLIENTE_OU_LOJA";

	private static final String VR_PAGO = "VR_PAGO";

	private static final String MENSAGEM_GEN = "MENSAGEM_GEN";

	private static final String MENSAGEM = "MENSAGEM";

	private static final String RAZAO_SOCIAL_CLIENTE = "RAZAO_SOCIAL_CLIENTE";

	private static final String ENDERECO_CLIENTE = "ENDERECO_CLIENTE";

	private static final String NUMERO_PEDIDO = "NUMERO_PEDIDO";

	private static final String PARTE_ENDERECO_CLIENTE = "PARTE_ENDERECO_CLIENTE";

	/**
	 * Composite name of each 37-character address line built by atualizaEndereco;
	 * PARTE_ENDERECO_CLIENTE is the single unit field inside it.
	 */
	private static final String PARTES_ENDERECO_CLIENTE = "PARTES_ENDERECO_CLIENTE";

	/**
	 * Printed in place of a value that is blank after trimming, so the field never comes out
	 * empty.
	 */
	private static final String UNDERSCORE = "_";

	private static final String VENDEDOR_PEDIDO = "VENDEDOR_PEDIDO";

	/**
	 * Prints the store copy first and the customer copy second, and decrements the CMOS voucher
	 * counter only after every configured copy printed. If filling or printing a copy returns
	 * nonzero, that code is returned at once and the counter is left unchanged.
	 */
	public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
		String comprovantes;
		GerenciadorImpressoraPDV imp;
		ControladorPerifericos control;
		int recebimentoAtual;
		boolean ultimo;
		boolean ultimoCliente;
		boolean tenhoComprovante;
		PlanoPagamento plano;
		FormasRecebimento forma;
		Layout layoutCl;
		Layout layoutLj;
		GerenciadorCMOS cmos;
		Dicionario dic;
		ConjuntoParcela parcelas;
		PDV pdv = null;

		CSIDebug.println("***** MicImpComprovantesFinanciamento :: processa -> INICIO");

		// Only a PDV supplies the dictionary and CMOS this routine needs; any other component is
		// reported as an invalid cast and the step ends with 2.
		if (componente instanceof PDV) {
			pdv = (PDV) componente;
		} else {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, componente.getNumeroTransacao(), componente.getConfiguracao()
					.getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}

		cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
		recebimentoAtual = cmos.getNumRecebimento();
		parcelas = cmos.getConjuntoParcela();

		tenhoComprovante = false;
		plano = null;
		forma = null;
		layoutCl = null;
		layoutLj = null;

		control = componente.getPerifericos();
		imp = control.getGerenciadorImpressora();
		// Description of the non-fiscal accumulator for financing vouchers, looked up by its fixed
		// id; it must be among those the printer reports as valid.
		comprovantes = AcumuladoresNaoFiscais.getDescricao(COMPROVANTE);

		// Dicionario do componente PDV
		dic = pdv.getDicionario();
		// Accumulators the printer currently accepts, as kept in CMOS.
		String anfs[] = cmos.getAcumuladoresValidos();

		// Without that accumulator nothing can be printed. The error is reported and the operator
		// must acknowledge the message on the display before the step returns 2. A display or
		// keyboard failure during that wait is reported too, but the result is still 2.
		if (!validaANF(comprovantes, anfs)) {

			TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao("ANF nao incluido na impressora", new ExcecaoDadoInvalido(), componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, componente.getNumeroTransacao(), componente.getConfiguracao()
					.getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro);

			try {
				control.esperaVolta(MensagensPDV.getDescricao(ANF_NAO_INCLUIDO), "", "");
			} catch (ExcecaoNaoLocal e) {
				TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErroUm, "ERRO9");
			}

			return 2;
		}

		// The receipt to print is the one at the CMOS print counter, which replaces the value read
		// from getNumRecebimento above.
		recebimentoAtual = cmos.getContadorImpressaoRecebimentos();

		Recebimento rec = cmos.getRecebimento(recebimentoAtual);
		// Only instalment receipts produce vouchers, and only when their plan is a PlanosAPrazo
		// that offers a TEF financing form. Every other combination falls through to the final
		// return of 1.
		if (rec instanceof RecebimentoAPrazo) {
			// Verifica o plano de pagamento e a forma de recebimento.
			plano = getPlano(componente, rec);
			forma = getForma(componente, rec);

			if (plano == null || forma == null) {
				return 1;
			}

			if (plano instanceof PlanosAPrazo) {
				if (plano.existeFormaRecebimento(forma.getCodigo())) {
					if (forma instanceof FormaTEFFinanciamento) {
						try {
							// Both layouts come from the plan's own entry for this form; either
							// may be null, and a null layout means that copy is not printed.
							layoutCl = ((PlanosAPrazo) plano).getFormasDeRecebimento().busca(forma.getChave()).getLayoutCliente();
							layoutLj = ((PlanosAPrazo) plano).getFormasDeRecebimento().busca(forma.getChave()).getLayoutLoja();
						} catch (ExcecaoObjetoInexistente e) {
							TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Objeto inexistente", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, componente.getNumeroTransacao(), componente.getConfiguracao()
									.getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
							componente.trataExcecaoMic(transacaoErro, "ERRO18");
							return 1;
						}

						// ehUltimo reads from CMOS whether this is the last receipt to print. The
						// customer copy always carries that value; the store copy carries it only
						// when no customer copy follows. With both layouts and ehUltimo true, the
						// store copy prints with false and the customer copy with true.
						boolean ultimo1 = ehUltimo(cmos);
						ultimo = ultimo1;
						ultimoCliente = ultimo;

						// When the form has neither layout, nothing is printed, the counter is
						// left as it is and the step returns 1.
						if (layoutLj != null || layoutCl != null) {

							if (layoutLj != null) {
								if (layoutCl != null) {
									// há layout para o cliente, não imprime por
									// último a via da loja
									ultimo = false;
								}

								ConjuntoComponentesLayout comps = layoutLj.getComponentes();
								// The dictionary is shared by both copies, so it is refilled,
								// flagged as the store copy, right before that copy is printed.
								int result = preencheLayout(componente, imp, plano, forma, comps, dic, rec, parcelas, true, cmos);

								if (result != 0) {
									return result;
								}

								CSIDebug.println("MicImpFinanciamento :: imprimindo loja, ultimo " + ultimo);

								result = imprimeLayout(componente, cmos, imp, layoutLj, rec, dic, forma.getIdForma(), comprovantes, true, ultimo);

								if (result != 0) {
									return result;
								}

							}

							if (layoutCl != null) {

								ConjuntoComponentesLayout comps = layoutCl.getComponentes();

								// Refilled with viaDaLoja false so the customer copy does not
								// print values left from the store copy.
								int result = preencheLayout(componente, imp, plano, forma, comps, dic, rec, parcelas, false, cmos);

								if (result != 0) {
									return result;
								}

								CSIDebug.println("MicImpFinanciamento :: imprimindo cliente, ultimo " + ultimoCliente);

								result = imprimeLayout(componente, cmos, imp, layoutCl, rec, dic, forma.getIdForma(), comprovantes, true, ultimoCliente);

								if (result != 0) {
									return result;
								}

							}

							// Decrementa o contador de comprovante.
							try {
								// Reached only after every configured copy printed with result 0.
								// A CMOS write failure is reported and turns the whole step into
								// 2, although the vouchers were already printed.
								cmos.setContadorComprovantesRecebimentos(cmos.getContadorComprovantesRecebimentos() - 1);
								return 0;

							} catch (ExcecaoNaoLocal enl) {
								TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", enl, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
										componente.getConfiguracao().getCodigoLoja());
								componente.trataExcecaoMic(transacaoErro, "ERRO3");
								return 2;
							}
						}
					}
				}
			}

		}

		// Reached when the receipt is not an instalment one, or when the plan and form do not
		// match a TEF financing setup.
		return 1;
	}

	/**
	 * Orders ParamsTitulo entries by due date, ignoring the time of day, latest first. If title A
	 * is due later than title B, compare(A, B) returns -1, so A sorts ahead. Titles on the same
	 * day compare equal and keep their relative order, since Arrays.sort is stable for objects.
	 */
	private class Comparador2 implements Comparator {

		public int compare(Object dados1, Object dados2) {
			Data v1 = ((ParamsTitulo) dados1).getData();
			Data v2 = ((ParamsTitulo) dados2).getData();

			if (v2.antesSemHora(v1)) {
				return -1;
			} else if (v2.depoisSemHora(v1)) {
				return 1;
			} else
				return 0;

		}

		public boolean equals(ParamsTitulo dados2) {
			return super.equals(dados2);
		}

	}

	/**
	 * Preenche o vetor paginavel com os titulos do financiamento, ordenados
	 * pela data.
	 *
	 * @throws ExcecaoCampoNaoEncontrado
	 */
	public final void atualizaCamposParcelasFinanciamento(ConjuntoComponentesLayout comps, Dicionario dic, Recebimento rec, ConjuntoParcela parcelas, ParametrosInternacionalizacao paramInternacional) throws ExcecaoCampoNaoEncontrado {
		CSIDebug.println("***** MicImpComprovantesFinanciamento :: atualizaCamposParcelas -> INICIO");

		// Does nothing unless the layout lists the paged array field. When no TEF receipt is
		// found, the array keeps whatever it held before.
		if (comps != null && comps.consulta(new ChaveString(VET_GEN_PAGINAVEL))) {
			CampoArray arrayParcs = (CampoArray) dic.getConjuntoCampos().getCampo(VET_GEN_PAGINAVEL);
			Campo estrutura = arrayParcs.getEstrutura();
			ConjuntoCampo valores = new ConjuntoCampo();

			ParamsTitulo[] paramsTitulo;

			RecebimentoTEFFinanciamento recTEF = null;

			// Only the first receipt inside an instalment receipt is read, and it is cast to the
			// TEF financing type; a receipt of any other kind leaves recTEF null.
			if (rec instanceof RecebimentoAPrazo) {
				Collection c = ((RecebimentoAPrazo) rec).getRecebimentos().collection();

				if (c.size() > 0)
					recTEF = (RecebimentoTEFFinanciamento) c.iterator().next();
			}

			if (recTEF != null) {
				ParamsTransFinanciamento params = (ParamsTransFinanciamento) recTEF.getParamTrans();

				// Ordenando os títulos
				paramsTitulo = params.getTitulos();
				// Sorting reorders the array held in paramsTitulo in place, so the loop index
				// below is the position in date order.
				Arrays.sort(paramsTitulo, new Comparador2());

				int tamanho = paramsTitulo.length;
				for (int numParc = 0; numParc < tamanho; numParc++) {
					CampoComposto dadosParcela = null;
					ParamsTitulo parcela = paramsTitulo[numParc];

					CSIDebug.println("**********************************************************************");
					CSIDebug.println("MicImpComprovantesFinanciamento :: atualizaCamposParcelasFinanciamento -> Parcela : " + numParc);
					CSIDebug.println("MicImpComprovantesFinanciamento :: atualizaCamposParcelasFinanciamento -> Codigo : " + parcela.getNumero());
					CSIDebug.println("MicImpComprovantesFinanciamento :: atualizaCamposParcelasFinanciamento -> Data : " + parcela.getData().getDia() + "/" + parcela.getData().getMes() + "/" + parcela.getData().getAno());
					CSIDebug.println("MicImpComprovantesFinanciamento :: atualizaCamposParcelasFinanciamento -> Valor : " + parcela.getSaldo());
					CSIDebug.println("**********************************************************************");

					// Each title's entry copies the name, description and category of every unit
					// field in the array's template structure. If the template is not composite,
					// no entry is added for any title and the array ends up empty.
					if (estrutura != null && estrutura instanceof CampoComposto) {
						CSIDebug.println("MicImpComprovantesFinanciamento :: atualizaCamposParcelasFinanciamento -> Dentro do IF ");
						
						ConjuntoCampoUnitario composto = ((CampoComposto) estrutura).getConjuntoCamposUnitarios();

						CSIDebug.println("MicImpComprovantesFinanciamento :: atualizaCamposParcelasFinanciamento -> composto:  " + composto);
						
						ConjuntoCampoUnitario valoresUnitarios = new ConjuntoCampoUnitario();
						
						CSIDebug.println("MicImpComprovantesFinanciamento :: atualizaCamposParcelasFinanciamento -> valoresUnitarios:  " + valoresUnitarios);
						
						Enumeration campos = composto.elementos();
						CampoUnitario cpUnitario = null;
						CampoCompleto cpCompleto = null;
						while (campos.hasMoreElements()) {
							Campo campo = ((Campo) campos.nextElement());
							if (campo instanceof CampoUnitario) {
								CSIDebug.println("MicImpComprovantesFinanciamento :: atualizaCamposParcelasFinanciamento -> Dentro do IF campoUnitario");
								cpUnitario = (CampoUnitario) campo;
								CSIDebug.println("  " + cpUnitario.getNome());

								cpCompleto = new CampoCompleto();
								cpCompleto.setNome(cpUnitario.getNome());
								cpCompleto.setDescricao(cpUnitario.getDescricao());
								cpCompleto.setCategoria(cpUnitario.getCategoria());

								// Only three template fields receive values: GENERICO_1 gets the
								// title number, GENERICO_2 the due date formatted for the locale
								// (a space when absent), and GENERICO_3 the balance, formatted and
								// padded to 15 characters. Other fields are copied without a
								// current value.
								if (cpCompleto.getNome().equals(GENERICO_1)) {
									// Titulo
									CSIDebug.println("MicImpComprovantesFinanciamento :: atualizaCamposParcelasFinanciamento -> TITULO");
									cpCompleto.setValorAtual(String.valueOf(parcela.getNumero()));
								}
								if (cpCompleto.getNome().equals(GENERICO_2)) {
									// Data de Vencimento
									CSIDebug.println("MicImpComprovantesFinanciamento :: atualizaCamposParcelasFinanciamento -> VENCIMENTO");
									cpCompleto.setValorAtual((parcela.getData() == null) ? ESPACO : paramInternacional.dataToString(parcela.getData()));
								}
								if (cpCompleto.getNome().equals(GENERICO_3)) {
									// Saldo da Parcela
									CSIDebug.println("MicImpComprovantesFinanciamento :: atualizaCamposParcelasFinanciamento -> VALOR");
									cpCompleto.setValorAtual(completaLinha(paramInternacional.numeroToString(parcela.getSaldo()), 15, ESPACO));
								}
							}
							valoresUnitarios.inclui(cpCompleto);
							CSIDebug.println("MicImpComprovantesFinanciamento :: atualizaCamposParcelasFinanciamento -> Depois de incluir 1");
						}

						// The finished entry takes the template's name and description, so the
						// layout finds it under the same structure name.
						dadosParcela = new CampoComposto();
						dadosParcela.setNome(estrutura.getNome());
						dadosParcela.setDescricao(estrutura.getDescricao());

						dadosParcela.setConjuntoCamposUnitarios(valoresUnitarios);
						
					}
					if (dadosParcela != null) {
						valores.inclui(dadosParcela);
						CSIDebug.println("MicImpComprovantesFinanciamento :: atualizaCamposParcelasFinanciamento -> Depois de incluir 2");
					}
				}
				// Replaces the array's previous contents with the entries just built.
				arrayParcs.setConjuntoDeCampos(valores);
			}
		}
		CSIDebug.println("***** MicImpComprovantesFinanciamento :: atualizaCamposParcelas -> FIM");
	}

	/**
	 * Atualiza os campos do financiamento, do cliente e do pedido.
	 *
	 * @throws ExcecaoCampoNaoEncontrado
	 * @throws ExcecaoNaoLocal
	 */
	public final void atualizaCamposFinanciamento(ConjuntoComponentesLayout comps, Dicionario dic, GerenciadorImpressoraPDV imp, Data dataAtual, ConfComponente conf, boolean viaDaLoja, Recebimento rec, ParametrosInternacionalizacao inter, GerenciadorCMOS cmos) throws ExcecaoCampoNaoEncontrado,
			ExcecaoNaoLocal {
		// A sales order in CMOS takes precedence over the CPF/CGC for the customer field, and it
		// also supplies the order number and seller fields.
		PedidoVenda pedido = cmos.getPedidoVenda();
		boolean existePedido = false;
		if (pedido != null) {
			existePedido = true;
		}
		CSIDebug.println("***** MicImpComprovantesFinanciamento :: atualizaCamposFinanciamento -> INICIO");

		// Nothing is filled when the layout or the receipt is missing, or when no TEF financing
		// receipt can be found in it.
		if (comps != null && rec != null) {
			RecebimentoTEFFinanciamento recTEF = null;
			ParamsTransFinanciamento params;
			RespostaCTF respostaCTF;

			// A cash receipt holds a single receipt, which is cast to the TEF financing type; an
			// instalment receipt contributes only its first entry.
			if (rec instanceof RecebimentoAVista)
				recTEF = (RecebimentoTEFFinanciamento) ((RecebimentoAVista) rec).getRecebimento();
			else if (rec instanceof RecebimentoAPrazo) {
				Collection c = ((RecebimentoAPrazo) rec).getRecebimentos().collection();
				if (c.size() > 0)
					recTEF = (RecebimentoTEFFinanciamento) c.iterator().next();
			}

			if (recTEF != null) {
				params = (ParamsTransFinanciamento) recTEF.getParamTrans();
				respostaCTF = recTEF.getRespostaCTF();

				// The goods total is the financed value minus the charges: a value of 1100.00 with
				// 100.00 of charges prints 1000.00, formatted for the locale and padded to 15
				// characters.
				if (comps.consulta(new ChaveString(TOT_MERCADORIA))) {
					((CampoCompleto) dic.getConjuntoCampos().getCampo(TOT_MERCADORIA)).setValorAtual(completaLinha(inter.numeroToString(params.getValor().subtract(params.getValorEncargos())), 15, ESPACO));
				}

				if (comps.consulta(new ChaveString(VR_ENTRADA))) {
					((CampoCompleto) dic.getConjuntoCampos().getCampo(VR_ENTRADA)).setValorAtual(completaLinha(inter.numeroToString(params.getValorEntrada()), 15, ESPACO));
				}

				if (comps.consulta(new ChaveString(VR_ENCARGO))) {
					((CampoCompleto) dic.getConjuntoCampos().getCampo(VR_ENCARGO)).setValorAtual(completaLinha(inter.numeroToString(params.getValorEncargos()), 15, ESPACO));
				}

				CSIBigDecimal resgate;

				// The financed balance is the value minus the down payment, so 1100.00 with 200.00
				// down gives 900.00; it is computed even when the layout does not show it.
				resgate = (params.getValor().subtract(params.getValorEntrada()));
				if (comps.consulta(new ChaveString(VAL_RESGATE))) {
					((CampoCompleto) dic.getConjuntoCampos().getCampo(VAL_RESGATE)).setValorAtual(completaLinha(inter.numeroToString(resgate), 15, ESPACO));
				}

				// The NSU, approval code and CTF NSU are copied as the authorizer response
				// returned them, without padding.
				if (comps.consulta(new ChaveString(NSU))) {
					((CampoCompleto) dic.getConjuntoCampos().getCampo(NSU)).setValorAtual(respostaCTF.getNsuAutorizadora());
				}

				if (comps.consulta(new ChaveString(APROV))) {
					((CampoCompleto) dic.getConjuntoCampos().getCampo(APROV)).setValorAtual(respostaCTF.getCodigoAprovacao());
				}

				if (comps.consulta(new ChaveString(NSU_CTF))) {
					((CampoCompleto) dic.getConjuntoCampos().getCampo(NSU_CTF)).setValorAtual(respostaCTF.getNsuCTF());
				}

				CSIDebug.println("MicImpComprovantes::atualizaCamposCliente->cpfcgc: " + cmos.getCpfCgcCliente());
				// An order customer shows as "code - name"; otherwise the CPF/CGC from CMOS is
				// used. A blank result prints "_", and anything over 29 characters is cut to its
				// first 29.
				if (comps.consulta(new ChaveString(NUM_CPFCGC))) {
					String cliente = ESPACO;
					if (existePedido) {
						cliente = pedido.getClientePedido().getCodigoPessoa().toString() + " - " + pedido.getClientePedido().getNome();
					} else if (cmos.getCpfCgcCliente() != null) {
						cliente = cmos.getCpfCgcCliente().toString();
					}
					if (cliente.trim().equals("")) {
						cliente = UNDERSCORE;
					}
					if (cliente != null && cliente.length() > 29)
						cliente = cliente.substring(0, 29);
					((CampoCompleto) dic.getConjuntoCampos().getCampo(NUM_CPFCGC)).setValorAtual(cliente);
				}

				// Adiciona Número do Pedido.
				if (comps.consulta(new ChaveString(NUMERO_PEDIDO))) {
					String numeroPedido = ESPACO;
					if (existePedido) {
						numeroPedido = "" + pedido.getNumeroPedido();
						// The order number is completed with '0' to 8 characters, so order 123
						// yields an 8-character string.
						numeroPedido = StringUtil.completaString(numeroPedido, 8, '0', true);
					}
					if (numeroPedido.trim().equals("")) {
						numeroPedido = UNDERSCORE;
					}
					((CampoCompleto) dic.getConjuntoCampos().getCampo(NUMERO_PEDIDO)).setValorAtual(numeroPedido);
				}

				if (comps.consulta(new ChaveString(VENDEDOR_PEDIDO))) {
					String vendedor = ESPACO;
					// The seller is the order's operator code; without an order, the blank value
					// becomes "_".
					if (existePedido)
						vendedor = pedido.getCodigoOperador();
					if (vendedor.trim().equals("")) {
						vendedor = UNDERSCORE;
					}
					((CampoCompleto) dic.getConjuntoCampos().getCampo(VENDEDOR_PEDIDO)).setValorAtual(vendedor);
				}

				if (comps.consulta(new ChaveString(RAZAO_SOCIAL_CLIENTE))) {
					// The name comes from the financing parameters, not the order. Names longer
					// than 30 characters are cut to their first 29, and a missing name prints a
					// space.
					String nome = params.getNomeCliente();
					if (nome != null && nome.length() > 30)
						nome = nome.substring(0, 29);
					((CampoCompleto) dic.getConjuntoCampos().getCampo(RAZAO_SOCIAL_CLIENTE)).setValorAtual(nome == null ? ESPACO : nome);
				}

				// Both message fields take fixed texts from the PDV message table.
				if (comps.consulta(new ChaveString(MENSAGEM_GEN))) {
					((CampoCompleto) dic.getConjuntoCampos().getCampo(MENSAGEM_GEN)).setValorAtual(MensagensPDV.getDescricao("IMP75"));
				}

				if (comps.consulta(new ChaveString(MENSAGEM))) {
					((CampoCompleto) dic.getConjuntoCampos().getCampo(MENSAGEM)).setValorAtual(MensagensPDV.getDescricao("IMP76"));
				}
			}
		}

		CSIDebug.println("***** MicImpComprovantesFinanciamento :: atualizaCamposFinanciamento -> FIM");

	}

	/**
	 * Returns 0 when all fields are filled. A missing dictionary field or a peripheral error is
	 * reported and returns 2, and the dictionary may then be left partly filled.
	 */
	public final int preencheLayout(Componente componente, GerenciadorImpressoraPDV imp, PlanoPagamento plano, FormasRecebimento forma, ConjuntoComponentesLayout comps, Dicionario dic, Recebimento rec, ConjuntoParcela parcelas, boolean viaDaLoja, GerenciadorCMOS cmos) {
		try {

			atualizaCamposGerais(comps, dic, imp, componente.getDataAtual(), componente.getConfiguracao());

			// Atualiza campos de cliente.
			atualizaCamposCliente(comps, dic, (GerenciadorCMOS) componente.getPerifericos().getCmos(), componente.getConfiguracao().getParametroInternacionalizacao());
			// Atualiza campos de TEFFinanciamento
			atualizaCamposFinanciamento(comps, dic, imp, componente.getDataAtual(), componente.getConfiguracao(), viaDaLoja, rec, componente.getConfiguracao().getParametroInternacionalizacao(), cmos);
			// Atualiza campos de titulos.
			atualizaCamposParcelasFinanciamento(comps, dic, rec, parcelas, componente.getConfiguracao().getParametroInternacionalizacao());
			// The address lines are rebuilt for every copy, whether or not the layout lists them.
			// The cast relies on the component being a PDV, as processa checks.
			atualizaEndereco((PDV) componente);
			return 0;

		} catch (ExcecaoCampoNaoEncontrado e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Campo do dicionário não encontrado", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		} catch (ExcecaoNaoLocal e) {
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO4");
			return 2;
		}

	}

	// Monta o endereco do cliente do pedido em linhas de 37 caracteres.
	private final void atualizaEndereco(PDV pdv) throws ExcecaoCampoNaoEncontrado {
		// Only a sales order's customer provides an address; without one, the address is empty and
		// a single "_" line is produced.
		PedidoVenda pedido = ((GerenciadorCMOS) pdv.getPerifericos().getCmos()).getPedidoVenda();
		ClienteTransacao cliente = null;
		if (pedido != null) {
			cliente = pedido.getClientePedido();
		}

		String endereco = "";
		if (cliente != null) {

			// Any exception while reading the address is ignored, keeping whatever text was built
			// up to that point.
			try {
				Endereco enderecoCliente = cliente.getEndereco();
				if (enderecoCliente != null) {
					if (enderecoCliente.getTipoLogradouro() != null) {
						endereco += enderecoCliente.getTipoLogradouro() + " ";
					}
					if (enderecoCliente.getLogradouro() != null) {
						endereco += enderecoCliente.getLogradouro() + " ";
					}
					// Whenever an address exists, the number and complement are appended, joined
					// as number/complement and followed by a comma.
					endereco += enderecoCliente.getNumero() + "/";
					endereco += enderecoCliente.getComplemento() + "," + " ";

					if (enderecoCliente.getBairro() != null) {
						endereco += enderecoCliente.getBairro() + "," + " ";
					}
					if (enderecoCliente.getCidade() != null) {
						endereco += enderecoCliente.getCidade() + " " + "-" + " ";
					}
					if (enderecoCliente.getUF() != null) {
						endereco += enderecoCliente.getUF() + "," + " ";
					}
					if (enderecoCliente.getPais() != null) {
						endereco += enderecoCliente.getPais() + " ";
					}
					if (enderecoCliente.getCEP() != null) {
						endereco += MensagensPDV.getDescricao("CADASTRO_CLIENTE_LBL_CEP") + ": " + enderecoCliente.getCEP();
					}
				}
			} catch (Exception e) {
			}

		}
		Dicionario dic = pdv.getDicionario();
		ConjuntoCampo campos = dic.getConjuntoCampos();

		CampoArray cItens = (CampoArray) campos.getCampo(ENDERECO_CLIENTE);
		ConjuntoCampo itens = new ConjuntoCampo();

		int tamanho = endereco.length();
		// Completa ate o proximo multiplo de 37
		int resto = (37 - tamanho % 37) % 37;
		// An empty address would give zero lines, so it is padded to one full blank line instead.
		if (tamanho == 0) {
			resto = 37;
		}
		endereco = StringUtil.completaString(endereco, tamanho + resto, ' ', false);

		int numeroIteracoes = (tamanho + resto) / 37;

		for (int i = 0; i < numeroIteracoes; i++) {
			CampoComposto cComposto = new CampoComposto();
			cComposto.setNome(PARTES_ENDERECO_CLIENTE);
			CampoCompleto cCompleto = new CampoCompleto();
			// Each line is a 37-character slice, trimmed before it is stored; an all-blank slice
			// becomes "_" so the layout still prints the line.
			String trecho = endereco.substring(i * 37, (i + 1) * 37);
			if (trecho.trim().equals("")) {
				trecho = UNDERSCORE;
			}
			cCompleto.setValorAtual(trecho.trim());
			cCompleto.setNome(PARTE_ENDERECO_CLIENTE);
			cComposto.getConjuntoCamposUnitarios().inclui(cCompleto);
			itens.inclui(cComposto);
		}

		// Replaces any address lines left over from a previous copy or sale.
		cItens.setConjuntoDeCampos(itens);
	}

}
