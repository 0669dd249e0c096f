package com.fensaro.services.comm.servicosGeraisSp;

import java.rmi.RemoteException;

/**
 * RDM services. Both methods take no arguments and act as triggers.
 */
public interface IntRDM extends IntComumComponentes
 {
       // O metodo recebeTransacaoRDM serah utilizado quando o motor local 
       // tenha uma transacao de RDM para enviar ao servico de RDM.
       void recebeTransacaoRDM()
        throws RemoteException;
       
       // Este metodo serah utilizado quando a central necessitar que o motor local tenha que enviar
       // o Dados referentes ao RDM.        
       void recebeDadosRDM()
        throws RemoteException;    
 }
