package com.fensaro.components.sdi.processadorInformacoes.entradaInformacoes;

import com.fensaro.components.sdi.processadorInformacoes.LogSDI;
import com.fensaro.components.sdi.processadorInformacoes.ProcessamentoDados;
import com.fensaro.info.constantes.ConfiguracoesEntradaSDI;
import com.fensaro.info.datas.Data;
import com.fensaro.info.sdi.interfacesEntradaSaida.AtributosArquivo;
import com.fensaro.info.sdi.interfacesEntradaSaida.AtributosEntradaSaida;
import com.fensaro.info.sdi.interfacesEntradaSaida.ExcecaoDadosIncompletos;
import com.fensaro.info.sdi.interfacesEntradaSaida.ExcecaoErroConexao;
import com.fensaro.info.sdi.interfacesEntradaSaida.ExcecaoErroDesconexao;
import com.fensaro.info.sdi.interfacesEntradaSaida.ExcecaoErroLeitura;
import com.fensaro.info.sdi.interfacesEntradaSaida.InterfaceEntradaSaida;
import com.fensaro.info.sdi.layouts.CampoArquivo;
import com.fensaro.info.sdi.layouts.CampoCheckSum;
import com.fensaro.info.sdi.layouts.CampoClasse;
import com.fensaro.info.sdi.layouts.CampoCompostoSDI;
import com.fensaro.info.sdi.layouts.CampoContadorCarga;
import com.fensaro.info.sdi.layouts.CampoContingencia;
import com.fensaro.info.sdi.layouts.CampoContingenciaErroAutorizacao;
import com.fensaro.info.sdi.layouts.CampoContingenciaErroConsistencia;
import com.fensaro.info.sdi.layouts.CampoContingenciaErroES;
import com.fensaro.info.sdi.layouts.CampoContingenciaErroIndeterminado;
import com.fensaro.info.sdi.layouts.CampoNumerico;
import com.fensaro.info.sdi.layouts.CampoOperacaoSDI;
import com.fensaro.info.sdi.layouts.CampoString;
import com.fensaro.info.sdi.layouts.CampoTipo;
import com.fensaro.info.sdi.layouts.ConjuntoDetalhesSDI;
import com.fensaro.info.sdi.layouts.DetalheSDI;
import com.fensaro.info.sdi.layouts.LayoutSDI;
import com.fensaro.info.sdi.layouts.OperacaoCadastroSDI;
import com.fensaro.info.sdi.layouts.OperacaoInclusaoAlteracaoSDI;
import com.fensaro.info.sdi.layouts.Posicao;
import com.fensaro.info.sdi.layouts.ResultadoSDI;
import com.fensaro.info.tiposGerais.ChaveString;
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
import com.fensaro.services.exceptions.sdi.ExcecaoCampoCheckSumNaoNumerico;
import com.fensaro.services.exceptions.sdi.ExcecaoCheckSumIncorreto;
import com.fensaro.services.exceptions.sdi.ExcecaoFaltaCampoTipificacao;
import com.fensaro.services.exceptions.sdi.ExcecaoFormatoDoNumeroInvalido;
import com.fensaro.services.exceptions.sdi.ExcecaoLayoutNulo;
import com.fensaro.services.exceptions.sdi.ExcecaoValorCampoInvalido;
import com.fensaro.services.exceptions.sdi.ExcecaoValorCampoOperacaoInvalido;
import com.fensaro.services.exceptions.sdi.SDIAuthorizationException;
import com.fensaro.services.exceptions.sdi.SDIConsistencyException;
import com.fensaro.services.exceptions.sdi.SDIExceptionNotFoundException;
import com.fensaro.services.exceptions.sdi.SDIFormatException;
import com.fensaro.services.exceptions.sdi.SDIIOException;
import com.fensaro.services.files.ExcecaoArquivoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

public class ProcessamentoPortaEntrada
{

	/**
	 * Mapeador de atributos dos dados lidos
	 */
	private MapeadorDadosEntrada mapeador = null;

	/**
	 * Porta de entrada de dados
	 */
	private InterfaceEntradaSaida in = null;

	/**
	 * Atributos do arquivo para leitura
	 */
	private AtributosEntradaSaida atributos = null;

	/**
	 * Log com as ocorrencias encontradas durante a execucao do processo
	 */
	private LogSDI log = null;

	/**
	 * Indicador de que a linha esta consistente
	 */
	private boolean linhaConsistente = true;

	/**
	 * Configuracoes de contingencia
	 */
	private int acaoErroConsistencia = 2;
	private int acaoErroAutorizacao = 2;
	private int acaoErroES = 2;
	private int acaoErroExcecaoIndeterminada = 2;


	/**
	 * Mascara do cadastro basico corrente.
	 */
	private Integer mascaraCadBasico = null;

	/**
	 * identifica a operacao de cadastro a ser atualizada
	 */
	private OperacaoCadastroSDI operacaoDaLinha = null;

	/**
	 * Identifica se chegamos ao final do arquivo
	 */
	private boolean indEof = false;

	/**
	 * Identifica se o cabecalho ja foi processado
	 */
	private boolean cabecalhoProcessado = false;

	/**
	 * Identifica se a linha lida eh um detalhe e se ela ja foi processada
	 */
	private boolean detalheProcessado = false;

	/**
	 * Identifica se o rodape ja foi processado
	 */
	private boolean rodapeProcessado = false;

	/**
	 * Identifica se o layout possui um cabecalho
	 */
	private boolean temCabecalho = false;

	/**
	 * Identifica se o layout possui um detalhe
	 */
	private boolean temDetalhe = false;

	/**
	 * Identifica se o layout possui um rodape
	 */
	private boolean temRodape = false;

	/*
	 * Identifica se o arquivo possui mais linhas ou nao 
	 */
	private boolean temProximaLinha = false;

	/**
	 * Total de campos de detalhes que o layout possui
	 */
	private int totalDetalhes = 0;

	/**
	 * Vetor com as somas do CheckSum
	 */
	private Vector somasCS = new Vector();

	/**
	 * Vetor com os Camposs de CheckSum. Serao utilizados para calcular o CheckSum
	 */
	private Vector camposCS = new Vector();

	private ConjuntoDetalhesSDI[] conjuntoDetalhesSDI = null;

	private HashMap tableTipoDetalhe = null;

	/**
	 * Tabela que armazena as mascaras de cadastro a serem atualizadas
	 */
	private HashMap tableMascarasCadastro = null;

	/**
	 * Array com as posicoes e tamanhos do campo tipo (tipificacao) dentro das linhas
	 */
	private ArrayList posTamCamposTipos = null;

	private String proximaLinha = null;

	private String linha = null;

	/**
	 * Contador da quantidade de linhas
	 */
	private int numeroDaLinha = 0;


	//Strings contendo o nome da classe que sera invocada para alterar os atributos do cadastro basico
	private String classeAssociada;

	/**
	 * Processador de Informacoes Basicas
	 *
	 * @param	map mapeador de dados de entrada a ser utilizado
	 *
	 */
	public ProcessamentoPortaEntrada( MapeadorDadosEntrada map )
	{
		mapeador = map;
	}

	/**
	 * Processador de Informacoes Basicas
	 *
	 * @param	procDados	processador de dados da maquina de processos
	 *
	 */
	public ProcessamentoPortaEntrada( ProcessamentoDados procDados )
	{
		mapeador = new MapeadorDadosEntrada( procDados );
	}

