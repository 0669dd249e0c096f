/*
 * Declares storage operations for Loja data keyed by ChaveString, extending IntRepositorioGeral.
 * Two object forms are exchanged: the keyed busca returns Loja, while inclui, atualiza and the
 * buscaDado lookups use DadosLoja, so writes go through DadosLoja. Beyond keyed lookup, insert,
 * update and delete, it returns per-store flag strings and lookup lists. Bulk queries over arrays
 * of codes return ResultQuery or ResultQueryLight.
 */
package com.fensaro.services.dal.interfaces.lojas;

import com.fensaro.info.datas.Data;
import com.fensaro.info.estruturaEmpresa.DadosLoja;
import com.fensaro.info.estruturaEmpresa.InfoLojaPAF;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.interfacesGenericas.IntRepositorioGeral;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoVersaoIncorreta;
import com.fensaro.services.query.ResultQuery;
import com.fensaro.services.query.ResultQueryLight;

import java.util.Collection;
import java.util.Hashtable;
import java.util.List;

public abstract interface IntRepositorioLojas extends IntRepositorioGeral
{
	public abstract Collection buscaDados()
	    throws ExcecaoErroCAD, ExcecaoObjetoInexistente;      
        
	/**
	 * Takes a boolean alongside the record and is the only method here declaring
	 * ExcecaoVersaoIncorreta, so an update can be rejected on a version mismatch as well as on a
	 * missing record.
	 */
	public abstract void atualiza(DadosLoja loja , boolean loja_gerenciada)
	    throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoVersaoIncorreta;

  public abstract Collection busca()
		throws ExcecaoObjetoInexistente,
           ExcecaoErroCAD;

  public abstract String buscaFlagUsaPlanoNovo(String cod_loja)
      throws ExcecaoErroCAD, ExcecaoObjetoInexistente;
  
  public abstract String buscaFlagUtilizaPapaFila(String cod_loja)
      throws ExcecaoErroCAD, ExcecaoObjetoInexistente;

  public abstract String buscaFlagUtilizaListaCasamentoFase2(String cod_loja)
      throws ExcecaoErroCAD, ExcecaoObjetoInexistente;
  
  public abstract String buscaLojasFlags(String cod_loja)
  		throws ExcecaoErroCAD, ExcecaoObjetoInexistente;
  
  public abstract Loja busca(ChaveString chave)
		throws ExcecaoObjetoInexistente,
           ExcecaoErroCAD;

	
	public abstract ResultQuery buscaPorNome(String nome) 
	    throws ExcecaoErroCAD, ExcecaoObjetoInexistente;
	    
  /**
   * consulta and consultaPorIP return booleans and declare only ExcecaoErroCAD, so absence comes
   * back as false rather than as an exception.
   */
  public abstract boolean consulta(ChaveString chave)
  throws ExcecaoErroCAD;
  
  public abstract boolean consultaPorIP(String ip_loja)
  throws ExcecaoErroCAD;

  /**
   * Declares ExcecaoIntegridadeReferencial, so deleting a Loja that other data still refers to
   * fails separately from a missing key.
   */
  public abstract void exclui(ChaveString chave)
		throws ExcecaoObjetoInexistente,
           ExcecaoErroCAD,
           ExcecaoIntegridadeReferencial;


    
    
	
  public abstract String getIdentificador() throws ExcecaoErroCAD;


	
  public abstract void inclui(DadosLoja loja)
		throws ExcecaoObjetoJaExistente,
           ExcecaoErroCAD;

  public abstract DadosLoja buscaDado(ChaveString chave)
	throws ExcecaoErroCAD, ExcecaoObjetoInexistente;

  public abstract DadosLoja buscaDadoPorCGC(String cgc)
	throws ExcecaoErroCAD, ExcecaoObjetoInexistente;

  public abstract DadosLoja buscaDadoPorInscrEst(String inscrEst)
	throws ExcecaoErroCAD, ExcecaoObjetoInexistente;

  /**
   * Updates a Data value for the Loja identified by the key; a missing key surfaces as
   * ExcecaoObjetoInexistente.
   */
  public abstract void atualizaDataMovimento(ChaveString chave, Data dat_movto)
	throws ExcecaoObjetoInexistente,
		   ExcecaoErroCAD;

  /**
   * Both batch queries take an array of store codes and return a ResultQueryLight instead of full
   * Loja or DadosLoja objects.
   */
  public abstract ResultQueryLight buscaCodsNomesLojas(String[] cod_lojas)
    throws ExcecaoErroCAD, ExcecaoObjetoInexistente;

  public abstract ResultQueryLight buscaInfoBancariasDasLojas(String[] cod_lojas)
    throws ExcecaoErroCAD, ExcecaoObjetoInexistente;

  public abstract List buscaListaSiglasNomeUF()
    throws ExcecaoErroCAD, ExcecaoObjetoInexistente;

  /**
   * Returns a raw Hashtable whose key and value types this signature leaves open.
   */
  public abstract Hashtable buscaIndGeraLoteLojas()
    throws ExcecaoErroCAD, ExcecaoObjetoInexistente;

  public abstract List buscaListaPaises()
    throws ExcecaoErroCAD, ExcecaoObjetoInexistente;

  public abstract boolean existeLoja(String codigoLoja)
  throws ExcecaoErroCAD;


	/**
	 * From here on, methods declare only ExcecaoErroCAD, unlike the earlier lookups that also
	 * declare ExcecaoObjetoInexistente.
	 */
	public abstract int buscaQuantidadeLojas()
	throws ExcecaoErroCAD;
	
	public abstract List buscaLojasUsuario(String login)
	throws ExcecaoErroCAD;
	
	public abstract List buscaNomeLojasUsuario(String login)
	throws ExcecaoErroCAD;
	
	/**
	 * Takes a raw List whose element type is not fixed by the signature.
	 */
	public abstract void atualizaPrioridadeCargaBaseLojas(List listaLojas) 
	throws ExcecaoErroCAD;
	
	public abstract boolean consultaFlagAlterado(String codLoja)
	throws ExcecaoErroCAD;
	
	/**
	 * Returns an InfoLojaPAF for a store code, a separate type from DadosLoja and Loja.
	 */
	public InfoLojaPAF consultaDadosLojaPAF (String codLoja) 
    throws ExcecaoErroCAD;

}
