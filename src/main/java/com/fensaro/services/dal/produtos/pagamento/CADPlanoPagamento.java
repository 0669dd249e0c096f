/*
 * Serves as the payment-plan repository by forwarding every operation to generic register methods
 * inherited from CADGenerico. Insert, update, delete, key lookup, backup and identifier calls go
 * straight to the generic versions. Each specialised search or check passes an operation code from
 * IntAcessoPlanoPagamento to buscaGenerico or consultaGenerico, along with its arguments, which
 * are packed into an Object array when there are several, and casts the result back. connectLocal
 * wraps an ODI bank access in an AcessoPlanoPagamentoODI, while connect routes a remote connection
 * through the bank object kept by the base class.
 */
package com.fensaro.services.dal.produtos.pagamento;

import com.fensaro.info.constantes.CADConfigBdProdutos;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.planosPagamentos.RepositorioPlanoPagamento;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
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
import com.fensaro.services.dal.tipos.EstruturaPagina;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;

import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.util.Collection;

public class CADPlanoPagamento extends CADGenerico implements RepositorioPlanoPagamento
{
	/**
	 * The bank is stored by CADGenerico, and connect later reads it back through getBancoGenerico
	 * and casts it.
	 */
	public CADPlanoPagamento(IntBancoDAL pBanco)	
		throws ExcecaoCADFatal
	{
		super(pBanco);
	}

	@Override
	public void atualiza(PlanoPagamento pPlanoPagamento) 
		throws 	ExcecaoCADFatal, ExcecaoCADObjetoInexistente, 
				ExcecaoCADSemPermissaoDeEscrita, ExcecaoCADNaoHaTransacaoEmAndamento
	{
		atualizaGenerico(pPlanoPagamento);
	}

	@Override
	public void backup(Chave pChaveAlvoBackup) 
		throws 	ExcecaoCADObjetoInexistente, ExcecaoCADFatal, 
				ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita
	{
		super.backup(pChaveAlvoBackup);
	}

	@Override
	public Collection busca() 
		throws 	ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
				ExcecaoCADNaoHaTransacaoEmAndamento	
	{
		return buscaGenerico();
	}

	@Override
	public 	PlanoPagamento busca(ChaveInteira pChaveInteira) 
		throws 	ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, 
				ExcecaoCADFatal 
	{
		// The generic lookup returns a plain object, so this cast assumes the access side answers
		// the key with a PlanoPagamento; anything else fails with ClassCastException.
		return (PlanoPagamento) buscaGenerico(pChaveInteira);
	}

	@Override
	public Collection buscaOrderNomeTouch(int tipoCategoria) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento {
		// The category number is boxed because buscaGenerico takes objects; a single argument
		// travels bare rather than inside an array.
		return (Collection) buscaGenerico(IntAcessoPlanoPagamento.BUSCAR_ORDER_NOME_TOUCH, new Integer(tipoCategoria));
	}

	public EstruturaPagina buscaPaginada(int tipo, int maximo, int pagina)
	throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente, ExcecaoCADFatal {
		// The slot order is what the access side reads for BUSCA_PAGINADA: buscaPaginada(2, 20, 3)
		// sends {2, 20, 3}, meaning tipo, maximo, pagina.
		Object[] params = new Object[3]; 
		params[0] = new Integer(tipo);
		params[1] = new Integer(maximo);
		params[2] = new Integer(pagina);
		// Unlike the other searches, this result is cast to EstruturaPagina rather than to a
		// Collection.
		return (EstruturaPagina) buscaGenerico(IntAcessoPlanoPagamento.BUSCA_PAGINADA, params);
    }


	@Override
	public PlanoPagamento buscaPDV(ChaveInteira pChaveInteira) throws ExcecaoCADObjetoInexistente,
			ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal {
		return (PlanoPagamento)buscaGenerico(IntAcessoPlanoPagamento.BUSCAR_PLANO_PDV, pChaveInteira);
	}

	
	@Override
	public Collection buscaPlanosOrdPeso() throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento {
		// This ordering takes no argument, so null is passed as the parameter object.
		return (Collection) buscaGenerico(IntAcessoPlanoPagamento.BUSCAR_ORDEM_PESO, null);
	}

	
	@Override
	public Collection buscaPlanosOrdPesoPDV() throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento {
		
		return (Collection) buscaGenerico(IntAcessoPlanoPagamento.BUSCAR_PLANO_PESO_PDV, null);
	}

	
	@Override
	public Collection buscaPorNome(String pNome, ParametrosInternacionalizacao pParamsInter)
		throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento 
	{
		// The name goes first and the internationalisation parameters second; swapping them would
		// hand the access side the wrong types.
		Object[] params = new Object[2]; 
							
		params[0] = pNome;
		params[1] = pParamsInter;

		return (Collection) buscaGenerico(IntAcessoPlanoPagamento.BUSCAR_PLANO_PAR, params);
	}

