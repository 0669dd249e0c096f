/*
 * Builds one import monitoring log, loads it with exception lines, then times how long a
 * persistent file-backed queue takes to accept that same log a hundred times, printing the elapsed
 * milliseconds before the process exits.
 */
package com.fensaro.components.monitoramento.servidor;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.monitoramento.LinhaExcecao;
import com.fensaro.info.monitoramento.importacao.LogMonitoramentoImportacao;
import com.fensaro.util.FilaPersistenteArquivoSerial;

public class TesteEnvEmail 
{

	public static void main(String args[])
	{
		try
		{
			Data data = new Data(1,1,2003);
			Data dataInicio = new Data(1,1,2003);
			Data dataFim = new Data(1,1,2003);
			Hora hora = new Hora();
			Hora horaInicio = new Hora(12,22,12);
			Hora horaFim = new Hora(13,22,12);
			data.setHora(hora);
			dataInicio.setHora(horaInicio);
			dataFim.setHora(horaFim);
			// This single log object is the element inserted on every pass of the timing loop
			// below.
			LogMonitoramentoImportacao regLog = new LogMonitoramentoImportacao("GER_GTD_EP", 0L, data, "IMPORTACAO NAO REALIZADA", "192.168.1.4", "Houve um erro de acesso ao banco de dados no processamento do getudo", "0029", "0030", new Data(), dataInicio, dataFim, "\\p2k\\importacao", "\\p2k\\importacao\\zip", "f:\\p2ksp\\importacao", "gefatura.dat", "gefatura.zip", "PRODUTOS_GEMCO", 1000, 30, true, "SDI - Store Data Interchange", null);
			for(int k =0; k < 30; k++)
			{
				regLog.addLinhaExcecao(new LinhaExcecao("GER_GTD_EP",1,1,new StringBuffer("Erro de acesso ao banco de dados ").append(k).toString()));
			}
			System.out.println("CRIANDO FILA");
			FilaPersistenteArquivoSerial fpas = new FilaPersistenteArquivoSerial("tstElem\\", 1000L);
			System.out.println("INICIANDO LACO DE INCLUSAO...100 ELEMENTOS");
			long t1 = System.currentTimeMillis();
			for(int n = 0; n < 100; n++)
			{
				fpas.insert(regLog);
			}
			// Only the hundred inserts fall between t1 and t2, because the log and the queue are
			// built before t1 is read.
			long t2 = System.currentTimeMillis();
			System.out.println(new StringBuffer("TEMPO DE INSERCAO DE 100 ELEMENTOS NA FILA = ").append((t2-t1)).toString());
		}
		catch(Throwable e)
		{
			System.out.println("ERRO INSERINDO ELEMENTO NA FILA");
			e.printStackTrace();
		}
		// This line is reached after success and after a caught failure, so the exit status is 0
		// either way.
		System.exit(0);
	}
}
