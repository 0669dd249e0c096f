/*
 * Mutable result holder with an int code, a byte response that starts empty, and a flag that
 * starts true.
 */
package com.fensaro.devices.sweda;

final class RetornoIF
{
   public int  codRet      = 0;
   public byte resposta[]  = new byte[0];
   public boolean antes    = true;
}
