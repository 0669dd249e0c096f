package com.fensaro.services.dal.layoutSDI;

import com.fensaro.info.constantes.CADConfigBdLayoutSDI;
import com.fensaro.info.datas.Data;
import com.fensaro.info.sdi.layouts.RepositorioResultadoSDI;
import com.fensaro.info.sdi.layouts.ResultadoSDI;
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
 * Cadastro de objetos: Resultados SDI
 */

public class CADResultadoSDI extends CADGenerico implements RepositorioResultadoSDI
	{
	/**
	 * Search codes passed to buscaGenerico. These numbers are also used by CADLayoutSDI for
	 * unrelated searches, so they only mean something for this registry.
	 */
	public static final int BUSCAR_POR_DATA_LAYOUT = 100;

	public static final int BUSCAR_POR_DATA = 101;

	/**
	 * Construtor.
	 * 
	 * @param banco
	 */
	public CADResultadoSDI(IntBancoDAL banco) throws ExcecaoCADFatal
		{
		super(banco);
		}

	/**
	 * Atualiza o objeto passado.
	 */
	public void atualiza(ResultadoSDI resultadoSDI) throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente, ExcecaoCADSemPermissaoDeEscrita,
			ExcecaoCADNaoHaTransacaoEmAndamento
		{
		atualizaGenerico(resultadoSDI);
		}

	/**
	 * Retorna toda a base resultadossdi cadastrados
	 */
	public Collection busca() throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento
		{
		return buscaGenerico();
		}

	/**
	 * Retorna um uma instância de resultadossdi de acordo com o chave passado
	 */
	public ResultadoSDI busca(ChaveString chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal
		{
		return (ResultadoSDI) buscaGenerico(chave);
		}

	/**
	 * Retorna uma coleçăo de resultadosSDI por data
	 */
	public Collection buscaPorData(Data data) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento
		{
		// For BUSCAR_POR_DATA the parameter is the Data object on its own, with no array around
		// it.
		return (Collection) buscaGenerico(BUSCAR_POR_DATA, data);
		}
	
	/**
	 * Retorna uma coleçăo de resultadosSDI por nome do Layout disparador e por data
	 */
	public Collection buscaPorData(Data data, String nomeLayoutSDI) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento
	{
	    // The order is date first, layout name second, the reverse of the type-and-date array used
	    // in CADLayoutSDI.
	    Object[] param = new Object[]{data, nomeLayoutSDI};
		return (Collection) buscaGenerico(BUSCAR_POR_DATA_LAYOUT, param);
	}

	/**
	 * Efetua a conexăo como uma instância que pode ser rmi ou local
	 */
	public String connect(String servidor, IntAcessoBanco banco) throws ExcecaoCADFatal, RemoteException, ExcecaoCADOpcaoInvalida, NotBoundException
		{
		// Access code 101 identifies the results registry when connecting.
		return ((BancoDAL) getBancoGenerico()).connectAcesso(servidor, 101, banco);
		}

	/**
	 * Efetua a conexăo como uma instância local
	 */
	public IntAcessoCadastro connectLocal(IntAcessoBanco servidor) throws ExcecaoCADFatal, RemoteException, ExcecaoCADOpcaoInvalida
		{
		// The server argument must be an IntAcessoBancoODI, otherwise the cast throws
		// ClassCastException.
		return new AcessoResultadoSDIODI((IntAcessoBancoODI) servidor);
		}

	/**
	 * Determina se um resultadosSDI com o chave em questăo existe.
	 */
	public boolean consulta(ChaveString chave) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento
		{
		return consultaGenerico(chave);
		}

	/**
	 * Exclui um resultadosSDI com a chave em questăo existe.
	 */
	public void exclui(ChaveString chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento,
			ExcecaoCADSemPermissaoDeEscrita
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
	 * O identificador do Objeto mantido pelo repositório para futuras inserçőes de Objetos Cadastro.
	 */
	public long getIdentificador() throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita
		{
		// The returned identifier comes from the generic repository; this method declares the
		// write permission exception, unlike the plain searches.
		return getIdentificadorGenerico();
		}

	/**
	 * Insere um objeto ao cadastro.
	 */
	public void inclui(ResultadoSDI resultadoSDI) throws ExcecaoCADObjetoJaExistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento,
			ExcecaoCADSemPermissaoDeEscrita
		{
		incluiGenerico(resultadoSDI);
		}
	}
