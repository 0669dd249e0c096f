/*
 * Resolves per-store clients for the constants (message) service and the access-control service,
 * and uses them to turn message codes into text for a session. The constructor reads the address,
 * port and server name for each service from ParametrosGerais and falls back to fixed defaults.
 * The lookup methods build one client per store code on first use and reuse it from a Hashtable.
 * getMsg and getMsgs take the store code from the SessaoComponente, ask that store's constants
 * client for one or many descriptions, and turn failures into "Erro" placeholder text;
 * getMsgsNaoSeguro does the same batch lookup but throws instead.
 */
package com.fensaro.components.sc.cliente;

import com.fensaro.components.clientGeneral.ParametrosClienteGeral;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.opcoesMenu.OpcaoMenu;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.interfacesMainServer.ClienteCadastroDicionario;
import com.fensaro.services.comm.servicosGerais.ClienteConstantes;
import com.fensaro.services.comm.servicosGerais.ClienteControleAcesso;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;

public class ParametrosClientSC extends ParametrosClienteGeral {
    /**
     * Maps a message code to the Constante last fetched for it by getMsg(int, String,
     * SessaoComponente); created in the constructor and written there on each successful lookup.
     */
    private HashMap cacheMsgSpClient;

    private HashMap cacheTipoConstantes;

    ClienteCadastroDicionario clienteCadastroDicionario;


    public String[] buscaNomesImagens() throws ExcecaoComunicacaoComServidor {
        return null;
    }

    public OpcaoMenu buscaOpcaoMenu(String cod)
            throws ExcecaoObjetoInexistente, ExcecaoNaoLocal {
        return null;
    }

    /**
     * Looks up one description of the given constant type through the session's store client. A
     * failure, including a null session (NullPointerException from sec.getCodLoja()), prints the
     * stack trace and yields "Erro " followed by the code, e.g. "Erro M12". A Throwable that is
     * not an Exception is swallowed by the outer catch, and the method returns whatever mensagem
     * held, which is the empty string if the lookup had not completed.
     */
    public String getMsg(int tipoConstante, String codMsg, SessaoComponente sec) {

        String mensagem = "";
        try {
            try {
                ClienteConstantes clienteMensagensFrontEnd = getClienteMensagensFrontEnd(sec.getCodLoja());
                mensagem = clienteMensagensFrontEnd.getDescricaoConstante(
                        tipoConstante, codMsg, sec);
                // Only successful lookups reach this put, so failure placeholders are never stored
                // in the cache.
                cacheMsgSpClient.put(codMsg, new Constante(codMsg, mensagem));
            } catch (Exception e) {
                e.printStackTrace();
                mensagem = new StringBuffer("Erro ").append(codMsg).toString();
            }
        } catch (Throwable e2) {

        }

        return mensagem;

    }

    /**
     * Same lookup with the constant type fixed at 2, but it neither caches the result nor prints
     * the failure; failures still produce "Erro " plus the code.
     */
    public String getMsg(String codMsg, SessaoComponente sec) {

        String mensagem = "";
        try {
            try {
                mensagem = getClienteMensagensFrontEnd(sec.getCodLoja())
                        .getDescricaoConstante(
                                2,
                                codMsg, sec);
            } catch (Exception e) {
                mensagem = new StringBuffer("Erro ").append(codMsg).toString();
            }
        } catch (Throwable e2) {

        }

        return mensagem;

    }

