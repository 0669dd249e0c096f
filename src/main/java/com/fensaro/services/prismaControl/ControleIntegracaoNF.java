package com.fensaro.services.prismaControl;

import com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes.AcessoCadastroSP;
import com.fensaro.info.parametrizacoes.ConjuntoConfComponente;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.prismaControl.excecoes.ExcecaoInicializacaoServico;
import com.fensaro.util.CSIDebug;

/**
 * Runs as a Thread, but only construction and the listener accessors are shown here; the
 * constructor preloads the registries once per instance.
 */
public class ControleIntegracaoNF extends Thread 
{
	private ConcentradorCadastrosP2K concCad;

	public static final String NOME_LAYOUT_TV = "transacaoVenda";
	private String numeroENFcontrolada = null;
	private ParametrosGP parametrosGP = null;
	private int tamanhoBloco = 10;
	public static final int TAMANHO_BLOCO = 10;
	private IntLogErroGPListener erroListener;	
		

	/**
	 * Construtor do Controle de integração de notas fiscais.<br>
	 * Guarda os parametros do gateway, define o tamanho do bloco de
	 * processamento e carrega os cadastros necessários para a integração.
	 * 
	 * @param componentes
	 *            - conjunto de configurações dos componentes.
	 * @param paramsGP
	 *            - parametros do gateway.
	 * 
	 * @throws ExcecaoInicializacaoServico
	 *            - falha ao carregar os cadastros.
	 */
	public ControleIntegracaoNF(ConjuntoConfComponente componentes, ParametrosGP paramsGP) throws
			ExcecaoInicializacaoServico {

		CSIDebug.println("** ControleIntegracaoNF: Construtor: parametrosGP: INICIO",Integer.MAX_VALUE);
		CSIDebug.println("** ControleIntegracaoNF: Construtor: instanciando parametros do gateway...",Integer.MAX_VALUE);
		// Must be non-null: the very next line dereferences it, so a null parameters object fails
		// with NullPointerException before any registry is loaded.
		parametrosGP = paramsGP;  
		int tamBloco = parametrosGP.getTamanhoBloco();
		// Overrides the field default of 10 with the gateway setting, so TAMANHO_BLOCO is only the
		// fallback value and not the size actually used.
		this.tamanhoBloco = tamBloco;
		CSIDebug.println("** ControleIntegracaoNF: Construtor: tamanho do Bloco de procesamento --> " + tamBloco,Integer.MAX_VALUE);
	
		concCad = new ConcentradorCadastrosP2K();		
		
		try
		{		
			// Each registry is fetched as a pair, the database-level call first and then the one
			// that depends on it, so keep each pair in this order.
			concCad.getCadastroBancoProdutos();
			concCad.getCadastroProduto();
			
					
			concCad.getCadastroBancoEstoque();
			concCad.getCadastroEstoque();
			
			concCad.getCadastroBancoLayoutSDI();
			concCad.getCadastroLayoutSDI();
			
			
			// Both transaction calls receive the same address from the parameters, so the
			// transactions registry is read from the remote host configured there.
			concCad.getCadastroBancoTransacoesRemoto(parametrosGP.getIpTransacaoNota());
			concCad.getCadastroTransacoesRemoto(parametrosGP.getIpTransacaoNota());
			
			concCad.getCadastroMercadologico();
			concCad.getCadastroPercentuais();
		}
		catch(ExcecaoCADFatal e)
	
		{
			// Any registry failure aborts construction and is wrapped with code GWPR0005, so a
			// half-loaded instance is never returned.
			throw new ExcecaoInicializacaoServico("GWPR0005", e);
		}
			//Seta diretorio raiz para geração de saida no cadastro
		concCad.setDirRaiz(parametrosGP.getDiretorioRaiz());

		
		CSIDebug.println("** ControleIntegracaoNF: Construtor: chaveLayout --> " + NOME_LAYOUT_TV,Integer.MAX_VALUE);
		
		CSIDebug.println("** ControleIntegracaoNF: Construtor: buscando a definidoraDetalheTransacao... ",Integer.MAX_VALUE);
	
		
		
			CSIDebug.println("ControleIntegracaoNF :Construtor :chaveLayout : "+NOME_LAYOUT_TV,19);
			AcessoCadastroSP acessoSP = new AcessoCadastroSP();
			// The block size is handed to an access object that is built here and then dropped
			// without further use.
			acessoSP.setTamanhoBloco(tamBloco);
			CSIDebug.println("ControleIntegracaoNF :Construtor :GeracaoPortaSaida : ",19);
  
		
		
		CSIDebug.println("** ControleIntegracaoNF: Construtor: Fim...",Integer.MAX_VALUE);
		
		
	}
	
	
	
	/**
	 * @return listener de log de erros
	 */
	protected IntLogErroGPListener getErrorListener() {
		return erroListener;
	}

	/**
	 * @return parametros do gateway
	 */
	protected ParametrosGP getParametrosGP() {
		return parametrosGP;
	}

	/**
	 * @param value - listener de log de erros
	 */
	public void setErroListener(IntLogErroGPListener value) {
		erroListener = value;
	}
}
