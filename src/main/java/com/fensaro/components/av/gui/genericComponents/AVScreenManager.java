/*
 * Creates, caches and shows the sales-assistant screens, each picked by a string id. ativaTela
 * asks getAssistenteAtual for the screen. That call either reuses an instance held in hsTable,
 * reapplying parameters and resetting its graphic controls, or builds a new input/output pair
 * bound to the AssistenteVendas, wraps the pair in the screen class, initializes it and, in most
 * branches, stores it. The screen's main frame is then activated through a single
 * GerenciadorFrames, which also cancels the current frame or all frames. Only the vendedor
 * selection screen reads the extra parameters object, and it requires a two-element String array.
 */
package com.fensaro.components.av.gui.genericComponents;

import com.fensaro.components.av.AssistenteVendas;
import com.fensaro.components.av.gui.telaAprovaCredito.EntradaTelaAprovaCredito;
import com.fensaro.components.av.gui.telaAprovaCredito.SaidaTelaAprovaCredito;
import com.fensaro.components.av.gui.telaAprovaCredito.TelaAprovaCredito;
import com.fensaro.components.av.gui.telaCadastroCliente.EntradaTelaCadastroCliente;
import com.fensaro.components.av.gui.telaCadastroCliente.IntEntradaTelaCadastroCliente;
import com.fensaro.components.av.gui.telaCadastroCliente.IntSaidaTelaCadastroCliente;
import com.fensaro.components.av.gui.telaCadastroCliente.SaidaTelaCadastroCliente;
import com.fensaro.components.av.gui.telaCadastroCliente.TelaCadastroCliente;
import com.fensaro.components.av.gui.telaCancelamentoPedido.EntradaTelaCancelamentoPedido;
import com.fensaro.components.av.gui.telaCancelamentoPedido.SaidaTelaCancelamentoPedido;
import com.fensaro.components.av.gui.telaCancelamentoPedido.TelaCancelamentoPedido;
import com.fensaro.components.av.gui.telaDadosCartaCredito.EntradaTelaDadosCartaCredito;
import com.fensaro.components.av.gui.telaDadosCartaCredito.SaidaTelaDadosCartaCredito;
import com.fensaro.components.av.gui.telaDadosCartaCredito.TelaDadosCartaCredito;
import com.fensaro.components.av.gui.telaDadosCartao.EntradaTelaDadosCartao;
import com.fensaro.components.av.gui.telaDadosCartao.SaidaTelaDadosCartao;
import com.fensaro.components.av.gui.telaDadosCartao.TelaDadosCartao;
import com.fensaro.components.av.gui.telaDadosCheque.EntradaTelaDadosCheque;
import com.fensaro.components.av.gui.telaDadosCheque.SaidaTelaDadosCheque;
import com.fensaro.components.av.gui.telaDadosCheque.TelaDadosCheque;
import com.fensaro.components.av.gui.telaDadosFormaGenerica.EntradaTelaDadosFormaGenerica;
import com.fensaro.components.av.gui.telaDadosFormaGenerica.SaidaTelaDadosFormaGenerica;
import com.fensaro.components.av.gui.telaDadosFormaGenerica.TelaDadosFormaGenerica;
import com.fensaro.components.av.gui.telaFormasPagamento.EntradaTelaFormasPagamento;
import com.fensaro.components.av.gui.telaFormasPagamento.SaidaTelaFormasPagamento;
import com.fensaro.components.av.gui.telaFormasPagamento.TelaFormaPagamento;
import com.fensaro.components.av.gui.telaInformeCliente.EntradaTelaInformeCliente;
import com.fensaro.components.av.gui.telaInformeCliente.SaidaTelaInformeCliente;
import com.fensaro.components.av.gui.telaInformeCliente.TelaInformeCliente;
import com.fensaro.components.av.gui.telaMeiosEntrega.EntradaTelaMeiosEntrega;
import com.fensaro.components.av.gui.telaMeiosEntrega.SaidaTelaMeiosEntrega;
import com.fensaro.components.av.gui.telaMeiosEntrega.TelaMeiosEntrega;
import com.fensaro.components.av.gui.telaSelecaoPedido.EntradaTelaSelecaoPedidos;
import com.fensaro.components.av.gui.telaSelecaoPedido.SaidaTelaSelecaoPedidos;
import com.fensaro.components.av.gui.telaSelecaoPedido.TelaSelecaoPedido;
import com.fensaro.components.av.gui.telaSelecaoProdutos.EntradaTelaSelecaoProdutos;
import com.fensaro.components.av.gui.telaSelecaoProdutos.SaidaTelaSelecaoProdutos;
import com.fensaro.components.av.gui.telaSelecaoProdutos.TelaSelecaoProdutos;
import com.fensaro.components.av.gui.telaSelecaoVendaAPrazo.EntradaTelaSelecaoVendaAPrazo;
import com.fensaro.components.av.gui.telaSelecaoVendaAPrazo.SaidaTelaSelecaoVendaAPrazo;
import com.fensaro.components.av.gui.telaSelecaoVendaAPrazo.TelaSelecaoVendaAPrazo;
import com.fensaro.components.av.gui.telaSelecaoVendedor.EntradaTelaSelecaoVendedor;
import com.fensaro.components.av.gui.telaSelecaoVendedor.SaidaTelaSelecaoVendedor;
import com.fensaro.components.av.gui.telaSelecaoVendedor.TelaSelecaoVendedor;
import com.fensaro.components.av.gui.telaVendaAPrazo.EntradaTelaVendaAPrazo;
import com.fensaro.components.av.gui.telaVendaAPrazo.SaidaTelaVendaAPrazo;
import com.fensaro.components.av.gui.telaVendaAPrazo.TelaVendaAPrazo;
import com.fensaro.info.datas.Data;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.info.usuarios.UsuarioFuncionario;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.gui.basicComponents.GerenciadorFrames;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.internationalization.server.InternacionalizacaoLocal;
import com.fensaro.util.CSIDebug;

