/*
 * Asks a remote service for the list of available backup databases and keeps the directory named
 * in the reply. A single shared instance comes from getMyInstance. Its constructor builds a
 * cadastro concentrator, keeps the message controller, wires an XML entry processor whose mapper
 * points back at this object, creates the destination service from the given IP and port, and may
 * override the default timeout from a PDV parameter. recuperaListaBasesDisponiveis sends the query
 * synchronously and retries once on timeout. It then stores the reply's directory and rethrows the
 * exception the reply carries. Every public busca method returns null, and most other interface
 * methods do nothing.
 */
package com.fensaro.components.managers;

import com.fensaro.components.communication.SyncEnviaMensagem;
import com.fensaro.components.sdi.processadorInformacoes.ProcessamentoDados;
import com.fensaro.components.sdi.processadorInformacoes.entradaInformacoes.MapeadorDadosEntrada;
import com.fensaro.components.sdi.processadorInformacoes.entradaInformacoes.ProcessamentoPortaEntradaXML;
import com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes.AcessoDadosSaida;
import com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes.ChaveDados;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.consultas.ChaveResumo;
import com.fensaro.info.consultas.Resumo;
import com.fensaro.info.datas.Data;
import com.fensaro.info.estoque.Estoque;
import com.fensaro.info.lotes.InfoLote;
import com.fensaro.info.mensagens.resgatePedido.MensagemConsultaListaBasesBkp;
import com.fensaro.info.mensagens.resgatePedido.MensagemRespostaListaBasesBkp;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.produtosEP.ProdutoEP;
import com.fensaro.info.sdi.layouts.LayoutSDI;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ControladorDeMensagens;
import com.fensaro.services.communication.messaging.ExcecaoErroEnvioMensagem;
import com.fensaro.services.communication.messaging.ExcecaoErroInstanciacaoControlador;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoCadastroInvalido;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.regrasConversao.ExcecaoArquivoNaoEncontrado;
import com.fensaro.util.syncProcessEmulator.InvalidExecutorException;
import com.fensaro.util.syncProcessEmulator.Synchronizeable;
import com.fensaro.util.syncProcessEmulator.SynchronizerEmulator;
import com.fensaro.util.syncProcessEmulator.TimeoutException;

import java.util.Collection;
import java.util.HashMap;

/**
 * Consulta ao EP a lista de bases de backup disponíveis e guarda
 * o diretório das bases informado na resposta.
 */

public class GerenciadorListaBasesBkp implements ProcessamentoDados,AcessoDadosSaida,Synchronizeable
{
	private int[] bancos;

	/**
	 * Written only by setBackupDir, which recuperaListaBasesDisponiveis calls with each reply's
	 * directory. It stays null until the first reply arrives.
	 */
	private String backupDir;
	private int maxDiasBackup = 10;
	/**
	 * Key looked up in ParametrosGeraisPDV. The constructor treats it as optional when filling
	 * TIME_OUT, while recuperaListaBasesDisponiveis parses it on every call with no fallback.
	 */
	private static String TIMEOUT_CONSULTA = "TIMEOUT_CONSULTA";
	private ConcentradorCadastrosP2K conc;
	/**
	 * Maps a ChaveString built from a layout name to the LayoutSDI that buscaLayout found. Entries
	 * are added only on a lookup that completes without exception, and no shown code removes them.
	 * A null returned by the lookup is stored too, and from then on containsKey is true, so that
	 * null is returned without a new query.
	 */
	private HashMap cacheLayouts = new HashMap();
    /**
     * Created on first use by getSyncEmulator with the TIME_OUT value current at that moment.
     * Changing TIME_OUT after that does not affect the existing emulator.
     */
    private SynchronizerEmulator syncEmulator;
    /**
     * Default of 25000 for the emulator's timeout. The constructor replaces it only when the
     * TIMEOUT_CONSULTA parameter exists and parses as a long.
     */
    private long TIME_OUT = 25000;
    /**
     * Holds the instance created on the first getMyInstance call. Every later call returns it and
     * ignores its own ipEP and portaEP arguments.
     */
    private static GerenciadorListaBasesBkp myInstance;
    private ControladorDeMensagens ctrlMens;
    /**
     * Built in the constructor around a MapeadorDadosEntrada that receives this object, so XML
     * input processed through it is handed back to this instance's ProcessamentoDados methods.
     */
    private ProcessamentoPortaEntradaXML processaEntrada;
    private PedidoVenda objetoRetorno;
    private static String ERRO_SOLICITA_PEDIDO = "PDV343";  	// ERRO AO SOLICITAR PEDIDO AO EP
    private static String ERRO_COMM_EP         = "PDV344";  	// ERRO AO COMUNICAR-SE COM O EP
    private static String ERRO_COMM_SAP        = "PDV345";  	// ERRO AO COMUNICAR-SE COM O SAP LOCAL

