/*
 * Remote contract for the SC services, which ClienteServicosRMISC calls through a stub it looks up
 * by name. Each method declares java.rmi.RemoteException, as Java RMI requires for a Remote
 * interface, and arguments and results cross the wire by serialization. Its constants include the
 * registry base name, the parameter key for the port and that port's default.
 */
package com.fensaro.components.sc.cliente;

import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtos.Produto;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.ResultQuery;
import com.fensaro.util.CSIBigDecimal;

import java.util.Vector;

public interface IntServicosRMISC extends java.rmi.Remote {
	/**
	 * Parameter key for the port; ClienteServicosRMISC reads the same key at class load.
	 */
	public final static String PORTA_SERVIDOR_RMI 	= "CONS_PORTA_SCSERVER";
	/**
	 * Matches the port the client keeps when the parameter cannot be read.
	 */
	public final static int VALOR_DAFAULT_PORTA_RMI	= 5000;

	/**
	 * Base name; the client appends a dash and the store number, so each store's server has its
	 * own binding.
	 */
	public final static String NOME_ACESSO_REMOTO	= "SERVIDOR_SC_RMI";

	public final static String ACESSCONTROL_SERVER	= "server1";

    public final static String CONSTANTES_SERVER    = "servidorConstantes";


	/**
	 * numLoja is filled in by the client from its own store number rather than by its callers.
	 */
	public void  atualizaPrecoProdutoEmComponentes(
		String codAutomacao,
		String numLoja,
		CSIBigDecimal valPreco,
		Data data)
		throws
			java.rmi.RemoteException,
			com.fensaro.services.exceptions.ExcecaoErroCAD,
			com.fensaro.services.exceptions.ExcecaoLocal;

	public Object[] buscaAtributosProduto (
		String codInterno,
		String codAutomacao,
		Data data)
		throws
			com.fensaro.services.exceptions.ExcecaoObjetoInexistente,
			com.fensaro.services.exceptions.ExcecaoErroCAD,
			java.rmi.RemoteException;

	public String buscaNomeLoja()
	throws
            java.rmi.RemoteException;

	public CSIBigDecimal buscaPrecoProduto (
		Produto prod,
		CodAutomacao codAutomacao,
		Data dataValPreco)
		throws
			com.fensaro.services.exceptions.ExcecaoObjetoInexistente,
			com.fensaro.services.exceptions.ExcecaoErroCAD,
			java.rmi.RemoteException;

	/**
	 * The three overloads take an internal code, an automation code or a plain string, and the
	 * client forwards each call to the matching one.
	 */
	public Produto buscaProduto (CodGeral codInterno)
	throws
            com.fensaro.services.exceptions.ExcecaoObjetoInexistente,
            com.fensaro.services.exceptions.ExcecaoErroCAD,
            java.rmi.RemoteException;

	public Produto buscaProduto (CodAutomacao codAutomacao)
	throws
            com.fensaro.services.exceptions.ExcecaoObjetoInexistente,
            com.fensaro.services.exceptions.ExcecaoErroCAD,
            java.rmi.RemoteException;

	public Produto buscaProduto (String codigo)
		throws
			java.rmi.RemoteException,
			com.fensaro.services.exceptions.ExcecaoErroCAD,
			com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

	public ResultQuery buscaProdutoPorDescPaginada (Vector parametros, ParametrosInternacionalizacao parametrosInt)
	throws
            com.fensaro.services.exceptions.ExcecaoErroCAD,
            java.rmi.RemoteException;

	/**
	 * On the client, a non-RMI failure of the first call turns into an empty string instead of
	 * this exception.
	 */
	public String getConstanteArquivoConfiguracao (String arquivo, String constante)
	throws
            java.rmi.RemoteException,
            com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
}
