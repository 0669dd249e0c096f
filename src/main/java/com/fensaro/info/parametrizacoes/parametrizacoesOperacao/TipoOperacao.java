/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.fensaro.info.parametrizacoes.parametrizacoesOperacao;

public abstract class TipoOperacao
{
}
