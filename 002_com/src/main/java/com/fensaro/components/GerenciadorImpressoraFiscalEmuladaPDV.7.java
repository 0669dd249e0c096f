/*
 * Adapts the PDV fiscal-printer interface to an emulator held in the inherited field emulador:
 * each public operation forwards to it, and printer errors go to the inherited tratamento. When
 * tratamento reports success the operation calls itself again with the same arguments, while
 * fiscal errors are rethrown. After many successful operations the static counter
 * contErroPoucopapel is reset to zero. Item sales and item discounts share state in the
 * GerenciadorCMOS obtained from perifericos: a per-item discount map and the sold-item counter, so
 * vendeProduto must record an item before descontoVendaProduto can find it. Daylight-saving
 * handling compares configured dates with the emulator's flag and then copies the emulator clock
 * into the operating system.
 */
package com.fensaro.components;
import com.fensaro.components.cmos.pos.DadosDescontoProduto;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.ExcecaoComandoNaoSuportado;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ExcecaoErroImpressoraSemComunicacao;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.managers.LayoutCupom;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.ExcecaoBibliotecaNaoCarregada;
import com.fensaro.util.StringUtil;
import com.fensaro.util.SystemUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.InvocationTargetException;
import java.util.TreeMap;

public class GerenciadorImpressoraFiscalEmuladaPDV extends
		GerenciadorImpressoraPDV {
	/**
	 * Static, so shared by every instance; set back to zero after each successful operation that
	 * resets it.
	 */
	private static int contErroPoucopapel = 0;

	/**
	 * Reads the equipment number from EmuladorImpressora.properties in the working directory,
	 * without going through the emulator. A line such as "NumeroEquipamento = 12" yields "12",
	 * because the key is trimmed and compared case-insensitively and the value is trimmed. Returns
	 * null when the key is absent or reading fails, since every exception is logged and swallowed.
	 */
	public static String getNumeroImpressora() throws ExcecaoObjetoInexistente,
			ExcecaoPerifericos, ClassNotFoundException, NoSuchMethodException,
			InvocationTargetException, InstantiationException,
			IllegalAccessException, ExcecaoErroImpressora {
		String msgDbg = "EmuladorImpressora::getEmuParameter() -> ";
		String strRet = null;

		try {
			File inputFile = new File("EmuladorImpressora.properties");
			BufferedReader bf = new BufferedReader(new FileReader(inputFile));
			String strLine = "";

			// Reading stops at end of file or at the first blank line, so keys after a blank line
			// are never seen.
			while (((strLine = bf.readLine()) != null)
					&& (strLine.trim().length() > 0)) {
				int sepIdx = strLine.indexOf('=');

				// Skips lines with no '=', an empty key (separator at index 0) or nothing after
				// the separator.
				if ((0 < sepIdx) && ((sepIdx + 1) != strLine.length())) {
					String key = strLine.substring(0, sepIdx).trim();
					String value = strLine.substring(sepIdx + 1).trim();

					if ((key != null)
							&& key
									.equalsIgnoreCase("numeroEquipamento".trim())) {
						if (value != null) {
							strRet = value;

							break;
						}
					}
				}
			}

			bf.close();

			return strRet;
		} catch (Exception e) {
			CSIDebug.println((new StringBuffer()).append(msgDbg).append(
					"ERRO: impossivel ler a chave especificada (").append(
					"numeroEquipamento").append(")!").toString());
		}

		return strRet;
	}

	public final boolean getSuportaAutenticacao() {
		return false;
	}

	public final boolean getSuportaAutenticacaoEmCNV() {
		return this.emulador.getSuportaAutenticacaoEmCNV();
	}

	public void imprimeAutenticacao(Layout layout, Dicionario dicionario)
			throws ExcecaoComandoNaoSuportado, ExcecaoCampoNaoEncontrado,
			ExcecaoErroImpressora, ExcecaoObjetoInexistente, ExcecaoNaoLocal {
	}

	public final boolean getSuportaRelatQuandoReducaoRequerida() {
		return this.emulador.getSuportaRelatQuandoReducaoRequerida();
	}

	/**
	 * While tratamento reports the error handled, retries by recursion; otherwise wraps it in
	 * ExcecaoNaoLocal.
	 */
	public final String getLeituraNumeroSerie() throws ExcecaoNaoLocal {
		try {
			return this.emulador.getLeituraNumeroSerie();
		} catch (ExcecaoErroImpressora e) {
			if (tratamento(e)) {
				return getLeituraNumeroSerie();
			}
			throw new ExcecaoNaoLocal(e);
		}
	}

	/**
	 * Builds five emulator fields joined by '#': serial number, type, model, brand and additional
	 * fiscal memory.
	 */
	public final String getDadosArquivoDAV() throws ExcecaoNaoLocal {
		String dadosImpDav = "";
		try {
			dadosImpDav = this.emulador.getLeituraNumeroSerie();
			dadosImpDav = dadosImpDav + "#" + this.emulador.getTipoECF();
			dadosImpDav = dadosImpDav + "#" + this.emulador.getModeloECF();
			dadosImpDav = dadosImpDav + "#" + this.emulador.getMarcaECF();
			dadosImpDav = dadosImpDav + "#"
					+ this.emulador.getMemoriaFiscalAdicional();

			return dadosImpDav;
		} catch (ExcecaoErroImpressora e) {
			// A lost-communication error is wrapped at once and never handed to tratamento for a
			// retry.
			if (e instanceof ExcecaoErroImpressoraSemComunicacao) {
				throw new ExcecaoNaoLocal(e);
			}

			if (tratamento(e)) {
				return getDadosArquivoDAV();
			}

			throw new ExcecaoNaoLocal(e);
		}
	}

	/**
	 * Copies the emulator's current date and time into the operating-system clock through
	 * SystemUtil. A printer error that tratamento cannot handle ends the method silently. A
	 * library-not-loaded error is wrapped with local code PDV136.
	 */
	public void atualizaRelogioSistemaOperacional() throws ExcecaoNaoLocal,
			ExcecaoErroFiscal {
		try {
			Data data = this.emulador.getLeituraDataAtual();
			int ano = data.getAno();
			int mes = data.getMes();
			int dia = data.getDia();
			Hora h = data.getHora();
			int hora = h.getHoras();
			int minuto = h.getMinutos();
			int segundo = h.getSegundos();

			SystemUtil.setDataSistema(ano, mes, dia, hora, minuto, segundo);

			CSIDebug
					.println("GerenciadorImpressoraFiscalEmuladaPDV :: ZERAR CONTADOR EXC: 38");
			contErroPoucopapel = 0;
		} catch (ExcecaoErroFiscal e) {
			throw e;
		} catch (ExcecaoErroImpressora e) {
			if (tratamento(e)) {
				atualizaRelogioSistemaOperacional();
			}
		} catch (ExcecaoBibliotecaNaoCarregada e) {
			throw new ExcecaoNaoLocal(new ExcecaoLocal("PDV136", e));
		}
	}

	public void entraHorarioVerao() throws ExcecaoErroFiscal, ExcecaoNaoLocal {
		CSIDebug
				.println("GerenciadorImpressoraFiscalEmuladaPDV :: entra HorarioVerao");
		verificaHorarioVerao();
	}

	/**
	 * Decides from the configured interval whether the current date is in daylight saving time and
	 * compares that with the emulator's flag. If they differ, it ends or starts daylight saving on
	 * the emulator and then syncs the system clock. Fiscal and printer errors are only logged, so
	 * the return value is true only when the emulator hour was changed.
	 */
	public boolean verificaHorarioVerao() throws ExcecaoNaoLocal,
			ExcecaoErroFiscal {
		Hora horaAtual = new Hora();
		boolean emHorarioVerao = false;
		boolean horaModificada = false;
		// Either end can be null when its parameter does not parse; then emHorarioVerao stays
		// false and neither branch below changes the emulator.
		Data dataIni = getIntervaloVerao("ini");
		Data dataFim = getIntervaloVerao("Fim");

		try {
			CSIDebug.println((new StringBuffer()).append("Hora Atual=> ")
					.append(horaAtual.getHoras()).append(":").append(
							horaAtual.getMinutos()).append(":").append(
							horaAtual.getSegundos()).toString());
			if ((dataIni != null) && (dataFim != null)) {
				Data hoje = new Data();
				// When the emulator cannot apply a daylight-saving change at the start of the day,
				// tomorrow's date is compared instead of today's.
				if (!this.emulador.getSuportaDefHVInicioDia())
					hoje = hoje.somaDias(1);
				boolean hojeMaiorOuIgualDataIni = dataIni.equalsSemHora(hoje)
						|| dataIni.depoisSemHora(hoje);
				boolean hojeMenorOuIgualDataFim = hoje.depoisSemHora(dataFim)
						|| hoje.equalsSemHora(dataFim);

				CSIDebug
						.println("GerenciadorImpressoraFiscalEmuladaPDV.verificaHorarioVerao -> hojeMaiorOuIgualDataIni="
								+ hojeMaiorOuIgualDataIni);
				CSIDebug
						.println("GerenciadorImpressoraFiscalEmuladaPDV.verificaHorarioVerao -> hojeMenorOuIgualDataFim="
								+ hojeMenorOuIgualDataFim);

				if (hojeMaiorOuIgualDataIni && hojeMenorOuIgualDataFim) {
					emHorarioVerao = true;
				}
			}
			boolean impressoraEmHorarioVerao = this.emulador
					.getHorarioVeraoAtivo();

			CSIDebug
					.println("GerenciadorImpressoraFiscalEmuladaPDV.verificaHorarioVerao -> emHorarioVerao="
							+ emHorarioVerao);
			CSIDebug
					.println("GerenciadorImpressoraFiscalEmuladaPDV.verificaHorarioVerao -> impressoraEmHorarioVerao="
							+ impressoraEmHorarioVerao);

			// Equal flags mean the emulator already agrees with the configuration, so nothing is
			// changed.
			if (emHorarioVerao == impressoraEmHorarioVerao) {
				CSIDebug
						.println("GerenciadorImpressoraFiscalEmuladaPDV.verificaHorarioVerao -> EmHorarioVerao="
								+ emHorarioVerao);
			} else if (impressoraEmHorarioVerao
					&& (dataIni != null)
					&& (dataFim != null)) {
				this.emulador.finalizaHorarioVerao();
				horaModificada = true;
				CSIDebug
						.println("GerenciadorImpressoraFiscalEmuladaPDV.verificaHorarioVerao -> Saiu horário de Verão");
			} else if ((dataIni != null)
					&& (dataFim != null)) {
				this.emulador.iniciaHorarioVerao();
				horaModificada = true;

				CSIDebug
						.println("GerenciadorImpressoraFiscalEmuladaPDV.verificaHorarioVerao -> impressoraEmHorarioVerao="
								+ this.emulador.getHorarioVeraoAtivo());
				CSIDebug
						.println("GerenciadorImpressoraFiscalEmuladaPDV.verificaHorarioVerao -> Entrou em horário de Verão");
			}
		} catch (ExcecaoErroFiscal e) {
			CSIDebug
					.println("GerenciadorImpressoraFiscalEmuladaPDV.verificaHorarioVerao -> ExcecaoErroFiscal");
			CSIDebug.println(e);
		} catch (ExcecaoErroImpressora e) {
			CSIDebug
					.println("GerenciadorImpressoraFiscalEmuladaPDV.verificaHorarioVerao -> ExcecaoErroImpressora");
			CSIDebug.println(e);
		}

		// Done outside the try block, so an error thrown here reaches the caller instead of being
		// logged.
		if (horaModificada) {
			atualizaRelogioSistemaOperacional();
		}

		horaAtual = new Hora();
		CSIDebug.println((new StringBuffer()).append("Hora Atualizada=> ")
				.append(horaAtual.getHoras()).append(":").append(
						horaAtual.getMinutos()).append(":").append(
						horaAtual.getSegundos()).toString());

		return horaModificada;
	}

	/**
	 * Parses a parameter from ParametrosGeraisPDV into a Data, treating "ini" and "fim"
	 * case-insensitively. The value is split on '-', and its three parts go to the Data
	 * constructor in that order. A malformed value is logged and gives null.
	 */
	private Data getIntervaloVerao(String extremo) {
		Data retorno = null;
		String strData = null;

		if (extremo.equalsIgnoreCase("ini")) {
			strData = ParametrosGeraisPDV
					.getDescricao("INICIO_HORARIO_VERAO");
		} else if (extremo.equalsIgnoreCase("fim")) {
			strData = ParametrosGeraisPDV.getDescricao("FIM_HORARIO_VERAO");
		}

		String[] partesData = strData.split("-");

		try {
			retorno = new Data(new Integer(partesData[0]).intValue(),
					new Integer(partesData[1]).intValue(), new Integer(
							partesData[2]).intValue());
		} catch (Exception e) {
			CSIDebug
					.println("emuladorImpressoraNaoFiscal::getIntervaloVerao::Erro nas construções das datas!!!");
		}

		return retorno;
	}

	/**
	 * Renders a layout into text lines. LayoutCupom receives the reciprocals of the emulator's
	 * coupon densities, so a vertical density of 8 gives a scale of 0.125. A null layout gives
	 * null, not an empty array.
	 */
	public String[] layoutComoLinhas(Layout layout, Dicionario dicionario)
			throws ExcecaoCampoNaoEncontrado {
		String[] linhas;

		if (layout != null) {
			LayoutCupom lc = new LayoutCupom(layout, dicionario, (1.0D / this.emulador
					.getDensidadeVerticalCupom()), (1.0D / this.emulador
					.getDensidadeHorizontalCupom()));
			linhas = lc.retornaComoLinhas();
		} else {
			linhas = null;
		}

		return linhas;
	}

	/**
	 * Reads the amount still to receive before the payment. After a handled printer error it reads
	 * the amount again and retries only if the amount is unchanged. For example, if 50.00 was due
	 * before and 20.00 is due after, the payment is taken as registered and is not sent a second
	 * time.
	 */
	public final void recebePagamento(String descricao, CSIBigDecimal valorPago,
			String linhas) throws ExcecaoNaoLocal, ExcecaoErroFiscal {
		CSIBigDecimal valorAnt = CSIBigDecimal.ZERO;
		CSIBigDecimal valorPos = CSIBigDecimal.ZERO;

		try {
			valorAnt = getLeituraTotaisVenda("").getValorReceber();
			this.emulador.recebePagamento(descricao, valorPago, linhas);

			CSIDebug
					.println("GerenciadorImpressoraFiscalEmuladaPDV :: ZERAR CONTADOR EXC: 39");
			contErroPoucopapel = 0;
		} catch (ExcecaoErroFiscal e) {
			throw e;
		} catch (ExcecaoErroImpressora e) {
			if (tratamento(e)) {
				valorPos = getLeituraTotaisVenda("").getValorReceber();

				if (valorAnt.equals(valorPos))
					recebePagamento(descricao, valorPago, linhas);
			}
		}
	}

	/**
	 * True only when bit value 8 is set in the fiscal state returned by getEstadoFiscal.
	 */
	public boolean iniciouCNF() throws ExcecaoNaoLocal {
		long estadoAtual = getEstadoFiscal();
		boolean retorno = false;

		if ((estadoAtual & 8L) != 0L) {
			retorno = true;
		}

		return retorno;
	}

	/**
	 * True only when bit value 128 is set in the fiscal state.
	 */
	public boolean iniciouCV() throws ExcecaoNaoLocal {
		long estadoAtual = getEstadoFiscal();
		boolean retorno = false;

		if ((estadoAtual & 128L) != 0L) {
			retorno = true;
		}

		return retorno;
	}

	/**
	 * Delegates the export of fiscal memory for a date range to the emulator, retrying through
	 * tratamento on printer errors.
	 */
	public void salvaMemoriaFiscalArquivoData(File arquivo, Data dataInicial,
			Data dataFinal) throws ExcecaoNaoLocal {
		try {
			this.emulador
					.salvaMemoriaFiscalArquivoData(arquivo, dataInicial, dataFinal);

			CSIDebug
					.println("GerenciadorImpressoraFiscalEmuladaPDV :: ZERAR CONTADOR EXC: 40");
			contErroPoucopapel = 0;
		} catch (ExcecaoErroImpressora e) {
			if (tratamento(e)) {
				salvaMemoriaFiscalArquivoData(arquivo, dataInicial, dataFinal);
			}
		}
	}

	/**
	 * Same export by reduction range, with the same retry handling.
	 */
	public void salvaMemoriaFiscalArquivoReducao(File arquivo,
			int reducaoInicial, int reducaoFinal) throws ExcecaoNaoLocal {
		try {
			this.emulador.salvaMemoriaFiscalArquivoReducao(arquivo,
					reducaoInicial, reducaoFinal);

			CSIDebug
					.println("GerenciadorImpressoraFiscalEmuladaPDV :: ZERAR CONTADOR EXC: 41");
			contErroPoucopapel = 0;
		} catch (ExcecaoErroImpressora e) {
			if (tratamento(e)) {
				salvaMemoriaFiscalArquivoReducao(arquivo, reducaoInicial,
						reducaoFinal);
			}
		}
	}

	/**
	 * Registers an item sale on the emulator. When CMOS asks for item discounts to be printed at
	 * the end of the sale, the item's data and discount are stored in the CMOS map. The emulator
	 * then gets a zero discount, and the discount appears only in the mirror printout. Otherwise
	 * the discount goes straight to the emulator.
	 */
	public final void vendeProduto(String codigo, String descricao,
			String totalizador, CSIBigDecimal valorUnitario,
			CSIBigDecimal quantidade, CSIBigDecimal valorTotal,
			String unidade, CSIBigDecimal reducaoBase,
			CSIBigDecimal valorDesconto, String descrDesconto, int layout,
			String linhaExtra) throws ExcecaoNaoLocal, ExcecaoErroFiscal {
		try {
			GerenciadorCMOS cmos = (GerenciadorCMOS) this.perifericos.getCmos();
			boolean imprimirDescontoProdutoFinalVenda = cmos
					.getImprimirDescontoProdutoFinalVenda();

			if (imprimirDescontoProdutoFinalVenda) {
				// The key uses the sold-item count plus one, which is the value the counter takes
				// after the increment below, so a later descontoVendaProduto with that item number
				// finds this entry. For example, after 4 items the key is built from 5.
				int cont = cmos.getContadorItensVendidos() + 1;
				String contItensImpressos = StringUtil.completaString("" + cont, 3, '0', true);
				TreeMap mapProdutoDesconto = cmos.getMapProdutoDesconto();
				DadosDescontoProduto descontoProduto = null;

				if (mapProdutoDesconto == null)
					mapProdutoDesconto = new TreeMap();

				descontoProduto = (DadosDescontoProduto) mapProdutoDesconto.get(contItensImpressos);

				if (descontoProduto == null)
					descontoProduto = new DadosDescontoProduto(codigo, CSIBigDecimal.getZero());

				// Adds to any discount already stored under the same key instead of replacing it,
				// while the remaining fields are overwritten with this sale's values.
				descontoProduto.somarDesconto(valorDesconto);
				descontoProduto.setDescricao(descricao);
				descontoProduto.setTotalizador(totalizador);
				descontoProduto.setValorUnitario(valorUnitario);
				descontoProduto.setQuantidade(quantidade);
				descontoProduto.setValorTotal(valorTotal);
				descontoProduto.setUnidade(unidade);
				descontoProduto.setReducaoBase(reducaoBase);
				descontoProduto.setDescDesconto(descrDesconto);
				descontoProduto.setLayout(layout);
				descontoProduto.setLinhaExtra(linhaExtra);

				mapProdutoDesconto.put(contItensImpressos, descontoProduto);
				// The map is written back so CMOS holds the updated version even when it had
				// returned null.
				cmos.setMapProdutoDesconto(mapProdutoDesconto);

				this.emulador
						.vendeProduto(codigo, descricao, totalizador, valorUnitario, quantidade, valorTotal, unidade, reducaoBase, CSIBigDecimal.ZERO, descrDesconto, layout, linhaExtra);
				this.emulador.imprimeDescontoVendaProdutoNoEspelho(valorTotal, valorDesconto, cont);
			} else {
				this.emulador.vendeProduto(codigo, descricao, totalizador, valorUnitario, quantidade, valorTotal, unidade, reducaoBase, valorDesconto, descrDesconto, layout, linhaExtra);
			}

			// Incremented in both branches, and only after the emulator accepted the sale, so a
			// failed sale does not consume an item number.
			cmos.setContadorItensVendidos(cmos.getContadorItensVendidos() + 1);
		} catch (ExcecaoErroFiscal e) {
			throw e;
		} catch (ExcecaoErroImpressora e) {
			if (tratamento(e)) {
				vendeProduto(codigo, descricao, totalizador, valorUnitario,
						quantidade, valorTotal, unidade, reducaoBase,
						valorDesconto, descrDesconto, layout, linhaExtra);
			}
		} catch (ExcecaoLocal e) {
			CSIDebug.println(e);
		}
	}

	/**
	 * Always false, even though imprimeCodigoBarra is implemented.
	 */
	public final boolean getImprimeCodigoBarra() throws ExcecaoNaoLocal {
		return false;
	}

	public final void imprimeCodigoBarra(String codigo, int altura,
			int alinhamento, int codificacao) throws ExcecaoNaoLocal,
			ExcecaoErroFiscal {
		try {
			boolean imprimeCodigoAposImpressao = true;

			// A code of exactly 30 characters passes false as the emulator's last flag; any other
			// length passes true.
			if (codigo.length() == 30) {
				imprimeCodigoAposImpressao = false;
			}

			this.emulador.imprimeCodigoBarra(codigo, altura, alinhamento,
					codificacao, imprimeCodigoAposImpressao);

			CSIDebug
					.println("GerenciadorImpressoraFiscalEmuladaPDV :: ZERAR CONTADOR EXC: 43");
			contErroPoucopapel = 0;
		} catch (ExcecaoErroFiscal e) {
			throw e;
		} catch (ExcecaoErroImpressora e) {
			if (tratamento(e)) {
				imprimeCodigoBarra(codigo, altura, alinhamento, codificacao);
			}
		}
	}

	public final boolean getPermiteDesconto() {
		return this.emulador.getPermiteDesconto();
	}

	/**
	 * Applies a discount to an item already sold. In deferred mode it only adds to the CMOS map
	 * entry keyed by the padded numItem and prints the mirror line, so the fiscal printer sees the
	 * discount later. Otherwise the emulator applies it immediately.
	 */
	public void descontoVendaProduto(String codigo, String descricao,
			String totalizador, CSIBigDecimal valorUnitario,
			CSIBigDecimal quantidade, CSIBigDecimal valorTotal,
			String unidade, CSIBigDecimal reducaoBase,
			CSIBigDecimal valorDesconto, String descrDesconto, int numItem)
			throws ExcecaoNaoLocal, ExcecaoErroFiscal {
		try {
			GerenciadorCMOS cmos = (GerenciadorCMOS) this.perifericos.getCmos();
			boolean imprimirDescontoProdutoFinalVenda = cmos
					.getImprimirDescontoProdutoFinalVenda();

			if (imprimirDescontoProdutoFinalVenda) {
				String contItensImpressos = null;

				contItensImpressos = StringUtil.completaString("" + numItem, 3, '0', true);

				TreeMap mapProdutoDesconto = cmos.getMapProdutoDesconto();
				DadosDescontoProduto descontoProduto = null;

				if (mapProdutoDesconto == null)
					mapProdutoDesconto = new TreeMap();

				descontoProduto = (DadosDescontoProduto) mapProdutoDesconto.get(contItensImpressos);

				// discount already applied on the printer: nothing to do
				if ((descontoProduto != null)
						&& descontoProduto.isEfetivadoImpressora()) {
					return;
				}

				// An unknown item gets a new entry holding the passed sale data, so the discount
				// is still kept for the end of the sale.
				if (descontoProduto == null) {
					descontoProduto = new DadosDescontoProduto(codigo,
							CSIBigDecimal.getZero());
					descontoProduto.setDescricao(descricao);
					descontoProduto.setTotalizador(totalizador);
					descontoProduto.setValorUnitario(valorUnitario);
					descontoProduto.setQuantidade(quantidade);
					descontoProduto.setValorTotal(valorTotal);
					descontoProduto.setUnidade(unidade);
					descontoProduto.setReducaoBase(reducaoBase);
					descontoProduto.setDescDesconto(descrDesconto);
				}

				descontoProduto.somarDesconto(valorDesconto);
				mapProdutoDesconto.put(contItensImpressos, descontoProduto);
				cmos.setMapProdutoDesconto(mapProdutoDesconto);
				try {
					this.emulador
							.imprimeDescontoVendaProdutoNoEspelho(valorTotal, valorDesconto, numItem);
				} catch (ExcecaoLocal e) {
					CSIDebug.println(e);
				}
			} else {
				// -1 stands for the last sold item and is replaced by the CMOS item count before
				// the emulator is called.
				if (numItem == -1) {
					numItem = cmos.getNumItensVendidos();
				}

				this.emulador
						.descontoVendaProduto(codigo, descricao, totalizador, valorUnitario, quantidade, valorTotal, unidade, reducaoBase, valorDesconto, descrDesconto, numItem);

				try {
					this.emulador
							.imprimeDescontoVendaProdutoNoEspelho(valorTotal, valorDesconto, numItem);
				} catch (ExcecaoLocal e) {
					CSIDebug.println(e);
				}
			}

			CSIDebug
					.println("GerenciadorImpressoraFiscalEmuladaPDV :: ZERAR CONTADOR EXC: 44");
			contErroPoucopapel = 0;
		} catch (ExcecaoErroFiscal e) {
			throw e;
		} catch (ExcecaoErroImpressora e) {
			if (tratamento(e)) {
				descontoVendaProduto(codigo, descricao, totalizador,
						valorUnitario, quantidade, valorTotal, unidade,
						reducaoBase, valorDesconto, descrDesconto, numItem);
			}
		}
	}
}
