package com.fensaro.services.comm.servicosGeraisSp;

import java.rmi.RemoteException;

/**
 * Container-return services between the local engine and the central. The methods carry no
 * payload.
 */
public interface IntVasilhame extends IntComumComponentes
 {
       // O metodo recebeTransacaoVasilhame serah utilizado quando o motor local 
       // tenha uma transacao de devolucao de vasilhame para enviar a central.
       void recebeTransacaoVasilhame()
        throws RemoteException;
       
       // Este metodo serah utilizado quando a central necessitar que o motor local tenha que enviar
       // a devolucao de vasilhame.        
       void enviaDevolucaoVasilhame()
        throws RemoteException;

       // O metodo  recebeEntradaVasilhame serah utilizado quando o motor local 
       // tenha uma entrada de vasilhame para enviar a central.
       void recebeEntradaVasilhame()
        throws RemoteException;
}
