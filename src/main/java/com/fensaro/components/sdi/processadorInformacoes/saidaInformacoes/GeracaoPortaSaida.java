package com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes;

import com.fensaro.components.sdi.processadorInformacoes.LogSDI;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.sdi.interfacesEntradaSaida.AtributosArquivo;
import com.fensaro.info.sdi.interfacesEntradaSaida.AtributosBDRelacional;
import com.fensaro.info.sdi.interfacesEntradaSaida.AtributosEntradaSaida;
import com.fensaro.info.sdi.interfacesEntradaSaida.AtributosSocket;
import com.fensaro.info.sdi.interfacesEntradaSaida.ExcecaoDadosIncompletos;
import com.fensaro.info.sdi.interfacesEntradaSaida.ExcecaoErroConexao;
import com.fensaro.info.sdi.interfacesEntradaSaida.ExcecaoErroDesconexao;
import com.fensaro.info.sdi.interfacesEntradaSaida.ExcecaoErroEscrita;
import com.fensaro.info.sdi.interfacesEntradaSaida.InterfaceEntradaSaida;
import com.fensaro.info.sdi.interfacesEntradaSaida.ProcessadorBDRelacional;
import com.fensaro.info.sdi.layouts.CampoArquivo;
import com.fensaro.info.sdi.layouts.CampoCheckSum;
import com.fensaro.info.sdi.layouts.CampoClasse;
import com.fensaro.info.sdi.layouts.CampoConstante;
import com.fensaro.info.sdi.layouts.CampoContadorCarga;
import com.fensaro.info.sdi.layouts.CampoContingencia;
import com.fensaro.info.sdi.layouts.CampoTipo;
import com.fensaro.info.sdi.layouts.ConjuntoDetalhesSDI;
import com.fensaro.info.sdi.layouts.DetalheSDI;
import com.fensaro.info.sdi.layouts.LayoutSDI;
import com.fensaro.info.sdi.layouts.ResultadoSDI;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.IntDados;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.pedido.DadosTransacaoAlteracaoPedido;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.sdi.ExcecaoCadastroInvalido;
import com.fensaro.services.exceptions.sdi.ExcecaoCampoArquivoInvalido;
import com.fensaro.services.exceptions.sdi.ExcecaoFaltaCampoTipificacao;
import com.fensaro.services.exceptions.sdi.ExcecaoLayoutNulo;
import com.fensaro.services.exceptions.sdi.ExcecaoNaoOcorreProcessamento;
import com.fensaro.services.exceptions.sdi.ExcecaoValorCampoInvalido;
import com.fensaro.services.exceptions.sdi.SDIException;
import com.fensaro.services.exceptions.sdi.SDIIOException;
import com.fensaro.util.CSIDebug;

import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Builds the output port of an SDI layout: analyses the layout, writes an optional header, one or
 * more detail lines per mapped object and an optional footer to the output device, then records a
 * ResultadoSDI. State is kept in fields between steps, so one instance should not run two
 * generations at once.
 */
public class GeracaoPortaSaida
{
	/**
	 * Turns the selected detail layouts plus a mapped object into filled DetalheSDI entries; it
	 * also receives the checksum fields found in the footer.
	 */
	private MapeadorDadosSaida mapeadorSaida;
	/**
	 * Source of the objects to be written, by key, by product or by cadastro and page.
	 */
	private AcessoDadosSaida acessoSaida;
	/**
	 * Chooses which of the cadastro's details apply to each object. When null, every detail of the
	 * cadastro is used as is.
	 */
	private DefinidoraDetalhe definidoraDetalhe;
	
	/** Variavel que indica a existencia do cabecalho no layout. */
	private boolean temCabecalho = false;
	/** Variavel que indica a existencia do detalhe no layout. */
	private boolean temDetalhe = false;
	/** Variavel que indica a existencia do Rodape no layout. */
	private boolean temRodape = false;
	/** Tabela de detalhes por identificador de cadastro. */
	private HashMap tableTipoDetalhe = null;
	
	/** Array de conjuntos de detalhes do layout. */
	private ConjuntoDetalhesSDI[] conjuntoDetalhesSDI = null;

	/**
	 * Sum of getQtdDetalhes() over all detail sets. It is compared in analizaLayout against the
	 * details that actually got a table entry.
	 */
	private int totalDetalhes = 0;

	/** Dispositivo de saida. */
	private InterfaceEntradaSaida out = null;
	/** Contador de carga atual. */
	private int contadorCarga = 0;
	
	/** Array de campos de checksum. */
  private CampoCheckSum[] camposCheckSum;

	/** Referencia para o log do SDI. */
	private LogSDI log = null;
	/**
	 * Sequencia no arquivo de saida. 
	 */
	protected int sequencial = 1;
	/**
	 * Quantidade de detalhes obtidos do BD devido a uma unica transacao.
	 */
	protected int quantCupons = 0;

	/**
	 * Referencia para data da transacao.
	 */
	private Data dataTransacao = null;
	/**
	 * Configuracao do SDI 
	 */
	private ConfComponente confComponente = null;
	
