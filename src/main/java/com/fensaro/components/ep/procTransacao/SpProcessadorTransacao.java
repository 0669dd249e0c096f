package com.fensaro.components.ep.procTransacao;

import com.fensaro.components.sp.GeradorResumoRelacional;
import com.fensaro.components.sp.IntProcTransacaoAdicional;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.datas.Data;
import com.fensaro.info.monitoramento.uploadTransacao.LoggerOcorrenciaUpload;
import com.fensaro.info.parametrizacoes.TemplateConfSpServers;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.TransacaoDeCancelamento;
import com.fensaro.info.transacoes.operacional.TransFechamentoZ;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.info.transacoes.venda.TransCancComReceb;
import com.fensaro.info.transacoes.venda.TransVendaComPedido;
import com.fensaro.info.transacoes.venda.TransacaoCancAnulaDevTroca;
import com.fensaro.info.transacoes.venda.TransacaoCancelamentoTEF;
import com.fensaro.services.dal.interfaces.bancoGeralEP.IntBancoEP;
import com.fensaro.services.dal.interfaces.transacoes.IntRepositorioTransacoes;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.util.Enumeration;

public class SpProcessadorTransacao extends Thread
{
    private FilaTransacao filaTrans;
    private static String dirReport;
    private static final String DIR_REPORT_PADRAO = ".";
    private static IntProcTransacaoAdicional procAdicional;

    private static final String TEMPO_SLEEP_FAIL = "TEMPO_SLEEP_FAIL";
    private static final long TEMPO_SLEEP_INIC = 30000;

    private IntRepositorioTransacoes repTrans;
    private GeradorResumoRelacional gerResumo;
    private boolean isInitialized;
    private String loja;
    private String componente;
    private IntBancoEP banco;
    private static final String DIR_LOG_ERROS_SP_PROC = "errosSpProc";
    private static final String FILE_SEP = File.separator;
    private static final String LINE_SEP = System.getProperty("line.separator");
    private static final long TEMPO_SLEEP_FAIL_DEF = 90000;
    private long tempoSleepFail;
    private LoggerOcorrenciaUpload lop;

    /**
     * The report directory is read once per class load; any configuration error falls back to the
     * current directory ".".
     */
    static
    {
        TemplateConfSpServers template = new TemplateConfSpServers();

        try
        {
            dirReport = template.readConfSpServers().getDiretorioReport();
        }
        catch(Exception e)
        {
            dirReport = DIR_REPORT_PADRAO;
        }
    }


    public SpProcessadorTransacao()
    {
        this(null, "9999", "999");
    }


    public SpProcessadorTransacao(FilaTransacao pFilaTrans, String pLoja, String pComponente)
    {
        filaTrans = pFilaTrans;
        setLoja(pLoja);
        setComponente(pComponente);

        try
        {
            // The sleep time after failures comes from the general parameter TEMPO_SLEEP_FAIL in
            // milliseconds; any error reading or parsing it falls back to 90000 ms (90 s).
            tempoSleepFail = Long.parseLong(com.fensaro.info.constantes.ParametrosGerais.getConstante(TEMPO_SLEEP_FAIL).getDescricao());
        }
        catch(Throwable e)
        {
            tempoSleepFail = TEMPO_SLEEP_FAIL_DEF;
        }

        try
        {
            gerResumo = GeradorResumoRelacional.getMyInstance();
            banco = FabricaDALEP.getBancoEP();
            repTrans = FabricaDALEP.getCadastroTransacoes();

            // When any DAL lookup fails the object is still built, but run() only logs and waits
            // instead of processing.
            isInitialized = true;
        }
        catch(Exception e)
        {

            CSIDebug.println("SpProcessadorTransacaoL::SpProcessadorTransacao()::ERRO NA INICIALIZACAO");
            CSIDebug.println(e);
            isInitialized = false;
        }

        lop = LoggerOcorrenciaUpload.getMyInstance();
    }

	public SpProcessadorTransacao(String pLoja, String pComponente) {
		this(null, pLoja, pComponente);
	}

