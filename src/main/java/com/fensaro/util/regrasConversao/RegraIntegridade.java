/*
 * Empty base type that the integrity rule classes here extend.
 */
package com.fensaro.util.regrasConversao;

public class RegraIntegridade
{
}
