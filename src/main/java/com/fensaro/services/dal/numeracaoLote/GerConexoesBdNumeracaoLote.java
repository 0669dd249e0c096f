/*
 * Connection manager for the lot-numbering database: it registers with GerConexoesGenerico under
 * the name bancoNumercaoLote. On request, it turns a repository selector into an access object
 * wrapped around the bank's ODI access, and from that into a connection string. Message
 * descriptions come from the same lot-numbering configuration table as the repositories.
 */
package com.fensaro.services.dal.numeracaoLote;

import com.fensaro.info.constantes.CADConfigBdNumeracaoLote;
import com.fensaro.services.dal.GerConexoesGenerico;
import com.fensaro.services.dal.IntAcessoBanco;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.numeracaoLote.mapeamentoLoteBanco.AcessoMapeamentoLoteBancoODI;
import com.fensaro.services.dal.numeracaoLote.mapeamentoLoteBanco.IntAcessoMapeamentoLoteBanco;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.rmi.RemoteException;

public class GerConexoesBdNumeracaoLote
	extends GerConexoesGenerico
{
	public static final int CADASTRO_NUMERACAO_LOTE = 100;
	public static final int CADASTRO_MAPEAMENTO_LOTE_BANCO = 101;

	public static final String NOME_BANCO = "bancoNumercaoLote";
	public static final String CAD_NUMERACAO_LOTE = "CADNumeracaoLote";

	public GerConexoesBdNumeracaoLote() throws RemoteException, ExcecaoCADFatal
	{
		super(GerConexoesBdNumeracaoLote.NOME_BANCO);
	}


	/**
	 * The selector picks the access type. 100 (CADASTRO_NUMERACAO_LOTE, sent by
	 * CADNumeracaoLote.connect) wraps the ODI access in AcessoNumeracaoLoteODI, 101 wraps it in
	 * AcessoMapeamentoLoteBancoODI, and any other value throws ExcecaoCADOpcaoInvalida. The ODI
	 * access is looked up by the string form of banco.hashCode(), so the key depends on that bank
	 * object's hash code.
	 */
	public String connectRemotoAcesso(int cadastro, IntAcessoBanco banco) throws ExcecaoCADFatal, RemoteException, ExcecaoCADOpcaoInvalida
	{
		String connectString = null;

		switch (cadastro)
		{
			case GerConexoesBdNumeracaoLote.CADASTRO_MAPEAMENTO_LOTE_BANCO:
			{
				IntAcessoMapeamentoLoteBanco acessoMapeamentoLoteBancoODI = (IntAcessoMapeamentoLoteBanco) new AcessoMapeamentoLoteBancoODI(
						(IntAcessoBancoODI) this.getAcesso(String.valueOf(banco.
						hashCode())));
				// The string produced by getNextConnection for the new access object is what the
				// caller receives.
				connectString = this.getNextConnection(acessoMapeamentoLoteBancoODI,
						GerConexoesBdNumeracaoLote.CAD_NUMERACAO_LOTE);
				break;
			}
			case GerConexoesBdNumeracaoLote.CADASTRO_NUMERACAO_LOTE:
			{
				IntAcessoNumeracaoLote acessoNumercaoLoteODI = (IntAcessoNumeracaoLote) new AcessoNumeracaoLoteODI(
						(IntAcessoBancoODI) this.getAcesso(String.valueOf(banco.
						hashCode())));
				connectString = this.getNextConnection(acessoNumercaoLoteODI,
						GerConexoesBdNumeracaoLote.CAD_NUMERACAO_LOTE);
				break;
			}
			default:
			{
				throw new ExcecaoCADOpcaoInvalida();
			}
		}

		return connectString;
	}

	/**
	 * Descriptions resolve through CADConfigBdNumeracaoLote, the same source CADNumeracaoLote
	 * uses.
	 */
	protected String getDescricaoConstante(String msg) throws
			ExcecaoObjetoInexistente
	{
		return CADConfigBdNumeracaoLote.getDescricao(msg);
	}
}
