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
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.util.Enumeration;

/**
 * Componente processador de transações (Single). 
 * Responsável pela atualização dos totais de ponto de venda. <br>
 * Processa uma transação de cada vez, através de 
 * uma fila. 
 *
 */
public class SpProcessadorTransacao extends Thread
{
    // fila de transações no processador
    private FilaTransacao filaTrans;
    
    //  diretorio de report 
    private static String dirReport;
    
    // diretório default de report 
    private final static String DIR_REPORT_PADRAO = ".";
 
    private static IntProcTransacaoAdicional procAdicional;
    // parametro para que servidor determine tempo que processador de transacao aguardara antes de
    // tentar reprocessar transacao que jah foi processada, mas teve problema no backup
    private final static String TEMPO_SLEEP_FAIL = "TEMPO_SLEEP_FAIL";

    // tempo que o processador de transacoes deve dormir para dar delay na inicializacao
    private final static long TEMPO_SLEEP_INIC = 30000;                 // 30 seg    
    
    private IntRepositorioTransacoes repTrans;
    private GeradorResumoRelacional  gerResumo;
    private boolean                  isInitialized;
    private String               loja,
                                 componente;
    
    private IntBancoEP banco;
    
    static {
    	// Read once per class load; any failure reading the server configuration makes the report
    	// directory the current directory.
    	TemplateConfSpServers template = new TemplateConfSpServers();
		try {
		    dirReport = template.readConfSpServers().getDiretorioReport();
		} catch (Exception e) {
		    dirReport = DIR_REPORT_PADRAO;
		}    	
    }
    
    // diretorio com erros de cadastro de transacoes
    private final static String DIR_LOG_ERROS_SP_PROC = "errosSpProc";
    
    // separador do sistema operacional, para composicao de caminhos para diretorios
    private final static String FILE_SEP = File.separator;
    
    // carater de fim de linha do SO onde a classe estah rodando
    private final static String LINE_SEP = System.getProperty("line.separator");  
    
    // tempo que fica inativo se ocorrer algum problema no backup da transacao
    // apos problems no processamento da transacao
    private final static long TEMPO_SLEEP_FAIL_DEF = 90000;            // 1,5 minuto
    
    private long tempoSleepFail;
    
    // logger de ocorrencia de erro no upload
    private LoggerOcorrenciaUpload lop;
    
    /**
     * Construtor sem argumentos.
     *
     */
    public SpProcessadorTransacao()
    {
      // The no argument form leaves the queue null, so run() on this instance would fail on the
      // first read; it only suits direct calls to processaTransacao.
      this(null, "9999", "999");
    }
    
    /**
     * Construtor da classe. 
     * A fila pode ser <b>null</b>.
     * @param pLoja É o código da loja do servidor, <b>obrigatório</b>.
     * @param pComponente É o código do componente de SP e de TP, <b>obrigatório</b>.
     * @param pFilaTrans Fila de transações do sistema.
     */
    public SpProcessadorTransacao(FilaTransacao pFilaTrans, String pLoja, String pComponente)
    {
      filaTrans = pFilaTrans;
      setLoja(pLoja);
      setComponente(pComponente);
      
      try
      {
          // The retry pause comes from the general parameter TEMPO_SLEEP_FAIL in milliseconds; a
          // missing parameter or a non numeric value falls back to 90000 ms.
          this.tempoSleepFail = Long.parseLong(ParametrosGerais.getConstante(TEMPO_SLEEP_FAIL).getDescricao());
      }
      catch (Throwable e)
      {
          this.tempoSleepFail = TEMPO_SLEEP_FAIL_DEF;
      }
      
      try
      {
          this.gerResumo = GeradorResumoRelacional.getMyInstance();

          banco     = FabricaDALEP.getBancoEP();
          
          repTrans = FabricaDALEP.getCadastroTransacoes();
          // Set only when the summary generator, database and repository all load; run() checks
          // this flag and otherwise never touches the queue.
          this.isInitialized = true;
      }
      catch (Exception e)
      {
          CSIDebug.println("SpProcessadorTransacaoL::SpProcessadorTransacao()::ERRO NA INICIALIZACAO");
          CSIDebug.println(e);
          
          this.isInitialized = false;
      }
      
      // Obtained outside the try so error logging in run() works even when initialisation failed.
      lop = LoggerOcorrenciaUpload.getMyInstance();
    }
    
    /**
     * Construtor sem fila (a fila fica <b>null</b>).
     * @param pLoja É o código da loja do servidor, <b>obrigatório</b>.
     * @param pComponente É o código do componente de SP e de TP.
     */
    public SpProcessadorTransacao(String pLoja, String pComponente)
    {
      this(null, pLoja, pComponente);
    }
    
