/*
 * Empty class with no state; it does not implement Mensagem.
 */
package com.fensaro.info.mensagens;

public class RespostaCargaDeBaseEpSp 
{
}
