/*
 * Flattens a print layout and the values in a dictionary into a list of positioned text pieces for
 * a receipt, then renders them as a grid of characters. The constructor walks the layout's
 * top-level components through quebraLayout, which hands texts, fields, composites and arrays to
 * the processa methods; each appends CampoLayoutCupom entries holding x, y and the text. The
 * shared offset field carries the extra height taken by arrays down to components handled after
 * them, so the walk order matters. retornaComoLinhas then maps coordinates to row and column
 * indexes using alturaLinha and larguraCaractere.
 */
package com.fensaro.devices.managers;

import com.fensaro.info.layoutsImpressao.ComponenteLayoutArray;
import com.fensaro.info.layoutsImpressao.ComponenteLayoutCampo;
import com.fensaro.info.layoutsImpressao.ComponenteLayoutComposto;
import com.fensaro.info.layoutsImpressao.ComponenteLayoutTexto;
import com.fensaro.info.layoutsImpressao.ComponenteLayoutUnitario;
import com.fensaro.info.layoutsImpressao.ComponentesLayout;
import com.fensaro.info.layoutsImpressao.ConjuntoComponentesLayout;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.services.dictionaries.Campo;
import com.fensaro.services.dictionaries.CampoArray;
import com.fensaro.services.dictionaries.CampoComposto;
import com.fensaro.services.dictionaries.CampoDisplay;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.dictionaries.ConjuntoCampoUnitario;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;

import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Vector;

public class LayoutCupom {
	/**
	 * Entries in the order they were produced; retornaComoLinhas writes them in this order, so a
	 * later entry overwrites an earlier one where they overlap.
	 */
	private Vector conjuntoCampos;
	private double alturaLinha;
	private double larguraCaractere;
	/**
	 * Extra vertical distance added to the y of fields and texts handled later; only
	 * processaComponenteArray changes it.
	 */
	private double offset = 0;

	public LayoutCupom(
			Layout layout,
			Dicionario dicionario,
			double alturaLinha,
			double larguraCaractere)
			throws ExcecaoCampoNaoEncontrado {

		conjuntoCampos = new Vector();
		this.alturaLinha = alturaLinha;
		this.larguraCaractere = larguraCaractere;

		// Fills conjuntoCampos before the dump below; a field missing from the dictionary
		// propagates out of the constructor.
		quebraLayout(layout, dicionario);

		// Writes each entry's string form to campos.txt in the working directory; any I/O error is
		// swallowed, so construction never fails because of it.
		try {
			FileOutputStream fo = new FileOutputStream("campos.txt");
			PrintWriter pw = new PrintWriter(fo);

			for (int i = 0; i < conjuntoCampos.size(); i++)
				pw.println(conjuntoCampos.elementAt(i));

			pw.close();
			fo.close();
		} catch (Exception e) {
		}
	}

	public static void main(String[] args) {
	};

	/**
	 * Emits one copy of the array's sub-components for each element of the dictionary array, each
	 * copy one row step below the previous.
	 */
	private void processaComponenteArray(
			ComponenteLayoutArray componente,
			ConjuntoCampo camposDicionario)
			throws ExcecaoCampoNaoEncontrado {

		double x = componente.getColunaInicial();
		double y = componente.getLinhaInicial();
		String codigoCampo = componente.getCodigoCampo();
		CampoArray campo = (CampoArray) camposDicionario.getCampo(codigoCampo);
		ConjuntoComponentesLayout componentesDoArray = componente.getComponentes();
		System.out.println("Vai imprimir array");

		double yFinal = componente.getLinhaFinal();

		double dY = yFinal - y;
		// Row step in whole lines: dY 25 with alturaLinha 12 gives 2.083, ceil 3, dLinha 36; dY 24
		// gives exactly 2, and the small subtraction keeps float noise just above 2 from rounding
		// up to 3.
		double numLinhas = dY / alturaLinha;
		numLinhas = Math.ceil(numLinhas - 0.00001);
		double dLinha = alturaLinha * numLinhas;

		double linhaAtual = y;
		ConjuntoCampo elementosArray = campo.getConjuntoDeCampos();

		String valor = null;
		for (int i = 0; i < elementosArray.size(); i++) {
			Enumeration enumeration = componentesDoArray.elementos();
			while (enumeration.hasMoreElements()) {
				ComponentesLayout componenteDoArray = (ComponentesLayout) enumeration.nextElement();
				if (componenteDoArray instanceof ComponenteLayoutTexto) {
					valor = ((ComponenteLayoutTexto) componenteDoArray).getTexto();
					// Texts go at the array's start column and current row, without their own
					// coordinates or the offset.
					conjuntoCampos.addElement(
							new CampoLayoutCupom(
									x,
									linhaAtual,
									valor));
				} else {
					Campo c = elementosArray.elementoEm(i);
					if (componenteDoArray instanceof ComponenteLayoutCampo) {
						ComponenteLayoutCampo comp = (ComponenteLayoutCampo) componenteDoArray;
						// A displayable element supplies its own value; otherwise the value comes
						// from the dictionary by the component's code, the same for every row.
						if (c instanceof CampoDisplay) {
							valor = ((CampoDisplay) c).getValorAtual();

							// A blank value falls back to the field's description.
							if (valor.trim().equals(""))
								valor = ((CampoDisplay) c).getDescricao();

						} else {
							String codigo = comp.getCodigoCampo();

							valor =
									((CampoDisplay) camposDicionario.getCampo(
											codigo)).getValorAtual();

							if (valor.trim().equals(""))
								valor =
										((CampoDisplay) camposDicionario.getCampo(
												codigo)).getDescricao();
						}
						conjuntoCampos.addElement(
								new CampoLayoutCupom(
										x,
										linhaAtual,
										valor));
					} else
						if (componenteDoArray instanceof ComponenteLayoutComposto) {
							ComponenteLayoutComposto comp = (ComponenteLayoutComposto) componenteDoArray;
							CampoComposto umCampo = (CampoComposto) c;
							// Each unit of the element is placed at its own coordinates shifted by
							// (x, linhaAtual); processaComponenteCampo also adds the offset.
							processaComponenteComposto(
									comp,
									camposDicionario,
									umCampo.getConjuntoCamposUnitarios(),
									x,
									linhaAtual);

						}
				}
			}
			linhaAtual += dLinha;
		}

		// The layout reserves one row, so only the rows beyond it push later components down: 4
		// elements with dLinha 36 add 108; zero elements subtract 36.
		offset += (elementosArray.size() - 1) * dLinha;
		System.out.println("Imprimiu array");
	}

