package com.fensaro.components.sdi.servers;

import com.fensaro.components.sdi.interfaceClienteServidor.IntServidor;
import com.fensaro.info.sdi.layouts.LayoutSDI;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.servicosMainServer.IntCadastroDicionario;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Collection;
import java.util.Iterator;

public final class ImplIntServidor extends UnicastRemoteObject implements IntServidor, IntCadastroDicionario {

	private static final int DGC_LEASE_VALUE = 86400000;
	private ConcentradorCadastrosP2K cad;
	/**
	 * Construtor a partir do concentrador de cadastros
	 */
	public ImplIntServidor (ConcentradorCadastrosP2K cadastro)
	throws RemoteException
	{

		super();
		CSIDebug.println("ImplIntServidor : ImplIntServidor()");
		this.cad = cadastro;
	}

	public Dicionario getDicionario ()
	throws com.fensaro.services.exceptions.ExcecaoErroCAD,
	com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor,
	java.rmi.RemoteException
	{
		try {
			Dicionario dic = cad.getCadastroDicionario().getDicionario();
			return dic;
		}
		catch (ExcecaoLocal e) {
			throw new ExcecaoErroCAD(e);
		}
	}

	public com.fensaro.services.dictionaries.Campo buscaCampoDicionario (String codigo, SessaoComponente sessao)
	throws java.rmi.RemoteException, com.fensaro.services.exceptions.ExcecaoErroCAD, com.fensaro.services.exceptions.ExcecaoObjetoInexistente, com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado {
		System.out.println("Cheguei servidor");
		try {
			return cad.getCadastroDicionario().busca(new ChaveString(codigo));
		}
		catch (ExcecaoLocal e) {
			throw new ExcecaoErroCAD(e);
		}    	
	}

	public java.util.Collection buscaCampoDicionarioPorCadastro (int cadastro, SessaoComponente sessao)
	throws java.rmi.RemoteException, com.fensaro.services.exceptions.ExcecaoErroCAD, com.fensaro.services.exceptions.ExcecaoObjetoInexistente, com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor, com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado {
		System.out.println("Cheguei servidor");
		try {
			return cad.getCadastroDicionario().buscaPorCadastro(cadastro);
		}
		catch (ExcecaoLocal e) {
			throw new ExcecaoErroCAD(e);
		}    	
	}

	
	public java.util.Collection buscaCampoDicionarioPorCadastros(int[] cadastros, SessaoComponente sessao)
			throws java.rmi.RemoteException, com.fensaro.services.exceptions.ExcecaoErroCAD, com.fensaro.services.exceptions.ExcecaoObjetoInexistente, com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor, com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado {
		System.out.println("ImpIntServidor.buscaCampoDicionarioPorCadastros() - INICIO");
		try {
			return cad.getCadastroDicionario().buscaPorCadastros(cadastros);
		}
		catch (ExcecaoLocal e) {
			throw new ExcecaoErroCAD(e);
		}			
	}
	public java.util.Collection buscaCampoDicionarioPorCategoria (String codigo, SessaoComponente sessao)
	throws java.rmi.RemoteException, com.fensaro.services.exceptions.ExcecaoErroCAD, com.fensaro.services.exceptions.ExcecaoObjetoInexistente, com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor, com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado {
		System.out.println("Cheguei servidor");
		try {
			return cad.getCadastroDicionario().buscaPorCategoria(codigo);
		}
		catch (ExcecaoLocal e) {
			throw new ExcecaoErroCAD(e);
		}    	
	}

	public String[] buscaClassesDoCadastro (Integer cadastro, SessaoComponente sessao)
	throws com.fensaro.services.exceptions.ExcecaoObjetoInexistente, com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor, com.fensaro.services.exceptions.ExcecaoErroCAD, java.rmi.RemoteException {
		System.out.println("ImpIntServidor.buscaClassesDoCadastro()- Cheguei no servidor");
		try {
			return cad.getCadastroDicionario().buscaClassesDoCadastro(cadastro);
		}
		catch (ExcecaoLocal e) {
			throw new ExcecaoErroCAD(e);
		}    	
	}

	public boolean consultaCampoDicionario (String chave) throws com.fensaro.services.exceptions.ExcecaoErroCAD, com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor, java.rmi.RemoteException {
		try {
			return cad.getCadastroDicionario().consulta(new ChaveString(chave));
		}
		catch (ExcecaoLocal e) {
			throw new ExcecaoErroCAD(e);
		}
	}	

