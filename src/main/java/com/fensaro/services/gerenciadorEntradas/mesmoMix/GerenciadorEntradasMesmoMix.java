/*
 * Sends every entry of a lot into a single temporary database, whatever store the entry belongs
 * to, and later packs that database into a zip. geraEntradasParaBase builds the temporary name
 * from the fixed store code "0000" and inserts the entries through the XML data manager.
 * compactaBase then shuts that base down, compresses it into the destination directory and deletes
 * it, in that order.
 */
package com.fensaro.services.gerenciadorEntradas.mesmoMix;

import com.fensaro.info.constantes.MapeamentoBancoCadastro;
import com.fensaro.info.datas.Data;
import com.fensaro.info.lotes.EntradaProcessamento;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.gerenciadorEntradas.impl.GerenciadorEntradas;
import com.fensaro.services.gerenciadorEntradas.util.GeradorNomesLotes;
import com.fensaro.services.manutencaoDados.IntGerenciadorDados;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoBancoEntradasInvalido;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoDAL;
import com.fensaro.util.CSIDebug;

/**
 * Implementaá∆o da macro atividade do simples redirecionamento de entradas para um banco de dados
 * especÌfico. Neste caso, as entradas serÆo inseridas sempre no MESMO MIX, independente do cÛdigo da loja. 
 */
public class GerenciadorEntradasMesmoMix 
extends GerenciadorEntradas {

	public GerenciadorEntradasMesmoMix(
		IntGerenciadorDados intGerenciadorBasePrincipal,
		IntGerenciadorDados intGerenciadorDadosXML,
		MapeamentoBancoCadastro mapeamentoBancoCadastro) {
		super(intGerenciadorBasePrincipal, intGerenciadorDadosXML, mapeamentoBancoCadastro);
	}

	public void compactaBase(String base, boolean diaCorrente, ChaveString[] codigosLojas, Data dataLote, int numeroLote, String diretorioZipDestino) 
	throws ExcecaoBancoEntradasInvalido, ExcecaoDAL {
		
		CSIDebug.println("GerenciadorEntradas -> compactaBase -> inicio");
		// Only numeroLote, dataLote and diretorioZipDestino shape what this method does; base,
		// diaCorrente and codigosLojas are not read.
		String arquivoTemp = getArquivoTempLote("", numeroLote, null);
		
		// The store code is empty, so with the default pattern "lt-{0}{2}" the zip name is "lt-"
		// followed by the formatted lot number.
		String loteZip = GeradorNomesLotes.geraNomeArquivoLote("", dataLote, numeroLote);

		CSIDebug.println("GerenciadorEntradas -> compactaBase -> arquivoTemp = " + arquivoTemp);
		CSIDebug.println("GerenciadorEntradas -> compactaBase -> loteZip = " + loteZip);
		CSIDebug.println("GerenciadorEntradas -> compactaBase -> diretorioZipDestino = " + diretorioZipDestino);
		
		//Shutdown do banco do lote.
		getGerenciadorDadosXML().shutdownBase(arquivoTemp);
		// Shutdown comes before compression, so the base is packed only after it has been shut
		// down.
		CSIDebug.println("GerenciadorEntradas -> compactaBase -> shutdown");
	
		//Compacta o banco que acabou de ser liberado		
		getGerenciadorDadosXML().compactaBase(arquivoTemp, diretorioZipDestino.trim()+loteZip, loteZip);
		// The trimmed directory is joined to the zip name with no separator, so
		// diretorioZipDestino must already end with one.
		CSIDebug.println("GerenciadorEntradas -> compactaBase -> compactaBase");
	
		//Apaga banco que foi compactado 
		getGerenciadorDadosXML().apagaBase(arquivoTemp);
		// An ExcecaoDAL from any earlier step ends the method before this deletion runs.
		CSIDebug.println("GerenciadorEntradas -> compactaBase -> apagaBase");
	}

	protected void geraEntradasParaBase(String base, EntradaProcessamento[] entradas, ChaveString[] codigosLojas, int numeroLote) 
	throws ExcecaoDadoInvalido, ExcecaoDAL {

		// The store code is fixed, so codigosLojas is ignored and every entry of the lot goes to
		// the same database.
		String loja = "0000";
		
		String lojaBancoEntradas = getArquivoTempLote(loja, numeroLote, null);
		
		// Entries are inserted in array order, and an empty array inserts nothing. If an insert
		// throws, the entries already inserted are not removed here.
		for (int i = 0; i < entradas.length; i++) {
			getGerenciadorDadosXML().insereEntrada(lojaBancoEntradas , entradas[i]);
		}
	}

}
