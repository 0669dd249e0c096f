package com.fensaro.services.dal.relacionamentosProduto;

import com.fensaro.info.constantes.CADConfigBdRelacionamentosProduto;
import com.fensaro.services.dal.BancoDAL;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

/**
 * Database object for product relationships; constant descriptions come from
 * CADConfigBdRelacionamentosProduto.
 */
public class CADBancoRelacionamentosProduto extends BancoDAL
{
    //--------------------------------------
    //  Metodos da Classe
    //--------------------------------------

     /**
      * Construtor padrao.
      * @throws ExcecaoCADFatal exception de erro
      */
    public CADBancoRelacionamentosProduto() throws ExcecaoCADFatal
    {
        super();
    }

     /**
      * Construtor
      * @param diaCorrente indica o uso do dia corrente
      * @throws ExcecaoCADFatal exception de erro
      */
     public CADBancoRelacionamentosProduto (boolean diaCorrente) throws ExcecaoCADFatal 
     {
        // The diaCorrente flag is passed unchanged to BancoDAL.
        super(diaCorrente);
     }

    /**
     * Retorna a descri&ccedil;&atilde;o da constante.
     * @param msg chave pela qual a descri&ccedil;&atilde;o ser&aacute; buscada
     * @return descri&ccedil;&atilde;o da constante
     * @throws ExcecaoObjetoInexistente exce&ccedil;&atilde;o de contante inexistente
     */
    public String getDescricaoConstante(String msg) throws ExcecaoObjetoInexistente
    {
        return CADConfigBdRelacionamentosProduto.getDescricao(msg);
    }

    /**
     * Construtor a partir de diretorio e arquivo
     * @param diretorio diretorio
     * @param arquivo arquivo
     * @throws ExcecaoCADFatal exception de erro
     */
    public CADBancoRelacionamentosProduto(String diretorio, String arquivo) throws ExcecaoCADFatal
    {
        // The first argument to the BancoDAL constructor is passed as null; only the directory and
        // file are given.
        super (null,diretorio,arquivo);
    }

            
//  --------------------------------------------------------------------------

}
