/*
 * Holds the client-side setup for the layout tool: three RMI server descriptors (access control,
 * constants and layout registry) and the client objects built from them. Most clients are created
 * lazily by their getters from the matching descriptor's IP, port and name, then reused. The
 * constants client is also built eagerly in the constructor. Message lookups go through that
 * constants client and turn any failure into an "Erro" text instead of an exception. Results are
 * stored in a map keyed by message code, and constant-type collections are cached per type code.
 */
package com.fensaro.components.sdi.interfaceParametrizadorLayouts;

import com.fensaro.components.clientGeneral.ParametrosClienteGeral;
import com.fensaro.components.sdi.interfaceClienteServidor.ImplIntClienteServidor;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.opcoesMenu.OpcaoMenu;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.ServidorRMI;
import com.fensaro.services.comm.interfacesMainServer.ClienteCadastroDicionario;
import com.fensaro.services.comm.interfacesServicosGerais.IntNomesImagens;
import com.fensaro.services.comm.servicosGerais.ClienteConstantes;
import com.fensaro.services.comm.servicosGerais.ClienteControleAcesso;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoP2k;

import java.util.Enumeration;
import java.util.HashMap;

public class ParametrosClientSDI extends ParametrosClienteGeral implements IntNomesImagens {

    private ServidorRMI accessControlServer;
    private ServidorRMI sdiServer;
    private ServidorRMI constantsServer;
    /**
     * Read directly by getMsg, getMsgs and getTiposConstante, which never go through the lazy
     * getter.
     */
    public ClienteConstantes clienteMensagensFrontEnd;
    private ClienteControleAcesso clienteControleAcesso;
    private IntClientesServidor servidorRemoto;
    /**
     * Filled by getMsg and getMsgs with Constante objects keyed by message code.
     */
    private HashMap cacheMsgSpClient; // cache de mensagens segurança e spclient do cliente
    /**
     * Keyed by the type code as a decimal string, so type 7 is stored under "7".
     */
    private HashMap cacheTipoConstantes; // cache de tipos de constantes
    
    ClienteCadastroDicionario clienteCadastroDicionario;
	 
    /**
     * The descriptors are stored first because building the constants client reads
     * constantsServer.
     */
    public ParametrosClientSDI(ServidorRMI accessControlServer, ServidorRMI constantsServer, ServidorRMI sdiServer){
        super();
        setAccessControlServer(accessControlServer);
        setSdiServer(sdiServer);
        setConstantsServer(constantsServer);
        
        try {
            // The port string goes through new Integer, so a non-numeric port or a null descriptor
            // throws here and is caught. The field then stays null until
            // getClienteMensagensFrontEnd retries.
            setClienteMensagensFrontEnd(new ClienteConstantes(constantsServer.getNumeroIP(), new Integer(constantsServer.getPorta()), constantsServer.getNomeServidor()));
        } catch (Exception e){
            e.printStackTrace();
        }
        cacheMsgSpClient = new HashMap();
        cacheTipoConstantes = new HashMap();
    }
 
    public String[] buscaNomesImagens() throws ExcecaoComunicacaoComServidor{
        return null;
    }
	
    public OpcaoMenu buscaOpcaoMenu(String cod) throws ExcecaoObjetoInexistente, ExcecaoNaoLocal{
        return null;
    }
    
    public ServidorRMI getAccessControlServer() {
        return accessControlServer;
    }
	
    /**
     * @throws ExcecaoComunicacaoComServidor
    */
    public ClienteCadastroDicionario getClienteCadastroDicionario() throws ExcecaoComunicacaoComServidor {
        if (clienteCadastroDicionario ==null) {
            setClienteCadastroDicionario(new ClienteCadastroDicionario(getSdiServer().getNumeroIP(), new Integer(getSdiServer().getPorta()), getSdiServer().getNomeServidor()));
        }
        return clienteCadastroDicionario;
    }
	