	/**
	 Le a chave da transacao reembolsada gravada no arquivo "<numeroDoc>.dat" do diretorio de report.
	 */
	private ChaveTransacao buscaChaveDaTransacaoCujoValorFoiReembolsado(InformacoesPagamento infoPagamentoReembolso) throws
	ExcecaoLocal
	{
		ChaveTransacao chaveTransDoCheque = null;
		String diretorioTmp = dirReport;
		String numeroDoc = infoPagamentoReembolso.getNumeroDoc();
		File arquivoComChaveTransacao = new File(diretorioTmp
		+ File.separator + numeroDoc + ".dat");

		FileInputStream fis = null;
		ObjectInputStream ois = null;

		// The document number comes from payment data and is joined into a file name, so the
		// canonical path is checked to stay under the report directory before the file is opened.
		if (!estaDentroDoDiretorio(new File(diretorioTmp + File.separator), arquivoComChaveTransacao))
		{
			throw new ExcecaoLocal("EX45");
		}

		if (arquivoComChaveTransacao.exists())
		{
            try
            {
                fis = new FileInputStream(arquivoComChaveTransacao);
                ois = new ObjectInputStream(fis);

                // The file must hold one serialized ChaveTransacao; a missing file, a read error
                // or a different class all surface as ExcecaoLocal "EX45".
                chaveTransDoCheque = (ChaveTransacao)ois.readObject();
            }
            catch (Exception e)
            {
                e.printStackTrace();
                throw new ExcecaoLocal("EX45", e);
            }
            finally
            {
                if (ois != null)
                {
                    try
                    {
                        ois.close();
                    }
                    catch (Exception e) {}
                }
                if (fis != null)
                {
                    try
                    {
                        fis.close();
                    }
                    catch (Exception e) {}
                }
            }
        }
        else
        {
            throw new ExcecaoLocal("EX45");
        }

		return chaveTransDoCheque;
	}

	/**
	 * A trailing separator is added to the base so that a sibling such as "report2" does not pass
	 * a prefix test against "report"; any I/O error on canonicalization counts as outside.
	 */
	private static boolean estaDentroDoDiretorio(File diretorio, File arquivo)
	{
		try
		{
			String base = diretorio.getCanonicalPath();
			if (!base.endsWith(File.separator))
			{
				base = base + File.separator;
			}
			return arquivo.getCanonicalPath().startsWith(base);
		}
		catch (Exception e)
		{
			return false;
		}
	}

	/**
	 Busca a transacao cujo valor foi reembolsado pela transacao de pagamento.
	 */
	private Transacao buscaTransacaoReembolsada(TransacaoPagamento transPagamento)
	throws ExcecaoLocal, ExcecaoObjetoInexistente
	{

		Transacao transacaoReembolsada = null;

		InformacoesPagamento infoPagamentoReembolso = null ;

            Enumeration enumeration = transPagamento.getInfoPagamentos().elementos();
            // apenas a primeira informacao de pagamento eh verificada (tipo 3 = reembolso)
            if(enumeration.hasMoreElements())
            {
                InformacoesPagamento infoPagamento = (InformacoesPagamento)enumeration.nextElement();

                if(infoPagamento.getTipoPagamento() == 3)
                    infoPagamentoReembolso = infoPagamento;
            }

            if(infoPagamentoReembolso != null){
                ChaveTransacao chaveTransacaoReembolsada = buscaChaveDaTransacaoCujoValorFoiReembolsado(infoPagamentoReembolso);

                if(chaveTransacaoReembolsada != null){
                    try{
                        transacaoReembolsada = (Transacao)repTrans.busca(chaveTransacaoReembolsada);
                    }
                    catch(ExcecaoObjetoInexistente e){
                        e.printStackTrace() ;
                        throw new ExcecaoLocal("EX44", e) ;
                    }
                    catch(Exception e){
                        e.printStackTrace() ;
                        throw new ExcecaoLocal("ERRO_INESPERADO", e) ;
                    }
                }
            }

        return transacaoReembolsada ;
    }


	/**
	 Verifica se a transacao deve ser processada. Isto evita o reprocessamento de uma
	 transacao na qual a transacao cancelada nao foi processada.
	 Nestes casos a transacao eh reapresentada mas no CAD nao retorna a cancelada, logo
	 nao poderah ser processada.
	 @param trans Transacao a ser verificada.
	 @param trCans Transacao cancelada pela transacao passada.
	 @return boolean true se a transacao deve ser processada
	 */
	public boolean deveProcessarTransacao(Transacao trans, Transacao trCans)
	{
		boolean processar = true;

		// Cancellations whose cancelled transaction could not be found are skipped, since
		// generating summaries for them without the original would be wrong; every other type,
		// including payments and anulacoes with null trCans, is processed.
		if ((trans instanceof TransCancComReceb || trans instanceof TransacaoDeCancelamento ||
		trans instanceof TransacaoCancelamentoTEF ) && trCans == null)
		{
			processar = false;
		}
		else
		{
			processar = true;
		}

		return processar;
	}

