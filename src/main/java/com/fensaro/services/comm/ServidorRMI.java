/*
 * Holds the IP number, port and name of an RMI server as plain strings with no validation. The
 * constructor goes through the setters, so null or empty values are kept as given.
 */
package com.fensaro.services.comm;

/**
 * Implementa um servidor de RMI, armazenando o numero de IP, porta e nome em uma referencia.
 *  
 */

public class ServidorRMI {
    private String numeroIP;
    /**
     * The port stays as text and is never parsed here.
     */
    private String porta;
    private String nomeServidor;



    public ServidorRMI(String pNumIP, String pPorta, String pNome) {
        this.setNomeServidor(pNome);
        this.setPorta(pPorta);
        this.setNumeroIP(pNumIP);
    }



    public String getNomeServidor() {
        return nomeServidor;
    }



    public String getNumeroIP() {
        return numeroIP;
    }



    public String getPorta() {
        return porta;
    }



    public void setNomeServidor(String newValue) {
        nomeServidor = newValue;
    }



    public void setNumeroIP(String newValue) {
        numeroIP = newValue;
    }



    public void setPorta(String newValue) {
        porta = newValue;
    }



}
