/*
 * Client-side proxy for the access-control service: each public method forwards its call to the
 * remote IntControleAcesso reference that ClienteRMI holds. On a RemoteException it asks
 * ClienteRMI to rebuild the reference and repeats the same call once. If that retry also fails
 * remotely, it throws ExcecaoComunicacaoComServidor wrapping the first exception. Exceptions of
 * the service itself, such as invalid or expired login and password, pass through untouched on
 * either attempt. The class keeps no fields, so all connection state lives in ClienteRMI.
 */
package com.fensaro.services.comm.servicosGerais;

import com.fensaro.info.parametrizacoes.ExcecaoTipoComponenteInvalido;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.usuarios.ExcecaoLoginExpirado;
import com.fensaro.info.usuarios.ExcecaoLoginInvalido;
import com.fensaro.info.usuarios.ExcecaoSenhaExpirada;
import com.fensaro.info.usuarios.ExcecaoSenhaInvalida;
import com.fensaro.services.accessControl.ExcecaoNumeroUsuariosExcedido;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.interfacesMainServer.ClienteRMI;
import com.fensaro.services.comm.interfacesServicosGerais.IntControleAcesso;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

import java.rmi.RemoteException;
import java.util.Collection;

/**
* Implementação cliente da interface remota de controle de acesso
*/
public class ClienteControleAcesso extends ClienteRMI implements IntControleAcesso {

	/**
	* Construtor para o cliente de controle de acesso remoto.
	* @throws ExcecaoLocal
	* @param host host remoto
	* @param port porta remota
	* @param nomeExterno nome do serviço externo
	*/
	public ClienteControleAcesso(String host, int port, String nomeExterno) throws ExcecaoLocal {
		// Host, port and external service name are handed straight to ClienteRMI.
		super(host, port, nomeExterno);
	}

	/**
	* @see IntControleAcesso#buscaSessao()
	*/
	@SuppressWarnings("unchecked")
	public Collection buscaSessao() throws ExcecaoErroCAD
			, ExcecaoComunicacaoComServidor
			, ExcecaoObjetoInexistente {
		try {
			// The first attempt uses the reference already held; no reconnection happens unless it
			// fails.
			return getInterfaceServidor().buscaSessao();
		} catch (RemoteException se) {
			try{
				return reconectaServidorRMI().buscaSessao();
			} catch (RemoteException ee){
				// The wrapped cause is se, the first failure, while ee from the retry is dropped,
				// so the reported trace is the original one.
				throw new ExcecaoComunicacaoComServidor(se);
			}
		}
	}
	
	/**
	* @see IntControleAcesso#buscaSessao(ChaveString)
	*/
	public SessaoComponente buscaSessao(ChaveString idSessao) throws ExcecaoObjetoInexistente
			, ExcecaoErroCAD
			, ExcecaoComunicacaoComServidor {
		
		try {
			// ExcecaoObjetoInexistente from either attempt is not caught and reaches the caller
			// unchanged.
			return getInterfaceServidor().buscaSessao(idSessao);
		} catch (RemoteException se) {
			try{
				return reconectaServidorRMI().buscaSessao(idSessao);
			} catch (RemoteException ee){
				throw new ExcecaoComunicacaoComServidor(se);
			}
		}
	}

	/**
	* @see IntControleAcesso#criaSessaoLoginExpirado(String)
	*/
	public SessaoComponente criaSessaoLoginExpirado(String loginUsuario) 
			throws ExcecaoErroCAD
			, ExcecaoComunicacaoComServidor
			, ExcecaoSenhaInvalida
			, ExcecaoNumeroUsuariosExcedido
			, ExcecaoLoginExpirado
			, ExcecaoSenhaExpirada
			, ExcecaoObjetoInexistente
			, ExcecaoTipoComponenteInvalido
			, ExcecaoLoginInvalido{
		
		try {
			// Takes only the login, with no password, and otherwise retries exactly like login.
			return getInterfaceServidor().criaSessaoLoginExpirado(loginUsuario);
		} catch (RemoteException se) {
			try{
				return reconectaServidorRMI().criaSessaoLoginExpirado(loginUsuario);
			} catch (RemoteException ee){
				throw new ExcecaoComunicacaoComServidor(se);	
			}

		}
	}

