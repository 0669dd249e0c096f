/*
 * Runs as an AutoOpereable process that closes every still-open business day of each store and
 * mails a report about the outcome. executeTempProcess takes the store list and movement date from
 * the GerenciadorProcessamentoAutomatico singleton and builds a window of days from diaInicio and
 * diaIntervalo. For each store it asks for the open days in that window and calls
 * DisparadorProcessoFechamento for each day not marked successful. A successful close mails report
 * 10 with the summary-map subject and body, and a failed one mails report 6 with the consistency
 * texts, to recipients configured per store or by default. Progress builds up in log, which
 * getResultadoProcessamento returns after the run.
 */
package com.fensaro.components.sp.processamentoAutomatico.fechamentoDia;

import com.fensaro.components.sp.processamentoAutomatico.GerenciadorProcessamentoAutomatico;
import com.fensaro.info.constantes.ConstantesFechamentoDia;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.consultas.ParametrosConsultas;
import com.fensaro.info.consultas.VigenciaDiaria;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.fechamentoDia.acopladoresProcessListener.DisparadorProcessoFechamento;
import com.fensaro.util.autoOperator.AutoOpereable;
import com.fensaro.util.autoOperator.IntParametrosProcesso;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

public class ProcessoFechamentoDia implements AutoOpereable {
	/**
	 * Holds the text of the current run, one line per addLog call, each ended by the platform line
	 * separator.
	 */
	private String log = ""; //$NON-NLS-1$
	private String ID_PROGRAMA = ""; //$NON-NLS-1$
	private String ID_PROCESSO = ""; //$NON-NLS-1$
	private static String DESC_PROCESSO = "Processo Fechamento Dia"; //$NON-NLS-1$
	private int ORDEM_PROCESSO = 0;
	private static String ENTER = System.getProperty("line.separator"); //$NON-NLS-1$

