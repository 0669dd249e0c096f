package com.fensaro.services.dal.relacionamentosProduto;

import com.fensaro.info.constantes.CADConfigBdRelacionamentosProduto;
import com.fensaro.services.dal.GerConexoesGenerico;
import com.fensaro.services.dal.IntAcessoBanco;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;
import com.fensaro.services.dal.relacionamentosProduto.agrupamentoProduto.AcessoRelProdutoAgrupamentoODI;
import com.fensaro.services.dal.relacionamentosProduto.agrupamentoProduto.IntAcessoRelProdAgrupamento;
import com.fensaro.services.dal.relacionamentosProduto.multiploEAN.AcessoMultiploEANODI;
import com.fensaro.services.dal.relacionamentosProduto.multiploEAN.IntAcessoMultiploEAN;
import com.fensaro.services.dal.relacionamentosProduto.relCampanha.AcessoRelProdutoCampanhaODI;
import com.fensaro.services.dal.relacionamentosProduto.relCampanha.IntAcessoRelProdCampanha;
import com.fensaro.services.dal.relacionamentosProduto.relFornecedor.AcessoRelProdutoFornecedorODI;
import com.fensaro.services.dal.relacionamentosProduto.relFornecedor.IntAcessoRelProdFornecedor;
import com.fensaro.services.dal.relacionamentosProduto.relReferencia.AcessoRelProdutoReferenciaODI;
import com.fensaro.services.dal.relacionamentosProduto.relReferencia.IntAcessoRelProdReferencia;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.rmi.RemoteException;

/**
 * Connection manager for the product-relationship database, registered under NOME_BANCO.
 */
public class GerConexoesBdRelacionamentoProdutos extends GerConexoesGenerico
{
    // ------------------------------------------
    //          CONSTANTES DA CLASSE
    // ------------------------------------------
    public static final String NOME_BANCO = "bancoRelacionamentosProduto";

    
    /**
     * These codes select the switch case in connectRemotoAcesso; they must stay distinct, and a
     * new code also needs a new case there.
     */
    public static final int CADASTRO_MULTEAN_LOJA	= 	102;
    public static final int CADASTRO_REL_PROD_FORNECEDOR	= 	100;
    /** Tipo de acesso para produto e referência */
    public static final int CADASTRO_REL_PROD_REFERENCIA	= 	101;


    /**
     * Names passed to getNextConnection together with the matching access object.
     */
    public static final String CAD_MULT_EAN_LOJA = "CADMultiploEAN";		

    public static final String CAD_REL_PROD_FORNECEDOR =  "CADRelProdFornecedor";	

    /**
     * descricao conexao com o tipo de acesso de produto e referencia 
     */
    public static final String CAD_REL_PROD_REFERENCIA =  "CADRelProdReferencia"; 

	/** descricao conexao com o tipo de acesso de produto e agrupamento */ 
	public static final String CAD_REL_PROD_AGRUPAMENTO = "CADRelProdAgrupamento";
    
	public static final int CADASTRO_REL_PROD_AGRUPAMENTO = 103;
	
	/** descricao conexao com o tipo de acesso de produto e campanha */
	public static final String CAD_REL_PROD_CAMPANHA = "CADRelProdCampanha";
	public static final int CADASTRO_REL_PROD_CAMPANHA = 104;
    
    
    // ------------------------------------------
    //            CONSTRUTORES DA CLASSE
    // ------------------------------------------
    /**
     * Construtor
     * 
     * @throws RemoteException
     *         exce&ccedil;&atilde;o de remotabilidade
     * @throws ExcecaoCADFatal
     *         exce&ccedil;&atilde;o de erro
     *  
     */
    public GerConexoesBdRelacionamentoProdutos() throws RemoteException, ExcecaoCADFatal
    {
        super(NOME_BANCO);
    }

    // ------------------------------------------
    //            METODOS DA CLASSE
    // ------------------------------------------