	private void processaComponenteCampo(
			ComponenteLayoutCampo componente,
			ConjuntoCampo camposDicionario)
			throws ExcecaoCampoNaoEncontrado {
		// A null composite set selects the dictionary lookup branch, with no base shift.
		processaComponenteCampo(componente, camposDicionario, null, 0, 0);
	}

	private void processaComponenteCampo(
			ComponenteLayoutCampo componente,
			ConjuntoCampo camposDicionario,
			ConjuntoCampoUnitario camposCampoComposto,
			double xInicial,
			double yInicial)
			throws ExcecaoCampoNaoEncontrado {
		System.out.println("Processando Comporovante cupon");
		double x = componente.getColunaInicial() + xInicial;
		double y = componente.getLinhaInicial() + yInicial + offset;
		String codigo = componente.getCodigoCampo();
		String texto = null;
		// Top-level field: current value from the dictionary, or its description when blank.
		if (camposCampoComposto == null) {
			texto = ((CampoDisplay) camposDicionario.getCampo(codigo)).getValorAtual();
			System.out.println("Valor atual do campo" + texto);

			if (texto.trim().equals(""))
				texto = ((CampoDisplay) camposDicionario.getCampo(codigo)).getDescricao();

		} else {
			System.out.println("Codigo campo" + codigo);
			try {
				texto =
						((CampoDisplay) camposCampoComposto.getCampoUnitario(codigo)).getValorAtual();
				System.out.println("pegou valor atual" + texto);
			} catch (ExcecaoCampoNaoEncontrado e) {
				System.out.println("Nao encontrou campo");
				texto = ((CampoDisplay) camposDicionario.getCampo(codigo)).getValorAtual();
			}
		}

		double yFinal = componente.getLinhaFinal() + yInicial + offset;
		double altura = yFinal - y;
		// Centres vertically in a taller box: y 10, final 34, alturaLinha 12 gives altura 24, so y
		// moves down 6 to 16.
		if (altura > alturaLinha)
			y += (altura - alturaLinha) / 2;

		conjuntoCampos.addElement(new CampoLayoutCupom(x, y, texto));
	}

	private void processaComponenteComposto(
			ComponenteLayoutComposto componente,
			ConjuntoCampo camposDicionario)
			throws ExcecaoCampoNaoEncontrado {

		// Top-level composite: unit fields below use their own coordinates unshifted, while texts
		// are shifted by the composite's start.
		double x = 0;
		double y = 0;

		x = componente.getColunaInicial();
		y = componente.getLinhaInicial();

		String codigoCampo = componente.getCodigoCampo();
		CampoComposto campo = (CampoComposto) camposDicionario.getCampo(codigoCampo);
		ConjuntoCampoUnitario camposUnitario = campo.getConjuntoCamposUnitarios();
		Enumeration e = componente.consultaCamposUnitarios();

		while (e.hasMoreElements()) {
			ComponenteLayoutUnitario c = (ComponenteLayoutUnitario) e.nextElement();
			if (c instanceof ComponenteLayoutCampo) {
				System.out.println("Vai processar campo do composto");
				processaComponenteCampo(
						(ComponenteLayoutCampo) c,
						camposDicionario,
						camposUnitario,
						0,
						0);
			} else if (c instanceof ComponenteLayoutTexto) {
				processaComponenteTexto((ComponenteLayoutTexto) c, x, y);
			}
		}
	}

