/*
 * Gives local callers access to a remote support service: querying and releasing lotes, reading
 * the last lote generated and lote errors, listing store codes and store support info, releasing
 * configuration files, data files and databases, and sending a key number to a set of components.
 * Nearly every method forwards its arguments unchanged to the IntSuporteComponente reference. On
 * RemoteException it retries once on a fresh reference from reconectaServidorRMI and turns a
 * second failure into ExcecaoComunicacaoComServidor built from the first. The liberaLote overload
 * taking ParametrosExecucao is different: it makes no RMI call and sends a message through
 * ControladorDeMensagens to an endpoint read from ParametrosGerais. This class keeps no state of
 * its own beyond what ClienteRMI holds.
 */
package com.fensaro.services.comm.interfacesMainServer;

import com.fensaro.components.sp.lotes.MensagemSolicitacaoLiberacaoLote;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.ConjuntoConfComponente;
import com.fensaro.info.parametrizacoes.InfoSuporteComponenteLoja;
import com.fensaro.info.processos.ElementoParametrosProcesso;
import com.fensaro.info.processos.ExcecaoErroExecucao;
import com.fensaro.info.processos.ExcecaoExecucaoComSucesso;
import com.fensaro.info.processos.ParametrosExecucao;
import com.fensaro.info.processos.ParametrosProcesso;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.servicosMainServer.IntSuporteComponente;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ControladorDeMensagens;
import com.fensaro.services.communication.messaging.ExcecaoErroEnvioMensagem;
import com.fensaro.services.communication.messaging.ExcecaoErroInstanciacaoControlador;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.monitor.MonitorLiberacaoLote;
import com.fensaro.util.CSIDebug;

import java.rmi.RemoteException;
import java.util.Hashtable;

/**
 * The constructor declares ExcecaoLocal even though it only delegates to ClienteRMI, so callers
 * must handle it when creating the client.
 */
public class ClienteSuporteComponente extends ClienteRMI
{
	/**
	 * Chama construtor de ClienteRMI
	 */
	public ClienteSuporteComponente(String iServidor, int pPortaServidorRMI, String nomeServicoExternoRMI) throws ExcecaoLocal
	{
		super(iServidor, pPortaServidorRMI, nomeServicoExternoRMI);
	}
	/**
	 * @param dataCorrente
	 * @param sessao2
	 * @param bancos
	 * @return boolean[]	 
	 */
	public boolean[] existeLotes(boolean dataCorrente, SessaoComponente sessao2, String[] bancos) throws
	ExcecaoErroCAD, ExcecaoNaoLocal, ExcecaoComunicacaoComServidor
	{
		try {
			return(getInterfaceServidor().existeLotes(dataCorrente, sessao2, bancos));
		} catch (RemoteException e) {
			try {
				return reconectaServidorRMI().existeLotes(dataCorrente, sessao2, bancos);
			} catch (RemoteException re) {
				// The thrown exception carries e, the first failure. ExcecaoErroCAD and
				// ExcecaoNaoLocal raised by the server propagate directly and cause no retry.
				throw new ExcecaoComunicacaoComServidor(e);
			}
		}
	}
	

	/**
	 * @param dataCorrente
	 * @param sessao2
	 * @return Hashtable	 
	 */
	public Hashtable getBancosLotes(boolean dataCorrente, SessaoComponente sessao2) throws
	ExcecaoErroCAD, ExcecaoNaoLocal, ExcecaoComunicacaoComServidor
	{
		try {
			return(getInterfaceServidor().getBancosLotes(dataCorrente, sessao2));
		} catch (RemoteException e) {
			try {
				return reconectaServidorRMI().getBancosLotes(dataCorrente, sessao2);
			} catch (RemoteException re) {
				throw new ExcecaoComunicacaoComServidor(e);
			}
		}
	}
	
