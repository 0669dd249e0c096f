/*
 * Fills the dictionary fields that a receipt print layout uses and then sends that layout to the
 * fiscal printer. Subclasses call the atualizaCampos methods to set values on the dictionary's
 * fields (date and time, coupon and store data, client data, installments), and then call
 * imprimeLayout. Each atualizaCampos method sets a field only when the layout's component set
 * contains that field's name. getForma and getPlano read records inside a transaction on the
 * product database. Database and printer failures are not thrown to the caller: they are wrapped
 * in transaction error objects and passed to componente.trataExcecaoMic, and the caller gets a
 * null lookup result or a return code of 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.RespostaCTFCMOS;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.layoutsImpressao.ConjuntoComponentesLayout;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.paramsCTF.RespostaCTF;
import com.fensaro.info.planosPagamentos.ConjuntoParcela;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dictionaries.Campo;
import com.fensaro.services.dictionaries.CampoArray;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.CampoComposto;
import com.fensaro.services.dictionaries.CampoUnitario;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.dictionaries.ConjuntoCampoUnitario;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Procedimentos;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;

public abstract class MicImpComprovantes extends MicroOperacao {

	/**
	 * Field names in the dictionary and layout; comps.consulta is called with each name before the
	 * matching dictionary field is set.
	 */
	private static final String DT_EMISSAO = "DT_EMISSAO";
	private static final String HR_EMISSAO = "HR_EMISSAO";
	private static final String NUM_CUPOM = "NUM_CUPOM";
	private static final String NUM_LOJA = "NUM_LOJA";
	private static final String NUM_PDV = "NUM_PDV";
	private static final String NUM_CPFCGC = "NUM_CPFCGC";
	private static final String PARCELAS = "PARCELAS";
	private static final String PARCELA = "PARCELA";
	private static final String NUM_PARCELA = "NUM_PARCELA";
	private static final String DT_VENCIMENTO = "DT_VENCIMENTO";
	private static final String VALOR_PARCELA = "VALOR_PARCELA";
	/**
	 * Value written to a field whenever its source data is null, so the field never stays without
	 * a value.
	 */
	private static final String ESPACO = " ";
	private static final String ANF_NAO_INCLUIDO = "PDV267";
	private static final String CGC_LOJA = "CGC_LOJA";
	private static final String INSCR_EST = "INSCR_EST";
	private static final String LOJA = "LOJA";
	private static final String NOME_DO_CLIENTE = "NOME_DO_CLIENTE";
	private static final String ESTAB = "NUM_ESTAB";
	private static final String NOME_CLIENTE = "NOME_CLIENTE";
	private static final String RAZAO_SOCIAL_CLIENTE = "RAZAO_SOCIAL_CLIENTE";

	// Ordena os recebimentos pela data, da mais recente para a mais antiga
	protected class Comparador implements Comparator {

		/**
		 * Returns -1 when dados1 falls on a later day than dados2, and the time of day is ignored;
		 * for example, day 20 against day 5 gives -1, so day 20 sorts first, and two receipts on
		 * the same day give 0.
		 */
		public int compare(Object dados1, Object dados2) {

			Data data1 = ((DadosRecebimento) dados1).getData();
			Data data2 = ((DadosRecebimento) dados2).getData();

			if (data2.antesSemHora(data1)) {

				return -1;

			} else if (data2.depoisSemHora(data1)) {

				return 1;

			} else
				return 0;
		}

		/**
		 * Takes a DadosRecebimento rather than Object, so it is a separate method from
		 * equals(Object) and compares by identity through Object.equals.
		 */
		public boolean equals(DadosRecebimento dados2) {

			return super.equals(dados2);
		}
	} // Fim da classe Comparador

	/**
	 * Builds one composite field per installment from the template structure of the PARCELAS array
	 * and replaces the array's contents with them. Nothing changes unless the layout has PARCELAS
	 * and rec is a RecebimentoAPrazo.
	 */
	public final void atualizaCamposParcelas(ConjuntoComponentesLayout comps, Dicionario dic, Recebimento rec, ConjuntoParcela parcelas, ParametrosInternacionalizacao paramInternacional)
			throws ExcecaoCampoNaoEncontrado {
		CSIDebug.println("***** MicImpComprovantes :: atualizaCamposParcelas -> INICIO");
		if (comps != null && comps.consulta(new ChaveString(PARCELAS))) {
			CampoArray arrayParcs = (CampoArray) dic.getConjuntoCampos().getCampo(PARCELAS);
			Campo estrutura = arrayParcs.getEstrutura();
			ConjuntoCampo valores = new ConjuntoCampo();
			if (rec instanceof RecebimentoAPrazo) {
				Enumeration parcs = ((RecebimentoAPrazo) rec).getRecebimentos().elementos();
				int tamanho = ((RecebimentoAPrazo) rec).getRecebimentos().tamanho();
				// The enumeration is copied into an array of tamanho elements so that Arrays.sort
				// can order it by date with Comparador.
				Object[] dadosArray = Procedimentos.toArray(parcs, tamanho);
				Arrays.sort(dadosArray, new Comparador());
				// After sorting, numbering follows the newest-first order: installments due on
				// days 10, 20 and 30 are sorted 30, 20, 10, so the one due on day 30 gets
				// NUM_PARCELA 1.
				for (int numParc = 0; numParc < tamanho; numParc++) {
					CampoComposto dadosParcela = null;
					DadosRecebimento parcela = (DadosRecebimento) dadosArray[numParc];
					CSIDebug.println("**********************************************************************");
					CSIDebug.println("MicImpComprovantes :: atualizaCamposParcela -> Parcela : " + numParc);
					CSIDebug.println("MicImpComprovantes :: atualizaCamposParcela -> Codigo : " + parcela.getCodigo());
					CSIDebug.println(
							"MicImpComprovantes :: atualizaCamposParcela -> Data : "
									+ parcela.getData().getDia()
									+ "/"
									+ parcela.getData().getMes()
									+ "/"
									+ parcela.getData().getAno());
					CSIDebug.println("MicImpComprovantes :: atualizaCamposParcela -> Valor : " + parcela.getValor().toString());
					CSIDebug.println("**********************************************************************");
					// If the template is not composite, dadosParcela stays null and the
					// installment is left out, so the array is given an empty set at the end.
					if (estrutura != null && estrutura instanceof CampoComposto) {
						ConjuntoCampoUnitario composto = ((CampoComposto) estrutura).getConjuntoCamposUnitarios();
						ConjuntoCampoUnitario valoresUnitarios = new ConjuntoCampoUnitario();
						Enumeration campos = composto.elementos();
						CampoUnitario cpUnitario = null;
						CampoCompleto cpCompleto = null;
						while (campos.hasMoreElements()) {
							Campo campo = (Campo) campos.nextElement();
							if (campo instanceof CampoUnitario) {
								cpUnitario = (CampoUnitario) campo;
								cpCompleto = new CampoCompleto();
								cpCompleto.setNome(cpUnitario.getNome());
								cpCompleto.setDescricao(cpUnitario.getDescricao());
								cpCompleto.setCategoria(cpUnitario.getCategoria());
								// Only these three names receive a current value; any other
								// unitary field keeps the template's name, description and
								// category with no value. NUM_PARCELA is 1-based.
								if (cpCompleto.getNome().equals(NUM_PARCELA)) {
									cpCompleto.setValorAtual(String.valueOf(numParc + 1));
								}
								if (cpCompleto.getNome().equals(DT_VENCIMENTO)) {
									// A missing due date is written as a single space and is not
									// formatted.
									cpCompleto.setValorAtual(parcela.getData() == null ? ESPACO : paramInternacional.dataToString(parcela.getData()));
								}
								if (cpCompleto.getNome().equals(VALOR_PARCELA)) {
									cpCompleto.setValorAtual(paramInternacional.numeroToString(parcela.getValor()));
								}
							}
							valoresUnitarios.inclui(cpCompleto);
						}
						// Each installment entry copies the template's name and description, so
						// all array elements share the same identity and differ only in their
						// unitary values.
						dadosParcela = new CampoComposto();
						dadosParcela.setNome(estrutura.getNome());
						dadosParcela.setDescricao(estrutura.getDescricao());
						dadosParcela.setConjuntoCamposUnitarios(valoresUnitarios);
					}
					if (dadosParcela != null) {
						valores.inclui(dadosParcela);
					}
				}
				// Replaces whatever the array held before, even when valores is empty.
				arrayParcs.setConjuntoDeCampos(valores);
			}
		}
		CSIDebug.println("***** MicImpComprovantes :: atualizaCamposParcelas -> FIM");
	}

	/**
	 * Left-pads valor with ch, repeated (linha - length) times, so that it ends at column linha.
	 * For example, valor "12,50" with linha 8 and ch " " gives "   12,50". A value longer than
	 * linha gets no padding and is not truncated, and a null valor gives "". A multi-character ch
	 * makes the result longer than linha.
	 */
	public final String completaLinha(String valor, int linha, String ch) {
		StringBuffer retorno = new StringBuffer();
		int ocupado = 0;
		if (valor != null) {
			ocupado = valor.length();
			int max = linha - ocupado;
			retorno = new StringBuffer();
			for (int i = 0; i < max; i++)
				retorno.append(ch);
			retorno.append(valor);
		}
		return retorno.toString();
	}

	/**
	 * Returns true only when anf exactly equals one entry of anfs, stopping at the first match; a
	 * null anf or a null list gives false.
	 */
	protected final boolean validaANF(String anf, String[] anfs) {
		boolean isValido = false;
		CSIDebug.println(new StringBuffer().append(getClass().getName()).append(" :: validaANF :: acumulador = ").append(anf).toString());
		if (anf != null && anfs != null) {
			for (int i = 0; i < anfs.length; i++) {
				CSIDebug.println(new StringBuffer().append(getClass().getName()).append(" :: validaANF :: acumulador valido = ").append(anfs[i]).toString());
				if (anf.equals(anfs[i])) {
					isValido = true;
					break;
				}
			}
		}
		return isValido;
	}

	/**
	 * The three name fields all receive the credit client's name from cmos, cut to 30 characters,
	 * or a space when there is no client data or no name. cmos is dereferenced only when one of
	 * these fields or NUM_CPFCGC is in the layout.
	 */
	public final void atualizaCamposCliente(ConjuntoComponentesLayout comps, Dicionario dic, GerenciadorCMOS cmos, ParametrosInternacionalizacao paramInternacional)
			throws ExcecaoCampoNaoEncontrado {
		if (comps != null) {
			if (comps.consulta(new ChaveString(NOME_DO_CLIENTE))) {
				String nome = null;
				if (cmos.getDadosClienteCrediario() != null && cmos.getDadosClienteCrediario().getNomeCliente() != null) {
					nome = cmos.getDadosClienteCrediario().getNomeCliente();
				}
				// Truncation keeps the first 30 characters; for example, a 35-character name
				// prints its first 30.
				if (nome != null && nome.length() > 30) {
					nome = nome.substring(0, 30);
				}
				((CampoCompleto) dic.getConjuntoCampos().getCampo(NOME_DO_CLIENTE)).setValorAtual(nome == null ? ESPACO : nome);
			}
			if (comps.consulta(new ChaveString(NOME_CLIENTE))) {
				String nome = null;
				if (cmos.getDadosClienteCrediario() != null && cmos.getDadosClienteCrediario().getNomeCliente() != null) {
					nome = cmos.getDadosClienteCrediario().getNomeCliente();
				}
				if (nome != null && nome.length() > 30) {
					nome = nome.substring(0, 30);
				}
				((CampoCompleto) dic.getConjuntoCampos().getCampo(NOME_CLIENTE)).setValorAtual(nome == null ? ESPACO : nome);
			}
			if (comps.consulta(new ChaveString(RAZAO_SOCIAL_CLIENTE))) {
				String nome = null;
				if (cmos.getDadosClienteCrediario() != null && cmos.getDadosClienteCrediario().getNomeCliente() != null) {
					nome = cmos.getDadosClienteCrediario().getNomeCliente();
				}
				if (nome != null && nome.length() > 30) {
					nome = nome.substring(0, 30);
				}
				((CampoCompleto) dic.getConjuntoCampos().getCampo(RAZAO_SOCIAL_CLIENTE)).setValorAtual(nome == null ? ESPACO : nome);
			}
			// The CPF/CGC value is copied without truncation.
			if (comps.consulta(new ChaveString(NUM_CPFCGC))) {
				String cpfcgc = null;
				if (cmos.getDadosClienteCrediario() != null && cmos.getDadosClienteCrediario().getCpfCgc() != null) {
					cpfcgc = cmos.getDadosClienteCrediario().getCpfCgc();
				}
				((CampoCompleto) dic.getConjuntoCampos().getCampo(NUM_CPFCGC)).setValorAtual(cpfcgc == null ? ESPACO : cpfcgc);
			}
		}
	}

	/**
	 * Looks up the payment form by the receipt's associated key and returns null if the lookup
	 * fails. The key must be a ChaveInteira, because of the cast. On failure the transaction is
	 * rolled back, the error is reported with code ERRO12, and the caller must handle the null.
	 */
	protected FormasRecebimento getForma(Componente componente, Recebimento rec) {
		FormasRecebimento forma = null;
		try {
			componente.getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(6);
			forma = componente.getConcentradorCadastros().getCadastroFormasRecebimento().busca((ChaveInteira) rec.getFormaRecebimentoAssociada());
			componente.getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();
		} catch (ExcecaoLocal e) {
			// A failure of the rollback itself is ignored so that the original database error is
			// still reported below.
			try {
				componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
			} catch (ExcecaoLocal ex) {
				//vai fazer nada 
			}
			TransacaoErroBd transacaoErro =
				TransacaoErroBd.getTransacao(
					"Erro no acesso ao banco de produtos",
					e,
					componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO12");
		} catch (ExcecaoNaoLocal e) {
			try {
				componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
			} catch (ExcecaoLocal ex) {
				//vai fazer nada 
			}
			TransacaoErroBd transacaoErro =
				TransacaoErroBd.getTransacao(
					"Erro no acesso ao banco de produtos",
					e,
					componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO12");
		}
		return forma;
	}

	/**
	 * Follows the same transaction, rollback and ERRO12 pattern as getForma. It looks up the
	 * payment plan with buscaPDV, using a key built from the plan number stored on the receipt,
	 * and returns null on failure.
	 */
	protected PlanoPagamento getPlano(Componente componente, Recebimento rec) {
		PlanoPagamento plano = null;
		try {
			componente.getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(6);
			plano = componente.getConcentradorCadastros().getCadastroPlanoPagamento().buscaPDV(new ChaveInteira(rec.getPlanoUtilizado()));
			componente.getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();
		} catch (ExcecaoLocal e) {
			try {
				componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
			} catch (ExcecaoLocal ex) {
				//vai fazer nada 
			}
			TransacaoErroBd transacaoErro =
				TransacaoErroBd.getTransacao(
					"Erro no acesso ao banco de produtos",
					e,
					componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO12");
		} catch (ExcecaoNaoLocal e) {
			try {
				componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
			} catch (ExcecaoLocal ex) {
				//vai fazer nada 
			}
			TransacaoErroBd transacaoErro =
				TransacaoErroBd.getTransacao(
					"Erro no acesso ao banco de produtos",
					e,
					componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO12");
		}
		return plano;
	}

	/**
	 * Convenience form that prints with the receipt's net value; recebimento must not be null.
	 */
	public final int imprimeLayout(
		Componente componente,
		GerenciadorCMOS cmos,
		GerenciadorImpressoraPDV imp,
		Layout layout,
		Recebimento recebimento,
		Dicionario dic,
		String forma,
		String anf,
		boolean reenviar,
		boolean ultimo) {
		return imprimeLayout(componente, cmos, imp, layout, recebimento.getValorLiquido(), dic, forma, anf, reenviar, ultimo);
	}

	/**
	 * Decides whether the receipt being printed is the last one. This holds only when the receipt
	 * counter is exactly 1, no campaign coupons are pending, and, if there are TEF transactions,
	 * every CTF response has neither a customer coupon nor a store coupon. For example, counter 1,
	 * two responses without coupons and zero campaign coupons gives true, while a customer coupon
	 * on either response gives false.
	 */
	protected boolean ehUltimo(GerenciadorCMOS cmos) {
		boolean result = false;
		int quantidadeCuponsCampanha = cmos.getQuantidadeCuponsCampanha();
		if (cmos.getContadorComprovantesRecebimentos() == 1) {
			if (cmos.getContTransTEF() > 0) {
				Enumeration respostasCTF = cmos.getRespostasCTF();
				// If the TEF count is positive but there are no responses, result stays false. The
				// first response that carries a coupon ends the loop with false.
				while (respostasCTF.hasMoreElements()) {
					RespostaCTF resposta = ((RespostaCTFCMOS) respostasCTF.nextElement()).getRespostaCTF();
					if (resposta.getCupomCliente() == null && resposta.getCupomLoja() == null) {
						if (quantidadeCuponsCampanha < 1) {
							result = true;
						} else {
							result = false;
						}
					} else {
						result = false;
						break;
					}
				}
			} else {
				if (quantidadeCuponsCampanha < 1) {
					result = true;
				} else {
					result = false;
				}
			}
		}
		return result;
	}

	/**
	 * Fills the issue data, the coupon number read from the printer, and the store and PDV
	 * identifiers from the configuration. ExcecaoNaoLocal is declared and goes to the caller
	 * rather than being reported here.
	 */
	public final void atualizaCamposGerais(ConjuntoComponentesLayout comps, Dicionario dic, GerenciadorImpressoraPDV imp, Data dataAtual, ConfComponente conf)
			throws ExcecaoCampoNaoEncontrado, ExcecaoNaoLocal {
		CSIDebug.println("***** MicImpComprovantes :: atualizaCamposGerais -> INICIO");
		if (comps != null) {
			if (comps.consulta(new ChaveString(DT_EMISSAO))) {
				((CampoCompleto) dic.getConjuntoCampos().getCampo(DT_EMISSAO)).setValorAtual(dataAtual == null ? ESPACO : conf.getParametroInternacionalizacao().dataToString(dataAtual));
			}
			// The time comes from a new Hora object, not from dataAtual, so date and time can come
			// from different sources.
			if (comps.consulta(new ChaveString(HR_EMISSAO))) {
				((CampoCompleto) dic.getConjuntoCampos().getCampo(HR_EMISSAO)).setValorAtual(conf.getParametroInternacionalizacao().horaToString(new Hora()));
			}
			if (comps.consulta(new ChaveString(NUM_CUPOM))) {
				String numCupom = Integer.toString(imp.getLeituraNumeroCupom());
				((CampoCompleto) dic.getConjuntoCampos().getCampo(NUM_CUPOM)).setValorAtual(numCupom);
			}
			if (comps.consulta(new ChaveString(NUM_LOJA))) {
				String numLoja = conf.getCodigoLoja();
				((CampoCompleto) dic.getConjuntoCampos().getCampo(NUM_LOJA)).setValorAtual(numLoja == null ? ESPACO : numLoja);
			}
			if (comps.consulta(new ChaveString(NUM_PDV))) {
				((CampoCompleto) dic.getConjuntoCampos().getCampo(NUM_PDV)).setValorAtual(conf.getNumeroComponente() == null ? ESPACO : conf.getNumeroComponente());
			}
			// The store is read once and shared by the four store fields; a null store writes a
			// space into each of them.
			Loja loja = conf.getLoja();
			// Joins code and name with a space; for example, code 12 and name "Centro" give "12
			// Centro".
			if (comps.consulta(new ChaveString(ESTAB))) {
				((CampoCompleto) dic.getConjuntoCampos().getCampo(ESTAB)).setValorAtual(
					loja != null ? new StringBuffer().append(loja.getCodigo()).append(" ").append(loja.getNome()).toString() : ESPACO);
			}
			if (comps.consulta(new ChaveString(LOJA))) {
				((CampoCompleto) dic.getConjuntoCampos().getCampo(LOJA)).setValorAtual(loja != null && loja.getNome() != null ? loja.getNome() : ESPACO);
			}
			if (comps.consulta(new ChaveString(CGC_LOJA))) {
				((CampoCompleto) dic.getConjuntoCampos().getCampo(CGC_LOJA)).setValorAtual(loja != null && loja.getCGC() != null ? loja.getCGC().toString() : ESPACO);
			}
			if (comps.consulta(new ChaveString(INSCR_EST))) {
				((CampoCompleto) dic.getConjuntoCampos().getCampo(INSCR_EST)).setValorAtual(
					loja != null && loja.getInscricaoEstadual() != null ? loja.getInscricaoEstadual() : ESPACO);
			}
		}
		CSIDebug.println("***** MicImpComprovantes :: atualizaCamposGerais -> FIM");
	}

	/**
	 * Prints the receipt and then clears the cancel flag in cmos, returning 0 on success. Every
	 * failure is reported through trataExcecaoMic with its own code and returns 2: ERRO3 for the
	 * cmos flag, ERRO_IMPR_COMPROVANTE for fiscal errors, ERRO18 for a missing dictionary field,
	 * and ERRO4 for other non-local errors.
	 */
	public final int imprimeLayout(
		Componente componente,
		GerenciadorCMOS cmos,
		GerenciadorImpressoraPDV imp,
		Layout layout,
		CSIBigDecimal valorLiquido,
		Dicionario dic,
		String forma,
		String anf,
		boolean reenviar,
		boolean ultimo) {
		try {
			imp.imprimeComprovante(layout, dic, reenviar, ultimo, valorLiquido, forma, anf);
			// The receipt has already been printed at this point, so a failure to clear the cancel
			// flag is reported on its own as ERRO3 and still returns 2.
			try {
				cmos.setPodeCancelar(false);
				return 0;
			} catch (ExcecaoNaoLocal e) {
				TransacaoErroPerifericos transacaoErro =
					TransacaoErroPerifericos.getTransacao(
						"Erro ocorrido na CMOS",
						e,
						componente.getEstadoMacroOperacao(),
						new String[] { getClass().getName()},
						componente.getNumeroTransacao(),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO3");
				return 2;
			}
		} catch (ExcecaoErroFiscal e) {
			TransacaoErroPerifericos transacaoErro =
				TransacaoErroPerifericos.getTransacao(
					new StringBuffer().append("Erro ocorrido na Impressora Fiscal").append(e.getCodigoErroFiscal()).toString(),
					e,
					componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO_IMPR_COMPROVANTE");
			return 2;
		} catch (ExcecaoCampoNaoEncontrado e) {
			TransacaoErroDadoInvalido transacaoErro =
				TransacaoErroDadoInvalido.getTransacao(
					"Campo do dicionário não encontrado",
					e,
					componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		} catch (ExcecaoNaoLocal e) {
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
			return 2;
		}
	}
}
