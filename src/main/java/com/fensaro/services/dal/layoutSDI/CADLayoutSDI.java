package com.fensaro.services.dal.layoutSDI;

import com.fensaro.info.constantes.CADConfigBdLayoutSDI;
import com.fensaro.info.datas.Data;
import com.fensaro.info.sdi.layouts.LayoutSDI;
import com.fensaro.info.sdi.layouts.RepositorioLayoutSDI;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.BancoDAL;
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

import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.util.Collection;

/**
 * 
 * Cadastro de objetos: Layouts SDI
 */
public class CADLayoutSDI extends CADGenerico implements RepositorioLayoutSDI
	{
	/**
	 * Layout records are stored and read through the generic operations of CADGenerico over the
	 * given database.
	 */
	public CADLayoutSDI(IntBancoDAL banco) throws ExcecaoCADFatal
		{
		super(banco);
		}

	/**
	 * Atualiza o objeto passado.
	 */
	public void atualiza(LayoutSDI layoutSDI) throws ExcecaoCADFatal,ExcecaoCADObjetoInexistente, ExcecaoCADSemPermissaoDeEscrita, ExcecaoCADNaoHaTransacaoEmAndamento
		{
		atualizaGenerico(layoutSDI);
		}

	/**
	 * Retorna toda a base de layouts SDI cadastrados
	 */
	public Collection busca() throws ExcecaoCADFatal,ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento
	{
		return buscaGenerico();
	}
	
	/**
	 * Retorna um LayoutSDI
	 */
	public LayoutSDI busca(ChaveString chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal
	{
		return (LayoutSDI) buscaGenerico(chave);
	}
	
	/**
	 * Busca todos os layouts ordenados em chave e de acordo com o tipo enviado
	 * do layout.
	 */
	public Collection buscaOrderChave(int tipoTouch) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento
	{
		// Search code 102 selects the ordered-by-key query; the integer type is boxed because
		// buscaGenerico takes an Object.
		return (Collection) buscaGenerico(102, new Integer(tipoTouch));
	}

	/**
	 * Retorna todos os layouts por tipo
	 */
	public Collection buscaPorTipo(int tipo) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento
	{
		// Search code 100 selects the lookup by type alone.
		return (Collection) buscaGenerico(100, new Integer(tipo));
	}

	/**
	 * Retorna LAyout por tipo e data
	 */
	public Collection buscaPorTipo(int tipo, Data data) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento
	{
		// For search code 101 the parameter is an array holding the type first and the date
		// second; the receiving side reads them in that order.
		Object[] param = new Object[] {new Integer(tipo), data};
		return (Collection) buscaGenerico(101, param);
	}

	/**
	 * Efetua a conexăo como uma instância que pode ser rmi ou local
	 */
	public String connect(String servidor, IntAcessoBanco banco) throws ExcecaoCADFatal, RemoteException, ExcecaoCADOpcaoInvalida, NotBoundException
	{
		// Access code 100 identifies the layout registry when connecting; CADResultadoSDI uses 101
		// for results.
		return ((BancoDAL)getBancoGenerico()).connectAcesso(servidor, 100, banco);
	}

	/**
	 * Efetua a conexăo como uma instância local
	 */
	public IntAcessoCadastro connectLocal(IntAcessoBanco servidor) throws ExcecaoCADFatal, RemoteException, ExcecaoCADOpcaoInvalida
	{
		// The server argument must be an IntAcessoBancoODI, otherwise the cast throws
		// ClassCastException.
		return new AcessoLayoutSDIODI((IntAcessoBancoODI) servidor);
	}

	/**
	 * Determina se um layoutSDI com o chave em questăo existe.
	 */
	public boolean consulta(ChaveString chave) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento
	{
		return consultaGenerico(chave);
	}

	/**
	 * Exclui um layoutSDI com a chave em questăo existe.
	 */
	public void exclui(ChaveString chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita
	{
		excluiGenerico(chave);
	}

	/**
	 * Retorna um objeto do tipo string de acordo com o atributo passado.
	 */
	public String getDescricaoConstante(String msg) throws ExcecaoObjetoInexistente
		{
		return CADConfigBdLayoutSDI.getDescricao(msg);
		}

	/**
	 * Insere um objeto ao cadastro.
	 */
	public void inclui(com.fensaro.info.sdi.layouts.LayoutSDI layoutSDI) throws ExcecaoCADObjetoJaExistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento,
			ExcecaoCADSemPermissaoDeEscrita
		{
		incluiGenerico(layoutSDI);
		}
	}