	/**
	 * Avalia o layout para identificar os campos de cada linha conforme a sua funcao e inicializar os atributos
	 * utilizados em cada execucao
	 *
	 * @param l layout a ser avaliado
	 */

protected void analizaLayout( LayoutSDI l )
	throws ExcecaoFaltaCampoTipificacao
{
	// Resets per-run layout information; the detail flag is set true only when some detail has at
	// least one field.
	temDetalhe = false;
	temCabecalho = ( l.getCabecalho() != null )
		&& ( l.getCabecalho().getListaCampo() != null )
		&& ( l.getCabecalho().getListaCampo().length > 0 );
	temRodape = ( l.getRodape() != null )
		&& ( l.getRodape().getListaCampo() != null )
		&& ( l.getRodape().getListaCampo().length > 0 );
	// Each checksum field gets a sum starting at zero; camposCS and somasCS grow together so their
	// indexes stay aligned.
	if ( temRodape )
	{
		//procura camposs de checksum e os guarda para calculo
		CampoArquivo[] listaCampos = l.getRodape().getListaCampo();
		for ( int i = 0; i < listaCampos.length; i++ )
		{
			if ( listaCampos[i] instanceof CampoCheckSum )
			{
				camposCS.addElement( ((CampoCheckSum) listaCampos[i]).getCampoArquivo() );
				//inicializa os accumulators
				somasCS.addElement( new CSIBigDecimal ( "0.0" ) );
			}
		}
	}

	tableTipoDetalhe = new HashMap();
	tableMascarasCadastro = new HashMap();
	posTamCamposTipos = new ArrayList();
	boolean preencheuPosTam = false;
	StringBuffer chaveTabela = new StringBuffer();

	conjuntoDetalhesSDI = l.getConjuntoDetalhes();
	int tam = 0, k;
	int pos = 0;
	Enumeration e;
	DetalheSDI d;

	if ( conjuntoDetalhesSDI != null )
	{
		totalDetalhes = 0;

		for ( int i = 0; i < conjuntoDetalhesSDI.length; i++ )
		{
			//le a tabela de enderecamentos de registros Tipo
			e = conjuntoDetalhesSDI[i].elementos();
			totalDetalhes += conjuntoDetalhesSDI[i].getQtdDetalhes();

			while ( e.hasMoreElements() )
			{
				d = (DetalheSDI) e.nextElement();
				CampoArquivo[] listaCampos = d.getListaCampo();
				pos = 0;
				tam = 0;
				chaveTabela.delete( 0, chaveTabela.length() );

				for ( k = 0; k < listaCampos.length; k++ )
				{
					temDetalhe = true;
					//localiza o campo tipo para guardar a posicao como chave da tabela
					if ( listaCampos[k] instanceof CampoTipo )
					{
						CampoTipo ct = (CampoTipo) listaCampos[k];
						chaveTabela.append( ct.getValor() );
						tam = ((Posicao) ((CampoArquivo) ct ).getPosicao()).getTamanho();
						// The type-field position and size are recorded only from the first
						// detail, on the assumption that every detail keeps its type field in the
						// same place.
						if ( ! preencheuPosTam )
						{
							int[] posTam = new int[2];
							posTam[0] = pos;
							posTam[1] = tam;
							posTamCamposTipos.add( posTam );
						}
					}
					pos += ((Posicao) listaCampos[k].getPosicao()).getTamanho();
				}
				preencheuPosTam = true;
				// The key is the concatenation of all type values of the detail; two details with
				// the same key overwrite each other, which the count check below detects.
				tableTipoDetalhe.put( chaveTabela.toString(), d );
				tableMascarasCadastro.put( chaveTabela.toString(), conjuntoDetalhesSDI[i].getIdentificadorMCB() );
			}
		}
		//confere o total de detalhes encontrados com os declarados no layout
		if ( (totalDetalhes != tableTipoDetalhe.size()) && totalDetalhes > 1 )
		{
			throw new ExcecaoFaltaCampoTipificacao( "SDIPE03" );
		}
	}
}

