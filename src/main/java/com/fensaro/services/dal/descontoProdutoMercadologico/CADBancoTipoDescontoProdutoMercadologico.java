/*
 * Discount-type database access built on BancoDAL. The constructors only forward their arguments
 * to the parent, and the one added method looks up message descriptions in
 * CADConfigBdTipoDescontoProdutoMercadologico.
 */
package com.fensaro.services.dal.descontoProdutoMercadologico;

import com.fensaro.info.constantes.CADConfigBdTipoDescontoProdutoMercadologico;
import com.fensaro.services.dal.BancoDAL;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

public class CADBancoTipoDescontoProdutoMercadologico extends BancoDAL
{
    
    public CADBancoTipoDescontoProdutoMercadologico() throws ExcecaoCADFatal
    {
        super();
    }
    
    public CADBancoTipoDescontoProdutoMercadologico( boolean diaCorrente )
        throws ExcecaoCADFatal
    {
        super( diaCorrente );
    }
    
    public CADBancoTipoDescontoProdutoMercadologico( String diretorio, String arquivo )
        throws ExcecaoCADFatal
    {
        // The first parent argument is fixed to null, so callers supply only the directory and the
        // file name.
        super( null, diretorio, arquivo );
    }
 
    /**
     * Delegates to the configuration constants, and any ExcecaoObjetoInexistente from that lookup
     * propagates unchanged.
     */
    public String getDescricaoConstante( String msg )
        throws ExcecaoObjetoInexistente
    {
        return CADConfigBdTipoDescontoProdutoMercadologico.getDescricao( msg );
    }
        
}