	/*
	 * Obtem o stack trace de uma excecao, exatamente como ela seria impressa, mas nao em stderr.
	 */
	private String getStackTrace(Throwable tb)
	{
		ByteArrayOutputStream byteArrayOut = new ByteArrayOutputStream();
		PrintWriter printWriter = new PrintWriter(byteArrayOut);
		tb.printStackTrace(printWriter);

		printWriter.close();

		ByteArrayInputStream byteArrayInput = new ByteArrayInputStream(byteArrayOut.toByteArray());
		InputStreamReader inputReader = new InputStreamReader(byteArrayInput);
		LineNumberReader lineReader = new LineNumberReader(inputReader);
		StringBuffer linhas = new StringBuffer();
		linhas.append("Exception Info:\n");

		try
		{
			String linha = lineReader.readLine();
			while (linha != null)
			{
				linhas.append(linha);
				linhas.append("\n");
				linha = lineReader.readLine();
			}
		}
		catch(Exception e)
		{
		}
		linhas.append("\nEnd of Exception Info.\n");

		return linhas.toString();
	}
	/**
	 Busca a transacao cancelada por uma TransacaoCancelamentoTEF, montando a chave com a
	 loja, o componente e a data do cancelamento e com o NSU de cancelamento como numero
	 da transacao.
	 @param transCancTEF TransacaoCancelamentoTEF cuja transacao cancelada deve ser buscada.
	 @return Transacao transacao cancelada.
	 @throws ExcecaoObjetoInexistente se a transacao cancelada nao existe.
	 */
	private Transacao getTransacaoCancelada(TransacaoCancelamentoTEF transCancTEF)
	throws ExcecaoObjetoInexistente, ExcecaoErroCAD
	{
        // The NSU of the cancellation is used as the cancelled transaction number, together with
        // the store, PDV and date of the cancellation itself; a null parameter set leaves -1, and
        // a non-numeric NSU throws NumberFormatException.
        String NOME_METODO = "getTransacaoVendaCancelada()";
        String callNameTotal = null;
		String codLoja = transCancTEF.getCodigoLoja();
		String numComponente = transCancTEF.getNumeroPDV();
		Data dataTransacao = transCancTEF.getData();
		int numTransacaoCancelada = -1;
		if(transCancTEF.getParametrosCancelamento() != null)
		{
			numTransacaoCancelada = Integer.parseInt(transCancTEF.getParametrosCancelamento().getNsuCancelamento());
		}
		CSIDebug.println("SpProcessadorTransacao::getTransacaoCancelada()-->CHAVE TR CANC: codLoja = " + codLoja + ",numComponente = " + numComponente + ",dataTransacao = " + dataTransacao + ",numTransacaoCancelada = " + numTransacaoCancelada);
		ChaveTransacao chave = null;
		try
		{
			chave = new ChaveTransacao(dataTransacao, numComponente, numTransacaoCancelada, codLoja);
			CSIDebug.println("SpProcessadorTransacao::getTransacaoCancelada()-->VOU BUSCAR PARA CHAVE: " + chave);
			Transacao transacao = repTrans.busca(chave);
			CSIDebug.println("SpProcessadorTransacao::getTransacaoCancelada()-->BUSCA OK PARA CHAVE: " + chave);
			return transacao;
		}
		catch (ExcecaoObjetoInexistente e)
		{
			CSIDebug.println("SpProcessadorTransacao::getTransacaoCancelada()-->OBJ INEXISTENTE PARA CHAVE: " + chave);
			throw e;
		}
        catch (ExcecaoLocal e)
        {
            throw new ExcecaoErroCAD(e);
        }
        catch (ExcecaoErroCAD e)
        {
            throw e;
        }
	}


