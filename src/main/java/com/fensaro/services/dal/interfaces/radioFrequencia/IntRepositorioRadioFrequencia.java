/*
 * Declares the storage contract for a store's radio-frequency records, which come in three sets:
 * start, audit and inventory. Each set has a lookup by store code that returns a ResultQueryLight,
 * and a matching change method that takes the operator code, several dates, the partition, a
 * situation and the store. The audit and inventory changes also take a company code. Every method
 * declares both ExcecaoErroCAD and ExcecaoObjetoInexistente, so callers must handle both.
 */
package com.fensaro.services.dal.interfaces.radioFrequencia;

import com.fensaro.info.datas.Data;
import com.fensaro.services.dal.interfacesGenericas.IntRepositorioGeral;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.query.ResultQueryLight;

/**
 * Extends IntRepositorioGeral, so an implementation must also meet that general repository
 * contract alongside these lookups and changes.
 */
public interface IntRepositorioRadioFrequencia extends IntRepositorioGeral
{
		 // Busca Tabela RadioFrequencia Inicio
		 ResultQueryLight buscaRadioFrequenciaInicio(String codLoja) throws ExcecaoErroCAD, ExcecaoObjetoInexistente;
		 
		 // Busca Tabela RadioFrequencia Auditoria
		 ResultQueryLight buscaRadioFrequenciaAuditoria(String codLoja) throws ExcecaoErroCAD, ExcecaoObjetoInexistente;
		 
		 // Busca Tabela RadioFrequencia Inventario
		 ResultQueryLight buscaRadioFrequenciaInventario(String codLoja) throws ExcecaoErroCAD, ExcecaoObjetoInexistente;
		 
		 // Altera tabela radiofrequencia_inicio
		 void alterarInicio(String codigoOperador, 
		 									 Data dataAlteraInicio, 
											 String particao,
											 String situacao,
											 Data dataRegistro,
											 String loja,
											 Data dataInclusao
											 )
											 	throws ExcecaoErroCAD,
													 	 ExcecaoObjetoInexistente;
		 // Altera tabela radiofrequencia_auditoria
		 void alterarAuditoria(String codigoOperador, 
		 									 Data dataAltera, 
											 String particao,
											 Data dataInclusao,
											 String loja,
											 String codigoSituacao,
											 Data dataCorrecao,
											 String empresa
											 )
											 	throws ExcecaoErroCAD,
													 	 ExcecaoObjetoInexistente;
		 //	Altera tabela radiofrequencia inventario
		 
		 void alterarInventario(String codigoOperador,
		 											 Data dataAlteracao,
													Data dataCorrecao,
													String situacao,
													Data dataRegistro,
											 		String loja,
											 		String particao,
											 		String codigoProduto,
											 		String empresa
											 	) throws ExcecaoErroCAD,
													 	 ExcecaoObjetoInexistente;


 	 }
