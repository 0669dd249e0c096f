package com.fensaro.services.comm.servicosGeraisSp;

import java.rmi.RemoteException;

/**
 * SAC services. A single trigger with no payload is added.
 */
public interface IntSAC extends IntComumComponentes
 {
       // O metodo recebeTransacaoFidelizacaoSAC serah utilizado quando o motor local 
       // tenha uma transacao de FIDELIZACAO para enviar ao servico de SAC.
       void recebeTransacaoFidelizacaoSAC()
        throws RemoteException;
 }
