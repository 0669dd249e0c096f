/*
 * Keeps one process-wide manager that stores transactions in the EP database and, when configured,
 * exports them through SDI, choosing a layout by transaction type. getMyInstance builds the
 * instance on first use; its constructor reads the server configuration and passes it, with the
 * factory's exporter, to inicializaServico. inicializaServico loads the type-to-layout table, then
 * creates the additional processor from the list of store keys and a configured class name.
 * enviaSDI uses that table to pick a layout. insereTransacao and insereTransacaoProcSincrono both
 * go through wrappedInsereTransacao, which differs only in whether it opens and commits its own
 * database transaction.
 */
package com.fensaro.components.sp;

import com.fensaro.components.sdi.processadorInformacoes.FactoryExportadorDados;
import com.fensaro.components.sdi.processadorInformacoes.IntExportadorDados;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.LayoutsExportacaoCadastros;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.parametrizacoes.ConfSpServers;
import com.fensaro.info.parametrizacoes.TemplateConfSpServers;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.DadosTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.logFechamento.CadastroLogFechamento;
import com.fensaro.info.transacoes.logFechamento.TransLogFechamento;
import com.fensaro.info.transacoes.operacional.TransAberturaCaixa;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.interfaces.lojas.IntRepositorioLojas;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIDebug;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;

public class SpGerenciadorTransacoes extends SP
{
    
	//Objeto para configurar este server
	private ConfSpServers confSP;

	/**
	 * Singleton slot filled lazily by getMyInstance; the class lock held by that synchronized
	 * static method stops two callers from both building an instance.
	 */
	private static SpGerenciadorTransacoes myInstance;

	//Exportador de dados do sistema
	private IntExportadorDados expDados;
	/**
	 * Maps an Integer transaction type to a layout name. It stays null when inicializaServico gets
	 * no exporter, which enviaSDI treats as export disabled, and stays empty when export is
	 * switched off.
	 */
	private Hashtable tiposTransLayouts;
	/**
	 * True only when the IND_EXP_TRANS constant, after trimming, equals "S"; a missing constant
	 * counts as false.
	 */
	private boolean exportaTransacao;
	private ErrorManagerUpload errorMU;
   	private static String nomeClasse;
    
    /**
     * Key looked up in LayoutsExportacaoCadastros to switch transaction export on or off.
     */
    private static final String IND_EXP_TRANS = "IND_EXP_TRANS";
	private static final String DIR_LOG_ERROS_COMPONENTES = "DIR_LOG_ERROS_COMPONENTES";
	private boolean isInicialized;
	
    private IntProcTransacaoAdicional prodAd;
    /**
     * ParametrosGerais key whose description holds the class name of the additional transaction
     * processor, which is loaded by reflection.
     */
    private static final String NOME_PROC_TRANS_ADIC = "NOME_PROC_TRANS_ADIC";
    
    /**
     * Private, so instances come only from getMyInstance. Any failure while reading the
     * configuration or initialising is printed and swallowed, so the singleton is still returned
     * but isInicialized may stay false.
     */
    private SpGerenciadorTransacoes()
    {
    	CSIDebug.println("SpGerenciadorTransacoes::construtor - SpGerenciadorTransacoes()");
    	errorMU = ErrorManagerUpload.getMyInstance();
		
		nomeClasse = SpGerenciadorTransacoes.class.getName();    	
    	
    	try
		{
			TemplateConfSpServers template = new TemplateConfSpServers();
			ConfSpServers confSpServers = template.readConfSpServers();
			CSIDebug.println("SpGerenciadorTransacoes::chama inicializa servico");
			// Initialisation runs inside the constructor, so it happens once per process, on the
			// first getMyInstance call.
			inicializaServico(FactoryExportadorDados.getExportadorDados(), confSpServers);
		}
		catch (Exception e)
		{
	      	e.printStackTrace();
		}        	
	}
   
