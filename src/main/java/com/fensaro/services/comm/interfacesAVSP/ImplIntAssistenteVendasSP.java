/*
 * Sends status, base requests and operational transactions from this component to the central
 * server through servComm, a socket-backed service object that inicializa creates on demand and
 * recreates after communication failures. Transaction sends retry up to QTD_TENT_LOOKUP times,
 * reconnecting after each RemoteException. enviaTransacaoOperacional routes transactions that fail
 * on the server into the persistent outgoing queue through sincronizaFila and
 * incluiTransacaoFilaBD. enviaTransacaoOperacionalFilaSaida, used by ControleFilaSaidaAV to drain
 * that queue, never enqueues and instead throws so the caller can roll back. confComunicacao,
 * filaTransOperacionaisPendentes and getBancoFilaSaida come from the superclass.
 */
package com.fensaro.services.comm.interfacesAVSP;

import com.fensaro.info.parametrizacoes.ConfComunicacao;
import com.fensaro.info.parametrizacoes.ExcecaoComponenteInvalido;
import com.fensaro.info.parametrizacoes.Status;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.transacoes.ExcecaoTransacaoInvalida;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.pedido.TransacaoInclusaoPedido;
import com.fensaro.info.transacoes.pedido.TransacaoPedido;
import com.fensaro.services.comm.excecoes.ExcecaoAcessoComunicacao;
import com.fensaro.services.comm.excecoes.ExcecaoDeConexaoComServidor;
import com.fensaro.services.comm.excecoes.ExcecaoGraveAcessoBDComunicacao;
import com.fensaro.services.comm.interfacesComponentesSp.ImplIntComponenteSP;
import com.fensaro.services.comm.interfacesComponentesSp.ServicosComponenteSocket;
import com.fensaro.services.comm.servicosGeraisSp.IntAssistenteVendas;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;

import java.net.MalformedURLException;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;

public class ImplIntAssistenteVendasSP extends ImplIntComponenteSP implements IntAssistenteVendasSP {
    private IntAssistenteVendas servComm;
    private ControleFilaSaidaAV controladorFila;
    /**
     * Maximum send attempts per transaction in both transaction send methods; each RemoteException
     * costs one attempt.
     */
    private static final int QTD_TENT_LOOKUP = 3;


    public ImplIntAssistenteVendasSP (ConfComunicacao confComm) throws
        ExcecaoComponenteInvalido, ExcecaoDeConexaoComServidor, RemoteException, MalformedURLException, NotBoundException {
        super (confComm);
    }

	/**
	 * Opens the connection lazily: any failure in inicializa is only logged, and the result just
	 * reports whether servComm is now non-null.
	 */
	protected boolean conexaoAberta() {
		if (servComm == null) {
            try {
                CSIDebug.println("ImpIntAssistenteVendasSP :: conexaoAberta -> inicializa()");
                inicializa();
            } catch (Exception e) {
                CSIDebug.println("ImpIntAssistenteVendasSP :: conexaoAberta -> Exception="+e);
                e.printStackTrace();
            }
        }
        if (servComm != null) return true;
        else return false;
	}

