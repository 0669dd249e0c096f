/*
 * Client-side proxy for the SAP integration monitoring service, calling the remote
 * IntMonitorIntegracaoSAP reference held by ClienteRMI without implementing that interface itself.
 * Query methods try the current reference first. On a RemoteException they rebuild the reference
 * and retry once, wrapping the first failure under the message key MSG_ERRO_COMUN_SERV_INTEGR_SAP.
 * Obtaining the reference also rewraps its failure with that key. Resending transactions makes a
 * single attempt with no retry.
 */
package com.fensaro.services.comm.servicosGerais;

import com.fensaro.info.datas.Data;
import com.fensaro.services.comm.interfacesMainServer.ClienteRMI;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.query.ResultQueryLight;
import com.fensaro.services.sdi.integracaoSAP.IntMonitorIntegracaoSAP;

import java.rmi.RemoteException;
import java.util.List;

/**
 * Implementação cliente da interface remota de monitoramento da integração SAP
 */
public class ClienteMonitoramentoIntegracaoSAP extends ClienteRMI {

    /**
     * Construtor para o cliente remoto de monitoramento da integração SAP.
     * @throws ExcecaoLocal
     * @param host host remoto
     * @param port porta remota
     * @param nomeExterno nome do serviço externo
     */
    public ClienteMonitoramentoIntegracaoSAP(String host, int port,
        String nomeExterno) throws ExcecaoLocal {
        // Connection parameters go to ClienteRMI; no fields are kept here.
        super(host, port, nomeExterno);
    }

    /**
     * Returns the server's ResultQueryLight for one store code and a date range;
     * ExcecaoObjetoInexistente passes through from either attempt.
     */
    public ResultQueryLight buscaTransacoesIntegradas(String codigoLoja,
        Data dataInicial, Data dataFinal)
        throws ExcecaoObjetoInexistente, ExcecaoComunicacaoComServidor {
        try {
            return getInterfaceServidor().buscaTransacoesIntegradas(codigoLoja,
                dataInicial, dataFinal);
        } catch (RemoteException re) {
            try {
                return reconectaServidorRMI().buscaTransacoesIntegradas(codigoLoja,
                    dataInicial, dataFinal);
            } catch (RemoteException ce) {
                // re, the first failure, is the wrapped cause; ce from the retry is discarded.
                throw new ExcecaoComunicacaoComServidor(
                    "MSG_ERRO_COMUN_SERV_INTEGR_SAP", re);
            }
        }
    }

    /**
     * Returns the String the server gives for one store, date, transaction type and transaction
     * id; ExcecaoLocal from the service is not wrapped.
     */
    public String getArquivoXMLEnviadoAoSAP(String codLoja, Data data,
        String tipoTransacao, String idTransacao)
        throws ExcecaoObjetoInexistente, ExcecaoLocal,
            ExcecaoComunicacaoComServidor {
        try {
            return getInterfaceServidor().getArquivoXMLEnviadoAoSAP(codLoja,
                data, tipoTransacao, idTransacao);
        } catch (RemoteException re) {
            try {
                return reconectaServidorRMI().getArquivoXMLEnviadoAoSAP(codLoja,
                    data, tipoTransacao, idTransacao);
            } catch (RemoteException ce) {
                throw new ExcecaoComunicacaoComServidor(
                    "MSG_ERRO_COMUN_SERV_INTEGR_SAP", re);
            }
        }
    }

    /**
     * Returns the server's raw List as received, without checking element types.
     */
    public List getConfigurcaoAlarmeMonitoramento()
        throws ExcecaoComunicacaoComServidor, ExcecaoLocal {
        try {
            return getInterfaceServidor().getConfigurcaoAlarmeMonitoramento();
        } catch (RemoteException re) {
            try {
                return reconectaServidorRMI().getConfigurcaoAlarmeMonitoramento();
            } catch (RemoteException ce) {
                throw new ExcecaoComunicacaoComServidor(
                    "MSG_ERRO_COMUN_SERV_INTEGR_SAP", re);
            }
        }
    }

    /**
     * @return interface do servidor remoto de monitoramento da integração SAP
     * @throws ExcecaoComunicacaoComServidor
     */
    private IntMonitorIntegracaoSAP getInterfaceServidor()
        throws ExcecaoComunicacaoComServidor {
        try {
            return (IntMonitorIntegracaoSAP) super.getIntServidor();
        } catch (ExcecaoComunicacaoComServidor ce) {
            // Rewrapping here gives a failure to obtain the reference the same message key as the
            // remote-call failures, with the original exception kept as cause.
            throw new ExcecaoComunicacaoComServidor(
                "MSG_ERRO_COMUN_SERV_INTEGR_SAP", ce);
        }
    }

    /**
     * The pending count comes straight from the server; failures appear only as
     * ExcecaoComunicacaoComServidor, the one checked exception declared.
     */
    public int getQuantidadeTransacoesPendentes()
        throws ExcecaoComunicacaoComServidor {
        try {
            return getInterfaceServidor().getQuantidadeTransacoesPendentes();
        } catch (RemoteException re) {
            try {
                return reconectaServidorRMI().getQuantidadeTransacoesPendentes();
            } catch (RemoteException ce) {
                throw new ExcecaoComunicacaoComServidor(
                    "MSG_ERRO_COMUN_SERV_INTEGR_SAP", re);
            }
        }
    }

    /**
     * Metodo que tenta refazer a referencia remota
     * @return IntMonitorIntegracaoSAP
     * @throws ExcecaoComunicacaoComServidor
     */
    private IntMonitorIntegracaoSAP reconectaServidorRMI()
        throws ExcecaoComunicacaoComServidor {
        // Unlike getInterfaceServidor, this does not rewrap, so a rebuild failure carries whatever
        // message ClienteRMI gave it.
        return (IntMonitorIntegracaoSAP) super.refazReferenciaRemota();
    }

    /**
     * The five arrays are passed to the server unchanged; this method does not check that they
     * have equal lengths.
     */
    public void reenviaTransacoes(String[] codsLojas, Data[] datas,
        String[] tiposTrans, String[] numsCupons, String[] valores)
        throws ExcecaoObjetoInexistente, ExcecaoLocal,
            ExcecaoComunicacaoComServidor {
        try {
            getInterfaceServidor().reenviaTransacoes(codsLojas, datas, tiposTrans,
                numsCupons, valores);
        } catch (RemoteException re) {
            // A RemoteException is converted at once; reenviaTransacoes does not call
            // reconectaServidorRMI, so the reference is not rebuilt before the caller tries again.
            throw new ExcecaoComunicacaoComServidor(
                "MSG_ERRO_COMUN_SERV_INTEGR_SAP", re);
        }
    }
}
