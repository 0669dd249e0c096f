/*
 * Mutable result of one receive: status code, raw reply, low-paper flag.
 */
package com.fensaro.devices.ibm.kr4;

final class RetornoIF {
   public int    codRet = 0;
   public byte[] resposta = new byte[0];
   public boolean flagPoucoPapel = false;
}