	/**
	 Busca a transacao cancelada (ou reembolsada) pela transacao passada.
	 @return a transacao cancelada, ou null se nao houver ou nao for encontrada
	 @param trans transacao de cancelamento, pagamento ou anulacao
	 */
	public Transacao getTransacaoCanceladaBuscada(Transacao trans) throws ExcecaoErroCAD, ExcecaoNaoLocal
	{
		CSIDebug.println("SpProcessadorTransacao::getTransacaoCanceladaBuscada()-> INICIO");
		CSIDebug.println("SpProcessadorTransacao::getTransacaoCanceladaBuscada()-> trans - " + trans);
		Transacao trCans = null;

 		try {
			if (trans instanceof TransCancComReceb)
			{
				try
				{
					TransCancComReceb transCanc = (TransCancComReceb)trans;
					trCans = (Transacao)repTrans.busca((ChaveTransacao)transCanc.getTransacaoCancelada()) ;
				}
				catch(ExcecaoObjetoInexistente e)
				{
					// a transacao cancelada nao existe: segue sem ela
				}
			}
			else
			if (trans instanceof TransacaoDeCancelamento)
			{
				try
				{
					TransacaoDeCancelamento transCanc = (TransacaoDeCancelamento)trans;
					trCans = (Transacao)repTrans.busca((ChaveTransacao)transCanc.getChaveTransacaoCancelada());
				}
				catch(ExcecaoObjetoInexistente e)
				{
					CSIDebug.println("SpProcessadorTransacao::getTransacaoCanceladaBuscada()-> transacao de venda associada a TransacaoDeCancelamento em quest\u00e3o nao existe");
				}
			}
			else
				if (trans instanceof TransacaoCancelamentoTEF)
				{
					CSIDebug.println("SpProcessadorTransacao::getTransacaoCanceladaBuscada()-> E CANCELAMENTO TEF, VOU BUSCAR CANCELADA");
					try
					{
						trCans = getTransacaoCancelada((TransacaoCancelamentoTEF)trans);
					}
					catch(ExcecaoObjetoInexistente e)
					{
						CSIDebug.println("SpProcessadorTransacao::getTransacaoCanceladaBuscada()-> TR CANCELADA NAO ENCONTRADA");
					}
				}
				else
					if (trans instanceof TransacaoPagamento)
					{
						// Any failure finding the reimbursed transaction, including a missing .dat
						// file, is swallowed so the payment is processed without it.
						try
						{
							trCans = buscaTransacaoReembolsada((TransacaoPagamento)trans);
						}
						catch(Exception e)
						{
							// nao faz nada
						}
					}
					else if (trans instanceof TransacaoCancAnulaDevTroca && trans.getTipoTransacao() == 91)
					{
						CSIDebug.println("SpProcessadorTransacao::getTransacaoCanceladaBuscada()-> ANULACAO, VOU BUSCAR CANCELADA");
						try
						{
							TransacaoCancAnulaDevTroca transCanc = (TransacaoCancAnulaDevTroca)trans;
							trCans = (Transacao)repTrans.busca(transCanc.getChaveTransacaoOriginal());
						}
						catch(Exception e)
						{
							CSIDebug.println("SpProcessadorTransacao::getTransacaoCanceladaBuscada()-> (ANULACAO) TR NAO ENCONTRADA");
							// nao faz nada
						}
					}

			return trCans;
		} catch (Exception e)
		{
			throw new ExcecaoNaoLocal(new ExcecaoLocal("ERRO_INESPERADO", e));
		}
	}

	/**
	 Marca como indisponiveis os dados de recebimento da transacao reembolsada.
	 */
	private void marcaDadosRecebimentoReembolsadosComoIndisponivel(ChaveTransacao chaveTransacaoReembolsada) throws
	ExcecaoNaoLocal, ExcecaoErroCAD
	{
		try
		{
			Transacao transacaoReembolsada = (Transacao)repTrans.busca(chaveTransacaoReembolsada);

			ConjuntoEventoTransacao eventos = null;

			if(transacaoReembolsada instanceof TransVendaComPedido ){
				eventos = ((TransVendaComPedido)transacaoReembolsada).getConjuntoEventoTransacoes();
			}
			else if(transacaoReembolsada instanceof TransacaoPagamento ){
				eventos = ((TransacaoPagamento)transacaoReembolsada).getItensPagamento();
			}

			if(eventos != null){
				Enumeration enumEventos = eventos.elementos();
				while(enumEventos.hasMoreElements())
				{
					Object obj = enumEventos.nextElement();

					// Only ItemPagamento events carry receipts; for a prazo sale both the entrada
					// and each installment are marked unavailable, and the changed transaction is
					// saved once after the loop.
					if (obj instanceof ItemPagamento)
					{
						Recebimento rec = ((ItemPagamento)obj).getRecebimento();

						if (rec instanceof RecebimentoAVista)
						{
							System.out.println("SpProcTransacao::marcaDadosRecebimentoReembolsadosComoIndisponivel()->[AVISTA]rec.Forma="+rec.getFormaRecebimentoAssociada());
							((RecebimentoAVista)rec).getRecebimento().setIndisponivel();
						}
						else if (rec instanceof RecebimentoAPrazo)
						{
							RecebimentoAPrazo recAPrazo = (RecebimentoAPrazo) rec;

							if(recAPrazo.getEntrada()!=null && recAPrazo.getEntrada().getRecebimento()!=null){
								recAPrazo.getEntrada().getRecebimento().setIndisponivel();
							}

							if(recAPrazo.getRecebimentos()!=null){
								Enumeration enumRec = recAPrazo.getRecebimentos().elementos();
								while (enumRec.hasMoreElements())
								{
									DadosRecebimento dados = (DadosRecebimento)enumRec.nextElement();
									System.out.println("SpProcTransacao::marcaDadosRecebimentoReembolsadosComoIndisponivel()->(PRAZO)dados="+dados);
									dados.setIndisponivel();
								}
							}// if
						}// if
					}// if( obj instanceof ItemPagamento
				}//while

				repTrans.atualiza(transacaoReembolsada);
			}
		}catch(ExcecaoObjetoInexistente e){
			System.out.println("SpProcTransacao -> marcaDadosRecebimentoReembolsadosComoIndisponivel() - TRANSACAO A SER MARCADA COMO INDISPONIVEL NAO EXISTE");
		}
		catch (ExcecaoDadoInvalido e)
		{
			throw new ExcecaoNaoLocal(e);
		}
		catch(Exception e){
			throw new ExcecaoNaoLocal(new ExcecaoLocal("ERRO_INESPERADO", e));
		}
	}

