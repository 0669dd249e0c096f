/*
 * Turns ten string fields into the request body for codes "0003" and "034", laid out field for
 * field like Mensagem032 and Mensagem033. State lives only in the private fields, and
 * montaCorpoMensagem reads them through the getters, so a subclass overriding a getter changes
 * what is written. Like Mensagem033, the constructor sets no response object.
 */
package com.fensaro.services.gerenciadorComunicacao.mensagens;

import com.fensaro.util.StringUtil;

public class Mensagem034 extends MensagemRequisicao {
    public Mensagem034() {
        super("0003", "034");
    }

    /**
     * Empty-string defaults let montaCorpoMensagem run on a fresh instance; the setters do not
     * check their argument.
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
        // The requested widths are 13, 1, 9, 1, 1, 20, 2, 6, 19 and 19, totalling 91. The body has
        // that length only if each helper yields exactly the width it is given.
        StringBuffer resposta = new StringBuffer();
        resposta.append(StringUtil.completeStringZERO(this.getCodigoCartao(), 13));
        resposta.append(StringUtil.completeStringZERO(this.getDigitoCartao(), 1));
        resposta.append(StringUtil.completaString(this.getNumeroContrato(), 9, '0', true));
        resposta.append(StringUtil.completaString(this.getDigitoContrato(), 1, '0', true));
        resposta.append(StringUtil.completeStringZERO(this.getCodigoDocumento(), 1));
        // Only this call passes a space fill and the flag false; the contract fields, ufDocumento
        // and the 19-wide codes get '0' and true.
        resposta.append(StringUtil.completaString(this.getNumeroDocumento(), 20, ' ', false));
        resposta.append(StringUtil.completaString(this.getUfDocumento(), 2, '0', true));
        // Six characters for dataNascimento, starting at offset 47 when the preceding widths are
        // exact.
        resposta.append(StringUtil.completeStringZERO(this.getDataNascimento(), 6));
        resposta.append(StringUtil.completaString(this.getCodigoCartaoBandeirado(), 19, '0', true));
        resposta.append(StringUtil.completaString(this.getCodigoChipras(), 19, '0', true));
        return resposta.toString();
    }
}
