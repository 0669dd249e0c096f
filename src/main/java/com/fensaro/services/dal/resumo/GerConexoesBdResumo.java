/*
 * Names the summary bank and gives each cadastro a name and a numeric code, then turns a code into
 * a remote access connection. connectRemotoAcesso picks the ODI access class for the code and
 * builds it over the bank access stored under the string form of the given bank's hash code. It
 * then asks the generic manager for the next connection under that cadastro's name. Constant
 * descriptions are read from CADConfigBdResumo.
 */
package com.fensaro.services.dal.resumo;

import com.fensaro.info.constantes.CADConfigBdResumo;
import com.fensaro.services.dal.GerConexoesGenerico;
import com.fensaro.services.dal.IntAcessoBanco;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.rmi.RemoteException;

public class GerConexoesBdResumo extends GerConexoesGenerico {
	/**
	 * Name passed to the generic manager by the constructor.
	 */
	public static final String NOME_BANCO = "BancoResumo";

	public static final String CAD_RESUMOS = "CADResumos";

	public static final String CAD_PLANEJAMENTO_VENDAS = "CADPlanejamentoVendas";

	public static final String CAD_SITUACAO_COMPONENTE = "CADSituacaoComponente";

	/**
	 * Codes accepted by connectRemotoAcesso; each one pairs with the CAD_ name used in its case.
	 */
	public static final int CADASTRO_RESUMOS = 100;

	public static final int CADASTRO_PLANEJAMENTO_VENDAS = 101;

	public static final int CADASTRO_SITUACAO_COMPONENTE = 102;

	public static final String CAD_BORDEROS = "CADBordero";

	public static final int CADASTRO_BORDERO = 103;

	public GerConexoesBdResumo() throws RemoteException, ExcecaoCADFatal {
		super(NOME_BANCO);
	}

    public String connectRemotoAcesso(int cadastro, IntAcessoBanco banco) throws ExcecaoCADFatal,
                                                                                     RemoteException,
                                                                                     ExcecaoCADOpcaoInvalida {
        String connectString = null;
        try {
            switch (cadastro) {
                case CADASTRO_RESUMOS:
                    // The cast requires the access stored under this key to be an
                    // IntAcessoBancoODI.
                    IntAcessoResumos acessoResumosODI = new AcessoResumosODI((IntAcessoBancoODI)getAcesso(String.valueOf(banco.hashCode())));
                    connectString = getNextConnection(acessoResumosODI,CAD_RESUMOS);
                break;
                case CADASTRO_PLANEJAMENTO_VENDAS:
                    IntAcessoPlanejamentoVendas acessoPlanejamentoVendasODI = new AcessoPlanejamentoVendasODI((IntAcessoBancoODI)getAcesso(String.valueOf(banco.hashCode())));
                    connectString = getNextConnection(acessoPlanejamentoVendasODI,CAD_PLANEJAMENTO_VENDAS);
                break;
                case CADASTRO_SITUACAO_COMPONENTE:
                    IntAcessoSituacaoComponente acessoSituacaoComponenteODI = new AcessoSituacaoComponenteODI((IntAcessoBancoODI)getAcesso(String.valueOf(banco.hashCode())));
                    connectString = getNextConnection(acessoSituacaoComponenteODI,CAD_SITUACAO_COMPONENTE);
                break;
                
                case CADASTRO_BORDERO:
                    IntAcessoBordero acessoBorderoODI = new AcessoBorderoODI((IntAcessoBancoODI)getAcesso(String.valueOf(banco.hashCode())));
                    connectString = getNextConnection(acessoBorderoODI,CAD_BORDEROS);
                break;

                // Any other code, such as 99, ends in ExcecaoCADOpcaoInvalida.
                default:
                throw new ExcecaoCADOpcaoInvalida();
            }
            return connectString;
        } catch (RemoteException er) {
            throw er;
        }
    }

	protected String getDescricaoConstante(String msg)
			throws ExcecaoObjetoInexistente {
		return CADConfigBdResumo.getDescricao(msg);
	}

}
