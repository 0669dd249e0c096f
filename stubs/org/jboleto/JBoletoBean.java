/*
 * Stand-in for the jBoleto bank-slip library (org.jboleto), written for this build from its
 * callers; no registry serves it. It lays the slips out as plain text lines and writes them into a
 * simple PDF (one Courier text block per page), without bar-code drawing.
 */
package org.jboleto;

import java.util.Vector;

/** The data of one slip. */
public class JBoletoBean {

    private String dataDocumento = "";
    private String dataProcessamento = "";
    private String dataVencimento = "";
    private String nomeSacado = "";
    private String enderecoSacado = "";
    private String bairroSacado = "";
    private String especieDocumento = "";
    private String especieMoeda = "";
    private String turma = "";
    private String cedente = "";
    private String agencia = "";
    private String carteira = "";
    private String contaCorrente = "";
    private String dvContaCorrente = "";
    private String localPagamento = "";
    private String linhaDigitavel = "";
    private String valorBoleto = "";
    private String nossoNumero = "";
    private String codigoBarras = "";
    private String desconto = "";
    private String parcela = "";
    private Vector instrucoes = new Vector();

    public void setDataDocumento(String dataDocumento) { this.dataDocumento = dataDocumento; }
    public void setDataProcessamento(String dataProcessamento) { this.dataProcessamento = dataProcessamento; }
    public void setDataVencimento(String dataVencimento) { this.dataVencimento = dataVencimento; }
    public void setNomeSacado(String nomeSacado) { this.nomeSacado = nomeSacado; }
    public void setEnderecoSacado(String enderecoSacado) { this.enderecoSacado = enderecoSacado; }
    public void setBairroSacado(String bairroSacado) { this.bairroSacado = bairroSacado; }
    public void setEspecieDocumento(String especieDocumento) { this.especieDocumento = especieDocumento; }
    public void setEspecieMoeda(String especieMoeda) { this.especieMoeda = especieMoeda; }
    public void setTurma(String turma) { this.turma = turma; }
    public void setCedente(String cedente) { this.cedente = cedente; }
    public void setAgencia(String agencia) { this.agencia = agencia; }
    public void setCarteira(String carteira) { this.carteira = carteira; }
    public void setContaCorrente(String contaCorrente) { this.contaCorrente = contaCorrente; }
    public void setDvContaCorrente(String dvContaCorrente) { this.dvContaCorrente = dvContaCorrente; }
    public void setLocalPagamento(String localPagamento) { this.localPagamento = localPagamento; }
    public void setLinhaDigitavel(String linhaDigitavel) { this.linhaDigitavel = linhaDigitavel; }
    public void setValorBoleto(String valorBoleto) { this.valorBoleto = valorBoleto; }
    public void setCodigoBarras(String codigoBarras) { this.codigoBarras = codigoBarras; }
    public void setDesconto(String desconto) { this.desconto = desconto; }
    public void setParcela(String parcela) { this.parcela = parcela; }

    public void setInstrucoes(Vector instrucoes) {
        this.instrucoes = instrucoes == null ? new Vector() : instrucoes;
    }

    /** Keeps the number at the given width: left-padded with zeros, or cut to its last digits. */
    public void setNossoNumero(String nossoNumero, int tamanho) {
        String n = nossoNumero == null ? "" : nossoNumero;
        StringBuffer sb = new StringBuffer();
        for (int i = n.length(); i < tamanho; i++) {
            sb.append('0');
        }
        sb.append(n);
        this.nossoNumero = sb.substring(sb.length() - tamanho);
    }

    /** The slip laid out as text lines, under the given bank's name and number. */
    String[] linhas(String banco) {
        Vector l = new Vector();
        l.add(banco + "   " + linhaDigitavel);
        l.add("Local de pagamento: " + localPagamento + "   Vencimento: " + dataVencimento);
        l.add("Cedente: " + cedente + "   Agencia/Codigo cedente: " + agencia + " / " + contaCorrente + "-" + dvContaCorrente);
        l.add("Data do documento: " + dataDocumento + "   Especie doc.: " + especieDocumento
                + "   Data processamento: " + dataProcessamento);
        l.add("Nosso numero: " + nossoNumero + "   Carteira: " + carteira + "   Especie: " + especieMoeda
                + "   Parcela: " + parcela + (turma.length() > 0 ? "   Turma: " + turma : ""));
        l.add("Valor do documento: " + valorBoleto + "   (-) Desconto: " + desconto);
        l.add("Instrucoes:");
        for (int i = 0; i < instrucoes.size(); i++) {
            if (instrucoes.get(i) != null) {
                l.add("  " + instrucoes.get(i));
            }
        }
        l.add("Sacado: " + nomeSacado);
        l.add("        " + enderecoSacado + " - " + bairroSacado);
        l.add("Codigo de barras: " + codigoBarras);
        return (String[]) l.toArray(new String[l.size()]);
    }
}
