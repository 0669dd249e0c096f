package com.fensaro.services.comm.servicosGeraisSp;

import java.rmi.RemoteException;

/**
 * Invoice services. None of the methods carry data, so each is a trigger for the receiver.
 */
public interface IntNotasFiscais extends IntComumComponentes
 {
       // O metodo recebeTransacaoNotaFiscais serah utilizado quando o motor local 
       // tenha uma NFs para enviar ao servico de Notas Fiscais.
       void recebeTransacaoNotasFiscais()
        throws RemoteException;
        
       /**
        * Triggers processing of registered-customer transactions. It takes no arguments.
        */
       void recebeTransacaoClienteCadastrado()
        throws RemoteException;
        
       // Este metodo serah utilizado quando a central necessitar que o motor local tenha que enviar
       // o relatorio diário de vendas.        
       void enviaRDM()
        throws RemoteException;    
 }
