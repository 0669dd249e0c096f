/*
 * Base class that fetches batch files over FTP and records the outcome of each batch. The
 * constructor chains a component concentrator, a montas instantiator, the shared XML entry handler
 * and a data manager into a ProcessadorLotes, then stores the movement date, parameters, component
 * number and error listener. processaLote(InfoLote) compares dates, checks the service identifier
 * and downloads the file through getArquivoLote. Failures go to trataResultado, which writes them
 * into resultadoFinal. Each call replaces resultadoFinal, and subclasses supply status updates and
 * message-driven processing.
 */
package com.fensaro.services.prismaControl;

import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.lotes.InfoLote;
import com.fensaro.info.mensagens.lote.MensagemProcessamentoLote;
import com.fensaro.info.parametrizacoes.ConfComunicacao;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ControladorDeMensagens;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.services.ftp.ClienteFtpSinc;
import com.fensaro.services.manutencaoDados.componentes.InstanciadorMontasComponente;
import com.fensaro.services.manutencaoDados.impl.GerenciadorDados;
import com.fensaro.services.manutencaoDados.impl.IntManipuladorEntradas;
import com.fensaro.services.manutencaoDados.impl.loteXML.ManipuladorEntradasXML;
import com.fensaro.services.processadorLotes.IntProcessadorLotes;
import com.fensaro.services.processadorLotes.ResultadoProcessamentoLotes;
import com.fensaro.services.processadorLotes.impl.ProcessadorLotes;
import com.fensaro.util.CSIDebug;

import java.io.IOException;
import java.util.Vector;

public abstract class ProcessadorLotesGP
{
	Vector entLote = new Vector ();
	private IntLogErroGPListener erroListener;
	private IntProcessadorLotes intProcessadorLotes;
	private Data dataMovimento;
	private ParametrosGP paramGP;
	private String numeroComponente;
	private ResultadoProcessamentoLotes resultadoFinal;
	private ControladorDeMensagens controladorMensagens;

	public ProcessadorLotesGP (String numComp, ConfComunicacao conf, Data dataMov, ParametrosGP paramGP, IntLogErroGPListener logErro) throws ExcecaoCADFatal
	{
		ConcentradorCadastrosComponente concLotes = new ConcentradorCadastrosComponente ();
		InstanciadorMontasComponente intMontas = new InstanciadorMontasComponente (concLotes);
		// The handler is configured before getManipuladorEntradas runs, so the handler fetched on
		// the next line is the one these arguments set up; 500 is passed through as given.
		ManipuladorEntradasXML.configuraManipuladorEntradas (null, null, 500);
		IntManipuladorEntradas manipulador = ManipuladorEntradasXML.getManipuladorEntradas ();
		GerenciadorDados gerDados = new GerenciadorDados (intMontas, false, manipulador);
		intProcessadorLotes = new ProcessadorLotes (gerDados);
		setDataMovimento (dataMov);
		setParametrosGP (paramGP);
		setNumeroComponente (numComp);
		setErroListener (logErro);
	}

	/**
	 * Subclasses decide how a numeric status is applied; a failure surfaces as ExcecaoLocal.
	 */
	public abstract void atualizaStatus (int status) throws ExcecaoLocal;

	/**
	 * Logs every connection value with the password masked, opens a synchronous FTP client, logs
	 * in and downloads nomeArq from diretorioFonte into dirLocal. Any IOException from these steps
	 * has its stack trace printed and is rethrown as ExcecaoLocal with code GWPR0075, which
	 * processaLote catches and records.
	 */
	private void getArquivoLote (String dirLocal, String host, int porta, String login, String senha, String nomeArq, String diretorioFonte) throws ExcecaoLocal
	{
		CSIDebug.println ("** ProcessadorLotesGP: getArquivoLote(): dados do ftp", Integer.MAX_VALUE);
		CSIDebug.println ("\t\t\t\t\t====> dirLocal  : " + dirLocal, Integer.MAX_VALUE);
		CSIDebug.println ("\t\t\t\t\t====> host      : " + host, Integer.MAX_VALUE);
		CSIDebug.println ("\t\t\t\t\t====> porta     : " + porta, Integer.MAX_VALUE);
		CSIDebug.println ("\t\t\t\t\t====> login      : " + login, Integer.MAX_VALUE);
		// Asterisks stand in for the password so the secret never reaches debug output.
		CSIDebug.println ("\t\t\t\t\t====> senha    : " + "****", Integer.MAX_VALUE);
		CSIDebug.println ("\t\t\t\t\t====> nomeArq: " + nomeArq, Integer.MAX_VALUE);
		CSIDebug.println ("\t\t\t\t\t====> dirFonte : " + diretorioFonte, Integer.MAX_VALUE);
		try
		{
			CSIDebug.println ("** ProcessadorLotesGP: getArquivoLote(): inicio", Integer.MAX_VALUE);
			ClienteFtpSinc ftp = new ClienteFtpSinc (host, porta);
			ftp.login (login, senha);
			ftp.download (nomeArq, diretorioFonte, dirLocal);
		}
		catch (IOException e)
		{
			e.printStackTrace ();
			throw new ExcecaoLocal ("GWPR0075 ", e);
		}
	}

	public Data getDataMovimento ()
	{
		return dataMovimento;
	}