	/**
	 Laco de processamento das transacoes da fila.
	 */
	public void run()
	{
		Transacao trans = null;
		ChaveTransacao chaveUltTransRetirada = null;

		CSIDebug.println("****************************************************************************************");
		CSIDebug.println("SpProcessadorTransacao : run() : vou dormir por um tempo para dar delay na inicializacao");

		try
		{
			// Waits TEMPO_SLEEP_INIC (30000 ms, i.e. 30 s) before the first read; an interrupt
			// only shortens the wait.
			sleep(TEMPO_SLEEP_INIC);
		}
		catch (Exception e) {}

		while (true)
		{
			trans = null;

			if (isInitialized)
			{
				// O processamento eh iniciado
				CSIDebug.println("SpProcessadorTransacao : run() : estou ativo aguardando transacao");

				boolean emTransacao = false;
				long t1 = 0;
				String codLojaTrans = null;

				try
				{
					// The read leaves the element at the head of the queue; it is only dropped by
					// remove() after the commit, so a failure before that point makes the same
					// element be read again on the next pass.
					Object obj = filaTrans.read();// Remove de forma nao permanente.

					t1 = System.currentTimeMillis();
					boolean estaProcessada = false;

					if(obj instanceof Transacao)
					{
						trans = (Transacao)obj ;
						codLojaTrans = trans.getCodigoLoja();
						// A queued Transacao is checked against the repository flag, while a
						// queued ChaveTransacao is loaded first and its own flag is used; either
						// way an already processed item is removed without work.
						estaProcessada = repTrans.estaProcessadaSP((ChaveTransacao)trans.getChave()) ;
					}
					else // eh ChaveTransacao
					{
						ChaveTransacao chaveTrans = (ChaveTransacao)obj;

						CSIDebug.println("SpProcessadorTransacao : run() : transacao a ser buscada e processada: " + chaveTrans);

						codLojaTrans = chaveTrans.getCodigoLoja();
						// A key with no stored transaction throws ExcecaoObjetoInexistente, which
						// the catch below treats as "drop from queue and move on".
						trans = (Transacao) repTrans.busca(chaveTrans);
						estaProcessada = trans.isProcessadoSP();
					}

					if (!estaProcessada)
					{
						// Only the first fechamento Z per store, PDV and date is summarized; any
						// later one for the same date is marked as cancelled and dropped from the
						// queue without generating summaries.
						if ((trans instanceof TransFechamentoZ) &&
						repTrans.existeTransZParaLojaCompData(trans.getCodigoLoja(),
						trans.getNumeroPDV(), trans.getData()))
						{
							// no upload o processamento de fechamentos Z eh feito baseado em data
							// apenas a primeira transacao deve ser processada para uma determinada data
							// problema abaixo
							// data     trans
							// 1			1
							// 1       2
							// 2       3
							// 1       4
							// Isso comeca a ocorrer nos upload posteriores ao primeiro
							// para uma determinada data a primeira eh processada corretamente e as demais sao
							// canceladas

							CSIDebug.println("SpProcessadorTransacao : run() : transacao " +
							trans.getChave() + " e de fechamento Z e ja existe outra Z processada");

							// The cancellation mark and the queue removal share one database
							// transaction so both are undone together if the commit fails.
							banco.beginTransaction(7);
							emTransacao = true;
							repTrans.marcaComoCancelada((ChaveTransacao)trans.getChave());
							filaTrans.remove(); /*aqui cancela o item da fila*/
							banco.commitTransaction();
							continue; // continua processamento
						}
						else
						{
							/*processa transacao*/

							banco.beginTransaction(7);
							emTransacao = true;
							CSIDebug.println("SpProcessadorTransacao : run() : vou processar transacao " + trans.getChave());
							processaTransacao(trans, 1, false);
							CSIDebug.println("SpProcessadorTransacao : run() : vou remover " + trans.getChave());
							// Removal happens inside the database transaction and before the
							// commit, so a failed commit rolls back the summaries while the queue
							// item is already gone; keep this order in mind before moving either
							// call.
							filaTrans.remove(); /*aqui cancela o item da fila*/
							banco.commitTransaction();
							// Timing and logging run only after the commit, so a logging failure
							// here reaches the catch with emTransacao still true and triggers a
							// rollback of an already committed transaction.
							logOcorrencia(trans, (trans != null ? trans.getChaveString() : "trans nula") + " TEMPO PROC: " + (System.currentTimeMillis()-t1), null, false);
							CSIDebug.println("SpProcessadorTransacao : run() : transacao " + trans.getChave() + " processada");
							emTransacao = false;
							continue; // continua processamento
						}

					}
					else
					{
						logOcorrencia(trans, (trans != null ? trans.getChaveString()+" - JA PROCESSADA" : "trans nula") + " TEMPO PROC: " + (System.currentTimeMillis()-t1), null, false);
						filaTrans.remove(); /*aqui cancela o item da fila*/
						continue;
					}

				}
				catch(Throwable e)
				{
					CSIDebug.println("SpProcessadorTransacao : run() : ERRO NO PROCESSAMENTO, EXCECAO: " + e.getClass().getName() + ", toString()::" + e);

					if (emTransacao)
					{
						banco.rollbackTransaction();
					}

					ChaveTransacao chave = null;
					if(trans != null)
					{
						chave = (ChaveTransacao)trans.getChave();
					}
					lop.addOcorrenciaErroFuncional(chave,e,"PROC_TRANSACAO");

					// Missing transactions are removed from the queue; if even the removal fails,
					// the thread sleeps tempoSleepFail and the same element will be read again.
					if(e instanceof ExcecaoObjetoInexistente)
					{
						/* Caso a transacao a ser processada nao exista ela eh simplesmente removida da FilaTransacao e
						 * o processo passa adiante*/

						CSIDebug.println("SpProcessadorTransacao : run() : transacao nao existe, vou remover " + (trans != null ? trans.getChaveString() : "trans nula"));
						try
						{
							filaTrans.remove();
						}
						catch(Exception ex)
						{
							// erro excessivamente incomum
							CSIDebug.println("SpProcessadorTransacao : run() : erro na remocao da transacao, vou dormir");
							try
							{
								sleep(tempoSleepFail);
							}
							catch (InterruptedException exa)
							{}
						}

					}
					else if(e instanceof ExcecaoNaoLocal)
					{
						/* Neste caso há a incidencia de alguma excecao Local como causa.
						 * Por exemplo, no CAD nao esta cadastrado um produto com um determinado codigo que a transacao
						 * possui.*/

						CSIDebug.println("SpProcessadorTransacao : run() : ERRO NO PROCESSAMENTO, EXCECAO NAO LOCAL");

						ExcecaoNaoLocal enl = (ExcecaoNaoLocal)e;

						// Assumes the ExcecaoNaoLocal wraps an ExcecaoLocal that itself wraps a
						// Throwable; a different nesting ends in a ClassCastException or
						// NullPointerException inside this catch, which escapes run() and ends the
						// thread.
						ExcecaoLocal el = (ExcecaoLocal)enl.getExcecaoOriginal();

						CSIDebug.println("SpProcessadorTransacao : run() : ERRO NO PROCESSAMENTO, EXCECAO LOCAL: " + el.getClass().getName() + ", toString()::" + el);

						Throwable tw = (Throwable)el.getExcecaoOriginal();

						CSIDebug.println("SpProcessadorTransacao : run() : ERRO NO PROCESSAMENTO, EXCECAO ORIGINAL: " + tw.getClass().getName() + ", toString()::" + tw);


						if(e instanceof ExcecaoErroCAD)
						{
							String codMsg = (String)tw.getMessage();

							// A primary key violation means the data already exists, so the
							// element is dropped instead of retried.
							if(codMsg.trim().equals("ERRO_VIOLACAO_PK"))
							{
								/* Caso a transacao a ser processada gere erro de violacao de PK ela eh simplesmente removida da FilaTransacao e
								 * o processo passa adiante*/

								CSIDebug.println("SpProcessadorTransacao : run() : erro violacao PK em " + trans.getChave() + ", vou remover transacao");

								try
								{
									filaTrans.remove();
								}
								catch(Exception ex)
								{
									// erro excessivamente incomum
									CSIDebug.println("SpProcessadorTransacao : run() : erro na remocao da transacao, vou dormir");
									try
									{
										sleep(tempoSleepFail);
									}
									catch (InterruptedException exa)
									{}
								}
							}
							else if (codMsg.trim().equals("ERRO_REDE_OF_LINE"))
							{
								/* Rede off-line: a transacao permanece na fila; dorme pelo tempo de fail
								 * e tenta de novo mais tarde */
								CSIDebug.println("SpProcessadorTransacao : run() : erro " + codMsg.trim() +", excecao no processamento da transacao, vou dormir pelo tempo de fail e tentar de novo mais tarde");
								CSIDebug.println(e);

								logOcorrencia(trans, (trans != null ? trans.getChaveString() : "trans nula") + " TEMPO PROC: " + (System.currentTimeMillis()-t1), e, true);

								try
								{
									sleep(tempoSleepFail);
								}
								catch (InterruptedException ex)
								{}
							}
							else
							{
								/* Caso a transacao a ser processada gere qualquer outra excecao ErroCAD, eh
								 * feito backup da transacao e o processo passa para a proxima transacao*/

								CSIDebug.println("SpProcessadorTransacao : run() : NAO E VIOLACAO PK, nem " +
									"ERRO_REDE_OF_LINE, excecao no processamento da transacao, vou fazer backup da " +
									"transacao e continuar processamento");
								CSIDebug.println(
									"SpProcessadorTransacao : run() : Vou fazer backup da transacao em diretorio de backup da loja" +
									codLojaTrans);
								CSIDebug.println(e);

								logOcorrencia(trans, (trans != null ? trans.getChaveString() : "trans nula") + " TEMPO PROC: " + (System.currentTimeMillis()-t1), e, true);

								try
								{
									// Any other failure copies the element into
									// "errosFilaSpProc/<loja>" so the queue can move on; if the
									// backup fails the thread sleeps and the element is retried.
									filaTrans.backupElemento("errosFilaSpProc" + FILE_SEP + codLojaTrans);
								}
								catch(Exception ex)
								{
									// erro excessivamente incomum
									CSIDebug.println("SpProcessadorTransacao : run() : erro no backup da transacao, vou dormir");
									try
									{
										sleep(tempoSleepFail);
									}
									catch (InterruptedException exa)
									{}
								}
							}
						}
						else
						{
							/* Caso a transacao a ser processada gere excecao local que nao seja ErroCAD, eh
							 * feito backup da transacao e o processo passa para a proxima transacao*/

							CSIDebug.println("SpProcessadorTransacao : run() : NAO E ERRO CAD, excecao no processamento da transacao, vou dormir pelo tempo de fail e tentar de novo mais tarde");
							CSIDebug.println(e);

							logOcorrencia(trans, (trans != null ? trans.getChaveString() : "trans nula") + " TEMPO PROC: " + (System.currentTimeMillis()-t1), e, true);

							try
							{
								filaTrans.backupElemento("errosFilaSpProc" + FILE_SEP + codLojaTrans);
							}
							catch(Exception ex)
							{
								// erro excessivamente incomum
								CSIDebug.println("SpProcessadorTransacao : run() : erro no backup da transacao, vou dormir");
								try
								{
									sleep(tempoSleepFail);
								}
								catch (InterruptedException exa)
								{}
							}
						}
					} // if(e instanceof ExcecaoNaoLocal)
					else{
						/* Nao previsto*/

						CSIDebug.println("SpProcessadorTransacao : run() : NAO E NAO LOCAL, excecao no processamento da transacao, vou dormir pelo tempo de fail e tentar de novo mais tarde, codigo erro " + e.getMessage());
						CSIDebug.println(e);

						logOcorrencia(trans, (trans != null ? trans.getChaveString() : "trans nula") + " TEMPO PROC: " + (System.currentTimeMillis()-t1), e, true);

						try
						{
							sleep(tempoSleepFail);
						}
						catch (InterruptedException ex)
						{}
					}
				}// catch(Throwable e)
			}
			else
			{
				/* O processador fica inativo por problemas de inicializacao de banco de dados e/ou cadastros**/

				CSIDebug.println("SpProcessadorTransacao : run() : processador nao foi inicializado corretamente por problemas de inicializacao de bancos e de cadastros, vou ficar inativo");

				logOcorrencia(null, "PROBLEMA NA INICIALIZACAO DO PROCESSADOR", null, true);

				// With failed initialization the thread blocks here until another thread calls
				// notify on this object; after waking it checks isInitialized again, which nothing
				// in this class sets back to true.
				synchronized (this)
				{
					try
					{
						this.wait();
					}
					catch (Exception e) {}
				}
			}
		}
	}