    /**
     * Fetches many constants of one type in a single server call and returns them as a
     * ColecaoConstante. An empty codigos array skips the call and returns an empty collection,
     * while a null array throws NullPointerException before the try block is reached.
     */
    public ColecaoConstante getMsgs(int tipoConstante, String codigos[],
            SessaoComponente sec) {
        ColecaoConstante resultado = new ColecaoConstante();

        int numMensNaoCache = -1;
        String[] msgsNaoCache = new String[codigos.length];
        boolean[] incluiuNaCache = new boolean[codigos.length];

        // Every code is copied, so after the loop numMensNaoCache equals codigos.length - 1 and
        // each incluiuNaCache entry is false; for three codes it ends at 2 and all three are sent.
        for (int i = 0; i < codigos.length; i++) {
            numMensNaoCache++;
            msgsNaoCache[numMensNaoCache] = codigos[i];
            incluiuNaCache[i] = false;
        }

        if (numMensNaoCache>-1) {
            // Trims msgsNaoCache to numMensNaoCache + 1 entries when fewer codes were collected
            // than given; with every code collected the condition is false and the original array
            // is sent.
            if (numMensNaoCache < (codigos.length - 1)) {
                String msgs[] = new String[numMensNaoCache + 1];
                System.arraycopy(msgsNaoCache, 0, msgs, 0, numMensNaoCache + 1);
                msgsNaoCache = msgs;
            }
            try {
                System.currentTimeMillis();

                Enumeration enumeration = getClienteMensagensFrontEnd(
                        sec.getCodLoja()).getConstantes(tipoConstante,
                        msgsNaoCache, sec).elementos();

                // A constant the collection rejects as already present raises
                // ExcecaoObjetoJaExistente, which is skipped, so the first occurrence of a code is
                // kept and the remaining constants are still added.
                while (enumeration.hasMoreElements()) {
                    try {
                        Constante constante = (Constante) enumeration
                                .nextElement();
                        resultado.inclui(constante);
                    } catch (ExcecaoObjetoJaExistente e) {
                    }

                }
            } catch (Exception ex) {

                // After any failure of the store lookup or the remote call, each code whose
                // incluiuNaCache flag is false gets a placeholder "Erro: code". No flag is ever
                // set, so this covers all codes; an inclui that fails here, for example for a code
                // added before the failure, is ignored.
                ex.printStackTrace();
                for (int i = 0; i < incluiuNaCache.length; i++) {
                    if (!incluiuNaCache[i]) {
                        String msg = new StringBuffer("Erro: ").append(
                                codigos[i]).toString();
                        try {
                            resultado.inclui(new Constante(codigos[i], msg));
                        } catch (Exception ex2) {
                        }
                    }
                }

            }

        }
        return resultado;
    }


    /**
     * Holds one ClienteControleAcesso per store code, created on first request in
     * getClienteControleAcesso.
     */
    private Hashtable hashclienteControleAcesso = new Hashtable();

    /**
     * Holds one ClienteConstantes per store code, shared by every message lookup, with a null code
     * stored under the empty string. The field is public, so outside code can read or replace
     * entries.
     */
    public Hashtable hashClienteMensagensFrontEnd = new Hashtable();

    private String ipServidorAcesso;

    private String ipServidorCTE;

    private String nomeServidorAcesso;

    private String nomeServidorCTE;

    private String portaServidorAcesso;

    private String portaServidorCTE;

    private String portaServidorSC;

    /**
     * Created on the first getClienteServicosRMISC call and returned unchanged afterwards.
     */
    private ClienteServicosRMISC clienteServidorRemoto;
    


