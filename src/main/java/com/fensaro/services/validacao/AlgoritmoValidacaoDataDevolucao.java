/*
 * Uses the generic-data validator with the name "dataDevolucao", so valida writes into
 * "dadoGen_dataDevolucao.dat". main validates a DadoData holding a new Data and then reads that
 * file back and prints it.
 */
package com.fensaro.services.validacao;

import com.fensaro.info.datas.Data;
import com.fensaro.info.recebimentos.DadoGenerico;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.util.StringUtil;

import java.io.RandomAccessFile;

public class AlgoritmoValidacaoDataDevolucao extends
		AlgoritmoValidacaoDadoGenerico {

	
	protected String getNomeDadoGenerico() {
		return nomeDadoGenerico;
	}
	
	public AlgoritmoValidacaoDataDevolucao() {
		// Taken from the inherited field, so getNomeDadoGenerico yields "dataDevolucao".
		this.nomeDadoGenerico = DATA_DEVOLUCAO;
	}
	
	public static void main(String[] args) {
		AlgoritmoValidacaoDataDevolucao validacao = new AlgoritmoValidacaoDataDevolucao();
		DadoData dadoData = new DadoData();
		dadoData.setValor(new Data());   
		DadoGenerico dadoGenerico = new DadoGenerico("", "DataDevolucao", 3, "");
		dadoGenerico.setConteudo(dadoData);
		String dado = "";
		// Null paramInter makes the base class format the date with pt/br parameters.
		int retorno = validacao.valida(dadoGenerico, null, null);
		System.out.println("retorno = " + retorno);
		
		RandomAccessFile arq = null;
		try {
			arq = new RandomAccessFile(validacao.recuperaNomeArquivoDadoGenerico(), "r");
			// An empty file means nothing was written, so reading is skipped.
			if(arq.length() != 0L)
			{
				dado  = StringUtil.allTrim(arq.readLine());
				System.out.println("DataDevolucao = " + dado);
			}
			arq.close();
		} catch (Exception e) {
			try {
				arq.close();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			e.printStackTrace();
		}
		System.exit(0);
	}

}