	/**
	 * Busca o layout do arquivo no repositorio com o nome igual ao nome informado.
	 *
	 * @param	chave identificacao (chave) do layout no repositorio
	 * @return	objeto do tipo LayoutSDI com todas as especificacoes do arquivo
	 * @throws	ExcecaoCADFatal - Excecao interna do CAD
	 * @throws	ExcecaoErroCAD - Excecao produzida pelo CAD
	 * @throws	ExcecaoObjetoInexistente - Excecao lancada quando o objeto procurado nao existe
	 *
	 */
	protected LayoutSDI buscaLayout( com.fensaro.info.tiposGerais.ChaveString chave )
		throws ExcecaoCADFatal, ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
		LayoutSDI resultado = null;
		resultado = com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP.getCadastroLayoutSDI().busca( chave );
		return resultado;
	}

	/**
	 * Fecha a conexao com o arquivo apos a leitura ser realizada.
	 *
	 */
	protected void fechaConexao()
	{
		try
		{
			in.desconecta();
		}
		catch ( ExcecaoErroDesconexao desconexao )
		{
			// Disconnect failure is recorded in the log and not rethrown; the log must already
			// exist.
			ExcecaoLocal e = new ExcecaoLocal( "SDIPI01" );
			log.inclui( e, e.getClass().getName() );
		}
	}

	/**
	 * Finaliza o log de processamento
	 *
	 */
	protected void finalizaLog()
	{
		log.dump();
	}

	/**
	 * Recupera a acao a ser tomada no caso de erro de autorizacao.
	 *
	 * @return	acao a ser tomada quando ocorrer um erro de autorizacao.
	 */
	protected int getAcaoErroAutorizacao()
	{
		return acaoErroAutorizacao;
	}

	/**
	 * Recupera a acao a ser tomada no caso de erro de consistencia.
	 *
	 * @return	acao a ser tomada quando ocorrer um erro de consistencia.
	 */
	protected int getAcaoErroConsistencia()
	{
		return acaoErroConsistencia;
	}

	/**
	 * Recupera a acao a ser tomada no caso de erro de entrada / saida.
	 *
	 * @return	acao a ser tomada quando ocorrer um erro de entrada / saida.
	 */
	protected int getAcaoErroES()
	{
		return acaoErroES;
	}

	/**
	 * Recupera a acao a ser tomada no caso de uma excecao indeterminada.
	 *
	 * @return	acao a ser tomada quando ocorrer uma excecao indeterminada.
	 */
	protected int getAcaoErroExcecaoIndeterminada()
	{
		return acaoErroExcecaoIndeterminada;
	}

	/**
	 * Recupera o indicador que infoma se o cabecalho foi processado.
	 *
	 * @return	indicador que infoma se o cabecalho foi processado.
	 */
	protected boolean getCabecalhoProcessado()
	{
		return cabecalhoProcessado;
	}

	/**
	 * Recupera o vetor que mantem os camposs de checksum.
	 *
	 * @return	vetor que mantem os camposs de checksum.
	 */
	protected Vector getCamposCS()
	{
		return camposCS;
	}

	protected ConjuntoDetalhesSDI[] getConjuntoDetalhesSDI()
	{
		return conjuntoDetalhesSDI;
	}

	/**
	 * Recupera o indicador que infoma se o detalhe foi processado.
	 *
	 * @return	indicador que infoma se o detalhe foi processado.
	 */
	protected boolean getDetalheProcessado()
	{
		return detalheProcessado;
	}

	/**
	 * Recupera a porta de Entrada/Saida.
	 *
	 * @return	porta de Entrada/Saida.
	 */
	protected InterfaceEntradaSaida getIn()
	{
		return in;
	}

	/**
	 * Recupera o indicador de final do arquivo.
	 *
	 * @return	indicador de final do arquivo.
	 */
	protected boolean getIndEof()
	{
		return indEof;
	}

	/**
	 * Recupera a linha de caracteres lida do arquivo.
	 *
	 * @return	linha de caracteres lida do arquivo.
	 */
	protected String getLinha()
	{
		return linha;
	}

	/**
	 * Recupera a informacao se a linha lida eh ou nao consistente.
	 *
	 * @return	indicador de linha consistente.
	 */
	protected boolean getLinhaConsistente()
	{
		return linhaConsistente;
	}


	/**
	 * Recupera o log com as informacoes do processamento.
	 *
	 * @return	log com as informacoes do processamento.
	 */
	protected LogSDI getLog()
	{
		return log;
	}

	/**
	 * Recupera o mapeador utilizado durante o processamento das informacoes.
	 *
	 * @return	mapeador utilizado durante o processamento das informacoes.
	 */
	protected MapeadorDadosEntrada getMapeador()
	{
		return mapeador;
	}

	/**
	 * Recupera a mascara de cadastro basico pertencente a operacao corrente.
	 *
	 * @return	mascara de cadastro basico pertencente a operacao corrente.
	 */
	protected Integer getMascaraCadBasico()
	{
		return mascaraCadBasico;
	}

	/**
	 * Recupera o numero da linha dentro do arquivo que esta sendo processado.
	 *
	 * @return	numero da linha dentro do arquivo que esta sendo processado.
	 */
	protected int getNumeroDaLinha()
	{
		return numeroDaLinha;
	}

	/**
	 * Recupera o objeto que informa qual a operacao (INCLUSAO, ALTERACAO, EXCLUSAO) corrente esta sendo tratada.
	 *
	 * @return	objeto que informa qual a operacao (INCLUSAO, ALTERACAO, EXCLUSAO) corrente esta sendo tratada.
	 */
	protected OperacaoCadastroSDI getOperacaoDaLinha()
	{
		return operacaoDaLinha;
	}

	protected ArrayList getPosTamCamposTipos()
	{
		return posTamCamposTipos;
	}

	/**
	 * Recupera o caractere de conteudo da proxima linha a ser processada.
	 *
	 * @return	String caractere de conteudo da proxima linha a ser processada.
	 */
	protected String getProximaLinha()
	{
		return proximaLinha;
	}

	/**
	 * Recupera o indicador de rodape processado.
	 *
	 * @return	indicador de rodape processado.
	 */
	protected boolean getRodapeProcessado()
	{
		return rodapeProcessado;
	}


	protected Vector getSomasCS()
	{
		return somasCS;
	}

	/**
	 * Referencia a tabela com as mascaras de cadastro por tipo de registro.
	 *
	 * @return	tabela com as mascaras de cadastro por tipo de registro.
	 */
	protected HashMap getTableMascarasCadastro()
	{
		return tableMascarasCadastro;
	}

	/**
	 * Referencia a tabela com os enderecamentos dos tipos dos registros definidos.
	 *
	 * @return	tabela com os enderecamentos dos tipos dos registros definidos.
	 */
	protected HashMap getTableTipoDetalhe()
	{
		return tableTipoDetalhe;
	}

	/**
	 * Recupera o indicador de cabecalho.
	 *
	 * @return	indicador de cabecalho.
	 */
	protected boolean getTemCabecalho()
	{
		return temCabecalho;
	}

	/**
	 * Recupera o indicador de detalhe.
	 *
	 * @return	indicador de detalhe.
	 */
	protected boolean getTemDetalhe()
	{
		return temDetalhe;
	}

	/**
	 * Recupera a informacao se o arquivo possui mais linhas ou nao.
	 *
	 * @return	indicador de mais linhas.
	 */
	protected boolean getTemProximaLinha()
	{
		return temProximaLinha;
	}

	/**
	 * Recupera o indicador de rodape.
	 *
	 * @return	indicador de rodape.
	 */
	protected boolean getTemRodape()
	{
		return temRodape;
	}

	/**
	 * Recupera a informacao de total de detalhes para o arquivo.
	 *
	 * @return	total de detalhes para o arquivo.
	 */
	protected int getTotalDetalhes()
	{
		return totalDetalhes;
	}

	/**
	 * Disponibiliza uma porta de leitura do arquivo a ser lido.
	 *
	 * @param	atrib atributos do dispositivo de entrada a ser aberto
	 * @throws	SDIIOException - Excecao SDI de Entrada e Saida
	 *
	 */
	protected void inicializaConexao( AtributosEntradaSaida atrib )
		throws SDIIOException
	{
		try
		{
			in = atrib.getProcessador( 1 );
			if ( in == null )
			{
				// A null processor means the port could not be built for these attributes.
				SDIIOException e = new SDIIOException( "SDIPIE36" );
				log.inclui( e, e.getClass().getName() );
				throw e;
			}
			in.conecta();
		}
		catch ( ExcecaoDadosIncompletos incompletos )
		{
			SDIIOException e = new SDIIOException( "SDIPIE24" );
			log.inclui( e, e.getClass().getName() );
			throw e;
		}
		catch ( ExcecaoErroConexao conexao )
		{
			SDIIOException e = new SDIIOException( "SDIPIE25" );
			log.inclui( e, e.getClass().getName() );
			throw e;
		}
	}

	/**
	 * Inicializa o Log de transacoes para auxiliar nos dados do processamento dos registros.
	 * Este log infora o resultado da execucao da leitura de um arquivo enviado para o processador de informacoes de servicos SDI.
	 * No log estaram as informacoes referentes a data e hora do processamento.
	 *
	 * @param	nomeArqLayout o nome do layout do arquivo com os dados a serem processados
	 * @param	es - objeto contendo o tipo do arquivo de entrada de dados (arquivo, socket)
	 * @throws	SDIIOException - excecao de entrada e saida do processamento SDI
	 *
	 */
	protected void initializaLog( String nomeArqLayout, AtributosEntradaSaida es )
		throws SDIIOException
	{
		Data d = new Data();
		String atributosDosDados = null;

		CSIDebug.println( "ProcessamentoPortaEntrada::initializaLog("+nomeArqLayout+","+es+")" );

		// For type 1 the data description is the path joined directly with the file name; for
		// other types it stays null.
		if ( es.getTipo() == 1 )
		{
			atributosDosDados = ((AtributosArquivo) es).getCaminho() + ((AtributosArquivo) es).getFileName();
		}
		else if ( es.getTipo() == 2 )
		{
			//TO IMPLEMENT: criar uma classe que monte em uma string o conteudo de um diretorio
		}

		CSIDebug.println( "ProcessamentoPortaEntrada::initializaLog()::mapeador: " + mapeador );
		CSIDebug.println( "ProcessamentoPortaEntrada::initializaLog()::mapeador.getEngineAtualizacao(): " + mapeador.getEngineAtualizacao() );
		
		log = new LogSDI( d, d.getHora(), 100, nomeArqLayout,
			atributosDosDados );
		
		CSIDebug.println( "ProcessamentoPortaEntrada::initializaLog()::log.getChaveTransacao(): " + log.getChaveTransacao() );
		// The update engine gets the same transaction key as the log, linking updates to this
		// run's log and result.
		mapeador.getEngineAtualizacao().setChaveTransacao( log.getChaveTransacao() );
	}

	/**
	 * Processa a proxima linha do arquivo informado.
	 *
	 * @param	layout objeto contendo as especificacoes do layout dos dados do arquivo de entrada
	 * @throws	ExcecaoArquivoInvalido - excecao SDI de entrada e saida
	 * @throws	ExcecaoErroLeitura - excecao SDI de leitura
	 * @throws	ExcecaoFaltaCampoTipificacao - excecao SDI de configuracao
	 * @throws	SDIConsistencyException - excecao SDI de processamento de dados
	 * @throws	SDIIOException - excecao SDI de Entrada e Saida
	 *
	 */
	private CampoArquivo[] processa( LayoutSDI layout )
		throws ExcecaoArquivoInvalido, ExcecaoErroLeitura,
		ExcecaoFaltaCampoTipificacao, SDIConsistencyException, SDIIOException
	{
		CSIDebug.println( "ProcessamentoPortaEntrada.processa()::#### ProcessamentoEntrada.processa(LayoutSDI) - INICIO" );
		CampoArquivo[] campos = null;

		boolean arquivoVazio = false;

		try
		{
			CSIDebug.println( "ProcessamentoPortaEntrada.processa()::\ttemMaisLinhas = " + temProximaLinha );
			CSIDebug.println( "ProcessamentoPortaEntrada.processa()::\t\t------------>\tnumeroDaLinha = " + numeroDaLinha );
			CSIDebug.println( "ProcessamentoPortaEntrada.processa()::\tindEof = " + indEof );
			CSIDebug.println( "ProcessamentoPortaEntrada.processa()::\trodapeProcessado = " + rodapeProcessado );
			CSIDebug.println( "ProcessamentoPortaEntrada.processa()::\ttemRodape = " + temRodape );
			CSIDebug.println( "ProcessamentoPortaEntrada.processa()::\ttemCabecalho = " + temCabecalho );

			//ve se tem que processar o cabecalho
			if ( temCabecalho && (! cabecalhoProcessado) )
			{
				try
				{
					linha = in.readLine();
					numeroDaLinha = in.getLineCount();
					if ( linha == null )
					{
						indEof = true;
						throw new SDIIOException( "SDIPIE29" );
					}
					processaCabecalho( layout, linha );
				}
				catch ( Exception e )
				{
					// registra o erro do cabecalho e segue o processamento
					log.inclui( new SDIIOException( "SDIPIE20" ),
						numeroDaLinha + "" );
				}
			}
			CSIDebug.println( "ProcessamentoPortaEntrada.processa()::\tcabecalhoprocessado = " + cabecalhoProcessado );

			// carrega as informacoes da linha corrente
			if ( temProximaLinha ) // devemos considerar a linha que lemos a partir do conhecimento da linha seguinte
			{
				linha = proximaLinha;
				// The line counter is taken from the reader after the lookahead, so it can be one
				// past the line being processed; errors logged for this line use this number.
				numeroDaLinha = in.getLineCount();
			}
			else // faz a primeira leitura
			{
				linha = in.readLine();
				numeroDaLinha = in.getLineCount();
				if ( linha == null )
				{
					indEof = true;
					arquivoVazio = true;
				}
			}
			// With a footer expected, reaching end of file at this point means no line is left to
			// serve as the footer, so the file is rejected rather than processed partially.
			if ( (indEof) && (temRodape) )
			{
				throw new ExcecaoArquivoInvalido( "SDIPIE29" );
			}

			CSIDebug.println( "ProcessamentoPortaEntrada.processa()::\tVamos verificar a proxima linha" );
			// verifica se a proxima linha eh nula para sabermos se temos o rodape ou nao
			proximaLinha = in.readLine();
			if ( proximaLinha == null )
			{
				CSIDebug.println( "ProcessamentoPortaEntrada.processa()::\tproximaLinha e NULL - fim de arquivo" );
				indEof = true;
				temProximaLinha = false;
			}
			else
			{
				temProximaLinha = true;
			}
			CSIDebug.println( "ProcessamentoPortaEntrada.processa()::\tnumeroDaLinha = " + numeroDaLinha );
			CSIDebug.println( "ProcessamentoPortaEntrada.processa()::\tVamos ver se temos um rodape" );

			//verifica os indicadores de layout
			if ( temRodape && (! temProximaLinha) )
			{
				try
				{
					processaRodape( layout, linha );
					rodapeProcessado = true;
				}
				catch ( Exception e )
				{
					log.inclui( new SDIIOException( "SDIPIE20" ),
						numeroDaLinha + "" );
				}
				CSIDebug.println( "ProcessamentoPortaEntrada.processa()::\tRodape processado" );
			}
			// Once rodapeProcessado is set the current line is not parsed as a detail;
			// arquivoVazio skips detail parsing when the very first read returned null.
			if ( ( ! rodapeProcessado ) && (temDetalhe) && (! arquivoVazio) )
			{
				CSIDebug.println( "ProcessamentoPortaEntrada.processa()::\ttemDetalhes e nao rodape processado" );
				DetalheSDI d = null;
				// With more than one detail type, each candidate detail is asked for the typing
				// value at its own position in the line, and the first whose value matches its own
				// type is used; iteration order of the HashMap decides which wins if several
				// match.
				if ( totalDetalhes > 1 )
				{
					CSIDebug.println( "ProcessamentoPortaEntrada.processa()::\ttotal de detalhes > 1" );
					StringBuffer chaveTabela = new StringBuffer();
					String vTipificacao = null;
					CSIDebug.println( "ProcessamentoPortaEntrada.processa()::ProcessamentoPortaEntrada::processa - Procurando detalhe para a linha..." );

					Iterator itDetalhes = tableTipoDetalhe.values().iterator();
					while ( itDetalhes.hasNext() )
					{
						d = (DetalheSDI)itDetalhes.next();
						vTipificacao = d.valorTipificacaoLinha( linha );
						if ( vTipificacao != null
							&& vTipificacao.equals( d.getTipo() ) )
						{
							CSIDebug.println( "ProcessamentoPortaEntrada.processa()::ProcessamentoPortaEntrada::processa - encontrou detalhe para a linha! Tipo da linha = ["+vTipificacao+"]" );
							break;
						}
						vTipificacao = null;
					}

					// A line that matches no detail type is a consistency error; the caller logs
					// it and keeps reading.
					if ( vTipificacao==null )
					{
						throw new SDIConsistencyException( "SDIPIE20" );
					}

					mascaraCadBasico = (Integer) tableMascarasCadastro.get( vTipificacao );
				}
				else
				{
					CSIDebug.println( "ProcessamentoPortaEntrada.processa()::\tTotal de detalhes <= 1" );
					//pega o unico detalhe definido no layout ...
					d = conjuntoDetalhesSDI[0].getDetalhes()[0];
					mascaraCadBasico = conjuntoDetalhesSDI[0].getIdentificadorMCB();
				}

				if ( d != null )
				{
					campos = d.getListaCampo();
					classeAssociada = d.getClasseAssociada();

					int inicio = 0;
					String valorCampo;
					int tamanho;
					boolean temCampoOperacao = false;

					// Fields are cut sequentially from column 0 using each field's size, so the
					// layout's field order must match the line's layout; composite fields are
					// skipped and do not advance the offset.
					outerLoop :
					for ( int k = 0; k < campos.length; k++ )
					{
						if ( ! (campos[k] instanceof CampoCompostoSDI ) )
						{
							valorCampo = null;
							tamanho = ((Posicao) campos[k].getPosicao()).getTamanho();
							try
							{
								valorCampo = linha.substring(
									inicio,
									inicio + tamanho );
							}
							catch ( StringIndexOutOfBoundsException e )
							{
								CSIDebug.println( "ProcessamentoPortaEntrada.processa()::\tCapturei a excecao !" );
								SDIConsistencyException ex = new SDIConsistencyException( "SDIPIE20" );
								log.inclui( ex, String.valueOf( numeroDaLinha ) );
								linhaConsistente = false;
								CSIDebug.println( "ProcessamentoPortaEntrada.processa():: \tLoguei o erro como sendo na linha " + numeroDaLinha );
								break outerLoop;
							}

							inicio += tamanho;
							if ( campos[k] instanceof CampoOperacaoSDI )
							{
								CSIDebug.println( "ProcessamentoPortaEntrada.processa()::\t\t------------>\tAchamos um CampoOperacao " );
								CSIDebug.println( "ProcessamentoPortaEntrada.processa()::\t\t------------>\tSeu valor eh :" + valorCampo );

								temCampoOperacao = true;
								OperacaoCadastroSDI[] operacoes = ((CampoOperacaoSDI) campos[k]).getOperacoes();
								int i;
								// The operation code is matched case-insensitively after trimming
								// both sides; i equals operacoes.length only when nothing matched.
								for ( i = 0; i < operacoes.length; i++ )
								{
									CSIDebug.println( "ProcessamentoPortaEntrada.processa()::\t\t------------>\toperacoes["+i+"].getValor().trim() :" + operacoes[i].getValor().trim() );
									CSIDebug.println( "ProcessamentoPortaEntrada.processa()::\t\t------------>\tvalorCampo.trim(): " + valorCampo.trim() );
									if ( valorCampo.trim().equalsIgnoreCase( operacoes[i].getValor().trim() ) )
									{
										break;
									}
								}
								CSIDebug.println( "ProcessamentoPortaEntrada.processa()::\t\t------------>\ti: " + i );
								CSIDebug.println( "ProcessamentoPortaEntrada.processa()::\t\t------------>\toperacoes.length: " + operacoes.length );
								// On no match the error is logged but operacaoDaLinha keeps its
								// value from the previous line, and the line is still sent to the
								// mapper.
								if ( i >= operacoes.length )
								{
									ExcecaoValorCampoOperacaoInvalido ex = new ExcecaoValorCampoOperacaoInvalido( "SDIPS01" );
									CSIDebug.println( "ProcessamentoPortaEntrada.processa()::\t\t------------>\tex: " + ex );
									log.inclui( ex, String.valueOf( numeroDaLinha ) );
								}
								else
								{
									operacaoDaLinha = operacoes[i];
								}
								CSIDebug.println( "ProcessamentoPortaEntrada.processa()::\t\t------------>\toperacaoDaLinha :" + operacaoDaLinha );
							}
							else if ( campos[k] instanceof CampoClasse )
							{
								try
								{
									CSIDebug.println( "ProcessamentoPortaEntrada.processa()::" );
									CSIDebug.println( "ProcessamentoPortaEntrada.processa()::\t\t------------>\tcampo[" + k + "]" );
									CSIDebug.println( "ProcessamentoPortaEntrada.processa()::\t\t------------>\tAchamos o CampoClasse =<>" + (((CampoClasse) campos[k]).getMascaraAtributo()).getNome() + "<>" );
									CSIDebug.println( "ProcessamentoPortaEntrada.processa()::\t\t------------>\tO tamanho encontrado foi =<>" + tamanho + "<>" );
									CSIDebug.println( "ProcessamentoPortaEntrada.processa()::\t\t------------>\tO campo arquivo lido foi =<>" + valorCampo + "<>" );

									(( CampoClasse ) campos[k] ).setValorString( valorCampo );

									CSIDebug.println( "ProcessamentoPortaEntrada.processa()::\t\t------------>\tDevemos utilizar o elem neutro ? " + (( CampoClasse ) campos[k] ).getUtilizaElemNeutro() );
									CSIDebug.println( "ProcessamentoPortaEntrada.processa()::\t\t------------>\tO valor do elem neutro eh =<>" + (( CampoClasse ) campos[k] ).getValorElemNeutro() + "<>" );
									CSIDebug.println( "ProcessamentoPortaEntrada.processa()::\t\t------------>\tA Acao que devemos tomar eh =" + (( CampoClasse ) campos[k] ).getAcao() );
									CSIDebug.println( "ProcessamentoPortaEntrada.processa()::\t\t------------>\tO valor default eh =<>" + (( CampoClasse ) campos[k] ).getValorDefault() + "<>" );
								}
								catch ( ExcecaoValorCampoInvalido e )
								{
									CSIDebug.println( "ProcessamentoPortaEntrada.processa()::\t\t------------>\tExcecaoValorCampoInvalido! O campo com erros eh = " + campos[k] );
									log.inclui( e, String.valueOf( numeroDaLinha ) );
								}
								catch ( ExcecaoDadoInvalido e )
								{
									CSIDebug.println( "ProcessamentoPortaEntrada.processa()::\t\t------------>\tExcecaoDadoInvalido! O campo com erros eh = " + campos[k] );
									log.inclui( e, String.valueOf( numeroDaLinha ) );
								}
								catch ( NumberFormatException e )
								{
									log.inclui( new ExcecaoValorCampoInvalido( "SDIPIE04" ), String.valueOf( numeroDaLinha ) );
								}
							}

							// camposCS and somasCS are kept index-aligned by analizaLayout, so the
							// index of the field in camposCS selects its running sum.
							if ( camposCS.contains( campos[k] ) )
							{
								CSIDebug.println( "ProcessamentoPortaEntrada.processa()::\tO vetor de campos de CheckSum nao esta vazio e seu tamanho eh " + camposCS.size() );

								//somasCS e camposCS devem estar sincronizados
								int posicao = camposCS.indexOf( campos[k] );
								CSIBigDecimal somacs = (CSIBigDecimal) somasCS.elementAt( posicao );
								if ( campos[k] instanceof CampoNumerico )
								{
									//TO IMPLEMENT: fazer a verificacao c/ um runtime exception capturada no bloco try 
									try
									{
										somacs =
											somacs.add(
												((CampoNumerico) campos[k]).getValor() );
										// The sum is replaced at the same index with remove plus
										// insert, keeping the two vectors aligned.
										somasCS.remove( posicao );
										somasCS.insertElementAt( somacs, posicao );
									}
									catch ( Exception e )
									{
										CSIDebug.println( e );
										ExcecaoFormatoDoNumeroInvalido e1 = new ExcecaoFormatoDoNumeroInvalido( "SDIPIE02" );
										log.inclui( e1, String.valueOf( numeroDaLinha ) );
									}
								}
								else if ( campos[k] instanceof CampoString )
								{
									//TODO: TESTAR
									try
									{
										CampoString campoString = (CampoString) campos[k];
										// A string checksum field must parse as a number;
										// otherwise the line is logged as having a non-numeric
										// checksum field and the sum is left unchanged.
										CSIBigDecimal valcheck = new CSIBigDecimal( campoString.getValor() );
										somacs = somacs.add( valcheck );
										somasCS.remove( posicao );
										somasCS.insertElementAt( somacs, posicao );
									}
									catch ( Exception e )
									{    //erro esperado
										ExcecaoCampoCheckSumNaoNumerico e1 = new ExcecaoCampoCheckSumNaoNumerico( "SDIPIE03" );
										log.inclui( e1, String.valueOf( numeroDaLinha ) );
									}
								}
								else
								{
									ExcecaoCampoCheckSumNaoNumerico e1 = new ExcecaoCampoCheckSumNaoNumerico( "SDIPIE03" );
									log.inclui( e1, String.valueOf( numeroDaLinha ) );
								}
							}
						}
					}
					//se nao possuun um campo de operacao, considera que eh inclusao/alteracao
					if ( ! temCampoOperacao )
					{
						operacaoDaLinha = new OperacaoInclusaoAlteracaoSDI();
					}

					detalheProcessado = true;
				}
				else
				{
					CSIDebug.println( "ProcessamentoPortaEntrada.processa()::\tdetalhe nulo" );
					//tratamento da excecao ExcecaoFaltaCampoTipificacao
					//pega o valor da constante de ignoraerro ou nao
					try
					{
						// When the IGNORAERROTIPO constant is "N" the missing detail aborts the
						// run; any other value lets the line pass silently with a null result set.
						if ( ConfiguracoesEntradaSDI.getConstante( "IGNORAERROTIPO" ).getDescricao().equals( "N" ) )
						{
							CSIDebug.println( "ProcessamentoPortaEntrada.processa()::ExcecaoFaltaCampoTipificacao" );
							throw new ExcecaoFaltaCampoTipificacao( "SDIPE03" );
						}
					}
					catch ( ExcecaoObjetoInexistente inexistente )
					{
						//arquivo Constantes invalido
						CSIDebug.println( "ProcessamentoPortaEntrada.processa()::Arquivo Constantes invalido" );
						throw new SDIConsistencyException( "SDIPIE30" );
					}
				}
			}
			else
			{
				CSIDebug.println( "ProcessamentoPortaEntrada.processa()::\tFim de arquivo ou nao temos detalhes " );
			}
		}
		catch ( ExcecaoErroLeitura e )
		{
			// A read error ends the loop by setting indEof before the exception reaches the
			// caller.
			indEof = true;
			throw e;
		}
		CSIDebug.println( "ProcessamentoPortaEntrada.processa()::#### ProcessamentoEntrada.processa(LayoutSDI) - FIM" );
		return ( campos );
	}

	/**
	 * Processa o cabecalho de uma linha do arquivo informado pela entrada de dados.
	 *
	 * @param	layout objeto contendo as especificacoes do layout dos dados do arquivo de entrada
	 * @param	cabecalho linha de caracteres contendo o cabecalho do arquivo e que sera processada
	 *
	 */
	private void processaCabecalho( LayoutSDI layout, String cabecalho )
	{
		ArrayList camposProcCabecalho = null;
		int posicao = 0, tamanho;
		String conteudo = "";
		CampoArquivo[] camposCabecalho = layout.getCabecalho().getListaCampo();

		//percorre os camposs com o objetivo de extrair os parametros de contingencia
		for ( int i = 0; i < camposCabecalho.length; i++ )
		{
			tamanho = ((Posicao) camposCabecalho[i].getPosicao()).getTamanho();
			// Header fields are cut sequentially by size; a header line shorter than the layout
			// throws here, and processa logs it as a header error.
			conteudo = linha.substring( posicao, posicao + tamanho );
			posicao += tamanho;
			if ( camposCabecalho[i] instanceof CampoContadorCarga )
			{
			}
			else if ( camposCabecalho[i] instanceof CampoContingencia )
			{
				CampoContingencia temp = (CampoContingencia) camposCabecalho[i];
				// A contingency setting is changed only when the header text equals the field's
				// expected value; otherwise the default action of 2 stays.
				if ( conteudo.equals( temp.getValor() ) )
				{
					if ( camposCabecalho[i] instanceof CampoContingenciaErroAutorizacao )
					{
						acaoErroAutorizacao = temp.getAcao();
					}
					else if ( camposCabecalho[i] instanceof CampoContingenciaErroConsistencia )
					{
						acaoErroConsistencia = temp.getAcao();
					}
					else if ( camposCabecalho[i] instanceof CampoContingenciaErroES )
					{
						acaoErroES = temp.getAcao();
					}
					else if ( camposCabecalho[i] instanceof CampoContingenciaErroIndeterminado )
					{
						acaoErroExcecaoIndeterminada = temp.getAcao();
					}
				}
			}
			else if ( camposCabecalho[i] instanceof CampoClasse )
			{
				if ( camposProcCabecalho == null )
				{
					camposProcCabecalho = new ArrayList();
				}
				try
				{
					(( CampoClasse ) camposCabecalho[i] ).setValorString( conteudo );
				}
				catch ( ExcecaoValorCampoInvalido local )
				{
				}
				catch ( ExcecaoDadoInvalido local )
				{
				}
				camposProcCabecalho.add( (CampoClasse) camposCabecalho[i] );
			}
		}

		if ( camposProcCabecalho != null )
		{
			mapeador.setCamposProcCabecalho( camposProcCabecalho );
		}

		cabecalhoProcessado = true;
	}

	/**
	 * Processa o conteudo do arquivo numa base em linhas, ou seja, processa uma linha por leitura.
	 *
	 * @param	layout objeto contendo as especificacoes do layout que sera utilizado para leitura dos dados
	 * @param	atributo - objeto contendo as caracteristicas do arquivo de entrada de dados (arquivo, socket)
	 * @return	resultado do processamento
	 * @throws	ExcecaoArquivoInvalido - excecao SDI de entrada e saida
	 * @throws	ExcecaoCADFatal - Excecao Interna do CAD a engine de persistencia
	 * @throws	ExcecaoErroCAD - Excecao produzida pelo CAD
	 * @throws	ExcecaoErroLeitura - excecao SDI de leitura
	 * @throws	ExcecaoFaltaCampoTipificacao - excecao SDI de configuracao
	 * @throws	SDIIOException - excecao SDI de Entrada e Saida
	 *
	 */
	public ResultadoSDI processaPortaEntrada( LayoutSDI layout,
		AtributosEntradaSaida atributo, boolean hoje )
		throws ExcecaoArquivoInvalido, ExcecaoCADFatal, ExcecaoErroCAD,
		ExcecaoErroLeitura, ExcecaoFaltaCampoTipificacao, SDIIOException
	{
		CSIDebug.println( "=====> ProcessamentoPortaEntrada.processaPortaEntrada(LayoutSDI, AtributosEntradaSaida, boolean) ##### INICIO #####");
		CampoArquivo[] resultSet = null;
		indEof = false;
		cabecalhoProcessado = false; //indica que o cabecalho nao foi processado
		detalheProcessado = false; //indica que o detalhe nao foi processado
		rodapeProcessado = false;
		temProximaLinha = false;
		proximaLinha = null;
		linha = null;
		numeroDaLinha = 0;
		ResultadoSDI result = null;

		//inicializa log
		initializaLog( layout.getChaveString(), atributo );

		//inicializa a leitura do arquivo
		try
		{
			// Connection failure still writes the log and a result record before propagating, so
			// the run leaves a trace.
			inicializaConexao( atributo, true );
		}
		catch ( SDIIOException e )
		{
			finalizaLog();
			criaResultadoSDI( layout, atributo );
			throw e;
		}

		//analiza o layout do arquivo
		try
		{
			analizaLayout( layout );
		}
		catch ( ExcecaoFaltaCampoTipificacao e )
		{
			log.inclui( e, e.getClass().getName() );
			finalizaLog();
			criaResultadoSDI( layout, atributo );
			throw e;
		}

		//loop de leitura dos dados contidos no arquivo
		CSIDebug.println( "\t\t=====> ProcessamentoPortaEntrada.processaPortaEntrada() =====> Vai iniciar o loop de processamento..." );
		do
		{
			try
			{
				// Each call consumes one line through a one-line lookahead: the line handled now
				// is the one read ahead on the previous call, and a fresh line is read ahead so
				// the last line can be recognised as the footer before it is treated as a detail.
				resultSet = processa( layout );
			}
			catch ( ExcecaoArquivoInvalido e )
			{
				log.inclui( e, String.valueOf( numeroDaLinha ) );
				throw e;
			}
			catch ( ExcecaoFaltaCampoTipificacao e )
			{
				log.inclui( e, String.valueOf( numeroDaLinha ) );
				throw e;
			}
			catch ( SDIIOException e )
			{
				log.inclui( e, String.valueOf( numeroDaLinha ) );
				throw e;
			}
			catch ( SDIConsistencyException e )
			{
				// algum valor nao corresponde ao formato especificado no layout; apenas registra o erro
				log.inclui( e, String.valueOf( numeroDaLinha ) );
			}
			//envia os dados para o mapeador/extrator
			try
			{
				CSIDebug.println("\t\t=====> ProcessamentoPortaEntrada.processaPortaEntrada() =====> $$$$$$$$$$$$$$$$$$$ rodapeprocessado == " + rodapeProcessado);
				// An inconsistent line is not sent to the mapper; the flag is reset so the next
				// line starts consistent.
				if ( linhaConsistente )
				{
					// The footer line and lines yielding no fields are not sent to the mapper.
					if ( (! rodapeProcessado) && (resultSet != null) )
					{
						CSIDebug.println("\t\t=====> ProcessamentoPortaEntrada.processaPortaEntrada() =====> $$$$$$$$$$$$$$$$$$$ resultSet OK!!!");
						mapeador.setComplementoErros( String.valueOf( numeroDaLinha ) );
						CSIDebug.println("\t\t=====> ProcessamentoPortaEntrada.processaPortaEntrada() =====> $$$$$$$$$$$$$$$$$$$ setou complemento erros!!!");
						mapeador.atualizaInformacoesCadastro( classeAssociada, resultSet, mascaraCadBasico, operacaoDaLinha );
						CSIDebug.println("\t\t=====> ProcessamentoPortaEntrada.processaPortaEntrada() =====> $$$$$$$$$$$$$$$$$$$ voltou do Mapeador OK!!!");
					}
				}
				else
				{
					linhaConsistente = true;
				}
			}
			catch ( SDIExceptionNotFoundException e )
			{
				log.inclui( e, String.valueOf( numeroDaLinha ) );
				// Contingency action 1 stops the loop at the first error of that kind; any other
				// value, including the default 2, logs and continues.
				if ( getAcaoErroExcecaoIndeterminada() == 1 )
				{
					break;
				}
			}
			catch ( SDIFormatException e )
			{
				log.inclui( e, String.valueOf( numeroDaLinha ) );
			}
			catch ( SDIAuthorizationException e )
			{
				log.inclui( e, String.valueOf( numeroDaLinha ) );
				if ( getAcaoErroAutorizacao() == 1 )
				{
					break;
				}
			}
			catch ( SDIConsistencyException e )
			{
				log.inclui( e, String.valueOf( numeroDaLinha ) );
				if ( getAcaoErroConsistencia() == 1 )
				{
					break;
				}
			}
			catch ( SDIIOException e )
			{
				log.inclui( e, String.valueOf( numeroDaLinha ) );
				if ( getAcaoErroES() == 1 )
				{
					break;
				}
			}
		}
		while ( ! indEof );

		// Close, finish the mapper, then dump the log before the result record is created, so the
		// record reflects a complete run.
		fechaConexao( true ); //fecha a conexao de leitura com o arquivo
		mapeador.finalizaInsersaoEntradas( true );
		finalizaLog();

		CSIDebug.println( "\t\t=====> ProcessamentoPortaEntrada.processaPortaEntrada() =====> Passou no finaliza log" );

		result = criaResultadoSDI( layout, atributo );
		
		CSIDebug.println( "=====> ProcessamentoPortaEntrada.processaPortaEntrada(LayoutSDI,AtributosEntradaSaida, boolean) ##### FIM #####");
		
		return ( result );
	}

	/**
	 * Solicita o processamento de um arquivo atraves do conhecimento do nome do mesmo no repositorio de layouts
	 *
	 * @param	chaveDoLayout chave contendo o nome do layout que sera utilizado para leitura dos dados
	 * @param	atributo - objeto contendo as caracteristicas do arquivo de entrada de dados (arquivo, socket)
	 * @return	resultado do processamento
	 * @throws	ExcecaoArquivoInvalido - excecao SDI de leitura
	 * @throws	ExcecaoCADFatal - Excecao Interna do CAD a engine de persistencia
	 * @throws	ExcecaoErroCAD - Excecao produzida pelo CAD
	 * @throws	ExcecaoFaltaCampoTipificacao - Excecao de Configuracao do Layout
	 * @throws	ExcecaoLayoutNulo - Excecao de que o Layout nao existe
	 * @throws	ExcecaoObjetoInexistente - Objeto inexistente
	 * @throws	ExcecaoParametroInvalido - Excecao de Parametro Invalido
	 * @throws	SDIIOException - excecao SDI de Entrada e Saida
	 *
	 */
	public ResultadoSDI processaPortaEntrada(ChaveString chaveDoLayout,
		AtributosEntradaSaida atributo, boolean hoje)
		throws ExcecaoArquivoInvalido, ExcecaoCADFatal,
		ExcecaoFaltaCampoTipificacao, ExcecaoErroCAD, ExcecaoErroLeitura,
		ExcecaoLayoutNulo, ExcecaoObjetoInexistente, ExcecaoParametroInvalido,
		SDIIOException
	{
		if ( chaveDoLayout == null )
			throw new ExcecaoParametroInvalido( "SDIPIE14" );
		if ( atributo == null )
			throw new ExcecaoParametroInvalido( "SDIPIE26" );

		ResultadoSDI resposta = null;
		LayoutSDI layout = null;

		//Busca o layout
		try
		{
			layout = buscaLayout( chaveDoLayout );
		}
		catch ( ExcecaoCADFatal e )
		{
			throw e;
		}
		catch ( ExcecaoObjetoInexistente e )
		{
			throw e;
		}
		catch ( ExcecaoErroCAD e )
		{
			throw e;
		}

		// The day flag goes to the mapper before processing; the overload taking a layout does not
		// set it itself.
		getMapeador().setHoje( hoje );

		resposta = processaPortaEntrada( layout, atributo, hoje );

		return ( resposta );
	}

	/**
	 * Processa o rodape de uma linha do arquivo informado pela entrada de dados.
	 *
	 * @param	layout objeto contendo as especificacoes do layout dos dados do arquivo de entrada
	 * @param	rodape linha de caracteres contendo o rodape do arquivo e que sera processada
	 *
	 */
	private void processaRodape( LayoutSDI layout, String rodape )
	{
		// A blank footer line skips checksum verification entirely, so no mismatch is reported for
		// it.
		if ( rodape.trim().equals( "" ) ) return;
		CampoArquivo[] listaCampos = layout.getRodape().getListaCampo();
		String valorCampo;
		int inicio = 0;
		for ( int i = 0; i < listaCampos.length; i++ )
		{
			valorCampo = rodape.substring(
				inicio,
				inicio + ((Posicao) listaCampos[i].getPosicao()).getTamanho() );
			inicio += ((Posicao) listaCampos[i].getPosicao()).getTamanho();

			//verificar se eh campo de checksum
			if ( listaCampos[i] instanceof CampoCheckSum )
			{
				CampoArquivo campocs = ((CampoCheckSum) listaCampos[i]).getCampoArquivo();
				//procurar o valor da soma de cs pelo campo correspondente
				int posicao = camposCS.indexOf( campocs );
				CSIBigDecimal somacs = (CSIBigDecimal) somasCS.elementAt( posicao );

				//converter valor contido em rodape p/ CSIBigDecimal
				try
				{
					CSIBigDecimal cs = new CSIBigDecimal( valorCampo );
					// The comparison uses CSIBigDecimal equality; a mismatch is only logged, and
					// the run still completes.
					if ( ! cs.equals( somacs ) )
					{
						ExcecaoCheckSumIncorreto e1 = new ExcecaoCheckSumIncorreto( "SDIPIE01" );
						log.inclui( e1, String.valueOf( numeroDaLinha ) );
					}
				}
				catch ( Exception e )
				{
					ExcecaoFormatoDoNumeroInvalido e1 = new ExcecaoFormatoDoNumeroInvalido( "SDIPIE02" );
					log.inclui( e1, String.valueOf( numeroDaLinha ) );
				}
			}
		}
	}

	/**
	 * Define o conteudo do indicador de cabecalho processado.
	 *
	 * @param	ind o conteudo do indicador de cabecalho processado.
	 * 
	 */
	protected void setCabecalhoProcessado( boolean ind )
	{
		cabecalhoProcessado = ind;
	}

	/**
	 * Define o conteudo do vetor que mantem referencias sobre o campo de CheckSum.
	 *
	 * @param	vetor vetor que mantem referencias sobre o campo de CheckSum.
	 *
	 */
	protected void setCamposCS( Vector vetor )
	{
		camposCS = vetor;

	}

	/**
	 * Define o conteudo do indicador de detalhe processado.
	 *
	 * @param	ind o conteudo do indicador de detalhe processado.
	 *
	 */
	protected void setDetalheProcessado( boolean ind )
	{
		detalheProcessado = ind;
	}

	/**
	 * Define o objeto a ser utilizado para leitura dos dados.
	 *
	 * @param	newIn objeto a ser utilizado para leitura dos dados.
	 *
	 */
	protected void setIn( InterfaceEntradaSaida newIn )
	{
		in = newIn;
	}

	/**
	 * Define se o final do arquivo foi atingido ou nao.
	 *
	 * @param	ind informa se o final do arquivo foi atingido ou nao.
	 *
	 */
	protected void setIndEof( boolean ind )
	{
		indEof = ind;
	}

	/**
	 * Define a linha do arquivo a ser processada.
	 *
	 * @param	lin a linha do arquivo a ser processada.
	 *
	 */
	protected void setLinha( String lin )
	{
		linha = lin;
	}

	/**
	 * Define se a linha avaliada foi ou nao consistente.
	 *
	 * @param	consistente - se a linha avaliada foi ou nao consistente.
	 *
	 */
	protected void setLinhaConsistente( boolean consistente )
	{
		linhaConsistente = consistente;
	}

	/**
	 * Define o log com as ocorrencias relacionadas aos dados processados.
	 *
	 * @param	novoLog o log com as ocorrencias relacionadas aos dados processados.
	 *
	 */
	protected void setLog( LogSDI novoLog )
	{
		log = novoLog;
	}

	/**
	 * Define o mapeador a ser utilizado para mapear as informacoes do arquivo.
	 *
	 * @param	map o mapeador a ser utilizado para mapear as informacoes do arquivo.
	 *
	 */
	protected void setMapeador( MapeadorDadosEntrada map )
	{
		mapeador = map;
	}

	/**
	 * Define o identificador da mascara utilizada durante o processamento.
	 *
	 * @param	masc id do indicador da mascara utilizada durante o processamento.
	 *
	 */
	protected void setMascaraCadBasico( Integer masc )
	{
		mascaraCadBasico = masc;
	}

	/**
	 * Define o numero da linha dentro do arquivo.
	 *
	 * @param	num number da linha dentro do arquivo.
	 *
	 */
	protected void setNumeroDaLinha( int num )
	{
		numeroDaLinha = num;
	}

	/**
	 * Define o modo de operacao que define a operacao de cadastro SDI que esta sendo
	 * implementada no momento.
	 *
	 * @param	oper modo de operacao que define a operacao de cadastro SDI que esta sendo
	 *
	 */
	protected void setOperacaoDaLinha( OperacaoCadastroSDI oper )
	{
		operacaoDaLinha = oper;
	}

	/**
	 * Define o caractere de conteudo da proxima linha.
	 *
	 * @param	lin caractere de conteudo da proxima linha.
	 *
	 */
	protected void setProximaLinha( String lin )
	{
		proximaLinha = lin;
	}

	/**
	 * Define o conteudo do indicador de rodape processado.
	 *
	 * @param	ind o conteudo do indicador de rodape processado.
	 *
	 */
	protected void setRodapeProcessado( boolean ind )
	{
		rodapeProcessado = ind;
	}

	/**
	 * Define o conteudo do vetor de somas para verificacao de erro.
	 *
	 * @param	vetor o conteudo do vetor de somas para verificacao de erro.
	 *
	 */
	protected void setSomasCS( Vector vetor )
	{
		somasCS = vetor;
	}

	/**
	 * Define o indicador de cabecalho do arquivo.
	 *
	 * @param	tem o indicador de cabecalho do arquivo.
	 *
	 */
	protected void setTemCabecalho( boolean tem )
	{
		temCabecalho = tem;
	}

	/**
	 * Define o indicador de detalhe do arquivo.
	 *
	 * @param	tem o indicador de detalhe do arquivo.
	 *
	 */
	protected void setTemDetalhe( boolean tem )
	{
		temDetalhe = tem;
	}

	/**
	 * Define se o arquivo possui mais linhas ou nao.
	 *
	 * @param	ind informa se o arquivo possui mais linhas ou nao.
	 *
	 */
	protected void setTemProximaLinha( boolean ind )
	{
		temProximaLinha = ind;
	}

	/**
	 * Define o indicador de rodape do arquivo.
	 *
	 * @param	tem o indicador de rodape do arquivo.
	 *
	 */
	protected void setTemRodape( boolean tem )
	{
		temRodape = tem;
	}

	/**
	 * Define o total de detalhes do arquivo.
	 *
	 * @param	totDetalhes o total de detalhes do arquivo.
	 *
	 */
	protected void setTotalDetalhes( int totDetalhes )
	{
		totalDetalhes = totDetalhes;
	}
	
    protected ResultadoSDI criaResultadoSDI( LayoutSDI layout, AtributosEntradaSaida atributo )
    		throws ExcecaoCADFatal, ExcecaoErroCAD
    {  
		ResultadoSDI result = null;
        try
        {
	        // The result record is written in its own transaction; every failure path attempts a
	        // rollback, ignores rollback errors, and rethrows as ExcecaoErroCAD.
	        FabricaDALEP.getBancoEP().beginTransaction( 7 );
	        // The result is keyed by the log's transaction key, so the log must be initialised
	        // before this call.
	        result = new ResultadoSDI( log.getChaveTransacao() );
	        result.setDataProcessamento( new Data() );
	        result.setAtributosMovHost( atributo );
	        result.setNomeDoLayout( layout.getChaveString() );

	        FabricaDALEP.getCadastroResultadoSDI().inclui( result );
	        FabricaDALEP.getBancoEP().commitTransaction();
            
            return result;
        }
        catch ( ExcecaoObjetoJaExistente e )
        {
            try
            {
    	        FabricaDALEP.getBancoEP().rollbackTransaction();            
            }
            catch ( Exception e1 )
            {
                
            }
            throw new ExcecaoErroCAD( e );
        }
        catch ( ExcecaoCADTransacaoEmAndamento e )
        {
            try
            {
    	        FabricaDALEP.getBancoEP().rollbackTransaction();            
            }
            catch ( Exception e1 )
            {
                
            }
            throw new ExcecaoErroCAD( e );
        }
        catch ( ExcecaoCADOpcaoInvalida e )
        {
            try
            {
    	        FabricaDALEP.getBancoEP().rollbackTransaction();            
            }
            catch ( Exception e1 )
            {
                
            }
            throw new ExcecaoErroCAD( e );
        }
        catch ( ExcecaoErroCAD e )
        {
            try
            {
    	        FabricaDALEP.getBancoEP().rollbackTransaction();            
            }
            catch ( Exception e1 )
            {
                
            }
            throw e;
        }
        catch ( ExcecaoCADNaoHaTransacaoEmAndamento e )
        {
            try
            {
    	        FabricaDALEP.getBancoEP().rollbackTransaction();            
            }
            catch ( Exception e1 )
            {
                
            }
            throw new ExcecaoErroCAD( e );
        }
		
    }
	
	/**
	 * Fecha a conexao com o arquivo apos a leitura ser realizada.
	 *
	 */
	protected void fechaConexao( boolean usaLog )
	{
		try
		{
			in.desconecta();
		}
		catch ( ExcecaoErroDesconexao desconexao )
		{
			ExcecaoLocal e = new ExcecaoLocal( "SDIPI01" );
			
			// usaLog false allows closing when no log was ever created, as in the run without a
			// log.
			if ( usaLog )
				log.inclui( e, e.getClass().getName() );
		}
	}
	
	/**
	 * Disponibiliza uma porta de leitura do arquivo a ser lido.
	 *
	 * @param	atrib atributos do dispositivo de entrada a ser aberto
	 * @throws	SDIIOException - Excecao SDI de Entrada e Saida
	 *
	 */
	protected void inicializaConexao( AtributosEntradaSaida atrib, boolean usalog )
		throws SDIIOException
	{
		try
		{
			in = atrib.getProcessador( 1 );
			if ( in == null )
			{
				SDIIOException e = new SDIIOException( "SDIPIE36" );
				
				if ( usalog )
					log.inclui( e, e.getClass().getName() );
				
				throw e;
			}
			in.conecta();
		}
		catch ( ExcecaoDadosIncompletos incompletos )
		{
			SDIIOException e = new SDIIOException( "SDIPIE24" );
			
			if ( usalog )
				log.inclui( e, e.getClass().getName() );
			
			throw e;
		}
		catch ( ExcecaoErroConexao conexao )
		{
			SDIIOException e = new SDIIOException( "SDIPIE25" );

			if ( usalog )
				log.inclui( e, e.getClass().getName() );
			
			throw e;
		}
	}

	/**
	 * Same loop as processaPortaEntrada but with no log and no result record; every catch that
	 * would write to the log only applies the contingency action, and log must not be touched on
	 * any path, which the false flags guarantee.
	 */
	public void processaPortaEntradaSemLog( LayoutSDI layout
			                              , AtributosEntradaSaida atributo
										  )
		throws ExcecaoArquivoInvalido, ExcecaoCADFatal, ExcecaoErroCAD,
		ExcecaoErroLeitura, ExcecaoFaltaCampoTipificacao, SDIIOException
	{
		CSIDebug.println( "=====> ProcessamentoPortaEntradaSemLog.processaPortaEntrada(LayoutSDI, AtributosEntradaSaida, boolean) ##### INICIO #####");
		CampoArquivo[] resultSet = null;
		indEof = false;
		cabecalhoProcessado = false; //indica que o cabecalho nao foi processado
		detalheProcessado = false; //indica que o detalhe nao foi processado
		rodapeProcessado = false;
		temProximaLinha = false;
		proximaLinha = null;
		linha = null;
		numeroDaLinha = 0;

		//inicializa a leitura do arquivo
		try
		{
			inicializaConexao( atributo, false );
		}
		catch ( SDIIOException e )
		{
			throw e;
		}

		//analiza o layout do arquivo
		try
		{
			analizaLayout( layout );
		}
		catch ( ExcecaoFaltaCampoTipificacao e )
		{
			throw e;
		}

		//loop de leitura dos dados contidos no arquivo
		CSIDebug.println( "\t\t=====> ProcessamentoPortaEntradaSemLog.processaPortaEntrada() =====> Vai iniciar o loop de processamento..." );
		do
		{
			try
			{
				resultSet = processa( layout );
			}
			catch ( ExcecaoArquivoInvalido e )
			{
				throw e;
			}
			catch ( ExcecaoFaltaCampoTipificacao e )
			{
				throw e;
			}
			catch ( SDIIOException e )
			{
				throw e;
			}
			catch ( SDIConsistencyException e )
			{
				// algum valor nao corresponde ao formato especificado no layout; segue o processamento
			}
			//envia os dados para o mapeador/extrator
			try
			{
				CSIDebug.println("\t\t=====> ProcessamentoPortaEntradaSemLog.processaPortaEntrada() =====> $$$$$$$$$$$$$$$$$$$ rodapeprocessado == " + rodapeProcessado);
				if ( linhaConsistente )
				{
					if ( (! rodapeProcessado) && (resultSet != null) )
					{
						CSIDebug.println("\t\t=====> ProcessamentoPortaEntradaSemLog.processaPortaEntrada() =====> $$$$$$$$$$$$$$$$$$$ resultSet OK!!!");
						mapeador.setComplementoErros( String.valueOf( numeroDaLinha ) );
						CSIDebug.println("\t\t=====> ProcessamentoPortaEntradaSemLog.processaPortaEntrada() =====> $$$$$$$$$$$$$$$$$$$ setou complemento erros!!!");
						mapeador.atualizaInformacoesCadastro( classeAssociada, resultSet, mascaraCadBasico, operacaoDaLinha );
						CSIDebug.println("\t\t=====> ProcessamentoPortaEntradaSemLog.processaPortaEntrada() =====> $$$$$$$$$$$$$$$$$$$ voltou do Mapeador OK!!!");
					}
				}
				else
				{
					linhaConsistente = true;
				}
			}
			catch ( SDIExceptionNotFoundException e )
			{
				if ( getAcaoErroExcecaoIndeterminada() == 1 )
				{
					break;
				}
			}
			catch ( SDIFormatException e )
			{
			}
			catch ( SDIAuthorizationException e )
			{
				if ( getAcaoErroAutorizacao() == 1 )
				{
					break;
				}
			}
			catch ( SDIConsistencyException e )
			{
				if ( getAcaoErroConsistencia() == 1 )
				{
					break;
				}
			}
			catch ( SDIIOException e )
			{
				if ( getAcaoErroES() == 1 )
				{
					break;
				}
			}
		}
		while ( ! indEof );

		fechaConexao( false ); //fecha a conexao de leitura com o arquivo
		mapeador.finalizaInsersaoEntradas( true );
		
		CSIDebug.println( "\t\t=====> ProcessamentoPortaEntradaSemLog.processaPortaEntrada() =====> Passou no finaliza log" );
		CSIDebug.println( "=====> ProcessamentoPortaEntradaSemLog.processaPortaEntrada(LayoutSDI,AtributosEntradaSaida, boolean) ##### FIM #####");
	}

}