    /**
     * Em funcao dos parametros de configuracao cria um IntProcTransacaoAdicional
     */
    private IntProcTransacaoAdicional criaProcessadorAdicional()
    {
    	try
		{
			CSIDebug.println("SpGerenciadorTransacoes : criaProcessadorAdicional() : VAI CRIAR PROCESSADOR ADICIONAL");

			// A missing constant here throws before any class is loaded and ends in the Throwable
			// catch below.
			String nomeClasse = ParametrosGerais.getConstante(NOME_PROC_TRANS_ADIC).getDescricao();
	    	// newInstance needs an accessible no-argument constructor; an unknown class, a wrong
	    	// type or a constructor failure all lead to a null return.
	    	IntProcTransacaoAdicional intRet = (IntProcTransacaoAdicional)Class.forName(nomeClasse).newInstance();
	    	
	    	CSIDebug.println("SpGerenciadorTransacoes : criaProcessadorAdicional() : PROCESSADOR ADICIONAL CRIADO COM SUCESSO, intRet = " + intRet);
	    	return(intRet);
		}
    	catch (Throwable e)
		{
    		// Catching Throwable also absorbs Errors such as NoClassDefFoundError, so startup
    		// continues without an additional processor.
    		CSIDebug.println("SpGerenciadorTransacoes : criaProcessadorAdicional() : ERRO NA CRIACAO DO PROCESSADOR ADICIONAL, VOU RETORNAR NULL");
    		CSIDebug.println(e);
    		return null;
		}
    }
    
	/**
	 * Executa o SDI da transacao passada como parametro.
	 */
	public synchronized void enviaSDI(Transacao transacao, DadosTransacao dt) throws Exception
	{
		// The layout is chosen by the transaction's integer type. A null table or a type with no
		// entry is only logged, so neither case throws; only exporter failures reach the caller.
		String nomeLayout;
		
		CSIDebug.println("SpGerenciadorTransacoes::enviaSDI::TRANSACAO DEVE SER EXPORTADA, VAI PEGAR LAYOUT REFERENTE A TRANSACAO TIPO: "+transacao.getTipoTransacao());
		
		if (tiposTransLayouts != null)
		{
			// For example, with a constant of code "12" and description "LAY12" loaded, a type-12
			// transaction is exported with LAY12, while a type-13 transaction is skipped.
			nomeLayout = (String)tiposTransLayouts.get(new Integer(transacao.getTipoTransacao()));
			
			CSIDebug.println("SpGerenciadorTransacoes::enviaSDI::nomeLayout: "+nomeLayout);
			
			if (nomeLayout != null)
			{
				CSIDebug.println("SpGerenciadorTransacoes::enviaSDI::Vai exportar transacao via SDI: "+transacao);
				// The exported data comes from dt; transacao supplies only the type.
				expDados.exportaDados(dt, transacao.getTipoTransacao(), 1, nomeLayout);
				CSIDebug.println("SpGerenciadorTransacoes::enviaSDI::Transacao exportada");
			}
			else
			{
				CSIDebug.println("SpGerenciadorTransacoes::enviaSDI::LAYOUT DE ENVIO E NULL E NAO EXISTE NO ARQUIVO DE LAYOUTS E TRANSACOES");
			}							
		}
		else
		{
			CSIDebug.println("SpGerenciadorTransacoes::O SISTEMA ESTA CONFIGURADO PARA NAO REALIZAR EXPORTACAO VIA SDI");
		}
	}
	
	
	public synchronized static SpGerenciadorTransacoes getMyInstance()
	{
		CSIDebug.println("SpGerenciadorTransacoes : getMyInstance(), myInstance: " + myInstance);
		
		// Because the method synchronizes on the class, the null check and the creation happen
		// together, so the constructor and its initialisation run at most once.
		if (myInstance == null)
		{
			myInstance = new SpGerenciadorTransacoes();
			
			nomeClasse = SpGerenciadorTransacoes.class.getName();			
		}
		
		return myInstance;
	}
	
	private synchronized void inicializaEstruturasProcessamento()
	{
		Collection col = null;
		// Starts as an empty array, so if reading the stores fails the processor is still
		// initialised, with no stores.
		String[] codLojas = new String[0];
		Iterator it;
		try
		{
			IntRepositorioLojas cadLojas = FabricaDALGeral.getCadastroLojas();
			col = cadLojas.busca();
			
			// The array is sized from the collection and filled in iteration order, one key per
			// Loja.
			codLojas = new String[col.size()];
			it = col.iterator();
			Loja loja;
			int k = 0;
			while (it.hasNext())
			{
				loja = (Loja)it.next();
				codLojas[k] = loja.getChaveString();
				k++;
			}	
		}
		catch (Exception e)
		{
			CSIDebug.println("SpGerenciadorTransacoes : inicializaEstruturasProcessamento() : erro na leitura das lojas");
			e.printStackTrace();
		}
		
		IntProcTransacaoAdicional procTrAdic = criaProcessadorAdicional();
		
		if (procTrAdic != null)
		{
			procTrAdic.inicializaProcessadorAdicional(getConcentradorCadastrosP2K(), codLojas);
		}
		
		// Runs even when creation failed, so a null replaces any processor set by an earlier
		// initialisation.
		SpProcTransacao.setProcAdicional(procTrAdic);
	}
	/**
	 * Insere uma nova transacao (de caixa, de importacao, de integracao, 
	 * etc) no banco de dados do SP.
	 */
	public void insereTransacao(Transacao transacao) throws ExcecaoObjetoJaExistente, ExcecaoErroCAD 
	{
		// Asynchronous path: wrappedInsereTransacao opens, commits or rolls back its own database
		// transaction.
		wrappedInsereTransacao(transacao, false);
	}

