/*
 * Builds thermal-label print commands and fills screen fields for a MataBurro component. The
 * preparaEtiquetas methods copy the product list into the static itImpressao iterator and clear
 * the report file. For each product they make one label per packaging code, filling the Dicionario
 * through preencheDicionario. ServicosMataBurro expands the layout with those values, insereLayout
 * replaces the nested sub-layouts, and the resulting command is appended to the label file.
 * preencheDicionario works out the display prices from the promotion, the store-specific multiple
 * EAN, basket composition, packaging quantity and the configured default discount. Products that
 * fail are written as lines to a RandomAccessFile report, which some variants show at the end.
 * exibeTela and refreshTela redraw screens and record the last screen in the CMOS.
 */
package com.fensaro.oper.mataBurro;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.mb.GerenciadorCMOSMB;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.managers.events.GerenciadorEventosCamposTelaComponente;
import com.fensaro.components.mataBurro.MataBurro;
import com.fensaro.components.mataBurro.ServicosMataBurro;
import com.fensaro.components.pointOfSale.screens.TelaEdicaoTexto;
import com.fensaro.info.constantes.LayoutsEtiqueta;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.constantesBD.ConstanteBD;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.fornecedores.CadastroRelProdutoFornecedor;
import com.fensaro.info.fornecedores.RelProdutoFornecedor;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.mercadologicos.CadastroMercadologico;
import com.fensaro.info.mercadologicos.Mercadologico;
import com.fensaro.info.multiploEANPorLoja.CadastroMultiploEANPorLoja;
import com.fensaro.info.multiploEANPorLoja.MultiploEANPorLoja;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.produtos.CadastroProduto;
import com.fensaro.info.produtos.CadastroRelProdutoComposto;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtos.ConjuntoMultiplaEmbalagem;
import com.fensaro.info.produtos.EmbalagemQuantidade;
import com.fensaro.info.produtos.MultiplaEmbalagem;
import com.fensaro.info.produtos.Preco;
import com.fensaro.info.produtos.PrecoTemporario;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.produtos.RelProdutoComposto;
import com.fensaro.info.produtos.Textil;
import com.fensaro.info.referenciasProduto.CadastroRelProdutoReferencia;
import com.fensaro.info.referenciasProduto.RelProdutoReferencia;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicPreco;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.relacionamentosProduto.CADBancoRelacionamentosProduto;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.CampoDisplay;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLayoutInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.gui.screenManager.GerenciadorFramesCSI;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Micro-operation that holds shared label and screen helpers for the MataBurro flows; processa
 * itself does nothing and always returns 0.
 */
public class MicTelasMB extends MicroOperacao
{
    protected GerenciadorEventosCamposTelaComponente gerenciador;
	
	private Componente comp;

	/**
	 * Error codes sent to comp.trataExcecaoMic; exibeTela uses CAMPO_DIC_FALTANDO when a
	 * dictionary field is missing and ERRO_CMOS when the CMOS fails.
	 */
	protected static final String LAYOUT_INVALIDO = "MB01";
	protected static final String CAMPO_DIC_FALTANDO = "MB02";
	protected static final String DADO_INVALIDO = "MB03";
	protected static final String ERRO_CMOS = "MB04";
	protected static final String PRODUTO_NAO_CADASTRADO = "MB05";
	protected static final String ERRO_SERIAL = "MB06";
	protected static final String IMPRIMINDO = "MB07";
	protected static final String FALTA_ARQUIVO = "MB08";
	protected static final String ERRO_EXCLUINDO_ARQUIVO = "MB09";
	protected static final String PROIBIDO_GONDOLA = "MB10";
	protected static final String PROIBIDO_PRODUTO = "MB11";
	protected static final String ERRO_LAYOUT_CMOS = "MB12";
	protected static final String ERRO_UPLOAD_TRANSACAO = "MB13";
	protected static final String MERCADOLOGICO_INEXISTENTE = "MB14";
	protected static final String QUANTIDADE_INVALIDA = "MB15";
	protected static final String PRODUTOS_DO_MERCADOLOGICO_INEXISTENTE = "MB16";
	
	/**
	 * Codes for the integration-file steps; these sit next to the MB01–MB16 codes and keep their
	 * own numbering order.
	 */
	protected static final String ARQUIVO_INTEGRACAO_PROD_INVALIDOS = "MB21";
	protected static final String ARQUIVO_INTEGRACAO_SEM_CONTEUDO = "MB20";
	protected static final String LISTA_ARQ_INTEGRACAO_VAZIA = "MB23";
	protected static final String NUM_TERMINAL_INVALIDO = "MB22";
	protected static final String PROB_COMUNICACAO_SERV_RF = "MB24";

	/**
	 * Screen name used to ask for integration data; it is the name passed to exibeTela as the tela
	 * argument.
	 */
	public static final String TELA_SOLICITA_DADOS_INTEGRACAO = "solicitadadosIntegracaomb";

    /**
     * Static, so every instance shares it. Each preparaEtiquetas method replaces it with an
     * iterator over its own copy of the product list. insereLayout reads it to decide whether a
     * second product is still available, so two print jobs running at once would interfere.
     */
    private static Iterator itImpressao = null;
    
    /**
     * Replaced with the component's own ServicosMataBurro at the start of every preparaEtiquetas
     * method, so the instance built here is only used if insereLayout runs before one of them.
     */
    private ServicosMataBurro smb = new ServicosMataBurro();
    
    /**
     * Report of products whose labels could not be built; iniciaRelatorioImpressao opens it
     * lazily, and it stays open and is reused for this instance.
     */
    private RandomAccessFile arqRelatorio = null;
    
    
    
	/**
	 * Processador de transacao
	 */
	public int processa(
			Componente componente,
			EventoTransicaoEstado evento,
			ParametroMacroOperacao macroOperacao) {

		// Ignores its arguments; this class's real work is done through the protected and public
		// helpers below.
		return 0;
	}

	
	
	// ******************************************************
	//	métodos para acesso a telas
	// ******************************************************
	
