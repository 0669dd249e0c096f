package com.fensaro.services.comm.servicosGerais;

import com.fensaro.info.tiposGerais.Colecao;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.interfacesMainServer.ClienteRMI;
import com.fensaro.services.comm.interfacesServicosGerais.IntConstantes;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.internationalization.server.ConstantServer;
import com.fensaro.util.CSIDebug;

import java.rmi.RemoteException;
import java.util.Vector;

/**
* Implementação cliente da interface de consulta de constantes
*/
public class ClienteConstantes extends ClienteRMI implements IntConstantes {

	/**
	* Construtor para o cliente de constantes.
	* @throws ExcecaoLocal
	* @param host host remoto
	* @param port porta remota
	* @param nomeExterno nome do serviço externo
	*/
	public ClienteConstantes(String host, int port, String nomeExterno) throws ExcecaoLocal {
		super(host, port, nomeExterno);
	}

	/**
	 * Obtem todas as constantes definidas para os codigos informados
	 * 
	 * @param tipoConstante Tipo da constante
	 * @param item codigos das constantes
	 * @param sec sessao do usuario
	 * @throws RemoteException
	 * @return Colecao
	 */
	public Colecao getConstantes(int tipoConstante, String[] item, SessaoComponente sec) throws RemoteException {
		try {
			// The first attempt builds a local ConstantServer, not a remote stub; only the retry
			// below goes through the re-established RMI reference.
			return ((IntConstantes) getInterfaceServidor()).getConstantes(tipoConstante, item, sec);
		} catch (ExcecaoComunicacaoComServidor e) {
			// A communication failure is retried once on a rebuilt reference; if rebuilding also
			// fails, the caller sees a RemoteException carrying only the message text.
			try {
				//Tentar refazer a referencia remota caso tenha caído.
				return ((IntConstantes) reconectaServidorRMI()).getConstantes(tipoConstante, item, sec);
			} catch (ExcecaoComunicacaoComServidor ee) {
				throw new RemoteException(ee.getMessage());
			}
		} catch (RemoteException re) {
			// A RemoteException from the first call gets the same single retry; a RemoteException
			// thrown by the retry itself propagates unchanged.
			try{
				return ((IntConstantes) reconectaServidorRMI()).getConstantes(tipoConstante, item, sec);
			} catch(ExcecaoComunicacaoComServidor ee){
				throw new RemoteException(ee.getMessage());
			}
		}
	}
	
	/**
	 * Devolve um VECTOR com as constantes gerais do tipo informado.
	 * 
	 * @param tipoConstante Tipo da constante
	 * @param sec sessao do usuario
	 * @throws ExcecaoObjetoInexistente
	 * @throws RemoteException
	 * @return Vector
	 */
	public Vector getConstantesGerais(int TipoConstante, com.fensaro.services.accessControl.SessaoComponente sessao) throws RemoteException, ExcecaoObjetoInexistente {
		try {
			// Same one-retry pattern: first the local server, then the rebuilt remote reference,
			// with rebuild failures surfaced as RemoteException.
			return ((IntConstantes) getInterfaceServidor()).getConstantesGerais(TipoConstante, sessao);
		} catch (ExcecaoComunicacaoComServidor e) {
			try {
				//Tentar refazer a referencia remota caso tenha caído.
				return ((IntConstantes) reconectaServidorRMI()).getConstantesGerais(TipoConstante, sessao);
			} catch (ExcecaoComunicacaoComServidor ee) {
				throw new RemoteException(ee.getMessage());
			}
		} catch (RemoteException re) {
			try{
				return ((IntConstantes) reconectaServidorRMI()).getConstantesGerais(TipoConstante, sessao);
			} catch(ExcecaoComunicacaoComServidor ee){
				throw new RemoteException(ee.getMessage());
			}
		}
	}
	
	public Vector getConstantesGerais(int TipoConstante, String lingua,String pais) throws RemoteException, ExcecaoObjetoInexistente {
		try {
			// Locale-based variant with no session; it uses the same local-first, one-retry order
			// as the session-based overload.
			return ((IntConstantes) getInterfaceServidor()).getConstantesGerais(TipoConstante, lingua, pais);
		} catch (ExcecaoComunicacaoComServidor e) {
			try {
				//Tentar refazer a referencia remota caso tenha caído.
				return ((IntConstantes) reconectaServidorRMI()).getConstantesGerais(TipoConstante, lingua, pais);
			} catch (ExcecaoComunicacaoComServidor ee) {
				throw new RemoteException(ee.getMessage());
			}
		} catch (RemoteException re) {
			try{
				return ((IntConstantes) reconectaServidorRMI()).getConstantesGerais(TipoConstante, lingua, pais);
			} catch(ExcecaoComunicacaoComServidor ee){
				throw new RemoteException(ee.getMessage());
			}
		}
	}
	