import java.awt.Frame;
import java.util.Hashtable;

/**
 * Owns one GerenciadorFrames and one screen cache per instance, so screens reused through hsTable
 * keep their state between activations of the same manager.
 */
public class AVScreenManager {
	
	/**
	 * Created by inicializa in both constructors, so it is set before any public method can run.
	 */
	private GerenciadorFrames          gerenciadorFrames = null;
	/**
	 * Raw Hashtable keyed by the screen id string, with CSIGuiAssistenteVendas values. A screen is
	 * stored here on its first successful build and returned from here on later requests with the
	 * same id.
	 */
	private Hashtable                  hsTable           = new Hashtable();
	/**
	 * Passed to every input and output object a new screen is built with, and used on the cached
	 * path to reach the message manager. It stays null when the no-argument constructor is used.
	 */
	private AssistenteVendas           av                = null;
	
	/**
	 * Screen ids are matched with String.equals against these values, so a caller's string must
	 * equal the constant's value exactly. Passing the constant itself is the simplest way to do
	 * that.
	 */
	public static final String TELA_FORMAS_PAGAMENTO = "TELA_FORMAS_PAGAMENTO";
	public static final String TELA_INFORME_CLIENTE  = "TELA_INFORME_CLIENTE";
	public static final String TELA_SELECAO_PEDIDO   = "TELA_SElECAO_PEDIDO";
	public static final String TELA_SELECAO_PRODUTOS = "TELA_SELECAO_PRODUTOS";
	public static final String TELA_SELECAO_VENDEDOR = "TELA_SELECAO_VENDEDOR";
	public static final String TELA_DADOS_CLIENTE    = "TELA_DADOS_CLIENTE";
	public static final String TELA_SELECAO_MEIOS_ENTREGA    = "TELA_SELECAO_MEIOS_ENTREGA";
	public static final String TELA_SELECAO_PEDIDO_CANCELAMENTO    = "TELA_SELECAO_PEDIDO_CANCELAMENTO";
	public static final String TELA_DADOS_CHEQUE     = "TELA_DADOS_CHEQUE";
	public static final String TELA_DADOS_CARTAO     = "TELA_DADOS_CARTAO";
	public static final String TELA_DADOS_FORMA_GENERICA = "TELA_DADOS_FORMA_GENERICA";
	public static final String TELA_DADOS_CARTA_CREDITO  = "TELA_DADOS_CARTA_CREDITO";
	public static final String TELA_VENDA_A_PRAZO        = "TELA_VENDA_A_PRAZO";
	public static final String TELA_SELECAO_VENDA_A_PRAZO = "TELA_SELECAO_VENDA_A_PRAZO";
	public static final String TELA_APROVA_CREDITO = "TELA_APROVA_CREDITO";
	
