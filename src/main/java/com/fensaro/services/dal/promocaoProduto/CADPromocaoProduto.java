/*
 * Repository for PromocaoProduto records, built on CADGenerico. Its public methods for busca,
 * consulta, inclui, atualiza and exclui each pass straight to the matching generic helper. The
 * base class calls connectLocal to obtain an AcessoPromocaoProdutoODI, or connect to reach one
 * through the bank under access code CADASTRO_PROMOCAO_PRODUTO. buscaPromocao packs its two
 * arguments into an Object[] with operation code BUSCA_POR_CODEAN_DATA, which that access object's
 * processaOperacao unpacks. The exception lists show that these calls expect a transaction already
 * in progress.
 */
package com.fensaro.services.dal.promocaoProduto;

import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.constantes.CADConfigBdPromocaoProduto;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.promocaoProduto.ChavePromocaoProduto;
import com.fensaro.info.promocaoProduto.PromocaoProduto;
import com.fensaro.info.promocaoProduto.RepositorioPromocaoProduto;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.CADGenerico;
import com.fensaro.services.dal.IntAcessoBanco;
import com.fensaro.services.dal.IntAcessoCadastro;
import com.fensaro.services.dal.IntBancoDAL;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIBigDecimal;

import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.util.Collection;

public class CADPromocaoProduto
    extends CADGenerico
    implements RepositorioPromocaoProduto
{

    public CADPromocaoProduto(IntBancoDAL banco) throws ExcecaoCADFatal
    {
        super(banco);
    }

	/**
	 * Returns every stored promotion through buscaGenerico with no key.
	 */
	public Collection busca()
		throws
			ExcecaoCADObjetoInexistente,
			ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento
	{
		return buscaGenerico();
	}

    protected String connect(String ip, IntAcessoBanco banco)
        throws
            ExcecaoCADFatal,
            RemoteException,
            ExcecaoCADOpcaoInvalida,
            NotBoundException
    {
        return getBancoGenerico()
            .connectAcesso(
            ip, GerConexoesBdPromocaoProduto.CADASTRO_PROMOCAO_PRODUTO, banco);
    }

    /**
     * Any Throwable from building the access object, such as ExcecaoCADFatal or RemoteException,
     * is rethrown unchanged through relancar instead of being wrapped.
     */
    protected IntAcessoCadastro connectLocal(IntAcessoBanco banco)
        throws
            ExcecaoCADFatal,
            RemoteException,
            ExcecaoCADOpcaoInvalida
    {
        try
        {
            return new AcessoPromocaoProdutoODI((IntAcessoBancoODI) banco);
        }
        catch (Throwable erro)
        {
            throw relancar(erro);
        }
    }
    
    protected String getDescricaoConstante(String msg)
            throws ExcecaoObjetoInexistente {
        return CADConfigBdPromocaoProduto.getDescricao(msg);
    }
    
    /**
     * Manual exercise of the repository inside a single transaction: delete one promotion by key,
     * then search by product code and date, then commit. Any failure prints its stack trace and
     * rolls the transaction back.
     */
    public static void main(String args[])
	{
		ConcentradorCadastrosComponente concCadComp =
			new ConcentradorCadastrosComponente();
		
				
		try
		{
			System.out.println("BancoPromocaoProduto.begin()");
			concCadComp.getCadastroBancoPromocaoProduto().beginTransaction(7);
									

			PromocaoProduto promProd1 = new PromocaoProduto( 
			    new ChaveString("1"), 
			    new CodGeral("99"),
			    new CodAutomacao("100"),
				new Periodo (new Data(1,1,2004), new Data (25,1,2004)),
				new CSIBigDecimal("100.10"));
						
			System.out.println("concCadComp.getCadastroPromocaoProduto().exclui(" + promProd1 + ")");
			// Removes the promotion with key "1" (product "100", period 1 to 25 Jan 2004). If it
			// does not exist, the call throws and the catch block rolls back.
			concCadComp.getCadastroPromocaoProduto().exclui((ChavePromocaoProduto)promProd1.getChave());
			
			// 2 Jan 2004 falls inside that same period. Once key "1" has been deleted, a result is
			// found only if another promotion for code "100" covers the date; otherwise
			// ExcecaoCADObjetoInexistente leads to rollback.
			PromocaoProduto promProdBuscado = 
			    concCadComp.getCadastroPromocaoProduto().buscaPromocao(new CodAutomacao("100"),
					new Data(2,1,2004));						
			System.out.println("concCadComp.getCadastroPromocaoProduto().buscaPromocao(): " +
								promProdBuscado);							
                 
			concCadComp.getCadastroBancoPromocaoProduto().commitTransaction();
						
		}
		catch(Throwable e)
		{
			e.printStackTrace();
			try
			{
				System.out.println("BancoPromocaoProduto.rollbackTransaction()");
				concCadComp.getCadastroBancoPromocaoProduto().rollbackTransaction();
			}
			catch (Exception e2)
			{
				e2.printStackTrace();
			}
		}
	}

	public void atualiza(PromocaoProduto promocaoProd)
		throws
			ExcecaoCADObjetoInexistente,
			ExcecaoCADNaoHaTransacaoEmAndamento,
			ExcecaoCADFatal,
			ExcecaoCADSemPermissaoDeEscrita
	{
				atualizaGenerico(promocaoProd);
	}

	public PromocaoProduto busca(ChavePromocaoProduto chavePromProd)
		throws
			ExcecaoCADObjetoInexistente,
			ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento
	{	    
    	return (PromocaoProduto) buscaGenerico(chavePromProd);
	}
	
	/**
	 * The array order, code first and date second, must match the casts in
	 * AcessoPromocaoProdutoODI.processaOperacao.
	 */
	public PromocaoProduto buscaPromocao(CodAutomacao codAutomacaoProduto, Data data)
		throws
			ExcecaoCADObjetoInexistente,
			ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento
	{	    
    	return (PromocaoProduto) buscaGenerico(
			IntAcessoPromocaoProduto.BUSCA_POR_CODEAN_DATA,
			new Object[]{codAutomacaoProduto, data});
	}

	public boolean consulta(ChavePromocaoProduto chave)
		throws
			ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento
	{
		return consultaGenerico(chave);
	}

	public void exclui(ChavePromocaoProduto chave)
		throws
			ExcecaoCADObjetoInexistente,
			ExcecaoCADSemPermissaoDeEscrita,
			ExcecaoCADNaoHaTransacaoEmAndamento,
			ExcecaoCADFatal 
	{

				excluiGenerico(chave);
	}

	public void inclui(PromocaoProduto promProd)
		throws
			ExcecaoCADObjetoJaExistente,
			ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento,
			ExcecaoCADSemPermissaoDeEscrita

	{
		incluiGenerico(promProd);
	}

    
    /**
     * The cast to T is erased at runtime, so the original Throwable, checked or not, propagates
     * unchanged without being declared. The RuntimeException return type lets callers write "throw
     * relancar(e)" so the compiler knows the branch ends.
     */
    private static <T extends Throwable> RuntimeException relancar(
        Throwable thrown)
        throws
            T
    {
        throw (T) thrown;
    }

}
