/*
 * Connection manager for the database named by NOME_BANCO. connectRemotoAcesso turns a numeric
 * cadastro code into an ODI access object for the given bank and asks the parent for the next
 * connection string registered under that cadastro's name. Only code 100 is handled, and every
 * failure leaves the method as ExcecaoCADFatal. getDescricaoConstante resolves message
 * descriptions through the same configuration constants as the bank class.
 */
package com.fensaro.services.dal.descontoProdutoMercadologico;

import com.fensaro.info.constantes.CADConfigBdTipoDescontoProdutoMercadologico;
import com.fensaro.services.dal.GerConexoesGenerico;
import com.fensaro.services.dal.IntAcessoBanco;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;
import com.fensaro.services.dal.produtos.descontoProdutoMercadologico.AcessoTipoDescontoProdutoMercadologicoODI;
import com.fensaro.services.dal.produtos.descontoProdutoMercadologico.IntAcessoTipoDescontoProdutoMercadologico;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.rmi.RemoteException;

public class GerConexoesBdTipoDescontoProdutoMercadologico extends GerConexoesGenerico
{

    public static final String NOME_BANCO = "bancoTipoDescontoProdutoMercadologico";

    public static final String CAD_TIPO_DESCONTO_PRODUTO_MERCADOLOGICO = "CADTipoDescontoProdutoMercadologico";

    public static final int CADASTRO_TIPO_DESCONTO_PRODUTO_MERCADOLOGICO = 100;

    public GerConexoesBdTipoDescontoProdutoMercadologico()
        throws RemoteException, ExcecaoCADFatal
    {
        super( NOME_BANCO );
    }

    public String connectRemotoAcesso( int cadastro, IntAcessoBanco banco )
        throws ExcecaoCADFatal, RemoteException, ExcecaoCADOpcaoInvalida
    {    
        String connectString = null;
    
        try {
            switch( cadastro ) {

                case CADASTRO_TIPO_DESCONTO_PRODUTO_MERCADOLOGICO:
                    // The parent's access object is fetched by the string form of banco's hash
                    // code and cast to IntAcessoBancoODI, so the bank behind that key must be
                    // ODI-backed or the cast fails.
                    IntAcessoTipoDescontoProdutoMercadologico acessoTipoDescontoProdutoMercadologicoODI = new AcessoTipoDescontoProdutoMercadologicoODI( (IntAcessoBancoODI) getAcesso( String.valueOf( banco.hashCode() ) ) );
                    connectString = getNextConnection( acessoTipoDescontoProdutoMercadologicoODI, CAD_TIPO_DESCONTO_PRODUTO_MERCADOLOGICO );
                    break;         

                default:
                    // The catch below wraps every Exception, so callers receive this
                    // invalid-option error inside an ExcecaoCADFatal.
                    throw new ExcecaoCADOpcaoInvalida();
            }
        } catch( Exception e ) {
            throw new ExcecaoCADFatal( e );
        }
    
    return connectString;
    
    }

    public String getDescricaoConstante( String msg )
        throws ExcecaoObjetoInexistente
    {
        return CADConfigBdTipoDescontoProdutoMercadologico.getDescricao( msg );
    }

}