	/**
	 * Builds the frame manager only and leaves av null, so screens built by this instance receive
	 * a null AssistenteVendas.
	 */
	public AVScreenManager(){
		this.inicializa();
	}
	
	/**
	 * inicializa runs first to create the frame manager, then av is kept for the screens built
	 * later.
	 */
	public AVScreenManager(AssistenteVendas av){
		this.inicializa();
		this.av = av;
	}
	
	/**
	 * Resolves the screen with no extra parameters, so asking for the vendedor selection screen
	 * this way throws ExcecaoDadoInvalido, because that screen needs a String array. If the lookup
	 * or build throws, no frame is activated.
	 */
	public void ativaTela(String idfTela) throws ExcecaoDadoInvalido{
		this.gerenciadorFrames.activateFrame(getAssistenteAtual(idfTela, null).getFramePrincipal());
	}
	
	/**
	 * Same as the one-argument form, but parametrosInterfaces is passed through to
	 * getAssistenteAtual. For TELA_SELECAO_VENDEDOR it must be a String array of length two, for
	 * example {"10", "20"}; other screens ignore it.
	 */
	public void ativaTela(String idfTela, Object parametrosInterfaces) throws ExcecaoDadoInvalido{
		this.gerenciadorFrames.activateFrame(getAssistenteAtual(idfTela, parametrosInterfaces).getFramePrincipal());
	}	
	
	/**
	 * Delegates to the frame manager. This class keeps no record of which screen is current, so
	 * hsTable still holds the cancelled screen for reuse.
	 */
	public void cancelaTelaAtual(){
		this.gerenciadorFrames.cancelCurrentFrame();
	}	

	/**
	 * Cancels every frame through the frame manager without clearing hsTable. Later requests for
	 * the same ids still return the cached instances.
	 */
	public void cancelaTodasTelas(){
		this.gerenciadorFrames.cancelAllFrames();
	}	
	
