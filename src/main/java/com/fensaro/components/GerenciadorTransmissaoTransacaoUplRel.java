package com.fensaro.components;

import com.fensaro.info.datas.Data;
import com.fensaro.info.transacoes.Transacao;

/**
 * A classe GerenciadorTransmissaoTransacaoUplRel é utilizada para o envio de transações usando a fila do diretório filaProcRel <BR>
 */ 
public class GerenciadorTransmissaoTransacaoUplRel extends GerenciadorTransmissaoTransacao{
	/**
	 * Relative path, so the queue directory is resolved from the process working directory, for
	 * example "./filaProcRel".
	 */
	private static final String PREF_DIR_FILA_UPL = ".".concat(System.getProperty("file.separator")).concat("filaProcRel");

	/**
	 * Retorna o Nome do Diretório Físico correspondente a Fila
	 */ 
	public String getNomeDirFila(){
		// Adds a trailing separator so file names can be appended directly.
		return PREF_DIR_FILA_UPL + System.getProperty("file.separator");
	}
	
	/**
	 * Retorna o Prefixo do Diretório Físico correspondente a Fila
	 */ 
	public String getPrefDirFila(){
		return PREF_DIR_FILA_UPL;
	}
	
	public GerenciadorTransmissaoTransacaoUplRel(){
		super();
	}
	
	/**
	 * Manual test that queues 100 transactions numbered 1 to 100 for store "0001" and PDV "001".
	 */
	public static void main (String []args){
		GerenciadorTransmissaoTransacaoUplRel gerTrans = new GerenciadorTransmissaoTransacaoUplRel();
		try{
			for (int i=0;i<100;++i){
				Transacao tr = new Transacao();
				tr.setCodigoLoja("0001");
				tr.setNumero(i+1);
				tr.setData(new Data());
				tr.setNumeroPDV("001");
				gerTrans.enviaTransacao(tr);
				System.out.println("Enviei transacao " + tr.getChave());
			}
		} catch (Exception e){
			e.printStackTrace();
		}
		System.out.println("Fim envio");
	}
}