    private static String ERRO_TIMEOUT_SAP     = "PDV349";      // ESTOUROU TIMEOUT ESPERANDO RESPOSTA DO SAP LOCAL
    private static String ERRO_TIMEOUT_EP      = "PDV348";      // ESTOUROU TIMEOUT ESPERANDO RESPOSTA DO EP

    /**
     * Destination of the backup list query. It is built once in the constructor from the ipEP and
     * portaEP given to the first getMyInstance call.
     */
    private Servico svcEP;
    private static String IP_EP   = "IP_EP";
    private static String PORTA_EP = "PORTA_EP";

    /**
	 * Construtor privado da classe GerenciadorListaBasesBkp
	 */
	private GerenciadorListaBasesBkp(ControladorDeMensagens ctrlMens,String ipEP,String portaEP)
		throws ExcecaoErroInstanciacaoControlador, ExcecaoParametroInvalido
	{
        // The concentrator and controller are stored before the mapper is created with this.
        // Anything the mapper reaches through this object during setup therefore already finds
        // them set.
        setConc(new ConcentradorCadastrosP2K());
        setCtrlMens(ctrlMens);
        MapeadorDadosEntrada map = new MapeadorDadosEntrada(this);
        setProcessaEntrada(new ProcessamentoPortaEntradaXML(map));

        Servico svc = null;
        // The Host wraps the IP string, and the port is passed through as a string. Any
        // ExcecaoParametroInvalido raised while building them escapes the constructor, so
        // getMyInstance leaves myInstance null.
        svc = new Servico(new Host(ipEP),portaEP);
        setSvcEP(svc);

        try
        {
        	// Both the existence check and the parse are wrapped. A missing parameter, a
        	// non-numeric description, or any throwable from the lookup leaves TIME_OUT at 25000,
        	// so construction never fails because of this parameter.
        	if(ParametrosGeraisPDV.existeConstante(TIMEOUT_CONSULTA))
				try
				{
					// For example, a description of "30000" sets TIME_OUT to 30000, while "30s"
					// throws NumberFormatException, which the inner catch absorbs.
					TIME_OUT = Long.parseLong(ParametrosGeraisPDV.getDescricao(TIMEOUT_CONSULTA));
				}
        	catch(Exception e)
				{

				}
        }
        catch (Throwable t)
        {

        }
	}

	private void ajustarCodigoPessoa(PedidoVenda newPedido) throws ExcecaoDadoInvalido
    {

    }

    /**
     * Like every public busca method in this class, returns null without consulting any data.
     * Callers receive null rather than a result or an ExcecaoObjetoInexistente.
     */
    public Object busca(ChaveDados chDados) throws ExcecaoCadastroInvalido, ExcecaoErroCAD, ExcecaoObjetoInexistente
    {
        return null;
    }

    public Collection buscaAdministradorasCartoes(int numPagina) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
    {
        return null;
    }

    public Collection buscaBancos(int numPagina) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
    {
        return null;
    }

    public Collection buscaCategoriasFiscais(int numPagina) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
    {
        return null;
    }

    public Collection buscaClientes(int numPagina) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
    {
        return null;
    }

    public Collection buscaConfiguracoesComponentes(int numPagina) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
    {
        return null;
    }

    public Collection buscaEstadosMacroOperacao(int numPagina) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
    {
        return null;
    }