    /**
    * Returns the clienteCadastroLayoutsSDI.
    * @return CLienteRMI do cadastro de layouts SDI
     * @throws ExcecaoComunicacaoComServidor
    */
    public IntClientesServidor getClienteCadastroLayoutsSDI() throws ExcecaoComunicacaoComServidor {
        // The ImplIntClienteServidor constructor throws only for a null IP or name and swallows a
        // failed RMI lookup. An unreachable server therefore still yields a non-null client, whose
        // operations report the connection error.
        if (servidorRemoto == null) {
            try {
	             servidorRemoto = new ImplIntClienteServidor(getSdiServer().getNumeroIP(), Integer.parseInt(getSdiServer().getPorta()), getSdiServer().getNomeServidor());
            } catch (Exception e) {
                System.out.println("ERRO CLIENTE RMI"); 
                e.printStackTrace();
            }			 
        }
        return servidorRemoto;
    }
	
    /**
    * Returns the clienteControleAcesso.
    * @return ClienteControleAcesso
    */
    public ClienteControleAcesso getClienteControleAcesso() {
        ServidorRMI serv = getAccessControlServer();
	
        // Same lazy pattern: a failure leaves null, which is returned and retried on the next
        // call.
        if (clienteControleAcesso == null) {
            try {
                clienteControleAcesso = new ClienteControleAcesso(serv.getNumeroIP(), new Integer(serv.getPorta()), serv.getNomeServidor());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return clienteControleAcesso;
    }

    public ClienteConstantes getClienteMensagensFrontEnd() throws ExcecaoComunicacaoComServidor {
        if (clienteMensagensFrontEnd == null){
            try {
                // Retries a construction that failed in the constructor. An ExcecaoP2k is rethrown
                // as ExcecaoComunicacaoComServidor without its cause.
                setClienteMensagensFrontEnd(new ClienteConstantes(this.getConstantsServer().getNumeroIP(), new Integer(this.getConstantsServer().getPorta()), this.getConstantsServer().getNomeServidor()));
            } catch (ExcecaoP2k p2k) {
                throw new ExcecaoComunicacaoComServidor();
            }
        }
        return clienteMensagensFrontEnd;
    }
	
	public ServidorRMI getConstantsServer() {
		return constantsServer;
	}

    public String getMsg(int tipoConstante, String codMsg, SessaoComponente sec){
        String mensagem = "";        
        try{
			try {
				// Any exception, including a null clienteMensagensFrontEnd, yields "Erro " plus
				// the code, for example "Erro MSG01". The cache is written only on success.
				mensagem = clienteMensagensFrontEnd.getDescricaoConstante(tipoConstante, codMsg, sec);
				cacheMsgSpClient.put(codMsg, new Constante(codMsg, mensagem)); // armazena a mensagem em cache            
			} catch (Exception e) {
				mensagem = "Erro " + codMsg;
			}
        } catch (Throwable t){}          
        return mensagem;
    }      	

    /**
     * Obtem uma mensagem pelo codigo
     */
    public String getMsg(String codMsg, SessaoComponente sec){
        String mensagem = "";
        
        try{
            try {
                // Same as the other overload, with the constant type fixed at 2.
                mensagem = clienteMensagensFrontEnd.getDescricaoConstante(2, codMsg, sec);
                cacheMsgSpClient.put(codMsg, new Constante(codMsg, mensagem)); // armazena a mensagem em cache            
            } catch (Exception e) {
                mensagem = "Erro " + codMsg;
            }
        } catch (Throwable t){}
          
        return mensagem;
    }    

    public ColecaoConstante getMsgs(int tipoConstante, String[] codigos, SessaoComponente sec){	
    	
        ColecaoConstante resultado = new ColecaoConstante();
        // Every code is copied, so numMensNaoCache ends at codigos.length - 1. For an empty array
        // it stays -1, and an empty collection is returned with no remote call.
        int numMensNaoCache = -1;
        String[] msgsNaoCache = new String[codigos.length];
        for (int x=0; x<codigos.length; x++) {
            numMensNaoCache++;
            msgsNaoCache[numMensNaoCache] = codigos[x];
        }
     
        if (numMensNaoCache>-1){
            // solicita as mensagens aos servidores
            if (numMensNaoCache < codigos.length-1) {
                // reduz as mensagens a serem solicitadas a quantidade exata
                String[] msgs = new String[numMensNaoCache+1];
                System.arraycopy(msgsNaoCache, 0, msgs, 0, numMensNaoCache+1);
                msgsNaoCache = msgs;
            }

            try{
                System.currentTimeMillis();
                // One remote call fetches all requested codes at once; each returned Constante is
                // added to the result and cached.
                Enumeration enumeration = clienteMensagensFrontEnd.getConstantes(tipoConstante, msgsNaoCache, sec).elementos();			
                while (enumeration.hasMoreElements()){
                    try {
                        Constante constante = (Constante)enumeration.nextElement();
                        // An ExcecaoObjetoJaExistente from inclui is ignored, so the loop goes on
                        // with the remaining elements.
                        resultado.inclui(constante);
                        cacheMsgSpClient.put(constante.getCodigo(), constante); // armazena a mensagem em cache            
                    } catch(ExcecaoObjetoJaExistente ignorada) {
                    }
                }
            }
            catch(Exception ex){
                // If the remote call or the enumeration fails, each non-null requested code gets a
                // placeholder such as "Erro: MSG01". Entries added before the failure stay in the
                // result, and the inclui exception for them is ignored.
                ex.printStackTrace();
                for (int i=0; i<codigos.length; i++){
                    if (codigos[i] != null){
                        String msg = "Erro: " + codigos[i];
                        try{
                            resultado.inclui( new Constante(codigos[i],msg));
                        }
                        catch(Exception e){}
                    }
                }
            }                
        }            
        return(resultado);
    }    	
	
	public ServidorRMI getSdiServer() {
		return sdiServer;
	}

	public ColecaoConstante getTiposConstante(int codTipoConstante, SessaoComponente sec) {
		try {
			String cod = String.valueOf(codTipoConstante);
			// After a successful fetch, later calls for the same type return the same collection
			// object without contacting the server.
			if (!cacheTipoConstantes.containsKey(cod)) {
				ColecaoConstante colecao = clienteMensagensFrontEnd.getTiposConstantes(codTipoConstante, sec);
				cacheTipoConstantes.put(cod, colecao);
				return colecao;
			} else {
				return (ColecaoConstante)cacheTipoConstantes.get(cod);	
			}	
		} catch (Exception e) {
		}
		// Reached only when the lookup throws. The empty collection is not cached, so the next
		// call tries the server again.
		return new ColecaoConstante();
	}
	
    public void setAccessControlServer(ServidorRMI newValue) {
        this.accessControlServer = newValue;
    }
	
    public void setClienteCadastroDicionario(ClienteCadastroDicionario newClienteCadastroDicionario) {
        clienteCadastroDicionario = newClienteCadastroDicionario;
    }
	
    /**
    * Sets the clienteCadastroLayoutsSDI.
    * @param newClienteCadastroLayoutsSDI The clienteCadastroLayoutsSDI to set
    */
    public void setClienteCadastroLayoutsSDI(IntClientesServidor newClienteCadastroLayoutsSDI) {
        // Replaces the lazily built layout client, letting a caller supply another
        // IntClientesServidor implementation.
        servidorRemoto = newClienteCadastroLayoutsSDI;
    }
	
	public void setClienteControleAcesso(ClienteControleAcesso newValue) {
		clienteControleAcesso = newValue;
	}
	
     public void setClienteMensagensFrontEnd(ClienteConstantes novoClienteMensagensFrontEnd){
        clienteMensagensFrontEnd = novoClienteMensagensFrontEnd;
    }
    
	public void setConstantsServer(ServidorRMI newValue) {
		constantsServer = newValue;
	}
	
	public void setSdiServer(ServidorRMI newValue) {
		sdiServer = newValue;
	}
}