	/**
	 Define o processamento adicional executado para cada transacao.
	 @param pProcAdicional IntProcTransacaoAdicional
	 */
	public static synchronized void setProcAdicional(IntProcTransacaoAdicional pProcAdicional)
	{
		procAdicional = pProcAdicional;
	}


    public SpProcessadorTransacao(FilaTransacao pFilaTrans, String pLoja)
    {
        this(pFilaTrans, pLoja, "999");
    }

    public SpProcessadorTransacao(String pLoja)
    {
        this(null, pLoja, "999");
    }

	public String getComponente() {
		return componente;
	}

	public String getLoja() {
		return loja;
	}

	/**
	 * Metodo chamado para logar uma ocorrencia durante o processamento de transacoes.
	 * Se for erro loga erro stack trace e a transacao. Caso contratio loga apenas o tempo de processamento
	 * @param trans Transacao processada
	 * @param msg Mensagem de ocorrencia
	 * @param excecao Excetion que foi capturada
	 * @param ocorreuErro Indica se houve ou nao erro no processamento da transacao.
	 */
	private void logOcorrencia(Transacao trans, String msg, Throwable excecao, boolean ocorreuErro)
	{
		Data data = new Data();

		// The error folder is relative to the working directory, with one subfolder per store and
		// one append-mode file per day named from data.dataToString().
		File dirErros = new File(DIR_LOG_ERROS_SP_PROC);

		if(!dirErros.exists())
		{
			dirErros.mkdir();
		}

		File dirLoja = new File("." + FILE_SEP + DIR_LOG_ERROS_SP_PROC + FILE_SEP + loja);

		if(!dirLoja.exists())
		{
			dirLoja.mkdir();
		}

		FileWriter fw = null;

		try
		{
			fw = new FileWriter(new File(dirLoja, "lgspproc" + data.dataToString()).getAbsolutePath(), true);

			fw.write("********************** " + data + " **********************" + LINE_SEP);

			fw.write(msg + LINE_SEP);

			if(excecao != null)
			{
				fw.write(getStackTrace(excecao) + LINE_SEP);
			}

			fw.write("***************************************************************" + LINE_SEP);
		}
		catch(Exception e)
		{
			System.out.println("SpProcessadorTransacao::logOcorrencia()::ERRO AO LOGAR OCORRENCIA NO PROCESSADOR DE TRANSACOES, EXCECAO = " + e);
		}
		finally
		{
			if(fw != null)
			{
				try
				{
					fw.close();
				}
				catch(Exception e)
				{}
			}
		}
		// Only on error is the whole transaction serialized as "tr<chave>" in the store folder,
		// overwriting a previous dump of the same key.
		if(trans != null && ocorreuErro)
		{
			FileOutputStream fos = null;
			ObjectOutputStream oos = null;

			try
			{
				fos = new FileOutputStream(new File(dirLoja, "tr" + trans.getChaveString()));
				oos = new ObjectOutputStream(fos);

				oos.writeObject(trans);
			}
			catch(Exception e)
			{
				System.out.println("SpProcessadorTransacao::logOcorrencia()::ERRO AO GRAVAR TRANSACAO NO LOG, EXCECAO = " + e);
			}
			finally
			{
				if(oos != null)
				{
					try
					{
						oos.close();
					}
					catch(Exception e)
					{}
				}

				if(fos != null)
				{
					try
					{
						fos.close();
					}
					catch(Exception e)
					{}
				}
			}
		}
	}

