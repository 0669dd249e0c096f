/*
 * Parses a fixed-width text response. setMensagem keeps the raw string and, when it is longer than
 * 80 characters, splits it into an 80-character header and a body. setCabecalho then cuts the
 * header into sixteen consecutive fields whose widths add up to exactly 80, storing each one
 * through its setter. The constructor runs this parsing at once, and subclasses supply
 * separarResposta. Every field defaults to an empty string, so a message of 80 characters or fewer
 * leaves the header, the body and all header fields empty.
 */
package com.fensaro.services.gerenciadorComunicacao.mensagens;

public abstract class RespostaComunicacao {
    private String mensagem = "";

    public String getMensagem() {
        return mensagem;
    }

    /**
     * A null argument throws NullPointerException at the length check, after the field has already
     * been assigned. The split needs at least 81 characters, so the body is never empty when it is
     * set here.
     */
    public void setMensagem(String mensagem) {
        this.mensagem = mensagem;

        if (mensagem.length() > 80) {
            // For a 100-character message, characters 0-79 become the header and characters 80-99
            // become a 20-character body.
            this.setCabecalho(mensagem.substring(0, 80));
            this.setCorpo(mensagem.substring(80));
        }
    }

    private String versaoCabecalho = "";

    public String getVersaoCabecalho() {
        return versaoCabecalho;
    }

    public void setVersaoCabecalho(String versaoCabecalho) {
        this.versaoCabecalho = versaoCabecalho;
    }

    private String versaoMensagem = "";

    public String getVersaoMensagem() {
        return versaoMensagem;
    }

    public void setVersaoMensagem(String versaoMensagem) {
        this.versaoMensagem = versaoMensagem;
    }

    private String codigoLoja = "";

    public String getCodigoLoja() {
        return codigoLoja;
    }

    public void setCodigoLoja(String codigoLoja) {
        this.codigoLoja = codigoLoja;
    }

    private String numeroPDV = "";

    public String getNumeroPDV() {
        return numeroPDV;
    }

    public void setNumeroPDV(String numeroPDV) {
        this.numeroPDV = numeroPDV;
    }

    private String codigoCanal = "";

    public String getCodigoCanal() {
        return codigoCanal;
    }

    public void setCodigoCanal(String codigoCanal) {
        this.codigoCanal = codigoCanal;
    }

    private String tipoMensagem = "";

    public String getTipoMensagem() {
        return tipoMensagem;
    }

    public void setTipoMensagem(String tipoMensagem) {
        this.tipoMensagem = tipoMensagem;
    }

    private String codigoSolicitacao = "";

    public String getCodigoSolicitacao() {
        return codigoSolicitacao;
    }

    public void setCodigoSolicitacao(String codigoSolicitacao) {
        this.codigoSolicitacao = codigoSolicitacao;
    }

    private String numeroSequencia = "";

    public String getNumeroSequencia() {
        return numeroSequencia;
    }

    public void setNumeroSequencia(String numeroSequencia) {
        this.numeroSequencia = numeroSequencia;
    }

    private String dataPDV = "";

    public String getDataPDV() {
        return dataPDV;
    }

    public void setDataPDV(String dataPDV) {
        this.dataPDV = dataPDV;
    }

    private String tempoSP = "";

    public String getTempoSP() {
        return tempoSP;
    }

    public void setTempoSP(String tempoSP) {
        this.tempoSP = tempoSP;
    }

    private String tempoPDV = "";

    public String getTempoPDV() {
        return tempoPDV;
    }

    public void setTempoPDV(String tempoPDV) {
        this.tempoPDV = tempoPDV;
    }

    private String resultadoConcentrador = "";

    public String getResultadoConcentrador() {
        return resultadoConcentrador;
    }

    public void setResultadoConcentrador(String resultadoConcentrador) {
        this.resultadoConcentrador = resultadoConcentrador;
    }

    private String resultadoRequisicao = "";

    public String getResultadoRequisicao() {
        return resultadoRequisicao;
    }

    public void setResultadoRequisicao(String resultadoRequisicao) {
        this.resultadoRequisicao = resultadoRequisicao;
    }

    private String acaoPDV = "";

    public String getAcaoPDV() {
        return acaoPDV;
    }

    public void setAcaoPDV(String acaoPDV) {
        this.acaoPDV = acaoPDV;
    }

    private String numeroAutorizacao = "";

    public String getNumeroAutorizacao() {
        return numeroAutorizacao;
    }

    public void setNumeroAutorizacao(String numeroAutorizacao) {
        this.numeroAutorizacao = numeroAutorizacao;
    }

    private String dataAutorizador = "";