	/**
	 * Used for array rows; fields and texts are both shifted by the same base position.
	 */
	private void processaComponenteComposto(
			ComponenteLayoutComposto componente,
			ConjuntoCampo camposDicionario,
			ConjuntoCampoUnitario camposUnitario,
			double xInicial,
			double yInicial)
			throws ExcecaoCampoNaoEncontrado {


		Enumeration e = componente.consultaCamposUnitarios();

		while (e.hasMoreElements()) {
			ComponenteLayoutUnitario c = (ComponenteLayoutUnitario) e.nextElement();
			if (c instanceof ComponenteLayoutCampo) {
				processaComponenteCampo(
						(ComponenteLayoutCampo) c,
						camposDicionario,
						camposUnitario,
						xInicial,
						yInicial);
			} else if (c instanceof ComponenteLayoutTexto) {
				processaComponenteTexto(
						(ComponenteLayoutTexto) c,
						xInicial,
						yInicial);
			}
		}
	}

	private void processaComponenteTexto(ComponenteLayoutTexto componente) {
		processaComponenteTexto(componente, 0, 0);

	}

	private void processaComponenteTexto(
			ComponenteLayoutTexto componente,
			double xInicial,
			double yInicial) {

		// Same placement as fields: base shift plus offset, then centring when the box is taller
		// than one line.
		double x = componente.getColunaInicial() + xInicial;
		double y = componente.getLinhaInicial() + yInicial + offset;
		double yFinal = componente.getLinhaFinal() + yInicial + offset;
		double altura = yFinal - y;

		String texto = componente.getTexto();

		if (altura > alturaLinha)
			y += (altura - alturaLinha) / 2;

		conjuntoCampos.addElement(new CampoLayoutCupom(x, y, texto));
	}

	/**
	 * Components are handled in layout order, which decides when offset grows; kinds not matched
	 * below are skipped.
	 */
	private void quebraLayout(Layout layout, Dicionario dicionario)
			throws ExcecaoCampoNaoEncontrado {
		Enumeration e = layout.consultaComponentes();
		ConjuntoCampo camposDicionario = dicionario.getConjuntoCampos();
		while (e.hasMoreElements()) {
			ComponentesLayout c = (ComponentesLayout) e.nextElement();
			if (c instanceof ComponenteLayoutTexto) {
				processaComponenteTexto((ComponenteLayoutTexto) c);
			} else if (c instanceof ComponenteLayoutCampo) {
				processaComponenteCampo(
						(ComponenteLayoutCampo) c,
						camposDicionario);
			} else if (c instanceof ComponenteLayoutComposto) {
				processaComponenteComposto(
						(ComponenteLayoutComposto) c,
						camposDicionario);
			} else if (c instanceof ComponenteLayoutArray) {
				processaComponenteArray(
						(ComponenteLayoutArray) c,
						camposDicionario);
			}
		}
	}

	/**
	 * Needs alturaLinha and larguraCaractere non-zero; with no entries it returns an empty array.
	 */
	public String[] retornaComoLinhas() {
		int numeroLinhas = 0;

		int tamanhoLinha = 0;

		int i, j;

		for (i = 0; i < conjuntoCampos.size(); i++) {
			CampoLayoutCupom c = (CampoLayoutCupom) conjuntoCampos.elementAt(i);
			// Sizing pass: y 24 with alturaLinha 12 gives 3.5, so 3 rows (row index 2 plus one); x
			// 20, larguraCaractere 10, "ABC" gives 6.5, so 6 columns, enough for columns 2 to 4.
			int linha = (int) (c.getY() / alturaLinha + 1.5);
			int coluna =
					(int) (c.getX() / larguraCaractere
							+ 1.5
							+ (c.getValor() != null ? c.getValor().length() : 0));
			if (linha > numeroLinhas)
				numeroLinhas = linha;

			if (coluna > tamanhoLinha)
				tamanhoLinha = coluna;
		}

		char[][] linhas = new char[numeroLinhas][tamanhoLinha];

		for (i = 0; i < numeroLinhas; i++)
			for (j = 0; j < tamanhoLinha; j++)
				linhas[i][j] = ' ';

		for (i = 0; i < conjuntoCampos.size(); i++) {
			CampoLayoutCupom c = (CampoLayoutCupom) conjuntoCampos.elementAt(i);
			// Rounds to the nearest row and column, matching the extra 1 counted in the sizing
			// pass.
			int linha = (int) (c.getY() / alturaLinha + 0.5);
			int coluna = (int) (c.getX() / larguraCaractere + 0.5);

			String valor = c.getValor() != null ? c.getValor() : "";

			for (j = 0; j < valor.length(); j++) {
				// Overlapping entries are not merged; the later character replaces the earlier.
				linhas[linha][coluna + j] = valor.charAt(j);
			}
		}

		String[] result = new String[numeroLinhas];
		for (i = 0; i < numeroLinhas; i++)
			result[i] = new String(linhas[i]);

		// Writes the rendered rows to linhas.txt in the working directory; errors are swallowed
		// and the lines are still returned.
		try {
			FileOutputStream fo = new FileOutputStream("linhas.txt");
			PrintWriter pw = new PrintWriter(fo);

			for (i = 0; i < linhas.length; i++)
				pw.println(linhas[i]);

			pw.close();
			fo.close();
		} catch (Exception e) {
		}

		return result;
	}
}
