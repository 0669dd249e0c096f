/*
 * Parses one delimited text line for a supplementary warranty into a DadosGarantiaComplementar. It
 * can also pull the store code from the same line to wrap it for batch input. Both parsing methods
 * pass the raw line and the {GarCompl} marker to the inherited coletarCampos and then read fields
 * by fixed position, so the POS_CAMPO_* constants define the line layout. One shared instance,
 * created lazily by getMyInstance, serves all callers, and main runs a sample line through parsing
 * and printing.
 */
package com.fensaro.info.produtos.garantiaComplementar;

import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.DadosTextoEntradaLote;
import com.fensaro.info.tiposGerais.MontaDadoGeral;
import com.fensaro.services.exceptions.ExcecaoLocal;

import java.util.LinkedList;

/**
 * <p>A classe <b>MontaDadosGarantiaComplementar</b>conhece o formato
 * do texto da linha de uma entidade de GarantiaComplementar e como montar um
 * dados de GarantiaComplementar a partir do mesmo.
 */
public class MontaDadosGarantiaComplementar extends MontaDadoGeral {

	/**
	 * Shared instance. It stays null until the first getMyInstance call and is never reset
	 * afterwards.
	 */
	private static MontaDadosGarantiaComplementar myInstance;

	/**
	 * Marker passed to coletarCampos by both parsing methods; the sample line in main opens and
	 * closes with it.
	 */
	static final String MARCADOR_INI_FIM = "{GarCompl}";

	/**
	 * Zero-based positions in the field list returned by coletarCampos. The switch in
	 * montarDadoGeralFromLinhaTexto and the store lookup in montarDadosTextoEntradaLote both
	 * depend on this order.
	 */
	static final int POS_CAMPO_SEQUENCIAL = 0;
	static final int POS_CAMPO_CODIGO_INTERNO = 1;
	static final int POS_CAMPO_CODIGO_LOJA = 2;
	static final int POS_CAMPO_DESC_GARANTIA = 3;
	static final int POS_CAMPO_DATA_INICIO_VIGENCIA = 4;
	static final int POS_CAMPO_DATA_FIM_VIGENCIA = 5;
	static final int POS_CAMPO_COD_TIPO_GARANTIA = 6;
	static final int POS_CAMPO_TEMPO_GARANTIA = 7;
	static final int POS_CAMPO_VALOR_GARANTIA = 8;
	static final int POS_CAMPO_DESC_MARCA = 9;


	public static void main(String[] args) {

		//formato da string
		//{GarCompl}seq{#$#}codigo{#$#}codigoLoja{#$#}descGarantia{#$#}dataInicioVig{#$#}dataFimVigencia{#$#}codTipoGarantia{#$#}tempoGarantia{#$#}vlrGarantia${#$#}descricao{GarCompl}

		String linhaTexto =  "{GarCompl}277331{#$#}27950000{#$#}0010{#$#}GARANTIA COMPLEMENTAR DE REPARO{#$#}11/04/2006" +
						  "{#$#}null{#$#}2{#$#}12{#$#}92{#$#}00001{#$#}Teste PDV" +
						  "{GarCompl}";


		MontaDadosGarantiaComplementar mnt = getMyInstance();
		try {
			// The cast holds because montarDadoGeralFromLinhaTexto always builds and returns a
			// DadosGarantiaComplementar.
			DadosGarantiaComplementar dados =  (DadosGarantiaComplementar)mnt.montarDadoGeralFromLinhaTexto(linhaTexto);
			mnt.imprimeDadosGarantiaComplementar(dados);
		}
		catch (Exception e) {
			e.printStackTrace();
		}


	}

