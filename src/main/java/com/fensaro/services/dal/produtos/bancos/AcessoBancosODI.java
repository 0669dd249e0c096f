package com.fensaro.services.dal.produtos.bancos;

import com.fensaro.info.bancos.Banco;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.adapters.OSTreeMapStringAdapter;
import com.fensaro.services.dal.adapters.StringOrderedVector;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;
import com.odi.ObjectStore;
import com.odi.ObjectStoreException;

import java.rmi.RemoteException;
import java.util.Iterator;

/**
 * Server-side access for the bank registry; the constructor hands its principal and backup roots
 * to the generic ODI access, and the layout queries are reached only through processaOperacao.
 */
public class AcessoBancosODI
	extends com.fensaro.services.dal.odi.AcessoGenericoODI
	implements IntAcessoBancos
{
	private static final String ROOT_CODIGO = "codBanco";
	private static final String ROOT_PRINCIPAL = "bancos";
	private static final String ROOT_BACKUP = "bancosBkp";

	/**
		Construtor do acesso. Cria o objeto responsável pelos acessos.
		Passa também para seu ancestral os roots gerais a serem usados.
	 */
	public AcessoBancosODI(IntAcessoBancoODI acessoBanco)
							throws ExcecaoCADFatal,
									RemoteException
	{
		// These literals must stay equal to ROOT_PRINCIPAL and ROOT_BACKUP, since the constants
		// are not passed here and renaming one side alone splits the roots.
		super(acessoBanco,
				new OSTreeMapStringAdapter("bancos"),
				new StringOrderedVector("bancosBkp"));
	}

	/**
	* Faz o deepfetch da árvore de objetos do cadastro.
	*/
	public void touchObjeto (ObjetoCadastro obj)
	{
		// Loads the whole object graph so the object can be used after it leaves the session.
		ObjectStore.deepFetch (obj);
	}

	/**
		Fabrica pattern
	 */
	public Object processaOperacao(int operacao, Object param)
			throws com.fensaro.services.dal.excecoes.ExcecaoCAD
	{
		// Only the two layout operation codes are accepted; any other code raises ExcecaoCADFatal
		// rather than returning null.
		switch (operacao )
		{
		case CONSULTA_POR_LAYOUT_CHEQUE:
			// The param must be a String; another type fails the cast with ClassCastException.
			return new Boolean (this.consultaPorLayoutCheque_wrapper ((String)param));
		case CONSULTA_POR_LAYOUT_AUTENTICACAO:
			return new Boolean (this.consultaPorLayoutAutenticacao_wrapper ((String)param));
		default:
			throw new ExcecaoCADFatal ();
		}
	}

	/**
		DESCRICAO : Identificador do cadastro
	 */
	public int getIdentificadorAcesso()
	{
		// Must match the 129 passed to connectAcesso in CADBancos, or the connection resolves to a
		// different registry.
		return 129;
	}

	/**
	 * Este cadastro não usa índices.
	 */
	protected void startupIndex ()
	{
		//sem indices
	}

	/**
	 * Verifica se existe banco cujo layout de cheque seja equivalente a chave passada.
	 * @param chaveLayoutCheque Chave para comparacao.
	 * @return true se algum banco tiver esse layout e false caso contrário.
	 */
	private boolean consultaPorLayoutCheque_wrapper(String chaveLayoutCheque)
									   			throws ExcecaoCADFatal
	{
		// Forces a NullPointerException on a null key before the session join and the scan.
		chaveLayoutCheque.toString();
		this.verificaRoot();
		boolean temCorrespondenciaNaChave = false;
		try {
			
			// An ObjectStoreException from join is ignored, so iteration still proceeds on the
			// current thread state.
			this.getSessao().join();
		}
		catch (ObjectStoreException e1) {
		}
		Iterator it = this.getAdapterPrincipal().iterator ();

		// An empty collection answers false without scanning.
		if (! it.hasNext ())
		{
			temCorrespondenciaNaChave = false;
		}
		else
		{
			// Stops at the first bank whose cheque layout key matches, ignoring case; a bank with
			// no layout would throw.
			while (it.hasNext () && (temCorrespondenciaNaChave == false))
			{
				Banco banco = (Banco)it.next ();
				if (banco.getLayout().getChaveString().equalsIgnoreCase(chaveLayoutCheque))
				{
					temCorrespondenciaNaChave = true;
				}
			}
		}
		return temCorrespondenciaNaChave;
	}

	/**
		Verifica se existe banco cujo layout de autenticacao seja equivalente a chave passada.
		@param chaveLayoutAutenticacao Chave para comparacao.
		@return true se algum banco tiver esse layout e false caso contrário.
	 */
	private boolean consultaPorLayoutAutenticacao_wrapper(String chaveLayoutAutenticacao)
											    throws ExcecaoCADFatal
	{
		// Forces a NullPointerException on a null key before the session join and the scan.
		chaveLayoutAutenticacao.toString();
		this.verificaRoot();
		boolean temCorrespondenciaNaChave = false;
		try {
			
			// An ObjectStoreException from join is ignored, so iteration still proceeds on the
			// current thread state.
			this.getSessao().join();
		}
		catch (ObjectStoreException e1) {
		}
		Iterator it = this.getAdapterPrincipal().iterator ();

		if (! it.hasNext ())
		{
			temCorrespondenciaNaChave = false;
		}
		else
		{
			// Stops at the first bank whose authentication layout key matches, ignoring case.
			while (it.hasNext () && (temCorrespondenciaNaChave == false))
			{
				Banco banco = (Banco)it.next ();
				if (banco.getLayoutAutenticacao().getChaveString().equalsIgnoreCase(chaveLayoutAutenticacao))
				{
					temCorrespondenciaNaChave = true;
				}
			}
		}
		return temCorrespondenciaNaChave;
	}

	/**
	 * Retorna o nome do root identificador do código do cadastro.
	 */
	public String getNomeRootCodigo()
	{
		return ROOT_CODIGO;
	}
}
