/*
 * Declares a class with the BemaFI constants in scope; its main declares printer, date and I/O
 * exceptions but runs nothing.
 */
package com.fensaro.devices.bematech.bemafi;

public class TesteProtocoloBemaFI implements ConstantesBemaFI
{

    public static void main(String[] args)
      throws com.fensaro.devices.ExcecaoErroImpressora,
             com.fensaro.info.datas.ExcecaoDiaInvalido,
             com.fensaro.info.datas.ExcecaoMesInvalido,
             com.fensaro.info.datas.ExcecaoAnoInvalido,
             java.io.IOException
    {
    }
}