	public void setComponente(String newComponente) {
		componente = newComponente;
	}

	public void setLoja(String newLoja) {
		loja = newLoja;
	}
	/**
	 * Processa uma transacao
	 * @param trans Transacao a ser processada.
	 * @param sinal Sinalizador (+ ou -)
	 * @param procSincrono Indica se o processamento eh sincrono
	 */
	public void processaTransacao(Transacao trans, int sinal, boolean procSincrono)
	throws ExcecaoErroCAD, ExcecaoNaoLocal
	{
		// A null transaction does nothing, and in run() it is then removed as processed.
		if (trans != null)
		{
			CSIDebug.println("SpProcessadorTransacao::processaTransacao() - INICIO");

			boolean processar = true;

			Transacao trCans = getTransacaoCanceladaBuscada(trans);

			processar = deveProcessarTransacao(trans, trCans);

			try
			{
				ChaveTransacao chave = (ChaveTransacao)trans.getChave();

				if (processar)
				{
					// Summaries are generated with the given sign; procAdicional receives sinal <
					// 0 as its reversal flag, so a negative sinal undoes the effect.
					gerResumo.geraResumos(trans, trCans, sinal);

					if (procAdicional != null)
					{
						procAdicional.processaTransacao(trans, trCans, sinal < 0, false);
					}

					// The cancelled original is marked only for cancellation types and anulacao
					// type 91; for TEF cancellations trCans is used in the summaries but not
					// marked here.
					if (trCans != null &&(trans instanceof TransCancComReceb ||
                        trans instanceof TransacaoDeCancelamento || (trans instanceof
                        TransacaoCancAnulaDevTroca && trans.getTipoTransacao() ==
                        91)))
					{
						repTrans.marcaComoCancelada((ChaveTransacao)trCans.getChave());
					}

					if (trCans != null && trans instanceof TransacaoPagamento)
					{
						marcaDadosRecebimentoReembolsadosComoIndisponivel((ChaveTransacao)trCans.getChave());
					}
				}

				/*
				Duas fontes de transacoes podem chegar a este ponto:
				- Processamento sincrono
				- Processamento assincrono (processo em background - run())
				Apenas no assincrono o status no EP eh atualizado aqui */

				if (!procSincrono)
				{
					// Synchronous callers must update the EP status themselves; here it is set
					// inside the caller's database transaction.
					repTrans.atualizaStatusEP(chave, true);
				}
			}
			catch(ExcecaoErroCAD e)
			{
				throw e;
			}
			catch(ExcecaoNaoLocal e)
			{
				throw e;
			}
			catch (Exception e)
			{
				throw new ExcecaoNaoLocal(new ExcecaoLocal("ERRO_INESPERADO", e));
			}

		}
	}
}