	/**
	 * Footer and detail processing fields with this external name take the load counter instead of
	 * a symbol table or default value.
	 */
	private static final String CAMPO_CONTADOR_CARGA = "ContadorCarga";
	/**
	 * External field name to String value. It is consulted before the counters and the default
	 * value, so an entry here overrides both counters.
	 */
	private HashMap tabelSimbolos = new HashMap();
	/**
	 * Processing fields with this external name take the overall counter, which also counts the
	 * header line.
	 */
	private static final String CAMPO_CONTADOR_CARGA_GERAL = "ContadorCargaGeral";
	protected int contadorCargaGeral = 0;
	/**
	 * Static, so it is shared by every instance and thread. It is reset on each object-based
	 * detail call and holds the mapped details only for DadosTransacaoAlteracaoPedido.
	 */
	public static DetalheSDI[] detalhesAuxiliar = null ;    

	
	/**
	 * Construtor padrao
	 */
	public GeracaoPortaSaida(MapeadorDadosSaida mapSaida, AcessoDadosSaida acessoSaida)
	{
		// This constructor always installs the default detail chooser.
		mapeadorSaida = mapSaida;
		this.acessoSaida = acessoSaida;
		// tem que ser a implementacao default.
		definidoraDetalhe = new DefinidoraDetalhePadrao();
	}
	/**
	 * Construtor padrao
	 */
	public GeracaoPortaSaida(MapeadorDadosSaida mapSaida, AcessoDadosSaida acessoSaida, ConfComponente confComp)
	{
		// Leaves definidoraDetalhe null. Unless a later overload supplies one, details are used
		// without per-object selection.
		mapeadorSaida = mapSaida;
		this.acessoSaida = acessoSaida;
		confComponente = confComp;
	}
	/**
	 * Analiza o layout informado para detectar se o mesmo possui cabecalho, detalhe e seus respectivos tipos de detalhe. 
	 * @param layout LayoutSDI (layout para analize) 
	 */
	protected void analizaLayout(LayoutSDI layout) throws ExcecaoFaltaCampoTipificacao
	{
	  // verifica se existe cabecalho.
		temDetalhe = false;
		// A header or footer counts only when it exists and has at least one field. An empty field
		// list means nothing is written for that part.
		temCabecalho = (layout.getCabecalho() != null) && (layout.getCabecalho().getListaCampo() != null) && (layout.getCabecalho().getListaCampo().length > 0);		
		temRodape = (layout.getRodape() != null) && (layout.getRodape().getListaCampo() != null) && (layout.getRodape().getListaCampo().length > 0);
		// verifica se existem campos de checksum
		if (temRodape)
		{
      // Checksum fields are gathered in footer order. processaRodape walks the same list and
      // indexes camposCheckSum by a running count, so both passes must keep the same order.
      CampoArquivo[] listaCampos = layout.getRodape().getListaCampo();
      // Two passes: the first one counts so the array can be sized exactly, the second one fills
      // it.
      int i,numCamposChSum=0;
      for(i=0;i<listaCampos.length;i++)
      {
        if ( listaCampos[i] instanceof CampoCheckSum )
        {
          numCamposChSum++;
        }
      }
      camposCheckSum = new CampoCheckSum[numCamposChSum];
      int contadorCamposCS=0;
      for(i=0;i<listaCampos.length;i++)
      {
        if ( listaCampos[i] instanceof CampoCheckSum )
        {
          camposCheckSum[contadorCamposCS] = (CampoCheckSum)listaCampos[i];
          contadorCamposCS++;
        }
      } 
			// The mapper receives checksum fields only when the footer has at least one. Otherwise
			// camposCheckSum stays a zero-length array.
			if(contadorCamposCS != 0)
                mapeadorSaida.setChecksum(camposCheckSum);
		}
		// analiza os tipos de detalhe...
		tableTipoDetalhe = new HashMap();
		Integer chaveTabela;
		int j = 0;
		int i = 0;
		int totalDetalhesNaTable = 0;
		// A layout with no detail sets leaves the table empty. Every later determinaDetalhesSDI
		// lookup then returns null and no detail lines are written.
		conjuntoDetalhesSDI = layout.getConjuntoDetalhes();
		if(conjuntoDetalhesSDI != null)
		{
			totalDetalhes = 0;
			for(i = 0; i < conjuntoDetalhesSDI.length; i++)
			{
				Enumeration e = conjuntoDetalhesSDI[i].elementos();
				// Counted before any detail is inspected, so the single-set shortcut below sees
				// the final total only once the first set is complete.
				totalDetalhes += conjuntoDetalhesSDI[i].getQtdDetalhes();
				//-- Obtem o MCB de cada conjunto de detalhes
				chaveTabela = conjuntoDetalhesSDI[i].getIdentificadorMCB();
				while(e.hasMoreElements())
				{
					DetalheSDI d = (DetalheSDI)e.nextElement();
					CampoArquivo[] listaCampos = d.getListaCampo();
					//Verifica se o campo eh um campo tipo de Detalhe
					for(int k=0; k < listaCampos.length; k++)
					{
						// verifica se existe um campo detalhe ou se tem apenas um conjunto de detalhes.  
						temDetalhe = true;
						// A detail enters the table when any of its fields is a type field, or
						// when the layout declares exactly one detail, which then needs no type
						// field.
						if(listaCampos[k] instanceof CampoTipo || totalDetalhes == 1)
						{
						  //-- Inclui o numero de detalhamentos desse conjunto 
						  //-- no contador de detalhamentos encontrados na table
						  totalDetalhesNaTable++;
						  //-- Se a Table de Detalhamentos contem um Detalhamento para esse cadastro
						  //-- entao ela deve juntar o detalhamento atual com os anteriores
							if(tableTipoDetalhe.containsKey(chaveTabela))
							{
								DetalheSDI[] arrayDetalhes = (DetalheSDI[])tableTipoDetalhe.get(chaveTabela);
								DetalheSDI[] arrayDetalhesNovo = new DetalheSDI[arrayDetalhes.length + 1];
								for(j = 0; j < arrayDetalhes.length; j++)
								{
									arrayDetalhesNovo[j] = arrayDetalhes[j];
								}
								arrayDetalhesNovo[j] = d;
								 //-- O cadastro passa a estar relacionado com o novo array de detahes
								tableTipoDetalhe.put(chaveTabela, arrayDetalhesNovo);
								}
							else
							{
								DetalheSDI[] arrayDetalhes = new DetalheSDI[1];
								arrayDetalhes[0] = d;
								// passa no cadastro.
								tableTipoDetalhe.put(chaveTabela, arrayDetalhes);
							}
							// Stops at the first qualifying field, so a detail is added at most
							// once even if it has several type fields.
							break;
						}
					}
				}
			}
			// With more than one detail, every detail must carry a type field. Example: 3 declared
			// details of which 2 are typed gives 2 != 3, so SDIPE03 is thrown. With a single
			// detail the check is skipped.
			if ((totalDetalhes != totalDetalhesNaTable) && (totalDetalhes > 1))
			{
			  // nao tem um detalhamento para cada conjunto de detalhes.
				throw new ExcecaoFaltaCampoTipificacao("SDIPE03");
			}
		}
	}
	/**
	 * Busca o layout a ser usado
	 */
	protected LayoutSDI buscaLayout(ChaveString chave) throws ExcecaoCADFatal, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoParametroInvalido
	{
	  CSIDebug.println("=====> GeracaoPortaSaida.buscaLayout(ChaveString) ##### INICIO #####",1);
	  // A null key is rejected here, before the DAL lookup.
	  if (chave == null)
			throw new ExcecaoParametroInvalido ("SDIPIE14");
		LayoutSDI resultado= FabricaDALEP.getCadastroLayoutSDI().busca(chave);
		return resultado;
	}
	/**
	 * Busca na tabela os detalhes correspondentes ao cadastro informado.
	 */
	protected DetalheSDI[] determinaDetalhesSDI(int cadastro)
	{
		// Must match the Integer key type used by analizaLayout. A lookup with a different key
		// type would always miss.
		Integer chaveTabela = new Integer(cadastro);
		DetalheSDI[] detalhes = (DetalheSDI[])tableTipoDetalhe.get(chaveTabela);
		return detalhes;
	}
	/**
	 * Fecha a conexao com o dispositivo de saida.
	 */
	protected void fechaConexao()
	{
		// A disconnect failure is only logged and never propagated, so closing during error
		// handling cannot hide the original exception.
		try
		{
			out.desconecta();
		}
		catch(ExcecaoErroDesconexao desconexao)
		{
			ExcecaoLocal e1 = new ExcecaoLocal("SDIPI01");
			log.inclui(e1, e1.getClass().getName());
		}
	}
	/**
	 * Dump do log.
	 */
	protected void finalizaLog()
	{
		// The device is disconnected before the log is dumped, so the dump also contains any
		// disconnect error.
		fechaConexao();
		log.dump();
	}
	/**
	 * Gera a porta de saida.
	 * @exception ExcecaoCADFatal.
	 * @exception ExcecaoCampoArquivoInvalido.
	 * @exception ExcecaoErroCAD.
	 * @exception ExcecaoErroEscrita.
	 * @exception ExcecaoFaltaCampoTipificacao.
	 * @exception ExcecaoParametroInvalido.
	 * @exception SDIIOException.
	 * @return pode ser null.
	 */
	private ResultadoSDI geraPortaSaida(LayoutSDI layout, AtributosEntradaSaida atributos, ChaveDados[] chaves) throws	ExcecaoCADFatal, ExcecaoCampoArquivoInvalido, ExcecaoErroCAD,
																																																							ExcecaoErroEscrita, ExcecaoFaltaCampoTipificacao, ExcecaoParametroInvalido,
																																																							SDIIOException
	{
		CSIDebug.println("=====> GeracaoPortaSaida.geraPortaSaida(LayoutSDI, AtributosEntradaSaida, ChaveDados[]) ##### INICIO #####");
		// Fazer o tratamento dos parametros.
		if(atributos == null)
		{
			throw new ExcecaoParametroInvalido("SDIPIE26");
		}
	    // An empty key list is rejected, so a file with only a header and footer is never produced
	    // through this path.
	    if(chaves == null || chaves.length == 0)
		{
			throw new ExcecaoParametroInvalido("SDIPIE14");
		}
		
		String[] linhas = null;
		ResultadoSDI resultado = null;
		// The date comes from the field set by the public overloads. processaDetalhes by page uses
		// it to filter its search.
		dataTransacao = this.dataTransacao;
		
		// inicializa o log.
		inicializaLog(layout.getChaveString(), atributos);	
		// obtem a conexao do dispositivo de saida.
		inicializaConexao(atributos);
		// Inicializa os atributos de processamento do SDI.
		inicializaAtributosProcessamento();
		// Order matters: the log must exist before the connection (connection errors are logged),
		// and the counters are reset before the layout is analysed.
		try
		{
		  // analiza o layout informado. 
			analizaLayout(layout);
		}
		catch(ExcecaoFaltaCampoTipificacao e)
		{
			log.inclui(e, e.getClass().getName());
			finalizaLog();
			throw e; 
		}
	
	  CSIDebug.println("=====> GeracaoPortaSaida.geraPortaSaida(LayoutSDI, AtributosEntradaSaida, ChaveDados[]) =====> Inicia o processamento...");
		int i;
		// The header line raises only the overall counter. The load counter is set to 1
		// afterwards, so it counts detail lines only.
		if(temCabecalho)
		{
		  CSIDebug.println("=====> GeracaoPortaSaida.geraPortaSaida(LayoutSDI, AtributosEntradaSaida, ChaveDados[]) =====> processa cabecalho...");
			// faz o mapeamento do cabecalho.
			String cabecalho = null;
			try
			{
			  // processa o cabecalho.
				cabecalho = processaCabecalho(layout.getCabecalho().getListaCampo());				
			}
				catch (ExcecaoCampoArquivoInvalido e)
				{
				//Registra a Exceção Ocorrida
				log.inclui(e,e.getClass().getName());
				finalizaLog();
				throw e;
				}
			// A header write failure is logged and the log is finalized, but processing then goes
			// on to the details.
			try
			{
				// escreve o cabecalho na saida.
				out.writeLine(cabecalho);
				// atualiza o contador de carga.
				contadorCargaGeral ++;
			}
			catch(ExcecaoErroEscrita e)
			{
				// inclui no log o erro ocorrido.
				log.inclui(e, e.getClass().getName());
				// Finaliza o log.
				finalizaLog();
			}
		}
		// inicializa o contador de carga.
		setContadorCarga(1);
		CSIDebug.println("=====> GeracaoPortaSaida.geraPortaSaida(LayoutSDI, AtributosEntradaSaida, ChaveDados[]) =====> processa detalhes...");
		// processa os detalhes do layout...
		for(i = 0; i < chaves.length; i++)
		{
			// determina os detalhes a serem gerado com o cadastro informado.
			DetalheSDI[] detalhes = determinaDetalhesSDI(chaves[i].getCadastro());
			// A cadastro with no details in the layout is skipped silently, and its key produces
			// no lines.
			if(detalhes != null)
			{
			  CSIDebug.println("=====> GeracaoPortaSaida.geraPortaSaida(LayoutSDI, AtributosEntradaSaida, ChaveDados[]) =====> Detalhes != null");
				try
				{
					// gera os detalhes.
					linhas = processaDetalhes(detalhes, chaves[i]);
					// Escreve no OutPut
					int j;
					// Each written detail line advances both counters. Example: header + 4 detail
					// lines leave contadorCarga = 5 and contadorCargaGeral = 6.
					for(j=0; j<linhas.length; j++)
					{
						try
						{
							// escreve o dado mapeado.
							out.writeLine(linhas[j]);
							// incrementa o contador de carga.
							contadorCarga ++;
							contadorCargaGeral ++;
						}
						catch(ExcecaoErroEscrita e)
						{
							CSIDebug.println(e);
							// inclui o erro no log.
							log.inclui(e, e.getClass().getName());
							// finaliza o log.
							finalizaLog();
							// A write failure stops the whole generation after the log is
							// finalized.
							throw e;
						}			
					}
				}
				catch (ExcecaoNaoOcorreProcessamento e2)
				{
				  CSIDebug.println("=====> GeracaoPortaSaida.geraPortaSaida(LayoutSDI, AtributosEntradaSaida, ChaveDados[]) =====> Interface sinalizou que nao ocorre processamento "+ e2);
				}
			}
			else
			{
			  // ERROOO!!!
			  CSIDebug.println("=====> GeracaoPortaSaida.geraPortaSaida(LayoutSDI, AtributosEntradaSaida, ChaveDados[]) =====> Detalhes = null (TEM QUE LOGAR)");
			}
		}
		// The footer is built after all details so its counters and checksums reflect every line
		// written.
		if(temRodape)
		{
		  CSIDebug.println("=====> GeracaoPortaSaida.geraPortaSaida(LayoutSDI, AtributosEntradaSaida, ChaveDados[]) =====> tem rodape...");
			// faz o mapeamento do rodape.
			String rodape = null;
			try
			{
				rodape = processaRodape(layout.getRodape().getListaCampo());					
			}
			catch (ExcecaoCampoArquivoInvalido e)
			{
				//Registra a Exceção Ocorrida
				log.inclui(e,e.getClass().getName());
				finalizaLog();
				throw e;
			}
			// escreve o rodape na saida.
			try
			{
				// The footer line itself does not advance either counter.
				out.writeLine(rodape);
			}
			catch(ExcecaoErroEscrita e)
			{
				// inclui o erro no log.
				log.inclui(e, e.getClass().getName());
				// finaliza o log.
				finalizaLog();
				throw e;
			}			
		}
		
		// The connection is closed before the result is recorded, so a CAD failure in
		// getInsereResultado leaves the output already complete.
		finalizaLog();
	  
	  // A result record is inserted only when the generation gets this far.
	  resultado = getInsereResultado(layout,atributos);

		CSIDebug.println("=====> GeracaoPortaSaida.geraPortaSaida(LayoutSDI, AtributosEntradaSaida, ChaveDados[]) ##### FIM #####");
		return resultado;
	}
	/**
	 * Gera a porta de saida.
	 * @exception ExcecaoCADFatal.
	 * @exception ExcecaoCampoArquivoInvalido.
	 * @exception ExcecaoErroCAD.
	 * @exception ExcecaoErroEscrita.
	 * @exception ExcecaoFaltaCampoTipificacao.
	 * @exception ExcecaoParametroInvalido.
	 * @exception SDIException.
	 * @exception SDIIOException.
	 * @return pode ser null.
	 */
	private ResultadoSDI geraPortaSaida(LayoutSDI layout, AtributosEntradaSaida atributos, int cadastro, int numPagina, int operacao) throws ExcecaoCADFatal, ExcecaoCampoArquivoInvalido, ExcecaoErroCAD,
																																																					ExcecaoErroEscrita, ExcecaoFaltaCampoTipificacao, ExcecaoParametroInvalido,
																																																					SDIException, SDIIOException
	{
		// Paged variant: the details of one cadastro are read page by page starting at numPagina.
		CSIDebug.println("#### GeracaoPortaSaida.geraPortaSaida(LayoutSDI,AtributosEntradaSaida,int,int,int) - INICIO");
		if(atributos == null)
		{
			throw new ExcecaoParametroInvalido("SDIPIE26");
		}
		// seta o resultado para null.
		ResultadoSDI result = null;
		// inicializa o log.
		inicializaLog(layout.getChaveString(), atributos);
		// obtem a conexao do dispositivo de saida.
		inicializaConexao(atributos);
		// Inicializa atributos de processamento do SDI.
		inicializaAtributosProcessamento();
		try
		{
			// analiza o layout do SDI.
			analizaLayout(layout);					
		}
		catch(ExcecaoFaltaCampoTipificacao e)
		{
			log.inclui(e, e.getClass().getName());
			finalizaLog();
			e.printStackTrace();
			throw e; 
		}
		// processa o layout informado.
		CSIDebug.println("\tInicia o processamento...");
		CSIDebug.println("\tprocessa cabecalho...");
		// Unlike the key-based path, the load counter is not reset to 1 after the header here. It
		// keeps the value 1 from inicializaAtributosProcessamento.
		if(temCabecalho)
		{
			// faz o mapeamento do cabecalho.
			String cabecalho = null;
			try
			{
				cabecalho = processaCabecalho(layout.getCabecalho().getListaCampo());
			}
			catch (ExcecaoCampoArquivoInvalido e)
			{
				//Registra a Exceção Ocorrida
				log.inclui(e,e.getClass().getName());
				finalizaLog();
				throw e;
			}
			// escreve o cabecalho na saida.
			try
			{
				// Here a header write failure is rethrown, which stops the generation.
				out.writeLine(cabecalho);
			}
			catch(ExcecaoErroEscrita e)
			{
				// inclui o erro no log.
				log.inclui(e, e.getClass().getName());
				// finaliza o log.
				finalizaLog();
				throw e;
			}
		}
				CSIDebug.println(new StringBuffer("\tDetermina a linha de detalhe a ser usada...").append(cadastro).toString());
				// determina a linha de detalhe a ser usada.
				DetalheSDI [] detalhes = determinaDetalhesSDI(cadastro);
				if(detalhes != null)
				{
				  CSIDebug.println("\tDetalhes != null");
					// When the data source yields no usable page, the log is finalized here but
					// processing continues to the footer and the final finalizaLog.
					try
					{
				    // gera os detalhes.
						processaDetalhes(detalhes, cadastro, numPagina, operacao);	
					}
					catch (ExcecaoNaoOcorreProcessamento e2)
					{
						log.inclui(e2, e2.getClass().getName());
						finalizaLog();
					}
				}
				else
				{
				  // ERROOO!!!
				  CSIDebug.println("\tDetalhes = null (TEM QUE LOGAR)");
				  // A missing detail for the cadastro is recorded in the log as SDIPIE28 without
				  // stopping the run.
				  try
					   {
					     throw new ExcecaoParametroInvalido("SDIPIE28");
					   }
				  catch (ExcecaoParametroInvalido e)
				       {
					     log.inclui(e,e.getClass().getName());
				       }
				}
	  CSIDebug.println("\tvai processar rodape...");
    if(temRodape)
    {
      CSIDebug.println("\ttem rodape...");
      // faz o mapeamento do rodape.
      String rodape = null;
      try
      {
        rodape = processaRodape(layout.getRodape().getListaCampo());					
      }
      catch (ExcecaoCampoArquivoInvalido e)
      {
        //Registra a Exceção Ocorrida
        log.inclui(e,e.getClass().getName());
        finalizaLog();
        throw e;
      }
      // escreve o rodape na saida.
      try
      {
        out.writeLine(rodape);
      }
      catch(ExcecaoErroEscrita e)
      {
        // inclui o erro no log.
        log.inclui(e, e.getClass().getName());
        // finaliza o log.
        finalizaLog();
        throw e;
      }			
    }
    else
    {
      CSIDebug.println("\tnao tem rodape...");
    }
    
    // Reached on both the success path and the partial failure paths above, so finalizaLog may run
    // more than once in one call.
    finalizaLog();
    
    result = getInsereResultado(layout,atributos);
    CSIDebug.println("#### GeracaoPortaSaida.geraPortaSaida(LayoutSDI,AtributosEntradaSaida,int,int,int) - FIM");
    return result;
	}
  /**
   * Gera a porta de saida.
   * @exception ExcecaoCADFatal.
   * @exception ExcecaoCampoArquivoInvalido.
   * @exception ExcecaoErroCAD.
   * @exception ExcecaoErroEscrita.
   * @exception ExcecaoFaltaCampoTipificacao.
   * @exception ExcecaoLayoutNulo.
   * @exception ExcecaoObjetoInexistente.
   * @exception ExcecaoParametroInvalido.
   * @exception SDIIOException.
   * @return pode ser null.
   */
  public ResultadoSDI geraPortaSaida(ChaveString chaveLayout, AtributosEntradaSaida atributos, ChaveDados[] chaves) throws ExcecaoCADFatal, ExcecaoCampoArquivoInvalido,
															ExcecaoErroCAD, ExcecaoErroEscrita, ExcecaoFaltaCampoTipificacao,
															ExcecaoLayoutNulo, ExcecaoObjetoInexistente, ExcecaoParametroInvalido,
															SDIIOException
	{
	  // Public entry for a list of keys. The detail chooser already set on the instance is used.
	  CSIDebug.println("=====> GeracaoPortaSaida.geraPortaSaida(ChaveString, AtributosEntradaSaida, ChaveDados[]) ##### INICIO #####");
	    // seta o resultado para null.    
	    ResultadoSDI resultado = null;
		
	    // Busca o layout correspondente a chaveLayout
	    LayoutSDI layout = null;
	    try
	    {
			layout = buscaLayout(chaveLayout);
		}
	    catch (ExcecaoCADFatal e)
	       {
		     throw e;
	       }
      catch (ExcecaoParametroInvalido e)
         {
           throw e;
	     }
	     catch (ExcecaoObjetoInexistente e)
	       {
		     throw e;
	       }
	    catch (ExcecaoErroCAD e)
	       {
		     throw e;
	       }
	    // The first key must be non-null because its transaction date is read below. Later keys
	    // are not checked here.
	    if(chaves == null || chaves.length <= 0 || chaves[0] == null)
		{
			throw new ExcecaoParametroInvalido("SDIPIE14");
		}
		//se a chave da transacao existir pegar a data da transacao
		if( chaves[0].getChave() instanceof ChaveTransacao )
		{
			// When the keys are transaction keys, the first key's date becomes the transaction
			// date for the whole run.
			ChaveTransacao chavTr = ( ChaveTransacao )(chaves[0].getChave());
			dataTransacao = chavTr.getData();
		}
	    resultado =  geraPortaSaida(layout,atributos,chaves);
		CSIDebug.println("=====> GeracaoPortaSaida.geraPortaSaida(ChaveString, AtributosEntradaSaida, ChaveDados[]) ##### FIM #####");
		return resultado;
  }
  /**
   * Gera a porta de saida.
   * @exception ExcecaoCADFatal.
   * @exception ExcecaoCampoArquivoInvalido.
   * @exception ExcecaoErroCAD.
   * @exception ExcecaoErroEscrita.
   * @exception ExcecaoFaltaCampoTipificacao.
   * @exception ExcecaoLayoutNulo.
   * @exception ExcecaoObjetoInexistente.
   * @exception ExcecaoParametroInvalido.
   * @exception SDIIOException.
   * @return pode ser null.
   */
  public ResultadoSDI geraPortaSaida(ChaveString chaveLayout, AtributosEntradaSaida atributos, ChaveDados[] chaves, DefinidoraDetalhe defDetalhe) throws ExcecaoCADFatal, ExcecaoCampoArquivoInvalido,
															ExcecaoErroCAD, ExcecaoErroEscrita, ExcecaoFaltaCampoTipificacao,
															ExcecaoLayoutNulo, ExcecaoObjetoInexistente, ExcecaoParametroInvalido,
															SDIIOException
	{
	  CSIDebug.println("=====> GeracaoPortaSaida.geraPortaSaida(ChaveString, AtributosEntradaSaida, ChaveDados[], DefinidoraDetalhe) ##### INICIO #####");
	  // Rejects a null layout key early, even though buscaLayout makes the same check.
	  if(chaveLayout == null)
		{
			throw new ExcecaoParametroInvalido("SDIPIE14");
		}
	    if(defDetalhe == null)
	  {
	    throw new ExcecaoParametroInvalido("SDIPIE27");
	  }
	  // The chooser stays on the instance after this call and is used by later generations too.
	  definidoraDetalhe = defDetalhe;
	  
      // seta o resultado para null.    
      ResultadoSDI resultado = null;
	    
	    LayoutSDI layout = null;
	    try
	    {
			layout = buscaLayout(chaveLayout);
		}
	    catch (ExcecaoCADFatal e)
	    {
		     throw e;
	    }
	    catch (ExcecaoObjetoInexistente e)
	    {
		     throw e;
	    }
	    catch (ExcecaoErroCAD e)
	    { 
		     throw e;
	    }
	    resultado =  geraPortaSaida(layout,atributos,chaves);
		CSIDebug.println("=====> GeracaoPortaSaida.geraPortaSaida(ChaveString, AtributosEntradaSaida, ChaveDados[], DefinidoraDetalhe) ##### FIM #####");
		return resultado;
	}
  /**
   * Gera a porta de saida.
   * @exception ExcecaoCADFatal.
   * @exception ExcecaoCampoArquivoInvalido.
   * @exception ExcecaoErroCAD.
   * @exception ExcecaoErroEscrita.
   * @exception ExcecaoFaltaCampoTipificacao.
   * @exception ExcecaoLayoutNulo.
   * @exception ExcecaoObjetoInexistente.
   * @exception ExcecaoParametroInvalido.
   * @exception SDIIOException.
   * @return pode ser null.
   */
  public ResultadoSDI geraPortaSaida(ChaveString chaveLayout, AtributosEntradaSaida atributos, ChaveDados[] chaves, Data dataTransacao) throws ExcecaoCADFatal, ExcecaoCampoArquivoInvalido,
															ExcecaoErroCAD, ExcecaoErroEscrita, ExcecaoFaltaCampoTipificacao,
															ExcecaoLayoutNulo, ExcecaoObjetoInexistente, ExcecaoParametroInvalido,
															SDIIOException
  {
    CSIDebug.println("=====> GeracaoPortaSaida.geraPortaSaida(ChaveString, AtributosEntradaSaida, ChaveDados[], Data) ##### INICIO #####");
    if(chaveLayout == null)
	{
		throw new ExcecaoParametroInvalido("SDIPIE14");
	}
    // The explicit date replaces any date taken from earlier calls or keys.
    if(dataTransacao == null)
  	{
  	  throw new ExcecaoParametroInvalido("SDIPIE13");
  	}
    
    this.dataTransacao = dataTransacao;
    
    // seta o resultado para null.    
    ResultadoSDI resultado = null;
    
    LayoutSDI layout = null;
    try
    {
		layout = buscaLayout(chaveLayout);
	}
    catch (ExcecaoCADFatal e)
    {
	     throw e;
    }
    catch (ExcecaoObjetoInexistente e)
    {
	     throw e;
    }
    catch (ExcecaoErroCAD e)
    { 
	     throw e;
    }
    
    resultado =  geraPortaSaida(layout,atributos,chaves);
	CSIDebug.println("=====> GeracaoPortaSaida.geraPortaSaida(ChaveString, AtributosEntradaSaida, ChaveDados[], Data) ##### FIM #####");
    return resultado;
  }
  /**
   * Gera a porta de saida.
   * @exception ExcecaoCADFatal.
   * @exception ExcecaoCampoArquivoInvalido.
   * @exception ExcecaoErroCAD.
   * @exception ExcecaoErroEscrita.
   * @exception ExcecaoFaltaCampoTipificacao.
   * @exception ExcecaoLayoutNulo.
   * @exception ExcecaoObjetoInexistente.
   * @exception ExcecaoParametroInvalido.
   * @exception SDIException.
   * @exception SDIIOException.
   * @return pode ser null.
   */
  public ResultadoSDI geraPortaSaida(ChaveString chaveLayout, AtributosEntradaSaida atributos, int cadastro, int numPagina, int operacao) throws ExcecaoCADFatal, ExcecaoCampoArquivoInvalido,
																																																 ExcecaoErroCAD, ExcecaoErroEscrita, ExcecaoFaltaCampoTipificacao,
																																																 ExcecaoLayoutNulo, ExcecaoObjetoInexistente, ExcecaoParametroInvalido,
																																																 SDIException, SDIIOException
	{
	  // Paged entry by cadastro: the numeric arguments go unchanged to the layout-based overload.
	  CSIDebug.println("=====> GeracaoPortaSaida.geraPortaSaida(ChaveString,AtributosEntradaSaida,int,int,int) ##### INICIO #####");
	  if(chaveLayout == null)
		{
			throw new ExcecaoParametroInvalido("SDIPIE14");
		}
	  // seta o resultado para null.
	  ResultadoSDI resultado = null;
	    
	  // Busca o layout correspondente a chaveLayout
	  LayoutSDI layout = null;
	  try
	  {
			layout = buscaLayout(chaveLayout);
		}
	  catch (ExcecaoObjetoInexistente e)
	  {
		  throw e;
	  }
	  catch (ExcecaoCADFatal e)
	  {
		  throw e;
	  }
	  catch (ExcecaoErroCAD e)
	  { 
		  throw e;
	  }
	    
	  resultado =  geraPortaSaida(layout,atributos,cadastro,numPagina,operacao);
		
	  CSIDebug.println("=====> GeracaoPortaSaida.geraPortaSaida(ChaveString,AtributosEntradaSaida,int,int,int) ##### FIM #####");
	  return resultado;
	}
  /**
   * Gera a porta de saida.
   * @exception ExcecaoCADFatal.
   * @exception ExcecaoCampoArquivoInvalido.
   * @exception ExcecaoErroCAD.
   * @exception ExcecaoErroEscrita.
   * @exception ExcecaoFaltaCampoTipificacao.
   * @exception ExcecaoLayoutNulo.
   * @exception ExcecaoObjetoInexistente.
   * @exception ExcecaoParametroInvalido.
   * @exception SDIException.
   * @exception SDIIOException.
   * @return pode ser null.
   */
  public ResultadoSDI geraPortaSaida(ChaveString chaveLayout, AtributosEntradaSaida atributos, int cadastro, int numPagina, int operacao, DefinidoraDetalhe defDetalhe) throws ExcecaoCADFatal, ExcecaoCampoArquivoInvalido,
																																																 ExcecaoErroCAD, ExcecaoErroEscrita, ExcecaoFaltaCampoTipificacao,
																																																 ExcecaoLayoutNulo, ExcecaoObjetoInexistente, ExcecaoParametroInvalido,
																																																 SDIException, SDIIOException
  {
    CSIDebug.println("=====> GeracaoPortaSaida.geraPortaSaida(ChaveString,AtributosEntradaSaida,int,int,int,DefinidoraDetalhe) ##### INICIO #####");
    if(chaveLayout == null)
	{
		throw new ExcecaoParametroInvalido("SDIPIE14");
	}
    if(defDetalhe == null)
    {
      throw new ExcecaoParametroInvalido("SDIPIE27");
    }
    // The chooser given here replaces the instance's chooser permanently.
    definidoraDetalhe = defDetalhe;
    
    // seta o resultado para null.
    ResultadoSDI resultado = null;
    
    // Busca o layout correspondente a chaveLayout
    LayoutSDI layout = null;
    try
    {
		layout = buscaLayout(chaveLayout);
	}
    catch (ExcecaoObjetoInexistente e)
	{
		throw e;
	}
    catch (ExcecaoCADFatal e)
    {
	    throw e;
    }
    catch (ExcecaoErroCAD e)
    { 
	    throw e;
    }
    
    resultado =  geraPortaSaida(layout,atributos,cadastro,numPagina,operacao);
	
    CSIDebug.println("=====> GeracaoPortaSaida.geraPortaSaida(ChaveString,AtributosEntradaSaida,int,int,int,DefinidoraDetalhe) ##### FIM #####");
    return resultado;
  }
  /**
   * Gera a porta de saida.
   * @exception ExcecaoCADFatal.
   * @exception ExcecaoCampoArquivoInvalido.
   * @exception ExcecaoErroCAD.
   * @exception ExcecaoErroEscrita.
   * @exception ExcecaoFaltaCampoTipificacao.
   * @exception ExcecaoLayoutNulo.
   * @exception ExcecaoObjetoInexistente.
   * @exception ExcecaoParametroInvalido.
   * @exception SDIException.
   * @exception SDIIOException.
   * @return pode ser null.
   */
  private ResultadoSDI geraPortaSaida(ChaveString chaveLayout, AtributosEntradaSaida atributos, int cadastro, int numPagina, int operacao, Data dataTransacao) throws ExcecaoCADFatal, ExcecaoCampoArquivoInvalido,
																																																 ExcecaoErroCAD, ExcecaoErroEscrita, ExcecaoFaltaCampoTipificacao,
																																																 ExcecaoLayoutNulo, ExcecaoObjetoInexistente, ExcecaoParametroInvalido,
																																																 SDIException, SDIIOException
  {
    CSIDebug.println("=====> GeracaoPortaSaida.geraPortaSaida(ChaveString,AtributosEntradaSaida,int,int,int,Data) ##### INICIO #####");
    if(chaveLayout == null)
  	{
  		throw new ExcecaoParametroInvalido("SDIPIE14");
  	}
      if(dataTransacao == null)
    	{
    	  throw new ExcecaoParametroInvalido("SDIPIE13");
    	}	  
    // Stored before the layout lookup, so the date is kept even when the lookup fails.
    this.dataTransacao = dataTransacao;
    
    // seta o resultado para null.
    ResultadoSDI resultado = null;
    
    // Busca o layout correspondente a chaveLayout
    LayoutSDI layout = null;
    try
    {
		layout = buscaLayout(chaveLayout);
	}
    catch (ExcecaoObjetoInexistente e)
	{
		throw e;
	}
    catch (ExcecaoCADFatal e)
    {
	    throw e;
    }
    catch (ExcecaoErroCAD e)
    { 
	    throw e;
    }
    
    resultado =  geraPortaSaida(layout,atributos,cadastro,numPagina,operacao);
	
    CSIDebug.println("=====> GeracaoPortaSaida.geraPortaSaida(ChaveString,AtributosEntradaSaida,int,int,int,Data) ##### FIM #####");
    return resultado;
  }
	/**
	 * Retorna o array de campos de checksum.
	 * @return CampoCheckSum[]: campos de checksum
	 */
  protected CampoCheckSum[] getCamposCheckSum()
	{
		return camposCheckSum;
	}
	/**
	 * Retorna o contador de carga. 
	 */
	protected int getContadorCarga()
	{
		return contadorCarga;
	}
	protected DefinidoraDetalhe getDefinidoraDetalhe()
	{
		return definidoraDetalhe;
	}
	/**
	 * Insere o resultado em CAD.
	 */
	protected ResultadoSDI getInsereResultado(LayoutSDI layout, AtributosEntradaSaida atributos) throws ExcecaoCADFatal, ExcecaoErroCAD
	{
		// The SDI result is written in its own DAL transaction. Every failure is rolled back and
		// surfaced as ExcecaoErroCAD.
		ResultadoSDI result = null;
		try
		{
			// inicia a transacao.
			FabricaDALEP.getBancoEP().beginTransaction(7);
			// constroi o resultado.
			result = new ResultadoSDI(log.getChaveTransacao());
			result.setDataProcessamento(new Data());
			result.setAtributosMovHost(atributos);
			result.setNomeDoLayout(layout.getChaveString());
			FabricaDALEP.getCadastroResultadoSDI().inclui(result);
			// termina a transacao.
			FabricaDALEP.getBancoEP().commitTransaction();
			// Only reached after commit. Any exception below leaves result unreturned.
			return result;
		}
		catch (ExcecaoObjetoJaExistente e)
		{
			try
			{
				// Rollback errors are swallowed so the original cause is the one rethrown.
				FabricaDALEP.getBancoEP().rollbackTransaction();
			}
			catch (Exception e2)
			{
			}
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADTransacaoEmAndamento e)
		{  			
			try
			{
				FabricaDALEP.getBancoEP().rollbackTransaction();
			}
			catch (Exception e2)
			{
			}
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADOpcaoInvalida e)
		{
			try
			{
				FabricaDALEP.getBancoEP().rollbackTransaction();
			}
			catch (Exception e2)
			{
			}
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoErroCAD e)
		{
			try
			{
				FabricaDALEP.getBancoEP().rollbackTransaction();
			}
			catch (Exception e2)
			{
			}
			// Already an ExcecaoErroCAD, so it is rethrown without wrapping.
			throw e;
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			try
			{
				FabricaDALEP.getBancoEP().rollbackTransaction();
			}
			catch (Exception e2)
			{
			}
			throw new ExcecaoErroCAD(e);
		}
	}
	
