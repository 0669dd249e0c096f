/*
 * Plain holder for a reply about a receipt: the receipt, a processing status code and description,
 * and a message, each a string with a getter and setter.
 */
package com.fensaro.util.analisadores.sefaz;

public class RespostaXmlPaf {
    public static final String RESPOSTA_TAG = "Resposta";
    /**
     * Field names start with a capital letter, so the setters can assign them without "this."
     * because the parameter names differ in case.
     */
    private String Recibo;
    private String SituacaoProcessamentoCodigo;
    private String SituacaoProcessamentoDescricao;
    private String Mensagem;
    
    public String getRecibo() {
        return Recibo;
    }
    public void setRecibo(String recibo) {
        Recibo = recibo;
    }
    public String getSituacaoProcessamentoCodigo() {
        return SituacaoProcessamentoCodigo;
    }
    public void setSituacaoProcessamentoCodigo(String situacaoProcessamentoCodigo) {
        SituacaoProcessamentoCodigo = situacaoProcessamentoCodigo;
    }
    public String getSituacaoProcessamentoDescricao() {
        return SituacaoProcessamentoDescricao;
    }
    public void setSituacaoProcessamentoDescricao(String situacaoProcessamentoDescricao) {
        SituacaoProcessamentoDescricao = situacaoProcessamentoDescricao;
    }
    public String getMensagem() {
        return Mensagem;
    }
    public void setMensagem(String mensagem) {
        Mensagem = mensagem;
    }
}
