/*
 * Parses one text line framed by the {Mercad} marker into a DadosMercadologico, reached through a
 * singleton. The inherited coletarCampos splits the line into a list, and each list index is
 * matched to a setter through the position constants. montarDadosTextoEntradaLote instead wraps
 * the raw line without parsing it.
 */
package com.fensaro.info.mercadologicos;

import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.DadosTextoEntradaLote;
import com.fensaro.info.tiposGerais.DadosTextoEntradaLoteSemLojas;
import com.fensaro.info.tiposGerais.MontaDadoGeral;
import com.fensaro.services.exceptions.ExcecaoLocal;

import java.util.LinkedList;

public class MontaDadosMercadologico extends MontaDadoGeral {
	private static MontaDadosMercadologico myInstance;

	/**
	 * Appears at both the start and the end of a line, as in the sample in main.
	 */
	static final String MARCADOR_INI_FIM = "{Mercad}";
	/**
	 * Positions 0 to 6, in order: code, superior code, compact description, full description,
	 * category, margin, level; reordering these changes which setter gets which value.
	 */
	static final int POS_CAMPO_CODIGO_MERCAD = 0;
	static final int POS_CAMPO_COD_MERC_SUP = POS_CAMPO_CODIGO_MERCAD + 1;
	static final int POS_CAMPO_DESCR_COMPACTA = POS_CAMPO_COD_MERC_SUP + 1;
	static final int POS_CAMPO_DESCR_COMPLETA = POS_CAMPO_DESCR_COMPACTA + 1;
	static final int POS_CAMPO_COD_CATEGORIA = POS_CAMPO_DESCR_COMPLETA + 1;
	static final int POS_CAMPO_MARGEM_LUCRO = POS_CAMPO_COD_CATEGORIA + 1;
	static final int POS_CAMPO_NIVEL = POS_CAMPO_MARGEM_LUCRO + 1;

	private MontaDadosMercadologico() {
	}

	public static void main(String[] args) {
		// Seven values separated by {#$#}: code 00.01.001, superior 00.01, two descriptions, an
		// empty category, margin 10 and level 3.
		String linhaTexto = "{Mercad}00.01.001{#$#}00.01{#$#}JATO DE TINTA{#$#}JATO DE TINTA{#$#}{#$#}10{#$#}3{Mercad}";
		DadosMercadologico dados;
		MontaDadosMercadologico mnt = MontaDadosMercadologico.getMyInstance();
		try {
			dados = (DadosMercadologico) mnt
					.montarDadoGeralFromLinhaTexto(linhaTexto);
			mnt.imprimeDadosMercadologico(dados);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public DadosGerais montarDadoGeralFromLinhaTexto(String linhaTexto)
			throws ExcecaoLocal {
		DadosMercadologico dadosMercadologico = new DadosMercadologico();

		// Indexes above 6 fall to the default branch and are ignored, and a line with fewer than
		// seven values leaves the later setters uncalled.
		LinkedList campos = coletarCampos(linhaTexto, MARCADOR_INI_FIM);
		for (int j = 0; j < campos.size(); j++) {
			String str = (String) campos.get(j);
			switch (j) {
			case POS_CAMPO_CODIGO_MERCAD:
				dadosMercadologico
						.setCodMercadologico(getDadoString(str));
				break;
			case POS_CAMPO_COD_MERC_SUP:
				dadosMercadologico
						.setMercadologicoSuperior(getDadoString(str));
				break;
			case POS_CAMPO_DESCR_COMPACTA:
				dadosMercadologico
						.setDescricaoCompacta(getDadoString(str));
				break;
			case POS_CAMPO_DESCR_COMPLETA:
				dadosMercadologico
						.setDescricaoCompleta(getDadoString(str));
				break;
			case POS_CAMPO_COD_CATEGORIA:
				dadosMercadologico.setCategoriaFiscal(getDadoString(str));
				break;
			case POS_CAMPO_MARGEM_LUCRO:
				// In the sample, index 5 holds "10", which goes through getDadoCSIBigDecimal,
				// while index 6 holds "3", which is read by getDadoInt.
				dadosMercadologico
						.setMargemTeorica(getDadoCSIBigDecimal(str));
				break;
			case POS_CAMPO_NIVEL:
				dadosMercadologico.setNivel(getDadoInt(str));
				break;
			default:
				break;
			}
		}
		return dadosMercadologico;
	}

	public DadosTextoEntradaLote montarDadosTextoEntradaLote(String linhaTexto)
			throws ExcecaoLocal {
		// The line is stored as given, with no field splitting.
		DadosTextoEntradaLoteSemLojas dadoLinaTextoLote = new DadosTextoEntradaLoteSemLojas(
				linhaTexto);
		return dadoLinaTextoLote;
	}

	public static MontaDadosMercadologico getMyInstance() {
		// Created on first call and reused on every later call.
		if (myInstance == null) {
			myInstance = new MontaDadosMercadologico();
		}
		return myInstance;
	}
	
	public void imprimeDadosMercadologico(DadosMercadologico dm) {
		// Prints each value under its column name, quoting the text fields and leaving margin and
		// level unquoted.
		System.out.println("codigo_mercad: \""
				+ dm.getCodMercadologico().getValor() + "\"\n"
				+ "cod_merc_sup: \""
				+ dm.getMercadologicoSuperior().getValor() + "\"\n"
				+ "descr_compacta: \""
				+ dm.getDescricaoCompacta().getValor() + "\"\n"
				+ "descr_completa: \""
				+ dm.getDescricaoCompleta().getValor() + "\"\n"
				+ "cod_categoria: \"" + dm.getCategoriaFiscal().getValor()
				+ "\"\n" + "margem_lucro: "
				+ dm.getMargemTeorica().getValor() + "\n" + "nivel: "
				+ dm.getNivel().getValor() + "\n");
		
	}
}
