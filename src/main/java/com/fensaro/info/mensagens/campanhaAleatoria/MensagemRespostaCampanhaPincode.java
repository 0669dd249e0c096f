/*
 * Reply to a pincode campaign request. It holds a list of campaign codes, a map of pincodes and a
 * map of triggered campaigns, plus a message with optional error detail. The collection fields
 * start as new empty containers, and the three-argument constructor replaces them with the
 * caller's objects without copying. Constructors that take a message keep the empty containers and
 * pass the text through setMensagem, which swaps null or blank text for a default. The no-argument
 * and collection constructors leave mensagem null.
 */
package com.fensaro.info.mensagens.campanhaAleatoria;

import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.util.CSIBigDecimal;

import java.util.ArrayList;
import java.util.HashMap;

public class MensagemRespostaCampanhaPincode implements Mensagem {

    /**
     * These are raw types, so elements and keys come back as Object and must be cast by readers.
     */
    private ArrayList codigosCampanhas = new ArrayList();  
    private HashMap listaPincodes = new HashMap ();
    private HashMap listaCampanhasAcionadas = new HashMap ();
    
    private String mensagem;
    private String traceExcecao;
    /**
     * Transient, so under Java serialization a received copy returns null from getExcecao, while
     * traceExcecao is kept.
     */
    private transient Exception excecao;
    private static final String MENSAGEM_PADRAO = "No information available";

    private static final long serialVersionUID = -1626529109973213419L;

    /** Construtor vazio */
    public MensagemRespostaCampanhaPincode() {
    }

    /**
     * Stores the given references. Passing null replaces an empty default with null.
     */
    public MensagemRespostaCampanhaPincode(ArrayList codigosCampanhas, HashMap listaPincodes, HashMap listaCampanhas) {
        this.codigosCampanhas = codigosCampanhas;
        this.listaPincodes = listaPincodes;
        this.listaCampanhasAcionadas = listaCampanhas;
    }

    /**
     * Delegates with an empty trace, so traceExcecao becomes "" rather than null.
     */
    public MensagemRespostaCampanhaPincode(String mensagem) {
        this( mensagem, "");
    }

    public MensagemRespostaCampanhaPincode(boolean indPremiacao,
            String mensagem, int seqFaixaPremiada, CSIBigDecimal valorFaixaPremiada) {
        setMensagem(mensagem);
        setTraceExcecao(this.traceExcecao);
    }

    public MensagemRespostaCampanhaPincode(boolean indPremiacao,
            String mensagem, Exception excecao) {
        setMensagem(mensagem);
        setExcecao(excecao);
    }

    public MensagemRespostaCampanhaPincode(String mensagem, String traceExcecao) {
        setMensagem(mensagem);
        setTraceExcecao(traceExcecao);
    }

    public Exception getExcecao() {
        return this.excecao;
    }

    public String getMensagem() {
        return this.mensagem;
    }
    
    public String getTraceExcecao() {
        return this.traceExcecao;
    }

    private void setExcecao(Exception value) {
        this.excecao = value;
    }

    /**
     * For example, null or "   " becomes "No information available", while any other text is kept
     * exactly as passed.
     */
    private void setMensagem(String value) {
        if (value == null || value.trim().equals("")) {
            this.mensagem = MENSAGEM_PADRAO;
        } else {
            this.mensagem = value;
        }
    }
    
    private void setTraceExcecao(String value) {
        this.traceExcecao = value;
    }

    /**
     * @return the codigosCampanhas
     */
    public ArrayList getCodigosCampanhas() {
        return codigosCampanhas;
    }

    /**
     * @param codigosCampanhas the codigosCampanhas to set
     */
    public void setCodigosCampanhas( ArrayList codigosCampanhas ) {
        this.codigosCampanhas = codigosCampanhas;
    }

    /**
     * @return the listaPincodes
     */
    public HashMap getListaPincodes() {
        return listaPincodes;
    }

    /**
     * @param listaPincodes the listaPincodes to set
     */
    public void setListaPincodes( HashMap listaPincodes ) {
        this.listaPincodes = listaPincodes;
    }    

    /**
     * @return the listaCampanhasAcionadas
     */
    public HashMap getListaCampanhasAcionadas() {
        return listaCampanhasAcionadas;
    }

    /**
     * @param listaCampanhas the listaCampanhasAcionadas to set
     */
    public void setListaCampanhasAcionadas( HashMap listaCampanhas ) {
        this.listaCampanhasAcionadas = listaCampanhas;
    }    
   
    
}