    /**
     * Obt&eacute;m e atribui uma conex&atilde;o bruta, utilizada para acesso remoto
     * @param cadastro c&oacute;digo de identifica&ccedil;&atilde;o do tipo de cadastro
     * @param banco interface  que possui os m&eacute;todos para retornar acessos odi
     * @return String contendo a string de conex&atilde;o
     * @throws ExcecaoCADFatal exce&ccedil;&atilde;o de erro
     * @throws RemoteException exce&ccedil;&atilde;o de remotabilidade
     * @throws ExcecaoCADOpcaoInvalida op&ccedil;&atilde;o inv&aacute;lida para acesso remoto
     */
    public String connectRemotoAcesso(int cadastro, IntAcessoBanco banco) throws ExcecaoCADFatal, RemoteException,
            ExcecaoCADOpcaoInvalida 
    {
        String connectString = null;
        try
        {
            // Each case wraps the ODI access registered under the caller's hash code, then asks
            // for the next connection string.
            switch (cadastro)
            {
                
            	case CADASTRO_REL_PROD_FORNECEDOR:
                {
                    

                    IntAcessoRelProdFornecedor acessoRelProdFornecedorODI =
                        new AcessoRelProdutoFornecedorODI((IntAcessoBancoODI) getAcesso(String.valueOf(banco.hashCode())));
                                             
                    connectString = getNextConnection(acessoRelProdFornecedorODI,CAD_REL_PROD_FORNECEDOR);  

               		break;
                }
                
            	case CADASTRO_REL_PROD_REFERENCIA:
                {
                	IntAcessoRelProdReferencia acessoRelProdReferenciaODI = 
                		new AcessoRelProdutoReferenciaODI((IntAcessoBancoODI)getAcesso(String.valueOf(banco.hashCode()))); 
            			                                 
                	connectString = getNextConnection(acessoRelProdReferenciaODI, CAD_REL_PROD_REFERENCIA); 
            		break;
                }
                
	            case CADASTRO_MULTEAN_LOJA:
                {
                	
                	IntAcessoMultiploEAN acessoMultEANODI = 
                		new AcessoMultiploEANODI ((IntAcessoBancoODI) getAcesso(String.valueOf(banco.hashCode()))); 
                	connectString = getNextConnection(acessoMultEANODI, CAD_MULT_EAN_LOJA);
                	break;
                }
	            
                case CADASTRO_REL_PROD_AGRUPAMENTO:
	            {
                	IntAcessoRelProdAgrupamento acessoRelProdAgrupODI = 
                		new AcessoRelProdutoAgrupamentoODI((IntAcessoBancoODI) getAcesso(String.valueOf(banco.hashCode()))); 
            			                                 
                	connectString = getNextConnection(acessoRelProdAgrupODI, CAD_REL_PROD_AGRUPAMENTO); 
            		break;
	            }
                
                case CADASTRO_REL_PROD_CAMPANHA:
                {
                	IntAcessoRelProdCampanha acessoRelProdCampanhaODI = 
                		new AcessoRelProdutoCampanhaODI((IntAcessoBancoODI) getAcesso(String.valueOf(banco.hashCode()))); 
                	
                	connectString = getNextConnection(acessoRelProdCampanhaODI, CAD_REL_PROD_CAMPANHA);                  	
                	break;
                }
                
                default:
                {
                    // Because of the catch below, an unknown code reaches the caller wrapped in
                    // ExcecaoCADFatal, not as ExcecaoCADOpcaoInvalida.
                    throw new ExcecaoCADOpcaoInvalida();
                }
            }

            return connectString;
        }
        catch (Exception e)
        {
            // Every failure, including a failed cast or a failed lookup, is rethrown as
            // ExcecaoCADFatal.
            throw new ExcecaoCADFatal(e);
        }

    }

    /**
     * Retorna a descri&ccedil;&atilde;o da constante.
     * 
     * @param msg
     *        chave pela qual a descri&ccedil;&atilde;o ser&aacute; buscada
     * @return descri&ccedil;&atilde;o da constante
     * @throws ExcecaoObjetoInexistente
     *         exce&ccedil;&atilde;o de contante inexistente
     */
    public String getDescricaoConstante(String msg) throws ExcecaoObjetoInexistente
    {
        return CADConfigBdRelacionamentosProduto.getDescricao(msg);
    }
}