    public Collection buscaEstadosPDV(int numPagina) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
    {
        return null;
    }

    public Estoque buscaEstoque(Chave ch) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
    {
        return null;
    }

    public Collection buscaEventos(int numPagina) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
    {
        return null;
    }

    public Collection buscaFigurasFiscais(int numPagina) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
    {
        return null;
    }

    public Collection buscaFormasRecebimento(int numPagina) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
    {
        return null;
    }

    public Collection buscaFuncoes(int numPagina) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
    {
        return null;
    }

    public Collection buscaFuncoesPorPeriodo(Data dataInicial, Data dataFinal) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
    {
        return null;
    }

    public Collection buscaGruposComponentes(int numPagina) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
    {
        return null;
    }

    public Collection buscaHistoricosCheque(int numPagina) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
    {
        return null;
    }

    public Collection buscaHistoricosGenericos(int numPagina) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
    {
        return null;
    }

    public Collection buscaInformacoesLotesBanco(int numPagina) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
    {
        return null;
    }

    public Collection buscaItensHistoricoMoeda(int numPagina) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
    {
        return null;
    }

    /**
     * Returns a layout by name, first from cacheLayouts and otherwise from the layout cadastro
     * inside a transaction on its bank. When any of the caught CAD exceptions occurs, the method
     * returns null and caches nothing.
     */
    private LayoutSDI buscaLayout(String nomeLayout) throws ExcecaoObjetoInexistente
    {
        LayoutSDI retorno = null;
        // The cache hit depends on how ChaveString compares two keys built from the same name,
        // because a fresh key is created on every call.
        ChaveString chaveLayout = new ChaveString(nomeLayout);
        if (getCacheLayouts().containsKey(chaveLayout))
        {
            retorno = (LayoutSDI)getCacheLayouts().get(chaveLayout);
        }
        else
        {
            try
            {
                // The transaction is opened before the lookup, and the result is cached before the
                // commit. If the commit then fails, the entry is already in the cache.
                getConc().getCadastroBancoLayoutSDI().beginTransaction(6);
                retorno = getConc().getCadastroLayoutSDI().busca(chaveLayout);
                getCacheLayouts().put(chaveLayout,retorno);
                getConc().getCadastroBancoLayoutSDI().commitTransaction();
            }
            catch (ExcecaoCADFatal e)
            {

            }
            catch (ExcecaoCADTransacaoEmAndamento e)
            {

            }
            catch (ExcecaoCADOpcaoInvalida e)
            {

            }
            catch (ExcecaoErroCAD e)
            {

            }
            catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
            {

            }
            finally
            {
            	// Runs on every cache miss, after a commit as well as after a failure. Anything it
            	// throws is ignored, so the return value depends only on the lookup.
            	try
				{
	            	getConc().getCadastroBancoLayoutSDI().rollbackTransaction();
				}
				catch (Exception e)
				{

				}
            }
        }
        return retorno;
    }

    public Collection buscaLayoutsImpressao(int numPagina) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
    {
        return null;
    }

    public Collection buscaLayoutsSDI(int numPagina) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
    {
        return null;
    }

    public Collection buscaLocaisFiscais(int numPagina) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
    {
        return null;
    }

    public Collection buscaLojas(int numPagina) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
    {
        return null;
    }

    public Collection buscaMercadologicos(int numPagina) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
    {
        return null;
    }

    public Moeda buscaMoeda(Chave ch) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
    {
        return null;
    }

    public Collection buscaMoedas(int numPagina) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
    {
        return null;
    }

    public Collection buscaMontadoras(int numPagina) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
    {
        return null;
    }

    public Collection buscaNaturezasOperacao(int numPagina) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
    {
        return null;
    }

    public Collection buscaNiveisMercadologicos(int numPagina) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
    {
        return null;
    }

    public Collection buscaOpcoesMenu(int numPagina) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
    {
        return null;
    }

    public Collection buscaOpcoesMenuPorPeriodo(Data dataInicial, Data dataFinal) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
    {
        return null;
    }

