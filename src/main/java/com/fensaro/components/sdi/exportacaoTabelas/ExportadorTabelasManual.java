/*
 * Runs a table export on demand and then mails a summary of it. executeProcess calls the inherited
 * processaChamadaProcedureExterna and iniciaExportacao in that order. The log text returned by the
 * export becomes both the body of the notification email and the value of
 * getResultadoProcessamento. The three export flags are handed to the superclass constructor and
 * also kept here, where they choose the properties file and email subject. A failed email is only
 * logged, while exceptions from the two inherited calls propagate to the caller.
 */
package com.fensaro.components.sdi.exportacaoTabelas;

import com.fensaro.components.sdi.exportacaoTabelas.excecoes.ExcecaoPreparacaoExportTabelas;
import com.fensaro.info.constantes.ConstantesConfiguracao;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.services.emailClient.ClienteEmail;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.autoOperator.IntParametrosProcesso;

import java.util.Date;

public class ExportadorTabelasManual extends ControladorExportadorTabelasEstendido 
{

	/**
	 * Holds the log from the last completed executeProcess run, and stays empty until one
	 * finishes.
	 */
	private String resultadoProcessamento = "";

	/**
	 * These flags mirror the values given to the superclass constructor and are read only to
	 * choose the notification configuration and subject.
	 */
	private boolean executaGecancela;
	private boolean executaGefatura;
	private boolean executaGetudo;

	private String idProcesso;
	private String idPrograma;


/**
 * Enables all three exports. The program and process ids stay null, so getCodigoProgramaAssociado,
 * getId and getDescProcesso return null for an instance built this way.
 */
public ExportadorTabelasManual ( ) throws ExcecaoPreparacaoExportTabelas 
{
	super (true, true, true);

	executaGecancela = true;
	executaGetudo = true;
	executaGefatura = true;
}

	public String getCodigoProgramaAssociado() {

		return idPrograma;
	}


	public boolean getContinuaProgramaAposExcecao() {

		return false;
	}


	public String getDescProcesso() {

		return idProcesso;
	}


	/**
	 * Returns the same value as getDescProcesso, which is the process id given to the constructor.
	 */
	public String getId() {

		return idProcesso;
	}


	public IntParametrosProcesso getIntParametroProcesso() {

		return null;
	}


	public int getOrdem() {

		return 0;
	}


	public String getResultadoProcessamento() {

		return resultadoProcessamento;
	}


