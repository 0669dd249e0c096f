package com.fensaro.services.dal.confComponente;

import com.fensaro.info.constantes.CADConfigBdConfComponente;
import com.fensaro.services.dal.BancoDAL;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

/**
 * Conexao Exclusiva ao banco de dados
 */
public class CADBancoConfComponente extends BancoDAL{
    
    /**
     * Constructor
     * construtor interno
     */
    public CADBancoConfComponente() throws ExcecaoCADFatal{

    }
    
    
    /**
     * Constructor
     *
     * @param possuiPeriodo flag passed on to BancoDAL
     */
    public CADBancoConfComponente(boolean possuiPeriodo) throws ExcecaoCADFatal {
        // All setup is delegated to BancoDAL; this class only adds the message lookup.
        super(possuiPeriodo);
    }
    
    /**
     * Devolve uma mensagem de um repositorio corresponente a chave informada.
     *
     * @param chave String
     * @return String
     */
    public String getDescricaoConstante(String chave) throws ExcecaoObjetoInexistente {
        // Looks up the key in the CADConfigBdConfComponente table, and an unknown key ends in
        // ExcecaoObjetoInexistente.
        return CADConfigBdConfComponente.getDescricao(chave);
    }
    
    /**
     * Constructor
     *
     * @param diretorioRepositorio The directory name
     * @param nomeArquivoRepositorio The file that should be read
     */
    public CADBancoConfComponente(String diretorioRepositorio, String nomeArquivoRepositorio) throws ExcecaoCADFatal{
        // Null is passed as BancoDAL's first argument, and the connection is configured from the
        // repository file in the given directory.
        super(null,diretorioRepositorio,nomeArquivoRepositorio);
    }
}
