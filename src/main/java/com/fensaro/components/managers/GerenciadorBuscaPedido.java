package com.fensaro.components.managers;

import com.fensaro.components.communication.SyncEnviaMensagem;
import com.fensaro.components.sp.servlet.util.DadosInvalidosException;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.mensagens.resgatePedido.MensagemConsultaInfoPedidos;
import com.fensaro.info.mensagens.resgatePedido.MensagemConsultaInfoPedidosPapaFila;
import com.fensaro.info.mensagens.resgatePedido.MensagemConsultaPedido;
import com.fensaro.info.mensagens.resgatePedido.MensagemExclusaoComponentePedido;
import com.fensaro.info.mensagens.resgatePedido.MensagemResgataPedidoPapaFila;
import com.fensaro.info.mensagens.resgatePedido.MensagemRespostaInfoPedidos;
import com.fensaro.info.mensagens.resgatePedido.MensagemRespostaInfoPedidosPapaFila;
import com.fensaro.info.mensagens.resgatePedido.MensagemRespostaPedidoPapaFila;
import com.fensaro.info.mensagens.resgatePedido.MensagemRespostaRetornoPedido;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.transacoes.venda.ExcecaoPedidoInvalido;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ControladorDeMensagens;
import com.fensaro.services.communication.messaging.ExcecaoErroEnvioMensagem;
import com.fensaro.services.communication.messaging.ExcecaoErroInstanciacaoControlador;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.regrasConversao.ExcecaoArquivoNaoEncontrado;
import com.fensaro.util.syncProcessEmulator.TimeoutException;

import java.util.HashMap;
import java.util.List;

/**
 * Cliente do servidor de pedidos da loja (EP / servidor de consultas): consulta os pedidos
 * externos liberados e os pedidos papa-fila, resgata um pedido, libera o pedido resgatado por
 * um componente e exclui ou guarda com erro um pedido papa-fila. Cada pedido vai numa mensagem
 * imediata ao servidor (tratadores TratadorConsultaInfoPedidos, TratadorResgatePedido e
 * TratadorResgatePedidoPapaFila), que devolve na resposta o erro que ocorreu do seu lado.
 */
public class GerenciadorBuscaPedido
{
    private static String ERRO_SOLICITA_PEDIDO = "PDV343";  	// ERRO AO SOLICITAR PEDIDO AO EP
    private static String ERRO_COMM_EP         = "PDV344";  	// ERRO AO COMUNICAR-SE COM O EP
    private static String ERRO_TIMEOUT_EP      = "PDV348";      // ESTOUROU TIMEOUT ESPERANDO RESPOSTA DO EP

	/**
	 * PDV general parameter with the timeout, in milliseconds, of each request to the server.
	 */
	private static String TIMEOUT_CONSULTA = "TIMEOUT_CONSULTA";

	/**
	 * One instance per server address: the external orders go to IP_EP/PORTA_EP and the queue
	 * (papa-fila) orders to IP_SERVIDOR_CONSULTA/PORTA_SERVIDOR_CONSULTA.
	 */
    private static HashMap instancias = new HashMap();

    private long TIME_OUT = 25000;
    private Servico svcEP;

	private GerenciadorBuscaPedido(String ipEP,String portaEP)
		throws ExcecaoErroInstanciacaoControlador, ExcecaoParametroInvalido
	{
        ControladorDeMensagens.getInstanciaControladorDeMensagens();
        svcEP = new Servico(new Host(ipEP),portaEP);
        try
        {
        	if(ParametrosGeraisPDV.existeConstante(TIMEOUT_CONSULTA))
        		TIME_OUT = Long.parseLong(ParametrosGeraisPDV.getDescricao(TIMEOUT_CONSULTA));
        }
        catch (Throwable t)
        {
        	// keeps the default timeout
        }
	}