	private void setResultadoProcessamento(String newResultadoProcessamento) {
		resultadoProcessamento = newResultadoProcessamento;
	}




/**
 * Passes the flags to the superclass in the order getudo, gefatura, gecancela, then keeps copies
 * so executeProcess can pick the notification.
 */
public ExportadorTabelasManual (String pIdPrograma, String pIdProcesso, boolean pExecutaGetudo, boolean pExecutaGeFatura, boolean pExecutaGeCancela) throws ExcecaoPreparacaoExportTabelas {

	super (pExecutaGetudo, pExecutaGeFatura, pExecutaGeCancela);

	executaGetudo = pExecutaGetudo;
	executaGefatura = pExecutaGeFatura;
	executaGecancela = pExecutaGeCancela;

	idPrograma = pIdPrograma;
	idProcesso = pIdProcesso;

}


/**
 * Records the start time, runs the external procedure and the export, and mails a report built
 * from the export log. It then stores the log and prints the elapsed milliseconds.
 */
public void executeProcess(String[] codLojas, String carga) throws Exception
{

		ConstantesConfiguracao constConfg = null;
		String arquivoProperties = null;
		String mensagem = null;
		String assunto = null;

		String log = null;

		Data dataInicialProc = null;
		Data dataFinalProc = null;
		Hora horaInicialProc = null;
		Hora horaFinalProc = null;


		CSIDebug.println("ExportadorTabelasManual::executeTempProcess::Processos a serem executados:");
		CSIDebug.println("ExportadorTabelasManual::executeTempProcess::GETUDO=>"+executaGetudo);
		CSIDebug.println("ExportadorTabelasManual::executeTempProcess::GEFATURA=>"+executaGefatura);
		CSIDebug.println("ExportadorTabelasManual::executeTempProcess::GECANCELA=>"+executaGecancela);

		// Captured as a Date only for the elapsed-milliseconds debug line. The email uses the
		// separate Data and Hora values below.
		Date tempoInicialProcessamento = (new Data()).toDate();

		CSIDebug.println("ExportadorTabelasManual::executeTempProcess::Inicio do processamento->" + tempoInicialProcessamento.getTime());

		dataInicialProc = new Data();
		horaInicialProc = new Hora();


		// If either call throws, the method exits at once, so no email is sent and
		// resultadoProcessamento keeps its previous value.
		processaChamadaProcedureExterna(codLojas, carga);
		log = iniciaExportacao (codLojas);	


		dataFinalProc = new Data();
		horaFinalProc = new Hora();


		// Only one report is sent even when several flags are set, and the first true flag in the
		// order getudo, gefatura, gecancela decides which. For example, flags getudo=false,
		// gefatura=true, gecancela=true select geracaoGefatura.
		if (executaGetudo)
		{

			arquivoProperties = "geracaoGetudo";
			assunto = "Gera\u00e7\u00e4o Manual do getudo.txt";

		}
		else if (executaGefatura)
		{

				arquivoProperties = "geracaoGefatura";
				assunto = "Gera\u00e7\u00e4o Manual do gefatura.txt";

		}
		else if (executaGecancela)
		{

				arquivoProperties = "geracaoGecancela";
				assunto = "Gera\u00e7\u00e4o Manual do gecancela.txt";

		}


		// arquivoProperties is null only when all three flags are false, and then no email is
		// sent, although the log is still stored below.
		if (arquivoProperties!=null)
		{

			try {

				constConfg = new ConstantesConfiguracao (arquivoProperties);

				// The recipient list holds a single address read from the EMAIL_NOTIFICACAO key of
				// the chosen properties file.
				String emails[] = {constConfg.getDescricao("EMAIL_NOTIFICACAO")};


				mensagem = "DESC_PROCESSO      = "+ arquivoProperties + "\n";
				// Date and time fields are joined as Data and Hora return them, as day/month/year
				// followed by hours:minutes:seconds, with no padding added here.
				mensagem = mensagem + "DT_INICIO          = " + dataInicialProc.getDia() + "/" + dataInicialProc.getMes() + "/" + dataInicialProc.getAno() + " " + horaInicialProc.getHoras() + ":" + horaInicialProc.getMinutos() + ":" + horaInicialProc.getSegundos() + "\n";
				mensagem = mensagem + "DT_FIM             = " + dataFinalProc.getDia() + "/" + dataFinalProc.getMes() + "/" + dataFinalProc.getAno() + " " + horaFinalProc.getHoras() + ":" + horaFinalProc.getMinutos() + ":" + horaFinalProc.getSegundos() + "\n";
				mensagem = mensagem + "\n";
				mensagem = mensagem + "DETALHES\n";
				mensagem = mensagem + log;
				mensagem = mensagem + "\n";
				mensagem = mensagem + "\n";
				mensagem = mensagem + "======================================================================";

				ClienteEmail.enviaEmail("remetente@mailer.example", emails, assunto, mensagem);

				CSIDebug.println("ExportadorTabelasManual::executeTempProcess::email enviado - OK");

			} catch (Exception e) {

				CSIDebug.println("ExportadorTabelasManual::executeTempProcess::email enviado - ERRO");
			}

		}




	setResultadoProcessamento(log);

	Date tempoFinalProcessamento = (new Data()).toDate();

	CSIDebug.println("ExportadorTabelasManual::executeTempProcess::Termino do processamento->" + tempoFinalProcessamento.getTime());

	// The elapsed time is the end timestamp minus the start timestamp, both in epoch milliseconds.
	CSIDebug.println("ExportadorTabelasManual::executeTempProcess::Tempo Total do Processamento (milisegundos) -> " + (tempoFinalProcessamento.getTime() - tempoInicialProcessamento.getTime()));

}


	
/**
 * Sample run that generates only getudo for three store codes with carga "TOTAL" and prints any
 * exception.
 */
public static void main(String[] args) {

		try {
				System.out.println("Iniciando o processamento de geracao do Getudo");
				ExportadorTabelasManual exp = new ExportadorTabelasManual("Getudo","Getudo",true, false, false);
				String[] codLojas = {"0001","0013","0054"};
				exp.executeProcess(codLojas, "TOTAL");
				System.out.println("Fim do processamento !!!");
				
		} catch (Exception e) {
				e.printStackTrace();
		}
}
}
