/*
 * With exactly two arguments, opens a CADBancoInformacoesCredito on them and inserts one
 * RestricoesGenerico(1,2,"a") through CADRestricoesGenericos in a single committed transaction.
 */
package com.fensaro.services.dal.testes;

import com.fensaro.info.informacoesCredito.RestricoesGenerico;
import com.fensaro.services.dal.informacoesCredito.CADBancoInformacoesCredito;
import com.fensaro.services.dal.informacoesCredito.CADRestricoesGenericos;
import com.fensaro.util.CSIDebug;

public class TesteInformacoesCredito2
{
	public TesteInformacoesCredito2(int threads, int interacoes)
	{
	}

	public static void main(String[] args)
	{
		try
		{
			if (args.length == 2)
			{
				String arg1 = args[0];
				String arg2 = args[1];
				
				// The literal "0" is how a caller passes null; e.g. arguments "0 x" open the
				// connection with (null, "x").
				if (arg1.equals("0"))
					arg1 = null;
				
				if (arg2.equals("0"))
					arg2 = null;
				
				CADBancoInformacoesCredito banco = new CADBancoInformacoesCredito(arg1, arg2);
				CADRestricoesGenericos cad = new CADRestricoesGenericos(banco);
				
				banco.beginTransaction(7);
				
				cad.inclui(new RestricoesGenerico(1,2,"a"));
				
				banco.commitTransaction();
			}
			
			// Reached on success or on a wrong argument count; after an exception the error is
			// only printed and main returns.
			System.exit(0);
		}
		catch(Exception e)
		{
			CSIDebug.println(e);
		}
	}
}