    public Collection buscaPaginada(int cadastro,Data diaInicioAlteracao,Data diaFimAlteracao,int numPagina,Data dataTransacao) throws ExcecaoCadastroInvalido, ExcecaoErroCAD, ExcecaoObjetoInexistente
    {
        return null;
    }

    public Collection buscaPedidos(int numPagina) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
    {
        return null;
    }

    public Collection buscaPercentuaisImposto(int numPagina) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
    {
        return null;
    }

    public Collection buscaPlanejamentosVendas(int numPagina) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
    {
        return null;
    }

    public Collection buscaPlanos(int numPagina) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
    {
        return null;
    }

    public Collection buscaPorCadastro(int cadastro,int numPagina,Data dataTransacao) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
    {
        return null;
    }

    public ProdutoEP buscaProduto(Chave ch) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
    {
        return null;
    }

    public Collection buscaProdutos(int numPagina) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
    {
        return null;
    }

    public Collection buscaRestricoesCheque(int numPagina) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
    {
        return null;
    }

    public Collection buscaRestricoesGenericas(int numPagina) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
    {
        return null;
    }

    public Collection buscaResultadosSDI(int numPagina) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
    {
        return null;
    }

    public Resumo buscaResumo(ChaveResumo chaveResumo) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
    {
        return null;
    }

    public Collection buscaResumoFechamento(Data dataInicio,Data dataFim,String lojaInicio,String lojaFim) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
    {
        return null;
    }

    public Collection buscaResumoMapaResumo(Data data,String loja) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
    {
        return null;
    }

    public Collection buscaResumoRecebimentos(Data dataInicio,Data dataFim,String lojaInicio,String lojaFim) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
    {
        return null;
    }

    public Collection buscaResumoVendasPorFaixaHoraria(Data dataInicio,Data dataFim,String lojaInicio,String lojaFim) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
    {
        return null;
    }

    public Collection buscaResumoVendasPorMercadologico(Data dataInicio,Data dataFim,String lojaInicio,String lojaFim) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
    {
        return null;
    }

    public Collection buscaResumoVendasPorProduto(Data dataInicio,Data dataFim,String lojaInicio,String lojaFim) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
    {
        return null;
    }

    public Collection buscaSecoes(int numPagina) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
    {
        return null;
    }

    public Collection buscaSituacoesComponentes(int numPagina) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
    {
        return null;
    }

    public Collection buscaTecladosDisponiveis(int numPagina) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
    {
        return null;
    }

    public Collection buscaTeclas(int numPagina) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
    {
        return null;
    }

    public Collection buscaTelasPDV(int numPagina) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
    {
        return null;
    }

    public Collection buscaTiposProduto(int numPagina) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
    {
        return null;
    }

    public Collection buscaTransacoesVenda(int numPagina,Data dataTransacoes) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
    {
        return null;
    }

    public Collection buscaUnidadesEmbalagem(int numPagina) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
    {
        return null;
    }

    public Collection buscaUnidadesQuantidade(int numPagina) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
    {
        return null;
    }

    public Collection buscaUsuarios(int numPagina) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
    {
        return null;
    }

    public Collection buscaUsuariosPorLoja(String loja) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
    {
        return null;
    }

    public Collection buscaUsuariosPorPeriodoLoja(String loja,Data dataInicial,Data dataFinal) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
    {
        return null;
    }

    public void cancelaLoteAtual()
    {

    }

    /**
     * Entry point required by Synchronizeable. For any parameters it returns null.
     */
    public Object executeProcess(Object parameters) throws Throwable
    {
        return null;
    }

    public void finalizaInsersaoEntradas(boolean diaCorrente) throws ExcecaoErroCAD
    {

    }

    private HashMap getCacheLayouts()
    {
        return cacheLayouts;
    }

    public ChaveTransacao getChaveTransacao()
    {
        return null;
    }

    private ConcentradorCadastrosP2K getConc()
    {
        return conc;
    }

    /**
     * Public view of the same concentrator that the private getConc returns.
     */
    public ConcentradorCadastrosP2K getConcCadastros()
    {
        return conc;
    }

    private ControladorDeMensagens getCtrlMens()
    {
        return ctrlMens;
    }

