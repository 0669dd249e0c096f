/*
 * Builds the output base for a sale transaction through the SDI output port, after cutting the
 * transaction's events down to the registered items not delivered as "RL". The no-argument
 * constructor reads the gateway parameters, loads the product, stock, SDI layout, transaction,
 * merchandising and percentage caches into one ConcentradorCadastrosP2K, and wires it into a
 * GeracaoPortaSaida. processaTRVenda then calls that port with the "transacaoVenda" layout key and
 * an inner DefinidoraDetalheTransacao, whose callback filters each transaction it is given.
 */
package com.fensaro.services.prismaControl;

import com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes.AcessoCadastroSP;
import com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes.ChaveDados;
import com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes.DefinidoraDetalhe;
import com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes.GeracaoPortaSaida;
import com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes.MapeadorDadosSaida;
import com.fensaro.info.pedido.FormaEntrega;
import com.fensaro.info.sdi.interfacesEntradaSaida.AtributosArquivo;
import com.fensaro.info.sdi.interfacesEntradaSaida.AtributosEntradaSaida;
import com.fensaro.info.sdi.layouts.DetalheSDI;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.sdi.ExcecaoNaoOcorreProcessamento;
import com.fensaro.util.CSIDebug;

import java.io.File;
import java.rmi.RemoteException;
import java.rmi.server.RMIClientSocketFactory;
import java.rmi.server.RMIServerSocketFactory;
import java.rmi.server.UnicastRemoteObject;
import java.util.Enumeration;

/**
 * Controle de integração que gera, através do SDI, a base de saída
 * das transações de venda, mantendo apenas os itens registrados que
 * não são de retirada local.<br>
 *
 */