	/**
	 * Retorna a referencia para o log corrente do SDI.
	 */
	public LogSDI getLog()
	{
		return log;
	}
	public MapeadorDadosSaida getMapeadorSaida()
	{
		return mapeadorSaida;
	}
	protected InterfaceEntradaSaida getOut()
	{
		return out;
	}
	protected HashMap getTableTipoDetalhe()
	{
		return tableTipoDetalhe;
	}
	/**
	 * Retorna o valor do atributo temCabecalho.
	 */
	protected boolean getTemCabecalho()
	{
		return temCabecalho;
	}
	/**
	 * Retorna o atributo temDetalhe.
	 */
	protected boolean getTemDetalhe()
	{
		return temDetalhe;
	}
	/**
	 * Retorna o valor do atributo temRodape.
	 */  
  protected boolean getTemRodape()
  {
    return temRodape;
  }
	/**
	 *  Inicializa os atributos de processamento do SDI.
	 */
	private void inicializaAtributosProcessamento()
	{
	  CSIDebug.println("#### GeracaoPortaSaida.inicializaAtributosProcessamento() - INICIO");
	  // Both counters start at 1, not 0. See processaRodape for how each one is written in the
	  // footer.
	  contadorCarga = 1;
	  contadorCargaGeral = 1;
	  CSIDebug.println("#### GeracaoPortaSaida.inicializaAtributosProcessamento() - FIM");
	}
	/**
	 *  Obtem e configura o dispositivo de saida para uso do SDI.
	 */
	protected void inicializaConexao(AtributosEntradaSaida atrib) throws SDIIOException
	{
	  CSIDebug.println("GeracaoPortaSaida::inicializaConexao(AtributosEntradaSaida) - INICIO",1);
		// monta o dispositivo de saida a partir do tipo de dispositivo e atributos.
		try
		{		  
			// The device is chosen by the attributes object. On failure the log is finalized and a
			// SDIIOException is thrown, so callers must not use out afterwards.
			out = atrib.getProcessador(2);
			out.conecta();
		}
		catch(ExcecaoDadosIncompletos incompletos)
		{	  
		    // erro nos dados passados com atributos.
			SDIIOException e1 = new SDIIOException("SDIPIE24");
			log.inclui(e1, e1.getClass().getName());
			// finaliza o log.
			finalizaLog();
			throw e1;
		}
		catch(ExcecaoErroConexao conexao)
		{	  
		    // sem conexao com o arquivo.
			SDIIOException e1 = new SDIIOException("SDIPIE25");
			log.inclui(e1, e1.getClass().getName());
			// finaliza o log.
			finalizaLog();
			throw e1;
		}
		CSIDebug.println("GeracaoPortaSaida::inicializaConexao(AtributosEntradaSaida) - FIM",1);
	}
	/**
	 * Inicializa o log do SDI. 
	 */
	protected void inicializaLog(String nomeArqLayout, AtributosEntradaSaida es) throws SDIIOException
	{
	  CSIDebug.println("GeracaoPortaSaida::inicializaLog(String,AtributosEntradaSaida) - INICIO");
		// obtem a data atual.
		Data d = new Data();
		// descricao do dispositivo de saida.
		String atributosDosDados = null;
		// The log description depends on the type code: 1 file path + name, 2 socket host:port, 5
		// driver + URL. Type 3 and unknown codes leave the description null.
		if(es.getTipo() == 1)
		{
			atributosDosDados = new StringBuffer(String.valueOf(((AtributosArquivo)es).getCaminho())).append(((AtributosArquivo)es).getFileName()).toString();
		}
		else if(es.getTipo() == 2)
		{
			atributosDosDados = new StringBuffer("End. externo: ").append(((AtributosSocket)es).getIPServer()).append(":").append(((AtributosSocket)es).getPortaServer()).toString();
		}
		else if(es.getTipo() == 3)
		{
			// fila: nao ha atributos a registrar.
		}
		else if(es.getTipo() == 5)
		{
			atributosDosDados =  new StringBuffer("Nome Driver: ").append(((AtributosBDRelacional) es).getNomeDriver()).append(" URL Conexao: ").append(((AtributosBDRelacional) es).getUrlConexao()).toString();
		}
		// constroi o log do SDI.
		if (log == null)
		  log = new LogSDI(d, d.getHora(), 100, nomeArqLayout, atributosDosDados, false);
		CSIDebug.println("GeracaoPortaSaida::inicializaLog(String,AtributosEntradaSaida) - FIM");
	}
	/**
	 * Processa o cabecalho do layout.
	 */
	protected String processaCabecalho(CampoArquivo[] camposCabecalho) throws ExcecaoCampoArquivoInvalido
	{
		CSIDebug.println("#### GeracaoPortaSaida.processaCabecalho(CampoArquivo[]) - INICIO");
	  // Fields are concatenated in layout order with no separator. Only constants, contingency
	  // values and processing fields contribute.
	  String cabecalho = "";
		int i = 0;
		CSIDebug.println(new StringBuffer("\t\t=====> processaCabecalho() ====> quantidade de campos de Cabecalho: ").append(camposCabecalho.length).toString());
		for(i = 0; i < camposCabecalho.length; i++)
		{
			CSIDebug.println(new StringBuffer("\t\t=====> processaCabecalho() ====> camposCabecalho[").append(i).append("]").toString());
			// verifica o tipo do campo. 
			if(camposCabecalho[i] instanceof CampoConstante)
			{
				CSIDebug.println("\t\t=====> processaCabecalho() ====> eh campo constante");
			  // eh um campo constante.
				cabecalho = new StringBuffer(String.valueOf(cabecalho)).append(((CampoConstante)camposCabecalho[i]).getValor()).toString();
			}
			else if(camposCabecalho[i] instanceof CampoContingencia)
			{
			  CSIDebug.println("\t\t=====> processaCabecalho() ====> eh campo contingencia");
				// eh um campo contingencia.
				cabecalho = new StringBuffer(String.valueOf(cabecalho)).append(((CampoContingencia)camposCabecalho[i]).getValor()).toString();
			}
			else if(camposCabecalho[i] instanceof CampoClasse)
			{
				CampoClasse cc = (CampoClasse)camposCabecalho[i];
				try
				{
					if (cc.getCampoProcessamento())
					{
					  CSIDebug.println(new StringBuffer("\t\t=====> processaCabecalho() ====> campo de processamento: <").append(((CampoArquivo)cc).getNomeExterno()).append(">").toString());
						// Procura a tabela de campos para saber se tem o campo lido.
						String nome = ((CampoArquivo)cc).getNomeExterno().trim();
						if(getTabelSimbolos().containsKey(nome))
						{
						    CSIDebug.println(new StringBuffer("\t\t=====> processaCabecalho() ====> campo Valor na tabela de processamento e: ").append((String)getTabelSimbolos().get(((CampoArquivo)cc).getNomeExterno())).toString());
							//se o campo estiver na tabela recupera o valor lido.
							cabecalho = new StringBuffer(String.valueOf(cabecalho)).append((String)getTabelSimbolos().get(nome)).toString();
						}
						else
						{
						  CSIDebug.println("\t\t=====> processaCabecalho() ====> Utilizar valor defualt ");
							cabecalho = new StringBuffer(String.valueOf(cabecalho)).append(cc.getValorDefault()).toString();
						}
					}							
					else
					{
					  CSIDebug.println(new StringBuffer("\t\t=====> processaCabecalho() ====> eh campo: ").append(cc.getClass().toString()).toString());
					}
			  }
			  catch (ClassCastException cast)
			  {
			  	CSIDebug.println(cast);
			  }
			}
			else
			{	    
			  CSIDebug.println(new StringBuffer("\t\t=====> processaCabecalho() ====> eh campo: ").append(camposCabecalho[i].getClass().toString()).toString());
				// tipo de campo invalido em cabecalho.
				throw new ExcecaoCampoArquivoInvalido();
			}
		}
		CSIDebug.println(new StringBuffer("\t\t=====> processaCabecalho() ====> Cabecalho: ").append(cabecalho).toString());
		CSIDebug.println("#### GeracaoPortaSaida.processaCabecalho(CampoArquivo[]) - FIM");
		return cabecalho;
	}
  /** 
   * Gera os detalhes do layout. 
   */
  private void processaDetalhes(DetalheSDI[] detalhes, int cadastro, int numPaginaInicial, int operacao) throws ExcecaoErroEscrita, ExcecaoNaoOcorreProcessamento, SDIException 
  {
	CSIDebug.println("#### GeracaoPortaSaida.processaDetalhes(DetalheSDI, int, int, int) - INICIO");
  	// busca as paginas de objetos na AD.
  	Collection objetos = null;
    int numPagina = numPaginaInicial;
  	// loop para gerar os detalhes.
  	while(true)
  	{
  		Iterator it;
  		CSIDebug.println(new StringBuffer("=====> GeracaoPortaSaida.processaDetalhes(DetalheSDI, int, int, int) =====> Vai gerar a pagina: ").append(numPagina).toString());
  		try
  		{
  			// busca por cadastro na AD.
  			objetos = acessoSaida.buscaPorCadastro(cadastro, numPagina, dataTransacao);
  		}
  	    catch (ExcecaoErroCAD e)
  	    {
  	    	CSIDebug.println(e);
  	    	// registra o erro no log.
  	    	log.inclui(e, e.getClass().getName());
  	    }
  	    catch (ExcecaoObjetoInexistente inexistente)
  	    {
  	    	// No object on the very first page is an error (SDIPIE22). On later pages it simply
  	    	// marks the end of the data.
  	    	if (numPagina == numPaginaInicial)
  	    		throw new SDIException("SDIPIE22");
  	    	
  		    CSIDebug.println("");
  		    CSIDebug.println("=====> ########################################################");
  		    CSIDebug.println("=====> ########## Terminou de ler a base de dados!!! ##########");
  		    CSIDebug.println("=====> ########################################################");
  		    CSIDebug.println("");
  	    	break;
  	    }
  		// incrementa o numero da pagina
  		numPagina ++;
  		if(objetos != null)
  		{
        CSIDebug.println("=====> GeracaoPortaSaida.processaDetalhes(DetalheSDI, int, int, int) =====> vai processar detalhes...");
				
	  	  // Para cada objeto mapeado obtem o detalhe correspondente 
			  // e gera o dado referente ao objeto mapeado.
			  it = objetos.iterator();

			  while(it.hasNext())
			  {
	  		  Object obj = null;
	  			String[] linhas = null;
	  			obj = it.next();
	  			CSIDebug.println(obj.getClass().toString());
	  			DetalheSDI[] det;
	  			try
	  			{
	  			  if (definidoraDetalhe != null)
	  			  {
	  			  	// IntDados wrappers are unwrapped so the chooser evaluates the inner data.
	  			  	if(obj instanceof IntDados)
	  			  	  det = definidoraDetalhe.avaliaDetalhe(((IntDados)obj).getDados(),detalhes);
	  			  	else 
	  			  	  det = definidoraDetalhe.avaliaDetalhe(obj,detalhes);
	  			  }
	  			  else
	  			  {
	  			    det = detalhes;
	  			  }
	  			}
	  			catch(ExcecaoNaoOcorreProcessamento e)
	  			{
	  			  CSIDebug.println(new StringBuffer("=====> GeracaoPortaSaida.processaDetalhes(DetalheSDI, int, int, int) =====> Excecao lancada pela implementacao da interface DefinidoraDetalhe.").append(e).toString());
	  			  // A chooser refusal skips only this object. The rest of the page goes on.
	  			  continue;  // nao realiza o mapeamento.
	  			}
	  			
	  			try
	  			{
	  				CSIDebug.println(new StringBuffer("=====> GeracaoPortaSaida.processaDetalhes(DetalheSDI, int, int, int) =====> Faz mapeamento de saida com o seguinte cadastro : ").append(cadastro).toString());
	  				
                                        // Processing fields are refreshed with the current
                                        // counters before mapping. Example: before the 3rd detail
                                        // line, contadorCarga is 3.
                                        atualizaCampoProcessamento(det);
                                        
	  				// The operation code affects how the device renders the mapped details.
	  				linhas = out.converteDetalhe(mapeadorSaida.fazMapeamento(det, obj, cadastro, camposCheckSum), operacao);
	  				// Escreve no OutPut
	  				CSIDebug.println("=====> GeracaoPortaSaida.processaDetalhes(DetalheSDI, int, int, int) =====> Escreve linhas geradas no arquivo de saida.");
				
	  				for(int j=0; j< linhas.length; j++)
	  				{
	  					out.writeLine(linhas[j]);
	  					// incrementa o contador de carga.
	  					contadorCarga ++;
		  				contadorCargaGeral ++;
	  				}
	  			}
	  			catch(ExcecaoErroEscrita e)
	  			{
	  				CSIDebug.println(e);
	  		    // inclui o erro no log.
	  		    log.inclui(e, e.getClass().getName());
	  		    // finaliza o log.
	  		    finalizaLog();
	  		    throw e;
	  			}    		  	  	
	  			catch (ExcecaoCadastroInvalido e)
	  			{
	  		    CSIDebug.println(e);
	  				// registra o erro do cadastro.
	  				log.inclui(e, e.getClass().getName());
	  			}
	  			catch (ExcecaoDadoInvalido e1)
	  			{
	  				CSIDebug.println(e1);
	  				// registra o erro no objeto mapeado.
	  				log.inclui(e1, e1.getClass().getName());
	  			}
	  			catch (ExcecaoValorCampoInvalido e2)
	  			{
	  				CSIDebug.println(e2);
	  				// registra o erro no objeto mapeado.
	  				log.inclui(e2, e2.getClass().getName());
	  			}
          catch(SDIException e3)
          {
            CSIDebug.println(e3);
            // registra o erro no objeto mapeado.
            log.inclui(e3, e3.getClass().getName());            
          }
			  }
			}
			else
			{      
			  // A null page from the source ends the loop by exception. The caller catches it and
			  // carries on.
			  throw new ExcecaoNaoOcorreProcessamento("SDIPIE19");
			}
   }
	CSIDebug.println("#### GeracaoPortaSaida.processaDetalhes(DetalheSDI, int, int, int) - FIM");
  }
  /** 
   * Gera os detalhes do layout. 
   */
  private String[] processaDetalhes(DetalheSDI[] detalhes, ChaveDados chaveDados) throws ExcecaoNaoOcorreProcessamento 
  {
  	// Looks up one object by its key and returns its rendered lines. It may return null when
  	// mapping fails after the lookup.
  	CSIDebug.println("GeracaoPortaSaida::processaDetalhes(DetalheSDI, ChaveDados)::INICIO ",1);
  	// objeto mapeado gerado em FabricaDALSDI
	  Object objeto = null;
    DetalheSDI[] det;
    String[] linhas = null;
    
    // Faz o SELECT do objeto na AD
    try
    {
    	// cadastro 9: produto
    	if(chaveDados.getCadastro() == 9)
    	{
    		CSIDebug.println("GeracaoPortaSaida::processaDetalhes(DetalheSDI, ChaveDados)::O cadastro eh de PRODUTO - buscando produto...");
	       	objeto = acessoSaida.buscaProduto(chaveDados.getChave());
	       	CSIDebug.println("GeracaoPortaSaida::processaDetalhes(DetalheSDI, ChaveDados)::Buscou produto com sucesso! buscando estoque...");
	       	chaveDados.getChave().toString();
    	}
    	else
	    {
	    	CSIDebug.println(new StringBuffer("GeracaoPortaSaida::processaDetalhes(DetalheSDI, ChaveDados)::chaveDados.getCadastro() = ").append(chaveDados.getCadastro()).append("::").append(chaveDados.getChave().toString()).toString());
	      	objeto = acessoSaida.busca(chaveDados);
	    }    
    }
  	catch (ExcecaoErroCAD e)
  	{
  		CSIDebug.println(e);
  		// registra o erro no log.
  		log.inclui(e, chaveDados.getChave().toString());
  	}    	
  	catch (ExcecaoObjetoInexistente e1)
  	{
  		CSIDebug.println(e1);
  		// registra o erro no log.
  		log.inclui(e1, chaveDados.getChave().toString());
  	}
  	catch (com.fensaro.services.manutencaoDados.excecoes.ExcecaoCadastroInvalido e2)
  	{
  		CSIDebug.println(e2);
  		// registra o erro no log.
  		log.inclui(e2, chaveDados.getChave().toString());
  	}
  	
  	// A lookup failure was only logged above, so a null object ends this key here.
  	if(objeto == null)
	  {
	    // Nao gerar a linha!
	    throw new ExcecaoNaoOcorreProcessamento("SDIPIE19");
	  }
  	      	      
		    // Determina o detalhe correspondente..
			if (definidoraDetalhe != null)
	          {
		      	// The chooser is applied to the unwrapped data when the object is IntDados.
		      	if(objeto instanceof IntDados)
		      		det = definidoraDetalhe.avaliaDetalhe(((IntDados)objeto).getDados(),detalhes);
		      	else
		          	det = definidoraDetalhe.avaliaDetalhe(objeto,detalhes);
	          }
	        else
	          {
	       	    det = detalhes;
	          }
	        
    
    	// Obtem o mapeamento
		    CSIDebug.println("\t\t=====> GeracaoPortaSaida.processaDetalhes(DetalheSDI, ChaveDados) =====> fazMapeamento...");		
   	        try
	       	{
				try
				{
		        	CSIDebug.println("\t\t=====> GeracaoPortaSaida.processaDetalhes(DetalheSDI, ChaveDados) =====> Vai entrar no fazMapeamento de outros");
		        	atualizaCampoProcessamento(det);
					// Mapping errors below are logged against the key's text and leave linhas
					// null.
					linhas = out.converteDetalhe(mapeadorSaida.fazMapeamento(det, objeto, chaveDados.getCadastro(), camposCheckSum), chaveDados.getOperacao());
					
	  			CSIDebug.println("\t\t=====> GeracaoPortaSaida.processaDetalhes(DetalheSDI, ChaveDados) =====> Saiu do fazMapeamento de outros");
				}
				catch (ExcecaoCadastroInvalido e4)
				{
					CSIDebug.println(e4);
				  	// registra o erro no log.
				  	log.inclui(e4, chaveDados.getChave().toString());
				}		
				
			}
			catch (ExcecaoDadoInvalido e1)
			{
				CSIDebug.println(e1);
				// registra o erro no log.
				log.inclui(e1, chaveDados.getChave().toString());
			}
			catch (ExcecaoValorCampoInvalido e2)
			{
				CSIDebug.println(e2);
				// registra o erro no log.
				log.inclui(e2, chaveDados.getChave().toString());
			}
			catch (SDIException e3)
  		{
  			CSIDebug.println(e3);
  			// registra o erro no log.
  			log.inclui(e3, chaveDados.getChave().toString());
  		} 
  	 
  	CSIDebug.println("=====> GeracaoPortaSaida.processaDetalhes(DetalheSDI, ChaveDados) ##### FIM #####",1);
  	
  	return linhas;
  }
	/**
	 * Processa o rodape do layout.
	 */
	protected String processaRodape(CampoArquivo[] camposRodape) throws ExcecaoCampoArquivoInvalido
	{
	  // Builds the footer by concatenating fields in order. Checksum fields consume camposCheckSum
	  // entries in sequence.
	  CSIDebug.println("#### GeracaoPortaSaida.processaRodape(CampoArquivo[]) - INICIO");
		String rodape = "";
		int i = 0;
		int contadorCamposCS = 0;
		for(i = 0; i < camposRodape.length; i++)
		{
			// verifica o tipo do campo. 
			if (camposRodape[i] instanceof CampoCheckSum)
			{
			  CSIDebug.println("\t\t=====> GeracaoPortaSaida.processaRodape() =====> Campo checksum.");
			  // Each checksum field of the footer takes the next entry collected by analizaLayout
			  // in the same order.
			  if (camposCheckSum[contadorCamposCS] != null)
				 {
				   CSIDebug.println("\t\t=====> GeracaoPortaSaida.processaRodape() =====> camposCheckSum[contadorCamposCS] != null");
				   CSIDebug.println("\t\t=====> GeracaoPortaSaida.processaRodape() =====> contador = "+contadorCamposCS);
           try
           {
           		// A failure while reading the checksum value is only printed, and the field then
           		// adds nothing to the footer.
           		rodape = new StringBuffer(String.valueOf(rodape)).append(camposCheckSum[contadorCamposCS].getValorString()).toString();
           }
           catch(Exception e)
           {
           		CSIDebug.println(e);
           }
					 contadorCamposCS++;
				 }
			  else
				 {
				   CSIDebug.println("\t\t=====> GeracaoPortaSaida.processaRodape() =====> Nao Tem Campos de Checksum.");
				 }
			}
			else
			if(camposRodape[i] instanceof CampoConstante)
			{
                    CSIDebug.println("\t\t=====> GeracaoPortaSaida.processaRodape() =====> Campo constante.");
                    rodape = new StringBuffer(String.valueOf(rodape)).append(((CampoConstante)camposRodape[i]).getValor()).toString();
			}
			else
			if(camposRodape[i] instanceof CampoContadorCarga)
			{
                    CSIDebug.println("\t\t=====> GeracaoPortaSaida.processaRodape() =====> Campo contador carga.");
											// seta o valor inicial
                    ((CampoContadorCarga)camposRodape[i]).setValorInicial(contadorCarga);
				// recupera o valor a ser escrito.
				rodape = new StringBuffer(String.valueOf(rodape)).append(Integer.toString(((CampoContadorCarga)camposRodape[i]).getValorInicial())).toString();
			}
			else
			if(camposRodape[i] instanceof CampoClasse)
			{
                CSIDebug.println(new StringBuffer("\t\t=====> GeracaoPortaSaida.processaRodape() ====> eh campo: ").append(camposRodape[i].getClass().toString()).toString());
				CampoClasse cc = (CampoClasse)camposRodape[i];
				if(cc.getCampoProcessamento())
				{
				    CSIDebug.println("\t\t=====> GeracaoPortaSaida.processaRodape() ====> eh campo processamento");
					// campo obtido na tabela de simbolos, nos contadores ou no valor default.
					try
					{
							CSIDebug.println(new StringBuffer("\t\t=====> processaCabecalho() ====> campo de processamento: ").append(((CampoArquivo)cc).getNomeExterno()).toString());
                        // The symbol table takes precedence over the counters.
                        if(getTabelSimbolos().containsKey(((CampoArquivo)cc).getNomeExterno()))
                        {
                            cc.setValorString((String)getTabelSimbolos().get(((CampoArquivo)cc).getNomeExterno()));
                        }
 
						else if(((CampoArquivo)cc).getNomeExterno().equals(GeracaoPortaSaida.CAMPO_CONTADOR_CARGA))
							cc.setValorString(String.valueOf( contadorCarga-1));
						else if(((CampoArquivo)cc).getNomeExterno().equals(GeracaoPortaSaida.CAMPO_CONTADOR_CARGA_GERAL))
							cc.setValorString(String.valueOf( contadorCargaGeral));	
						else
                        {
                            cc.setValorString(cc.getValorDefault());
                        }
						rodape = new StringBuffer(String.valueOf(rodape)).append(cc.getValorString()).toString();
					}
					catch(ExcecaoValorCampoInvalido e1)
					{
                        // Value errors in footer processing fields are turned into
                        // ExcecaoCampoArquivoInvalido, which aborts the run through the caller.
                        throw new ExcecaoCampoArquivoInvalido("SDI001");				
					}
					catch(ExcecaoDadoInvalido e2)
					{
                        throw new ExcecaoCampoArquivoInvalido("SDI002");									
					}
				}
				else
				{
					// erro!!
                    CSIDebug.println(new StringBuffer("\t\t=====> GeracaoPortaSaida.processaRodape() ====> eh campo: ").append(camposRodape[i].getClass().toString()).toString());
				}
			}
			else
			{
			  // erro!!!
			  CSIDebug.println(new StringBuffer("\t\t=====> GeracaoPortaSaida.processaRodape() =====> Campo Arquivo Invalido: ").append(camposRodape[i].getClass().toString()).toString());
			  // Any other field type makes the footer invalid.
			  throw new ExcecaoCampoArquivoInvalido();
			}
		}
		CSIDebug.println("#### GeracaoPortaSaida.processaRodape(CampoArquivo[]) - FIM");
		return rodape;
	}
	/**
	 * Seta o contador de carga para o valor informado. 
	 */
	protected void setContadorCarga(int valor)
	{
		contadorCarga = valor;
	}
	/** 
	 * Seta a data da transacao.
	 */
	protected void setDataTransacao(Data novaData)
	{
		dataTransacao = novaData;
	}
	/**
	 * Construtor padrao.
	 */
	public GeracaoPortaSaida(MapeadorDadosSaida mapSaida, AcessoDadosSaida acessoSaida, DefinidoraDetalhe definidora)
	{
		mapeadorSaida = mapSaida;
		this.acessoSaida = acessoSaida;
		
		// A null chooser is replaced by the default one, so this instance always selects details
		// per object.
		if (definidora == null)
		  definidoraDetalhe = new DefinidoraDetalhePadrao();
		else  
		  definidoraDetalhe = definidora;
	}
	/**
	 * Construtor padrao.
	 */
	public GeracaoPortaSaida(MapeadorDadosSaida mapSaida, AcessoDadosSaida acessoSaida, ConfComponente confComp, DefinidoraDetalhe definidora)
	{
		mapeadorSaida = mapSaida;
		this.acessoSaida = acessoSaida;
		confComponente = confComp;
		// Same rule as the three-argument constructor: a null chooser falls back to the default
		// one.
		if (definidora == null)
		  definidoraDetalhe = new DefinidoraDetalhePadrao();
		else  
		  definidoraDetalhe = definidora;
	}
        
/**
 * Fills every processing field of the selected details before mapping, in the same order of
 * precedence as the footer: symbol table, then counters, then the default value.
 */
private void atualizaCampoProcessamento( DetalheSDI[]    det )
{
  int i,j;
  DetalheSDI d;
  CampoArquivo lista[];
  CampoArquivo cc=null;
        
  for( i=0 ; i<det.length ; i++)
  {
    d = det[i];
    lista  = d.getListaCampo();
            
    for( j=0 ; j<d.getListaCampo().length ; j++)
    {
       cc = lista[j];
       try
       {
        if (cc instanceof CampoClasse)
        {
	  // Marked as mapped, presumably so the external mapping leaves the value set here alone.
	  if(((CampoClasse)cc).getCampoProcessamento())
	    {
	      // marca o campo como mapeado para o mapeamento externo.
	      cc.setFoiMapeado(true);
	      // valor obtido na tabela de simbolos, nos contadores ou no valor default.
	      CSIDebug.println(new StringBuffer("\t\t=====> processaCabecalho() ====> campo de processamento: ").append((cc.getNomeExterno())).toString());
	      if(getTabelSimbolos().containsKey(cc.getNomeExterno()))
		{
		  ((CampoClasse)cc).setValorString((String)getTabelSimbolos().get(((CampoClasse)cc).getNomeExterno()));
		}
	      else if(cc.getNomeExterno().equals(GeracaoPortaSaida.CAMPO_CONTADOR_CARGA))
		((CampoClasse)cc).setValorString(String.valueOf( contadorCarga));
	      else if(cc.getNomeExterno().equals(GeracaoPortaSaida.CAMPO_CONTADOR_CARGA_GERAL))
		((CampoClasse)cc).setValorString(String.valueOf( contadorCargaGeral));	
	      else
		{
		  ((CampoClasse)cc).setValorString(((CampoClasse)cc).getValorDefault());
		}
	    }
	}
       } catch(ExcecaoValorCampoInvalido|ExcecaoDadoInvalido erro) {
                // A bad value only skips this field. The remaining fields are still filled.
                CSIDebug.println(new StringBuffer("\t\t=====> atualizaCampoProcessamento() ====> Erro processando campo: ").append(cc.getNomeExterno()).toString());
       }
    }
  }
}
		