    /**
     * Returns without a request when no connection can be opened. Tries up to
     * getQtdMaxTentativasEnvioMsg times; e.g. with 3, RemoteExceptions on attempts 0 and 1 are
     * retried and one on attempt 2 throws ICCRN03. An ExcecaoNaoLocal consumes an attempt
     * silently, and if every attempt ends that way, or the count is zero or less, the method
     * returns without error.
     */
    protected void solicitaBaseAssinc(Chave componente, int base, boolean diaCorrente) throws ExcecaoDeConexaoComServidor {
        if (!conexaoAberta()) {
            CSIDebug.println("ImpIntAssistenteVendasSP :: solicitaBaseAssinc -> !conexaoAberta");
            return;
        }

        ConfComunicacao c = confComunicacao;
        int qtd = c.getQtdMaxTentativasEnvioMsg();
        for (int i=0; i<qtd; i++) {
            try {
                 CSIDebug.println("ImpIntAssistenteVendasSP :: solicitaBaseAssinc -> Antes do geraBaseParaCopia");
                 servComm.geraBaseParaCopia(componente, base, diaCorrente);
                 CSIDebug.println("ImpIntAssistenteVendasSP :: solicitaBaseAssinc -> Depois do geraBaseParaCopia");
                 return;
            } catch (RemoteException e) {
                    if (i == (qtd-1)) {
                        CSIDebug.println("ImpIntAssistenteVendasSP :: solicitaBaseAssinc -> RemoteException");
                        // Clearing servComm makes the next conexaoAberta call rebuild the
                        // connection through inicializa.
                        servComm = null;//JOGA A CONEXAO PARA NULL, PARA O METODO conexaoAberta() INICIALIZA-LA DE NOVO
                        throw new ExcecaoDeConexaoComServidor("ICCRN03");
                    }
            } catch (ExcecaoNaoLocal enl) {}
        }
	}


    protected void enviaStatusAssinc(Status status, Chave chaveComponente) throws ExcecaoDeConexaoComServidor {
        // Unlike solicitaBaseAssinc, this does not open the connection; with no servComm the
        // status is dropped silently.
        if (servComm == null) {
                CSIDebug.println("CONEXAO NAO ESTA ABERTA!!!!");
                return;
        }
        ConfComunicacao c = confComunicacao;
        CSIDebug.println("enviaStatusAssinc -> inicio!!!!!");
        int qtd = c.getQtdMaxTentativasEnvioMsg();
        CSIDebug.println("enviaStatusAssinc:: qtd -> "+qtd);
        for (int i=0; i<qtd; i++) {
            try {
                servComm.recebeStatus(chaveComponente, status);
                // A final RemoteException throws ICCRN03 but, unlike solicitaBaseAssinc, leaves
                // servComm in place; a count of zero or less sends nothing.
                break;
            } catch (RemoteException e) {
                    if (i == (qtd-1))
                        throw new ExcecaoDeConexaoComServidor("ICCRN03");
            }
        }
	}


