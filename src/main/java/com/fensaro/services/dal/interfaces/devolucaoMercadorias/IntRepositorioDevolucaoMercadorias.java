/*
 * Declares persistence operations for DevolucaoMercadorias records keyed by
 * ChaveDevolucaoMercadorias, on top of IntRepositorioGeral. busca and exclui declare
 * ExcecaoObjetoInexistente, while consulta returns a boolean and declares only ExcecaoErroCAD, so
 * a caller can test for presence without handling that exception. Two methods take a plain code
 * String instead of the key type.
 */
package com.fensaro.services.dal.interfaces.devolucaoMercadorias;

import com.fensaro.info.datas.Data;
import com.fensaro.info.devolucaoMercadorias.ChaveDevolucaoMercadorias;
import com.fensaro.info.devolucaoMercadorias.DevolucaoMercadorias;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.services.dal.interfacesGenericas.IntRepositorioGeral;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

public interface IntRepositorioDevolucaoMercadorias extends
		IntRepositorioGeral {
	
	public void atualiza(DevolucaoMercadorias devolucao)
		throws ExcecaoErroCAD,
		ExcecaoObjetoInexistente;

	public void inclui(DevolucaoMercadorias devolucao)
		throws ExcecaoErroCAD, ExcecaoObjetoJaExistente;
	
	/**
	 * Takes a code String, a status String and a Data rather than a DevolucaoMercadorias, and
	 * declares no existence exception.
	 */
	public void atualizaStatus(String chaveDevMercCodigoRastreio, String status, Data dataStatus) throws ExcecaoErroCAD;
	
	public DevolucaoMercadorias busca(ChaveDevolucaoMercadorias chave)
		throws ExcecaoErroCAD,
		ExcecaoObjetoInexistente;
	
	/**
	 * Maps a ChaveTransacao to a ChaveDevolucaoMercadorias, which can then be passed to busca,
	 * consulta or exclui.
	 */
	public ChaveDevolucaoMercadorias buscaChaveDevMercadPorTransVenda(ChaveTransacao chave)
		throws ExcecaoErroCAD,
		ExcecaoObjetoInexistente;
	
	public boolean consulta(ChaveDevolucaoMercadorias chave) throws ExcecaoErroCAD;
	
	public void exclui(ChaveDevolucaoMercadorias chave)
		throws ExcecaoErroCAD,
				ExcecaoObjetoInexistente;
	
	public String getIdentificador(String chaveDevueCodigoRastreio) throws ExcecaoErroCAD;
}