	/**
	 * Returns the screen for idfNome. A cached screen gets its parameters reapplied, its graphic
	 * controls reinitialized and becomes the message executor. Otherwise the matching branch
	 * constructs the input object, the output object and the screen in that order, then calls
	 * inicializaTelaAV. A null or unknown id ends in ExcecaoDadoInvalido.
	 */
	public CSIGuiAssistenteVendas getAssistenteAtual(String idfNome, Object parametrosInterfaces) throws ExcecaoDadoInvalido{

		CSIDebug.println("AVScreenManager:getAssistenteAtual:inicio do metodo");
		ParametrosInternacionalizacao paramsInt = null;
		Usuario                      usuario   = null;
		AVMapeadorEventos map = new AVMapeadorEventos();
		
		// monta usuario e sessao padrao do componente antes de abrir a tela
		try
		{
			InternacionalizacaoLocal teste = new InternacionalizacaoLocal();
			paramsInt = new ParametrosInternacionalizacao(null, null, null, null, null, "pt", "br");
			usuario   = new UsuarioFuncionario("Administrator","12345","adm", paramsInt);
			String idComponente = "05";
			String idSessao     = "01";
			SessaoComponente sc = new SessaoComponente(idSessao, usuario, new Data(), idComponente);
		}catch(Exception e){
			System.out.println("ERRO NO GATO DO AVScreenManager: "+e);
		}
		
		CSIDebug.println("AVScreenManager:getAssistenteAtual: tela = "+idfNome);
		CSIDebug.println("AVScreenManager:getAssistenteAtual: hsTable = "+this.hsTable);
		// Checked before containsKey because Hashtable throws NullPointerException for a null key.
		// This turns that case into the method's declared exception.
		if(idfNome == null) throw new ExcecaoDadoInvalido();
		
		// Cache hit path. The cast is safe only while every value put into hsTable is a
		// CSIGuiAssistenteVendas, which holds for every put in this method.
		if(hsTable.containsKey(idfNome)){
			CSIDebug.println("AVScreenManager:getAssistenteAtual:tela existente na hsTable");
			// Reuses the input and output objects the cached screen was built with, so the new
			// parameters land in the same objects the screen reads from. An invalid parameters
			// object throws here, before the screen is touched.
			this.parametrosTela(idfNome, ((CSIGuiAssistenteVendas)this.hsTable.get(idfNome)).getIntEntrada(), 
										 ((CSIGuiAssistenteVendas)this.hsTable.get(idfNome)).getIntSaida(), 
										 parametrosInterfaces);
			// Same object that was just passed to parametrosTela, fetched again from the table.
			CSIGuiAssistenteVendas tela = (CSIGuiAssistenteVendas)this.hsTable.get(idfNome);
			// Resets the cached screen's graphic controls for the new activation, instead of
			// rebuilding the whole screen with inicializaTelaAV.
			tela.inicializaControlesGraficos();
			// Points the assistant's message manager at this screen's main frame. Because av is
			// used directly, this path requires an AssistenteVendas to have been given to the
			// constructor.
			this.av.getMessageManager().setExecutorMsg(tela.getFramePrincipal());
			return tela;
		}else{
			// Each branch below follows the same order: input object, then output object, both
			// bound to av, then the screen built from the pair, then inicializaTelaAV, then a put
			// into hsTable under the same constant that was matched.
			if(idfNome.equals(TELA_FORMAS_PAGAMENTO)){
				CSIDebug.println("AVScreenManager:getAssistenteAtual:instanciando EntradaTelaFormasPagamento");
				// The input object is created first because the screen constructor takes it as its
				// first argument.
				EntradaTelaFormasPagamento intEntTelaFormasPgto = new EntradaTelaFormasPagamento(av);
	  			CSIDebug.println("AVScreenManager:getAssistenteAtual:instanciando SaidaTelaFormasPagamento");
				SaidaTelaFormasPagamento intSaidaTelaFormasPgto = new SaidaTelaFormasPagamento(av);
	  			CSIDebug.println("AVScreenManager:getAssistenteAtual:instanciando TelaFormaPagamento");
	  			TelaFormaPagamento telaFormaPgto = new TelaFormaPagamento(intEntTelaFormasPgto, 
	  																	  intSaidaTelaFormasPgto);
	  			CSIDebug.println("AVScreenManager:getAssistenteAtual:inicializando TelaFormaPagamento");
	  			// Initialization runs before the put, so if it throws, nothing is cached and the
	  			// next request retries the full build.
	  			telaFormaPgto.inicializaTelaAV();
	  			// Stored under the constant rather than idfNome. Both strings are equal here, so
	  			// later lookups with idfNome hit this entry.
	  			this.hsTable.put(TELA_FORMAS_PAGAMENTO, telaFormaPgto);
	  			CSIDebug.println("AVScreenManager:getAssistenteAtual: apos incluir TELA_FORMA_PAGAMENTO na hsTable");
	  			return telaFormaPgto;
			}else if(idfNome.equals(TELA_INFORME_CLIENTE)){
  				CSIDebug.println("AVScreenManager:getAssistenteAtual:instanciando intEntTelaInformeCliente");
	  			EntradaTelaInformeCliente intEntTelaInformeCliente = new EntradaTelaInformeCliente(av);
	  			CSIDebug.println("AVScreenManager:getAssistenteAtual:instanciando intSaidaTelaInformeCliente");
	  			SaidaTelaInformeCliente intSaidaTelaInformeCliente = new SaidaTelaInformeCliente(av);
	  			CSIDebug.println("AVScreenManager:getAssistenteAtual:instanciando TelaInformeCliente");
	  			TelaInformeCliente telaInformeCliente = new TelaInformeCliente(intEntTelaInformeCliente, 
     																		   intSaidaTelaInformeCliente);
	  			CSIDebug.println("AVScreenManager:getAssistenteAtual:inicializa tela AV");
	  			telaInformeCliente.inicializaTelaAV();
		        return telaInformeCliente;
			}else if(idfNome.equals(TELA_SELECAO_PEDIDO)){
				CSIDebug.println("AVScreenManager:getAssistenteAtual:instanciando EntradaTelaSelecaoPedidos");
				EntradaTelaSelecaoPedidos intEntTelaSelPed = new EntradaTelaSelecaoPedidos(av);
	  			CSIDebug.println("AVScreenManager:getAssistenteAtual:instanciando SaidaTelaSelecaoPedidos");
				SaidaTelaSelecaoPedidos intSaidaTelaSelPed = new SaidaTelaSelecaoPedidos(av);
	  			CSIDebug.println("AVScreenManager:getAssistenteAtual:instanciando TelaSelecaoPedido");
	  			TelaSelecaoPedido telaSelecaoPedido = new TelaSelecaoPedido(intEntTelaSelPed, 
	  																	    intSaidaTelaSelPed);
	  			CSIDebug.println("AVScreenManager:getAssistenteAtual:inicializando TelaSelecaoPedido");
	  			telaSelecaoPedido.inicializaTelaAV();
	  			this.hsTable.put(TELA_SELECAO_PEDIDO, telaSelecaoPedido);
	  			CSIDebug.println("AVScreenManager:getAssistenteAtual: apos incluir TELA_SELECAO_PEDIDO na hsTable");
	  			return telaSelecaoPedido;
			}else if(idfNome.equals(TELA_VENDA_A_PRAZO)){
				CSIDebug.println("AVScreenManager:getAssistenteAtual:instanciando EntradaTelaVendaAPrazo");
				EntradaTelaVendaAPrazo intEntTelaVendaAPrazo = new EntradaTelaVendaAPrazo(av);
	  			CSIDebug.println("AVScreenManager:getAssistenteAtual:instanciando SaidaTelaVendaAPrazo");
				SaidaTelaVendaAPrazo intSaidaTelaVendaAPrazo = new SaidaTelaVendaAPrazo(av);
	  			CSIDebug.println("AVScreenManager:getAssistenteAtual:instanciando TelaVendaAPrazo");
	  			TelaVendaAPrazo telaVendaAPrazo = new TelaVendaAPrazo(intEntTelaVendaAPrazo, 
	  																	    intSaidaTelaVendaAPrazo);
	  			CSIDebug.println("AVScreenManager:getAssistenteAtual:inicializando TelaVendaAPrazo");
	  			telaVendaAPrazo.inicializaTelaAV();
	  			this.hsTable.put(TELA_VENDA_A_PRAZO, telaVendaAPrazo);
	  			CSIDebug.println("AVScreenManager:getAssistenteAtual: apos incluir TELA_VENDA_A_PRAZO na hsTable");
	  			return telaVendaAPrazo;
			}else if(idfNome.equals(TELA_SELECAO_VENDA_A_PRAZO)){
				CSIDebug.println("AVScreenManager:getAssistenteAtual:instanciando EntradaTelaSelecaoVendaAPrazo");
				EntradaTelaSelecaoVendaAPrazo intEntTelaSelecaoVendaAPrazo = new EntradaTelaSelecaoVendaAPrazo(av);
	  			CSIDebug.println("AVScreenManager:getAssistenteAtual:instanciando SaidaTelaSelecaoVendaAPrazo");
				SaidaTelaSelecaoVendaAPrazo intSaidaTelaSelecaoVendaAPrazo = new SaidaTelaSelecaoVendaAPrazo(av);
	  			CSIDebug.println("AVScreenManager:getAssistenteAtual:instanciando TelaSelecaoVendaAPrazo");
	  			TelaSelecaoVendaAPrazo telaSelecaoVendaAPrazo = new TelaSelecaoVendaAPrazo(intEntTelaSelecaoVendaAPrazo, 
	  																	    intSaidaTelaSelecaoVendaAPrazo);
	  			CSIDebug.println("AVScreenManager:getAssistenteAtual:inicializando TelaSelecaoVendaAPrazo");
	  			telaSelecaoVendaAPrazo.inicializaTelaAV();
	  			this.hsTable.put(TELA_SELECAO_VENDA_A_PRAZO, telaSelecaoVendaAPrazo);
	  			CSIDebug.println("AVScreenManager:getAssistenteAtual: apos incluir TELA_SELECAO_VENDA_A_PRAZO na hsTable");
	  			return telaSelecaoVendaAPrazo;
			}else if(idfNome.equals(TELA_SELECAO_PRODUTOS)){
	  			CSIDebug.println("AVScreenManager:getAssistenteAtual:instanciando EntradaTelaSelecaoProdutos");
	  			EntradaTelaSelecaoProdutos intEntTelaSelProd = new EntradaTelaSelecaoProdutos(av);
	  			SaidaTelaSelecaoProdutos intSaidaTelaSelProd = new SaidaTelaSelecaoProdutos(av);
	  			TelaSelecaoProdutos telaSelecaoProdutos = new TelaSelecaoProdutos(intEntTelaSelProd, 
	  																	    intSaidaTelaSelProd);
	  			telaSelecaoProdutos.inicializaTelaAV();
	  			this.hsTable.put(TELA_SELECAO_PRODUTOS, telaSelecaoProdutos);
	  			CSIDebug.println("AVScreenManager:getAssistenteAtual: tela de selecao de produtos incluida na hsTable");
		        return telaSelecaoProdutos;
			}else if(idfNome.equals(TELA_SELECAO_VENDEDOR)){
	  			CSIDebug.println("AVScreenManager:getAssistenteAtual:instanciando TELA_SELECAO_VENDEDOR");
	  			EntradaTelaSelecaoVendedor intEntTelaSelVend = new EntradaTelaSelecaoVendedor(av);
	  			SaidaTelaSelecaoVendedor intSaidaTelaSelVend = new SaidaTelaSelecaoVendedor(av);
	  			// Parameters are applied to the input object before the screen is constructed, so
	  			// the screen sees the cargo and função codes from its first initialization. A bad
	  			// parameters object aborts the build before anything is cached.
	  			this.parametrosSelecaoVendedor(intEntTelaSelVend, parametrosInterfaces);					 
	  			TelaSelecaoVendedor telaSelecaoVendedor = new TelaSelecaoVendedor(intEntTelaSelVend,
																				  intSaidaTelaSelVend);
	  			 telaSelecaoVendedor.inicializaTelaAV();
	  			 // Once cached, later requests for this id reapply the parameters through
	  			 // parametrosTela on the reuse path.
	  			 this.hsTable.put(TELA_SELECAO_VENDEDOR, telaSelecaoVendedor);	
	  			 return telaSelecaoVendedor;
			}else if(idfNome.equals(TELA_DADOS_CLIENTE)){
	  			CSIDebug.println("AVScreenManager:getAssistenteAtual:instanciando TELA_DADOS_CLIENTE");
	  			// The input and output are held through their interface types. The screen
	  			// constructor receives them as interfaces here, while the other branches pass the
	  			// concrete classes.
	  			IntEntradaTelaCadastroCliente intEntTelaDadosCliente = 
	  				new EntradaTelaCadastroCliente(av);
	  			IntSaidaTelaCadastroCliente intSaidaTelaDadosCliente = 
	  				new SaidaTelaCadastroCliente(av);
	  			TelaCadastroCliente telaCadastroCliente = 
	  				new TelaCadastroCliente(intEntTelaDadosCliente,
																				  intSaidaTelaDadosCliente);
	  			 telaCadastroCliente.inicializaTelaAV();
	  			 this.hsTable.put(TELA_DADOS_CLIENTE, telaCadastroCliente);	
	  			 return telaCadastroCliente;
			}else if(idfNome.equals(TELA_SELECAO_MEIOS_ENTREGA)){
	  			CSIDebug.println("AVScreenManager:getAssistenteAtual:instanciando TELA_SELECAO_MEIOS_ENTREGA");
	  			EntradaTelaMeiosEntrega intEntTelaMeiosEntrega = 
	  				new EntradaTelaMeiosEntrega(av);
	  			SaidaTelaMeiosEntrega intSaidaTelaMeiosEntrega = 
	  				new SaidaTelaMeiosEntrega(av);
	  			TelaMeiosEntrega telaMeiosEntrega = 
	  				new TelaMeiosEntrega(intEntTelaMeiosEntrega,
																				  intSaidaTelaMeiosEntrega);
	  			 telaMeiosEntrega.inicializaTelaAV();
	  			 this.hsTable.put(TELA_SELECAO_MEIOS_ENTREGA, telaMeiosEntrega);	
	  			 return telaMeiosEntrega;
			}else if(idfNome.equals(TELA_SELECAO_PEDIDO_CANCELAMENTO)){
	  			CSIDebug.println("AVScreenManager:getAssistenteAtual:instanciando TELA_SELECAO_MEIOS_ENTREGA");
	  			EntradaTelaCancelamentoPedido intEntTelaCancelamentoPedido = 
	  				new EntradaTelaCancelamentoPedido(av);
	  			SaidaTelaCancelamentoPedido intSaidaTelaCancelamentoPedido = 
	  				new SaidaTelaCancelamentoPedido(av);
	  			TelaCancelamentoPedido telaCancelamentoPedido = 
	  				new TelaCancelamentoPedido(intEntTelaCancelamentoPedido,
													 intSaidaTelaCancelamentoPedido);
	  			
	  			telaCancelamentoPedido.inicializaTelaAV();
	  			 this.hsTable.put(TELA_SELECAO_PEDIDO_CANCELAMENTO, telaCancelamentoPedido);	
	  			 return telaCancelamentoPedido;
			
			}else if (idfNome.equals(TELA_DADOS_CHEQUE)) {
				CSIDebug.println("AVScreenManager:getAssistenteAtual:instanciando TELA_DADOS_CHEQUE");
	  			EntradaTelaDadosCheque intEnt = 
	  				new EntradaTelaDadosCheque(av);
	  			SaidaTelaDadosCheque intSaida = 
	  				new SaidaTelaDadosCheque(av);
	  			TelaDadosCheque tela = new TelaDadosCheque(intEnt, intSaida);
	  			tela.inicializaTelaAV();
	  			 this.hsTable.put(TELA_DADOS_CHEQUE, tela);	
	  			 return tela;
			}else if (idfNome.equals(TELA_DADOS_CARTAO)) {
				CSIDebug.println("AVScreenManager:getAssistenteAtual:instanciando TELA_DADOS_CARTAO");
	  			EntradaTelaDadosCartao intEnt = 
	  				new EntradaTelaDadosCartao(av);
	  			SaidaTelaDadosCartao intSaida = 
	  				new SaidaTelaDadosCartao(av);
	  			TelaDadosCartao tela = new TelaDadosCartao(intEnt, intSaida);
	  			tela.inicializaTelaAV();
	  			 this.hsTable.put(TELA_DADOS_CARTAO, tela);	
	  			 return tela;
			}else if (idfNome.equals(TELA_DADOS_CARTA_CREDITO)) {
				CSIDebug.println("AVScreenManager:getAssistenteAtual:instanciando TELA_DADOS_CARTA_CREDITO");
	  			EntradaTelaDadosCartaCredito intEnt = 
	  				new EntradaTelaDadosCartaCredito(av);
	  			SaidaTelaDadosCartaCredito intSaida = 
	  				new SaidaTelaDadosCartaCredito(av);
	  			TelaDadosCartaCredito tela = new TelaDadosCartaCredito(intEnt, intSaida);
	  			tela.inicializaTelaAV();
	  			this.hsTable.put(TELA_DADOS_CARTA_CREDITO, tela);	
	  			return tela;
			}else if (idfNome.equals(TELA_DADOS_FORMA_GENERICA)) {
				CSIDebug.println("AVScreenManager:getAssistenteAtual:instanciando TELA_DADOS_FORMA_GENERICA");
	  			EntradaTelaDadosFormaGenerica intEnt = 
	  				new EntradaTelaDadosFormaGenerica(av);
	  			SaidaTelaDadosFormaGenerica intSaida = 
	  				new SaidaTelaDadosFormaGenerica(av);
	  			TelaDadosFormaGenerica tela = new TelaDadosFormaGenerica(intEnt, intSaida);
	  			tela.inicializaTelaAV();
	  			this.hsTable.put(TELA_DADOS_FORMA_GENERICA, tela);	
	  			return tela;
			}else if (idfNome.equals(TELA_APROVA_CREDITO)) {
				CSIDebug.println("AVScreenManager:getAssistenteAtual:instanciando TELA_APROVA_CREDITO");
	  			EntradaTelaAprovaCredito intEnt = 
	  				new EntradaTelaAprovaCredito(av);
	  			SaidaTelaAprovaCredito intSaida = 
	  				new SaidaTelaAprovaCredito(av);
	  			TelaAprovaCredito tela = new TelaAprovaCredito(intEnt, intSaida);
	  			tela.inicializaTelaAV();
	  			this.hsTable.put(TELA_APROVA_CREDITO, tela);	
	  			return tela;
			}
			// Reached only for a non-null id that is neither cached nor equal to any constant
			// above.
			throw new ExcecaoDadoInvalido();
		}
	}
	
