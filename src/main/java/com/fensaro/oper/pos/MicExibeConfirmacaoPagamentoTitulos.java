/*
 * Builds and shows a payment summary at the point of sale, then asks the operator to confirm it.
 * processa casts the component to PDV and stores the CMOS manager in the cmos field, which
 * exibeTela and recuperaRecebimentos then read. recuperaRecebimentos folds the CMOS receipts into
 * totals per payment form. exibeTela turns those totals, plus the amount due, interest and
 * credits, into screen rows built by incluiLinha and incluiLinhaVazia. processa then shows the
 * confirmation prompt on both displays and maps the finishing key to exit 0 for ENTRA or
 * alternative 1 for anything else.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.recebimentos.ConjuntoDadosRecebimento;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoChequeOnLine;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dictionaries.Campo;
import com.fensaro.services.dictionaries.CampoArray;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.CampoComposto;
import com.fensaro.services.dictionaries.CampoDisplay;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.util.Enumeration;
import java.util.Hashtable;

public class MicExibeConfirmacaoPagamentoTitulos extends MicroOperacao {

	/**
	 * Cleared by exibeTela after the first time it opens the "pagamentos" screen; later calls on
	 * the same instance refill and refresh the open frame instead of opening it again.
	 */
	protected boolean exibir = true;

	/**
	 * Set by processa before exibeTela runs; exibeTela reads charges and credits through it and
	 * saves the last screen into it, so exibeTela depends on processa having set it first.
	 */
	protected GerenciadorCMOS cmos = null;
	/**
	 * Message keys resolved through MensagensPDV.getDescricao; CONFIRMA_PAGAMENTO is the prompt
	 * shown on both displays while waiting for ENTRA or VOLTA.
	 */
	protected static final String CONFIRMA_PAGAMENTO = "PDV391";
	
	/**
	 * Keys for the labels of the summary rows; the resolved descriptions, not the keys, appear on
	 * screen, and the description of TOTAL_DEPRECIACAO also serves as the hash key for
	 * depreciation in recuperaRecebimentos.
	 */
	protected static final String CREDITO_HAVER = "PDV385";
	protected static final String CREDITO_HAVER_FUTURO = "PDV389";
	protected static final String CREDITO_JUROS = "PDV384";
	protected static final String CREDITO_JUROS_FUTURO = "PDV390";
	protected static final String JUROS_NEGOCIADOS = "PDV386";
	protected static final String SALDO_RESTANTE = "PDV388";
	protected static final String TOTAL_PAGAMENTOS = "PDV387";
	// Nome da forma em que é lançado o valor de depreciação de cheque.
	protected static final String TOTAL_DEPRECIACAO = "PDV395";

	
	/**
	 * @param componente -
	 *            componente que está executando esta micro-operação. Deve ser
	 *            PDV
	 * @param evento -
	 *            EventoTransicao recebido
	 * @param macroOperacao -
	 *            ParametroMacroOperacao atual
	 * @return estado de saída (0) alternativa (1) ou erro não tratável (2)
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento,
			ParametroMacroOperacao macroOperacao) {
		PDV 						pdv 			= null;
		ControladorPerifericos 		control 		= componente.getPerifericos();
		
		// A ClassCastException here means the component is not a PDV or its CMOS is not a
		// GerenciadorCMOS; it is reported as ERRO18 and exit 2 is returned before any screen work.
		try {
			pdv = (PDV) componente;
			
			control = componente.getPerifericos();
			cmos 	= (GerenciadorCMOS) control.getCmos();
			
		} catch (ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
					.getTransacao("Cast inválido",
							new ExcecaoObjetoInvalido(), componente
									.getEstadoMacroOperacao(),
							new String[] { this.getClass().getName() },
							getNumeroTransacao(componente),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}
		
		// titulos supplies the total to pay and the interest; recebimentos maps each payment form
		// to its summed receipts, as built by recuperaRecebimentos.
		ConjuntoInformacoesPagamento	titulos = cmos.getInformacoesPagamento();
		Hashtable 						recebimentos = recuperaRecebimentos(cmos);
		      
		// Field-lookup and local errors are reported as ERRO18, but control still falls through to
		// the confirmation prompt; a CMOS error is reported as ERRO3 and returns 0 without
		// prompting.
		try {
			exibeTela(pdv, titulos, recebimentos);
		} catch (ExcecaoCampoNaoEncontrado e) {
			e.printStackTrace();
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
					.getTransacao("Campo do dicionário não encontrado", e,
							componente.getEstadoMacroOperacao(),
							new String[] { this.getClass().getName() },
							componente.getNumeroTransacao(),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
		} catch (ExcecaoLocal e) {
			e.printStackTrace();
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
					.getTransacao("Dado inválido", e, componente
							.getEstadoMacroOperacao(), new String[] { this
							.getClass().getName() }, componente
							.getNumeroTransacao(), componente
							.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
		} catch (ExcecaoNaoLocal e) {
			e.printStackTrace();
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
					.getTransacao("Erro ocorrido na CMOS", e, componente
							.getEstadoMacroOperacao(), new String[] { this
							.getClass().getName() }, componente
							.getNumeroTransacao(), componente
							.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO3");
			return 0;
		}
		
		try {
			EventoDispositivoEntrada evento_dispositivo = null;
			
			// Clears both displays, shows the prompt to customer and operator with ENTRA and VOLTA
			// as the offered keys, and puts the cursor at row 1, column 0 before reading.
			control.limpaDisplay("Ambos");
			control.imprimeDisplay("Cliente", MensagensPDV
					.getDescricao(CONFIRMA_PAGAMENTO));
			control.imprimeDisplayOperador(MensagensPDV
					.getDescricao(CONFIRMA_PAGAMENTO), "",
					new String[] { "ENTRA", "VOLTA" });
			control.posicionaCursorDisplay("Ambos", 1, 0);

			// The returned event is cast to EventoTeclado; any finishing key other than ENTRA, not
			// only VOLTA, leads to alternative 1.
			evento_dispositivo = control.leDados(new long[] {1});
			if (((EventoTeclado) evento_dispositivo).getTeclaFinalizadora()
					.equals("ENTRA")) {
				return 0;
			} else {
				CSIDebug.println("MicExibeTitulos::processa - VOLTA");
				return 1;
			}
		} catch (ExcecaoNaoLocal e) {
			pdv.trataExcecaoMic("ERRO11");
			return 2;
		}
	}

	/**
	 * Método que cálcula o crédito de juros futuro. Nesta MIC retorna sempre
	 * zero.
	 * 
	 * @return CSIBigDecimal com o valor do crédito de juros futuro (zero)
	 * @throws ExcecaoLocal
	 * @throws ExcecaoNaoLocal
	 */
	protected CSIBigDecimal calculaCreditoJurosFuturo(
			ConjuntoInformacoesPagamento conjunto, Hashtable recebimentos)
			throws ExcecaoLocal, ExcecaoNaoLocal {
		// As written this yields zero, so exibeTela adds the future interest credit row only when
		// a subclass overrides this method to return a positive amount.
		CSIBigDecimal valor = CSIBigDecimal.getZero();

		return valor;
	}

	/**
	 * Método que monta e exibe a tela de exibição dos títulos, de acordo com o
	 * principal (total a pagar), crédito de juros e de haver, recebimentos e
	 * crédito de juros futuro (se houver).
	 * 
	 * @param pdv
	 * @param conjunto
	 * @param recebimentos
	 * @throws ExcecaoLocal
	 */
	protected void exibeTela(PDV pdv,
			ConjuntoInformacoesPagamento conjunto, Hashtable recebimentos)
			throws ExcecaoLocal, ExcecaoNaoLocal {
		ParametrosInternacionalizacao inter = 
				pdv.getConfiguracao().getParametroInternacionalizacao();
		pdv.getPerifericos();
		Dicionario dic = pdv.getDicionario();
		
		try {
			CampoCompleto cInicial;
			CSIBigDecimal totalAPagar;
			CSIBigDecimal totalJuros;

			// VR_RESGATE gets the principal, the total to pay minus interest; for example, a total
			// of 110 with interest 10 shows 100. A null lookup for any header field just leaves
			// that field unset.
			totalAPagar = conjunto.getTotalPagamento();
			totalJuros = conjunto.getTotalTarifa();
			cInicial = (CampoCompleto) dic.getConjuntoCampos().getCampo(
					"VR_RESGATE");

			if (cInicial != null) {
				((CampoDisplay) cInicial).setValorAtual(StringUtil
						.completaString(inter.numeroToString(totalAPagar
								.subtract(totalJuros)), 12, ' ', true));
				((Campo) cInicial).setVisivel(true);
			}

			CampoCompleto cJuros;
			cJuros = (CampoCompleto) dic.getConjuntoCampos().getCampo(
					"VR_ENCARGO");

			// VR_ENCARGO shows the interest prefixed with "+ ", and VAL_TOTAL shows the full total
			// to pay, each padded to 12 characters with spaces.
			if (cJuros != null) {
				((CampoDisplay) cJuros).setValorAtual(StringUtil
						.completaString(new StringBuffer("+ ").append(
								inter.numeroToString(totalJuros)).toString(),
								12, ' ', true));
				((Campo) cJuros).setVisivel(true);
			}

			CampoCompleto cTotal;
			cTotal = (CampoCompleto) dic.getConjuntoCampos().getCampo(
					"VAL_TOTAL");

			if (cTotal != null) {
				((CampoDisplay) cTotal).setValorAtual(StringUtil
						.completaString(inter.numeroToString(totalAPagar), 12,
								' ', true));
				((Campo) cTotal).setVisivel(true);
			}

			CSIBigDecimal totalRecebimentos = CSIBigDecimal.getZero();
			CSIBigDecimal jurosNegociados = null;
			{
				CSIBigDecimal credHaver;
				CSIBigDecimal credJuros;
				CSIBigDecimal aux;
				
				// jurosNegociados is the interest beyond what the CMOS records as charges; when it
				// is zero or negative, no row is shown for it and it is not added to the payments
				// total, though it still enters aux below.
				jurosNegociados = totalJuros.subtract(cmos.getTotalEncargos());
				credHaver = cmos.getCreditosPagamento();
				credJuros = cmos.getCreditosEncargos();
				
				if (credHaver == null)
					credHaver = CSIBigDecimal.getZero();
				if (credJuros == null)
					credJuros = CSIBigDecimal.getZero();
				
				// Caps the interest credit at totalJuros minus jurosNegociados, which equals the
				// CMOS charges total. Example: total interest 10 and charges 8 give
				// jurosNegociados 2, so an interest credit of 12 becomes 8.
				if (credJuros.greater(CSIBigDecimal.getZero()) &&
					credJuros.greater(totalJuros.subtract(jurosNegociados))) {
					credJuros = totalJuros.subtract(jurosNegociados);
				}
				// aux is what remains to pay after the interest credit and the negotiated
				// interest, and the general credit is capped at it only while aux is positive.
				// Continuing with a total of 110: aux = 110 - (8 + 2) = 100, so a credit of 120
				// becomes 100. If aux is zero or less, the credit stays uncapped.
				aux = totalAPagar.subtract(credJuros.add(jurosNegociados));
				if (aux.greater(CSIBigDecimal.getZero())) {
					if (credHaver.greater(aux))
						credHaver = aux;
				}
				
				CampoArray arrayTitulos = (CampoArray) dic.getConjuntoCampos()
						.getCampo("VET_GEN_PAGINAVEL_GRANDE");
				// Rows are collected in a fresh ConjuntoCampo and attached to the paged array
				// field only at the end, replacing its previous rows.
				ConjuntoCampo array = new ConjuntoCampo();
				CSIBigDecimal total;
				Enumeration formas = recebimentos.keys();
				int numFormas = 0;
				String formaDepreciacao = MensagensPDV.getDescricao(TOTAL_DEPRECIACAO);
				CampoComposto campoDepreciacao = null;
				// Hashtable key order is unspecified, so row order, and which form is drawn
				// without a sign, follow that order. The first non-depreciation form gets an empty
				// sign and later ones get "+". The depreciation row is signed "-", subtracted from
				// the total, and counted in numFormas, so a form after it also gets "+"; it is
				// held back and appended after all forms.
				while (formas.hasMoreElements()) {
					String forma = (String) formas.nextElement();
					total = (CSIBigDecimal) recebimentos.get(forma);
					if(forma.equals(formaDepreciacao)){
						campoDepreciacao = incluiLinha(inter, forma, total, "-", false);
						numFormas++;
						totalRecebimentos = totalRecebimentos.subtract(total);
					} else {
						if (numFormas == 0) {
							array.inclui(incluiLinha(inter, forma, total, "", false));
							numFormas++;
							totalRecebimentos = totalRecebimentos.add(total);
						}	else {
							array.inclui(incluiLinha(inter, forma, total, "+", false));
							totalRecebimentos = totalRecebimentos.add(total);
						}
					}
				}
				
				if(campoDepreciacao != null){
					array.inclui(campoDepreciacao);
				}
				
				// Negotiated interest, interest credit and general credit count as payments only
				// when positive; each then adds a "+" row and raises totalRecebimentos.
				if (jurosNegociados.greater(CSIBigDecimal.getZero())) {
					totalRecebimentos = totalRecebimentos.add(jurosNegociados);
					array.inclui(incluiLinha(inter, MensagensPDV.getDescricao(JUROS_NEGOCIADOS), jurosNegociados, "+", false));
				}
				if (credJuros.greater(CSIBigDecimal.getZero())) {
					totalRecebimentos = totalRecebimentos.add(credJuros);
					array.inclui(incluiLinha(inter, MensagensPDV.getDescricao(CREDITO_JUROS), credJuros, "+", false));
				}
				if (credHaver.greater(CSIBigDecimal.getZero())) {
					totalRecebimentos = totalRecebimentos.add(credHaver);
					array.inclui(incluiLinha(inter, MensagensPDV.getDescricao(CREDITO_HAVER), credHaver, "+", false));
				}
				
				// The total row carries the underscore bar, and the blank row from
				// incluiLinhaVazia separates it from the balance row.
				array.inclui(incluiLinha(inter, MensagensPDV.getDescricao(TOTAL_PAGAMENTOS),
						totalRecebimentos, "", true));
				array.inclui(incluiLinhaVazia(inter));
				
				// Exactly one of these two rows is added: the balance still owed, or the excess as
				// future credit. Example: with a total of 110, receipts of 60 plus a credit of 40
				// make 100, so the balance row shows 10; receipts of 130 would make the future
				// credit row show 20.
				if (totalRecebimentos.lesserOrEquals(totalAPagar)) {
					array.inclui(incluiLinha(inter, MensagensPDV.getDescricao(SALDO_RESTANTE),
							totalAPagar.subtract(totalRecebimentos), "", false));
				} else if (totalRecebimentos.greater(totalAPagar)) {
					array.inclui(incluiLinha(inter, MensagensPDV.getDescricao(CREDITO_HAVER_FUTURO),
							totalRecebimentos.subtract(totalAPagar), "", false));
				}
				
				aux = calculaCreditoJurosFuturo(conjunto, recebimentos);

				if (aux.greater(CSIBigDecimal.getZero()))
					array.inclui(
							incluiLinha(inter, MensagensPDV.getDescricao(CREDITO_JUROS_FUTURO), 
									aux, "", false)
								);
				
				arrayTitulos.setConjuntoDeCampos(array);
			}

		} catch (ExcecaoCampoNaoEncontrado e) {
		}

		// If a field lookup threw above, the rows built so far are never attached, but the screen
		// is still shown or refreshed with whatever fields were already set.
		if (exibir) {
			pdv.getGerenciadorFrames().exibeTela("pagamentos", dic);
			exibir = false;
		}
		else {
			pdv.getGerenciadorFrames().preencheTela(dic);
			pdv.getGerenciadorFrames().refresh();
		}

		// Records in the CMOS, as the last screen, the screen name, the field codes the frame used
		// and the current field set.
		cmos.setUltimaTela("pagamentos", pdv.getGerenciadorFrames()
				.getCodigoCamposUsados(), dic.getConjuntoCampos());
	}

	/**
	 * Método utilizado para montar uma linha do quadro de pagamento.
	 * 
	 * @param inter
	 * @param label
	 * @param valor
	 * @param sinal
	 * @param comBarra
	 * @return campoAComposto contendo a linha.
	 */
	protected CampoComposto incluiLinha(
			ParametrosInternacionalizacao inter, 
			String label, CSIBigDecimal valor,
			String sinal, boolean comBarra) {
						
		// Each row is a DADOS_GENERICOS_GRANDE composite of three subfields: the label in
		// GENERICO_1, the signed value in GENERICO_2 and an optional bar in GENERICO_3.
		CampoComposto composto = new CampoComposto();
		composto.setNome("DADOS_GENERICOS_GRANDE");

		CampoCompleto cItemNome = new CampoCompleto();
		cItemNome.setNome("GENERICO_1");

		// The value column is the sign, a space and the localized number, padded to 12 characters,
		// so an empty sign still leaves a leading space before the number.
		CampoCompleto cItemValor = new CampoCompleto();
		cItemValor.setNome("GENERICO_2");

		CampoCompleto cItemBarra = new CampoCompleto();
		cItemBarra.setNome("GENERICO_3");

		((CampoDisplay) cItemNome).setValorAtual(label);
		((CampoDisplay) cItemValor).setValorAtual(StringUtil
				.completaString(new StringBuffer(String.valueOf(sinal))
						.append(" ").append(inter.numeroToString(valor))
						.toString(), 12, ' ', true));

		cItemNome.setVisivel(true);
		cItemValor.setVisivel(true);

		// The bar is 12 underscores; without it, GENERICO_3 is still included but hidden, so every
		// row keeps three subfields.
		if (comBarra) {
			((CampoDisplay) cItemBarra).setValorAtual(StringUtil
					.completaString("_", 12, '_', true));
			cItemBarra.setVisivel(true);
		} else
			cItemBarra.setVisivel(false);

		composto.getConjuntoCamposUnitarios().inclui(cItemNome);
		composto.getConjuntoCamposUnitarios().inclui(cItemValor);
		composto.getConjuntoCamposUnitarios().inclui(cItemBarra);
		composto.setVisivel(true);

		
		return composto;
	}

	/**
	 * Método utilizado para montar uma linha vazia do quadro de pagamento.
	 * Utilizada para separar o total de pagamentos do saldo no quadro de
	 * pagamento.
	 * 
	 * @param inter
	 * @return campoAComposto contendo a linha.
	 */
	protected CampoComposto incluiLinhaVazia(ParametrosInternacionalizacao inter) {
		// Same three subfields as incluiLinha, but all hidden while the composite itself stays
		// visible, so it fills a row with no text.
		CampoComposto 	composto 	= new CampoComposto();
		CampoCompleto 	cItemNome 	= new CampoCompleto();
		CampoCompleto 	cItemValor 	= new CampoCompleto();
		CampoCompleto 	cItemBarra 	= new CampoCompleto();
		
		composto.setNome("DADOS_GENERICOS_GRANDE");

		cItemNome.setNome("GENERICO_1");
		cItemValor.setNome("GENERICO_2");
		cItemBarra.setNome("GENERICO_3");

		cItemNome.setVisivel(false);
		cItemValor.setVisivel(false);
		cItemBarra.setVisivel(false);

		composto.getConjuntoCamposUnitarios().inclui(cItemNome);
		composto.getConjuntoCamposUnitarios().inclui(cItemValor);
		composto.getConjuntoCamposUnitarios().inclui(cItemBarra);
		composto.setVisivel(true);

		return composto;
	}

	/**
	 * Recupera os recebimentos da CMOS agrupados por forma de pagamento. Para
	 * cheques pré-datados, o valor cheio é somado à forma e a depreciação é
	 * acumulada numa forma própria; o troco é retirado da forma "1".
	 */
	private Hashtable recuperaRecebimentos(GerenciadorCMOS cmos) {
		// Receipts are read by 1-based index up to getNumRecebimento, and amounts with the same
		// printer form id are summed.
		Hashtable recebimentos = new Hashtable();
		for (int i = 1; i <= cmos.getNumRecebimento(); i++) {
			Recebimento rec = cmos.getRecebimento(i);
			ConjuntoDadosRecebimento dadosRecebimentos;
			boolean isChequePre = false;
			// A deferred receipt is treated as post-dated cheques only when its data set is
			// non-null and its first element is a RecebimentoChequeOnLine; every element is then
			// cast to that type.
			if(rec instanceof RecebimentoAPrazo){
				dadosRecebimentos =((RecebimentoAPrazo) rec).getRecebimentos();
				if(dadosRecebimentos != null){ 
					if(dadosRecebimentos.elementos().nextElement() instanceof RecebimentoChequeOnLine){
						// Depreciation is the sum over all cheques of face value minus present
						// value. Example: one cheque of 100 with present value 95 and a gross
						// receipt of 95 gives depreciation 5, so the cheque form gets 100 and the
						// depreciation key gets 5; exibeTela subtracts that 5, for a net 95.
						CSIBigDecimal depreciacao = CSIBigDecimal.getZero();
						 for (Enumeration enumeration = dadosRecebimentos.elementos(); enumeration.hasMoreElements();)
						{
							RecebimentoChequeOnLine recChequeOn = (RecebimentoChequeOnLine)enumeration.nextElement();
							depreciacao = depreciacao.add(((DadosRecebimento)recChequeOn).getValor().subtract(recChequeOn.getValorPresente()));
						}
						String formaChequePre = rec.getIdFormaImpressora();
						CSIBigDecimal valorCheio = rec.getValorBruto().add(depreciacao);
						
						String formaDepreciacao = MensagensPDV.getDescricao(TOTAL_DEPRECIACAO);
						// The depreciation total is keyed by the message description, the same
						// text exibeTela matches to sign that row "-"; it is stored only when
						// positive.
						if(depreciacao.greater(CSIBigDecimal.getZero())){
							if(recebimentos.containsKey(formaDepreciacao)){
								CSIBigDecimal antigoTotal = (CSIBigDecimal)recebimentos.get(formaDepreciacao);
								CSIBigDecimal novoTotal = antigoTotal.add(depreciacao);
								recebimentos.put(formaDepreciacao, novoTotal);
							} else {
								recebimentos.put(formaDepreciacao, depreciacao);
							}
						}
						if(recebimentos.containsKey(formaChequePre)){
							CSIBigDecimal antigoTotal = (CSIBigDecimal)recebimentos.get(formaChequePre);
							CSIBigDecimal novoTotal = antigoTotal.add(valorCheio);
							recebimentos.put(formaChequePre, novoTotal);
						} else {
							recebimentos.put(formaChequePre, valorCheio);
						}
						isChequePre = true;
					}
				}
			}
			// Any other receipt, including a deferred one without cheque data, adds its gross
			// value to its form.
			if(!isChequePre){
				String forma = rec.getIdFormaImpressora();
				CSIBigDecimal valor = rec.getValorBruto();
				
				if (recebimentos.containsKey(forma)) {
					CSIBigDecimal antigoTotal = (CSIBigDecimal)recebimentos.get(forma);
					CSIBigDecimal novoTotal = antigoTotal.add(valor);
					recebimentos.put(forma, novoTotal);
				} else {
					recebimentos.put(forma, valor);
				}
			}
		}
		// Change is taken off form "1" only when it is positive and that form already has
		// receipts; otherwise the totals keep it.
		CSIBigDecimal valorTroco = cmos.getTrocoRecebimento();
		String formaTroco = "1";
		if(valorTroco.greater(CSIBigDecimal.getZero()) && recebimentos.containsKey(formaTroco)){
			CSIBigDecimal antigoTotal = (CSIBigDecimal)recebimentos.get(formaTroco);
			CSIBigDecimal novoTotal = antigoTotal.subtract(valorTroco);
			CSIDebug.println(new StringBuffer("MicEnviaTransPagamentoTitulos :: recuperaPagamentos - > retirando troco da forma ").append(formaTroco).toString());
			recebimentos.put(formaTroco, novoTotal);
		}
		return recebimentos;
	
	}
	
}
