/*
 * Empty base type that the retrieval rule classes here extend.
 */
package com.fensaro.util.regrasConversao;

public class RegraRecuperacao
{
}