    /**
     * Reads each connection setting independently from ParametrosGerais. A key that does not exist
     * (ExcecaoObjetoInexistente) leaves its field at the default given in its catch, so a partly
     * configured installation mixes read and default values. The two caches are created last and
     * must exist before getMsg runs.
     */
    public ParametrosClientSC() {

        try {
            this.portaServidorSC = ParametrosGerais
                    .getDescricao("CONS_PORTA_SCSERVER");
        } catch (ExcecaoObjetoInexistente e1) {
            portaServidorSC = "5000";
        }

        try {
            this.ipServidorCTE = ParametrosGerais
                    .getDescricao("CONS_IP_SERVIDOR_CONSTANTES");
        } catch (ExcecaoObjetoInexistente e1) {
            this.ipServidorCTE = "localhost";
        }

        try {
            this.portaServidorCTE = ParametrosGerais
                    .getDescricao("CONS_PORTA_SERVIDOR_CONSTANTES");
        } catch (ExcecaoObjetoInexistente e1) {
            this.portaServidorCTE = "5000";
        }

        try {
            this.nomeServidorCTE = ParametrosGerais
                    .getDescricao("CONS_NOME_SERVIDOR_CONSTANTES");
        } catch (ExcecaoObjetoInexistente e1) {
            this.nomeServidorCTE = "servidorConstantes";
        }

        try {
            this.ipServidorAcesso = ParametrosGerais
                    .getDescricao("CONS_IP_SERVIDOR__CONTROLE_ACESSO");
        } catch (ExcecaoObjetoInexistente e1) {
            this.ipServidorAcesso = "localhost";
        }

        try {
            this.portaServidorAcesso = ParametrosGerais
                    .getDescricao("CONS_PORTA_SERVIDOR_CONTROLE_ACESSO");
        } catch (ExcecaoObjetoInexistente e1) {
            this.portaServidorAcesso = "5000";
        }
        try {
            this.nomeServidorAcesso = ParametrosGerais
                    .getDescricao("CONS_NOME_SERVIDOR_CONTROLE_ACESSO");
        } catch (ExcecaoObjetoInexistente e) {

            this.nomeServidorAcesso = "server1";
        }
        cacheMsgSpClient = new HashMap();
        cacheTipoConstantes = new HashMap();

    }


    /**
     * Returns the cached access-control client for the store, creating it on first call with host
     * "localhost", the configured access port, and a service name made of the configured name, a
     * hyphen and the store code, e.g. "server1-07" with the defaults. A null codLoja makes
     * Hashtable.containsKey throw NullPointerException. A non-numeric port setting makes
     * Integer.parseInt throw NumberFormatException.
     */
    public ClienteControleAcesso getClienteControleAcesso(String codLoja)
            throws ExcecaoLocal {

        ClienteControleAcesso clienteControleAcesso = null;

        if (!hashclienteControleAcesso.containsKey(codLoja)) {
            clienteControleAcesso = new ClienteControleAcesso(
                "localhost", Integer.parseInt(this.getPortaServidorAcesso()),
                new StringBuffer(String.valueOf(this.getNomeServidorAcesso()))
                        .append("-").append(codLoja).toString());
            hashclienteControleAcesso.put(codLoja, clienteControleAcesso);
        }

        return (ClienteControleAcesso) hashclienteControleAcesso.get(codLoja);
    }


    public ClienteConstantes getClienteMensagensFrontEnd(String codLoja)
            throws ExcecaoLocal {
        

        // Hashtable rejects null keys, so a missing store code is looked up under the empty
        // string; with the defaults its service name becomes "servidorConstantes-".
        if (codLoja == null) {
            codLoja = "";
        }

        ClienteConstantes clienteConstantes = null;
        CSIDebug.println(new StringBuffer("ParametrosClienteSC::getClienteMensagensFrontEnd(").append(codLoja).append(")").toString());

        if (!hashClienteMensagensFrontEnd.containsKey(codLoja)) {


            // Built with host "localhost", the configured constants port, and the name plus "-"
            // plus the store code, e.g. "servidorConstantes-07" with the defaults. A non-numeric
            // port throws NumberFormatException from Integer.parseInt.
            clienteConstantes = new ClienteConstantes(
                    "localhost",
                    Integer.parseInt(this.getPortaServidorCTE()),
                    new StringBuffer(String.valueOf(this.getNomeServidorCTE()))
                            .append("-").append(codLoja).toString());
            
            hashClienteMensagensFrontEnd.put(codLoja, clienteConstantes);
        }

        
        ClienteConstantes cliConst = (ClienteConstantes) hashClienteMensagensFrontEnd.get(codLoja);

        return cliConst;
    }