    /**
     * Retorna a única instância do GerenciadorListaBasesBkp
     */
    public static GerenciadorListaBasesBkp getMyInstance(String ipEP,String portaEP)
        throws ExcecaoErroInstanciacaoControlador, ExcecaoParametroInvalido
    {
        // The first call also fetches the message controller's shared instance. If construction
        // throws, myInstance stays null and the next call tries again.
        if (myInstance == null)
        {
        	myInstance = new GerenciadorListaBasesBkp(ControladorDeMensagens.getInstanciaControladorDeMensagens(),ipEP,portaEP);
        }
        return myInstance;
    }

    private PedidoVenda getObjetoRetorno()
    {
        return objetoRetorno;
    }

    private ProcessamentoPortaEntradaXML getProcessaEntrada()
    {
        return processaEntrada;
    }

    private Servico getSvcEP()
    {
        return svcEP;
    }

    private SynchronizerEmulator getSyncEmulator()
    {
        // When the SynchronizerEmulator constructor throws InvalidExecutorException, the stack
        // trace is printed and null is returned. The field stays null, so the next call retries
        // the creation.
        if (syncEmulator == null)
        {
            try
            {
                setSyncEmulator(new SynchronizerEmulator(this,TIME_OUT));
            }
            catch (InvalidExecutorException e)
            {
                e.printStackTrace();
            }
        }
        return syncEmulator;
    }

    /**
     * Always reports size 0, and setTamanho does not change that.
     */
    public int getTamanho()
    {
    	return 0;
    }

	public void insereEntrada(DadosGerais dado,int tipoOperacao,int tipoCadastro,SessaoComponente sessao,boolean diaCorrente,boolean processamentoAutomatico,boolean verificaVersao) throws ExcecaoDadoInvalido,ExcecaoErroCAD,ExcecaoNaoLocal
	{

	}

	public void insereEntrada(Object obj,int tipoOperacao,int tipoCadastro,SessaoComponente sessao,boolean diaCorrente,boolean processamentoAutomatico,boolean verificaVersao) throws ExcecaoDadoInvalido,ExcecaoErroCAD,ExcecaoNaoLocal
	{

	}

	public void insereEntradaLoteProduto(DadosGerais dado,int tipoOperacao,int tipoCadastro,SessaoComponente sessao,boolean diaCorrente,boolean processamentoAutomatico,boolean verificaVersao) throws ExcecaoDadoInvalido,ExcecaoErroCAD,ExcecaoNaoLocal
	{

	}

	public void insereTransacao(Transacao transacao) throws ExcecaoErroCAD, ExcecaoObjetoJaExistente
	{

	}