	public ProcessoFechamentoDia() {
		super();
	}
	/**
	 * Appends a line to the processing log.
	 * @param log java.lang.String
	 */
	public void addLog(String log) {
		this.log += log + ENTER;
	}
	/**
	 * Closes every open day of each store in the configured interval and mails
	 * the summary map or the sales consistency report.
	 * @throws Exception
	 */
	public void executeTempProcess(Object parametros) throws Exception
	{
		// Resetting the log makes getResultadoProcessamento report only this run.
		log = ""; //$NON-NLS-1$
		ChaveString[] chaveLojas = GerenciadorProcessamentoAutomatico.getInstancia().getSpSuporteComponentes().buscaTodasLojasArray();
		String[] ss = new String[chaveLojas.length];
		addLog("Fechando Lojas EP"); //$NON-NLS-1$
		int i,j;
		
		SessaoComponente sessao = GerenciadorProcessamentoAutomatico.getInstancia().getSessao();
		Data dataAtual = GerenciadorProcessamentoAutomatico.getInstancia().getSpRotinasOperacionais().getDataMovimento();
		// diaInicio moves the end of the window back from the movement date, and diaIntervalo sets
		// how far the start lies before that end. For a movement day 10 with diaInicio "2" and
		// diaIntervalo "5", the window runs from day 3 to day 8. Both must parse as integers, and
		// only the four-argument constructor sets them.
		if (!diaInicio.equals("0")) { //$NON-NLS-1$
			dataAtual = dataAtual.subtraiDias(Integer.parseInt(diaInicio));
		}
		Data dataInicial = dataAtual.subtraiDias(Integer.parseInt(diaIntervalo));
		ArrayList lojasAbertas = null;
		String fromMail = "";
		String subjectMapaResumo = "";
		String subjectConsistencia = "";
		String corpoConsistencia = "";
		String corpoConsistencia1 = "";
		String corpoConsistencia2 = "";
		String corpoMapaResumo = "";
		String corpoMapaResumo1 = "";
		String corpoMapaResumo2 = "";
		try {
			// All mail settings are read in one try, so the first missing key stops the rest and
			// they keep their empty defaults. The SMTP server lookup's value is discarded, but if
			// it throws, every mail setting stays empty.
			ParametrosGerais.getDescricao("CONS_IP_SMTP_SERVER");
			fromMail = ConstantesFechamentoDia.getDescricao("FROM");
			subjectMapaResumo = ConstantesFechamentoDia.getDescricao("SUBJECTMAPARESUMO");
			subjectConsistencia = ConstantesFechamentoDia.getDescricao("SUBJECTCONSISTENCIA");
			corpoConsistencia   = ConstantesFechamentoDia.getDescricao("CORPOCONSISTENCIA");
			corpoConsistencia1  = ConstantesFechamentoDia.getDescricao("CORPOCONSISTENCIA1");
			corpoConsistencia2  = ConstantesFechamentoDia.getDescricao("CORPOCONSISTENCIA2");
			corpoMapaResumo     = ConstantesFechamentoDia.getDescricao("CORPOMAPARESUMO");
			corpoMapaResumo1    = ConstantesFechamentoDia.getDescricao("CORPOMAPARESUMO1");
			corpoMapaResumo2    = ConstantesFechamentoDia.getDescricao("CORPOMAPARESUMO2");
		} catch (ExcecaoObjetoInexistente e) {}
		for (i=0;i<chaveLojas.length;i++) {

			// Each entry is an Object array holding the day's Data at index 0 and its closing
			// situation string at index 1.
			lojasAbertas = (ArrayList)GerenciadorProcessamentoAutomatico.getInstancia().getSpRotinasOperacionais().buscaDiasAbertosFechados("DIAS_ABERTOS",chaveLojas[i].getValor(),dataInicial ,dataAtual); //$NON-NLS-1$

			Iterator iterator = lojasAbertas.iterator();			
			while (iterator.hasNext()) {
				Object[] obj = (Object[])iterator.next();
				Data data = (Data)obj[0];
				// Day and month are zero-padded to two digits, so day 5 of month 3 becomes
				// "05/03/" followed by the year.
				String sDia = String.valueOf(data.getDia());
				if (sDia.length() == 1) {
					sDia = "0" + sDia; //$NON-NLS-1$
				}
				String sMes = String.valueOf(data.getMes());
				if (sMes.length() == 1) {
					sMes = "0" +  sMes; //$NON-NLS-1$
				}
				String sData = sDia + "/" + sMes + "/" + String.valueOf(data.getAno()); //$NON-NLS-1$ //$NON-NLS-2$
				String situacao = (String)obj[1];
				
				// Days already marked "sucesso", in any letter case, are skipped, so they are not
				// closed or mailed again.
				if (!situacao.equalsIgnoreCase("sucesso")) { //$NON-NLS-1$
					// fechamento da loja
					addLog("______________________________"); //$NON-NLS-1$
					addLog("fechamento da loja :" + chaveLojas[i].getValor() + " - Dia :" + sData); //$NON-NLS-1$ //$NON-NLS-2$
					boolean retorno = DisparadorProcessoFechamento.getMyInstance().disparaProcessoFechamentoAutomatico(chaveLojas[i].getValor(),data,sessao);
					Vector ve = new Vector();
					// Starting with an empty tokenizer means the recipient list is empty when
					// neither the store's key nor DEFAULT is configured.
					StringTokenizer emails = new StringTokenizer(""); //$NON-NLS-1$
					try {
						// Pega valores do property
						emails = new StringTokenizer(ConstantesFechamentoDia.getDescricao(chaveLojas[i].getValor()),";"); //$NON-NLS-1$
					} catch (ExcecaoObjetoInexistente ex) {
						try {
							// Pega valor default do property
							emails = new StringTokenizer(ConstantesFechamentoDia.getDescricao("DEFAULT"),";"); //$NON-NLS-1$
						} catch (ExcecaoObjetoInexistente ex2 ) {						
						}
					}
						
						
					while (emails.hasMoreTokens()) {
						ve.add(emails.nextToken());
					}
					String[] lojasEmail = new String[ve.size()];
					for (j = 0;j<lojasEmail.length;j++) {
						lojasEmail[j] =  (String)ve.elementAt(j);
					}
				// Start and end store are the same, so the report covers only this store.
				ParametrosConsultas param = new ParametrosConsultas();
				param.setLojaInicio(chaveLojas[i].getValor());
				param.setLojaFim(chaveLojas[i].getValor());
					
					// The closing result chooses the mail: false sends report 6 for the single day
					// as a daily validity, and true sends report 10 over a one-day period.
					if (!retorno) {
						/* envia email de não conformidade de totais de fita de vendas */
						VigenciaDiaria vig = new VigenciaDiaria(data);
						param.setPeriodicidade(vig);
						boolean mailb = false;
						String corpoConsis = corpoConsistencia + " " + chaveLojas[i].getValor() + " " + corpoConsistencia1+ " " + sData + " " + corpoConsistencia2; //$NON-NLS-1$ //$NON-NLS-2$
						// Errors while building or mailing the report are swallowed, leaving mailb
						// false in the log line.
						try {
							GerenciadorProcessamentoAutomatico.getInstancia().getSpGeradorConsulta().geraConsultaByte(6,param,sessao);
							mailb = GerenciadorProcessamentoAutomatico.getInstancia().getSpGeradorConsulta().enviaRelatEmail(6,fromMail,lojasEmail,subjectConsistencia,corpoConsis,sessao.getIdSessao());
						} catch (Exception e) { 
						}
						addLog("Status :" + "Fechamento não realizado com sucesso"); //$NON-NLS-1$ //$NON-NLS-2$
						addLog("Email Consistencia de Vendas Enviado =" + mailb ); //$NON-NLS-1$
					} else {						
						Periodo periodo = new Periodo(data,data);
						param.setPeriodo(periodo);
						boolean mailb = false;
						String corpoMapa = corpoMapaResumo + " " + chaveLojas[i].getValor() + " " + corpoMapaResumo1+ " " + sData + " " + corpoMapaResumo2; //$NON-NLS-1$ //$NON-NLS-2$
						try {
							GerenciadorProcessamentoAutomatico.getInstancia().getSpGeradorConsulta().geraConsultaByte(10,param,sessao);
							mailb = GerenciadorProcessamentoAutomatico.getInstancia().getSpGeradorConsulta().enviaRelatEmail(10,fromMail,lojasEmail,subjectMapaResumo,corpoMapa,sessao.getIdSessao());
						} catch (Exception e) { 
							addLog("não consegui enviar o mapaResumo");	 //$NON-NLS-1$
						}
						addLog("Status :" + "Fechamento realizado com sucesso"); //$NON-NLS-1$ //$NON-NLS-2$
						addLog("Email Mapa Resumo Enviado =" + mailb ); //$NON-NLS-1$
					}
				}
			}
		}
		
	}
	/**
	 * @return java.lang.String
	 */
	public java.lang.String getCodigoProgramaAssociado() { return ID_PROGRAMA;}
	/**
	 * @return boolean
	 */
	public boolean getContinuaProgramaAposExcecao() {
		return false;
	}
	/**
	 * @return java.lang.String
	 */
	public java.lang.String getDescProcesso() { return DESC_PROCESSO;}
	/**
	 * @return java.lang.String
	 */
	public java.lang.String getId() { return ID_PROCESSO;}
	/**
	 * @return com.fensaro.util.autoOperator.IntParametrosProcesso
	 */
	public IntParametrosProcesso getIntParametroProcesso() {
		return null;
	}
	/**
	 * @return int
	 */
	public int getOrdem() {
		return 0;
	}
	/**
	 * @return java.lang.String
	 */
	public java.lang.String getResultadoProcessamento() { return log;}

	private String diaInicio = "";
	private String diaIntervalo = "";
	
	/**
	 * dia becomes diaIntervalo, the number of days the window reaches back, and diaInicio is the
	 * number of days its end lies before the movement date.
	 */
	public ProcessoFechamentoDia(String id_programa,String id_process,String dia,String diaInicio) {
		super();
		ID_PROGRAMA = id_programa;
		ID_PROCESSO = id_process;
		diaIntervalo = dia;
		this.diaInicio = diaInicio;
	}

}