    public String getDataAutorizador() {
        return dataAutorizador;
    }

    public void setDataAutorizador(String dataAutorizador) {
        this.dataAutorizador = dataAutorizador;
    }

    /**
     * Holds the full header exactly as given to setCabecalho, not what is left after the fields
     * are cut out.
     */
    private String cabecalho = "";

    public String getCabecalho() {
        return cabecalho;
    }
    
    private String motivoImpedimento = "";

    public String getMotivoImpedimento() {
        return motivoImpedimento;
    }

    public void setMotivoImpedimento(String motivoImpedimento) {
        this.motivoImpedimento = motivoImpedimento;
    }

    /**
     * Reads the header left to right: each step takes a fixed-width prefix into a field and then
     * drops it from the local copy, so the order of the steps fixes each field's offset. Input
     * shorter than 80 characters throws StringIndexOutOfBoundsException partway through, leaving
     * the earlier fields already set. Characters past 80 are ignored.
     */
    public void setCabecalho(String cabecalho) {
        this.cabecalho = cabecalho;

        // VERSÃO DO CABEÇALHO
        setVersaoCabecalho(cabecalho.substring(0, 1 * 4));

        // Only the parameter is reassigned, so this.cabecalho still holds the whole header.
        cabecalho = cabecalho.substring(1 * 4);

        // VERSÃO DA MENSAGEM
        setVersaoMensagem(cabecalho.substring(0, 1 * 4));

        cabecalho = cabecalho.substring(1 * 4);

        // CÓDIGO DA LOJA
        setCodigoLoja(cabecalho.substring(0, 1 * 4));

        cabecalho = cabecalho.substring(1 * 4);

        // NÚMERO DO PDV
        setNumeroPDV(cabecalho.substring(0, 1 * 3));

        // The offsets so far are the header version at 0-3, the message version at 4-7, the store
        // code at 8-11 and the PDV number at 12-14, so the next cut starts at 15.
        cabecalho = cabecalho.substring(1 * 3);

        // CODIGO CANAL
        setCodigoCanal(cabecalho.substring(0, 1 * 2));

        cabecalho = cabecalho.substring(1 * 2);

        // TIPO MENSAGEM
        setTipoMensagem(cabecalho.substring(0, 1 * 2));

        cabecalho = cabecalho.substring(1 * 2);

        // CÓDIGO DE SOLICITAÇÃO
        setCodigoSolicitacao(cabecalho.substring(0, 1 * 3));

        cabecalho = cabecalho.substring(1 * 3);

        // NÚMERO DE SEQUENCIA
        setNumeroSequencia(cabecalho.substring(0, 1 * 6));

        cabecalho = cabecalho.substring(1 * 6);

        // DATA PDV
        setDataPDV(cabecalho.substring(0, 1 * 14));

        // dataPDV took characters 28-41. tempoSP follows at 42-46 and tempoPDV at 47-51.
        cabecalho = cabecalho.substring(1 * 14);

        // TEMPO SP
        setTempoSP(cabecalho.substring(0, 5));

        cabecalho = cabecalho.substring(5);

        // TEMPO PDV
        setTempoPDV(cabecalho.substring(0, 5));

        cabecalho = cabecalho.substring(5);

        // RESULTADO CONCENTRADOR
        setResultadoConcentrador(cabecalho.substring(0, 2));

        cabecalho = cabecalho.substring(2);

        // RESULTADO REQUISICAO
        setResultadoRequisicao(cabecalho.substring(0, 2));

        cabecalho = cabecalho.substring(2);

        // AÇÃO PDV
        setAcaoPDV(cabecalho.substring(0, 1));

        cabecalho = cabecalho.substring(1);

        // NUMERO AUTORIZACAO
        setNumeroAutorizacao(cabecalho.substring(0, 9));

        // numeroAutorizacao took characters 57-65, which leaves exactly the 14-character
        // dataAutorizador at 66-79 in an 80-character header.
        cabecalho = cabecalho.substring(9);

        // DATA AUTORIZADOR
        setDataAutorizador(cabecalho.substring(0, 14));

        cabecalho = cabecalho.substring(14);
    }

    private String corpo = "";

    public String getCorpo() {
        return corpo;
    }

    public void setCorpo(String corpo) {
        this.corpo = corpo;
    }

    /**
     * Calls setMensagem so the header fields are filled during construction, before any subclass
     * constructor body runs.
     */
    public RespostaComunicacao(String mensagem) {
        super();

        this.setMensagem(mensagem);
    }

    /**
     * Declared for subclasses and never invoked by this class, so its work happens only when a
     * caller invokes it after construction.
     */
    public abstract void separarResposta() throws Exception;

}
