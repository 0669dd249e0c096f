/*
 * Holds an ECF's brand, model, number and serial number, all set once by the constructor and then
 * only read through the getters, since the class has no setters.
 */
package com.fensaro.devices;

/**
 * Um POJO para guardar as informações de uma ECF.  
 */
public class InfoECF
{
    
    private String marca;
    private String modelo;
    private int nEcf;
    private String nSerie;

    /**
     * Stores each argument exactly as passed, with no null, empty or range checks.
     */
    public InfoECF(String marca, String modelo, int nEcf, String nSerie) {
        super();
        this.marca = marca;
        this.modelo = modelo;
        this.nEcf = nEcf;
        this.nSerie = nSerie;
    }
    public String getMarca()
    {
        return marca;
    }
    public String getModelo()
    {
        return modelo;
    }
    public int getnEcf()
    {
        return nEcf;
    }
    public String getnSerie()
    {
        return nSerie;
    }
    
}