	/**
	 * Sends one backup list query and returns the reply, turning an exception carried inside the
	 * reply into a thrown one. As a side effect it updates backupDir.
	 */
	public MensagemRespostaListaBasesBkp recuperaListaBasesDisponiveis() throws TimeoutException,
			ExcecaoParametroInvalido,ExcecaoErroEnvioMensagem,ExcecaoDadoInvalido,ExcecaoArquivoNaoEncontrado
	{
        long timeOut;
        // The timeout is read fresh on each call, and TIME_OUT is not used as a fallback here. A
        // description that Long.parseLong cannot parse throws NumberFormatException to the caller
        // before anything is sent.
        timeOut = Long.parseLong(ParametrosGeraisPDV.getDescricao(TIMEOUT_CONSULTA));
        MensagemConsultaListaBasesBkp msg = new MensagemConsultaListaBasesBkp();
        MensagemRespostaListaBasesBkp respListaBases = null;
        try
        {
        	// Waits up to timeOut for the reply. The cast assumes the reply is a
        	// MensagemRespostaListaBasesBkp.
        	respListaBases = (MensagemRespostaListaBasesBkp) SyncEnviaMensagem.enviaMensagemImediata(msg,getSvcEP(),timeOut);
        }
        catch(TimeoutException e)
        {
        	// Exactly one retry is made with the same message object. A second TimeoutException is
        	// not caught and reaches the caller, so the total wait can be about twice timeOut.
        	CSIDebug.println("GerenciadorListaBasesBkp::recuperaListaBasesDisponiveis -> timeout. Fazendo nova tentativa.");
        	respListaBases = (MensagemRespostaListaBasesBkp) SyncEnviaMensagem.enviaMensagemImediata(msg,getSvcEP(),timeOut);
        }
        // The directory is stored before the carried exception is checked. backupDir therefore
        // reflects this reply even when the method goes on to throw.
        setBackupDir(respListaBases.getDiretorioBases());
        ExcecaoLocal exLocal = respListaBases.getExcecaoGerada();
        if (exLocal != null)
        {
        	// The wrapped cause is checked before the wrapper's own type. An ExcecaoLocal whose
        	// original exception is a TimeoutException is rethrown as that TimeoutException,
        	// whatever the wrapper's class. When the cause is not a timeout and the wrapper
        	// matches none of the listed types, no branch applies and the reply is returned
        	// normally.
        	if (exLocal.getExcecaoOriginal() instanceof TimeoutException)
            {
                throw (TimeoutException) exLocal.getExcecaoOriginal();
            }
            else if (exLocal instanceof ExcecaoParametroInvalido)
            {
                throw (ExcecaoParametroInvalido) exLocal;
            }
            else if (exLocal instanceof ExcecaoErroEnvioMensagem)
            {
                throw (ExcecaoErroEnvioMensagem) exLocal;
            }
            else if (exLocal instanceof ExcecaoDadoInvalido)
            {
                throw (ExcecaoDadoInvalido) exLocal;
            }
            else if (exLocal instanceof ExcecaoArquivoNaoEncontrado)
            {
                throw (ExcecaoArquivoNaoEncontrado) exLocal;
            }
        }
		// Reached when the reply carries no exception, or carries one of a type not handled above.
		return respListaBases;
	}

	public InfoLote[] processaLote(boolean diaCorrente,boolean processaEspelhos,boolean sincrono) throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoNaoLocal
	{
		return null;
	}

	private void setCacheLayouts(HashMap cacheLayouts)
    {
        this.cacheLayouts = cacheLayouts;
    }

    public void setChaveTransacao(ChaveTransacao chave)
	{
	}

    private void setConc(ConcentradorCadastrosP2K conc)
    {
        this.conc = conc;
    }

    private void setCtrlMens(ControladorDeMensagens ctrlMens)
    {
        this.ctrlMens = ctrlMens;
    }

    private void setObjetoRetorno(PedidoVenda pedido)
    {
        this.objetoRetorno = pedido;
    }

    private void setProcessaEntrada(ProcessamentoPortaEntradaXML processaEntrada)
    {
        this.processaEntrada = processaEntrada;
    }

    private void setSvcEP(Servico svcEP)
    {
        this.svcEP = svcEP;
    }

    private void setSyncEmulator(SynchronizerEmulator syncEmulator)
    {
        this.syncEmulator = syncEmulator;
    }

	public void setTamanho(int tamanho)
	{

	}

    /**
     * Replaces only the first occurrence of original. For ("a/b/a", "a", "x"), indexOf gives 0, so
     * the result is "" + "x" + "/b/a" = "x/b/a". An empty original matches at index 0, so novo is
     * prepended: ("abc", "", "x") gives "xabc". When original is not found, strCompleto is
     * returned unchanged.
     */
    private String substituiString(String strCompleto,String original,String novo)
    {
        String retorno = strCompleto;
        int tamanhoOriginal = original.length();
        int indiceOriginal = strCompleto.indexOf(original);
        if (indiceOriginal != -1)
        {
            retorno = strCompleto.substring(0,indiceOriginal);
            retorno += novo;
            retorno += strCompleto.substring(indiceOriginal + tamanhoOriginal,strCompleto.length());
        }
        return retorno;
    }

	/**
	 * @return Retorna o backupDir.
	 */
	public String getBackupDir()
	{
		// Returns the directory from the most recent reply, or a value set directly. It is null
		// before either has happened.
		return backupDir;
	}
	/**
	 * @param backupDir O backupDir a ser definido.
	 */
	public void setBackupDir(String backupDir)
	{
		this.backupDir = backupDir;
	}
}
