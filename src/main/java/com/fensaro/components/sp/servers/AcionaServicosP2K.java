/*
 * Starts the services named in the "servicosP2K" configuration. Each constant's code is taken as a
 * fully qualified class name, instantiated through its no-argument constructor and initialized
 * with inicializaServico. A failure for one class is printed and the loop moves on to the next.
 * Only ExcecaoArquivoInvalido while loading the configuration ends the run early.
 */
package com.fensaro.components.sp.servers;

import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.MensagensPorArquivo;
import com.fensaro.services.comm.servicosMainServer.IntServicosP2K;
import com.fensaro.services.files.ExcecaoArquivoInvalido;
import com.fensaro.util.CSIDebug;

public class AcionaServicosP2K 
{
		public static final String NOME_PROP_CONF_BUSCA = "servicosP2K";
		public static void main(String args[]) 
		{
      try 
      {
				CSIDebug.println("AcionaServicosP2K::Inicializando servicos...");
				
				MensagensPorArquivo msg = new MensagensPorArquivo(NOME_PROP_CONF_BUSCA);
				Constante[] constantes = msg.getConstantes();
				CSIDebug.println("AcionaServicosP2K::Instanciado com sucesso: " + constantes.length);
								
				for (int i = 0; i < constantes.length; i++) 
				{
					try 
					{
						// A class that does not implement IntServicosP2K fails this cast with
						// ClassCastException, which the inner catch handles like any other
						// instantiation error.
						IntServicosP2K objeto = (IntServicosP2K)Class.forName(
							constantes[i].getCodigo()).newInstance();
						objeto.inicializaServico();
						
						CSIDebug.println("AcionaServicosP2K::Instanciado com sucesso: " + 
							constantes[i].getCodigo());
							
					} catch (Exception e) 
					{
						e.printStackTrace();
						CSIDebug.println("AcionaServicosP2K::Erro ao instanciar: " + 
							constantes[i].getCodigo());
					}
				}
						
      } catch (ExcecaoArquivoInvalido e) 
      {
      	CSIDebug.println("AcionaServicosP2K::Nao encontro arquivo de properties");
        e.printStackTrace();
      }
		}
}