	/**
	 * Busca a descricao relacionada ao codigo informado
	 * 
	 * @param tipoConstante
	 * @param item
	 * @throws RemoteException
	 * @return java.lang.String descricao relacionada ao codigo informado
	 */
	public String getDescricaoConstante(int tipoConstante, String item, SessaoComponente sec) throws RemoteException {
		try {
			// One retry on the rebuilt reference; a second failure of the rebuild becomes a
			// RemoteException holding only the message.
			return ((IntConstantes) getInterfaceServidor()).getDescricaoConstante(tipoConstante, item, sec);
		} catch (ExcecaoComunicacaoComServidor e) {
			try {
				//Tentar refazer a referencia remota caso tenha caído.
				return ((IntConstantes) reconectaServidorRMI()).getDescricaoConstante(tipoConstante, item, sec);
			} catch (ExcecaoComunicacaoComServidor ee) {
				throw new RemoteException(ee.getMessage());
			}
		} catch (RemoteException re) {
			try{
				return ((IntConstantes) reconectaServidorRMI()).getDescricaoConstante(tipoConstante, item, sec);
			} catch(ExcecaoComunicacaoComServidor ee){
				throw new RemoteException(ee.getMessage());
			}
		}
	}

	/**
	 * Nao implementado neste cliente: sempre devolve null.
	 * 
	 * @param tipoConstante
	 * @param codigo 
	 * 
	 */
	public String getDescricaoConstantesGerais(int TipoConstante, String codigo, com.fensaro.services.accessControl.SessaoComponente sessao) throws RemoteException {
		// Never contacts any server: callers always get null, whatever type, code or session they
		// pass.
		return null;
	}

	/**
	 * Devolve um 'ColecaoConstante' do tipo de constante solicitado.
	 * @return ColecaoConstante
	 * @param sec Objeto com dados da sesao do usuario
	 * @param tipoConstante tipo da constante que sera devolvida
	 * @throws RemoteException
	 */
	public ColecaoConstante getTiposConstantes(int tipoConstante, SessaoComponente sec) throws RemoteException {
		try {
			// Same single retry as the other lookups; ExcecaoComunicacaoComServidor never leaves
			// this method unwrapped.
			return ((IntConstantes) getInterfaceServidor()).getTiposConstantes(tipoConstante, sec);
		} catch (ExcecaoComunicacaoComServidor e) {
			try {
				//Tentar refazer a referencia remota caso tenha caído.
				return ((IntConstantes) reconectaServidorRMI()).getTiposConstantes(tipoConstante, sec);
			} catch (ExcecaoComunicacaoComServidor ee) {
				throw new RemoteException(ee.getMessage());
			}
		} catch (RemoteException re) {
			try{
				return ((IntConstantes) reconectaServidorRMI()).getTiposConstantes(tipoConstante, sec);
			} catch(ExcecaoComunicacaoComServidor ee){
				throw new RemoteException(ee.getMessage());
			}
		}
	}

	/**
	 * @return nova instancia local do servidor de constantes
	 * @throws RemoteException
	 * @throws ExcecaoComunicacaoComServidor
	 */
	private IntConstantes getInterfaceServidor() throws ExcecaoComunicacaoComServidor, RemoteException {
		// Each call creates a new ConstantServer, so no state is kept between lookups in this
		// client.
		CSIDebug.println("ClienteConstantes.getInterfaceServidor()::inicio");
		CSIDebug.println("ClienteConstantes.getInterfaceServidor()::intConstantes: ");
		return (IntConstantes) new ConstantServer();
	}
	
	/**
	 * Metodo que tenta refazer a referencia remota
	 * @return IntConstantes
	 * @throws ExcecaoComunicacaoComServidor
	 */
	private IntConstantes reconectaServidorRMI() throws ExcecaoComunicacaoComServidor{
		return (IntConstantes)refazReferenciaRemota();
	}
}
