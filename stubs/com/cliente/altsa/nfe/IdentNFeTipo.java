/*
 * Stand-in for a data bean of the NF-e web service of the customer (com.cliente.altsa.nfe),
 * written for this build from its callers; no registry serves it. A plain bean: it holds what
 * is set on it, and the service side fills the answers.
 */
package com.cliente.altsa.nfe;

import java.math.BigInteger;
import javax.xml.datatype.XMLGregorianCalendar;

public class IdentNFeTipo {

    private BigInteger cUF;
    private XMLGregorianCalendar dEmi;
    private BigInteger cNPJ;
    private BigInteger mod;
    private BigInteger serie;
    private BigInteger nNF;

    public BigInteger getCUF() {
        return cUF;
    }

    public void setCUF(BigInteger cUF) {
        this.cUF = cUF;
    }

    public XMLGregorianCalendar getDEmi() {
        return dEmi;
    }

    public void setDEmi(XMLGregorianCalendar dEmi) {
        this.dEmi = dEmi;
    }

    public BigInteger getCNPJ() {
        return cNPJ;
    }

    public void setCNPJ(BigInteger cNPJ) {
        this.cNPJ = cNPJ;
    }

    public BigInteger getMod() {
        return mod;
    }

    public void setMod(BigInteger mod) {
        this.mod = mod;
    }

    public BigInteger getSerie() {
        return serie;
    }

    public void setSerie(BigInteger serie) {
        this.serie = serie;
    }

    public BigInteger getNNF() {
        return nNF;
    }

    public void setNNF(BigInteger nNF) {
        this.nNF = nNF;
    }
}
