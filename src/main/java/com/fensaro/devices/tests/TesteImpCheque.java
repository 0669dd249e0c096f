/*
 * Wraps an ImpressoraCheque, passing state queries and error clearing straight to it.
 * imprimeAutenticacao renders a Layout with its Dicionario into text lines through LayoutCupom,
 * using the printer's line height and character width divided by their densities. It then removes
 * the left margin common to all lines and keeps at most ten non-blank lines. Each kept line gets
 * an x and y position before autenticaCheque is called.
 */
package com.fensaro.devices.tests;

import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ImpressoraCheque;
import com.fensaro.devices.managers.LayoutCupom;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.StringUtil;

public class TesteImpCheque {
	/**
	 * Every instance method works through this printer.
	 */
	public TesteImpCheque(ImpressoraCheque impressora) {
		this.impressora = impressora;
	}

	public long getEstadoImpressora() {
		return impressora.getEstadoImpressora();
	}

	/**
	 * Imprime uma autenticação com os dados do Layout.
	 * 
	 * @param layout
	 *            Layout a ser impresso
	 * @param dicionario
	 *            Dados associados ao layout
	 */
	public void imprimeAutenticacao(Layout layout, Dicionario dicionario)
			throws ExcecaoObjetoInexistente, ExcecaoCampoNaoEncontrado, ExcecaoErroImpressora {
		// Pega o cupom do layout
		LayoutCupom lc = new LayoutCupom(layout, dicionario,
				((double) impressora.getAlturaLinha()) / impressora.getDensidadeVertical(),
				((double) impressora.getLarguraCaractere()) / impressora.getDensidadeHorizontal());

		// Guarda as linhas originais
		String[] linhasOriginais = lc.retornaComoLinhas();

		// Retira espaços a esquerda
		String[] auxLinhas = new String[10];
		double[] auxXLinhas = new double[10];
		double[] auxYLinhas = new double[10];
		// esquerda becomes the smallest count of leading spaces among the non-blank lines: for "
		// AB" and "  CD" it ends at 2, with 100 as the starting cap.
		int esquerda = 100;

		// Pega o numero de espaços á esquerda de cada linha
		for (int i = 0; i < linhasOriginais.length; i++) {
			// Blank lines are skipped so their spaces do not affect the margin.
			if (linhasOriginais[i].trim().length() == 0) {
				continue;
			}
			String aux1 = StringUtil.lTrim(linhasOriginais[i]);
			if ((linhasOriginais[i].length() - aux1.length()) < esquerda) {
				esquerda = linhasOriginais[i].length() - aux1.length();
			}
		}

		// Retira o número de espaços
		int tam = linhasOriginais[0].length();
		// The same number of leading characters is cut from every line, blank ones included.
		if (esquerda != 0) {
			for (int i = 0; i < linhasOriginais.length; i++) {
				linhasOriginais[i] = linhasOriginais[i].substring(esquerda);
			}
		}

		int tamanho = 0;
		// Collects up to ten non-blank lines in order; y uses the original index i, so skipped
		// blank lines still leave their vertical gap.
		for (int i = 0; i < linhasOriginais.length && tamanho < 10; i++) {
			if (linhasOriginais[i].trim().length() == 0) {
				continue;
			}
			auxLinhas[tamanho] = linhasOriginais[i];
			// Every line gets the same offset, margin times character width over density: 2 × 12 /
			// 120 gives 0.2.
			auxXLinhas[tamanho] = (double) esquerda
					* (((double) impressora.getLarguraCaractere()) / impressora.getDensidadeHorizontal());
			// With line height 30 and vertical density 180, the line at index 3 gets y = 3 × 30 /
			// 180 = 0.5.
			auxYLinhas[tamanho++] = (double) i
					* (((double) impressora.getAlturaLinha()) / impressora.getDensidadeVertical());
		}

		double largura = layout.getLargura();
		for (int i = 0; i < tamanho; i++) {
			// x is measured back from the layout width: width 8.0 with offset 0.2 gives 7.8.
			auxXLinhas[i] = largura - auxXLinhas[i];
		}

		// With no non-blank lines nothing is sent to the printer and ExcecaoObjetoInexistente is
		// thrown.
		if (tamanho == 0) {
			throw new ExcecaoObjetoInexistente();
		}

		String[] linhas;
		double[] xLinhas;
		double[] yLinhas;

		// With exactly ten lines the work arrays are used as they are; otherwise trimmed copies
		// keep all three arrays as long as the number of lines.
		if (tamanho == 10) {
			linhas = auxLinhas;
			xLinhas = auxXLinhas;
			yLinhas = auxYLinhas;
		} else {
			linhas = new String[tamanho];
			System.arraycopy(auxLinhas, 0, linhas, 0, tamanho);
			xLinhas = new double[tamanho];
			System.arraycopy(auxXLinhas, 0, xLinhas, 0, tamanho);
			yLinhas = new double[tamanho];
			System.arraycopy(auxYLinhas, 0, yLinhas, 0, tamanho);
		}

		// The three arrays match by index: line k is printed at xLinhas[k], yLinhas[k].
		impressora.autenticaCheque(linhas, xLinhas, yLinhas);
	}

	public void imprimeCheque(Layout layout, Dicionario dicionario)
			throws ExcecaoObjetoInexistente, ExcecaoCampoNaoEncontrado, ExcecaoDataInvalida, ExcecaoErroImpressora {
		throw new Error("Unresolved compilation problem: \n\tThe method imprimeCheque(int, CSIBigDecimal, Data, Data, String, String, double, double, double, double, double, double, double, double, double, double, double, double, double, double, double, double, double, double) in the type ImpressoraCheque is not applicable for the arguments (CSIBigDecimal, Data, Data, String, String, double, double, double, double, double, double, double, double, double, double, double, double, double, double, double, double, double, double)\n");
	}

	/**
	 * Limpa o erro pendente na impressora.
	 */
	public void limpaErroPendente() {
		impressora.limpaErroPendente();
	}

	public static void main(String[] args) {

	}

	private ImpressoraCheque impressora;

	private static final String chaveValor = "VALOR_CHEQUE";

	private static final String chaveExtenso1 = "DETALH1";

	private static final String chaveExtenso2 = "DETALH2";

	private static final String chaveFavorecido = "DESTINATARIO";

	private static final String chaveLocal = "LOCAL";

	private static final String chaveDia = "DIA";

	private static final String chaveMes = "MES";

	private static final String chaveAno = "ANO";
	private static final String chaveAutenticacao = "AUTENTICACAO";

}