	@Override
	public Collection buscaPorNomeTouch(String pNome, int tipoPesquisa, int maximo, ParametrosInternacionalizacao pParamsInter, int tipoCategoria)
		throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento
	{
		// The five slots are fixed in this order: name, tipoPesquisa, maximo, internationalisation
		// parameters, tipoCategoria. The ints are boxed to fit the Object array.
		Object[] params = new Object[5]; 
		params[0] = pNome;
		params[1] = new Integer(tipoPesquisa);
		params[2] = new Integer(maximo);
		params[3] = pParamsInter;
		params[4] = new Integer(tipoCategoria);
		
		return (Collection) buscaGenerico(IntAcessoPlanoPagamento.BUSCAR_NOME_TOUCH, params);
	}
	
	@Override
	public Collection buscaPorPeso(int pPeso) throws ExcecaoCADObjetoInexistente,
			ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
		return (Collection) buscaGenerico(IntAcessoPlanoPagamento.BUSCAR_PLANO_PESO, new Integer(pPeso));
	}

	
	@Override
	public Collection buscaPorTipo(int pTipo, int pPosicao, int pMaximo, ParametrosInternacionalizacao pParamsInter)
		throws ExcecaoCADObjetoInexistente,	ExcecaoCADNaoHaTransacaoEmAndamento,	ExcecaoCADFatal
	{
		// Position and maximum sit between the type and the internationalisation parameters, which
		// is the same layout that buscaPorTipoBrowsers sends.
		Object[] params = new Object[4]; 

		params[0] = new Integer(pTipo);
		params[1] = new Integer(pPosicao);
		params[2] = new Integer(pMaximo);
		params[3] = pParamsInter;

		return (Collection) buscaGenerico(IntAcessoPlanoPagamento.BUSCAR_PLANO_INT_TIPO, params);
	}

	@Override
	public Collection buscaPorTipo(int pTipo, ParametrosInternacionalizacao pParamsInter) 
		throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento 
	{
		Object[] params = new Object[2]; 

		params[0] = new Integer(pTipo);
		params[1] = pParamsInter;

		return (Collection) buscaGenerico(IntAcessoPlanoPagamento.BUSCAR_PLANO_TIPO, params);
	}

	@Override
	public Collection buscaPorTipoBrowsers(int pTipo, int pPosicao, int pMaximo, ParametrosInternacionalizacao pParamsInter)
		throws ExcecaoCADObjetoInexistente,	ExcecaoCADNaoHaTransacaoEmAndamento,	ExcecaoCADFatal
	{
		// This uses the same four-slot layout as the paged buscaPorTipo, but it is sent under
		// BUSCAR_TIPO_TOUCH, so the two differ only in which code the access side receives.
		Object[] params = {new Integer(pTipo), new Integer(pPosicao), new Integer(pMaximo),	pParamsInter};

		return (Collection) buscaGenerico(IntAcessoPlanoPagamento.BUSCAR_TIPO_TOUCH, params);
	}

	@Override
	public Collection buscaPorTipoNomeTouch(int tipoCategoria, String descricao, ParametrosInternacionalizacao pParametrosInternacionalizacao, int tipoPesquisa)
		throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal
	{
		// Here the category comes first and the search kind last, the reverse of
		// buscaPorNomeTouch, so the two arrays are not interchangeable.
		Object[] params = {new Integer(tipoCategoria), descricao, pParametrosInternacionalizacao, new Integer(tipoPesquisa)};
		return (Collection) buscaGenerico(IntAcessoPlanoPagamento.BUSCAR_TIPO_NOME_TOUTCH, params);
	}
	
	
	@Override
	public Collection buscaPlanosPorColecaoChaves(Collection colecaoChavesPlano) throws ExcecaoCADObjetoInexistente,
			ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
		Object params = colecaoChavesPlano;
		// The collection becomes the only element of an Object array instead of travelling bare
		// like the single values in buscaPorPeso, so the access side gets an array of length one.
		return (Collection) buscaGenerico(IntAcessoPlanoPagamento.BUSCA_PLANOS_POR_CHAVE, new Object[] {params});
	}

	
	public String connect(String pEndereco, IntAcessoBanco pAcessoBanco)
		throws 	ExcecaoCADFatal, RemoteException, 
				ExcecaoCADOpcaoInvalida, NotBoundException
	{
		// The base-class bank is cast to BancoDAL, which throws ClassCastException if this object
		// was built with another IntBancoDAL. The address, the number 112 and the access object
		// are passed on unchanged.
		return ((BancoDAL)getBancoGenerico()).connectAcesso(pEndereco, 112, pAcessoBanco);
	}

	@Override
	public IntAcessoCadastro connectLocal(IntAcessoBanco pAcessoBanco) throws ExcecaoCADFatal, RemoteException,
			ExcecaoCADOpcaoInvalida {
		// The cast requires an IntAcessoBancoODI; any other IntAcessoBanco fails with
		// ClassCastException before the access object is built.
		return new AcessoPlanoPagamentoODI((IntAcessoBancoODI) pAcessoBanco); 
	}
	
	
	public boolean consulta(ChaveInteira pChaveAlvo) 
		throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento
	{
		return consultaGenerico(pChaveAlvo);
	}
	
	
	@Override
	public boolean consultaBackup(Chave pChaveAlvoBackup) 
		throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento 
	{
		return super.consultaBackup(pChaveAlvoBackup);
	}

	
	@Override
	public boolean consultaFuncao(ChaveString pFuncao) 
		throws 	ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal
	{
		// This is a yes/no check on a function key under its own code; the layout and user checks
		// below follow the same pattern with their own codes.
		return consultaGenerico(IntAcessoPlanoPagamento.CONSULTA_FUNCAO, pFuncao);
	}
	
	
	@Override
	public boolean consultaLayout(ChaveString pLayout) 
		throws 	ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal
	{
		return consultaGenerico(IntAcessoPlanoPagamento.CONSULTA_LAYOUT, pLayout);
	}	

	

	@Override
	public boolean consultaUsuario(ChaveString pUsuario) 
		throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal
	{
		return consultaGenerico(IntAcessoPlanoPagamento.CONSULTA_USUARIO, pUsuario);
	}

	
	@Override
	public void exclui(ChaveInteira pChave) 
		throws 	ExcecaoCADObjetoInexistente, ExcecaoCADFatal, 
				ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita
	{
		excluiGenerico(pChave);
	}
	
	
	public String getDescricaoConstante(String pCodigoBD) 
		throws ExcecaoObjetoInexistente 
	{	
		// The description comes from the static CADConfigBdProdutos lookup, and this instance's
		// bank is not used.
		return CADConfigBdProdutos.getDescricao(pCodigoBD);
	}

	@Override
	public int getIdentificador() 
		throws ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita, ExcecaoCADNaoHaTransacaoEmAndamento 
	{
		// The generic identifier arrives as a wrapper, and intValue unboxes it, so a null result
		// would raise NullPointerException.
		return getIdentificadorGenerico().intValue();
	}

	/* Retorna -1 quando nao ha planos cadastrados. */
	@Override
	public int getPesoMax() 
		throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento 
	{
		try {
		// The result must be an Integer. Only the not-found exception becomes -1; fatal and
		// no-transaction exceptions still propagate to the caller.
		return  ((Integer)buscaGenerico(IntAcessoPlanoPagamento.BUSCAR_PESO_MAX, null)).intValue();
		} catch (ExcecaoCADObjetoInexistente e) {
			return -1;
		}
	}

	@Override
	public void inclui(PlanoPagamento pItem) 
		throws 	ExcecaoCADObjetoJaExistente, ExcecaoCADFatal, 
				ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita
	{
		incluiGenerico(pItem);
	}

	@Override
	public void limpaBackup() 
		throws 	ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita, 
				ExcecaoCADFatal
	    {   super.limpaBackup();  }

	@Override
	public Collection buscaTodosBrowser() throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento {
		// This listing takes no argument, so null is passed as the parameter object, as in the
		// weight-ordered listings.
		return (Collection) buscaGenerico(IntAcessoPlanoPagamento.BUSCA_TODOS_BROWSER, null);
	}

}