	//Nos SPs nao implementados, devem existir metodos vazios para estes tipos de chamadas
	public void processaPorIntervalo(Data dataInic, Data dataFim) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {}

	public void processaPorLojaIntervalo(String codLoja, Data dataInic, Data dataFim) throws ExcecaoObjetoInexistente, ExcecaoErroCAD 
	{
		// Always fails, wrapping an ExcecaoLocal in ExcecaoErroCAD, so per-store interval
		// processing is unavailable through this class.
		throw new ExcecaoErroCAD(new ExcecaoLocal ("VERSAO Q REALIZA PROCESSAMENTO NO OO NAO FUNCIONA MAIS"));
	}
	/**
	 * Configura e inicializa o servico.
	 */
	public void inicializaServico(IntExportadorDados pExpDados, ConfSpServers pConfSp)
	{		
		// The configuration is stored as given. With a null exporter the export table is not
		// rebuilt, but the processing structures are still initialised and the service is marked
		// ready.
		CSIDebug.println("SpGerenciadorTransacoes : inicializaServico("+pExpDados+","+pConfSp+")");
		
		confSP = pConfSp;	
		
		if (pExpDados != null)
		{
			expDados = pExpDados;
			// A fresh table replaces any earlier one, so calling this again reloads the layouts
			// instead of merging them.
			tiposTransLayouts = new Hashtable();
			
			String strExportaTransacao;
			
			try
			{
				strExportaTransacao = LayoutsExportacaoCadastros.getConstante(IND_EXP_TRANS).getDescricao();
				// Any value other than "S" after trimming, including "s" or "N", disables export.
				exportaTransacao = strExportaTransacao.trim().equals("S");
			}
			catch (ExcecaoObjetoInexistente e)
			{
				exportaTransacao = false;
			}
			
			CSIDebug.println("SpGerenciadorTransacoes : inicializaServico : exportaTransacao = " + exportaTransacao);
	
			if(exportaTransacao)
			{
				// When export is on, every constant in this list is a candidate layout: its code
				// is the transaction type and its description is the layout name.
				Constante[] cons = LayoutsExportacaoCadastros.getConstantes();
				if (cons != null)				
				{
					int tipo;
					for(int i=0; i < cons.length; i++)
					{
						try
						{
							// Codes that are not integers raise NumberFormatException and are
							// skipped. A repeated code keeps the last description, because
							// Hashtable.put replaces the earlier one.
							tipo = Integer.parseInt(cons[i].getCodigo());
							tiposTransLayouts.put(new Integer(tipo),cons[i].getDescricao());
							CSIDebug.println("SpGerenciadorTransacoes::inicializaServico()::existe layout para tr "+tipo+" -> "+cons[i].getDescricao());
						}
						catch (NumberFormatException ine)
						{
							//para a proxima constante
						}
					}
				}
			}
		}

		// Runs last, so the additional processor is created after the export setup whether or not
		// an exporter was given.
		inicializaEstruturasProcessamento();
		
		isInicialized = true;
	}
	