	/**
	 * @return a tabela de simbolos
	 */
	public HashMap getTabelSimbolos() {
		return tabelSimbolos;
	}

	/**
	 * @param newTabelSimbolos nova tabela de simbolos
	 */
	public void setTabelSimbolos(HashMap newTabelSimbolos) {
		// Replaces the map reference itself, so later changes by the caller to that map are seen
		// here.
		tabelSimbolos = newTabelSimbolos;
	}

	/**
	 * Gera a porta de saida para o lay-out informado a partir de um objeto ja existente.
	 */
	public ResultadoSDI geraPortaSaida(LayoutSDI layout, AtributosEntradaSaida atributos, Object objetoMapeado, int cadastro, int operacao) throws ExcecaoCADFatal, ExcecaoCampoArquivoInvalido, ExcecaoErroCAD,
																																																							ExcecaoErroEscrita, ExcecaoFaltaCampoTipificacao, ExcecaoParametroInvalido,
																																																							SDIIOException
	{
		// Writes one already loaded object. No ResultadoSDI is inserted on this path and the
		// method always returns null.
		CSIDebug.println("GeracaoPortaSaida::geraPortaSaida(LayoutSDI, AtributosEntradaSaida, objetoMapeado, cadastro, operacao) ##### INICIO #####");
		if(atributos == null)
		{
			throw new ExcecaoParametroInvalido("SDIPIE26");
		}
		
		String[] linhas = null;
		ResultadoSDI resultado = null;
		// inicializa o log.
		inicializaLog(layout.getChaveString(), atributos);	
		// obtem a conexao do dispositivo de saida.
		inicializaConexao(atributos);
		// Inicializa os atributos de processamento do SDI.
		inicializaAtributosProcessamento();
		try
		{
			// analiza o layout informado. 
			analizaLayout(layout);
		}
		catch(ExcecaoFaltaCampoTipificacao e)
		{
			log.inclui(e, e.getClass().getName());
			finalizaLog();
			throw e; 
		}
	
		CSIDebug.println("GeracaoPortaSaida::geraPortaSaida()::Inicia o processamento...");
		
		if(temCabecalho)
		{
			CSIDebug.println("GeracaoPortaSaida.geraPortaSaida()::processa cabecalho...");
			// faz o mapeamento do cabecalho.
			String cabecalho = null;
			try
			{
			  // processa o cabecalho.
				cabecalho = processaCabecalho(layout.getCabecalho().getListaCampo());				
			}
			catch (ExcecaoCampoArquivoInvalido e)
			{
				//Registra a Exceção Ocorrida
				log.inclui(e,e.getClass().getName());
				finalizaLog();
				throw e;
			}
			try
			{
				// escreve o cabecalho na saida.
				out.writeLine(cabecalho);
				// atualiza o contador de carga.
				contadorCargaGeral ++;
			}
			catch(ExcecaoErroEscrita e)
			{
				// inclui no log o erro ocorrido.
				log.inclui(e, e.getClass().getName());
				// Finaliza o log.
				finalizaLog();	
			}
		}
		// inicializa o contador de carga.
		setContadorCarga(1);
	
		CSIDebug.println("GeracaoPortaSaida.geraPortaSaida()::processa detalhes, objetoMapeado: " + objetoMapeado);
	            // Determina o detalhe correspondente..	
	            DetalheSDI[] detalhes = determinaDetalhesSDI(cadastro);
		
		// A cadastro without details writes only the header and footer.
		if(detalhes != null)
		{
			CSIDebug.println("GeracaoPortaSaida::geraPortaSaida()::Detalhes != null");
			// os detalhes a serem processados estao presentes. (temos um detalhe)
			try
			{
				linhas = processaDetalhes(detalhes, objetoMapeado, cadastro, operacao);							
				// Escreve no OutPut
				int j;
				for(j=0; j<linhas.length; j++)
				{
					try
					{
					  // escreve o dado mapeado.
						out.writeLine(linhas[j]);
						// incrementa o contador de carga.
						contadorCarga ++;
						contadorCargaGeral ++;
					}
					catch(ExcecaoErroEscrita e)
					{
						CSIDebug.println(e);
						// inclui o erro no log.
						log.inclui(e, e.getClass().getName());
						// finaliza o log.
						finalizaLog();
						throw e;
					}			
				}
			}
			catch (ExcecaoNaoOcorreProcessamento e2)
			{	    
				CSIDebug.println("GeracaoPortaSaida::geraPortaSaida()::Interface sinalizou que nao ocorre processamento "+ e2);
			}
		}
		else
		{
			// ERROOO!!!
			CSIDebug.println("GeracaoPortaSaida::geraPortaSaida()::Detalhes = null (TEM QUE LOGAR)");
		}
		
	
		if(temRodape)
	            {
	  	        CSIDebug.println("=====> GeracaoPortaSaida.geraPortaSaida(LayoutSDI, AtributosEntradaSaida, ChaveDados[]) =====> tem rodape...");
		        // faz o mapeamento do rodape.
		        String rodape = null;
		        try
		        {
				      rodape = processaRodape(layout.getRodape().getListaCampo());					
			  }
		            catch (ExcecaoCampoArquivoInvalido e)
		            {
                        //Registra a Exceção Ocorrida
                        log.inclui(e,e.getClass().getName());
                        finalizaLog();
                        throw e;
			  }
			  // escreve o rodape na saida.
			  try
			  {
				  out.writeLine(rodape);
		        }
		        catch(ExcecaoErroEscrita e)
		        {
                    // inclui o erro no log.
                    log.inclui(e, e.getClass().getName());
                    // finaliza o log.
                    finalizaLog();
                    throw e;
			  }			
		}
		
		finalizaLog();
		
		CSIDebug.println("GeracaoPortaSaida::geraPortaSaida(LayoutSDI, AtributosEntradaSaida, Object, int, int) ##### FIM #####");
		// resultado is never assigned in this method, so the return value is null.
		return resultado;	
	}
        
