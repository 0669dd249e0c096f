/*
 * Holds the parts of an IPTE payment code as plain fields with getters and setters; unlike
 * CodigoFebraban, it has no ObjectStore hooks and does no parsing or check-digit validation.
 */
package com.fensaro.info.transacoes.pagamento;

import com.fensaro.services.exceptions.ExcecaoStringInvalido;

/**
 *
 * Objetivo : Utilizada na representação de um Código de Barras IPTE
 */

public class CodigoIPTE extends CodigoBarras {
    private String codigoSS;
    private char difitoVerificador1;
    private char digitoVerificador2;
    private EmpresaIPTE empresaCredora;

public String getCodigoSS() {
    return codigoSS;
}
public char getDifitoVerificador1() {
    return difitoVerificador1;
}
public char getDigitoVerificador2() {
    return digitoVerificador2;
}
public EmpresaIPTE getEmpresaCredora() {
    return empresaCredora;
}
public void setCodigoSS(String novoValor) {
    codigoSS = novoValor;
}
public void setDifitoVerificador1(char novoValor) {
    difitoVerificador1 = novoValor;
}
public void setDigitoVerificador2(char novoValor) {
    digitoVerificador2 = novoValor;
}
public void setEmpresaCredora(EmpresaIPTE novoValor) {
    empresaCredora = novoValor;
}
public CodigoIPTE(String segmento) throws ExcecaoStringInvalido {
   super(segmento);
}
/**
 * Type 2, one of the three values Concessionaria.setTipoCodigoDocto accepts.
 */
public int getTipoCodigo() {
    return 2;
}
}