	/**
	 * Walks the fields in order and converts each one by its position: ints through getDadoInt,
	 * dates through getDadoData, the warranty value through getDadoCSIBigDecimal, and the rest as
	 * strings. A line with fewer than ten fields leaves the later setters uncalled, and positions
	 * past 9 match no case and are skipped. In main's sample line, index 9 holds 00001 and index
	 * 10 holds Teste PDV, so the brand description becomes 00001 and Teste PDV is dropped.
	 */
	public DadosGerais montarDadoGeralFromLinhaTexto(String linhaTexto) throws ExcecaoLocal {
		DadosGarantiaComplementar dadosGarantiaComplementar = new DadosGarantiaComplementar();
		LinkedList campos = coletarCampos(linhaTexto,MARCADOR_INI_FIM);

		for(int j = 0; j < campos.size(); j++){
			String campo = (String)campos.get(j);
			switch(j){
				case POS_CAMPO_SEQUENCIAL: dadosGarantiaComplementar.setSequencial(getDadoInt(campo));break;
				case POS_CAMPO_CODIGO_INTERNO: dadosGarantiaComplementar.setCodigoProduto(getDadoString(campo));break;
				case POS_CAMPO_CODIGO_LOJA: dadosGarantiaComplementar.setCodigoLoja(getDadoString(campo));break;
				case POS_CAMPO_DESC_GARANTIA: dadosGarantiaComplementar.setDescricaoGarantia(getDadoString(campo));break;
				case POS_CAMPO_DATA_INICIO_VIGENCIA: dadosGarantiaComplementar.setDataInicioVigencia(getDadoData(campo));break;
				case POS_CAMPO_DATA_FIM_VIGENCIA: dadosGarantiaComplementar.setDataFimVigencia(getDadoData(campo));break;
				case POS_CAMPO_COD_TIPO_GARANTIA: dadosGarantiaComplementar.setTipoGarantia(getDadoString(campo));break;
				case POS_CAMPO_TEMPO_GARANTIA: dadosGarantiaComplementar.setTempoGarantia(getDadoInt(campo));break;
				case POS_CAMPO_VALOR_GARANTIA: dadosGarantiaComplementar.setValorGarantia(getDadoCSIBigDecimal(campo));break;
				case POS_CAMPO_DESC_MARCA: dadosGarantiaComplementar.setDescricaoMarca(getDadoString(campo));break;
			}
		}
		return dadosGarantiaComplementar;
	}

	/**
	 * Only the store code at position 2 is read, and the whole line is kept unchanged next to it.
	 * A line that yields fewer than three fields makes LinkedList.get throw
	 * IndexOutOfBoundsException.
	 */
	public DadosTextoEntradaLote montarDadosTextoEntradaLote(String linhaTexto) throws ExcecaoLocal {

		LinkedList campos = coletarCampos(linhaTexto,MARCADOR_INI_FIM);
		String codigoLoja =(String) campos.get(POS_CAMPO_CODIGO_LOJA);
		DadoOpcaoVetor loja = new DadoOpcaoVetor();
		loja.setCodigo(codigoLoja);
		DadosTextoEntradaLote dadoLinhaTextoLote = 
			new DadosTextoEntradaLote(loja,linhaTexto);

		return dadoLinhaTextoLote;
	}

	/**
	 * Creates the instance on first call and returns that same object afterwards. The private
	 * constructor makes this the only way to obtain one.
	 */
	public static MontaDadosGarantiaComplementar getMyInstance() {
		if(myInstance == null){
			myInstance = new MontaDadosGarantiaComplementar();
		}
		return myInstance;
	}
	
	/**
	 * Prints nine labeled values, one per line. The store code is parsed but not printed.
	 */
	public void imprimeDadosGarantiaComplementar(DadosGarantiaComplementar dados) {
		
		//formato da string
		//{GarCompl}seq{#$#}codigo{#$#}codigoLoja{#$#}descGarantia{#$#}dataInicioVig{#$#}dataFimVigencia{#$#}codTipoGarantia{#$#}tempoGarantia{#$#}vlrGarantia${#$#}descricao{GarCompl}
		
		System.out.println(
				"Sequencial: " + dados.getSequencial().getValor() + "\n" +
				"Codigo_Interno: " + dados.getCodigoProduto().getValor() + "\n" +
				"Desc_Garantia: " + dados.getDescricaoGarantia().getValor() + "\n" +
				"Data_Inicio_Vigencia: " + dados.getDataInicioVigencia().getValor() + "\n" +
				"Data_Fim_Vigencia: " + dados.getDataFimVigencia().getValor() + "\n" +
				"Cod_Tipo_Garantia: " + dados.getTipoGarantia().getValor() + "\n" +
				"Tempo_Garantia: " + dados.getTempoGarantia().getValor() + "\n" + 
				"Valor_Garantia: " + dados.getValorGarantia().getValor() + "\n" + 
				"Desc_Marca: " + dados.getDescricaoMarca().getValor() + "\n"
			);
	}

	private MontaDadosGarantiaComplementar() {
	}

}