public class ControleIntegracaoPD
	extends UnicastRemoteObject {
	private DefinidoraDetalheTransacao defDetTrans;
	FormaEntrega formaEntrega;

	ParametrosGP parametrosGP;
	private int tamanhoBloco = 10;
	/**
	 * Copied from getProcessaArquivo(); when false, getAttrSaida returns null, so the output port
	 * gets no file attributes.
	 */
	private boolean geraArqBase;

	public static final int TAMANHO_BLOCO = 10;
	private ConcentradorCadastrosP2K concCad;
	private GeracaoPortaSaida gps;
	public static final String NOME_LAYOUT_TV = "transacaoVenda";
	private ChaveString chaveLayout;
	public static final String NOME_BASE_TV = "TransVenda.txt";
	
	private IntLogErroGPListener erroListener;
	
	
	

	/**
	 * Classe Interna  implementa definidorda Detalhe.<br>
	 */
	private class DefinidoraDetalheTransacao implements DefinidoraDetalhe {

		DefinidoraDetalheTransacao() {
		}

		/**
		 * Filters the transaction in place through avaliaTrans and returns the same segments array
		 * untouched, so only the transaction's event set changes; obj must be a TransacaoVenda or
		 * the cast in avaliaTrans throws ClassCastException.
		 */
		public DetalheSDI[] avaliaDetalhe(Object obj, DetalheSDI[] segmentos) throws ExcecaoNaoOcorreProcessamento{

			 avaliaTrans(obj);

			  return segmentos;
		}
	}
	/**
	 * Construtor do objeto.
	 *
	 * @throws java.rmi.RemoteException
	 * @throws java.lang.Exception
	 */

	
	
	protected  ControleIntegracaoPD()throws  RemoteException, Exception {  
		
		CSIDebug.println("** ControleIntegracaoPD: Construtor: instanciando parametros do gateway...",Integer.MAX_VALUE);
		parametrosGP = EntradaComponentePrisma.readArqConfiguracao();  
		int tamBloco = parametrosGP.getTamanhoBloco();
		this.tamanhoBloco = tamBloco;
		CSIDebug.println("** ControleIntegracaoPD: Construtor: tamanho do Bloco de procesamento --> " + tamBloco,Integer.MAX_VALUE);
		
		geraArqBase = parametrosGP.getProcessaArquivo();
		CSIDebug.println("** ControleIntegracaoPD: Construtor: geraArqBase --> " + geraArqBase,Integer.MAX_VALUE);
		
		concCad = new ConcentradorCadastrosP2K();		
		// Each getCadastroBanco* call is paired with its getCadastro* call for products, stock,
		// SDI layouts and transactions; any exception from these calls leaves the constructor,
		// which declares Exception.
		concCad.getCadastroBancoProdutos();
		concCad.getCadastroProduto();
		
				
		concCad.getCadastroBancoEstoque();
		concCad.getCadastroEstoque();
		
		concCad.getCadastroBancoLayoutSDI();
		concCad.getCadastroLayoutSDI();
		
		
		concCad.getCadastroBancoTransacoes();
		concCad.getCadastroTransacoes();
		
		concCad.getCadastroMercadologico();
		concCad.getCadastroPercentuais();
		
			//Seta diretorio raiz para geração de saida no cadastro
		concCad.setDirRaiz(parametrosGP.getDiretorioRaiz());
		
		
		chaveLayout = new ChaveString (NOME_LAYOUT_TV);
		CSIDebug.println("** ControleIntegracaoPD: Construtor: chaveLayout --> " + NOME_LAYOUT_TV,Integer.MAX_VALUE);
		
		CSIDebug.println("** ControleIntegracaoPD: Construtor: buscando a definidoraDetalheTransacao... ",Integer.MAX_VALUE);
	
		
			CSIDebug.println("ControleIntegracaoPD :Construtor :chaveLayout : "+NOME_LAYOUT_TV,19);
			AcessoCadastroSP acessoSP = new AcessoCadastroSP();
			acessoSP.setTamanhoBloco(tamBloco);
			// The mapper reads from the concCad loaded above and acessoSP carries the configured
			// block size, so both must be ready before this line.
			gps = new GeracaoPortaSaida(new MapeadorDadosSaida(concCad), acessoSP);
			CSIDebug.println("ControleIntegracaoPD :Construtor :GeracaoPortaSaida : ",19);
  
		defDetTrans = new DefinidoraDetalheTransacao();
		CSIDebug.println("** ControleIntegracaoPD: Construtor: Fim...",Integer.MAX_VALUE);
	}
	
	/**
	 * These two constructors only export the remote object on the given port and socket factories;
	 * they load no parameters or cadastros, leaving parametrosGP, gps and chaveLayout null, so
	 * processaTRVenda depends on the no-argument constructor.
	 */
	protected ControleIntegracaoPD(	int porta	) throws		RemoteException {  
		super(porta);
	}
	protected ControleIntegracaoPD(	int porta, 
												RMIClientSocketFactory part1, 
												RMIServerSocketFactory part2)
												throws		RemoteException {
		super(	porta, 
					part1, 
					part2	);
	}

	/**
	 * Rebuilds the event set from scratch: events that are not ItemRegistrado are dropped, and an
	 * ItemRegistrado is kept unless its forma de entrega equals "RL" (a null value is kept, since
	 * the comparison starts from the literal). Example: [item A "RL", item B "EN", a non-item
	 * event] leaves only item B, and that set replaces the original.
	 */
	private void avaliaTrans(Object obj) {
		TransacaoVenda trans = (TransacaoVenda) obj;
		ConjuntoEventoTransacao conjEventTrans = new ConjuntoEventoTransacao();
		EventoTransacao eve;
		Enumeration enumeration = trans.getConjuntoEventoTransacoes().elementos();
		while (enumeration.hasMoreElements()) {
			eve= (EventoTransacao) enumeration.nextElement();
			if (eve instanceof ItemRegistrado) {
				// mantem apenas os itens que nao sao de retirada local
				if (!"RL".equals(((ItemRegistrado) eve).getFormaEntrega())) {
					try {
						// An item the set already holds raises ExcecaoObjetoJaExistente, which is
						// ignored so the loop goes on with a single copy.
						conjEventTrans.inclui((ItemRegistrado)eve);
					} catch (ExcecaoObjetoJaExistente e) {
					}
				}
			}
		}
		trans.setConjuntoEventoTransacoes(conjEventTrans);
	}
				

	// Atributos específicos do arquivo
	// p/ uso no componente "Porta Saída"
	private AtributosEntradaSaida getAttrSaida(String idfAttr) {

		CSIDebug.println("** ControleIntegracaoNF: getAttrSaida: Entrei ", Integer.MAX_VALUE);

		// Returns null when file generation is off; otherwise the path is the NF source directory
		// plus the platform separator ("/dados/nf" becomes "/dados/nf/" on Unix), with idfAttr as
		// the file name, in a new object on each call.
		if(geraArqBase)
		{	
			AtributosArquivo atrArqSaida = new AtributosArquivo();
							
			CSIDebug.println("ControleIntegracaoNF.getAttrSaida : Caminho nota "+parametrosGP.getCaminhoNFFonte(),Integer.MAX_VALUE);
			atrArqSaida.setCaminho(parametrosGP.getCaminhoNFFonte()+File.separator);
			atrArqSaida.setFileName(idfAttr);

			CSIDebug.println("** ControleIntegracaoNF: getAttrSaida: atrArqSaida --> " +atrArqSaida.toString(),Integer.MAX_VALUE);
			return atrArqSaida;
		}
		else
			return null;
	}

	/*
	 * Processa a transacao venda indicada pela chave, chamando o SDI
	 * para gerar a base de saida com o layout de transacao venda.
	 *
	 * @param chave - chave da transacao venda a ser processada.
	 * @throws ExcecaoNaoLocal - falha na geracao da porta de saida.
	 *
 	 */
	private void processaTRVenda(ChaveTransacao chave) throws ExcecaoNaoLocal {

		CSIDebug.println("** ControleIntegracaoNF: processaTRVenda: INICIO", Integer.MAX_VALUE);
		ChaveDados[] chaveDados = new ChaveDados[1];
		chaveDados[0] = new ChaveDados(36, chave, 1);
		CSIDebug.println("** ControleIntegracaoNF: processaTRVenda: Chave passada para o sdi : " + chave.toString(), Integer.MAX_VALUE);
		// Chama método na Classe SDI para gerar o arquivo de saida
		String nomeArq = "LG";  /*== Relembrar como essa informacao é amazenada */
		DefinidoraDetalheTransacao defTrans = new DefinidoraDetalheTransacao();
		try 
		{
			CSIDebug.println("** ControleIntegracaoNF: processaTRVenda: vai chamar o SDI para atrr" + getAttrSaida(NOME_BASE_TV), Integer.MAX_VALUE);
			// The attributes passed here come from nomeArq ("LG"), not from NOME_BASE_TV in the
			// log line above; with geraArqBase false they are null.
			gps.geraPortaSaida(chaveLayout,	getAttrSaida(nomeArq),	chaveDados, defTrans);
			CSIDebug.println("prismaControl.ControleIntegracaoNF : processaTRVenda: voltou do SDI OK --- BASE GERADA ",Integer.MAX_VALUE);
		
			
		
		} catch (ExcecaoLocal e) {
			CSIDebug.println("prismaControl.ControleIntegracaoNF : processaTRVenda: ExcecaoLocal ",Integer.MAX_VALUE);
			// A local failure from the port is rethrown wrapped as ExcecaoNaoLocal; the closing
			// log line runs only on success.
			throw new ExcecaoNaoLocal(e);
		}
		CSIDebug.println("prismaControl.ControleIntegracaoNF : processaTRVenda: Acorda programa cobol ",Integer.MAX_VALUE);
	}
	
	
	public void setErroListener(IntLogErroGPListener value)
	{
			erroListener = value;
	}
}
