package com.fensaro.services.dal.logFechamento;

import com.fensaro.info.constantes.CADConfigBdLogFechamento;
import com.fensaro.services.dal.BancoDAL;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

/**
 * Ties the generic DAL bank to the log-closing error descriptions; the constructor adds nothing to
 * BancoDAL.
 */
public class CADBancoLogFechamento extends BancoDAL {
    /**
     * Método construtor da classe
     */
    public CADBancoLogFechamento() throws ExcecaoCADFatal {}
    /**
     * Retorna a descrição associada à uma constante de erro
     * @param constanteID constante de erro
     * @return descrição constante de erro
     * @exception ExcecaoObjetoInexistente
     */
    protected String getDescricaoConstante(String constanteID) throws ExcecaoObjetoInexistente {
        // Error text comes from CADConfigBdLogFechamento, the same source used by the repository
        // and connection manager.
        return CADConfigBdLogFechamento.getDescricao(constanteID);
    }
}