    /**
     * Nos reembolsos de valor, o número do documento do pagamento identifica
     * um arquivo, no diretório de report, com a chave da transação cujo valor
     * foi reembolsado. <br>
     * Este método lê esse arquivo e retorna a chave da transação reembolsada,
     * para que possa ser utilizada posteriormente.
     * 
     * @param infoPagamentoReembolso informações do pagamento de reembolso
     * @return chave da transação reembolsada
     */
    private ChaveTransacao buscaChaveDaTransacaoCujoValorFoiReembolsado(InformacoesPagamento infoPagamentoReembolso) 
            throws ExcecaoLocal
    {
        ChaveTransacao chaveTransDoCheque = null; 
        
        // os dados da transação procurada estão num arquivo 
        String diretorioTmp = dirReport;
        
        String numeroDoc = infoPagamentoReembolso.getNumeroDoc();
        
        File diretorioBase = new File(diretorioTmp + File.separator);
        // The document number becomes part of a file name, e.g. "123" gives "<dirReport>/123.dat";
        // the containment check below rejects numbers that resolve outside the report directory.
        File arquivoComChaveTransacao = new File(diretorioTmp + File.separator + numeroDoc + ".dat");
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        
        // A missing file or one that escapes the base directory is reported as EX45 just like a
        // read failure.
        if(estaDentroDoDiretorio(diretorioBase, arquivoComChaveTransacao) && arquivoComChaveTransacao.exists())
        {
            try
            {
                fis = new FileInputStream(arquivoComChaveTransacao);
                ois = new ObjectInputStream(fis);
                
                chaveTransDoCheque = (ChaveTransacao) ois.readObject();
            }
            catch (Exception e)
            {
                e.printStackTrace();
                throw new ExcecaoLocal("EX45", e);
            }
            finally
            {
                if (ois != null)
                    try
                    {
                        ois.close();
                    }
                    catch (Exception e1)
                    {}

                if (fis != null)
                    try
                    {
                        fis.close();
                    }
                    catch (Exception e2)
                    {}                
            }
            
            return chaveTransDoCheque;
        }
        else
        {
            throw new ExcecaoLocal("EX45");
        }
    }
    
    /**
     * Verifica se o arquivo informado está contido no diretório base.
     * 
     * @param base diretório base
     * @param arquivo arquivo a verificar
     * @return se o arquivo está dentro do diretório base
     */
    private static boolean estaDentroDoDiretorio(File base, File arquivo)
    {
        try
        {
            String caminhoBase = base.getCanonicalPath();
            // The trailing separator keeps a sibling such as "report2" from passing as inside
            // "report" by prefix alone.
            if (!caminhoBase.endsWith(File.separator))
                caminhoBase = caminhoBase + File.separator;
            return arquivo.getCanonicalPath().startsWith(caminhoBase);
        }
        catch (IOException e)
        {
            // A path that cannot be made canonical is treated as outside the directory.
            return false;
        }
    }
    
    /**
     * Recebe uma transação de pagamento, se for um reembolso retorna a transação
     * de venda associada ao reembolso em questão. <br>
     * 
     * @param transPagamento transação de pagamento
     * @return transação reembolsada, ou null se não for reembolso
     */
    private Transacao buscaTransacaoReembolsada(TransacaoPagamento transPagamento) throws ExcecaoLocal, ExcecaoObjetoInexistente
    {
        Transacao transacaoReembolsada = null;
        InformacoesPagamento infoPagamentoReembolso = null;
        
        Enumeration enumeration = transPagamento.getInfoPagamentos().elementos();
        // Only the first payment entry is inspected; a refund type in any later entry is not
        // recognised.
        if(enumeration.hasMoreElements())
        {
            InformacoesPagamento infoPagamento = (InformacoesPagamento) enumeration.nextElement();
            
            // tipo de pagamento 3 indica reembolso
            if(infoPagamento.getTipoPagamento() == 3)
            {
                infoPagamentoReembolso = infoPagamento;
            }
        }
        
        if (infoPagamentoReembolso != null)
        {
            ChaveTransacao chaveTransacaoReembolsada = buscaChaveDaTransacaoCujoValorFoiReembolsado(infoPagamentoReembolso);
            
            if (chaveTransacaoReembolsada != null)
            {
	            try
                {
                    transacaoReembolsada = (Transacao) repTrans.busca(chaveTransacaoReembolsada);
                }
                catch (ExcecaoObjetoInexistente e)
                {
                    e.printStackTrace();
                    // A refunded transaction named by the file but absent from the repository
                    // becomes EX44, distinct from the EX45 file errors.
                    throw new ExcecaoLocal("EX44", e);
                }
	            catch (Exception e)
                {
                    e.printStackTrace();
                    throw new ExcecaoLocal("ERRO_INESPERADO", e);
                }
            }            
        }
        
        return transacaoReembolsada;
    }
    
    /**
     * Retorna se deve processar transacao ou não. <br>
     * Se a transação for de cancelamento e a transação cancelada
     * não foi encontrada, então não deve processar. <br>
     * 
     * @param trans transação a processar
     * @param trCans transação cancelada, ou null
     * @return se deve processar a transação
     */
	public boolean deveProcessarTransacao(Transacao trans, Transacao trCans) 
	{
		boolean processar = true;
		// se não recebeu ponteiro para transação cancelada
		// e ela é de cancelamento, então não deve processar
		// senão, deve processar
		
		if ((trans instanceof TransCancComReceb) || 
			(trans instanceof TransacaoDeCancelamento) ||
			(trans instanceof TransacaoCancelamentoTEF))
		{
			// A cancellation whose cancelled transaction was not found is skipped, so totals are
			// never reversed against nothing.
			if (trCans == null)
				processar = false;
		}
		else
			// a transação não é de cancelamento, deve processar
			processar = true;
		
		return processar;
		
	}	
    
