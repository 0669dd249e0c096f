/*
 * Turns one delimited text line describing an ICMS tax category into a DadosCategoriaFiscalICMS.
 * montarDadoGeralFromLinhaTexto gets the ordered field list from the inherited coletarCampos,
 * using the {CATEGORIA_FISCAL} marker, and copies fields by position into the result. The last
 * field is expanded by montaDadosOpcaoFigura into a vector of related figure codes. getMyInstance
 * hands out one shared parser, and main with imprimeCategoriaFiscal runs a sample line through it
 * and prints the outcome.
 */
package com.fensaro.info.tributos;

import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.DadosTextoEntradaLote;
import com.fensaro.info.tiposGerais.MontaDadoGeral;
import com.fensaro.services.exceptions.ExcecaoLocal;

import java.util.LinkedList;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Classe MontaDadosCategoriaFiscalICMS : monta o pacote de dados a partir de uma
 * linha de texto, definindo qual o dado que será atribuido a cada campo
 * 
 */

public class MontaDadosCategoriaFiscalICMS extends MontaDadoGeral {

	/**
	 * Shared parser returned by getMyInstance; stays null until the first call.
	 */
	private static MontaDadosCategoriaFiscalICMS myInstance = null;

	/** Marcador de identificador do caracter de inicio e fim do registro */
	final static String MARCADOR_INI_FIM = "{CATEGORIA_FISCAL}";

	/** Definição das posições dos campos no arquivo */

	final static int POS_CAMPO_COD_CATEGORIA_FISCAL = 0;
	/**
	 * Each constant is the zero-based index of a field in the list returned by coletarCampos; only
	 * indices that have a case in the parser's switch end up in the result.
	 */
	final static int POS_CAMPO_TIPO_CATEGORIA_FISCAL = 1;
	final static int POS_CAMPO_VALOR_PERCENT_IMPOSTO = 2;
	final static int POS_CAMPO_NUMERO_VERSAO = 3;
	final static int POS_CAMPO_DATA_INIC_VALIDADE = 4;
	final static int POS_CAMPO_USUARIO_INCL = 5;
	final static int POS_CAMPO_DATA_HORA_INCL = 6;
	final static int POS_CAMPO_USUARIO_ALTR = 7;
	final static int POS_CAMPO_DATA_HORA_ALTR = 8;
	final static int POS_CAMPO_FIGURAS_FISCAIS = 9;

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.fensaro.info.tiposGerais.MontaDadoGeral#montarDadoGeralFromLinhaTexto(java.lang.String)
	 */

	public DadosGerais montarDadoGeralFromLinhaTexto(String linhaTexto)
			throws ExcecaoLocal {

		DadosCategoriaFiscalICMS dadosCategoriaFiscal = null;
		LinkedList campos = null;

		dadosCategoriaFiscal = new DadosCategoriaFiscalICMS();
		campos = coletarCampos(linhaTexto, MARCADOR_INI_FIM);

		// Iterates by index so j lines up with the POS_CAMPO constants; a line with fewer fields
		// leaves the later setters uncalled, and indices 2 and 5 through 8 have no case, so their
		// text is read but not kept. For example, j = 3 passes through getDadoInt and its getValor
		// into setNumeroVersao.
		for (int j = 0; j < campos.size(); j++) {
			String campo = (String) campos.get(j);
			DadoVetor figuras = null;
			switch (j) {
				case POS_CAMPO_COD_CATEGORIA_FISCAL:
					dadosCategoriaFiscal.setCodigo(getDadoString(campo));
				break;
				case POS_CAMPO_TIPO_CATEGORIA_FISCAL:
					dadosCategoriaFiscal.setTipo(getDadoString(campo));
				break;
				case POS_CAMPO_NUMERO_VERSAO:
					dadosCategoriaFiscal.setNumeroVersao(getDadoInt(campo).getValor());
				break;
				case POS_CAMPO_DATA_INIC_VALIDADE:
					dadosCategoriaFiscal.setDataInicioValidade(getDadoData(campo));
				break;
				case POS_CAMPO_FIGURAS_FISCAIS:
					// The figures field carries comma-separated codes, so it is turned into a
					// DadoVetor before being stored.
					figuras = montaDadosOpcaoFigura(campo);
					dadosCategoriaFiscal.setFigurasFiscais(figuras);
				break;
			}
		}
		return dadosCategoriaFiscal;
	}

	/**
	 * Monta os dados de opção do vetor de figuras relacionadas
	 * 
	 * @param texto
	 */
	private DadoVetor montaDadosOpcaoFigura(String texto) {
		// StringTokenizer drops empty tokens, so "11,13,,16" yields three codes and an empty field
		// yields an empty vector; each code becomes its own DadoOpcaoVetor, kept in input order.
		StringTokenizer textoVetor = new StringTokenizer(texto, ",");
		DadoVetor dados = new DadoVetor();
		Vector dadosVector = new Vector(0);
		DadoOpcaoVetor dado;
		while (textoVetor.hasMoreTokens()) {
			String element = (String) textoVetor.nextElement();
			dado = new DadoOpcaoVetor();
			dado.setCodigo(element);
			dadosVector.add(dado);
		}
		dados.setValor(dadosVector);
		return dados;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.fensaro.info.tiposGerais.MontaDadoGeral#montarDadosTextoEntradaLote(java.lang.String)
	 */
	public DadosTextoEntradaLote montarDadosTextoEntradaLote(String linhaTexto)
			throws ExcecaoLocal {
		DadosTextoEntradaLote dadoLinaTextoLote = null;
		// Wraps the raw line unchanged, with a null first argument; no field parsing happens on
		// this path.
		dadoLinaTextoLote = new DadosTextoEntradaLote(null, linhaTexto);
		return dadoLinaTextoLote;
	}

	public static void main(String[] args) {
		// Runs one sample record through the parser and prints it; any failure, including
		// ExcecaoLocal from parsing, is only printed as a stack trace.
		String linhaTexto = "{CATEGORIA_FISCAL}1439{#$#}1{#$#}{#$#}{#$#}10/12/07{#$#}P2K{#$#}10/12/07{#$#}P2K{#$#}10/12/07{#$#}11,13,16,2,21,27,6{CATEGORIA_FISCAL}";
		MontaDadosCategoriaFiscalICMS mnt = MontaDadosCategoriaFiscalICMS
				.getMyInstance();

		try {
			DadosCategoriaFiscalICMS dados = (DadosCategoriaFiscalICMS) mnt
					.montarDadoGeralFromLinhaTexto(linhaTexto);
			mnt.imprimeCategoriaFiscal(dados);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static MontaDadosCategoriaFiscalICMS getMyInstance() {
		if (myInstance == null) {
			myInstance = new MontaDadosCategoriaFiscalICMS();
		}
		return myInstance;
	}

	/**
	 * Imprime os dados dos campos no terminal para teste
	 * @param dados
	 */
	public void imprimeCategoriaFiscal(DadosCategoriaFiscal dados) {

		System.out.println(" Codigo         : " + dados.getCodigo().getValor());
		System.out.println(" Tipo           : " + dados.getTipo().getValor());
		System.out.println(" Versão         : " + dados.getNumeroVersao());
		// The start-of-validity date is printed only when its wrapped value is set, because
		// dataToString is called on that value.
		if (dados.getDataInicioValidade().getValor() != null) {
			System.out.println(" DataInicioVal  : "
					+ dados.getDataInicioValidade().getValor().dataToString());
		}

	}

}