	/**
	 * Returns whatever frame the frame manager reports as current. It may belong to any screen
	 * this manager activated.
	 */
	public Frame getFrameAtual(){
		return this.gerenciadorFrames.getFrameAtual();
	}
	
	/**
	 * Exposes the shared frame manager, so callers can manage frames outside this class's screen
	 * cache.
	 */
	public GerenciadorFrames getGerenciadorFrame(){
		return gerenciadorFrames;
	}
	
	/**
	 * Builds the frame manager with three true flags. Both constructors call this before anything
	 * else.
	 */
	private void inicializa(){
		this.gerenciadorFrames = new GerenciadorFrames(true, true, true);
	}

	/**
	 * Standalone entry point that starts debug output to a file, builds a manager without an
	 * AssistenteVendas and asks it to activate a screen by id. Any exception is printed instead of
	 * propagated.
	 */
	public static void main(String[] args) {
		try{
			
			CSIDebug.inicializaDebug("c:\\av\\debugAV.txt");
			AVScreenManager screenManager = new AVScreenManager();

			InternacionalizacaoLocal teste = new InternacionalizacaoLocal();
			ParametrosInternacionalizacao paramsInt = new ParametrosInternacionalizacao(null, null, null, null, null, "pt", "br");
			Usuario usuario = new UsuarioFuncionario("Administrator","12345","adm", paramsInt);
			
			AVMapeadorEventos map = new AVMapeadorEventos();
			
			screenManager.ativaTela("TELA_NOME_CLIENTE");
		}catch (Exception e) {
			System.out.println("ERRO DE SHOW "+e);
		}
		
	}

