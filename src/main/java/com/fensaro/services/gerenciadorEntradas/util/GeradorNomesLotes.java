package com.fensaro.services.gerenciadorEntradas.util;

import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.datas.Data;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.StringUtil;

import java.text.MessageFormat;

/**
 * Serviáo responsÛvel pela geraá∆o dos nomes dos lotes compactados.
 * O formato √© configurado pelo par√¢metro geral "NOME_LOTE_FORMAT" (padr√£o "lt-{0}{2}"),
 * onde:
 * 	. CÛdigo loja {0}, data lote {1} e numero do lote {2}.
 */
public class GeradorNomesLotes {

	/**
	* Construtor Default para essa classe.
	*/	
	private GeradorNomesLotes(){}
	
	/**
	 * Cria um nome de arquivo para o lote gerado.
	 * @param codigoLoja C√≥digo da loja
	 * @param dataLote Data do lote
	 * @param numeroLote N√∫mero do lote
	 * @return String que ser√° o nome do arquivo do lote.
	 */
	public static String geraNomeArquivoLote(String codigoLoja, Data dataLote, int numeroLote){
		System.out.println("CodLoja["+codigoLoja+"]");
		System.out.println("Datalote["+dataLote+"]");
		System.out.println("numeroLote["+numeroLote+"]");
		//Rediz o formato do numero do lote
		String numeroLoteStr = StringUtil.completaString(numeroLote+"", 10, '0', 3);
		
		String data = "";
		if (dataLote != null) {
			data = dataLote.toString();
		}

		// {0} is the store code, {1} the date text and {2} the padded number. With the default
		// pattern the date is left out, e.g. store "" and lot 7 give "lt-" plus the padded 7.
		String saida = MessageFormat.format(getNomeLotePattern(), new Object[]{codigoLoja, data, numeroLoteStr});
		System.out.println("saida["+saida+"]");		
		return saida;
	}

	/**
	 * Cached after the first lookup; the setter overrides it, and null forces a fresh lookup.
	 */
	private static String nomeLotePattern = null;
	
	public static void setNomeLotePattern(String newNomeLotePattern) {
		nomeLotePattern = newNomeLotePattern;
	}
	
	public static String getNomeLotePattern() {
		try {
			if (nomeLotePattern == null) {
				setNomeLotePattern(ParametrosGerais.getDescricao("NOME_LOTE_FORMAT"));
			}
		} catch (ExcecaoObjetoInexistente inexistente) {
			// Fallback used only when the parameter does not exist.
			nomeLotePattern = "lt-{0}{2}";
		}
		return nomeLotePattern;
	}
}
