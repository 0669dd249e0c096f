/*
 * Remote interface that adds String-argument getIdentificador and limpaBackup to the generic
 * registry operations and defines integer codes.
 */
package com.fensaro.services.dal.produtos.constantes;

import com.fensaro.services.dal.IntAcessoCadastroGenerico;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;

import java.rmi.RemoteException;

public interface IntAcessoConstantes extends IntAcessoCadastroGenerico {
	int CODIGO_MAXIMO = 100;
	/**
	 * BUSCAR_DESC and BUSCAR_DESC_INTERVALO are the codes CADConstantes passes to buscaGenerico
	 * for description searches.
	 */
	int BUSCAR_DESC = 101;
	int BUSCAR_DESC_INTERVALO = 102;
	int LIMPA_BACKUP = 103;

	String getIdentificador(String classe) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento,
			ExcecaoCADSemPermissaoDeEscrita, RemoteException;

	void limpaBackup(String classe) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException;

}
