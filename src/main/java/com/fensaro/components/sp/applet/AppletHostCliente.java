package com.fensaro.components.sp.applet;

import com.fensaro.util.CSIDebug;

import java.applet.Applet;
import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Applet que retorna o nome e o IP do host do cliente.
 * 
 */
public class AppletHostCliente extends Applet {
    
    private static final long serialVersionUID = 7748024621372562160L;

    /**
     * Devolve o nome do cliente
     * 
     * @return O nome do host do cliente
     */
    public String getNomeHostCliente(){
        CSIDebug.println("AppletHostCliente :: getNomeHostCliente :: INICIO");
        String nomeHost = null;
        try {
            // Resolves the name of the machine running the applet's JVM, not the server's; returns
            // null if the local host cannot be resolved.
            nomeHost =  InetAddress.getLocalHost().getHostName() ;
        } catch (UnknownHostException  e) {
            CSIDebug.println("AppletHostCliente :: getNomeHostCliente :: ERRO ao obter o nome da maquina do cliente");
            CSIDebug.println(e);
        }
        return nomeHost;
    }
    
    /**
     * Devolve o IP do cliente
     * 
     * @return O IP do host do cliente
     */
    public String getIPHostCliente(){
        CSIDebug.println("AppletHostCliente :: getIPHostCliente :: INICIO");
        String ip = null;
        try {
            // Address of the local host as the JVM resolves it; a machine behind NAT or with
            // several interfaces may report an address other than the one the server sees. Null on
            // failure.
            ip =  InetAddress.getLocalHost().getHostAddress() ;
        } catch (UnknownHostException  e) {
            CSIDebug.println("AppletHostCliente :: getIPHostCliente :: ERRO ao obter o nome da maquina do cliente");
            CSIDebug.println(e);
        }
        return ip;
    }

}
