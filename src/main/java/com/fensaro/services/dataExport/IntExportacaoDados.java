package com.fensaro.services.dataExport;

public interface IntExportacaoDados
{

	/*
	 * Exporta Fisicamente dados do banco antigo para o banco destino conforme o cadastro passado como
	 * parametro.
	 * @param cadastro identificado do cadastro 
	 * @throws ExcecaoErroExportacao caso o algum erro ocorre em qualquer passo da exportacao
	 * 
	 */
	public void exportaBD(int cadastro) throws ExcecaoErroExportacao;
}