    /**
     * Retorna a instância do GerenciadorBuscaPedido do servidor indicado.
     */
    public static synchronized GerenciadorBuscaPedido getMyInstance(String ipEP,String portaEP)
        throws ExcecaoErroInstanciacaoControlador, ExcecaoParametroInvalido
    {
        String endereco = ipEP + ":" + portaEP;
        GerenciadorBuscaPedido instancia = (GerenciadorBuscaPedido) instancias.get(endereco);
        if (instancia == null)
        {
        	instancia = new GerenciadorBuscaPedido(ipEP,portaEP);
        	instancias.put(endereco,instancia);
        }
        return instancia;
    }

    /**
     * Informações (InfoPedido) dos pedidos externos que o servidor tem para a operação:
     * 0 resgate, 1 cancelamento, 2 resgate e 3 devolução de venda por celular.
     */
    public List recuperaInfoPedidos(String loja,String numeroPDV,int tipoOperacao) throws ExcecaoLocal, TimeoutException
    {
        MensagemConsultaInfoPedidos msg = new MensagemConsultaInfoPedidos();
        msg.setNumeroLoja(loja);
        msg.setNumeroPDV(numeroPDV);
        msg.setTipoOperacao(tipoOperacao);
        MensagemRespostaInfoPedidos resp = (MensagemRespostaInfoPedidos) enviaMensagem(msg);
        if (resp == null)
        	throw new ExcecaoLocal(ERRO_SOLICITA_PEDIDO);
        if (resp.getExcecaoGerada() != null)
        	throw resp.getExcecaoGerada();
        return resp.getInformacoesPedido();
    }

    /**
     * Informações (InfoPedidoPapaFila) dos pedidos papa-fila de venda que podem ser resgatados
     * (na abertura do dia, ou no fechamento).
     */
    public List recuperaInfoPedidosPapaFila(boolean isAberturaDia) throws ExcecaoLocal, TimeoutException
    {
        MensagemConsultaInfoPedidosPapaFila msg = new MensagemConsultaInfoPedidosPapaFila();
        msg.setIsAberturaDia(isAberturaDia);
        MensagemRespostaInfoPedidosPapaFila resp = (MensagemRespostaInfoPedidosPapaFila) enviaMensagem(msg);
        if (resp == null)
        	throw new ExcecaoLocal(ERRO_SOLICITA_PEDIDO);
        if (resp.getExcecaoGerada() != null)
        	throw resp.getExcecaoGerada();
        return resp.getInformacoesPedidoPapaFila();
    }

    /**
     * Resgata o pedido externo para o componente. Os erros saem como ExcecaoLocal com o código
     * da mensagem ao operador: PDV348 (tempo esgotado), PDV344 (falha de comunicação) ou PDV343
     * (o servidor não devolveu o pedido); um erro do servidor sai como ele o informou.
     */
    public PedidoVenda resgataPedido(String numeroPDV,String loja,String numeroPedido) throws ExcecaoLocal
    {
    	MensagemRespostaRetornoPedido resp;
    	try
    	{
    		resp = resgataPedidoExternoMsg(numeroPDV,loja,numeroPedido,"0","0","",null);
    	}
    	catch (TimeoutException e)
    	{
    		throw new ExcecaoLocal(ERRO_TIMEOUT_EP,e);
    	}
    	catch (ExcecaoErroEnvioMensagem e)
    	{
    		throw new ExcecaoLocal(ERRO_COMM_EP,e);
    	}
    	if (resp.getPedidoVenda() == null)
    		throw new ExcecaoLocal(ERRO_SOLICITA_PEDIDO);
    	return resp.getPedidoVenda();
    }

