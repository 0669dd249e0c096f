/*
 * Collects ten string values and turns them into one fixed-position request body. Callers fill the
 * fields through the setters and then call montaCorpoMensagem, which reads each value through its
 * getter and appends it with a set width. The sequence of appends, not the order of declarations,
 * decides where each value lands. The constructor hands the codes "0003" and "032" to
 * MensagemRequisicao and attaches a Resposta032 before any field is set.
 */
package com.fensaro.services.gerenciadorComunicacao.mensagens;

import com.fensaro.util.StringUtil;

public class Mensagem032 extends MensagemRequisicao {

    public Mensagem032() {
        super("0003", "032");
        // Of the three classes sharing this layout (Mensagem032, Mensagem033, Mensagem034), only
        // this one attaches a response object in its constructor, here built from an empty string.
        this.setRespostaComunicacao(new Resposta032(""));
    }

    /**
     * Each field starts as an empty string, so a body can be built before any setter runs; the
     * setters store whatever they receive, null included.
     */
    private String codigoCartao = "";
    private String digitoCartao = "";
    private String numeroContrato = "";
    private String digitoContrato = "";
    private String codigoDocumento = "";
    private String numeroDocumento = "";
    private String ufDocumento = "";
    private String dataNascimento = "";
    private String codigoCartaoBandeirado = "";
    private String codigoChipras = "";

    public String getCodigoCartao() {
        return this.codigoCartao;
    }

    public void setCodigoCartao(String codigoCartao) {
        this.codigoCartao = codigoCartao;
    }

    public String getDigitoCartao() {
        return this.digitoCartao;
    }

    public void setDigitoCartao(String digitoCartao) {
        this.digitoCartao = digitoCartao;
    }

    public String getNumeroContrato() {
        return this.numeroContrato;
    }

    public void setNumeroContrato(String numeroContrato) {
        this.numeroContrato = numeroContrato;
    }

    public String getDigitoContrato() {
        return this.digitoContrato;
    }

    public void setDigitoContrato(String digitoContrato) {
        this.digitoContrato = digitoContrato;
    }

    public String getCodigoDocumento() {
        return this.codigoDocumento;
    }

    public void setCodigoDocumento(String codigoDocumento) {
        this.codigoDocumento = codigoDocumento;
    }

    public String getNumeroDocumento() {
        return this.numeroDocumento;
    }

    public void setNumeroDocumento(String numeroDocumento) {
        this.numeroDocumento = numeroDocumento;
    }

    public String getUfDocumento() {
        return this.ufDocumento;
    }

    public void setUfDocumento(String ufDocumento) {
        this.ufDocumento = ufDocumento;
    }

    public String getDataNascimento() {
        return this.dataNascimento;
    }

    public void setDataNascimento(String dataNascimento) {
        this.dataNascimento = dataNascimento;
    }

    public String getCodigoCartaoBandeirado() {
        return this.codigoCartaoBandeirado;
    }

    public void setCodigoCartaoBandeirado(String codigoCartaoBandeirado) {
        this.codigoCartaoBandeirado = codigoCartaoBandeirado;
    }

    public String getCodigoChipras() {
        return this.codigoChipras;
    }

    public void setCodigoChipras(String codigoChipras) {
        this.codigoChipras = codigoChipras;
    }

    @Override
    public String montaCorpoMensagem() {
        // The requested widths add up to 13+1+9+1+1+20+2+6+19+19 = 91. If each helper returns
        // exactly its width, the body is 91 characters long, with the card code at offsets 0-12
        // and codigoChipras at 72-90.
        StringBuffer resposta = new StringBuffer();
        resposta.append(StringUtil.completeStringZERO(this.getCodigoCartao(), 13));
        resposta.append(StringUtil.completeStringZERO(this.getDigitoCartao(), 1));
        resposta.append(StringUtil.completaString(this.getNumeroContrato(), 9, '0', true));
        resposta.append(StringUtil.completaString(this.getDigitoContrato(), 1, '0', true));
        resposta.append(StringUtil.completeStringZERO(this.getCodigoDocumento(), 1));
        // numeroDocumento is the one field given a space fill and the flag false; every other
        // completaString call here passes '0' and true.
        resposta.append(StringUtil.completaString(this.getNumeroDocumento(), 20, ' ', false));
        resposta.append(StringUtil.completaString(this.getUfDocumento(), 2, '0', true));
        resposta.append(StringUtil.completeStringZERO(this.getDataNascimento(), 6));
        resposta.append(StringUtil.completaString(this.getCodigoCartaoBandeirado(), 19, '0', true));
        resposta.append(StringUtil.completaString(this.getCodigoChipras(), 19, '0', true));
        return resposta.toString();
    }
}