	/**
	 * Retorna o stack trace completo da exceção passada por parâmetro. <br>
	 * 
	 * @param tb Excecao de onde deve ser extraido o stack trace
	 * @return Stack trace completo da exceção
	 */
	private String getStackTrace(Throwable tb)
	{
		// bytes array onde serao gravadas informacoes da excecao
        ByteArrayOutputStream byteArrayOut = new ByteArrayOutputStream();

        // obter PrintWriter para escrita da excecao
        PrintWriter printWriter = new PrintWriter(byteArrayOut);

        // gravar dados da excecao no array de bytes
        tb.printStackTrace(printWriter);

        // fechar o print writer
        printWriter.close();

        // transformar array de bytes em array de bytes de input
        ByteArrayInputStream byteArrayInput = new ByteArrayInputStream(byteArrayOut.toByteArray());

        // construir um reader (para ser usado pelo LineNumberReader) a 
        // partir do array de bytes de input
        InputStreamReader inputReader = new InputStreamReader(byteArrayInput);

        // construir um LineNumberReader a partir do reader 
        LineNumberReader lineReader = new LineNumberReader(inputReader);
    
        // stringbuffer para armazenar informacoes da excecao
        StringBuffer linhas = new StringBuffer();
        
        // The output is framed by a header and footer line; each trace line ends in "\n"
        // regardless of the platform separator.
        linhas.append("Exception Info:\n");

        try
        {
	        // obter primeira linha com dados da excecao
	        String linha = lineReader.readLine();
	        
	        // enquanto nao acabaram, adicionar linhas de dados da excecao
	        // em uma stringbuffer eh adicionado um fim de linha ("\n")
	        while (linha != null)
	        {
	            linhas.append(linha);
	            linhas.append("\n");
	            
	            linha = lineReader.readLine();
	        }
        }
        catch (Exception e)
        {
        }
        
        // finalizar stringbuffer com observacao final
        linhas.append("\nEnd of Exception Info.\n");

        return linhas.toString();
	}
	