    /**
     * Resgata o pedido externo (pelo nome do seu arquivo, quando informado, ou pelo número) e
     * marca nele o componente que o resgatou; a resposta traz o pedido e o componente que já o
     * tinha resgatado. tipoPedido: 0 pedido, 1 resgate e 2 devolução de venda por celular.
     * tipoConsulta e modoResgate são do fluxo que chama e não vão ao servidor.
     */
    public MensagemRespostaRetornoPedido resgataPedidoExternoMsg(String numeroPDV,String loja,String numeroPedido,
    		String tipoPedido,String tipoConsulta,String modoResgate,String nomeArquivo) throws ExcecaoLocal, TimeoutException
    {
    	MensagemConsultaPedido msg = new MensagemConsultaPedido(numeroPedido);
    	msg.setNumeroPDV(numeroPDV);
    	msg.setNomeArquivo(nomeArquivo);
    	msg.setTipoOperacaoResgate(tipoOperacao(tipoPedido));
    	return respostaPedido(msg);
    }

    /**
     * Retira do pedido externo a marca do componente que o resgatou, liberando-o para outro
     * resgate.
     */
    public MensagemRespostaRetornoPedido excluiComponentePedidoXML(String numeroPDV,String loja,String numeroPedido,
    		String tipoPedido,String tipoConsulta,String nomeArquivo) throws ExcecaoLocal, TimeoutException
    {
    	MensagemExclusaoComponentePedido msg = new MensagemExclusaoComponentePedido();
    	msg.setNumeroPedido(numeroPedido);
    	msg.setNumeroPDV(numeroPDV);
    	msg.setNomeArquivo(nomeArquivo);
    	msg.setTipoOperacaoResgate(tipoOperacao(tipoPedido));
    	return respostaPedido(msg);
    }

    /**
     * Libera, no sistema externo, o pedido de uma venda cancelada (retira dele a marca do
     * componente). Erros como em resgataPedido.
     */
    public void cancelaPedido(String numeroPDV,String loja,String numeroPedido) throws ExcecaoLocal
    {
    	try
    	{
    		excluiComponentePedidoXML(numeroPDV,loja,numeroPedido,"0","0",null);
    	}
    	catch (TimeoutException e)
    	{
    		throw new ExcecaoLocal(ERRO_TIMEOUT_EP,e);
    	}
    	catch (ExcecaoErroEnvioMensagem e)
    	{
    		throw new ExcecaoLocal(ERRO_COMM_EP,e);
    	}
    }

    /**
     * Resgata o pedido papa-fila mais novo com o número dado: tipoPedido 1 venda (número
     * começado por 99), 2 recebimento.
     */
    public MensagemRespostaPedidoPapaFila resgataPedidoPapaFila(String numeroPDV,String loja,String numeroPedido,int tipoPedido,String nomeArquivo)
    	throws ExcecaoParametroInvalido, ExcecaoErroEnvioMensagem, TimeoutException, ExcecaoDadoInvalido, ExcecaoArquivoNaoEncontrado, ExcecaoPedidoInvalido
    {
    	return pedidoPapaFila(MensagemResgataPedidoPapaFila.RESGATAR_PEDIDO_PAPAFILA,numeroPDV,numeroPedido,tipoPedido,nomeArquivo);
    }

    /**
     * Exclui do servidor o arquivo do pedido papa-fila já resgatado.
     */
    public MensagemRespostaPedidoPapaFila excluiPedidoPapaFila(String numeroPDV,String loja,String numeroPedido,int tipoPedido,String nomeArquivo)
    	throws ExcecaoParametroInvalido, ExcecaoErroEnvioMensagem, TimeoutException, ExcecaoDadoInvalido, ExcecaoArquivoNaoEncontrado, ExcecaoPedidoInvalido
    {
    	return pedidoPapaFila(MensagemResgataPedidoPapaFila.EXCLUIR_PEDIDO_PAPAFILA,numeroPDV,numeroPedido,tipoPedido,nomeArquivo);
    }