	/**
	 * Registra o log de fechamento do dia da abertura de caixa, caso ainda nao exista.
	 */
	private synchronized void atualizaLogFechamentos(TransAberturaCaixa transAbertura)throws ExcecaoErroCAD
	{
		// Opens a log database transaction, adds an "Aberto" closing-log entry for the opening's
		// date and store if the lookup finds none, and commits.
		try
		{
			getConcentradorCadastrosP2K().getCadastroBancoLogFechamento().beginTransaction(7);
			CadastroLogFechamento cadLogFechamento = getConcentradorCadastrosP2K().getCadastroLogFechamento();

			Data data = transAbertura.getData();
			String loja = transAbertura.getCodigoLoja();
			
			// The lookup key combines the opening's date and store with fixed values, so each date
			// and store maps to one key.
			ChaveTransacao chaveTrans = new ChaveTransacao(data,"SP",1,loja);
			if(!cadLogFechamento.consulta(chaveTrans))
			{
				try
				{
					TransLogFechamento trans = new TransLogFechamento(data,loja);
					trans.setStatusFechamento("Aberto");
					cadLogFechamento.inclui(trans);
				}
				catch (ExcecaoObjetoJaExistente e)
				{
					// Errors while building or inserting the entry are only printed and the commit
					// below still runs.
					e.printStackTrace();
				}
				catch (ExcecaoStringInvalido e)
				{
					e.printStackTrace();
				}
				catch (ExcecaoDataInvalida e)
				{
					e.printStackTrace();
				}
			}

			getConcentradorCadastrosP2K().getCadastroBancoLogFechamento().commitTransaction();
		}
		catch (ExcecaoCADFatal e)
		{
			// DAL transaction errors roll back, ignoring any rollback failure, and are rethrown
			// wrapped in ExcecaoErroCAD.
			try
			{
				getConcentradorCadastrosP2K().getCadastroBancoLogFechamento().rollbackTransaction();
			}
			catch (Exception ee){}
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADTransacaoEmAndamento e)
		{
			try
			{
				getConcentradorCadastrosP2K().getCadastroBancoLogFechamento().rollbackTransaction();
			}
			catch (Exception ee){}
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			try
			{
				getConcentradorCadastrosP2K().getCadastroBancoLogFechamento().rollbackTransaction();
			}
			catch (Exception ee){}
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADOpcaoInvalida e)
		{
			try
			{
				getConcentradorCadastrosP2K().getCadastroBancoLogFechamento().rollbackTransaction();
			}
			catch (Exception ee){}
			throw new ExcecaoErroCAD(e);
		}
		catch (Exception e)
		{
			// Any other exception is printed and rolled back but not rethrown, so the caller sees
			// a normal return.
			e.printStackTrace();
			try
			{
				getConcentradorCadastrosP2K().getCadastroBancoLogFechamento().rollbackTransaction();
			}
			catch (Exception ee){}
		}
	}
	
	/**
	 * Insere a transacao em modo sincrono, sem abrir transacao propria no banco.
	 * 
	 * @param transacao
	 * @throws ExcecaoObjetoJaExistente
	 * @throws ExcecaoErroCAD
	 */
	public void insereTransacaoProcSincrono(Transacao transacao) throws ExcecaoObjetoJaExistente, ExcecaoErroCAD
	{
		wrappedInsereTransacao(transacao, true);
	}
	
	/**
	 * @param transacao
	 * @param sincrono se true, inclui sem abrir e confirmar transacao no banco
	 * @throws ExcecaoObjetoJaExistente
	 * @throws ExcecaoErroCAD
	 */
	private void wrappedInsereTransacao(Transacao transacao, boolean sincrono) throws ExcecaoObjetoJaExistente, ExcecaoErroCAD
	{
		try
		{
			// In asynchronous mode the insert runs in its own EP transaction. In synchronous mode
			// the caller owns the transaction, so nothing is begun, committed or rolled back here.
			if(!sincrono) 
			{
				FabricaDALEP.getBancoEP().beginTransaction(7);			
				FabricaDALEP.getCadastroTransacoes().inclui(transacao);
				
				FabricaDALEP.getBancoEP().commitTransaction();
			}
			else
			{
				FabricaDALEP.getCadastroTransacoes().inclui(transacao);
			}
	    }
		catch(ExcecaoErroCAD e)
		{
			if(!sincrono) 
			{
				try
				{
					FabricaDALEP.getBancoEP().rollbackTransaction();
				}
				catch (Exception ee)
				{
					ee.printStackTrace();
				}
			}
			// Rollback failures are only printed, so the original exception still reaches the
			// caller.
			throw e;	
		}
		catch(ExcecaoObjetoJaExistente e)
		{
			if(!sincrono) 
			{
				try
				{
					FabricaDALEP.getBancoEP().rollbackTransaction();
				}
				catch (Exception ee)
				{
					ee.printStackTrace();
				}
			}
			throw e;	
		}
    	catch(ExcecaoLocal e)
		{
			if(!sincrono) 
			{
				try
				{
					FabricaDALEP.getBancoEP().rollbackTransaction();
				}
				catch (Exception ee)
				{
					ee.printStackTrace();
				}
			}
			// ExcecaoLocal is wrapped to match the declared throws clause.
			throw new ExcecaoErroCAD(e);
		}
	}
}