	/**
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoComunicacaoComServidor
	 */
	public int ultimoLoteGerado()
	throws 
		ExcecaoErroCAD,
		ExcecaoComunicacaoComServidor
	{
			try {
				return getInterfaceServidor().ultimoLoteGerado();
			} catch (RemoteException e) {
				try {
					return reconectaServidorRMI().ultimoLoteGerado();
				} catch (RemoteException re) {
					throw new ExcecaoComunicacaoComServidor(e);
				}
			}	
	}
	
	/**
	 * @param data
	 * @param numerosLote
	 * @param sessao
	 * @return String
	 */
	public String visualizaErrosLote(Data data, long[] numerosLote, SessaoComponente sessao)
	throws 
	  ExcecaoComunicacaoComServidor,
      ExcecaoErroCAD
	{
		try {
			return getInterfaceServidor().visualizaErrosLote(data, numerosLote, sessao);
		} catch (RemoteException e) {
			try {
				return reconectaServidorRMI().visualizaErrosLote(data, numerosLote, sessao);
			} catch (RemoteException re) {
				throw new ExcecaoComunicacaoComServidor(e);
			}
		}
	}
	
	/**
	 * @return String[]
	 * @throws ExcecaoComunicacaoComServidor
	 */
	public String[] buscaCodigosLojas()
	throws ExcecaoObjetoInexistente,
	       ExcecaoComunicacaoComServidor{
	       	try {
		        return getInterfaceServidor().buscaCodigosLojas();		        
            }
            catch (RemoteException e) {
		        try {
			        return reconectaServidorRMI().buscaCodigosLojas();
		        } catch (RemoteException re) {
			        throw new ExcecaoComunicacaoComServidor(e);
		        }
            }
	}

	/**
	 * @param cadastroOuEPEDEC
	 * @param sessao
	 * @return InfoSuporteComponenteLoja
	 * @throws ExcecaoObjetoInexistente
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoEventoNaoAutorizado
	 * @throws ExcecaoComunicacaoComServidor
	 */
	public InfoSuporteComponenteLoja buscaInfoSuporteComponenteLoja(String cadastroOuEPEDEC, SessaoComponente sessao)
	throws ExcecaoObjetoInexistente,
	       ExcecaoErroCAD,
	       ExcecaoComunicacaoComServidor,
	       ExcecaoEventoNaoAutorizado{
	       	try {
		        return getInterfaceServidor().buscaInfoSuporteComponenteLoja(cadastroOuEPEDEC, sessao);		        
            }
            catch (RemoteException e) {
		        try {
			        return reconectaServidorRMI().buscaInfoSuporteComponenteLoja(cadastroOuEPEDEC, sessao);
		        } catch (RemoteException re) {
			        throw new ExcecaoComunicacaoComServidor(e);
		        }
            }
	}
	
    /**
     * @throws ExcecaoComunicacaoComServidor
     */
    private IntSuporteComponente getInterfaceServidor() throws ExcecaoComunicacaoComServidor
    {
        // The cast assumes the inherited reference implements IntSuporteComponente; another type
        // fails with ClassCastException, which is neither retried nor wrapped.
        return (IntSuporteComponente)getIntServidor();
    }

    /**
     * @throws ExcecaoComunicacaoComServidor
     */
    private IntSuporteComponente reconectaServidorRMI() throws ExcecaoComunicacaoComServidor
    {
        // Used only after a RemoteException. Each public method makes a single retry with the
        // reference it returns and never loops.
        return (IntSuporteComponente)refazReferenciaRemota();
    }

	/**
	 * @param dataCorrente
	 * @param sessao2
	 * @param bancos
	 * @return String	 
	 */
	public String liberaLote(boolean dataCorrente, SessaoComponente sessao2, String[] bancos) throws
	ExcecaoErroCAD, ExcecaoNaoLocal, ExcecaoComunicacaoComServidor
	{
		try {
			return(getInterfaceServidor().liberaLote(dataCorrente, sessao2, bancos));
		} catch (RemoteException e) {
			try {
				return reconectaServidorRMI().liberaLote(dataCorrente, sessao2, bancos);
			} catch (RemoteException re) {
				throw new ExcecaoComunicacaoComServidor(e);
			}
		}
	}
	