	/**
	 * Copies the two codes for the vendedor selection screen into its input object. The parameters
	 * must be a non-null String array of exactly two elements; anything else throws
	 * ExcecaoDadoInvalido before either setter runs.
	 */
	private void parametrosSelecaoVendedor(EntradaTelaSelecaoVendedor intEntTelaSelVend, Object parametrosInterfaces) throws ExcecaoDadoInvalido {	
		// The null test comes first and the instanceof test second, so the cast in the length
		// check runs only on a real String array. For example, a String array of length three or
		// an Object array both fail here.
		if((parametrosInterfaces == null) ||
		   !(parametrosInterfaces instanceof String[]) ||
		   (((String[])parametrosInterfaces).length != 2)) throw new ExcecaoDadoInvalido();
		// Element 0 is taken as the superior cargo code and element 1 as the função code. With
		// {"10", "20"}, "10" goes to setCodigoCargoSuperior and "20" goes to setCodigoFuncao.
		intEntTelaSelVend.setCodigoCargoSuperior(((String[])parametrosInterfaces)[0]);
		intEntTelaSelVend.setCodigoFuncao(((String[])parametrosInterfaces)[1]);
	}
	
	/**
	 * Reapplies parameters to a cached screen's input object, selected by screen id. The output
	 * interface is accepted but not used here.
	 */
	private void parametrosTela(String idfTela, InterfaceEntradaDadosTela intEntTela, 
			                    InterfaceSaidaDadosTela intSaidaTela, Object parametrosInterfaces) throws ExcecaoDadoInvalido {
		// Only the vendedor selection screen takes parameters. For every other id this method does
		// nothing, whatever parametrosInterfaces holds.
		if(idfTela.equals(TELA_SELECAO_VENDEDOR)) this.parametrosSelecaoVendedor((EntradaTelaSelecaoVendedor)intEntTela, 
																				  parametrosInterfaces);
	}
}
