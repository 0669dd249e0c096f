/*
 * Stores and queries sales-planning records by handing every operation to the generic methods
 * inherited from CADGenerico. The class binds to storage in one of two ways: connect asks the
 * generic bank for remote access under code 101, and connectLocal wraps the given bank in an
 * AcessoPlanejamentoVendasODI. Query methods pass buscaGenerico a numeric option and an Object[]
 * of parameters, then cast the result. The order of that array must match what the access layer
 * expects for each option.
 */
package com.fensaro.services.dal.resumo;

import com.fensaro.info.consultas.PlanejamentoVendas;
import com.fensaro.info.consultas.RepositorioPlanejamentoVendas;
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
import com.fensaro.util.CSIBigDecimal;

import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * CAD utilizado pelos registros do cadastro PLANEJAMENTO DE VENDAS
 */

public class CADPlanejamentoVendas extends CADGenerico implements RepositorioPlanejamentoVendas
{

	/**
	 * Hands the bank to CADGenerico, which may fail with ExcecaoCADFatal while setting up.
	 */
	public CADPlanejamentoVendas( IntBancoDAL bDAL )
		throws ExcecaoCADFatal
	{
		super( bDAL );
	}
	
	public void atualiza( PlanejamentoVendas registro )
		throws ExcecaoCADObjetoInexistente,
		       ExcecaoCADNaoHaTransacaoEmAndamento,
		       ExcecaoCADFatal,
		       ExcecaoCADSemPermissaoDeEscrita
	{
		// Requires a transaction in progress and write permission, and the record must already
		// exist.
		atualizaGenerico( registro );
	}

	public Collection busca()
		throws ExcecaoCADObjetoInexistente,
		       ExcecaoCADFatal,
		       ExcecaoCADNaoHaTransacaoEmAndamento
	{
		// Calls buscaGenerico with no key or option, so no filter is applied.
		Collection retorna = buscaGenerico();
        return retorna;
	}

	public PlanejamentoVendas busca( ChaveString identificador )
		throws ExcecaoCADFatal,
		       ExcecaoCADObjetoInexistente,
		       ExcecaoCADNaoHaTransacaoEmAndamento
	{
		// The cast assumes the generic search returns a PlanejamentoVendas for a ChaveString key.
		return ( PlanejamentoVendas ) buscaGenerico( identificador );
	}

	public List buscaNoMes( String codLojaInicial , String codLojaFinal , int mes , int ano )
		throws ExcecaoCADObjetoInexistente , ExcecaoCADNaoHaTransacaoEmAndamento , ExcecaoCADFatal
	{
		// The ints are boxed because the array holds Objects, so mes = 3 is sent as new Integer(3)
		// after the store range.
		return ( List ) buscaGenerico( 101 , new Object[]{ codLojaInicial , codLojaFinal , new Integer( mes ) , new Integer( ano ) } );
	}

	public List buscaNoMesEMercadologico( String codLojaInicial , String codLojaFinal , int mes , int ano , String codMerc )
		throws ExcecaoCADObjetoInexistente , ExcecaoCADNaoHaTransacaoEmAndamento , ExcecaoCADFatal
	{
		// Option 102 uses the same array as option 101, with codMerc added last, after the year.
		return ( List ) buscaGenerico( 102 , new Object[]{ codLojaInicial , codLojaFinal , new Integer( mes ) , new Integer( ano ) , codMerc } );
	}

	public CSIBigDecimal[] buscaNoMesEMercadologicos( String codLojaInicial , String codLojaFinal , ArrayList codMerc , int mes , int ano )
		throws ExcecaoCADObjetoInexistente , ExcecaoCADNaoHaTransacaoEmAndamento , ExcecaoCADFatal
	{
		// In option 103 the list of codes comes before the month and year, unlike option 102, and
		// the result is cast to a CSIBigDecimal array.
		return ( CSIBigDecimal[] ) buscaGenerico( 103 , new Object[]{ codLojaInicial , codLojaFinal , codMerc , new Integer( mes ) , new Integer( ano ) } );
	}

        public CSIBigDecimal[] buscaNoMesEMercadologicos( String codLojaInicial , String codLojaFinal , List codMerc , int mes , int ano )
                throws ExcecaoCADObjetoInexistente , ExcecaoCADNaoHaTransacaoEmAndamento , ExcecaoCADFatal
        {
                // This builds the same array as the ArrayList overload, so both send identical
                // parameters to option 103.
                return ( CSIBigDecimal[] ) buscaGenerico( 103 , new Object[]{ codLojaInicial , codLojaFinal , codMerc , new Integer( mes ) , new Integer( ano ) } );
        }
        protected String connect( String urlIndicacao, IntAcessoBanco bDal )
		throws ExcecaoCADFatal, RemoteException, ExcecaoCADOpcaoInvalida, NotBoundException
	{
		return getBancoGenerico().connectAcesso( urlIndicacao, 101, bDal );
	}

	protected IntAcessoCadastro connectLocal( IntAcessoBanco bDal )
		throws ExcecaoCADFatal, RemoteException, ExcecaoCADOpcaoInvalida
	{
		// The cast fails with ClassCastException if bDal is not an IntAcessoBancoODI.
		return ( new AcessoPlanejamentoVendasODI( (IntAcessoBancoODI)bDal ) );
	}

	public boolean consulta( ChaveString identificador )
		throws ExcecaoCADFatal,
			   ExcecaoCADNaoHaTransacaoEmAndamento
	{
		// Reports absence as false instead of throwing ExcecaoCADObjetoInexistente.
		return consultaGenerico( identificador );
	}

	public void exclui( ChaveString id )
		throws ExcecaoCADObjetoInexistente,
		       ExcecaoCADSemPermissaoDeEscrita,
		       ExcecaoCADNaoHaTransacaoEmAndamento,
		       ExcecaoCADFatal
	{
		excluiGenerico( id );
	}

	public String getIdentificador()
		throws ExcecaoCADFatal,
			   ExcecaoCADSemPermissaoDeEscrita,
			   ExcecaoCADNaoHaTransacaoEmAndamento
	{
		return getIdentificadorGenerico().toString();
	}

	public void inclui( PlanejamentoVendas registro )
		throws ExcecaoCADObjetoJaExistente,
		       ExcecaoCADFatal,
		       ExcecaoCADNaoHaTransacaoEmAndamento,
		       ExcecaoCADSemPermissaoDeEscrita
	{
		// A duplicate record raises ExcecaoCADObjetoJaExistente.
		incluiGenerico( registro );
	}

}