	/**
	 * @param dataCorrente
	 * @param sessao2
	 * @param bancos
	 * @param numeroEntrada
	 * @return String	 
	 */
	public String liberaLote(boolean dataCorrente, SessaoComponente sessao2, String[] bancos, Long numeroEntrada) throws
	ExcecaoErroCAD, ExcecaoNaoLocal, ExcecaoComunicacaoComServidor,ExcecaoObjetoInexistente, ExcecaoParametroInvalido, ExcecaoErroInstanciacaoControlador, ExcecaoErroEnvioMensagem
	{
		// numeroEntrada is passed as a boxed Long exactly as received, null included. The extra
		// declared exceptions for parameters and messaging pass through without a retry.
		try {
			return(getInterfaceServidor().liberaLote(dataCorrente, sessao2, bancos, numeroEntrada));
		} catch (RemoteException e) {
			try {
				return reconectaServidorRMI().liberaLote(dataCorrente, sessao2, bancos, numeroEntrada);
			} catch (RemoteException re) {
				throw new ExcecaoComunicacaoComServidor(e);
			}
		}
	}
	
	public String getIdExecucaoLiberacaoLote()
	throws
		ExcecaoExecucaoComSucesso,
		ExcecaoErroExecucao,
		ExcecaoNaoLocal,
		ExcecaoComunicacaoComServidor
	{
		try {
			return getInterfaceServidor().getIdExecucaoLiberacaoLote();
		} catch (RemoteException re) {
			try {
				return reconectaServidorRMI().getIdExecucaoLiberacaoLote();
			} catch (RemoteException e) {
				// Here the catch names are swapped: re is the first failure and e the retry's. The
				// exception thrown therefore still wraps the first failure, as in the other
				// methods.
				throw new ExcecaoComunicacaoComServidor(re);
			}
		}
	}
	
	/**
	 * Although it shares the liberaLote name, this overload bypasses the remote interface and the
	 * retry logic entirely. It sends the release request as a message to the EP endpoint and
	 * reports back with a constant string.
	 */
	public String liberaLote(ParametrosExecucao params) throws ExcecaoErroCAD, ExcecaoNaoLocal,
			ExcecaoComunicacaoComServidor {
		try {
			CSIDebug.println("TelaLiberacaoLote -> run -> liberando lotes");
			
			ParametrosProcesso parametrosProcesso = params.getParametrosProcesso();
			String nomeProcesso = parametrosProcesso.getNomeProcesso();
			// The bank is looked up among the process's own parameters, keyed by its process name
			// and MonitorLiberacaoLote.PARAM_BANCO. The value is cast to String, so a stored
			// non-String value throws ClassCastException.
			ElementoParametrosProcesso campo = parametrosProcesso.buscaElementoParametrosProcesso(nomeProcesso,
					MonitorLiberacaoLote.PARAM_BANCO);
			String banco = (String) campo.getValor();
			
			// The message always targets exactly one bank, wrapped in a one-element array.
			MensagemSolicitacaoLiberacaoLote msgLiberacaoLote = new MensagemSolicitacaoLiberacaoLote(new String[]{banco});
			// The EP address and port are read by key from ParametrosGerais on every call; they do
			// not come from the RMI server settings given to the constructor.
			String ipEP = ParametrosGerais.getDescricao("CONS_IP_EP");
			String portaEP = ParametrosGerais.getDescricao("CONS_EP_PORTA");
	
			Host host = new Host(ipEP);
			Servico servico = new Servico(host, portaEP);
	
			// The returned controller is not kept, because the send below is a static call.
			ControladorDeMensagens.getInstanciaControladorDeMensagens();
			// The message is sent immediately over the transport named "TCP/IP", with no retry if
			// it fails.
			ControladorDeMensagens.enviaMensagemImediata(msgLiberacaoLote, servico ,"TCP/IP");

			
		} catch(ExcecaoErroEnvioMensagem e){
			// A send failure becomes ExcecaoComunicacaoComServidor with code EX28 and user-facing
			// texts, and the original cause is kept.
			throw new ExcecaoComunicacaoComServidor("EX28",
					"Erro conectando ao servidor EP!", "Não foi possível enviar solicitação de geração de lotes!", e);
		}
		 catch (ExcecaoLocal e) {
			// Any ExcecaoLocal is only logged through CSIDebug. Execution then falls through to
			// the return, so the caller sees the same result as on a successful send.
			CSIDebug.println("TelaLiberacaoLote -> run -> erro liberando lote");
			CSIDebug.println(e);
		}
		
		// This fixed value is returned whenever no exception escapes, whether or not the message
		// actually went out.
		return ("LIBERACAO_LOTES");
	}
	