    public void enviaTransacaoOperacional (Transacao transacao) throws
        ExcecaoGraveAcessoBDComunicacao, ExcecaoTransacaoInvalida, RemoteException, ExcecaoAcessoComunicacao{
        System.out.println("ImpIntAssistenteVendasSP:enviaTransacaoOperacional - inicio");
        RemoteException re = null;
        boolean status = false;
        // Only NotBoundException and MalformedURLException are converted; a RemoteException from
        // inicializa propagates to the caller unchanged.
        if (servComm == null) {
    	    try {
                 inicializa();
            } catch (NotBoundException e) {
                 throw new ExcecaoAcessoComunicacao();
            } catch (MalformedURLException e) {
                 throw new ExcecaoAcessoComunicacao();
            }
       	}

        int cont = 0;

        // Runs once when the server answers, and again only after a RemoteException; e.g. three
        // RemoteExceptions in a row leave cont at 3 and reach the final check below with the last
        // exception in re.
        while (cont < QTD_TENT_LOOKUP)
        {
        	status = false;
    		try {
        		// Order transactions use their dedicated server call; all others go through
        		// recebeTransacaoOperacional.
        		if (transacao instanceof TransacaoPedido) {
        			status = servComm.recebeTransacaoPedido ((TransacaoPedido)transacao);
    			} else {
            		status = servComm.recebeTransacaoOperacional(transacao);
    			}
        		// A false reply is not retried: sincronizaFila queues the transaction, or throws
        		// ExcecaoAcessoComunicacao for an order that is not an inclusion, and otherwise
        		// the method returns normally.
        		if (!status)
        		{
        		    System.out.println("Erro de processamento da transação no SP");
        			sincronizaFila(transacao, null);
        		}
        		else {
        		    System.out.println("Transação enviada ao SP e processada com sucesso");
        		}
    		} catch (RemoteException r) {
    		    CSIDebug.println("enviaTransacaoOperacional : #################ERRO NO SERVIDOR - ERRO DE COMUNICACAO################");
    			re = r;
                try {
                    CSIDebug.println("enviaTransacaoOperacional : Vai inicializar o servidor...");
                    // Reconnection failures are only logged; inicializa replaces servComm only
                    // when the new socket service is built, so the next attempt may reuse the
                    // previous one.
                    inicializa();
                    CSIDebug.println("enviaTransacaoOperacional : #################CONEXAO COM SERVIDOR OK################");
                } catch (Exception e1) {
                    CSIDebug.println("enviaTransacaoOperacional : #################CONEXAO COM SERVIDOR ERRO################");
                }
        		cont++;
    			continue;
    		} catch (ExcecaoGraveAcessoBDComunicacao e) {
    		    System.out.println("Erro de envio da transação no SP " + e);
       		 	sincronizaFila(transacao, e);
    			throw e;
    		} catch (ExcecaoTransacaoInvalida e) {
                System.out.println("Erro de envio da transação no SP " + e);
    			sincronizaFila(transacao, e);
    			throw e;
    		} catch (ExcecaoAcessoComunicacao e) {
    		    System.out.println("Erro de envio da transação no SP " + e);
    			sincronizaFila(transacao, e);
    			throw e;
    		}
    		break;
        }
        System.out.println("ImpIntAssistenteVendasSP:enviaTransacaoOperacional - fim");
        // After all retries the transaction is queued and the last RemoteException rethrown; for
        // an order that is not an inclusion, sincronizaFila throws that same RemoteException
        // itself.
        if (cont >= QTD_TENT_LOOKUP) {
       		CSIDebug.println("enviaTransacaoOperacional : #################TENTATIVA FRUSTADA DE RECONEXAO COM O SERVIDOR################");
			sincronizaFila(transacao, re);
			throw re;
        }
        System.out.println("ImpIntAssistenteVendasSP:enviaTransacaoOperacional - fim2");
    }


    /**
     * Used when draining the outgoing queue, so nothing is queued here. A false reply throws
     * ExcecaoTransacaoInvalida at once, since only RemoteException is caught inside the loop, and
     * three RemoteExceptions rethrow the last one; in both cases ControleFilaSaidaAV rolls back
     * and the element stays queued.
     */
    public void enviaTransacaoOperacionalFilaSaida (Transacao transacao) throws
    ExcecaoTransacaoInvalida, RemoteException, ExcecaoAcessoComunicacao{
    	RemoteException rEx = null;
    	boolean status = false;
    	System.out.println("ImpIntAssistenteVendasSP:enviaTransacaoOperacionalFilaSaida - inicio");
        if (servComm == null) {
            try {
                inicializa();
            } catch (NotBoundException e) {
                throw new ExcecaoAcessoComunicacao();
            } catch (MalformedURLException e) {
                throw new ExcecaoAcessoComunicacao();
            }
       }

        System.out.println("ImpIntAssistenteVendasSP:enviaTransacaoOperacionalFilaSaida - inicio2");
        int cont = 0;
        while (cont < QTD_TENT_LOOKUP)
        {
        	status = false;
        	try {
        		if (transacao instanceof TransacaoPedido) {
        			status = servComm.recebeTransacaoPedido((TransacaoPedido)transacao);
    			} else {
    	       		status = servComm.recebeTransacaoOperacional(transacao);
    			}
                if(!status)
                    throw new ExcecaoTransacaoInvalida();
                else
                    break;
            } catch (RemoteException r) {
                rEx = r;
                CSIDebug.println("enviaTransacaoOperacionalFilaSaida : #################ERRO NO SERVIDOR - ERRO DE COMUNICACAO################");
                try {
                    CSIDebug.println("enviaTransacaoOperacionalFilaSaida : Vai tentar reconectar ao servidor...");
                    inicializa();
                    CSIDebug.println("enviaTransacaoOperacionalFilaSaida : #################CONEXAO OK COM O SERVIDOR################");
                } catch (Exception e) {
                    CSIDebug.println("enviaTransacaoOperacionalFilaSaida : #################CONEXAO ERRO COM O SERVIDOR################");
                }
                cont++;
                continue;
            }
        }
        System.out.println("ImpIntAssistenteVendasSP:enviaTransacaoOperacionalFilaSaida - fim");
        if (cont >= QTD_TENT_LOOKUP) {
        	CSIDebug.println("enviaTransacaoOperacionalFilaSaida : #################TENTATIVA FRUSTADA DE RECONEXAO COM O SERVIDOR################");
        	throw rEx;
        }
        System.out.println("ImpIntAssistenteVendasSP:enviaTransacaoOperacionalFilaSaida - fim2");
    }