	/**
	 * Exibe um tela
	 * Processa cada campo da tela e exibe no display e no print caso neces.
	 * 
	 * Esse método NÃO verifica mudanças de estado
	 * 
	 * @param tela
	 * @param comp
	 */
	protected void exibeTela(String tela, Componente comp) {
		// The frame manager and dictionary come from the component cast to MataBurro, so comp must
		// be a MataBurro or the cast throws ClassCastException.
		GerenciadorFramesCSI gerFrame = ((MataBurro)comp).getGerenciadorFrames();
		Dicionario dicionario = ((MataBurro)comp).getDicionario();
		
		GerenciadorCMOSMB cmos = (GerenciadorCMOSMB)comp.getPerifericos().getCmos();
		
		try {			
			CampoCompleto campo = null;
			// Shows the running label and product totals kept in the CMOS (the ones adicionaTotais
			// updates) before the screen is drawn, so the new screen opens with current counts.
			campo = (CampoCompleto)dicionario.getConjuntoCampos().getCampo("QTDE_TOTAL_ETIQ");
			((CampoDisplay)campo).setValorAtual(""+cmos.getNumeroEtiquetas());
			campo = (CampoCompleto)dicionario.getConjuntoCampos().getCampo("QTDE_TOTAL_PROD");
			((CampoDisplay)campo).setValorAtual(""+cmos.getNumeroProdutos());
			// A CMOS failure while reading the layout is swallowed, so the screen still opens; the
			// layout description field then keeps whatever value it had before.
			try {
				String layout = cmos.getLayoutEtiquetas();
				setCampoLayoutImpressora(layout, dicionario);
			} catch (ExcecaoNaoLocal e) {
			}
			
			// Order matters: draw the frame, copy dictionary values into it, switch to the named
			// screen, then refresh labels; preencheTela before desenhaTela would fill fields not
			// yet laid out.
			gerFrame.desenhaTela();
			gerFrame.preencheTela(((MataBurro)comp).getDicionario());
			
			gerFrame.exibeTela(tela, ((MataBurro)comp).getDicionario());
			gerFrame.refreshTextos();

			
			// First records the screen name with an empty field list, using the CMOS's own
			// dictionary; the second call after this block replaces that with the field codes
			// actually used.
			cmos.setUltimaTela(tela, new String[0], cmos.getDicionario());
			
		} catch (ExcecaoP2k e) {
			// Any ExcecaoP2k from the block above is logged as an invalid-data error transaction.
			// The MB02 handling gets null instead of the transaction, and the method then
			// continues to the CMOS update.
			TransacaoErroDadoInvalido.getTransacao(
					"Campo do dicionário não encontrado", 
					e, 
					comp.getEstadoMacroOperacao(),
					new String[]{getClass().getName()}, 
					comp.getNumeroTransacao(), 
					comp.getConfiguracao().getNumeroComponente(), 
					comp.getConfiguracao().getCodigoLoja());
			
			comp.trataExcecaoMic(null, CAMPO_DIC_FALTANDO);
		}
		
		// Stores the screen and the field codes the frame manager reports as in use, so the CMOS
		// knows which dictionary fields the last shown screen depends on.
		try {
			((GerenciadorCMOSMB)comp.getPerifericos().getCmos()).setUltimaTela(
					tela, 
					gerFrame.getCodigoCamposUsados(), 
					((MataBurro)comp).getDicionario().getConjuntoCampos());
			
		} catch (ExcecaoNaoLocal e) {
			// A CMOS write failure becomes a peripherals error transaction, which is passed with
			// ERRO_CMOS (MB04) to the component's handler.
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido na CMOS", 
					e, 
					comp.getEstadoMacroOperacao(),
					new String[]{this.getClass().getName()}, 
					comp.getNumeroTransacao(), 
					comp.getConfiguracao().getNumeroComponente(), 
					comp.getConfiguracao().getCodigoLoja());
			
			comp.trataExcecaoMic(transacaoErro, ERRO_CMOS);
		}
	}
	
	/**
	 * @param layout
	 * @param dicionario
	 * @throws ExcecaoLocal
	 * @throws ExcecaoCampoNaoEncontrado
	 */
	protected void setCampoLayoutImpressora(String layout, Dicionario dicionario) 
		throws ExcecaoCampoNaoEncontrado, ExcecaoLocal {
			
		CampoCompleto campo = null;
		// Shows the layout's description rather than its code; LayoutsEtiqueta maps the code to
		// the text shown in COD_LAYOUT_ETIQ.
		campo = (CampoCompleto)dicionario.getConjuntoCampos().getCampo("COD_LAYOUT_ETIQ");
		String descricao = LayoutsEtiqueta.getDescricao(layout);
		((CampoDisplay)campo).setValorAtual(descricao);
		CSIDebug.println("MicTelasMB :: CodigoLayout="+layout+" Descricao="+descricao);
	}
	
	/**
	 * @param cmos
	 * @param quantidade
	 * @param dicionario
	 * @throws ExcecaoLocal
	 * @throws ExcecaoCampoNaoEncontrado
	 * @throws ExcecaoNaoLocal 
	 */
	protected void adicionaTotais(GerenciadorCMOSMB cmos, String quantidade, Dicionario dicionario) 
		throws ExcecaoCampoNaoEncontrado, ExcecaoLocal, ExcecaoNaoLocal {
		// Adds a scan to the CMOS totals. The label count grows by the parsed quantity and the
		// product count by one. Example: totals 10 labels and 3 products with quantidade "4"
		// become 14 and 4. A quantity that is zero, negative or unparseable leaves valor at 0,
		// which resets both totals to 0.
		CampoCompleto campo = null;
		long quantAtual = 0;
		int quantNova = 0;

		campo = (CampoCompleto)dicionario.getConjuntoCampos().getCampo("QTDE_TOTAL_ETIQ");
		
		// A CMOS read failure counts as zero labels so far, instead of aborting the update.
		try{
			quantAtual = cmos.getNumeroEtiquetas();
		}catch(Exception e){
			e.printStackTrace();
			quantAtual = 0;
		}
		
		try{
			// Non-numeric input such as "abc" becomes 0, which takes the reset path below.
			quantNova = Integer.parseInt(quantidade);
		}catch(Exception e){
			e.printStackTrace();
			quantNova = 0;
		}
		
		long valor = 0;
		// Only a positive quantity adds to the total; otherwise valor stays 0 and is written as
		// the new label count.
		if(quantNova > 0){
			valor = quantAtual + quantNova;
		}
		
		cmos.setNumeroEtiquetas(valor);
		((CampoDisplay)campo).setValorAtual(""+valor);

		campo = (CampoCompleto)dicionario.getConjuntoCampos().getCampo("QTDE_TOTAL_PROD");
		try{
			quantAtual = cmos.getNumeroProdutos();
		}catch(Exception e){
			quantAtual = 0;
		}
		
		// valor is reused here: with a positive quantity it becomes products+1, otherwise it is
		// still 0 from above, so the product total is reset too.
		if(quantNova > 0){
			valor = quantAtual + 1;
		}
		
		// A failure storing the product count is only printed; the display field below is still
		// updated to the new value.
		try {
			cmos.setNumeroProdutos(valor);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		((CampoDisplay)campo).setValorAtual(""+valor);
	}
    
	/**
	 * @param concentrador
	 * @param mercadologico
	 * @return
	 * @throws ExcecaoCADFatal
	 * @throws ExcecaoObjetoInexistente
	 * @throws ExcecaoLocal
	 */
	protected Mercadologico buscaMercadologico(ConcentradorCadastrosComponente concentrador, String mercadologico)
		throws ExcecaoCADFatal, ExcecaoObjetoInexistente, ExcecaoLocal {
		// Looks up a merchandise category by its string key inside a database transaction and
		// commits before returning it.
		CADBancoProdutos bd = null;
		CadastroMercadologico cad = null;
			
		bd = concentrador.getCadastroBancoProdutos();
		cad = concentrador.getCadastroMercadologico();
			
		Mercadologico merc = null;
			
		try{
			bd.beginTransaction(6);
			
			ChaveString cMerc = new ChaveString(mercadologico);
			merc = cad.busca(cMerc);
				
			bd.commitTransaction();
				
			return merc;
		}catch (ExcecaoObjetoInexistente e) {		
			// The rollback is in its own try so that a rollback failure cannot replace the lookup
			// exception that is rethrown to the caller.
			try{
				bd.rollbackTransaction();					
			}catch(Exception e1){}
			CSIDebug.println("Objeto nao encontrado");
			throw e;
		}catch(ExcecaoLocal e){
			try{
				bd.rollbackTransaction();					
			}catch(Exception e1){}
			throw e;
		}catch(ExcecaoErroCAD e){
			try{
				bd.rollbackTransaction();					
			}catch(Exception e1){}
			// Database-level errors reach the caller as ExcecaoCADFatal, so callers only need to
			// handle the declared exception types.
			throw new ExcecaoCADFatal(e);
		}
	}
	
	protected int getEtiquetasPorLinha(String codigoLayout)
	{
		// Reads ETIQUETAS_POR_LINHA_<layout> and takes the number before the comma. Example: "2,3"
		// gives 2 and "4" gives 4. A missing entry or a non-numeric value gives 1.
		try{
		
			String epl = LayoutsEtiqueta.getDescricao("ETIQUETAS_POR_LINHA_"+codigoLayout);
			int indiceVirgula = epl.indexOf(",");
			int iepl=1;
			if (indiceVirgula==-1)
			{
				iepl = Integer.parseInt(epl.trim());
			}
			else
			{
				iepl = Integer.parseInt(epl.substring(0, indiceVirgula).trim());
			}
			return iepl;
		}
		catch (Exception e)
		{
			// Any failure, including a missing parameter, falls back to one label per line.
			return 1;
		}
	}
    
	/**
	 * Método para refresh da tela quando é necessário atualizar infos em label
	 * que não é função do dicionário, e assim não é preenchida no refresh normal.
	 * 
	 * @param comp
	 */
	protected void refreshTela(Componente comp) {
		// Redraws and refills the current screen without switching screens or touching the CMOS,
		// unlike exibeTela.
		GerenciadorFramesCSI gerFrame = ((MataBurro)comp).getGerenciadorFrames();
		gerFrame.desenhaTela();
		gerFrame.preencheTela(((MataBurro)comp).getDicionario());
		gerFrame.refreshTextos();
	}

	/*
	 *	Efetua o preenchimento do dicionario a partir das informacoes do produto 	
	 */
	protected void preencheDicionario(Dicionario dicionario, Produto prod, Componente componente)
	throws ExcecaoCampoNaoEncontrado
	{
		// With null codAutomacao and embalagemUnidade, the 7-argument version uses the product's
		// first automation code and leaves the unit-packaging fields empty.
		preencheDicionario(dicionario, prod, componente, null, null);
	}

	
	public void preparaEtiquetasArquivo(String codigo, Dicionario dicionario, Componente componente, Collection produtos, int qtdEtiquetas)
		throws ExcecaoCampoNaoEncontrado, ExcecaoLayoutInvalido, IOException
	{
		// Generates the label commands for a product list. Each packaging code of each product
		// becomes one command line, and failures go to the report shown at the end.
		CSIDebug.println("MicTelasMB.preparaEtiquetasArquivo -> produtos.size="+produtos.size());
		// Print speed and a per-label quantity of 1 are set once in the dictionary, so every
		// generated command carries the same values.
		smb = ((MataBurro)componente).getServicosMataburro();
		((CampoCompleto)dicionario.getConjuntoCampos().getCampo("MB_VELOC")).setValorAtual(smb.getVelocidadeImpressao());
		((CampoCompleto)dicionario.getConjuntoCampos().getCampo("MB_QTDE")).setValorAtual("1");
		
		
		
		// The inner loop takes qtdEtiquetas consecutive elements per outer pass, so the result is
		// a copy of the input. The input size must be a multiple of qtdEtiquetas, or it.next()
		// throws NoSuchElementException out of this method.
		Collection produtosImpressao = new ArrayList();
		Iterator it = produtos.iterator();
		while (it.hasNext())
		{
			/*Adicionando produto da quantidade de etiquetas a ser impressa*/
			for (int k=0; k<qtdEtiquetas; k++)
			{
				produtosImpressao.add((Produto)it.next());
			}
		}
		// Published in the static field because insereLayout, and the two-product step below,
		// consume products from this same iterator.
		itImpressao = produtosImpressao.iterator();
		
			
		// The base layout for this label code is read once and then completed for every label.
		String layout = smb.getLayout(codigo);
		
		/* limpa arquivo de relatorio de impressao de etiquetas*/
		limpaRelatorioImpressao();
		
		// Products may also be taken from itImpressao inside the loop as the second label on a
		// line, so those products are not visited again as prod.
		while (itImpressao.hasNext())
		{
			Produto prod = (Produto)itImpressao.next();
	        
			try
			{
				CSIDebug.println("MicTelasMB.preparaEtiquetasArquivo -> Produto("+prod.getChaveString()+")="+prod.getDescricaoCompleta()+" Tamanho CodAutomacao="+prod.getCodigosAutomacao().tamanho());
		        		
				Enumeration conjuntoMultiplasEmbalagens = prod.getMultiplasEmbalagens().elementos();
				
				// The unit packaging is found by matching unit codes against CODIGOS_UNIDADES;
				// null means the product has no unit packaging.
				MultiplaEmbalagem embalagemUnidade = getMultiplaEmbalagemUnidade(prod.getMultiplasEmbalagens());
				
				// Each packaging of the product produces its own label, using that packaging's
				// automation code for the barcode and price.
				while (conjuntoMultiplasEmbalagens.hasMoreElements())
				{
					CodAutomacao codAutomacao = ((MultiplaEmbalagem)conjuntoMultiplasEmbalagens.nextElement()).getCodigoAutomacao();
					
					
					/*
					 * 	se o código de automação do produto for igual ao código de automação da embalagem 
					 * 	unidade  então uma etiqueta não será impressa, pois apenas foi impresso a etiqueta 
					 * 	caixa..Se for caixa e unidade, ambas serão impressas
					 */
					if (embalagemUnidade!=null &&
							(codAutomacao.getCodigo().equals(embalagemUnidade.getCodigoAutomacao().getCodigo())) &&
							isEtiquetaCaixaUnidade(codigo))
					{
						CSIDebug.println("MicTelasMB.preparaEtiquetasArquivo -> EmbalagemCaixaUnidade - Codigo="+ codigo+" CodAut="+codAutomacao.getCodigo());
						// The MB26 report line is written only when the product has a single
						// automation code; the unit packaging is skipped either way.
						if (prod.getCodigosAutomacao().tamanho() == 1)
						{
							// dados do produto e mensagem
							escreveRelatorioImpressao(prod, "MB26", null);
						}
						continue;
					}
					
					// Fills the dictionary for this product and packaging; completaLayout below
					// reads those values, so this must come first.
					preencheDicionario(dicionario, prod,componente,codAutomacao,embalagemUnidade);
		        
					// The layout is completed right after the first product fills the dictionary,
					// so its fields hold the first product's values before a second product
					// overwrites them.
					String layoutComp = smb.completaLayout(layout, dicionario);
					
					String comando = "";
					
					// Read for each label, though it depends only on codigo.
					int qtdEtLinha = this.getEtiquetasPorLinha(codigo);
					Produto prod2 = null;
					
					//Montando a string com o comando a ser inserido no arquivo
					
					CSIDebug.println("MicTelasMB.preparaEtiquetasArquivo -> qtdEtLinhaPorLinha="+qtdEtLinha+" qtdEtiquetas="+qtdEtiquetas);
					
					// When the layout reports one label per line and another product remains, that
					// product is taken from itImpressao as prod2. Its values then fill the
					// dictionary for the sub-layouts insereLayout expands.
					if (qtdEtLinha ==1)
					{ 
						if (itImpressao.hasNext())
						{
							prod2 = (Produto)itImpressao.next();
							preencheDicionario(dicionario, prod2,componente);
						}
					}
					
					
					// Expands the sub-layouts marked with "ï", using the dictionary as it stands
					// now, which holds prod2's values when a second product was taken.
					comando = insereLayout(layoutComp, dicionario, componente, prod2);

					//ADICIONA A STRING AO ARQUIVO COMANDO
					smb.adicionaEtiquetasArquivo(comando);
	
				}
	
			}
			catch(Exception e)
			{
				// Any failure for this product is recorded with its code and message and the loop
				// goes on to the next product, so one bad product does not stop the batch.
				this.escreveRelatorioImpressao(prod, null, e);
			}
			
		}
		/*setando com os produtos para impressao*/
		/*foi necessario criar uma copia da colecao e dar um reset
		 *para que os produtos que forem necessarios reiniciar a
		 *iteracao possam fazer novamente.
		 */
		itImpressao = produtosImpressao.iterator();
		// The report is shown only if some line was written during this run, since
		// limpaRelatorioImpressao emptied it at the start.
		exibeRelatorioImpressao();
	}


    
    /*
     * Substitui no layout os sub-layouts delimitados por "ï". Se ainda restarem
     * marcadores, preenche o dicionario com o segundo produto e processa novamente.
     */
	private String insereLayout(String layout, Dicionario dicionario, Componente componente, Produto produto2) 
		throws ExcecaoCampoNaoEncontrado, ExcecaoLayoutInvalido{
		// A marker pair "ïNAMEï" is replaced by the layout registered under NAME, completed with
		// the current dictionary. Each pass handles the first pair. If no opening marker is left,
		// the search starts at 0 and finds no closing marker, which ends the loop.
		int inicioToken = 0;
		int fimToken = 0;
		String token = "";
		
		while(fimToken != -1){
			// Example: in "ABxyïL2ïZ" the first marker is at index 4, so inicioToken is 5 and
			// fimToken is 7, and the token is "L2".
			inicioToken = layout.indexOf("ï")+1;
			fimToken = layout.indexOf("ï",inicioToken);
			
			if(fimToken != -1){
				token = layout.substring(inicioToken,fimToken);
				
				String layoutComp = smb.completaLayout(smb.getLayout(token), dicionario);
				
				// The prefix ends at inicioToken-3, which also drops the two characters before the
				// opening marker. In the example "ABxyïL2ïZ" becomes "AB" plus the completed L2
				// layout plus "Z".
				layout = layout.substring(0,inicioToken-3) + layoutComp + layout.substring(fimToken+1, layout.length());
			}
		}
		
		//se não tem mais "ï", retorna layout
		if(layout.indexOf("ï") == -1){
			return layout;
		}
		//se ainda tem "ï", mas não tem produto 2, retorna vazio
		//pois chamada será feita com produto null
		else if(!itImpressao.hasNext()){
			return "";
		}
		//se tem "ï" e tem produto 2, percorre novamente
		else {
			// A null produto2 makes preencheDicionario blank the product fields. The same layout
			// string is then processed again.
			preencheDicionario(dicionario, produto2,componente);
			return insereLayout(layout, dicionario, componente, produto2);
		}
	}
    
    
    
    /* 
     * Atualiza o valor do desconto de acordo com o parâmetro "DESCONTO_PADRAO_MB"
     */
    private boolean teveDeconto = false;
    /**
     * Applies the DESCONTO_PADRAO_MB percentage to a price string and returns it with two decimals
     * and a dot separator. It sets teveDeconto when a discount is applied. preencheDicionario then
     * shows the discounted price as PRECO_PADRAO, and nothing here sets the flag back to false.
     */
    private String atualizaDesconto(String precoStr, ParametrosInternacionalizacao inter)
    {
        String descontoStr = ParametrosGeraisPDV.getDescricao("DESCONTO_PADRAO_MB");
        // Both values may use a comma as the decimal separator; it is turned into a dot so
        // CSIBigDecimal can parse them, for example "10,00" becomes "10.00".
        descontoStr = descontoStr.replace(',', '.');
        precoStr = precoStr.replace(',', '.');
        CSIBigDecimal desconto;
        try
        {
        	desconto = new CSIBigDecimal(descontoStr);
        }
        catch(NumberFormatException e)  // erro no parâmetro, considera desconto 0
        {
        	desconto = CSIBigDecimal.ZERO;
        }

        CSIBigDecimal preco;
        try
        {
        	preco = new CSIBigDecimal(precoStr);
        }
        catch(NumberFormatException e)  // preço inválido, mantém o original
        {
        	CSIDebug.println("MicTelasMB::atualizaDesconto->ERRO.PRECO INVALIDO" + precoStr);
        	// An unparseable price is returned as it is, apart from the comma-to-dot change above,
        	// and teveDeconto is left untouched.
        	return precoStr;
        }

        // o desconto deve estar dentro da faixa 0% a 100%
        if (desconto.lesserOrEquals( CSIBigDecimal.CEM ) && desconto.greater( CSIBigDecimal.ZERO ))
        {
	        // Only percentages above 0 and up to 100 count. Example: price 10.00 with "15" gives a
	        // discount of 1.50 and a result of 8.50. A value such as 0 or 120 leaves the price
	        // unchanged.
	        CSIBigDecimal descontoValor = preco.multiply( desconto ).divide( CSIBigDecimal.CEM , 1);
        	preco = preco.subtract( descontoValor );
        	teveDeconto = true;
        }

        // escreve com 2 casas decimais
        CSIBigDecimal novoPreco = preco.setScale(2, 1);
		CSIDebug.println("MicTelasMB::atualizaDesconto->precoNovo 2DEC " + preco);
		
		// The string form is normalised to a dot separator again, matching the format callers
		// store in PRECO_AVISTA.
		String novoPrecoStr = novoPreco.toString();
		novoPrecoStr = novoPrecoStr.replace(',', '.');

		return novoPrecoStr;
    }

	public void preparaEtiquetasArquivo(String codigo, Dicionario dicionario, Componente componente, Collection produtos, int qtdEtiquetas, Vector tamModa, Vector peso)
	throws ExcecaoCampoNaoEncontrado, ExcecaoLayoutInvalido, IOException
	{
		// Same label generation as the first variant, plus weight and fashion size per label from
		// the peso and tamModa vectors. Unlike the first variant, it does not show the report at
		// the end.
		smb = ((MataBurro)componente).getServicosMataburro();
		((CampoCompleto)dicionario.getConjuntoCampos().getCampo("MB_VELOC")).setValorAtual(smb.getVelocidadeImpressao());
		((CampoCompleto)dicionario.getConjuntoCampos().getCampo("MB_QTDE")).setValorAtual("1");
		
		Collection produtosImpressao = new ArrayList();
		Iterator it = produtos.iterator();
		while (it.hasNext())
		{
			/*Adicionando produto da quantidade de etiquetas a ser impressa*/
			for (int k=0; k<qtdEtiquetas; k++)
			{
				produtosImpressao.add((Produto)it.next());
				
								
			}
		}
		itImpressao = produtosImpressao.iterator();


		String layout = smb.getLayout(codigo);
		String pesoProduto = "";
		String tamModaProduto = "";
		
		
		int ind = 0;
		
		
		/* limpa arquivo de relatorio de impressao de etiquetas*/
		limpaRelatorioImpressao();
		
		while (itImpressao.hasNext())
		{

			Produto prod = (Produto)itImpressao.next();
	        
			try
			{
				Enumeration conjuntoMultiplasEmbalagens = prod.getMultiplasEmbalagens().elementos();
				// The unit packaging comes from a fresh database read of the product by NSCU
				// instead of from the product passed in; a failed read gives null, which disables
				// the caixa-unidade skip.
				MultiplaEmbalagem embalagemUnidade = getMultiplaEmbalagemUnidadeBuscaEspecifica(componente,prod.getNscu());


				CSIDebug.println("MicTelasMB.preparaEtiquetasArquivo Especifico-> Produto("+prod.getChaveString()+")="+prod.getDescricaoCompleta()+" Tamanho CodAutomacao="+prod.getCodigosAutomacao().tamanho());
		        		
				
				

				while (conjuntoMultiplasEmbalagens.hasMoreElements())
				{
					CodAutomacao codAutomacao = ((MultiplaEmbalagem)conjuntoMultiplasEmbalagens.nextElement()).getCodigoAutomacao();
					
					
					/*
					 * 	se o código de automação do produto for igual ao código de automação da embalagem 
					 * 	unidade  então uma etiqueta não será impressa, pois apenas foi impresso a etiqueta 
					 * 	caixa..Se for caixa e unidade, ambas serão impressas
					 */
					if (embalagemUnidade!=null &&
							(codAutomacao.getCodigo().equals(embalagemUnidade.getCodigoAutomacao().getCodigo())) &&
							isEtiquetaCaixaUnidade(codigo))
					{
						CSIDebug.println("MicTelasMB.preparaEtiquetasArquivo -> EmbalagemCaixaUnidade - Codigo="+ codigo+" CodAut="+codAutomacao.getCodigo());
						if (prod.getCodigosAutomacao().tamanho() == 1)
						{
							// dados do produto e mensagem
							escreveRelatorioImpressao(prod, "MB26", null);
						}
						continue;
					}
					
					preencheDicionario(dicionario, prod,componente,codAutomacao,embalagemUnidade);
		        
					//setando peso e tam moda para o produto IND

					System.out.println("preparaEtiquetasArquivo IND  "+ind);
					// ind counts the labels generated so far across all products, so peso and
					// tamModa need one entry per generated label, in order. A short vector throws
					// ArrayIndexOutOfBoundsException, which the catch below records in the report.
					pesoProduto = (String)peso.elementAt(ind);
					tamModaProduto = (String)tamModa.elementAt(ind);
					CSIDebug.println("MicTelasMB.preparaEtiquetasArquivo -> pesoProduto  "+pesoProduto);
					CSIDebug.println("MicTelasMB.preparaEtiquetasArquivo -> tamModaProduto  "+tamModaProduto);
					((CampoCompleto)dicionario.getConjuntoCampos().getCampo("MB_PESO")).setValorAtual(pesoProduto);
					((CampoCompleto)dicionario.getConjuntoCampos().getCampo("TAM_MODA")).setValorAtual(tamModaProduto);
					// Skipped unit packagings do not advance ind, so their entries must not be in
					// the vectors.
					ind++;
					
					String layoutComp = smb.completaLayout(layout, dicionario);


					String comando = "";


					int qtdEtLinha = this.getEtiquetasPorLinha(codigo);
					Produto prod2 = null;

					//Montando a string com o comando a ser inserido no arquivo

					CSIDebug.println("MicTelasMB.preparaEtiquetasArquivo -> qtdEtLinhaPorLinha="+qtdEtLinha+" qtdEtiquetas="+qtdEtiquetas);

					if (qtdEtLinha ==1)
					{
						if (itImpressao.hasNext())
						{
							// The second product on the line uses the next vector entries as well,
							// so ind also advances for it.
							prod2 = (Produto)itImpressao.next();
							preencheDicionario(dicionario, prod2,componente);
							//setando peso e tam moda para o produto IND2
							
							pesoProduto = (String)peso.elementAt(ind);
							CSIDebug.println("MicTelasMB.preparaEtiquetasArquivo -> IND2  "+ind);
							CSIDebug.println("MicTelasMB.preparaEtiquetasArquivo -> pesoProduto2  "+pesoProduto);
							((CampoCompleto)dicionario.getConjuntoCampos().getCampo("MB_PESO")).setValorAtual(pesoProduto);


							tamModaProduto = (String)tamModa.elementAt(ind);
							CSIDebug.println("MicTelasMB.preparaEtiquetasArquivo -> pesoProduto2  "+pesoProduto);
							((CampoCompleto)dicionario.getConjuntoCampos().getCampo("TAM_MODA")).setValorAtual(tamModaProduto);
							ind++;

						}
					}


					comando = insereLayout(layoutComp, dicionario, componente, prod2);

					//ADICIONA A STRING AO ARQUIVO COMANDO
					smb.adicionaEtiquetasArquivo(comando);
				}
			}
			catch(Exception e)
			{
				this.escreveRelatorioImpressao(prod, null, e);
			}
		}
		/*setando com os produtos para impressao*/
		/*foi necessario criar uma copia da colecao e dar um reset
		 *para que os produtos que forem necessarios reiniciar a
		 *iteracao possam fazer novamente.
		 */
		itImpressao = produtosImpressao.iterator();
	}
	
    /**
     * Looks up the store-specific multiple EAN for an automation code and this component's store.
     * Any failure, including not found, is only logged and gives null.
     */
    protected MultiploEANPorLoja buscaMultiploEANPorLoja(CodAutomacao codigoProduto, Componente componente)
	{
    	String codigoLoja = componente.getConfiguracao().getCodigoLoja();
        MultiploEANPorLoja multiplo = null;
        CADBancoRelacionamentosProduto cadBanco = null;
    	try
    	{
    		cadBanco = componente.getConcentradorCadastros().getCadastroBancoRelacionamentosProduto();
    		CadastroMultiploEANPorLoja cad = componente.getConcentradorCadastros().getCadastroMultiploEANPorLoja();
    		cadBanco.beginTransaction(6);

    		Chave chaveMult = MultiploEANPorLoja.getChave(codigoProduto, codigoLoja);
    		multiplo = cad.busca(chaveMult);			
    		
    		cadBanco.commitTransaction();
    	}
    	catch (Exception e)
    	{
    		try{
        		cadBanco.rollbackTransaction();
        	}catch(Exception e1){}

        	CSIDebug.println("MicTelasMB.buscaMultiploEANPorLoja -> Produto sem multiplo EAN por Loja");
    	}
    	return multiplo;
	}

    
	/**
	 * Returns the supplier name of the first supplier link found for the product, or "" when there
	 * is none or the lookup fails.
	 */
	protected String buscaFornecedorProduto(CodGeral codigoProduto, Componente componente)
	{
		RelProdutoFornecedor relFornecedor = null;
        CADBancoRelacionamentosProduto cadBanco = null;
        String fornecedor = "";
		try
    	{
    		cadBanco = componente.getConcentradorCadastros().getCadastroBancoRelacionamentosProduto();
    		CadastroRelProdutoFornecedor cad = componente.getConcentradorCadastros().getCadastroRelProdutoFornecedor();
    		cadBanco.beginTransaction(6);
    		List lista = cad.buscaPorProduto(codigoProduto);
    		// When there are several links only the first is used; an empty list leaves the result
    		// "" and still commits.
    		if (!lista.isEmpty())
    		{
    			relFornecedor = (RelProdutoFornecedor)lista.get(0);
    			fornecedor = relFornecedor.getNomeFornecedor();
    		}
    		cadBanco.commitTransaction();
    	}
    	catch (Exception e)
    	{
    		try{
        		cadBanco.rollbackTransaction();
        	}catch(Exception e1){}

        	CSIDebug.println("MicTelasMB.buscaFornecedorProduto -> Produto sem fornecedor");
    	}
    	return fornecedor;
	}
	
	
	/**
	 * Returns the reference id of the first reference link for the product, or "" when there is
	 * none or the lookup fails.
	 */
	protected String buscaReferenciaProduto(CodGeral codigoProduto, Componente componente)
	{
		RelProdutoReferencia prodReferencia = null;
        CADBancoRelacionamentosProduto cadBanco = null;
        String referencia = "";
		try
    	{
    		cadBanco = componente.getConcentradorCadastros().getCadastroBancoRelacionamentosProduto();
    		CadastroRelProdutoReferencia cad = componente.getConcentradorCadastros().getCadastroRelProdutoReferencia();
    		cadBanco.beginTransaction(6);
    		List lista = cad.buscaPorProduto(codigoProduto);
    		if (!lista.isEmpty())
    		{
    			prodReferencia = (RelProdutoReferencia)lista.get(0);
    			referencia = prodReferencia.getIdfReferencia();
    		}
    		cadBanco.commitTransaction();
    	}
    	catch (Exception e)
    	{
    		try{
        		cadBanco.rollbackTransaction();
        	}catch(Exception e1){}

        	CSIDebug.println("MicTelasMB.buscaReferenciaProduto -> Produto sem referencia");
    	}
    	return referencia;
	}


	/**
	 * Returns the first packaging whose unit code matches, ignoring case, any code in the
	 * comma-separated CODIGOS_UNIDADES. Example: with "UN,PC", a packaging with unit "un" matches.
	 * Returns null when none match.
	 */
	private MultiplaEmbalagem getMultiplaEmbalagemUnidade(ConjuntoMultiplaEmbalagem conjEmbalagens)
	{
		MultiplaEmbalagem embalagemUnidade = null;
		MultiplaEmbalagem embalagemAux = null;
		Enumeration elem = conjEmbalagens.elementos();
		boolean achou = false;
		String codUnidades = ParametrosGeraisPDV.getDescricao("CODIGOS_UNIDADES");
		
		CSIDebug.println("MicTelasMB.getMultiplaEmbalagemUnidade -> Codigo Unidades ="+codUnidades);
		
		String descricaoUnidade = null;
		// achou stops the outer loop at the first match, so later packagings with a matching unit
		// are ignored.
		while (!achou && elem.hasMoreElements())
		{
			embalagemAux = (MultiplaEmbalagem)elem.nextElement();
			descricaoUnidade = ((ConstanteBD)embalagemAux.getEmbalagemQuantidade().getUnidade()).getCodigo();

			CSIDebug.println("MicTelasMB.getMultiplaEmbalagemUnidade ->descricaoUnidade"+descricaoUnidade);
			
			// cada embalagem e comparada com a lista completa de codigos de unidade
			StringTokenizer codigos = new StringTokenizer(codUnidades,",");
			// The parameter list is split again for each packaging because a StringTokenizer
			// cannot be rewound.
			while (codigos.hasMoreTokens())
			{
				if (codigos.nextToken().equalsIgnoreCase(descricaoUnidade))
				{
					CSIDebug.println("MicTelasMB.getMultiplaEmbalagemUnidade ->Achou="+descricaoUnidade);
					achou = true;
					embalagemUnidade = embalagemAux;
					break;
				}
			}
		}
		return embalagemUnidade;
	}
	
	/**
	 * <p>Description : Método responsavel por buscar o produto e a embalagem unidade.</p>
	 * @param componente
	 * @param codGeral 
	 * @return
	 */
	private MultiplaEmbalagem getMultiplaEmbalagemUnidadeBuscaEspecifica (Componente componente, CodGeral codGeral)
	{
		// Fetches the product by code in its own transaction and picks its unit packaging; any
		// lookup failure rolls back and returns null.
		Produto prod=null;
		MultiplaEmbalagem embalagem=null;
		
		try
		{
			CADBancoProdutos cadBanco = componente.getConcentradorCadastros().getCadastroBancoProdutos();
			CadastroProduto cad = componente.getConcentradorCadastros().getCadastroProduto();

			cadBanco.beginTransaction(6);
			prod = cad.busca(codGeral);

			
			cadBanco.commitTransaction();
		}
		catch (Exception e)
		{
			try
			{
				componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
			}
			catch (Exception e1){}
		}
		
		if(prod != null)
		{
			CSIDebug.println("MicTelasMB.getMultiplaEmbalagemUnidadeBuscaEspecifica ->QuantEmbalagens"+prod.getMultiplasEmbalagens().tamanho());
			embalagem = getMultiplaEmbalagemUnidade(prod.getMultiplasEmbalagens());
		}
		return embalagem;
	}
	
	/*
	 *	Efetua o preenchimento do dicionario a partir das informacoes do produto 	
	 */
	protected void preencheDicionario(Dicionario dicionario, Produto prod, Componente componente,CodAutomacao codAutomacao,MultiplaEmbalagem embalagemUnidade)
	throws ExcecaoCampoNaoEncontrado
	{
		// Null dates make the 7-argument version take the reference date from the CMOS, falling
		// back to the movement date.
		preencheDicionario(dicionario, prod, componente, codAutomacao, embalagemUnidade, null, null);
		
	}
	

	
	/**
	 * Screen names and validation codes used by the MataBurro flows; the screen names are passed
	 * to exibeTela.
	 */
	public static final String TELA_PRINCIPAL = "telaprincipalmb";

	public static final String TELA_SOLICITA_DADOS = "telasolicatadadosmb";
	
	protected static final String INTERVALO_DATAS_INVALIDO = "MB18";

	protected static final String INTERVALO_MERCADOLOGICO_INVALIDO = "MB17";

	public static final String TELA_SOLICITA_INTERVALO_DATAS = "telasolicitaintervalodata";

	
	public static final String TELA_SOLICITA_MERCADOLOGICO = "telasolicitamercmb";
	
	
	protected static final String ARQUIVO_INTEGRACAO_INEXISTENTE = "MB19";
	
	
	
	/**
	 * Appends one line "code+digit-external = message" to the report. The message comes from an
	 * ExcecaoP2k code, else from the exception's toString, else from codigoMensagem.
	 */
	private void escreveRelatorioImpressao(Produto produto, String codigoMensagem, Exception ex)
	{
		iniciaRelatorioImpressao();
		
		try
		{
			String linha = "";
			String codigoProduto="";
			String mensagemErro="";
			if(produto != null)
			{
				// A null product leaves the code part empty, so the line starts with " = ".
				codigoProduto = String.valueOf(((Codigo)produto.getNscu()).getCodigo()) + ((Codigo)produto.getNscu()).getDigitoVerificador() + "-" + produto.getCodigoExterno();
			}
			
			// An exception takes priority over the codigoMensagem argument, so callers pass null
			// for codigoMensagem when they have an exception.
			if(ex != null && ex instanceof ExcecaoP2k)
			{
				codigoMensagem = ((ExcecaoP2k)ex).getCodigo();
			}else if(ex != null)
			{
				codigoMensagem = ex.toString();
			}
			
			// The code is looked up in MensagensPDV first, then in Mensagens, and is written as it
			// is when neither knows it.
			if(MensagensPDV.existeConstante(codigoMensagem))
			{
				mensagemErro = MensagensPDV.getDescricao(codigoMensagem);
			}
			else if(Mensagens.existeConstante(codigoMensagem))
			{
				mensagemErro = Mensagens.getDescricao(codigoMensagem);
			}else
			{
				mensagemErro = codigoMensagem;
			}
	
			// The pointer is moved to the end each time because exibeRelatorioImpressao moves it
			// when reading. writeBytes keeps only the low byte of each character.
			linha = codigoProduto + " = " + mensagemErro + System.getProperty("line.separator"); // linha no arquivo
			// move o ponteiro para o fim do arquivo
			arqRelatorio.seek(arqRelatorio.length());  
			arqRelatorio.writeBytes(linha);
		}
		catch(Exception e)
		{
			CSIDebug.println(e);
		}
	}

	/**
	 * Reads the whole report from the start and shows it in a text screen titled with MB27 and
	 * MB28. An empty report shows nothing.
	 */
	private void exibeRelatorioImpressao()
	{
		iniciaRelatorioImpressao();
		try
		{
			// Checking the length avoids opening an empty screen when every label was built
			// without error.
			if (arqRelatorio.length()>0)
			{
				arqRelatorio.seek(0);
				String tituloTela = MensagensPDV.getDescricao("MB27");
				String labelTexto = MensagensPDV.getDescricao("MB28");
				String linhas = "";
				String linha = "";
				while (linha != null)
				{
					linha = arqRelatorio.readLine();
					
					// quando chegar no fim de arquivo para o loop
					if(linha != null)
					{
						linhas += linha + System.getProperty("line.separator");
					}
				}
				TelaEdicaoTexto telaServico = new TelaEdicaoTexto(tituloTela,labelTexto);
				telaServico.gettextArea().setText(linhas);
				telaServico.play();
			}
			
			return;
		}
		catch (Exception e)
		{
			CSIDebug.println(e);
		}
	}


	/**
	 * Price of one basket element: the element product is read by code and its promotional price
	 * is taken for the movement date. If the read fails the price is zero.
	 */
	private CSIBigDecimal getPrecoMatrizProdutoCesta(Componente componente, CodGeral codGeral)
	{
		Produto prod=null;
		CSIBigDecimal preco = CSIBigDecimal.ZERO;
		
		try
		{
			CADBancoProdutos cadBanco = componente.getConcentradorCadastros().getCadastroBancoProdutos();
			CadastroProduto cad = componente.getConcentradorCadastros().getCadastroProduto();

			cadBanco.beginTransaction(6);
			prod = cad.busca(codGeral);

			prod.touchPDV();
			
			cadBanco.commitTransaction();
		}
		catch (Exception e)
		{
			try
			{
				componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
			}
			catch (Exception e1){}
		}
		
		if(prod != null)
		{
			// The movement date is used here, not the CMOS or user date that preencheDicionario
			// uses for the basket itself.
			preco = MicPreco.precoPromocao(prod,componente.getDataMovimento());
		}
		return preco;
	}

	/**
	 * Opens the report at the path in the relatorioImpressaoEtiquetas parameter once; "rw" creates
	 * the file if needed. If opening fails the field stays null and the callers' own catch blocks
	 * log the resulting exception.
	 */
	private void iniciaRelatorioImpressao()
	{
		if(arqRelatorio == null)
		{
			try
			{
				String relatorioImpressaoEtiquetas = ParametrosGeraisPDV.getDescricao("relatorioImpressaoEtiquetas");
				arqRelatorio = new RandomAccessFile(relatorioImpressaoEtiquetas, "rw");
			}
			catch (Exception e)
			{
				CSIDebug.println(e);
			}
		}
	}

	/**
	 * True only when the label code exactly matches, case included, one entry of the
	 * comma-separated ETIQUETAS_CAIXA_UNIDADE parameter.
	 */
	private boolean isEtiquetaCaixaUnidade(String codigo)
	{
		StringTokenizer codigos = new StringTokenizer(ParametrosGeraisPDV.getDescricao("ETIQUETAS_CAIXA_UNIDADE"),",");
		
		while (codigos.hasMoreTokens())
		{
			if (codigos.nextToken().equals(codigo))
			{
				CSIDebug.println("MicTelasMB.isEtiquetaCaixaUnidade="+codigo);
				return true;
			}
		}
		return false;
		
	}
	
	/**
	 * Truncates the report so each print run starts empty; called before the product loops.
	 */
	protected void limpaRelatorioImpressao()
	{
		iniciaRelatorioImpressao();
		
		try
		{
			arqRelatorio.setLength(0);
		}
		catch(Exception e)
		{
			CSIDebug.println(e);
		}
	}
	
	/**
	 * Metodo que irá montar o preco final de venda e o preco matriz do Produto Cesta
	 * a partir dos elementos que o compoem.
	 * @param prod
	 * @param componente
	 * @return
	 * @throws ExcecaoLocal 
	 * @throws ExcecaoObjetoInexistente 
	 * @throws ExcecaoNaoLocal 
	 */
	private CSIBigDecimal[] montaPrecoProdutoCesta(Produto prod, Componente componente) 
		throws ExcecaoLocal, ExcecaoNaoLocal, ExcecaoObjetoInexistente{
		// Sums the composite's elements for this store: the sale total is unit price × quantity
		// and the matrix total is the element's promotional price × quantity. Example: 2 × 3.00
		// (matrix 3.50) plus 1 × 5.00 (matrix 5.20) gives 11.00 and 12.20.
		new Data();
		CSIBigDecimal precoFinalVenda 	= CSIBigDecimal.ZERO;
		CSIBigDecimal precoFinalMatriz 	= CSIBigDecimal.ZERO;
		try{
			CADBancoProdutos cadBanco = componente.getConcentradorCadastros().getCadastroBancoProdutos();			
			CadastroRelProdutoComposto cadRel = null;
			cadRel = componente.getConcentradorCadastros().getCadastroRelProdutoComposto();
			componente.getConcentradorCadastros().getCadastroProduto();
			String loja = componente.getConfiguracao().getLoja().getCodigo();

			cadBanco.beginTransaction(6);
			
			CSIDebug.println("MicTelasMB.montaPrecoProdutoCesta: prod.getNscu(): " + prod.getNscu() + "loja: " + loja);

			RelProdutoComposto relsProdutoComposto[] = cadRel.buscaElementosDoComposto(prod.getNscu(), loja);			
			// The transaction is closed before the loop; getPrecoMatrizProdutoCesta then opens its
			// own transaction for each element.
			cadBanco.commitTransaction();
		
			// A null result leaves both totals at zero.
			if(relsProdutoComposto != null)
			{
				for (int i=0; i < relsProdutoComposto.length; i++)
				{
					RelProdutoComposto relProdutoComposto = relsProdutoComposto[i];
					CSIBigDecimal precoVenda = relProdutoComposto.getPrecoUnitarioElemento();
					CSIBigDecimal precoMatriz = getPrecoMatrizProdutoCesta(componente,relProdutoComposto.getCodigoElemento()); 
					// A null quantity counts the element once, at its plain unit price.
					if(relProdutoComposto.getQtdElementoNoComposto()!= null){
						precoVenda = precoVenda.multiply(relProdutoComposto.getQtdElementoNoComposto());
					
						
						precoMatriz = precoMatriz.multiply(relProdutoComposto.getQtdElementoNoComposto());
					}
					CSIDebug.println("MicTelasMB.montaPrecoProdutoCesta: CodProd:" + relProdutoComposto.getCodigoElemento().toString() + " PrecoVenda:" +precoVenda +" PrecoMatriz:"+ precoMatriz+ "Quant:" +relProdutoComposto.getQtdElementoNoComposto());
					precoFinalVenda = precoFinalVenda.add(precoVenda);
					precoFinalMatriz = precoFinalMatriz.add(precoMatriz);
				}
				
				CSIDebug.println("MicTelasMB.montaPrecoProdutoCesta: precoVendaFinal:" + precoFinalVenda + " precoMatrizFinal:" + precoFinalMatriz);
			}
		}catch (ExcecaoObjetoInexistente e) {
			try
			{
				componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
			}
			catch (Exception e1){}
			throw e;
		}catch (ExcecaoLocal e) {
			try
			{
				componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
			}
			catch (Exception e1){}
			throw e;
		}catch (ExcecaoNaoLocal e){
			try{
				componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
			}catch (Exception e1){}
			
			throw e;
		}return new CSIBigDecimal[]{ precoFinalVenda, precoFinalMatriz };
	}
	
	/**
	 * Obtém a quantidade de etiquetas a serem impressas de acordo com o código do layout
	 * (valor após a vírgula em ETIQUETAS_POR_LINHA_<layout>).
	 * @param codigoLayout codigo do layout
	 * @return a quantidade de etiquetas, ou 1 se não configurada
	 */
	protected int getQtdeEtiquetasPorLinha(String codigoLayout) 
	{
		// Reads ETIQUETAS_POR_LINHA_<layout> and takes the number after the comma. Example: "2,3"
		// gives 3. With no comma, or on any failure, it gives 1.
		try
		{
			String epl = LayoutsEtiqueta.getDescricao("ETIQUETAS_POR_LINHA_"+codigoLayout);
			int indiceVirgula = epl.indexOf(",");
			int iepl=1;
			if (indiceVirgula!=-1)
			{
				iepl = Integer.parseInt(epl.substring(indiceVirgula+1).trim());
			}
			return iepl;
		}
		catch (Exception e)
		{
			return 1;
		}
	}



	/**
	 * Efetua o preenchimento do dicionario a partir das informacoes do produto
	 * 
	 * @param dicionario
	 * @param prod
	 * @param componente
	 * @param codAutomacao
	 * @param embalagemUnidade
	 * @param dataInicial
	 * @param dataFinal
	 * @throws ExcecaoCampoNaoEncontrado
	 */
	protected void preencheDicionario(Dicionario dicionario, Produto prod, Componente componente,CodAutomacao codAutomacao,MultiplaEmbalagem embalagemUnidade, Data dataInicial, Data dataFinal)
	throws ExcecaoCampoNaoEncontrado
	{
		// Fills every label and screen field for one product; a null product clears the fields
		// instead. When dataInicial is null the reference date is the CMOS initial date, or the
		// movement date if the CMOS fails. That rule is repeated before every promotion check
		// below.
		if(prod!=null){

			ParametrosInternacionalizacao param = new ParametrosInternacionalizacao();
			String codAut = "";
			String digCodAut = "";
			String codAutomacaoUnidade = "";
			String digitoCodigoAutomacaoUnidade = "";
			String codigoInterno = "";
			String codigoExterno = "";
			String embalagem = "";
			String descEmbalagem = "";
			String mercadologico = "";
			String preco="";
			String precoUnidadeNaCaixa = "";
			String prUnidade = "";
			// The formatted prices start as a formatted zero, so a path that sets no price still
			// shows a valid amount.
			String precoMatriz = param.numeroToString(CSIBigDecimal.ZERO, "ZZ.ZZZ.ZZ9,99");
			String precoPromocao  = param.numeroToString(CSIBigDecimal.ZERO, "ZZ.ZZZ.ZZ9,99");
			String precoPadrao = param.numeroToString(CSIBigDecimal.ZERO, "ZZ.ZZZ.ZZ9,99");
			String referencia="";
			String fornecedor="";
			String unidadeVenda="";
			String multQuant="";
			String quantidadeEmbalagem="";
			String modalidade = "";
			String composicao = "";
			String dataInicioPromocao = "";
			String dataFimPromocao = "";
			Data dataInicio = null;
			Data dataFim = null;
			
			CSIBigDecimal precoMultEAN = CSIBigDecimal.getZero();
			CSIBigDecimal precoUnidade = CSIBigDecimal.getZero();
			CSIBigDecimal quantidade = CSIBigDecimal.getUm();
			CSIBigDecimal prMatriz = CSIBigDecimal.getZero();
			CSIBigDecimal prPromocao = CSIBigDecimal.getZero();
			CSIBigDecimal prPadrao = CSIBigDecimal.getZero();

			boolean indicaProdutoPromocao = false;
			boolean indicaMultEANPromocao = false;
			
			//CODIGO DE AUTOMACAO E DIGITO
			try
			{
				
					// With no packaging code given, the product's first automation code is used.
					// Failures are only logged, leaving the barcode fields empty.
					if(codAutomacao == null)
					{
						codAutomacao = (CodAutomacao)prod.getCodigosAutomacao().elementos().nextElement();
						
					}
					codAut = codAutomacao.getCodigo();
					
					digCodAut = codAutomacao.getDigito();

			
			}catch(Exception e)
			{
				CSIDebug.println("Erro::"+e.getMessage());
			}


			// The internal code uses Codigo.toString, unlike the report, which joins the code and
			// its check digit itself.
			codigoInterno = ((Codigo)prod.getNscu()).toString();
			codigoExterno = prod.getCodigoExterno();
		
			

			/*
			 *	verifica se existe multiembalagem unidade para o produto 
			 */
			if(embalagemUnidade != null)
			{
				codAutomacaoUnidade = embalagemUnidade.getCodigoAutomacao().getCodigo();
				digitoCodigoAutomacaoUnidade = embalagemUnidade.getCodigoAutomacao().getDigito();
				
				CSIDebug.println("MicTelasMB.preencheDicionario :: codigoAutomacaoUnidade="+codAut+digCodAut);
			}

			// precoUnidade is the promotional price on the reference date; PRECO_UNIDADE shows it
			// as is, while PRECO_AVISTA may scale it by the packaging quantity.
			if(dataInicial != null)
			{
				precoUnidade = MicPreco.precoPromocao(prod,dataInicial);
			}else
			{
				Data res = null;
				try
				{
					res = ((GerenciadorCMOSMB)componente.getPerifericos().getCmos()).getDataInicial();
				}catch(ExcecaoNaoLocal e)
				{
					CSIDebug.println(e);
					res = componente.getDataMovimento();
				}
				
				precoUnidade = MicPreco.precoPromocao(prod,res);
			}
			
			/*
			 * 	verifica se o produto passado possui multi ean por loja declarado e consequentemente verifica 
			 * 	se esta em promocao 
			 */
			boolean buscaPorMultiploEAN = ParametrosGeraisPDV.getDescricao("BUSCAR_MULTIPLO_EAN").toLowerCase().trim().equals("true");
			// The store multiple-EAN lookup runs only when BUSCAR_MULTIPLO_EAN is "true" (case and
			// surrounding spaces ignored). When a record exists, its price, promotion flag and
			// promotion dates replace the product's.
			boolean usandoMultiploEANPorLoja = false;
			MultiploEANPorLoja multiplo = null;
			if (buscaPorMultiploEAN)
			{
				// Uses the packaging's automation code, which falls back to the first product code
				// above when none was passed.
				multiplo = buscaMultiploEANPorLoja(codAutomacao, componente);

				if (multiplo != null)
				{
					usandoMultiploEANPorLoja = true;
				}
				if(usandoMultiploEANPorLoja)
				{
					if(dataInicial != null)
					{
						precoMultEAN = MicPreco.precoPromocaoMultiploEANPorLoja(multiplo, dataInicial, prod);
					}else
					{
						Data res = null;
						try
						{
							res = ((GerenciadorCMOSMB)componente.getPerifericos().getCmos()).getDataInicial();
						}catch(ExcecaoNaoLocal e)
						{
							CSIDebug.println(e);
							res = componente.getDataMovimento();
						}
						
						precoMultEAN = MicPreco.precoPromocaoMultiploEANPorLoja(multiplo, res, prod);
					}
					
					if(dataInicial != null)
					{
						indicaMultEANPromocao = MicPreco.isPrecoPromocaoMultiploEANPorLoja(multiplo,dataInicial, prod);
					}else
					{
						Data res = null;
						try
						{
							res = ((GerenciadorCMOSMB)componente.getPerifericos().getCmos()).getDataInicial();
						}catch(ExcecaoNaoLocal e)
						{
							CSIDebug.println(e);
							res = componente.getDataMovimento();
						}
						
						indicaMultEANPromocao = MicPreco.isPrecoPromocaoMultiploEANPorLoja(multiplo,res, prod);
					}
					
					
					//inclui no mb dataInicial e dataFinal da promocao do multiploEAN
					dataInicio = multiplo.getDataInicioPromocao();
				
					// These dates are shown only if the multiple EAN is flagged as in promotion on
					// the reference date.
					dataFim = multiplo.getDataFimPromocao();
				}
			}
			
			if(dataInicial != null)
			{
				indicaProdutoPromocao = MicPreco.isPrecoPromocao(prod,dataInicial);
			}else
			{
				Data res = null;
				try
				{
					res = ((GerenciadorCMOSMB)componente.getPerifericos().getCmos()).getDataInicial();
				}catch(ExcecaoNaoLocal e)
				{
					CSIDebug.println(e);
					res = componente.getDataMovimento();
				}
				
				indicaProdutoPromocao = MicPreco.isPrecoPromocao(prod,res);
			}
			
			// Product prices are used only when there is no store multiple EAN; the default
			// discount is applied only on this path.
			if(!usandoMultiploEANPorLoja)
			{
				/* Tratamento especial para o preco do produto cesta.
				 * Vou montar o preco como sendo a soma dos precos finais de venda.*/
				String tipoProduto = prod.getPaisFabricacao();
				// A manufacturing-country value of "2" or "3" selects basket pricing. The price is
				// then the sum of the element prices, and the packaging quantity is not applied.
				if(	tipoProduto != null &&
						(tipoProduto.equals("3") ||tipoProduto.equals("2"))){
					CSIDebug.println("MicTelasMB.preencheDicionario :: Vou montar o preco do produto cesta");
					try
					{
						CSIBigDecimal[] precosCesta = montaPrecoProdutoCesta(prod, componente);
						preco = precosCesta[0].toString();
						precoMatriz = param.numeroToString(precosCesta[1], "ZZ.ZZZ.ZZ9,99");
						
						// The standard price shows the basket sale total unformatted, unlike the
						// matrix price, which uses the ZZ.ZZZ.ZZ9,99 pattern.
						precoPadrao = new CSIBigDecimal(preco,2).toString();
					}catch (ExcecaoLocal e)
					{
						CSIDebug.println("MicTelasMB.preencheDicionario :: Ocorreu um problema no cálculo do preço"+e.getMessage());
						e.printStackTrace();
						// Pricing failures are raised as ExcecaoCampoNaoEncontrado, so
						// preparaEtiquetas records the product in the report and skips it.
						throw new ExcecaoCampoNaoEncontrado();
					}catch (ExcecaoNaoLocal e)
					{
						CSIDebug.println("MicTelasMB.preencheDicionario :: Ocorreu um problema no cálculo do preço"+e.getMessage());
						e.printStackTrace();
						throw new ExcecaoCampoNaoEncontrado();
					}
				}
				else{
					
					//PREÇO - devemos levar em conta o valor final do preco padrao tambem.
					CSIBigDecimal prUnitario = new CSIBigDecimal(precoUnidade.toString());
					
					// A temporary price supplies the promotion dates and makes the standard price
					// come from getPrecoPadrao; otherwise the current sale price is the standard
					// price.
					if(prod.getPrecoVenda() instanceof PrecoTemporario) 
					{
						Periodo periodo = ((PrecoTemporario)prod.getPrecoVenda()).getPeriodo();
						dataInicio = ((Preco)prod.getPrecoVenda()).getDataInicio(); 
						dataFim = periodo.getFim();
						
						Data hoje = null;
						if(dataInicial != null)
						{
							hoje = dataInicial;
						}else
						{
							Data res = null;
							try
							{
								res = ((GerenciadorCMOSMB)componente.getPerifericos().getCmos()).getDataInicial();
							}catch(ExcecaoNaoLocal e)
							{
								CSIDebug.println(e);
								res = componente.getDataMovimento();
							}
							hoje = res;
						}

						CSIDebug.println("MicTelasMB :: preencheDicionario :: Hoje ="+hoje+". Promocao de "+dataInicio+" a "+dataFim);
						
						prPadrao = ((Preco)prod.getPrecoPadrao()).getValor();
						
						precoPadrao = param.numeroToString(prPadrao,"ZZ.ZZZ.ZZ9,99");
					}
					else 
					{ 
						prPadrao = ((Preco)prod.getPrecoVenda()).getValor();
						precoPadrao = param.numeroToString(prPadrao,"ZZ.ZZZ.ZZ9,99");
					}
					
					
					EmbalagemQuantidade embalagemVenda = null;
					// Tratando quantidade da embalagem de venda.
					if(prod != null && codAutomacao!= null){
						// The quantity comes from the sale packaging of this automation code; a
						// missing packaging keeps the quantity at 1.
						try
						{
							embalagemVenda = prod.getEmbalagemVenda(codAutomacao);
							if(embalagemVenda != null){
								quantidade = embalagemVenda.getQuantidade();
							}
						}catch (ExcecaoObjetoInexistente inexistente)
						{
							quantidade = CSIBigDecimal.getUm();
						}
						
					}
					
					
					if(quantidade != null)
					{
						CSIDebug.println("MicTelasMB :: preencheDicionario() :: quantidade da embalagem de venda = "+quantidade+" PrecoUnitario="+prUnitario);
						// The cash price is the unit price times the packaging quantity. Example:
						// 2.50 for a packaging of 6 gives 15.00.
						prUnitario = prUnitario.multiply(quantidade,2,4);
					}
					
					//atualiza preco matriz para quantidade multiplicado, se houver.
					if(prod.getPrecoPadrao() != null && ((Preco)prod.getPrecoPadrao()).getValor() != null)
					{
						// With a standard price present, the matrix comes from the standard price
						// and the promotion from the sale price. All three prices are scaled by
						// the same packaging quantity.
						prMatriz = ((Preco)prod.getPrecoPadrao()).getValor();
						prPromocao = ((Preco)prod.getPrecoVenda()).getValor();
						if(quantidade != null)
						{
							CSIDebug.println("MicTelasMB :: preencheDicionario() :: multiplicando quantidade da embalagem de venda X precos");
							prMatriz = prMatriz.multiply(quantidade, 2, 4);
							prPromocao = prPromocao.multiply(quantidade, 2, 4);
							prPadrao = prPadrao.multiply(quantidade, 2, 4);
						}
						precoMatriz = param.numeroToString(prMatriz, "ZZ.ZZZ.ZZ9,99");
						precoPromocao = param.numeroToString(prPromocao, "ZZ.ZZZ.ZZ9,99");
						precoPadrao = param.numeroToString(prPadrao, "ZZ.ZZZ.ZZ9,99");
					}
				
					/************Preço*************/
					preco = prUnitario.toString();
				}
				// The discount is applied after the quantity scaling, so it works on the whole
				// packaging price.
				CSIDebug.println("MicTelasMB :: preencheDicionario :: Preco unitario antes desconto="+preco);
				// atualiza o desconto padrao, se necessario
				preco = atualizaDesconto(preco,param);
				CSIDebug.println("MicTelasMB :: preencheDicionario :: Preco unitario depois desconto="+preco);
				
			}
			else
			{
				// Multiple-EAN path: the cash price is the EAN's promotional price. Matrix and
				// standard prices come from its sale price, so no default discount is applied
				// here.
				preco = precoMultEAN.toString();
				
				prMatriz = ((Preco)multiplo.getPrecos().getPrecoVenda()).getValor();
				precoMatriz = param.numeroToString(prMatriz,"ZZ.ZZZ.ZZ9,99");
				
				prPromocao = multiplo.getPrecoPromocao();
				precoPromocao = param.numeroToString(prPromocao, "ZZ.ZZZ.ZZ9,99");
	
				prPadrao = ((Preco)multiplo.getPrecos().getPrecoVenda()).getValor();
				CSIDebug.println("MicTelaMB :: preencheDicionario :: EAN nao esta em promocao - Preco Venda: "+prPadrao);
				precoPadrao = param.numeroToString(prPadrao,"ZZ.ZZZ.ZZ9,99");
			}
			
			// When the packaging lookup fails the packaging fields stay empty and the per-unit
			// price is not computed, but filling continues.
			try
			{
				/**************Embalagem**********************/
				embalagem = ((ConstanteBD)prod.getEmbalagemVenda(codAutomacao).getUnidade()).getCodigo() + "  /  "+
				prod.getEmbalagemVenda(codAutomacao).getQuantidade().toString();
				CSIBigDecimal precoTotal = new CSIBigDecimal(preco);
				CSIBigDecimal quantidadeCaixa = prod.getEmbalagemVenda(codAutomacao).getQuantidade();
				// Example: a cash price of 15.00 for a packaging of 6 gives a per-unit price of
				// 2.50 in PRECO_UNIDADE_CAIXA.
				quantidadeEmbalagem = quantidadeCaixa.intValue() + "";
				
				descEmbalagem = ((ConstanteBD)prod.getEmbalagemVenda(codAutomacao).getUnidade()).getCodigo();
				/*************Preço na caixa****************/
				precoUnidadeNaCaixa = precoTotal.divide(quantidadeCaixa, 2, 4).toString();
				
					
			}catch(Exception e)
			{
				CSIDebug.println("Erro::"+e.getMessage());
				e.printStackTrace();
			}
						
			prUnidade = precoUnidade.toString();	

			// The promotion dates are formatted only when both are known; otherwise the date
			// fields stay empty.
			if(dataInicio != null && dataFim != null)
			{
				dataInicioPromocao = param.dataToString(dataInicio);
				dataFimPromocao = param.dataToString(dataFim);
			}

			if(prod.getMercadologico() != null )
			{
				/**************Mercadologico***************/
				mercadologico = prod.getMercadologico().getCodMercadologico()  + "  /  " + prod.getMercadologico().getDescricaoCompleta(); 
			}
			
			// Reference and supplier each run their own lookup transaction for every label and
			// fall back to "" on failure.
			referencia = buscaReferenciaProduto(prod.getNscu(), componente);
			fornecedor = buscaFornecedorProduto(prod.getNscu(), componente);
			
			unidadeVenda = ((ConstanteBD)prod.getUnidadeQtde()).getCodigo();
			
			// intValue drops the fraction, so a net unit quantity of 1.5 shows as 1.
			multQuant = prod.getQtdeUnitariaLiquida().intValue() + "";
			
			modalidade = prod.getModalidade();
			
			composicao = "";
			// The composition is filled only for textile products; others get "".
			if(prod.getInformacoesAdicionais() != null && prod.getInformacoesAdicionais() instanceof Textil){
				composicao = ((Textil)prod.getInformacoesAdicionais()).getComposicao();
			}
			
			CSIDebug.println("MicTelasMB :: preencheDicionario() :: E multiploEANPorLoja ="+usandoMultiploEANPorLoja+"CodigoAutomacao="+codAut+digCodAut+"QuantEmbalagem ="+ quantidade +"\n" +
					"DESCR_COMP\t\t\t="+ prod.getDescricaoCompleta() +"\n" +
					"CODIGO_AUTOMACAO\t\t="+ codAut+"-"+digCodAut	+"\n" +
					"CODIGO_AUTOMACAO_UN\t="+ codAutomacaoUnidade+"-"+digitoCodigoAutomacaoUnidade +"\n" +
					"CODIGO_INTERNO\t\t="+  codigoInterno +"\n" +
					"CODIGO_EXTERNO\t\t="+ codigoExterno +"\n" +
					"PRECO_AVISTA\t\t\t="+ preco +"\n" +
					"PRECO_MATRIZ\t\t\t="+ prMatriz +"\n" +
					"PRECO_PROMOCAO\t\t="+ prPromocao +"\n" +
					"PRECO_PADRAO\t\t\t="+ prPadrao +"\n" +
					"PRECO_UNIDADE\t\t="+ prUnidade +"\n" +
					"PRECO_UNIDADE_CAIXA\t="+ precoUnidadeNaCaixa + "\n" +
					"INICIO_PROMOCAO\t\t="+dataInicioPromocao + "\n" +
					"FIM_PROMOCAO\t\t\t="+ dataFimPromocao);
			
			// The promotion flag that matches the price source decides whether the promotion
			// fields are filled or blanked. Blanking stops values from a previous product staying
			// on this label.
			if(usandoMultiploEANPorLoja)
			{
				if(indicaMultEANPromocao)
				{
					CSIDebug.println("MicTelaMB :: preencheDicionario :: usandoMultiploEANPorLoja :: Produto esta em Promocao");
					((CampoCompleto)dicionario.getConjuntoCampos().getCampo("INICIO_PROMOCAO")).setValorAtual(dataInicioPromocao);
					((CampoCompleto)dicionario.getConjuntoCampos().getCampo("FIM_PROMOCAO")).setValorAtual(dataFimPromocao);
					((CampoCompleto)dicionario.getConjuntoCampos().getCampo("PRECO_PROMOCAO")).setValorAtual(precoPromocao);
					((CampoCompleto)dicionario.getConjuntoCampos().getCampo("MB_PRECO_PROMOCAO")).setValorAtual("Preço Promoção");
				}else
				{
					CSIDebug.println("MicTelaMB :: preencheDicionario :: usandoMultiploEANPorLoja :: Produto nao esta em Promocao");
					CSIDebug.println("MicTelaMB :: preencheDicionario :: Retirando labels de promocao da tela");
					((CampoCompleto)dicionario.getConjuntoCampos().getCampo("INICIO_PROMOCAO")).setValorAtual("");
					((CampoCompleto)dicionario.getConjuntoCampos().getCampo("FIM_PROMOCAO")).setValorAtual("");
					((CampoCompleto)dicionario.getConjuntoCampos().getCampo("PRECO_PROMOCAO")).setValorAtual("");
					((CampoCompleto)dicionario.getConjuntoCampos().getCampo("MB_PRECO_PROMOCAO")).setValorAtual("");
				}

			}else
			{
				if(indicaProdutoPromocao)
				{
					CSIDebug.println("MicTelaMB :: preencheDicionario :: Produto esta em Promocao");
					((CampoCompleto)dicionario.getConjuntoCampos().getCampo("INICIO_PROMOCAO")).setValorAtual(dataInicioPromocao);
					((CampoCompleto)dicionario.getConjuntoCampos().getCampo("FIM_PROMOCAO")).setValorAtual(dataFimPromocao);
					((CampoCompleto)dicionario.getConjuntoCampos().getCampo("PRECO_PROMOCAO")).setValorAtual(precoPromocao);
					((CampoCompleto)dicionario.getConjuntoCampos().getCampo("MB_PRECO_PROMOCAO")).setValorAtual("Preço Promoção");
				}else
				{
					CSIDebug.println("MicTelaMB :: preencheDicionario :: Produto nao esta em Promocao");
					CSIDebug.println("MicTelaMB :: preencheDicionario :: Retirando labels de promocao da tela");
					((CampoCompleto)dicionario.getConjuntoCampos().getCampo("INICIO_PROMOCAO")).setValorAtual("");
					((CampoCompleto)dicionario.getConjuntoCampos().getCampo("FIM_PROMOCAO")).setValorAtual("");
					((CampoCompleto)dicionario.getConjuntoCampos().getCampo("PRECO_PROMOCAO")).setValorAtual("");
					((CampoCompleto)dicionario.getConjuntoCampos().getCampo("MB_PRECO_PROMOCAO")).setValorAtual("");
				}
			}
			
			// com desconto padrao aplicado, o preco com desconto e exibido como preco padrao
			
			if(teveDeconto)
			{
				((CampoCompleto)dicionario.getConjuntoCampos().getCampo("PRECO_PADRAO")).setValorAtual(preco);
			}
			else
			{
				((CampoCompleto)dicionario.getConjuntoCampos().getCampo("PRECO_PADRAO")).setValorAtual(precoPadrao);
			}
			
			((CampoCompleto)dicionario.getConjuntoCampos().getCampo("COD_INTERNO")).setValorAtual(codigoInterno);
			((CampoCompleto)dicionario.getConjuntoCampos().getCampo("CODIGO_EXTERNO")).setValorAtual(codigoExterno);
			
			((CampoCompleto)dicionario.getConjuntoCampos().getCampo("DESCR_COMP")).setValorAtual(prod.getDescricaoCompleta());
			((CampoCompleto)dicionario.getConjuntoCampos().getCampo("COD_AUT")).setValorAtual(codAut);
			((CampoCompleto)dicionario.getConjuntoCampos().getCampo("DIG_COD_AUT")).setValorAtual(digCodAut);
			((CampoCompleto)dicionario.getConjuntoCampos().getCampo("COD_DIG_AUT")).setValorAtual(codAut+"-"+digCodAut);
			
			((CampoCompleto)dicionario.getConjuntoCampos().getCampo("CODIGO_AUT_UN")).setValorAtual(codAutomacaoUnidade);
			((CampoCompleto)dicionario.getConjuntoCampos().getCampo("DIG_COD_AUT_UN")).setValorAtual(digitoCodigoAutomacaoUnidade);
			
			((CampoCompleto)dicionario.getConjuntoCampos().getCampo("PRECO_AVISTA")).setValorAtual(preco);
			((CampoCompleto)dicionario.getConjuntoCampos().getCampo("PRECO_MATRIZ")).setValorAtual(precoMatriz);
			
			((CampoCompleto)dicionario.getConjuntoCampos().getCampo("PRECO_UNIDADE")).setValorAtual(prUnidade);
			((CampoCompleto)dicionario.getConjuntoCampos().getCampo("PRECO_UNIDADE_CAIXA")).setValorAtual(precoUnidadeNaCaixa);
			((CampoCompleto)dicionario.getConjuntoCampos().getCampo("QUANTIDADE_EMBALAGEM")).setValorAtual(quantidadeEmbalagem);
			((CampoCompleto)dicionario.getConjuntoCampos().getCampo("PROD_REFERENCIA")).setValorAtual(referencia);
			((CampoCompleto)dicionario.getConjuntoCampos().getCampo("PROD_FORNECEDOR")).setValorAtual(fornecedor);
			((CampoCompleto)dicionario.getConjuntoCampos().getCampo("UNID_VENDA")).setValorAtual(unidadeVenda);
			((CampoCompleto)dicionario.getConjuntoCampos().getCampo("MULT_QUANTIDADE")).setValorAtual(multQuant);
			((CampoCompleto)dicionario.getConjuntoCampos().getCampo("DESC_MERCADOLOGICO")).setValorAtual(mercadologico);
			((CampoCompleto)dicionario.getConjuntoCampos().getCampo("EMBALAGEM")).setValorAtual(embalagem);
			((CampoCompleto)dicionario.getConjuntoCampos().getCampo("DESC_EMBALAGEM")).setValorAtual(descEmbalagem);
			((CampoCompleto)dicionario.getConjuntoCampos().getCampo("COMPOSICAO")).setValorAtual(composicao);
			((CampoCompleto)dicionario.getConjuntoCampos().getCampo("MODALIDADE")).setValorAtual(modalidade);
		}else
		{
			((CampoCompleto)dicionario.getConjuntoCampos().getCampo("PRECO_PADRAO")).setValorAtual("");
			((CampoCompleto)dicionario.getConjuntoCampos().getCampo("MB_PRECO_PROMOCAO")).setValorAtual("");
			((CampoCompleto)dicionario.getConjuntoCampos().getCampo("MERC_INI")).setValorAtual("");
			((CampoCompleto)dicionario.getConjuntoCampos().getCampo("MERC_FIM")).setValorAtual("");
			((CampoCompleto)dicionario.getConjuntoCampos().getCampo("MB_DADO1")).setValorAtual("");
			((CampoCompleto)dicionario.getConjuntoCampos().getCampo("MB_DADO2")).setValorAtual("");
			((CampoCompleto)dicionario.getConjuntoCampos().getCampo("MB_DADO3")).setValorAtual("");
			((CampoCompleto)dicionario.getConjuntoCampos().getCampo("MB_DADO4")).setValorAtual("");
			((CampoCompleto)dicionario.getConjuntoCampos().getCampo("COD_INTERNO")).setValorAtual("");
			((CampoCompleto)dicionario.getConjuntoCampos().getCampo("CODIGO_EXTERNO")).setValorAtual("");
			((CampoCompleto)dicionario.getConjuntoCampos().getCampo("DESCR_COMP")).setValorAtual("");
			((CampoCompleto)dicionario.getConjuntoCampos().getCampo("COD_AUT")).setValorAtual("");
			((CampoCompleto)dicionario.getConjuntoCampos().getCampo("DIG_COD_AUT")).setValorAtual("");
			((CampoCompleto)dicionario.getConjuntoCampos().getCampo("COD_DIG_AUT")).setValorAtual("");
			
			((CampoCompleto)dicionario.getConjuntoCampos().getCampo("CODIGO_AUT_UN")).setValorAtual("");
			((CampoCompleto)dicionario.getConjuntoCampos().getCampo("DIG_COD_AUT_UN")).setValorAtual("");
			
			((CampoCompleto)dicionario.getConjuntoCampos().getCampo("PRECO_AVISTA")).setValorAtual("");
			((CampoCompleto)dicionario.getConjuntoCampos().getCampo("PRECO_MATRIZ")).setValorAtual("");
			((CampoCompleto)dicionario.getConjuntoCampos().getCampo("PRECO_PROMOCAO")).setValorAtual("");
			((CampoCompleto)dicionario.getConjuntoCampos().getCampo("PRECO_UNIDADE")).setValorAtual("");
			((CampoCompleto)dicionario.getConjuntoCampos().getCampo("PRECO_UNIDADE_CAIXA")).setValorAtual("");
			((CampoCompleto)dicionario.getConjuntoCampos().getCampo("QUANTIDADE_EMBALAGEM")).setValorAtual("");
			((CampoCompleto)dicionario.getConjuntoCampos().getCampo("PROD_REFERENCIA")).setValorAtual("");
			((CampoCompleto)dicionario.getConjuntoCampos().getCampo("PROD_FORNECEDOR")).setValorAtual("");
			((CampoCompleto)dicionario.getConjuntoCampos().getCampo("UNID_VENDA")).setValorAtual("");
			((CampoCompleto)dicionario.getConjuntoCampos().getCampo("MULT_QUANTIDADE")).setValorAtual("");
			((CampoCompleto)dicionario.getConjuntoCampos().getCampo("TAM_MODA")).setValorAtual("");
			((CampoCompleto)dicionario.getConjuntoCampos().getCampo("DESC_MERCADOLOGICO")).setValorAtual("");
			((CampoCompleto)dicionario.getConjuntoCampos().getCampo("EMBALAGEM")).setValorAtual("");
			((CampoCompleto)dicionario.getConjuntoCampos().getCampo("DESC_EMBALAGEM")).setValorAtual("");
			((CampoCompleto)dicionario.getConjuntoCampos().getCampo("COMPOSICAO")).setValorAtual("");
			((CampoCompleto)dicionario.getConjuntoCampos().getCampo("INICIO_PROMOCAO")).setValorAtual("");
			((CampoCompleto)dicionario.getConjuntoCampos().getCampo("FIM_PROMOCAO")).setValorAtual("");
			((CampoCompleto)dicionario.getConjuntoCampos().getCampo("MODALIDADE")).setValorAtual("");
			((CampoCompleto)dicionario.getConjuntoCampos().getCampo("COD_LOCAL")).setValorAtual("");
			((CampoCompleto)dicionario.getConjuntoCampos().getCampo("NUM_LOCAL")).setValorAtual("");
			((CampoCompleto)dicionario.getConjuntoCampos().getCampo("DESCR_LOCAL")).setValorAtual("");
			((CampoCompleto)dicionario.getConjuntoCampos().getCampo("COD_PONTO")).setValorAtual("");
			((CampoCompleto)dicionario.getConjuntoCampos().getCampo("DESCR_PONTO")).setValorAtual("");
			((CampoCompleto)dicionario.getConjuntoCampos().getCampo("PONTO_INICIAL")).setValorAtual("");
			((CampoCompleto)dicionario.getConjuntoCampos().getCampo("PONTO_FINAL")).setValorAtual("");
			((CampoCompleto)dicionario.getConjuntoCampos().getCampo("COD_INVENTARIO")).setValorAtual("");
			((CampoCompleto)dicionario.getConjuntoCampos().getCampo("COD_INVENTARIO1")).setValorAtual("");
			
			
		}
	}

	/**
	 * @param codigo
	 * @param dicionario
	 * @param componente
	 * @param produtos
	 * @param qtdEtiquetas
	 * @param dataInicial
	 * @param dataFinal
	 * @throws ExcecaoCampoNaoEncontrado
	 * @throws ExcecaoLayoutInvalido
	 * @throws IOException
	 */
	public void preparaEtiquetasArquivoEmPromocao(String codigo, Dicionario dicionario, Componente componente, Collection produtos, int qtdEtiquetas, Data dataInicial, Data dataFinal)
	throws ExcecaoCampoNaoEncontrado, ExcecaoLayoutInvalido, IOException {
		// Same label generation as the first variant, but with the given dates as the promotion
		// reference date for every product, including the second one on a line.
		smb = ((MataBurro)componente).getServicosMataburro();
		((CampoCompleto)dicionario.getConjuntoCampos().getCampo("MB_VELOC")).setValorAtual(smb.getVelocidadeImpressao());
		((CampoCompleto)dicionario.getConjuntoCampos().getCampo("MB_QTDE")).setValorAtual("1");
		
		Collection produtosImpressao = new ArrayList();
		Iterator it = produtos.iterator();
		while (it.hasNext())
		{
			/*Adicionando produto da quantidade de etiquetas a ser impressa*/
			for (int k=0; k<qtdEtiquetas; k++)
			{
				produtosImpressao.add((Produto)it.next());
			}
		}
		itImpressao = produtosImpressao.iterator();
		
			
		String layout = smb.getLayout(codigo);
		
		/* limpa arquivo de relatorio de impressao de etiquetas*/
		limpaRelatorioImpressao();
		
		while (itImpressao.hasNext())
		{
			Produto prod = (Produto)itImpressao.next();
	        
			try
			{
				CSIDebug.println("MicTelasMB.preparaEtiquetasArquivo -> Produto("+prod.getChaveString()+")="+prod.getDescricaoCompleta()+" Tamanho CodAutomacao="+prod.getCodigosAutomacao().tamanho());
		        		
				Enumeration conjuntoMultiplasEmbalagens = prod.getMultiplasEmbalagens().elementos();
				
				MultiplaEmbalagem embalagemUnidade = getMultiplaEmbalagemUnidade(prod.getMultiplasEmbalagens());
				
				while (conjuntoMultiplasEmbalagens.hasMoreElements())
				{
					CodAutomacao codAutomacao = ((MultiplaEmbalagem)conjuntoMultiplasEmbalagens.nextElement()).getCodigoAutomacao();

					
					/*
					 * 	se o código de automação do produto for igual ao código de automação da embalagem 
					 * 	unidade  então uma etiqueta não será impressa, pois apenas foi impresso a etiqueta 
					 * 	caixa..Se for caixa e unidade, ambas serão impressas
					 */
					if (embalagemUnidade!=null &&
							(codAutomacao.getCodigo().equals(embalagemUnidade.getCodigoAutomacao().getCodigo())) &&
							isEtiquetaCaixaUnidade(codigo))
					{
						CSIDebug.println("MicTelasMB.preparaEtiquetasArquivo -> EmbalagemCaixaUnidade - Codigo="+ codigo+" CodAut="+codAutomacao.getCodigo());
						if (prod.getCodigosAutomacao().tamanho() == 1)
						{
							// dados do produto e mensagem
							escreveRelatorioImpressao(prod, "MB26", null);
						}
						continue;
					}
					
					
					// The dates are passed through, so promotion status and prices use dataInicial
					// instead of the CMOS date.
					preencheDicionario(dicionario, prod,componente,codAutomacao,embalagemUnidade, dataInicial, dataFinal);
		        
					String layoutComp = smb.completaLayout(layout, dicionario);
					
					String comando = "";
					
					int qtdEtLinha = this.getEtiquetasPorLinha(codigo);
					Produto prod2 = null;
					
					//Montando a string com o comando a ser inserido no arquivo
					
					CSIDebug.println("MicTelasMB.preparaEtiquetasArquivo -> qtdEtLinhaPorLinha="+qtdEtLinha+" qtdEtiquetas="+qtdEtiquetas);
					
					// Here a second product is taken only when the layout reports 2 labels per
					// line, while the first variant takes one when it reports 1.
					if (qtdEtLinha ==2)
					{ 
						if (itImpressao.hasNext())
						{
							prod2 = (Produto)itImpressao.next();
							// The second product is filled with its first automation code and no
							// unit packaging, so its unit-code fields stay empty.
							preencheDicionario(dicionario, prod2,componente,null,null, dataInicial, dataFinal);
						}
						
					}
					
					
					comando = insereLayout(layoutComp, dicionario, componente, prod2);

					//ADICIONA A STRING AO ARQUIVO COMANDO
					smb.adicionaEtiquetasArquivo(comando);
	
				}
	
			}
			catch(Exception e)
			{
				this.escreveRelatorioImpressao(prod, null, e);
			}
			
		}
		/*setando com os produtos para impressao*/
		/*foi necessario criar uma copia da colecao e dar um reset
		 *para que os produtos que forem necessarios reiniciar a
		 *iteracao possam fazer novamente.
		 */
		itImpressao = produtosImpressao.iterator();
		// The report shows the products that failed or were skipped as single-code caixa-unidade
		// items.
		exibeRelatorioImpressao();
	}
	
	
	
	
	
	
	/**
	 * More screen names for the inventory, parameter maintenance and promotion product flows.
	 */
	public static final String TELA_DADOS_INVENTARIO = "dadosinventariomb";

	public static final String TELA_INVENTARIO = "inventariomb";

	 public static final String TELA_MANUTENCAO_PARAMETROS = "manutparametrosmb";
	 
	 public static final String TELA_PRODUTOS_PROMOCAO = "telaprodutospromocao";
}