	/**
	 * Retorna transacao de venda cancelada por uma transacao de cancelamento de TEF. <br>
	 * 
	 * @param transCancTEF transação de cancelamento de TEF
	 * @return transação cancelada
	 */
	private Transacao getTransacaoCancelada(TransacaoCancelamentoTEF transCancTEF)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD
	{
		String NOME_METODO = "getTransacaoVendaCancelada()";
		String callNameTotal = null;
		
		String codLoja = transCancTEF.getCodigoLoja();
		String numComponente = transCancTEF.getNumeroPDV();
		Data dataTransacao = transCancTEF.getData();
		int numTransacaoCancelada = -1;
		
		// Without cancellation parameters the key uses transaction number -1; the NSU must be
		// numeric or parseInt throws NumberFormatException, which is not among the declared
		// exceptions.
		if (transCancTEF.getParametrosCancelamento() != null)
			numTransacaoCancelada = Integer.parseInt(transCancTEF.getParametrosCancelamento().getNsuCancelamento());

		CSIDebug.println("SpProcessadorTransacao::getTransacaoCancelada()-->" +
		"CHAVE TR CANC: " + "codLoja = " + codLoja + "," +
				"numComponente = " + numComponente + "," + 
				"dataTransacao = " + dataTransacao + "," +
				"numTransacaoCancelada = " + numTransacaoCancelada
								);
									
		ChaveTransacao chave = null;
									
		try
		{
			// The cancelled sale is looked up with the same store, PDV and date as the TEF
			// cancellation, only the number taken from the NSU.
			chave = new ChaveTransacao(dataTransacao,
												 numComponente,
												 numTransacaoCancelada,
												 codLoja);
			CSIDebug.println("SpProcessadorTransacao::getTransacaoCancelada()-->" +
			"VOU BUSCAR PARA CHAVE: " + chave
					);
	
			Transacao transacao = (Transacao)repTrans.busca(chave);

			CSIDebug.println("SpProcessadorTransacao::getTransacaoCancelada()-->" +
			"BUSCA OK PARA CHAVE: " + chave
					);
				
			return (Transacao)transacao;
		}
		catch (ExcecaoObjetoInexistente e)
		{  
			CSIDebug.println("SpProcessadorTransacao::getTransacaoCancelada()-->" +
			"OBJ INEXISTENTE PARA CHAVE: " + chave
					);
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
	 * Recebe a transação que foi lida na fila de transações e retorna a 
	 * transação de origem (cancelada, anulada ou reembolsada) encontrada
	 * no banco, ou null. <br>
	 * 
	 * @param trans transação lida na fila
	 * @return transação de origem, ou null
	 */
	public Transacao getTransacaoCanceladaBuscada(Transacao trans) throws ExcecaoErroCAD, ExcecaoNaoLocal
	{
	    CSIDebug.println("SpProcessadorTransacao::getTransacaoCanceladaBuscada()-> INICIO");
	    CSIDebug.println("SpProcessadorTransacao::getTransacaoCanceladaBuscada()-> trans - " + trans);
	    
	    Transacao trCans = null;
	    
		// ver se transação tem ponteiro para transação cancelada
		try
		{
			// se tiver, buscar transação cancelada
			if (trans instanceof TransCancComReceb)
			{
				try
				{
					TransCancComReceb transCanc;

					transCanc = (TransCancComReceb)trans;
					
					trCans = (Transacao)repTrans.busca((ChaveTransacao)transCanc.getTransacaoCancelada());
				}
				catch (ExcecaoObjetoInexistente e)
				{
				}  
			}
			else if (trans instanceof TransacaoDeCancelamento)
			{
				try
				{
					TransacaoDeCancelamento transCanc;

					transCanc = (TransacaoDeCancelamento)trans;
					
					trCans = (Transacao)repTrans.busca((ChaveTransacao)transCanc.getChaveTransacaoCancelada());
				}
				catch (ExcecaoObjetoInexistente e)
				{
					CSIDebug.println("SpProcessadorTransacao::getTransacaoCanceladaBuscada()-> transacao de venda associada a TransacaoDeCancelamento em questão nao existe");
				}  
			}
			else if (trans instanceof TransacaoCancelamentoTEF)
			{
			    CSIDebug.println("SpProcessadorTransacao::getTransacaoCanceladaBuscada()-> E CANCELAMENTO TEF, VOU BUSCAR CANCELADA");
				try
				{
					trCans = getTransacaoCancelada((TransacaoCancelamentoTEF)trans);
				}
				catch (ExcecaoObjetoInexistente  e)
				{
				    CSIDebug.println("SpProcessadorTransacao::getTransacaoCanceladaBuscada()-> TR CANCELADA NAO ENCONTRADA");
				}
			}
			else if (trans instanceof TransacaoPagamento)
			{
			    // verificar se nao era um pagamento efetuado como reembolso 
				try
				{
					trCans = buscaTransacaoReembolsada((TransacaoPagamento)trans);
				}
				catch (Exception e)
				{
					// nao faz nada
				}  
			}
			else if (trans instanceof TransacaoCancAnulaDevTroca)
			{
				// se tiver tipo de transacao igual a ANULACAO (91)
				if (trans.getTipoTransacao() == 91)
				{
				    CSIDebug.println("SpProcessadorTransacao::getTransacaoCanceladaBuscada()-> ANULACAO, VOU BUSCAR CANCELADA");
					try
					{
						TransacaoCancAnulaDevTroca transCanc;

						transCanc = (TransacaoCancAnulaDevTroca)trans;
						
						trCans = (Transacao)repTrans.busca((ChaveTransacao)transCanc.getChaveTransacaoOriginal());
					}
					catch (ExcecaoObjetoInexistente e)
					{
						CSIDebug.println("SpProcessadorTransacao::getTransacaoCanceladaBuscada()-> (ANULACAO) TR NAO ENCONTRADA");
					}  
				}
			}
		}
	    catch (Exception e)
        {
	        // Failures other than a missing original are wrapped so run() takes its
	        // ExcecaoNaoLocal path.
	        throw new ExcecaoNaoLocal(new ExcecaoLocal("ERRO_INESPERADO", e));
        }
	    
        return trCans;
	}
	
	/**
	 * Busca a transação que teve valor reembolsado, de acordo com a chave 
	 * passada por parâmetro, e caso tal transação seja encontrada marca
	 * todos os seus dados de recebimento como indisponíveis.<br>
	 * 
	 * @param chaveTransacaoReembolsada chave da transação reembolsada
	 */
	private void marcaDadosRecebimentoReembolsadosComoIndisponivel(ChaveTransacao chaveTransacaoReembolsada) 
        throws ExcecaoNaoLocal, ExcecaoErroCAD
	{
	    try
        {
            Transacao transacaoReembolsada = (Transacao) repTrans.busca(chaveTransacaoReembolsada);
            
            ConjuntoEventoTransacao eventos = null;      
            if(transacaoReembolsada instanceof TransVendaComPedido)
            {
                eventos = ((TransVendaComPedido) transacaoReembolsada).getConjuntoEventoTransacoes();
            }
            else if(transacaoReembolsada instanceof TransacaoPagamento)
            {
                eventos = ((TransacaoPagamento) transacaoReembolsada).getItensPagamento();
            }
            
            // Transactions that are neither sales with order nor payments are left unchanged and
            // are not written back.
            if(eventos != null)
            {
                Enumeration enumEventos = eventos.elementos();
                while (enumEventos.hasMoreElements())
                {
                    Object obj = enumEventos.nextElement();
                    if (obj instanceof ItemPagamento)
                    {
                        Recebimento rec = (( ItemPagamento ) obj).getRecebimento();
                        if(rec instanceof RecebimentoAVista)
                        {
                            System.out.println("SpProcTransacao::"+
                                    "marcaDadosRecebimentoReembolsadosComoIndisponivel()->[AVISTA]"+
                                    "rec.Forma=" + rec.getFormaRecebimentoAssociada());
                            (( RecebimentoAVista ) rec).getRecebimento().setIndisponivel();
                        }
                        else if (rec instanceof RecebimentoAPrazo)
                        {
                            // indica que o recebimento é a prazo
                            RecebimentoAPrazo recAPrazo = (( RecebimentoAPrazo ) rec);
                            // The down payment and the list of instalments are each optional and
                            // checked separately.
                            if ((recAPrazo.getEntrada() != null) && (recAPrazo.getEntrada().getRecebimento() != null))
                            {
                                recAPrazo.getEntrada().getRecebimento().setIndisponivel();
                            }
                            
                            // obter dados dos demais recebimentos de recAPrazo
                            if (recAPrazo.getRecebimentos() != null)
                            {
                                Enumeration enumRec = recAPrazo.getRecebimentos().elementos();
                                while (enumRec.hasMoreElements())
                                {
                                    DadosRecebimento dados = (( DadosRecebimento ) enumRec.nextElement());
                                    System.out.println("SpProcTransacao::"+
                                            "marcaDadosRecebimentoReembolsadosComoIndisponivel()->(PRAZO)"+
                                            "dados=" + dados);
                                    dados.setIndisponivel();
                                }
                            } 
                        }
                    }
                }
                
                // The whole refunded transaction is written back once, after every receipt is
                // marked.
                repTrans.atualiza(transacaoReembolsada);
            }
        }
        catch (ExcecaoObjetoInexistente e)
        {
            // A refunded transaction that vanished is only reported; the refund payment itself
            // still counts as processed.
            System.out.println("SpProcTransacao -> marcaDadosRecebimentoReembolsadosComoIndisponivel() - "+
                    "TRANSACAO A SER MARCADA COMO INDISPONIVEL NAO EXISTE");
        }
        catch (ExcecaoDadoInvalido e) 
        {
            throw new ExcecaoNaoLocal(e);
        } 
	    catch (Exception e)
        { 
	        throw new ExcecaoNaoLocal(new ExcecaoLocal("ERRO_INESPERADO", e));
        }
	}
	
    /**
     * Metodo run do processador de transacoes do Single. <br>
     *  
     * Processa as transacoes da fila associada, atualizando os totais por ponto de venda. 
     * 
     */
    public void run()
    {
        ChaveTransacao chaveUltTransRetirada = null;
        
        CSIDebug.println("****************************************************************************************");
        CSIDebug.println("SpProcessadorTransacao : run() : vou dormir por um tempo para dar delay na inicializacao");
        
        try
        {
            // Startup delay of 30 s before the first queue read; an interruption only shortens the
            // delay.
            sleep(TEMPO_SLEEP_INIC);
        }
        catch (Exception e)
        {
        	// teoricamente eh possivel ocorrer e essa execao pode ser desconsiderada
        	// pois apenas deu delay na inicializacao do processador, nao tendo 
        	// prejuizo no processamento posterior
        }
         
        // executar loop para processamento efetivo
        while (true)
        {
            Transacao trans = null;
            
            // apenas processa se foi inicializado corretamente
            if (isInitialized)
            {
	            CSIDebug.println("SpProcessadorTransacao : run() : estou ativo aguardando transacao");
	            
	            boolean emTransacao = false,
	            		estaProcessada = false;
	            
	            long t1 = 0;
	            
	            String codLojaTrans = null;
            	
            	try
                {
	            	Object obj;
            		obj = filaTrans.read();
            		
            		
            		t1 = System.currentTimeMillis();
            		
            		if (obj instanceof Transacao)
            		{
		            	trans = (Transacao) obj;
		            	codLojaTrans = trans.getCodigoLoja();
		            	
		                // A transaction read from the queue is checked against the repository
		                // flag, while one fetched by key uses the flag on the loaded object;
		                // either way an already processed entry is only logged and dropped at the
		                // branch below.
		                estaProcessada = repTrans.estaProcessadaSP((ChaveTransacao)trans.getChave()); 	
            		}
            		else
            		{
            			ChaveTransacao chaveTrans = (ChaveTransacao)obj;
            			
            	        CSIDebug.println("SpProcessadorTransacao : run() : transacao a ser buscada e processada: " + chaveTrans);
            	        
            	        codLojaTrans = chaveTrans.getCodigoLoja();
            	        
            	        trans = repTrans.busca(chaveTrans);

                        estaProcessada = trans.isProcessadoSP();
            		}
            		
	                if(!estaProcessada)
	                {
		                // A second closing Z for the same store, PDV and date is not summed again;
		                // it is marked cancelled and removed inside one database transaction so
		                // the mark and the removal commit together.
		                if (trans instanceof TransFechamentoZ &&
		                	repTrans.existeTransZParaLojaCompData(trans.getCodigoLoja(), trans.getNumeroPDV(), trans.getData()))
	                    {
	                        CSIDebug.println("SpProcessadorTransacao : run() : transacao " + trans.getChave() + " e de fechamento Z e ja existe outra Z processada");

	                        //inicia uma transação de banco de dados
	                        banco.beginTransaction(7);
		                	emTransacao = true;
		                	
	                		// marcar transação como cancelada
	                		repTrans.marcaComoCancelada((ChaveTransacao)trans.getChave());
	                	
	                		// remover transação da fila
	                		filaTrans.remove();
		                	
	                		// confirmar transação de banco de dados
		                	banco.commitTransaction();                           
	                    }
	                    else
	                    {
	                        //inicia uma transação de banco de dados
	                        banco.beginTransaction(7);
		                	emTransacao = true;
	                        
	                        CSIDebug.println("SpProcessadorTransacao : run() : vou processar transacao " + trans.getChave());
	
                            // Processing, queue removal and commit happen in this order so that a
                            // failure before commit rolls back the totals and leaves the entry at
                            // the head of the queue to be read again.
                            processaTransacao(trans, 1, false);
	                    
	                    	CSIDebug.println("SpProcessadorTransacao : run() : vou remover " + trans.getChave());
	                    
	                    	// remover transação da fila
	                    	filaTrans.remove();
	                    
	                    	// confirmar transação de banco de dados
		                	banco.commitTransaction();                           
	                    
		                	logOcorrencia(trans, (trans != null ? trans.getChaveString() : "trans nula")
		                		  + " TEMPO PROC: " + (System.currentTimeMillis() - t1), 
		                		  null, false);
		                	
		                	CSIDebug.println("SpProcessadorTransacao : run() : transacao " + trans.getChave() + " processada");
		                	
		                	// Cleared only after the commit and the log, so an exception thrown by
		                	// the log call does not trigger a rollback of an already committed
		                	// transaction.
		                	emTransacao = false;
		                }
	                }
	                else
	                {
	                	logOcorrencia(trans, (trans != null ? (trans.getChaveString() + 
	                						" - JA PROCESSADA") : "trans nula")
	                	  + " TEMPO PROC: " + (System.currentTimeMillis() - t1), 
	                	  null, false);

	                	filaTrans.remove();
	                }
                }
            	catch (Throwable e)
            	{
            		CSIDebug.println("SpProcessadorTransacao : run() : ERRO NO PROCESSAMENTO, EXCECAO: " + e.getClass().getName() + ", toString()::" + e);

            		// Rollback is only issued when beginTransaction was reached; errors while
            		// reading the queue or looking up the key have no open database transaction.
            		if (emTransacao)
	                    banco.rollbackTransaction();                    
	                	
            		ChaveTransacao chave = null;
            		
            		if (trans != null)
            			chave = (ChaveTransacao)trans.getChave();
            		
                	lop.addOcorrenciaErroFuncional(chave, e, "PROC_TRANSACAO");
                	
                	// caso tenha sido gerada exceção no processamento da transacao, pois a transacao 
                	// nao existe 
            		if (e instanceof ExcecaoObjetoInexistente)
            		{
            			CSIDebug.println("SpProcessadorTransacao : run() : transacao nao existe, vou remover " + chave);
            			
            			// remover transacao inexistente e continuar processando
            			try
            			{
            				filaTrans.remove();
            			}
            			catch (Exception e2)
            			{
            				CSIDebug.println("SpProcessadorTransacao : run() : erro na remocao da transacao, vou dormir");
		    				try
		    				{
		    					sleep(tempoSleepFail);
		    				}
		    				catch (InterruptedException e3)
		    				{
		    				}
            			}
            		}
                	else if (e instanceof ExcecaoNaoLocal)
                	{
                	    CSIDebug.println("SpProcessadorTransacao : run() : ERRO NO PROCESSAMENTO, EXCECAO NAO LOCAL");
                	    
                		ExcecaoNaoLocal enl = (ExcecaoNaoLocal)e;
                		ExcecaoLocal el = enl.getExcecaoOriginal();

                		CSIDebug.println("SpProcessadorTransacao : run() : ERRO NO PROCESSAMENTO, EXCECAO LOCAL: " 
                				+ el.getClass().getName() + ", toString()::" + el);

                	    Throwable tw = el.getExcecaoOriginal();
                	    CSIDebug.println("SpProcessadorTransacao : run() : ERRO NO PROCESSAMENTO, EXCECAO ORIGINAL: " 
                	    					+ tw.getClass().getName() + ", toString()::" + tw);
                	    
                	    // se for de violacao de PK, remover transacao
                		if (e instanceof ExcecaoErroCAD)
                		{
	                    	// The error code is taken from the message of the innermost exception;
	                    	// a null message here would throw inside the catch block and end the
	                    	// thread.
	                    	String codMsg = tw.getMessage();
	                    	
	                    	// A primary key violation means the data is already stored, so the
	                    	// entry is discarded rather than retried.
	                    	if (codMsg.trim().equals("ERRO_VIOLACAO_PK"))
	                    	{
	                			CSIDebug.println("SpProcessadorTransacao : run() : erro violacao PK em " + trans.getChave() + ", vou remover transacao");
	                			
	                			// se deu erro na inclusao, eh porque jah exista essa chave, remover transacao
		                		// e continuar processando
		                		try
		                		{
		                			filaTrans.remove();
		                		}
		                		catch (Exception e2)
		                		{
		                			CSIDebug.println("SpProcessadorTransacao : run() : erro na remocao da transacao, vou dormir");
		    	    				try
		    	    				{
		    	    					sleep(tempoSleepFail);
		    	    				}
		    	    				catch (InterruptedException e3)
		    	    				{
		    	    				}
		                		}
		                	}
                	    	// se nao for de violacao de PK (ex: rede off line no bigdb)
                	    	// deve guardar transacao para reprocessar depois, e dormir um tempo
	                    	else if (codMsg.trim().equals("ERRO_REDE_OF_LINE"))
	                    	{
	                			CSIDebug.println("SpProcessadorTransacao : run() : erro ERRO_REDE_OF_LINE, " +
	                							 "excecao no processamento da transacao, vou dormir pelo tempo de fail e tentar de novo mais tarde");

	                			CSIDebug.println(e);

	                			logOcorrencia(trans, (trans != null ? trans.getChaveString() : "trans nula")
	                						  + " TEMPO PROC: " + (System.currentTimeMillis() - t1), 
	                						  e, true);
			    				try
			    				{
			    					sleep(tempoSleepFail);
			    				}
			    				catch (InterruptedException e3)
			    				{
			    				}
	                				                			
	                    	}
                	    	// se nao for nenhum dos erros acima, deve fazer backup da transacao
	                    	// para reprocessar depois, e continuar processamento do processador
	                    	// de transacoes
	                    	else
	                    	{
	                			CSIDebug.println("SpProcessadorTransacao : run() : " + "NAO E VIOLACAO PK" +
			    						        ", nem ERRO_REDE_OF_LINE, " + "excecao no processamento da transacao, vou fazer backup da transacao e continuar processamento");
			    				
			    				CSIDebug.println("SpProcessadorTransacao : run() : Vou fazer backup da transacao em diretorio de backup da loja" + codLojaTrans);
			    				
			    				CSIDebug.println(e);
			    				
	                			logOcorrencia(trans, (trans != null ? trans.getChaveString() : "trans nula")
	                						  + " TEMPO PROC: " + (System.currentTimeMillis() - t1), 
	                						  e, true);
	                			
			    				try
			    				{
			    					// The failing entry is moved to a per store backup directory
			    					// so the queue can advance; if the backup fails the thread
			    					// sleeps and the same entry is retried.
			    					filaTrans.backupElemento("errosFilaSpProc" + FILE_SEP + codLojaTrans);
			    				}
			    				catch (Exception e2)
			    				{
			    					CSIDebug.println("SpProcessadorTransacao : run() : erro no backup da transacao, vou dormir");
			    					try
			    					{
			    						sleep(tempoSleepFail);
			    					}
			    					catch (InterruptedException e3)
			    					{
			    					}
			    				}
	                    	}
                		}
                		// se nao for de erro de CAD
                		// deve fazer backup da transacao para reprocessar depois
                		else
                		{
                			CSIDebug.println("SpProcessadorTransacao : run() : NAO E ERRO CAD, " +
                							 "excecao no processamento da transacao, vou dormir pelo tempo de fail e tentar de novo mais tarde");
                			CSIDebug.println(e);
                			
                			logOcorrencia(trans, (trans != null ? trans.getChaveString() : "trans nula")
                						  + " TEMPO PROC: " + (System.currentTimeMillis() - t1), 
                						  e, true);
                			
				    		try
		    				{
		    					filaTrans.backupElemento("errosFilaSpProc" + FILE_SEP + codLojaTrans);
		    				}
		    				catch (Exception e2)
		    				{
		    					CSIDebug.println("SpProcessadorTransacao : run() : erro no backup da transacao, vou dormir");
		    					try
		    					{
		    						sleep(tempoSleepFail);
		    					}
		    					catch (InterruptedException e3)
		    					{
		    					}
		    				}
                		}
                	}
                	// se a excecao nao for local, deve guardar transacao para reprocessar 
                	// depois, e dormir um tempo
                	else
                	{
                		CSIDebug.println("SpProcessadorTransacao : run() : " + "NAO E " + "NAO LOCAL" + ", " +
						        "excecao no processamento da transacao" + ", " + "vou dormir pelo tempo de fail e tentar de novo mais tarde" +
						        	 ", codigo erro " + e.getMessage());
                		
                		CSIDebug.println(e);

            			logOcorrencia(trans, (trans != null ? trans.getChaveString() : "trans nula")
            						  + " TEMPO PROC: " + (System.currentTimeMillis() - t1), 
            						  e, true);                		

            			// Any other exception leaves the entry at the head of the queue, so after
            			// tempoSleepFail the same transaction is processed again.
            			try
	    				{
	    					sleep(tempoSleepFail);
	    				}
	    				catch (InterruptedException e3)
	    				{
	    				}
                	}
            	}
	        }
	        else
	        {
	            CSIDebug.println("SpProcessadorTransacao : run() : " + "processador nao foi inicializado corretamente por problemas de inicializacao de bancos e de cadastros, vou ficar inativo");
	            
	            logOcorrencia(null, "PROBLEMA NA INICIALIZACAO DO PROCESSADOR", null, true);
	            
	            // A processor whose repositories failed to load waits on its own monitor and never
	            // polls the queue; only a notify on this object wakes it, and then it logs and
	            // waits again.
	            synchronized (this)
	            {
	                try
	                {
	                    wait();
	                }
	                catch (Exception e)
	                {}
	            }
	        }
        }
    }
    
	public static synchronized void setProcAdicional(IntProcTransacaoAdicional pProcAdicional)
	{
		SpProcessadorTransacao.procAdicional = pProcAdicional;
	}	
	
    /**
     * Construtor com um código de loja e a fila de transações.
     * @param pLoja É o código da loja do servidor, <b>obrigatório</b>.
     * @param pFilaTrans Fila de transações do sistema.
     */
    public SpProcessadorTransacao(FilaTransacao pFilaTrans, String pLoja)
    {
        this(pFilaTrans, pLoja, "999");
    }
    
    /**
     * Construtor com um código de loja, sem fila (a fila fica <b>null</b>).
     * @param pLoja É o código da loja do servidor, <b>obrigatório</b>.
     */
    public SpProcessadorTransacao(String pLoja)
    {
        this(null, pLoja, "999");
    }
    
    /**
     * Retorna o código do componente de SP/EP.
     * @return código de componente.
     */
    public String getComponente()
    {
      return this.componente;
    }

    /**
     * Retorna o código da loja onde o servidor está situado.  
     * @return código da loja.
     */
    public String getLoja()
    {
      return this.loja;
    }
    
    /** 
     * Loga ocorrencia ocorrida no upload. <br>
     * Caso a transacao nao seja nula e haja erro no processamento(parametros ocorreuErro)
     * a transacao serah guardada para depois ser reprocessada novamente. <br>
     * A guarda da transacao serah feita apenas caso ocorra erro. <br>
     *  
     * @param trans Transacao processada cuja ocorrencia eh logada no arquivo de log 
     * @param msg mensagem informativa sobre a ocorrencia
     * @param excecao excecao caso tenha ocorrido erro no processamento da transacao
     * @param ocorreuErro se houve erro no processamento da transacao
     */
    private void logOcorrencia(Transacao trans, String msg, Throwable excecao, boolean ocorreuErro)
    {
        Data data = new Data();

        File dirErros = new File(DIR_LOG_ERROS_SP_PROC);
        
        if (!dirErros.exists())
            dirErros.mkdir();
    
        // The directory is built from the server store code, not the transaction's; with a null
        // loja the name contains "null".
        File dirLoja = new File("." + FILE_SEP + DIR_LOG_ERROS_SP_PROC + FILE_SEP + loja);
        
        if (!dirLoja.exists())
            dirLoja.mkdir();
        
        FileWriter fw = null;
        
        try
        {  
          // One append only log file per store per day, named "lgspproc" plus the date string.
          fw = new FileWriter(new File(dirLoja, "lgspproc" + data.dataToString()).getAbsolutePath(), true);
          
          fw.write("********************** " + data + " **********************" + LINE_SEP);
          fw.write(msg + LINE_SEP);
          
          if (excecao != null)
              fw.write(getStackTrace(excecao) + LINE_SEP);
          
          fw.write("***************************************************************" + LINE_SEP);
        }
        catch (Exception e) 
        {
          System.out.println("SpProcessadorTransacao::logOcorrencia()::" +
                             "ERRO AO LOGAR OCORRENCIA NO " +
                             "PROCESSADOR DE TRANSACOES" +
                             ", EXCECAO = " + e);
        }
        finally
        {
            if (fw != null)
                try
                { 
                    fw.close();
                }
                catch (Exception e) {}
        }
        
        // Only failed transactions are serialised, into "tr" plus the key string in the store
        // directory, overwriting any earlier copy for the same key.
        if ((trans != null) && ocorreuErro)
        {
	        // guardar transacao no arquivo de log, para ser re-analisada depois
            FileOutputStream fos = null;
            ObjectOutputStream oos = null;
            
            try
            {  
          	    fos = new FileOutputStream(
          	        new File(dirLoja, "tr" + trans.getChaveString()));
          	    
          		oos = new ObjectOutputStream(fos);
          		
          		oos.writeObject(trans);             
          	}
          	catch (Exception e) 
          	{
          	  System.out.println("SpProcessadorTransacao::logOcorrencia()::" +
          	  					 "ERRO AO GRAVAR TRANSACAO " +
                                 		"NO LOG" + 
                                 		", EXCECAO = " + e);
          	}
          	finally
          	{
                if (oos != null)
                    try
                    {
                        oos.close();
                    }
                    catch (Exception e) {}

                if (fos != null)
                    try
                    {
                        fos.close();
                    }
                    catch (Exception e) {}
          	}
        }
    }
    
	/**
	 * Modifica o numero do componente associado.
	 * @param newComponente Novo código de componente.
	 */
	public void setComponente(String newComponente)
	{
	  this.componente = newComponente;
	}

	/**
	 * Modifica o codigo da loja.
	 * @param newLoja Novo código de loja.
	 */
	public void setLoja(String newLoja)
	{
	  this.loja = newLoja;
	}
    
    /**
     * Atualiza as totalizações da transação. <br>
     * 
     * @param trans Transacao a ser processada (fonte de SP).
     * @param sinal Indica se a transacao deve somar ou subtrair nos totais
     * @param procSincrono Se o processamento eh ou nao sincrono ao recebimento
     *              de transacoes do upload, usado para o marcar transacoes como  
     *              processadas ou nao.
     */
    public void processaTransacao(Transacao trans, int sinal, boolean procSincrono)
        throws ExcecaoErroCAD, ExcecaoNaoLocal
    {
        // A null transaction is silently ignored.
        if (trans != null)
        {
	        CSIDebug.println("SpProcessadorTransacao::processaTransacao() - INICIO");
            
	        // chave da transacao, usada para atualizar o status de processamento
	        ChaveTransacao chave;

	        boolean processar = true;
	                
	        // *************** obter transação cancelada *********************
            
	        Transacao trCans = getTransacaoCanceladaBuscada(trans);

	        // A null trCans is valid for ordinary transactions; only the cancellation types are
	        // skipped without it.
	        processar = deveProcessarTransacao(trans, trCans); 
	                
	        try
	        {
	            chave = (ChaveTransacao)trans.getChave();
        
	            if (processar)
	            {
	                gerResumo.geraResumos(trans, trCans, sinal);
	                
	                if (procAdicional != null)
	                	procAdicional.processaTransacao(trans, trCans, sinal < 0, false);
	                
	                // && binds tighter than ||, so the type 91 test applies only to
	                // TransacaoCancAnulaDevTroca; the other two cancellation types are marked
	                // without a type check.
	                if ((trCans != null) && 
	                    ((trans instanceof TransCancComReceb) ||
	                     (trans instanceof TransacaoDeCancelamento) ||
	        	         (trans instanceof TransacaoCancAnulaDevTroca) && 
	        	         (trans.getTipoTransacao() == 91)))
	                {
	                    // marcar transação como cancelada
	                    repTrans.marcaComoCancelada((ChaveTransacao)trCans.getChave());
	                }
	                
	                // o tratamento eh feito somente na transacao de reembolso
	                // que no caso é uma transacao de pagamento
	                if ((trCans != null) && (trans instanceof TransacaoPagamento))
                    {
                        marcaDadosRecebimentoReembolsadosComoIndisponivel(
	                        (ChaveTransacao) trCans.getChave());
                    }
	            }

		    	// guardar status da transação quando o processamento nao eh sincrono
			    if (!procSincrono)
			    {
		            repTrans.atualizaStatusEP(chave, true);
			    }
		    }
	        catch (ExcecaoErroCAD e)
	        {
	            throw e;
	        }
	        catch (ExcecaoNaoLocal e)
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