    /**
     * Inserts into the inherited queue inside its own transaction on getBancoFilaSaida; any
     * failure rolls back, logs a rollback error without raising it, and surfaces as
     * ExcecaoGraveAcessoBDComunicacao wrapping the original cause.
     */
    private void incluiTransacaoFilaBD(Transacao transacao) throws ExcecaoGraveAcessoBDComunicacao
    {
    	try {
        	System.out.println("ImpIntAssistenteVendasSP:incluiTransacaoFilaBD - inicio");
        	getBancoFilaSaida().beginTransaction(7);
			filaTransOperacionaisPendentes.inclui(transacao);
			getBancoFilaSaida().commitTransaction();
			System.out.println("ImpIntAssistenteVendasSP:incluiTransacaoFilaBD - fim");
    	} catch (Exception ebd) {
			try {
				getBancoFilaSaida().rollbackTransaction();
			} catch (Exception e) {
				CSIDebug.println("Erro de rollback na inclusao da fila de saia: " + e);
			}
			ebd.printStackTrace();
			throw new ExcecaoGraveAcessoBDComunicacao(ebd);
        }
    }

    /**
     * Connects to the CRN host on the component port with the configured timeout; servComm is
     * assigned only if the constructor returns, so a failure leaves the previous value.
     */
    protected void inicializa() throws RemoteException,
                        NotBoundException, MalformedURLException {
        ConfComunicacao c = confComunicacao;
        servComm = new ServicosComponenteSocket(c.getNomeCRN(), c.getPortaComponente(), c.getTimeout());
    }

    public static void main(String [] args)
    {
    	int num = Integer.parseInt(args[0]);
    	testeEnvTransacao(num);

    }

	public void setControladorFila(ControleFilaSaidaAV value) {
		controladorFila = value;
	}

	/**
	 Transacoes de pedido que nao sao de inclusao nao sao enfileiradas: a falha e repassada ao chamador.
	 As demais transacoes sao incluidas na fila de saida.
	 */
	private void sincronizaFila(Transacao transacao, Exception erro) throws
    ExcecaoGraveAcessoBDComunicacao, ExcecaoTransacaoInvalida, RemoteException, ExcecaoAcessoComunicacao
	{
		System.out.println("ImpIntAssistenteVendasSP:sincronizaFila - inicio");
		// Tested before TransacaoPedido because an inclusion order is also a TransacaoPedido;
		// reversing the checks would stop inclusion orders from being queued.
		if(transacao instanceof TransacaoInclusaoPedido) {
		    incluiTransacaoFilaBD(transacao);
		} else if(transacao instanceof TransacaoPedido) {
    		// A RemoteException is passed on as-is so the caller sees the original communication
    		// error; a null or any other error becomes a new ExcecaoAcessoComunicacao.
    		if(erro != null && erro instanceof RemoteException)
    			throw (RemoteException)erro;
    		else
    			throw new ExcecaoAcessoComunicacao();
		} else {
			incluiTransacaoFilaBD(transacao);
		}
        System.out.println("ImpIntAssistenteVendasSP:sincronizaFila - fim");
	}

	private static void testeEnvTransacao(int seqTransacao)
	{
	}

}