    /**
     * Passa o arquivo do pedido papa-fila para o diretório de pedidos com erro do servidor.
     */
    public MensagemRespostaPedidoPapaFila armazenaPedidoPapaFilaComErro(String numeroPDV,String loja,String numeroPedido,int tipoPedido,String nomeArquivo)
    	throws ExcecaoParametroInvalido, ExcecaoErroEnvioMensagem, TimeoutException, ExcecaoDadoInvalido, ExcecaoArquivoNaoEncontrado, ExcecaoPedidoInvalido
    {
    	return pedidoPapaFila(MensagemResgataPedidoPapaFila.ARMAZENAR_PEDIDO_PAPAFILA_COM_ERRO,numeroPDV,numeroPedido,tipoPedido,nomeArquivo);
    }

    private MensagemRespostaPedidoPapaFila pedidoPapaFila(char acao,String numeroPDV,String numeroPedido,int tipoPedido,String nomeArquivo)
    	throws ExcecaoParametroInvalido, ExcecaoErroEnvioMensagem, TimeoutException, ExcecaoDadoInvalido, ExcecaoArquivoNaoEncontrado, ExcecaoPedidoInvalido
    {
    	MensagemResgataPedidoPapaFila msg = new MensagemResgataPedidoPapaFila();
    	try
    	{
    		msg.setTipoOperacaoResgate(tipoPedido);
    		msg.setNumeroPedido(numeroPedido);
    		msg.setAcao(acao);
    	}
    	catch (DadosInvalidosException e)
    	{
    		throw new ExcecaoDadoInvalido(e.getMessage());
    	}
    	msg.setNumeroPDV(numeroPDV);
    	msg.setNomeArquivo(nomeArquivo);
    	MensagemRespostaPedidoPapaFila resp = (MensagemRespostaPedidoPapaFila) enviaMensagem(msg);
    	if (resp == null)
    		throw new ExcecaoErroEnvioMensagem(ERRO_SOLICITA_PEDIDO);
    	ExcecaoLocal exLocal = resp.getExcecaoGerada();
    	if (exLocal instanceof ExcecaoDadoInvalido)
    		throw (ExcecaoDadoInvalido) exLocal;
    	else if (exLocal instanceof ExcecaoArquivoNaoEncontrado)
    		throw (ExcecaoArquivoNaoEncontrado) exLocal;
    	else if (exLocal instanceof ExcecaoPedidoInvalido)
    		throw (ExcecaoPedidoInvalido) exLocal;
    	else if (exLocal != null)
    		throw new ExcecaoPedidoInvalido(exLocal.getCodigo());
    	return resp;
    }

    private MensagemRespostaRetornoPedido respostaPedido(MensagemConsultaPedido msg) throws ExcecaoLocal, TimeoutException
    {
    	MensagemRespostaRetornoPedido resp = (MensagemRespostaRetornoPedido) enviaMensagem(msg);
    	if (resp == null)
    		throw new ExcecaoLocal(ERRO_SOLICITA_PEDIDO);
    	if (resp.getExcecaoGerada() != null)
    		throw resp.getExcecaoGerada();
    	return resp;
    }

    private static int tipoOperacao(String tipoPedido)
    {
    	return (tipoPedido == null || tipoPedido.trim().equals("")) ? 0 : Integer.parseInt(tipoPedido.trim());
    }

	/**
	 * Envia a mensagem ao servidor e espera a resposta; um tempo esgotado tem uma nova tentativa.
	 */
    private Mensagem enviaMensagem(Mensagem msg) throws ExcecaoParametroInvalido, ExcecaoErroEnvioMensagem, TimeoutException
    {
        try
        {
        	return SyncEnviaMensagem.enviaMensagemImediata(msg,svcEP,TIME_OUT);
        }
        catch(TimeoutException e)
        {
        	CSIDebug.println("GerenciadorBuscaPedido::enviaMensagem -> timeout. Fazendo nova tentativa.");
        	return SyncEnviaMensagem.enviaMensagemImediata(msg,svcEP,TIME_OUT);
        }
    }
}
