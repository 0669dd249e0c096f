package com.fensaro.info.parametrizacoes.parametrizacoesOperacao;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.tipos.EstruturaPagina;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;

import java.util.Collection;

/** 
 * Interface de repositorio para a classe Eventos.
 */
public interface RepositorioEventos extends IntRepositorioBackup
{    
	  /**
	   * Values accepted by buscaPorTipo as argTipo; callers should pass one of these constants.
	   */
	  public static final int CODIGO    = 1;
    public static final int DESCRICAO = 2;
    
    /**
     * Atualiza os dados de um objeto do tipo Eventos no repositorio.
     * Caso o objeto nao exista, e lancada uma execao de CAD. 
     */
    public abstract void atualiza(Eventos eventos)
        throws ExcecaoCADObjetoInexistente,
               ExcecaoCADNaoHaTransacaoEmAndamento,
               ExcecaoCADFatal,
                         ExcecaoCADSemPermissaoDeEscrita;
               
     /**
   	 * Atualiza a lista de acessos a Funcoes de um objeto do tipo Eventos no repositorio,
   	 * utilizacao no PDV.
				 * Caso o objeto nao exista, e lancada uma execao de CAD. 
   	 */
    public abstract void atualizaAcessoPDV(ChaveString chaveEvento
                                         , String funcao
                                         , CSIBigDecimal limite
                                         , boolean permissao)
        throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita;
                

    /**
     * Busca um objeto do tipo Eventos no repositorio.
     * Caso o objeto nao exista, e lancada uma execao de CAD.
     */
    public abstract Eventos busca(ChaveString chave)
        throws ExcecaoCADObjetoInexistente,
               ExcecaoCADNaoHaTransacaoEmAndamento,
               ExcecaoCADFatal;
    
	/**
     * Busca uma copia de um objeto Eventos no repositorio.
     * Caso o objeto nao exista, e lancada uma execao de CAD.
     */
    public abstract Eventos buscaClone(Chave chave)
        throws ExcecaoCADObjetoInexistente,
    		   ExcecaoCADFatal,
    		   ExcecaoCADNaoHaTransacaoEmAndamento;
    
    /**
	 * Busca uma pagina num banco de Eventos.
	 * Caso o objeto nao exista lanca uma excecao de Cad.
	 */
    public abstract EstruturaPagina buscaPaginada(int numeroPagina, int paginasAntesDepois, int nroZeros)
	    throws ExcecaoCADNaoHaTransacaoEmAndamento
	    ,ExcecaoCADObjetoInexistente
	    ,ExcecaoCADFatal;

    /*
     * Busca um objeto do tipo Eventos PDV no repositorio.
     * Caso o objeto nao exista, e lancada uma execao de CAD.
     */
    public abstract Eventos buscaPDV(ChaveString chaveEvento)
        throws ExcecaoCADObjetoInexistente,
               ExcecaoCADNaoHaTransacaoEmAndamento,
               ExcecaoCADFatal;
               
   /**
    * Busca Eventos por Tipo de Codigo.
    * O valor pode ser [CODIGO, DESCRICAO]
    */
  	public abstract Collection buscaPorTipo(int argTipo, ParametrosInternacionalizacao parmInternac)
  	  throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;
               
    
           
    /**
     * Indica se um objeto existe no repositorio ou nao.
     */
    public abstract boolean consulta(ChaveString chave)
        throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;
    
   /**
    * Indica se existe um Evento relacionado a uma funcao.
    */
    public abstract boolean consultaFuncao(ChaveString chaveFuncao)
      throws ExcecaoCADFatal,ExcecaoCADNaoHaTransacaoEmAndamento;
                  
    /**
     * Exclui um objeto do tipo Eventos no repositorio.
     * Caso o objeto nao exista, e lancada uma execao de CAD.
     */
    public abstract void exclui(ChaveString chave)
        throws ExcecaoCADObjetoInexistente,
               ExcecaoCADNaoHaTransacaoEmAndamento,
               ExcecaoCADFatal,
               					 ExcecaoCADSemPermissaoDeEscrita;


    /**
     * Gerencia a identificacao dos Eventos. Este metodo deve
     * devolver um identificador para ser utilizado na criacao
     * de novo Evento.
     */
    public abstract String getIdentificador()
        throws ExcecaoCADFatal,
            		 ExcecaoCADSemPermissaoDeEscrita,
                          ExcecaoCADNaoHaTransacaoEmAndamento,
                          ExcecaoCADObjetoInexistente;

                               
   	/**                              
    * Insere um objeto do tipo Eventos no repositorio.
    * Caso o objeto ja exista, e lancada uma execao de CAD.
    */
    public void inclui(Eventos evento)
               throws ExcecaoCADObjetoJaExistente,
                      ExcecaoCADFatal,
                      ExcecaoCADNaoHaTransacaoEmAndamento,
           ExcecaoCADSemPermissaoDeEscrita;
                             

  
  /**
   * Returns all events; an empty repository may be reported through ExcecaoCADObjetoInexistente.
   */
  public abstract Collection busca()
  	throws ExcecaoCADObjetoInexistente
  		, ExcecaoCADNaoHaTransacaoEmAndamento
  		, ExcecaoCADFatal;
}
