/*
 * Repository for ProdutoSemDesconto records, built on CADGenerico. Standard operations delegate to
 * the inherited generic methods. connect registers a remote access under
 * CONSULTA_PRODUTO_SEM_DESCONTO and returns its name. connectLocal builds
 * AcessoProdutoSemDescontoODI directly. consultaProdutoSemDesconto turns the access object's
 * Boolean answer into a plain boolean and treats a missing object as false.
 */
package com.fensaro.services.dal.produtos.produtoSemDesconto;

import com.fensaro.info.produtos.desconto.ProdutoSemDesconto;
import com.fensaro.info.produtos.desconto.RepositorioProdutoSemDesconto;
import com.fensaro.info.tiposGerais.Chave;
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

import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.util.Collection;

public class CADProdutoSemDesconto extends CADGenerico
	implements RepositorioProdutoSemDesconto {

	public CADProdutoSemDesconto(IntBancoDAL banco)
		throws ExcecaoCADFatal {

		super(banco);
	}

	public Collection busca()
		throws ExcecaoCADFatal,
			ExcecaoCADObjetoInexistente,
			ExcecaoCADNaoHaTransacaoEmAndamento
	{
		return buscaGenerico();
	}

	protected String connect(String ipDestino, IntAcessoBanco acessoBanco)
	throws 	ExcecaoCADFatal, 
			RemoteException, 
			ExcecaoCADOpcaoInvalida, 
			NotBoundException 
	{
		// The same constant serves as the access identifier that AcessoProdutoSemDescontoODI
		// reports, and the returned name comes from getBancoGenerico.
		String name = getBancoGenerico().connectAcesso(ipDestino,
			IntAcessoProdutoSemDesconto.CONSULTA_PRODUTO_SEM_DESCONTO, acessoBanco);
		return name;
	}

	protected IntAcessoCadastro connectLocal(IntAcessoBanco acessoBanco)
		throws ExcecaoCADFatal, RemoteException, ExcecaoCADOpcaoInvalida {
		AcessoProdutoSemDescontoODI acesso = null;
		acesso = new AcessoProdutoSemDescontoODI((com.fensaro.services.dal.odi.IntAcessoBancoODI) acessoBanco);
		return acesso;
	}

	public void atualiza(ProdutoSemDesconto elemento)
		throws ExcecaoCADObjetoInexistente,
			ExcecaoCADNaoHaTransacaoEmAndamento,
			ExcecaoCADFatal,
			ExcecaoCADSemPermissaoDeEscrita
	{
		atualizaGenerico(elemento);
	}

	public ProdutoSemDesconto busca(Chave chave)
		throws ExcecaoCADFatal,
			ExcecaoCADObjetoInexistente,
			ExcecaoCADNaoHaTransacaoEmAndamento
	{
		return (ProdutoSemDesconto)buscaGenerico(chave);
	}

	public boolean consulta(Chave chave)
		throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento
	{
		return consultaGenerico(chave);
	}

	public void exclui(Chave chave)
		throws ExcecaoCADObjetoInexistente,
			ExcecaoCADSemPermissaoDeEscrita,
			ExcecaoCADNaoHaTransacaoEmAndamento,
			ExcecaoCADFatal
	{
		excluiGenerico(chave);
	}

	public void inclui(ProdutoSemDesconto elemento)
		throws ExcecaoCADObjetoJaExistente,
			ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento,
			ExcecaoCADSemPermissaoDeEscrita
	{
		incluiGenerico(elemento);
	}

    public boolean consultaProdutoSemDesconto(final String tipoDesconto, 
                                final String codigoProduto, 
                                final String codigoMercadologico)
	throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento
	
	{
	    // Order must match processaOperacao, which reads p[0] as the discount type, p[1] as the
	    // product code and p[2] as the marketing code.
	    Object[] parametros = {tipoDesconto, codigoProduto, codigoMercadologico};
	    boolean existe = false;
	    
	    try {
		    // The ODI side returns a Boolean for this code, so the cast and unboxing depend on
		    // that.
		    existe =  ((Boolean)buscaGenerico(IntAcessoProdutoSemDesconto.CONSULTA_PRODUTO_SEM_DESCONTO, parametros)).booleanValue();
	    } catch (ExcecaoCADObjetoInexistente e) {
	        // A missing object is reported as "does not exist" instead of propagating, which is
	        // why this method does not declare ExcecaoCADObjetoInexistente.
	        existe = false;
	    }
	    return existe;
	}
}
