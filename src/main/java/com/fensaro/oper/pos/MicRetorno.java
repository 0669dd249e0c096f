package com.fensaro.oper.pos;

/**
 * Códigos de retorno das micro-operações de cancelamento TEF (MicInicioTransacaoCancTEF),
 * lidos pelo fluxo da macro-operação: OK segue a opção default, CANCELA a alternativa um
 * (cancelamento já tratado ou interrompido) e ERRO a alternativa dois, como o tratamento
 * de erro do client CTF (MicClientCTFJava) retorna.
 */
public final class MicRetorno
{
    public static final int OK = 0;
    public static final int CANCELA = 1;
    public static final int ERRO = 2;

    private MicRetorno()
    {
    }
}
