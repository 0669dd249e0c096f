/*
 * Printer variant that keeps the parent's coupon and probe logic but passes 1 instead of 5 as the
 * model value in its static probes. On construction it tries once to rewrite the coupon-cut
 * setting. ajustaCorteCupons reads three stored parameters and sends them back together in one
 * configuration command. A failure there is only logged, so the object is still created.
 */
package com.fensaro.devices.daruma.fs2xxx;

import com.fensaro.devices.CMOS;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.ImpressoraFiscal;
import com.fensaro.devices.InfoECF;
import com.fensaro.devices.daruma.RetornoIF;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

public class ImpressoraFiscalDarumaFS600 
	extends ImpressoraFiscalDarumaFS2100 
{
    public ImpressoraFiscalDarumaFS600(CMOS c, String num_serial, 
                              String taxaBaud, String dbits, 
                              String paridade, String stopbit) 
    throws ExcecaoPerifericos
    {
        super(c, num_serial, taxaBaud, dbits, paridade, stopbit);
        try
        {
            ajustaCorteCupons(1);
        }
        catch(ExcecaoErroImpressora e)
        {
            CSIDebug.println("ImpressoraFiscalDarumaFS600::Nao pude ajustar a impressao automatica do cliche!!!");
            CSIDebug.println(e);
        }
    }

    /**
     * Appends the two characters at indices 4 and 5 of each reply for parameters 121 to 123. The
     * write command therefore carries six characters followed by 01.
     */
    public void ajustaCorteCupons(int esp)
    throws ExcecaoErroImpressora
    {
        String cmdStr="";
        for ( int i = 121; i < 124; i++ )
        {
            String comando = "\u001C"+"R\u00C8"+i;
            byte[] cmd = StringUtil.asciiToByteArray(comando);
            // The loop index is also passed to envia2100 together with the command bytes.
            RetornoIF rt = protocolo.envia2100(cmd,9,i,true,1000);
            String str = new String(rt.resposta);
            cmdStr += str.substring(4,6);
        }
        cmdStr = "\u001C"+"C\u00D4"+cmdStr+"01";
        byte[] cmd = StringUtil.asciiToByteArray(cmdStr);
        protocolo.envia2100(cmd,10,212,true,1000);
        CSIDebug.println("cmd = " + cmdStr);
    }

    /**
     * Hides the parent's static probe so that it uses 1 as the model value.
     */
    protected static boolean isConectado(String[] params)
    {
        return isConectado(params, 1);
    }

    protected static InfoECF obterInfoECF(String params[])
    {
        return obterInfoECF(params, 1);
    }

	/**
	 * Same launcher as the parent's, but it names this class so that ImpressoraFiscal.main builds
	 * this model.
	 */
	public static void main(String args[])
	{   
		if (args.length != 1)
		{
			System.out.print("Por favor, especifique o nome da porta serial ");
			System.out.println("na linha de comando.");
			System.out.println("Exemplo: Java com.fensaro.devices.daruma.fs2xxx.ImpressoraFiscalDarumaFS600 COM1");
			System.exit(1);
		}
		ImpressoraFiscal.main( new String[] {
			"com.fensaro.devices.daruma.fs2xxx.ImpressoraFiscalDarumaFS600",
			args[0], "9600", "8", "N", "2" } );
	}
}