 	/** 
	 * Gera os detalhes do layout. 
	 */
	private String[] processaDetalhes(DetalheSDI[] detalhes, Object objetoMapeado, int cadastro, int operacao) throws ExcecaoNaoOcorreProcessamento
	{
		CSIDebug.println("GeracaoPortaSaida::processaDetalhes(detalhes, objetoMapeado, cadastro, operacao)::INICIO ",1);
	  
		String[] linhas = null;			  
  	    // A null object is reported as nothing to process rather than as an invalid parameter.
  	    if(objetoMapeado == null)
    	{
    	  throw new ExcecaoNaoOcorreProcessamento("SDIPIE19");
    	}
		      // Determina o detalhe correspondente..
             	      DetalheSDI[] det;
        	  if (definidoraDetalhe != null)
        	  {
		      	if(objetoMapeado instanceof IntDados)
		      		det = definidoraDetalhe.avaliaDetalhe(((IntDados)objetoMapeado).getDados(),detalhes);
		      	else
		          	  det = definidoraDetalhe.avaliaDetalhe(objetoMapeado, detalhes);
        	  }
		 else
	          {
        	    det = detalhes;
	      }
	        CSIDebug.println("GeracaoPortaSaida::processaDetalhes()::fazMapeamento...");		
   	        try
	       	{
				try
				{
		        		CSIDebug.println("GeracaoPortaSaida::processaDetalhes()::Vai entrar no fazMapeamento de outros");
		            atualizaCampoProcessamento(det);
		            
		            DetalheSDI[] detalhesSDI = mapeadorSaida.fazMapeamento(det, objetoMapeado, cadastro, camposCheckSum);
					linhas = out.converteDetalhe(detalhesSDI, operacao);
					// Verifica se o destino eh BD Relacional e sinaliza a geracao do SQL.
					if (out instanceof ProcessadorBDRelacional)
					{
					    CSIDebug.println("GeracaoPortaSaida::processaDetalhes()::Liguei variavel para setar SQL");
							// Static flag set on the device class whenever the output is a
							// relational database, so it affects every user of that class.
							ProcessadorBDRelacional.processarSQL= true;					    
					}
	    CSIDebug.println( "GeracaoPortaSaida::processaDetalhes()::Tipo de dado mapeado: " +objetoMapeado);
	 
      // Cleared on each call, so it only holds the details of the most recent
      // DadosTransacaoAlteracaoPedido.
      detalhesAuxiliar = null;
      CSIDebug.println( "GeracaoPortaSaida::processaDetalhes()::Detalhe auxiliar - " + detalhesAuxiliar);	    
      if(objetoMapeado instanceof DadosTransacaoAlteracaoPedido)
      {
        CSIDebug.println( "GeracaoPortaSaida::processaDetalhes()::Tratamento especial para DadosTransacaoAlteracaoPedido");
         detalhesAuxiliar = detalhesSDI;
      }
					
	  				CSIDebug.println("GeracaoPortaSaida::processaDetalhes(DetalheSDI, ChaveDados)::Saiu do fazMapeamento de outros");
				}
				catch (ExcecaoCadastroInvalido e4)
				{
					CSIDebug.println(e4);
				  	// registra o erro no log.
				  	log.inclui(e4, objetoMapeado.getClass().getName());
				}		
				
			}
			catch (ExcecaoDadoInvalido e1)
			{
				CSIDebug.println(e1);
				// registra o erro no log.
				log.inclui(e1, objetoMapeado.getClass().getName());
			}
			catch (ExcecaoValorCampoInvalido e2)
			{
				CSIDebug.println(e2);
				// registra o erro no log.
				log.inclui(e2, objetoMapeado.getClass().getName());
			}
			catch (SDIException e3)
  		{
  			CSIDebug.println(e3);
  			// registra o erro no log.
  			log.inclui(e3, objetoMapeado.getClass().getName());
  		} 
 	  
  	CSIDebug.println("GeracaoPortaSaida::processaDetalhes(DetalheSDI, ChaveDados)::##### FIM #####",1);
  		
  	return linhas;
	}
	/**
	 * Writes one group of detail lines for each object of the collection, all under the same
	 * cadastro. The detail set is looked up again for every object.
	 */
	private ResultadoSDI geraPortaSaida(LayoutSDI layout, AtributosEntradaSaida atributos, Collection objetos, int cadastro) throws	ExcecaoCADFatal, ExcecaoCampoArquivoInvalido, ExcecaoErroCAD,
																																																							ExcecaoErroEscrita, ExcecaoFaltaCampoTipificacao, ExcecaoParametroInvalido,
																																																							SDIIOException
	{
		CSIDebug.println("=====> GeracaoPortaSaida.geraPortaSaida(LayoutSDI, AtributosEntradaSaida, ChaveDados[]) ##### INICIO #####");
		// Fazer o tratamento dos parametros.
		if(atributos == null)
		{
			throw new ExcecaoParametroInvalido("SDIPIE26");
		}
	    // An empty collection is rejected, so no file is produced with only a header and footer.
	    if(objetos == null || objetos.size() == 0)
		{
			throw new ExcecaoParametroInvalido("SDIPIE14");
		}
		
		String[] linhas = null;
		ResultadoSDI resultado = null;
		dataTransacao = this.dataTransacao;
		
		// inicializa o log.
		inicializaLog(layout.getChaveString(), atributos);	
		// obtem a conexao do dispositivo de saida.
		inicializaConexao(atributos);
		// Inicializa os atributos de processamento do SDI.
		inicializaAtributosProcessamento();
		try
		{
		  // analiza o layout informado. 
			analizaLayout(layout);
		}
		catch(ExcecaoFaltaCampoTipificacao e)
		{
			log.inclui(e, e.getClass().getName());
			finalizaLog();
			throw e; 
		}
	
	  CSIDebug.println("=====> GeracaoPortaSaida.geraPortaSaida(LayoutSDI, AtributosEntradaSaida, ChaveDados[]) =====> Inicia o processamento...");
		if(temCabecalho)
		{
		  CSIDebug.println("=====> GeracaoPortaSaida.geraPortaSaida(LayoutSDI, AtributosEntradaSaida, ChaveDados[]) =====> processa cabecalho...");
			// faz o mapeamento do cabecalho.
			String cabecalho = null;
			try
			{
			  // processa o cabecalho.
				cabecalho = processaCabecalho(layout.getCabecalho().getListaCampo());				
			}
				catch (ExcecaoCampoArquivoInvalido e)
				{
				//Registra a Exceção Ocorrida
				log.inclui(e,e.getClass().getName());
				finalizaLog();
				throw e;
				}
			try
			{
				// escreve o cabecalho na saida.
				out.writeLine(cabecalho);
				// atualiza o contador de carga.
				contadorCargaGeral ++;
			}
			catch(ExcecaoErroEscrita e)
			{
				// inclui o erro no log.
				log.inclui(e, e.getClass().getName());
				// Finaliza o log.
				finalizaLog();
			}
		}
		// inicializa o contador de carga.
		setContadorCarga(1);
		CSIDebug.println("=====> GeracaoPortaSaida.geraPortaSaida(LayoutSDI, AtributosEntradaSaida, ChaveDados[]) =====> processa detalhes...");
		// processa os detalhes do layout...
		// para cada um dos objetos mapeados na colecao objetos
		Iterator objs = objetos.iterator();
		while(objs.hasNext())
		{
				Object objetoMapeado = objs.next();
				// determina os detalhes a serem gerado com o cadastro informado.
				DetalheSDI[] detalhes = determinaDetalhesSDI(cadastro);
				if(detalhes != null)					
			{
			  CSIDebug.println("=====> GeracaoPortaSaida.geraPortaSaida(LayoutSDI, AtributosEntradaSaida, ChaveDados[]) =====> Detalhes != null");
				try
				{
					// gera os detalhes.
					linhas = processaDetalhes(detalhes, objetoMapeado, cadastro);
					// Escreve no OutPut
					int j;
					for(j=0; j<linhas.length; j++)
					{
						try
						{
							// escreve o dado mapeado.
							out.writeLine(linhas[j]);
							// incrementa o contador de carga.
							contadorCarga ++;
							contadorCargaGeral ++;
						}
						catch(ExcecaoErroEscrita e)
						{
							CSIDebug.println(e);
							// inclui o erro no log.
							log.inclui(e, e.getClass().getName());
							// finaliza o log.
							finalizaLog();
							throw e;
						}			
					}
				}
				catch (ExcecaoNaoOcorreProcessamento e2)
				{
				  CSIDebug.println("=====> GeracaoPortaSaida.geraPortaSaida(LayoutSDI, AtributosEntradaSaida, ChaveDados[]) =====> Interface sinalizou que nao ocorre processamento "+ e2);
				}
			}
			else
			{
			  // ERROOO!!!
			  CSIDebug.println("=====> GeracaoPortaSaida.geraPortaSaida(LayoutSDI, AtributosEntradaSaida, ChaveDados[]) =====> Detalhes = null (TEM QUE LOGAR)");
			}
		}
		if(temRodape)
		{
		  CSIDebug.println("=====> GeracaoPortaSaida.geraPortaSaida(LayoutSDI, AtributosEntradaSaida, ChaveDados[]) =====> tem rodape...");
			// faz o mapeamento do rodape.
			String rodape = null;
			try
			{
				rodape = processaRodape(layout.getRodape().getListaCampo());					
			}
			catch (ExcecaoCampoArquivoInvalido e)
			{
				//Registra a Exceção Ocorrida
				log.inclui(e,e.getClass().getName());
				finalizaLog();
				throw e;
			}
			// escreve o rodape na saida.
			try
			{
				out.writeLine(rodape);
			}
			catch(ExcecaoErroEscrita e)
			{
				// inclui o erro no log.
				log.inclui(e, e.getClass().getName());
				// finaliza o log.
				finalizaLog();
				throw e;
			}			
		}
		
		finalizaLog();
	  
	  resultado = getInsereResultado(layout,atributos);

		CSIDebug.println("=====> GeracaoPortaSaida.geraPortaSaida(LayoutSDI, AtributosEntradaSaida, ChaveDados[]) ##### FIM #####");
		return resultado;
	}
	/**
	 * Gera a porta de saida.
	 * @exception ExcecaoCADFatal.
	 * @exception ExcecaoCampoArquivoInvalido.
	 * @exception ExcecaoErroCAD.
	 * @exception ExcecaoErroEscrita.
	 * @exception ExcecaoFaltaCampoTipificacao.
	 * @exception ExcecaoLayoutNulo.
	 * @exception ExcecaoObjetoInexistente.
	 * @exception ExcecaoParametroInvalido.
	 * @exception SDIIOException.
	 * @return pode ser null.
	 */
	public ResultadoSDI geraPortaSaida(ChaveString chaveLayout, AtributosEntradaSaida atributos, Collection objetos, int cadastro) throws ExcecaoCADFatal, ExcecaoCampoArquivoInvalido,
															ExcecaoErroCAD, ExcecaoErroEscrita, ExcecaoFaltaCampoTipificacao,
															ExcecaoLayoutNulo, ExcecaoObjetoInexistente, ExcecaoParametroInvalido,
															SDIIOException
	{
	  CSIDebug.println("=====> GeracaoPortaSaida.geraPortaSaida(ChaveString, AtributosEntradaSaida, ChaveDados[]) ##### INICIO #####");
	    // seta o resultado para null.    
	    ResultadoSDI resultado = null;
		
	    // Busca o layout correspondente a chaveLayout
	    LayoutSDI layout = null;
	    try
	    {
			layout = buscaLayout(chaveLayout);
		}
	    catch (ExcecaoCADFatal e)
	       {
		     throw e;
	       }
      catch (ExcecaoParametroInvalido e)
         {
           throw e;
	     }
	     catch (ExcecaoObjetoInexistente e)
	       {
		     throw e;
	       }
	    catch (ExcecaoErroCAD e)
	       {
		     throw e;
	       }
	    // Only the first element is checked for null. Null elements later in the collection are
	    // skipped by processaDetalhes.
	    if(objetos == null || objetos.size() <= 0 || objetos.iterator() == null || objetos.iterator().next() == null)
		{
			throw new ExcecaoParametroInvalido("SDIPIE14");
		}
	    resultado =  geraPortaSaida(layout,atributos,objetos, cadastro);
		CSIDebug.println("=====> GeracaoPortaSaida.geraPortaSaida(ChaveString, AtributosEntradaSaida, ChaveDados[]) ##### FIM #####");
		return resultado;
	}
	/**
	 * Gera os detalhes do layout. 
	 */
	private String[] processaDetalhes(DetalheSDI[] detalhes, Object objeto, int cadastro) throws ExcecaoNaoOcorreProcessamento 
	{
		CSIDebug.println("=====> GeracaoPortaSaida.processaDetalhes(DetalheSDI, ChaveDados) ##### INICIO #####",1);
	  
		String[] linhas = null;			  
	    if(objeto == null)
	  {
  	  throw new ExcecaoNaoOcorreProcessamento("SDIPIE19");
  	}
	      // Determina o detalhe correspondente..
         	      DetalheSDI[] det;
    	  if (definidoraDetalhe != null)
    	  {
	      	if(objeto instanceof IntDados)
	      		det = definidoraDetalhe.avaliaDetalhe(((IntDados)objeto).getDados(),detalhes);
	      	else 
	          	  det = definidoraDetalhe.avaliaDetalhe(objeto, detalhes);
    	  }
	 else
          {
	    det = detalhes;
        }
    
	// Obtem o mapeamento
    CSIDebug.println("\t\t=====> GeracaoPortaSaida.processaDetalhes(DetalheSDI, ChaveDados) =====> fazMapeamento...");		
    try
		{
			try
			{
	        	CSIDebug.println("\t\t=====> GeracaoPortaSaida.processaDetalhes(DetalheSDI, ChaveDados) =====> Vai entrar no fazMapeamento de outros");
              atualizaCampoProcessamento(det);
              
				// The operation passed to the device is fixed at 1 for collection-based
				// generation.
				linhas = out.converteDetalhe(mapeadorSaida.fazMapeamento(det, objeto, cadastro, camposCheckSum), 1);
				
  			CSIDebug.println("\t\t=====> GeracaoPortaSaida.processaDetalhes(DetalheSDI, ChaveDados) =====> Saiu do fazMapeamento de outros");
			}
			catch (ExcecaoCadastroInvalido e2)
			{
				CSIDebug.println(e2);
			  	// registra o erro no log.
			  	log.inclui(e2, objeto.toString());
			}		
			
		}
		catch (ExcecaoDadoInvalido e1)
		{
			CSIDebug.println(e1);
			// registra o erro no log.
			log.inclui(e1, objeto.toString());
		}
		catch (ExcecaoValorCampoInvalido e2)
		{
			CSIDebug.println(e2);
			// registra o erro no log.
			log.inclui(e2, objeto.toString());
		}
		catch (SDIException e3)
		{
			CSIDebug.println(e3);
			// registra o erro no log.
			log.inclui(e3, objeto.toString());
		} 
		 	  
	  	CSIDebug.println("=====> GeracaoPortaSaida.processaDetalhes(DetalheSDI, ChaveDados) ##### FIM #####",1);
	  		
	  	return linhas;
	}
  
}
