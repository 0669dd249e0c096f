/*
 * Provides a lazily created shared instance and a manual trigger that runs an
 * ExportadorTabelasManual for the given store codes and load, printing any exception instead of
 * passing it on.
 */
package com.fensaro.components.sp;

import com.fensaro.components.sdi.exportacaoTabelas.ExportadorTabelasManual;

public class SpMonitoramento extends SP 
{

	public SpMonitoramento() 
	{
		super();
	}

    private boolean isInicialized;
    private static SpMonitoramento myInstance = null;
    /**
     * Synchronized so that concurrent first calls create only one instance; isInicialized is set
     * only on the instance created here.
     */
    public static synchronized SpMonitoramento getMyInstance()
    {
        if( myInstance == null)
        {
            myInstance = new SpMonitoramento( );
            myInstance.isInicialized = true;
        }

        return myInstance;
	}	
	
	public void processarGetudo(String[] codLojas, String carga, boolean getudo, boolean gefatura ,boolean gecancela)
	{
		try
		{
			ExportadorTabelasManual exp = new ExportadorTabelasManual("Getudo","Getudo",getudo,gefatura,gecancela);
			exp.executeProcess(codLojas,carga);
		}
		catch(Exception e)
		{
			// The caller gets no signal of failure; errors appear only as printed stack traces.
			e.printStackTrace();
		}
	}
}