	/**
	* @see IntControleAcesso#login(String, String, String)
	*/
	public SessaoComponente login(String loginUsuario, String senha, String tipoComponente) 
			throws ExcecaoErroCAD
			, ExcecaoComunicacaoComServidor
			, ExcecaoSenhaInvalida
			, ExcecaoNumeroUsuariosExcedido
			, ExcecaoLoginExpirado
			, ExcecaoSenhaExpirada
			, ExcecaoObjetoInexistente
			, ExcecaoTipoComponenteInvalido
			, ExcecaoLoginInvalido{
		
		try {
			// Only the login and component type are logged; the password goes to the server
			// without being printed.
			CSIDebug.println(""+"\n\t login do Usuario:"+loginUsuario);
			CSIDebug.println(""+"\t tipoComponente:"+tipoComponente);

			return getInterfaceServidor().login(loginUsuario, senha, tipoComponente);				
		} catch (RemoteException se) {
			try{
				// The retry sends the same three arguments unchanged on the rebuilt reference.
				return reconectaServidorRMI().login(loginUsuario, senha, tipoComponente);
			} catch (RemoteException ee){
				throw new ExcecaoComunicacaoComServidor(se);	
			}
		}
	}

	/**
	* @see IntControleAcesso#buscaSessaoUsuario(Chave)
	*/
	public SessaoComponente buscaSessaoUsuario(Chave loginUsuario) 
			throws ExcecaoErroCAD
			, ExcecaoComunicacaoComServidor
			, ExcecaoSenhaInvalida
			, ExcecaoNumeroUsuariosExcedido
			, ExcecaoLoginExpirado
			, ExcecaoSenhaExpirada
			, ExcecaoObjetoInexistente
			, ExcecaoTipoComponenteInvalido
			, ExcecaoLoginInvalido{
		
		try {
			// loginUsuario is a Chave here, so the log shows its toString form.
			CSIDebug.println(""+"\n\t login do Usuario:"+loginUsuario);
			return getInterfaceServidor().buscaSessaoUsuario(loginUsuario);
		} catch (RemoteException se) {
			try{
				return reconectaServidorRMI().buscaSessaoUsuario(loginUsuario);
			} catch (RemoteException ee){
				throw new ExcecaoComunicacaoComServidor(se);	
			}
		}
	}

	/**
	* @see IntControleAcesso#logout(SessaoComponente)
	*/
	public void logout(SessaoComponente sessao) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente {
		try {
			// Void calls follow the same retry rule; success shows only as the absence of an
			// exception.
			getInterfaceServidor().logout(sessao);
		} catch (RemoteException se) {
			try{
				reconectaServidorRMI().logout(sessao);
			} catch (RemoteException ee){
				throw new ExcecaoComunicacaoComServidor(se);	
			}
		}
	}

	/**
	* @see IntControleAcesso#mudaSenha(String, String, String)
	*/
	public void mudaSenha(String loginUsuario, String senhaAntiga, String senhaNova)  
			throws ExcecaoErroCAD
			, ExcecaoComunicacaoComServidor
			, ExcecaoObjetoInexistente
			, ExcecaoSenhaInvalida {
		
		try {
			CSIDebug.println(""+"\n\t login do Usuario:"+loginUsuario);
			// Both old and new passwords travel to the server; only the login is logged.
			getInterfaceServidor().mudaSenha(loginUsuario, senhaAntiga, senhaNova);
		} catch (RemoteException se) {
			try{
				reconectaServidorRMI().mudaSenha(loginUsuario, senhaAntiga, senhaNova);
			} catch (RemoteException ee){
				throw new ExcecaoComunicacaoComServidor(se);
			}
		}
	}

	/**
	 * The raw Collection from the remote service is passed on as is; its element type is not
	 * checked here.
	 */
	@SuppressWarnings("rawtypes")
	@Override
	public Collection getCodDescLojasAcesso(String idSessao)
			throws ExcecaoObjetoInexistente, ExcecaoErroCAD,
			ExcecaoComunicacaoComServidor {
		try {
			return getInterfaceServidor().getCodDescLojasAcesso(idSessao);
		} catch (RemoteException se) {
			try{
				return reconectaServidorRMI().getCodDescLojasAcesso(idSessao);
			} catch (RemoteException ee){
				throw new ExcecaoComunicacaoComServidor(se);
			}
		}		
	}
	
	/**
	 * @return interface do servidor remoto do controle de acesso
	 * @throws ExcecaoComunicacaoComServidor
	 */
	private IntControleAcesso getInterfaceServidor() throws ExcecaoComunicacaoComServidor{
		// Casts the reference ClienteRMI currently holds; a reference of another type would fail
		// here with ClassCastException.
		return (IntControleAcesso) super.getIntServidor();
	}
	
	/**
	 * Metodo que tenta refazer a referencia remota
	 * @return IntControleAcesso
	 * @throws ExcecaoComunicacaoComServidor
	 */
	private IntControleAcesso reconectaServidorRMI() throws ExcecaoComunicacaoComServidor{
		// Rebuilds the reference through ClienteRMI and casts it the same way; its own failure
		// propagates as ExcecaoComunicacaoComServidor.
		return (IntControleAcesso)super.refazReferenciaRemota();
	}
}