	/**
	 * 
	 * @param sessao2
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoNaoLocal
	 * @throws ExcecaoComunicacaoComServidor
	 */
	public void liberaArquivoConfiguracao(SessaoComponente sessao2) throws
	ExcecaoErroCAD, ExcecaoNaoLocal, ExcecaoComunicacaoComServidor
	{
		try {
			getInterfaceServidor().liberaArquivoConfiguracao(sessao2);
		} catch (RemoteException e) {
			try {
				// In void methods a successful retry simply returns; only a second RemoteException
				// reaches the caller.
				reconectaServidorRMI().liberaArquivoConfiguracao(sessao2);
			} catch (RemoteException re) {
				throw new ExcecaoComunicacaoComServidor(e);
			}
		}
	}
	
	/**
	 * 
	 * @param libera
	 * @param sessao2
	 * @param tabelas
	 * @param bancos
	 * @throws ExcecaoNaoLocal
	 * @throws ExcecaoComunicacaoComServidor
	 */
	public void liberaArquivos(boolean libera, SessaoComponente sessao2, ChaveString[] tabelas, String[] bancos) throws
	ExcecaoNaoLocal, ExcecaoComunicacaoComServidor
	{
		try {
			// libera, tabelas and bancos are forwarded unchanged; null or empty arrays are not
			// checked here.
			getInterfaceServidor().liberaArquivos(libera, sessao2, tabelas, bancos);
		} catch (RemoteException e) {
			try {
				reconectaServidorRMI().liberaArquivos(libera, sessao2, tabelas, bancos);
			} catch (RemoteException re) {
				throw new ExcecaoComunicacaoComServidor(e);
			}
		}
	}
	
	/**
	 * 
	 * @param sessao2
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoNaoLocal
	 * @throws ExcecaoComunicacaoComServidor
	 */
	public void liberaBancoDados(SessaoComponente sessao2) throws
	ExcecaoErroCAD, ExcecaoNaoLocal, ExcecaoComunicacaoComServidor
	{
		try {
			getInterfaceServidor().liberaBancoDados(sessao2);
		} catch (RemoteException e) {
			try {
				reconectaServidorRMI().liberaBancoDados(sessao2);
			} catch (RemoteException re) {
				throw new ExcecaoComunicacaoComServidor(e);
			}
		}
	}

	public void enviaTeclaComponente(String numTecla, ConjuntoConfComponente componentes, SessaoComponente sessao2) throws
	ExcecaoNaoLocal, ExcecaoComunicacaoComServidor
	{
		try {
			// numTecla travels as a String and is not parsed or validated on this side.
			getInterfaceServidor().enviaTeclaComponente(numTecla, componentes, sessao2);
		} catch (RemoteException e) {
			try {
				reconectaServidorRMI().enviaTeclaComponente(numTecla, componentes, sessao2);
			} catch (RemoteException re) {
				throw new ExcecaoComunicacaoComServidor(e);
			}
		}
	}
}