    private String getIpServidorAcesso() {
        return ipServidorAcesso;
    }


    private String getIpServidorCTE() {
        return ipServidorCTE;
    }

    /**
     * Same batch lookup as getMsgs, but any failure reaching the outer catch is replaced by a new
     * ExcecaoComunicacaoComServidor. The caller therefore gets either the server's constants or an
     * exception, never "Erro: " placeholders; a null codigos still throws NullPointerException.
     */
    public ColecaoConstante getMsgsNaoSeguro(int tipoConstante,
            String codigos[], SessaoComponente sec)
            throws ExcecaoComunicacaoComServidor {
        ColecaoConstante resultado = new ColecaoConstante();

        int numMensNaoCache = -1;
        String[] msgsNaoCache = new String[codigos.length];
        boolean[] incluiuNaCache = new boolean[codigos.length];

        for (int i = 0; i < codigos.length; i++) {
            numMensNaoCache++;
            msgsNaoCache[numMensNaoCache] = codigos[i];
            incluiuNaCache[i] = false;
        }

if (numMensNaoCache>-1) {
        if (numMensNaoCache < (codigos.length - 1)) {
            String msgs[] = new String[numMensNaoCache + 1];
            System.arraycopy(msgsNaoCache, 0, msgs, 0, numMensNaoCache + 1);
            msgsNaoCache = msgs;
        }
        try {
            System.currentTimeMillis();

            Enumeration enumeration = getClienteMensagensFrontEnd(
                    sec.getCodLoja()).getConstantes(tipoConstante,
                    msgsNaoCache, sec).elementos();

            while (enumeration.hasMoreElements()) {
                try {
                    Constante constante = (Constante) enumeration.nextElement();
                    resultado.inclui(constante);
                } catch (ExcecaoObjetoJaExistente e) {
                }

            }
        } catch (Exception ex) {

            throw new com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor();

        }
}

        return resultado;
    }


    private String getNomeServidorAcesso() {
        return nomeServidorAcesso;
    }


    private String getNomeServidorCTE() {
        return nomeServidorCTE;
    }


    private String getPortaServidorAcesso() {
        return portaServidorAcesso;
    }


    private String getPortaServidorCTE() {
        return portaServidorCTE;
    }


    private String getPortaServidorSC() {
        return portaServidorSC;
    }


    private void setIpServidorAcesso(String newIpServidorAcesso) {
        ipServidorAcesso = newIpServidorAcesso;
    }


    private void setIpServidorCTE(String newIpServidorCTE) {
        ipServidorCTE = newIpServidorCTE;
    }


    private void setNomeServidorAcesso(String newNomeServidorAcesso) {
        nomeServidorAcesso = newNomeServidorAcesso;
    }


    private void setNomeServidorCTE(String newNomeServidorCTE) {
        nomeServidorCTE = newNomeServidorCTE;
    }


    private void setPortaServidorAcesso(String newPortaServidorAcesso) {
        portaServidorAcesso = newPortaServidorAcesso;
    }


    private void setPortaServidorCTE(String newPortaServidorCTE) {
        portaServidorCTE = newPortaServidorCTE;
    }


    private void setPortaServidorSC(String newPortaServidorSC) {
        portaServidorSC = newPortaServidorSC;
    }

    /**
     * The client is built from the codLoja of the first call only; later calls with another store
     * code receive that same instance.
     */
    public ClienteServicosRMISC getClienteServicosRMISC(String codLoja) {
        if(this.clienteServidorRemoto == null) {
            this.clienteServidorRemoto = new ClienteServicosRMISC(codLoja);
        }    
        
        return this.clienteServidorRemoto;
    }

    /**
     * Batch lookup with the constant type fixed at 2, the same type used by getMsg(String,
     * SessaoComponente).
     */
    public ColecaoConstante getMsgs(String codigos[], SessaoComponente sec) {
        return getMsgs(2, codigos, sec);
    }


}