	/**
	 * Exclui um layout a partir da sua chave
	 * @param chaveLayout Chave do layout a ser excluido
	 * @exception ExcecaoCADFatal ocorrencia de um erro fatal no CAD
	 * @exception ExcecaoDadoInvalido A chave nao pode ser nula
	 * @exception ExcecaoObjetoInexistente Layout para a chave do parametro nao existe
	 * @exception RemoteException ocorrencia de falha na conexao com o servidor.
	 */
	public void exclui(ChaveString chaveLayout) throws ExcecaoCADFatal, ExcecaoDadoInvalido, ExcecaoObjetoInexistente, RemoteException {
		CSIDebug.println("#### ImpIntServidor.exclui(ChaveString) - INICIO");
		if (chaveLayout == null)
		{
			throw new ExcecaoDadoInvalido();
		}
		try
		{
			FabricaDALEP.getBancoEP().beginTransaction(7);
			FabricaDALEP.getCadastroLayoutSDI().exclui(chaveLayout);
			FabricaDALEP.getBancoEP().commitTransaction();
		}
		catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente e2)
		{
			e2.printStackTrace();
			try
			{
				FabricaDALEP.getBancoEP().rollbackTransaction();
			}
			catch (Exception e)
			{}
			throw e2;
		}
		catch (ExcecaoErroCAD e2) 
		{
			try
			{
				FabricaDALEP.getBancoEP().rollbackTransaction();
			}
			catch (Exception e)
			{}
			throw new ExcecaoCADFatal(e2);			
		}
		catch (com.fensaro.services.exceptions.ExcecaoLocal e3)
		{
			try
			{
				FabricaDALEP.getBancoEP().rollbackTransaction();
			}
			catch (Exception e)
			{}			
			throw new ExcecaoCADFatal(e3);
		}
		CSIDebug.println("#### ImpIntServidor.exclui(ChaveString) - FIM");
	}

	/**
	 * Recupera um layout a partir da sua chave
	 * @param chaveLayout Chave do layout a ser recuperado
	 * @return o layout recuperado
	 * @exception ExcecaoCADFatal ocorrencia de um erro fatal no CAD
	 * @exception ExcecaoDadoInvalido A chave nao pode ser nula
	 * @exception ExcecaoObjetoInexistente Layout para a chave do parametro nao existe
	 * @exception RemoteException ocorrencia de falha na conexao com o servidor.
	 */
	public LayoutSDI getLayout(ChaveString chaveLayout) throws ExcecaoCADFatal, ExcecaoDadoInvalido, ExcecaoObjetoInexistente, RemoteException {
		CSIDebug.println("#### ImpIntServidor.getLayout(ChaveString) - INICIO");
		LayoutSDI resultado = null;
		if (chaveLayout == null)
		{
			throw new ExcecaoDadoInvalido();
		}
		try
		{
			resultado = FabricaDALEP.getCadastroLayoutSDI().busca(chaveLayout);
		}
		catch (ExcecaoErroCAD e)
		{
			throw new ExcecaoCADFatal(e);			
		}
		CSIDebug.println("#### ImpIntServidor.getLayout(ChaveString) - FIM");
		return resultado;
	}

	/**
	 * Metodo principal
	 */
	public static void main(String argv[])
	{
	}

	/**
	 * Recupera uma lista (vetor bidimensional) de layouts que estao no CAD
	 * @return lista de layouts encontrados como um vetor bidimensional. No primeiro nivel de dimensao contem o nome do layout e no segundo (que tambem tem o mesmo tamanho do primeiro) contem a chave do layout no formato de chave string usado pelo CAD.
	 * @exception ExcecaoCADFatal Falha no CAD
	 * @exception RemoteException falha na conexao com o servidor.
	 */
	public String[][] retornaListaLayouts() throws ExcecaoCADFatal, ExcecaoObjetoInexistente, RemoteException {
		CSIDebug.println("#### ImplIntServidor.retornaListaLayouts() - INICIO");
		Collection colecao = null;		
		try
		{
			colecao = FabricaDALEP.getCadastroLayoutSDI().busca();
		}
		catch (ExcecaoErroCAD e)
		{
			throw new ExcecaoCADFatal(e);
		}

		Iterator conjunto = colecao.iterator();
		CSIDebug.println("\tPassou aqui !!! O tamanho dele eh = " +  colecao.size());
		String[][] resposta = new String[2][colecao.size()];
		int contador = 0;
		while (conjunto.hasNext())
		{
			LayoutSDI layout = (LayoutSDI)conjunto.next();
			resposta[0][contador] = layout.getNome();
			resposta[1][contador] = layout.getChaveString();
			contador++;
		}
		CSIDebug.println("#### ImplIntServidor.retornaListaLayouts() - FIM");		
		return resposta;
	}

	/**
	 * Salva um layout no CAD, seja incluindo ou atualizando
	 * @param layout layout a ser salvo
	 * @exception ExcecaoCADFatal Falha no CAD
	 * @exception RemoteException falha na conexao com o servidor.
	 */ 
	public void salva(LayoutSDI layout) throws ExcecaoCADFatal, RemoteException {
		CSIDebug.println("#### ImplIntServidor.salva(LayoutSDI) - INICIO");

		try
		{
			FabricaDALEP.getBancoEP().beginTransaction(7);
			if (FabricaDALEP.getCadastroLayoutSDI().consulta((ChaveString)layout.getChave()))
			{
				FabricaDALEP.getCadastroLayoutSDI().atualiza(layout);
			}
			else
			{
				FabricaDALEP.getCadastroLayoutSDI().inclui(layout);
			}
			FabricaDALEP.getBancoEP().commitTransaction();
		}
		catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente e)
		{
			try
			{
				FabricaDALEP.getBancoEP().rollbackTransaction();
			}
			catch (Exception e2)
			{}			
			e.printStackTrace();
		}
		catch (ExcecaoErroCAD e) 
		{
			try
			{			
				FabricaDALEP.getBancoEP().rollbackTransaction();
			}
			catch (Exception e2)
			{}			
			e.printStackTrace();
			throw new ExcecaoCADFatal(e);			
		}
		catch (com.fensaro.services.exceptions.ExcecaoLocal e2)
		{
			try
			{
				FabricaDALEP.getBancoEP().rollbackTransaction();
			}
			catch (Exception e3)
			{}
			e2.printStackTrace();
			throw new ExcecaoCADFatal(e2);
		}
		CSIDebug.println("#### ImplIntServidor.salva(LayoutSDI) - FIM");
	}
}
