/*
 * Reply to a random-campaign request: whether a prize was awarded, a text message, optional error
 * detail, and the awarded band's sequence and value. Every public constructor passes the text
 * through setMensagem, which replaces null or blank text with a default. As a result, getMensagem
 * never returns null for instances built by those constructors. The band fields default to -1 and
 * zero unless the four-argument constructor or their public setters change them.
 */
package com.fensaro.info.mensagens.campanhaAleatoria;

import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.util.CSIBigDecimal;

public class MensagemRespostaCampanhaAleatoria implements Mensagem {
    private boolean indPremiacao;
    private String mensagem;
    private String traceExcecao;
    /**
     * Transient, so under Java serialization a received copy returns null from getExcecao;
     * traceExcecao, which is not transient, is kept.
     */
    private transient Exception excecao;
    private static final String MENSAGEM_PADRAO = "No information available";
    /**
     * The value -1 means no band was awarded. Every constructor except the four-argument one keeps
     * it.
     */
    private int seqFaixaPremiada = -1;
    private CSIBigDecimal valorFaixaPremiada = CSIBigDecimal.ZERO;

    private static final long serialVersionUID = -1626529109973213419L;

    /** Construtor vazio */
    private MensagemRespostaCampanhaAleatoria() {
    }

    /**
     * Delegates with an empty message and an empty trace. The message therefore becomes the
     * default text, and toString omits the trace.
     */
    public MensagemRespostaCampanhaAleatoria(boolean indPremiacao) {
        this(indPremiacao, "", "");
    }

    public MensagemRespostaCampanhaAleatoria(boolean indPremiacao, String mensagem) {
        this(indPremiacao, mensagem, "");
    }

    public MensagemRespostaCampanhaAleatoria(boolean indPremiacao, String mensagem, int seqFaixaPremiada,
            CSIBigDecimal valorFaixaPremiada) {
        setIndPremiacao(indPremiacao);
        setMensagem(mensagem);
        setTraceExcecao(this.traceExcecao);
        setSeqFaixaPremiada(seqFaixaPremiada);
        setValorFaixaPremiada(valorFaixaPremiada);
    }

    /**
     * Keeps the exception object but sets no trace text, so toString shows no trace part.
     */
    public MensagemRespostaCampanhaAleatoria(boolean indPremiacao, String mensagem, Exception excecao) {
        setIndPremiacao(indPremiacao);
        setMensagem(mensagem);
        setExcecao(excecao);
    }

    public MensagemRespostaCampanhaAleatoria(boolean indPremiacao, String mensagem, String traceExcecao) {
        setIndPremiacao(indPremiacao);
        setMensagem(mensagem);
        setTraceExcecao(traceExcecao);
    }

    public Exception getExcecao() {
        return this.excecao;
    }

    public boolean getIndPremiacao() {
        return this.indPremiacao;
    }

    public String getMensagem() {
        return this.mensagem;
    }

    /**
     * @return the seqFaixaPremiada
     */
    public int getSeqFaixaPremiada() {
        return seqFaixaPremiada;
    }

    public String getTraceExcecao() {
        return this.traceExcecao;
    }

    /**
     * @return the valorFaixaPremiada
     */
    public CSIBigDecimal getValorFaixaPremiada() {
        return valorFaixaPremiada;
    }

    private void setExcecao(Exception value) {
        this.excecao = value;
    }

    private void setIndPremiacao(boolean value) {
        this.indPremiacao = value;
    }

    /**
     * Trimming makes whitespace-only text count as blank. For example, "  " becomes the default,
     * while " ok " is stored untrimmed.
     */
    private void setMensagem(String value) {
        if (value == null || value.trim().equals("")) {
            this.mensagem = MENSAGEM_PADRAO;
        } else {
            this.mensagem = value;
        }
    }

    /**
     * @param seqFaixaPremiada
     *            the seqFaixaPremiada to set
     */
    public void setSeqFaixaPremiada(int seqFaixaPremiada) {
        this.seqFaixaPremiada = seqFaixaPremiada;
    }

    private void setTraceExcecao(String value) {
        this.traceExcecao = value;
    }

    /**
     * @param valorPremio
     *            the valorFaixaPremiada to set
     */
    public void setValorFaixaPremiada(CSIBigDecimal valorPremio) {
        this.valorFaixaPremiada = valorPremio;
    }

    /**
     * For example, a prize with message "x" and an empty trace gives "STATUS:true, MENSAGEM: x". A
     * non-blank trace adds ", TRACE EXCECAO: " followed by the trace.
     */
    public String toString() {
        return new StringBuffer("STATUS:").append(getIndPremiacao()).append(", MENSAGEM: ").append(getMensagem()).append(
                (getTraceExcecao() == null || getTraceExcecao().trim().equals("")) ? "" : new StringBuffer(
                        ", TRACE EXCECAO: ").append(getTraceExcecao()).toString()).toString();
    }
}
