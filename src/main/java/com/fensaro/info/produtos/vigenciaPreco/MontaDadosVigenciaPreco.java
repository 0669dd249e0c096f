/*
 * Parses a text line delimited by the {VigPreco} marker into a DadosVigenciaPreco, or into a
 * DadosTextoEntradaLote for batch input, using the field-collection and conversion helpers of
 * MontaDadoGeral. One shared instance is created lazily by getMyInstance. main runs the parser on
 * a sample line and prints the result.
 */
package com.fensaro.info.produtos.vigenciaPreco;

import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.DadosTextoEntradaLote;
import com.fensaro.info.tiposGerais.MontaDadoGeral;
import com.fensaro.services.exceptions.ExcecaoLocal;

import java.util.LinkedList;

public class MontaDadosVigenciaPreco extends MontaDadoGeral {

	/**
	 * Marker passed to coletarCampos to delimit the record within the line.
	 */
	final static String MARCADOR_INI_FIM = "{VigPreco}";

	/**
	 * Positions of the values in the collected list; the switch in montarDadoGeralFromLinhaTexto
	 * and montarDadosTextoEntradaLote both rely on them.
	 */
	final static int POS_CAMPO_CODIGO_AUTOMACAO = 0;
	final static int POS_CAMPO_CODIGO_LOJA = 1;
	final static int POS_CAMPO_DATA_VIGENCIA = 2;
	final static int POS_CAMPO_PRECO = 3;
	
	static public void main(String args[]) {
		// Sample holding four values separated by {#$#}: codigoAutomacao 12345, codigoLoja 0001, a
		// date and preco 100.
		String dadosPreco = "{VigPreco}12345{#$#}0001{#$#}07/06/2005{#$#}100{VigPreco}";
		MontaDadosVigenciaPreco oDadosVigenciaPreco = getMyInstance();
		DadosVigenciaPreco dadosVigenciaPreco = null;
		try {
			dadosVigenciaPreco = (DadosVigenciaPreco) oDadosVigenciaPreco.montarDadoGeralFromLinhaTexto(dadosPreco);
			oDadosVigenciaPreco.imprimeDadosVigenciaPreco(dadosVigenciaPreco);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static MontaDadosVigenciaPreco myInstance = null;

	private MontaDadosVigenciaPreco() {
	}

	public DadosGerais montarDadoGeralFromLinhaTexto(String linhaTexto) throws ExcecaoLocal {
		DadosVigenciaPreco oDado = new DadosVigenciaPreco();
		// Inicio da coleta dos dados
		LinkedList listaCampos = coletarCampos(linhaTexto, MARCADOR_INI_FIM);
		
		// specific [String]codigoAutomacao 0
		// specific [String]codigoLoja	     1
		// specific [String]dataVigencia     2
		// specific [String]preco            3

		for (int it = 0; it < listaCampos.size(); it++) {

			String campo = (String) listaCampos.get(it);

			// Values past position 3 are ignored, and if fewer than four are collected the
			// remaining setters are never called, leaving those fields null.
			switch (it) {
			case POS_CAMPO_CODIGO_AUTOMACAO:
				oDado.setCodigoAutomacao(getDadoString(campo));
				break;
			case POS_CAMPO_CODIGO_LOJA:
				oDado.setCodigoLoja(getDadoString(campo));
				break;
			case POS_CAMPO_DATA_VIGENCIA:
				oDado.setDataVigencia(getDadoData(campo));
				break;
			case POS_CAMPO_PRECO:
				oDado.setPreco(getDadoCSIBigDecimal(campo));
				break;
			}
		}

		return oDado;
	}

	public DadosTextoEntradaLote montarDadosTextoEntradaLote(String linhaTexto) throws ExcecaoLocal {
		LinkedList listaCampos = coletarCampos(linhaTexto, MARCADOR_INI_FIM);
		// Reads position 1 (POS_CAMPO_CODIGO_LOJA) into codigoAutomacao, which with the sample
		// line is 0001; a line with fewer than two values throws IndexOutOfBoundsException.
		String codigoAutomacao = (String) listaCampos.get(POS_CAMPO_CODIGO_LOJA);
		
		DadoOpcaoVetor dadoOpcaoVetor = new DadoOpcaoVetor();
		dadoOpcaoVetor.setCodigo(codigoAutomacao);
		return new DadosTextoEntradaLote(dadoOpcaoVetor, linhaTexto);
	}

	public static MontaDadosVigenciaPreco getMyInstance(){
		// Created on the first call without synchronization and reused afterwards.
		if (myInstance == null) {
			myInstance = new MontaDadosVigenciaPreco();
		}
		return myInstance;
	}
	
	public void imprimeDadosVigenciaPreco(DadosVigenciaPreco dados){
		StringBuffer dadosProdutoStr = new StringBuffer();
		// Dereferences all four fields and their values, so it needs a fully parsed record.
		dadosProdutoStr.append("Codigo_Automacao: ").append(dados.getCodigoAutomacao().getValor()).append("\n");
		dadosProdutoStr.append("Codigo_Loja: ").append(dados.getCodigoLoja().getValor()).append("\n");
		dadosProdutoStr.append("Data_Vigencia: ").append(dados.getDataVigencia().getValor()).append("\n");
		dadosProdutoStr.append("Preco: ").append(dados.getPreco().getValor()).append("\n");
		System.out.println(dadosProdutoStr.toString());

	}
	
	
}
