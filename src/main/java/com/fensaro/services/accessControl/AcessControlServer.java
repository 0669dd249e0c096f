package com.fensaro.services.accessControl;

import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.ExcecaoTipoComponenteInvalido;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.usuarios.ExcecaoLoginExpirado;
import com.fensaro.info.usuarios.ExcecaoLoginInvalido;
import com.fensaro.info.usuarios.ExcecaoSenhaExpirada;
import com.fensaro.info.usuarios.ExcecaoSenhaInvalida;
import com.fensaro.services.comm.interfacesServicosGerais.IntControleAcesso;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.rmi.Naming;
import java.rmi.RMISecurityManager;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Collection;

public class AcessControlServer extends UnicastRemoteObject implements 
		IntControleAcesso
{
	//Numero identificador da implementação do objeto quando sersializado.
	private static final long serialVersionUID = 312186328908177505L;
			
	//Instancia acesso as operações de controle de acesso no CAD.
	private ControleAcesso controleAcesso;
	
	//-----------------------------------------------------------------------------------
	//	CONSTRUTOR
	//-----------------------------------------------------------------------------------

	/**
	 * Construtor do objeto servidor de controle de acesso.
	 * @param host String	-  Nome do host na rede em que esta instalado o
	 * 									 componente servidor de controle de acesso.
	 * @param porta int	-	Número da porta usada para comunicacao com o
	 * 								 componente servidor de controle de acesso.
	 * @param nomeExterno String	-	Nome sob o qual o servidor é registrado no RMI.
	 * @throws RemoteException	-	Exceção lançada quando ocorre algum erro na invocação
	 * 													de estruturas de RMI.
	 */
	public AcessControlServer(String host, int porta, String nomeExterno) throws RemoteException
	{ 
		

		try
		{									
			//Inicializa servidor.
			this.controleAcesso = new ControleAcesso(new ConfComponente());	
			System.out.println("Vou Iniciar Servidor de Controle de Acesso");
			Inicializa(host, porta, nomeExterno);					
			System.out.println("Servidor no Ar.");
		}
		catch(Exception excecao)
		{
			System.out.println("ERRO: Inicio no startup do servidor de controle de acesso.");			
		}
	}		
	
	//-----------------------------------------------------------------------------------
	//	MÉTODOS
	//-----------------------------------------------------------------------------------

	/**
	* Executa a operação de busca dos componentes logados no host.
	* @return Collection<SessaoComponente>
	* @throws ExcecaoErroCAD
	* @throws ExcecaoComunicacaoComServidor
	* @throws RemoteException
	*/
	public Collection buscaSessao() throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException
	{
		return controleAcesso.buscaSessao();
	}	
	
	/**
	* Executa a operação de busca um componente logado no host.
	* @param chave
	* @return
	* @throws ExcecaoObjetoInexistente
	* @throws ExcecaoErroCAD
	* @throws ExcecaoComunicacaoComServidor
	* @throws RemoteException
	*/
	public SessaoComponente buscaSessao(ChaveString chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException
	{
		return controleAcesso.buscaSessao(chave);
	}
	
	public SessaoComponente criaSessaoLoginExpirado(String loginUsuario)
		throws com.fensaro.services.exceptions.ExcecaoErroCAD,
		java.rmi.RemoteException,
		com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor,
		com.fensaro.services.exceptions.ExcecaoObjetoInexistente,
		com.fensaro.info.usuarios.ExcecaoSenhaInvalida,
		com.fensaro.info.usuarios.ExcecaoLoginExpirado,
		com.fensaro.info.usuarios.ExcecaoSenhaExpirada,
		ExcecaoNumeroUsuariosExcedido,
		com.fensaro.info.parametrizacoes.ExcecaoTipoComponenteInvalido,
		com.fensaro.info.usuarios.ExcecaoLoginInvalido
	{
		return controleAcesso.criaSessaoLoginExpirado(loginUsuario);			
	}

	/**
	 * Inicializa servidor de controle de acesso quanto ao recebimento de
	 * 	de requisições RMI.
	 * @param host String	-  Nome do host na rede em que esta instalado o
	 * 									 componente servidor de controle de acesso.
	 * @param porta int	-	Número da porta usada para comunicacao com o
	 * 								 componente servidor de controle de acesso.
	 * @param nomeExterno String	-	Nome sob o qual o servidor é registrado no RMI.
	 * @throws Exception	-	Exceção lançada quando ocorre algum erro do próprio RMI
	 * 										 ou do sistema de recursos do SO como arquivos ou portas.
	 */
	private void Inicializa(String host, int porta, String nomeExterno) throws Exception
	{
		//Se não existir um gerenciador de segurança para o RMI, instanceo um.
		if (System.getSecurityManager() == null)
		{
			System.setSecurityManager(new RMISecurityManager());
		}		
		
		//Instancia servidor para o recebimento de requisição de rmi.
		Naming.rebind("//"+host+":"+porta+"/"+nomeExterno, this);
	}					

	public SessaoComponente login(java.lang.String loginUsuario, java.lang.String senha, java.lang.String tipoComponente)
		throws com.fensaro.services.exceptions.ExcecaoErroCAD,
		ExcecaoNumeroUsuariosExcedido,
		com.fensaro.services.exceptions.ExcecaoObjetoInexistente,
		com.fensaro.info.usuarios.ExcecaoSenhaInvalida,
		com.fensaro.info.usuarios.ExcecaoLoginExpirado,
		com.fensaro.info.usuarios.ExcecaoSenhaExpirada,
		java.rmi.RemoteException,
		com.fensaro.info.parametrizacoes.ExcecaoTipoComponenteInvalido,
		com.fensaro.info.usuarios.ExcecaoLoginInvalido
	{
		return controleAcesso.login(loginUsuario, senha, tipoComponente);			
	}

	public SessaoComponente buscaSessaoUsuario(com.fensaro.info.tiposGerais.Chave chave)
		throws com.fensaro.services.exceptions.ExcecaoErroCAD,
		ExcecaoNumeroUsuariosExcedido,
		com.fensaro.services.exceptions.ExcecaoObjetoInexistente,
		com.fensaro.info.usuarios.ExcecaoSenhaInvalida,
		com.fensaro.info.usuarios.ExcecaoLoginExpirado,
		com.fensaro.info.usuarios.ExcecaoSenhaExpirada,
		java.rmi.RemoteException,
		com.fensaro.info.parametrizacoes.ExcecaoTipoComponenteInvalido,
		com.fensaro.info.usuarios.ExcecaoLoginInvalido
	{
		return controleAcesso.buscaSessaoUsuario(chave);			
	}
	
	public void logout(SessaoComponente sessao)
		throws com.fensaro.services.exceptions.ExcecaoErroCAD,
		com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor,
		java.rmi.RemoteException,
		com.fensaro.services.exceptions.ExcecaoObjetoInexistente
	{
		controleAcesso.logout(sessao);			
	}

	public void mudaSenha(java.lang.String loginUsuario, java.lang.String senhaAntiga, java.lang.String senhaNova)
		throws com.fensaro.services.exceptions.ExcecaoErroCAD,
		java.rmi.RemoteException,
		com.fensaro.services.exceptions.ExcecaoObjetoInexistente,
		com.fensaro.info.usuarios.ExcecaoSenhaInvalida
	{
		controleAcesso.mudaSenha(loginUsuario, senhaAntiga, senhaNova);			
	}

	public java.util.Collection getCodDescLojasAcesso(String chaveSessao)
		throws com.fensaro.services.exceptions.ExcecaoObjetoInexistente,
		com.fensaro.services.exceptions.ExcecaoErroCAD,
		com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor,
		java.rmi.RemoteException
	{
		return controleAcesso.getCodDescLojasAcesso(chaveSessao);			
	}
	
}