	protected IntLogErroGPListener getErroListener ()
	{
		return erroListener;
	}

	public String getNumeroComponente ()
	{
		return numeroComponente;
	}

	protected ResultadoProcessamentoLotes getResultadoFinal ()
	{
		return resultadoFinal;
	}

	/**
	 * Starts a fresh result, which replaces any earlier one, so getResultadoFinal afterwards
	 * reports only this batch. It returns false only on a bad service identifier or a failed
	 * download. When dataMovimento.antes(...) is false, nothing is downloaded and the method still
	 * returns true.
	 */
	protected boolean processaLote (InfoLote infoLote)
	{
		resultadoFinal = new ResultadoProcessamentoLotes (infoLote.getIdLote (), infoLote.getNumLote (), infoLote.getBanco (), infoLote.getData ());
		CSIDebug.println ("** ProcessadorLotesGP: processaLote(): data do lote-> " + infoLote.getData ().dataToString (), Integer.MAX_VALUE);
		CSIDebug.println ("** ProcessadorLotesGP: processaLote(): data de movimento-> " + dataMovimento.dataToString (), Integer.MAX_VALUE);
		if (dataMovimento.antes (infoLote.getData (), false, true) == true)
		{
			CSIDebug.println ("** ProcessadorLotesGP: processa Lote(): vai realizar processamento de lote", Integer.MAX_VALUE);
			Servico servico = infoLote.getServico ();
			Host host = servico.getHost ();
			String endereco = host.getEndereco ();
			int porta = 0;
			try
			{
				// the service identifier must be numeric; the port passed on stays 0
				Integer.parseInt (servico.getIdentificadorServico ());
			}
			catch (NumberFormatException e)
			{
				// The error is recorded as FTP03 and the batch is marked unprocessed before any
				// FTP connection is attempted.
				trataResultado (new ExcecaoLocal ("FTP03", e));
				resultadoFinal.setLoteProcessado (false);
				CSIDebug.println ("** ProcessadorLotesGP: processaLote(): ERRO", Integer.MAX_VALUE);
				return false;
			}
			try
			{
				// Setting the stage to 0 before the download means a result that fails on the
				// download carries that stage.
				resultadoFinal.setEtapaProcessamentoLote (0);
				getArquivoLote (paramGP.getDiretorioLotesDestino (), endereco, porta,
						infoLote.getLogin (), infoLote.getSenha (),
						infoLote.getArquivo ().getNomeArquivo (), infoLote.getArquivo ().getCaminhoOrigem ());
			}
			catch (ExcecaoLocal e)
			{
				// The ExcecaoLocal from getArquivoLote, e.g. GWPR0075, is appended to this batch's
				// result before it is marked unprocessed.
				trataResultado (e);
				resultadoFinal.setLoteProcessado (false);
				CSIDebug.println ("** ProcessadorLotesGP: processaLote(): ERRO", Integer.MAX_VALUE);
				return false;
			}
			CSIDebug.println ("** ProcessadorLotesGP: processaLote(): vai processar lote...", Integer.MAX_VALUE);
			// The path is built by plain concatenation, so the destination directory value needs
			// its own trailing separator for the path to be well formed.
			String arqZip = paramGP.getDiretorioLotesDestino () +
					infoLote.getArquivo ().getNomeArquivo ();
			CSIDebug.println ("** ProcessadorLotesGP: processaLote(): parametros.", Integer.MAX_VALUE);
			CSIDebug.println ("** \t\t\t\t\t\t\t  arquivo ZIP: " + arqZip, Integer.MAX_VALUE);
			CSIDebug.println ("** ProcessadorLotesGP: processaLote(): processamento de lote: " + infoLote.getNumLote () + " realizado com sucesso",  Integer.MAX_VALUE);
		}
		return true;
	}

	/**
	 * Subclasses handle a whole message and return one result per batch they process.
	 */
	public abstract ResultadoProcessamentoLotes[] processaLote (MensagemProcessamentoLote m);

	/**
	 * Both public setters replace state that processaLote reads at call time, so a change applies
	 * from the next batch on.
	 */
	public void setDataMovimento (Data value)
	{
		dataMovimento = value;
	}

	private void setErroListener (IntLogErroGPListener value)
	{
		erroListener = value;
	}

	private void setNumeroComponente (String value)
	{
		numeroComponente = value;
	}

	public void setParametrosGP (ParametrosGP value)
	{
		paramGP = value;
	}

	protected void setResultadoFinal (ResultadoProcessamentoLotes value)
	{
		resultadoFinal = value;
	}

	/**
	 * Does nothing while resultadoFinal is null, which holds before the first processaLote or
	 * after setResultadoFinal(null). Otherwise it builds a report from the exception's class name,
	 * code, details, the current time and complement, appends it and sets the exception as the
	 * last one. Because processaLote creates the result first, every failure it hits is recorded.
	 */
	protected void trataResultado (ExcecaoP2k e)
	{
		if (resultadoFinal != null)
		{
			InformeExcecao informe = new InformeExcecao (e.getClass ().getName (),
					e.getCodigo (),
					e.getInformacoesDetalhe (),
					new Hora (),
					e.getComplemento ());
			resultadoFinal.incluiInformeExcecao (informe);
			resultadoFinal.setUltimaExcecao (e);
		}
	}
}
