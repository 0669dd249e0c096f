/*
 * Declares the storage contract for Movimento records together with a set of String constants.
 * Records are inserted with inclui, then read or have their status changed, either by idMovimento
 * or by a chaveOO that can match several movements. Searches return a Collection, a ResultQuery or
 * a ResultQueryLight, filtered by client, document, status and Data ranges. Only
 * atualizaStatusMovimento declares ExcecaoCADNaoHaTransacaoEmAndamento and
 * ExcecaoCADSemPermissaoDeEscrita, so its callers must handle those exceptions as well.
 */
package com.fensaro.services.dal.interfaces.movimento;

import com.fensaro.info.datas.Data;
import com.fensaro.info.movimento.Movimento;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.interfacesGenericas.IntRepositorioGeral;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.query.ResultQuery;
import com.fensaro.services.query.ResultQueryLight;

import java.util.Collection;

public abstract interface IntRepositorioMovimentos extends IntRepositorioGeral 
{
	/**
	 * Shared String constants; INFO_RECEBIMENTO holds "RECEBIMEN" rather than the full word, so
	 * comparisons must use the constant instead of a retyped literal.
	 */
	public static final String MOVIMENTO = "MOVIMENTO";
	public static final String INFO_GENERICA = "GENERICA";
	public static final String INFO_TEF = "TEF";
	public static final String INFO_DINHEIRO = "DINHEIRO";
	public static final String INFO_CHEQUE = "CHEQUE";
	public static final String INFO_RECEBIMENTO = "RECEBIMEN";
	public static final String INFO_NAO_TEM = "NAO_TEM";
	public static final String BORDERO = "BORDERO";
	public static final String REEMBOLSO = "REEMBOLSO";
	public static final String TELEVENDA = "TELEVENDA";
	
	public abstract void inclui(Movimento movimentos)throws ExcecaoObjetoJaExistente, ExcecaoErroCAD;
	
	/**
	 * Status and idMovimento are both Strings here, while buscaMovimentoPorIdMovimento takes the
	 * id as a long.
	 */
	public abstract void atualizaStatusMovimento(String status, String idMovimento)throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita;
	
    public abstract void atualizaStatusMovimentoPelaChaveOO(String status, String chaveOO)throws ExcecaoErroCAD, ExcecaoObjetoInexistente;
    
    /**
     * Status is a long here but a String in the status update methods.
     */
    public abstract Collection buscaMovimentosAssociadosAoBordero(String chaveOO, long status)throws ExcecaoErroCAD, ExcecaoObjetoInexistente;
	
	public abstract Collection buscaMovimentosPelaChaveOO(String chaveOO)throws ExcecaoErroCAD, ExcecaoObjetoInexistente;
	
    public abstract Movimento buscaMovimentoPorIdMovimento(long id)throws ExcecaoErroCAD, ExcecaoObjetoInexistente;
    
    /**
     * The two buscaMovimentos overloads differ only in their parameter lists; in this one, dataFim
     * comes before dataIni.
     */
    public abstract Collection buscaMovimentos(String status, String vendaID, Data dataFim, Data dataIni, String codCliente)throws ExcecaoErroCAD, ExcecaoObjetoInexistente;
    
    public abstract ResultQuery buscaTitulos(String param,long param2)throws ExcecaoErroCAD, ExcecaoObjetoInexistente;
    
    public abstract boolean consultaMovimentosPelaChaveOO(String vendaID)throws ExcecaoErroCAD;
    
    public abstract Collection buscaMovimentos(String codCliente, String numMovimento, Data data2, Data data1, String sequencial,String status2, String strChaveUsuario, String[] tipos)throws ExcecaoErroCAD, ExcecaoObjetoInexistente;
    
    public abstract ResultQueryLight countMovimentosAteData(String[] cliente, String[] documento, Data data)throws ExcecaoErroCAD, ExcecaoObjetoInexistente;
    
    public abstract ResultQueryLight countMovimentosEntreDatas(String[] dcto,String[] cliente, Data dataIni, Data dataFim)throws ExcecaoErroCAD, ExcecaoObjetoInexistente;
    
    public abstract ResultQueryLight buscaTitulo(String param,String param3, Data param2, Data param4, Data param5, Data param7, Data param6, Data param8, String param9)throws ExcecaoErroCAD, ExcecaoObjetoInexistente;
}
