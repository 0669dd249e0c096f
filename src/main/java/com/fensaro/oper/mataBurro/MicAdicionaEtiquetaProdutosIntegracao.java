/*
 * Loads product codes from a radio-frequency collector's integration file and turns them into
 * shelf labels for the configured layout, then prints them and clears the label output file. The
 * entry point processa first rebuilds the integration settings in the instance fields, then reads
 * the collector code and label quantity from the screen. It picks the file, either from the typed
 * code or from a Swing chooser listing the files returned by the integration, and extracts the
 * product codes, optionally deleting the source file. It looks up each product, and
 * adcionaEtiquetas writes, totals, prints and resets the labels in a fixed order.
 */
package com.fensaro.oper.mataBurro;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.mb.GerenciadorCMOSMB;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.mataBurro.MataBurro;
import com.fensaro.components.mataBurro.ServicosMataBurro;
import com.fensaro.components.mataBurro.integracao.IntegracaoMataBurro;
import com.fensaro.components.mataBurro.integracao.ParametrosIntegracao;
import com.fensaro.devices.generic.ExcecaoPortaSerial;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.produtos.CadastroProduto;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.CampoDisplay;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoLayoutInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.dataInput.CSICombo;
import com.fensaro.services.gui.dataInput.ExcecaoComboNaoInicializadoComCodigos;
import com.fensaro.services.gui.dataInput.ExcecaoListasInconsistentes;
import com.fensaro.services.gui.dataInput.ExcecaoNaoHaItemSelecionado;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * Screen operation built on MicTelasMB, whose inherited helpers (exibeTela, getEtiquetasPorLinha,
 * preparaEtiquetasArquivo, adicionaTotais, preencheDicionario, refreshTela) it calls; the four
 * package-level fields are rebuilt on each processa call and shared by the helpers below.
 */
public class MicAdicionaEtiquetaProdutosIntegracao extends MicTelasMB {






	/**
	 * Adiciona etiquetas dos produtos lidos do arquivo de integração do coletor RF.
	 *
	 * @param comp Componente
	 * @param event EventoTransicaoEstado
	 * @param macroOperacao ParametroMacroOperacao
	 * @return int
	 */
	public int processa(Componente comp, EventoTransicaoEstado event, ParametroMacroOperacao macroOperacao)
	{

		// processa returns 0 when labels were added or when the quantity is below one and the
		// data-entry screen is shown again, 1 for an unparsable quantity or a missing dictionary
		// field, and 2 for every other rejection or failure.
		CSIDebug.println("MicAdicionaEtiquetaProdutosIntegracao.processa : INICIO");
		
		// Must run before any step that touches intRF or prefixo, because buscaListaArquivosRF,
		// exibeColetoresRF and the typed-code path all read the values it sets.
		atualizaParametroRF();

		Dicionario dicionario = ((MataBurro)comp).getDicionario();
		GerenciadorCMOSMB cmos = (GerenciadorCMOSMB) comp.getPerifericos().
			getCmos();
		// The event parameter is expected to be the text field holding the collector code; a
		// different type would fail this cast with a ClassCastException.
		JTextField paramField = (JTextField) event.getParam();
		
		String quantidade = "0";
		String codRF = "";
		String[] arquivosRF      = null;
		String arquivoSel = "";
		String[] codProdutos  = null ;
		Collection produtos  = null ;
		int qtd = 1 ;
		int num ;

		// Inicializa a flag de etiquetas
		CSIDebug.println("MicAdicionaEtiquetaProdutosIntegracao.processa : 1");
		
		System.out.println("MicAdicionaEtiquetaProdutosIntegracao.processa: cmos.isEtiquetaProduto() = " + cmos.isEtiquetaProduto());
		
		// The label flag in CMOS is cleared at the start of every run, before any input is
		// validated, so even a rejected run leaves it false.
		cmos.setEtiquetaProduto(false);
		
		
		// Le a quantidade a ser impressa
		try{

			// Le o codigo do coletor RF
			codRF = paramField.getText();
			codRF = codRF.trim();
			// A collector code longer than two characters cannot fit the two '#' positions of the
			// file mask, so it is rejected with MB22 before anything else is read.
			if (codRF.length() > 2){
				comp.trataExcecaoMic(null, "MB22");
				return 2;
			}
			CSIDebug.println("MicAdicionaEtiquetaProdutosIntegracao.processa : 1.1");
			// A one-character code is widened to two characters so that prefix plus code has the
			// same length as the mask; an empty code stays empty and later selects the chooser
			// path.
			if(codRF.length() == 1){
				CSIDebug.println("MicAdicionaEtiquetaProdutosIntegracao.processa : 1.2");
				codRF = StringUtil.completeStringZERO(codRF.trim(), 2);
			}

			CampoCompleto novaqtd = (CampoCompleto)dicionario.getConjuntoCampos().getCampo("MB_QTDE");
			quantidade 	= ((CampoDisplay)novaqtd).getValorAtual().trim();

			CSIDebug.println("MicAdicionaEtiquetaProdutosIntegracao.processa : quantidade: <"+quantidade+">");
			CSIDebug.println("MicAdicionaEtiquetaProdutosIntegracao.processa : codRF: <"+codRF+">");
			// Converte a quantidade
			try{
				// The quantity is the number of labels per product as typed in MB_QTDE; a
				// non-numeric value returns 1 without a message, and zero or a negative value
				// sends the user back to the data-entry screen.
				qtd 		= Integer.parseInt(quantidade);
			  if (qtd < 1)
				{
				  exibeTela("telasolicatadadosmb", comp);
				  return 0;
				}
				CSIDebug.println("MicAdicionaEtiquetaProdutosIntegracao.processa : 3");
			}catch (NumberFormatException nfe){
				return 1;
			}
			CSIDebug.println("MicAdicionaEtiquetaProdutosIntegracao.processa : 4");
			// Cálcula a quantidade de etiquetas.
			num = getEtiquetasPorLinha(cmos.getLayoutEtiquetas());
			// Ceiling division turns labels into layout rows: with 7 labels and 3 per row, 7%3 is
			// 1, so 7/3+1 gives 3 rows; with 6 labels the remainder is 0 and 6/3 gives 2.
			qtd = qtd%num > 0 ? qtd/num + 1 : qtd/num;
			CSIDebug.println("MicAdicionaEtiquetaProdutosIntegracao.processa : 5");
			// Mapeia o novo valor da quantidade no dicionário.
			((CampoDisplay)novaqtd).setValorAtual("" + qtd);

		}catch (ExcecaoCampoNaoEncontrado ce){
			TransacaoErroDadoInvalido transacaoErro=TransacaoErroDadoInvalido.getTransacao("Campo do dicionário não encontrado",
			ce,comp.getEstadoMacroOperacao(),new String[] {this.getClass().getName()},
			getNumeroTransacao(comp),comp.getConfiguracao().getNumeroComponente(),
			comp.getConfiguracao().getCodigoLoja() );
			comp.trataExcecaoMic(transacaoErro, "MB02");
			return 1;
		}catch (ExcecaoNaoLocal ce){
            TransacaoErroDadoInvalido.getTransacao("Dado inválido",
            ce,comp.getEstadoMacroOperacao(),new String[] {this.getClass().getName()},
            comp.getNumeroTransacao(),comp.getConfiguracao().getNumeroComponente(),
            comp.getConfiguracao().getCodigoLoja() );
			return 2;
		}
			
		try{

		  // An empty code means the user must choose a file, so the integration is queried and an
		  // empty listing ends the run with MB23.
		  if (codRF.equals("")){ 			
				CSIDebug.println("MicAdicionaEtiquetaProdutosIntegracao.processa: vai buscar os arquivos de RF");
				arquivosRF = buscaListaArquivosRF();
				CSIDebug.println("MicAdicionaEtiquetaProdutosIntegracao.processa: Retornou de buscar os arquivos de RF : "+arquivosRF.length);
				// Se não tiver arquivos, mostrar aviso
				if (arquivosRF.length == 0)
				{
					comp.trataExcecaoMic(null, "MB23");
					return 2;
				}
				arquivoSel = exibeColetoresRF(arquivosRF);
			}else {
				// A typed code builds the file name directly as prefix plus the two-character
				// code, with no check that such a file exists; a missing file surfaces from
				// extractFile as an IOException and MB19.
				arquivoSel	 = prefixo+codRF; 
			}
			
			
		} catch (IOException e) {
			CSIDebug.println("\n\n\n MicAdicionaEtiquetaProdutosIntegracao.processa: IOException \n\n\n");
			e.printStackTrace();
			comp.trataExcecaoMic(null, "MB24");
			return 2;
		} catch(ExcecaoLocal e){
			CSIDebug.println(" \n\n\n MicAdicionaEtiquetaProdutosIntegracao.processa: ExcecaoLocal \n\n\n");
			e.printStackTrace();
			comp.trataExcecaoMic(null, "MB24");
			return 2;
		}		
		try {
			CSIDebug.println("\n\n\n Arquivo Selecionado = "+arquivoSel+"\n\n\n\n");

			// CANC is the sentinel exibeColetoresRF returns when the second button is pressed, so
			// the run stops with 2 before the deletion question is asked.
			if (arquivoSel.equals("CANC"))
				return 2;
			// The deletion answer is asked before extraction and passed to extractFile, so the
			// integration decides whether to remove the file as it reads it.
			boolean deletar = confirmaExclusaoArqInt();

			CSIDebug.println("MicAdicionaEtiquetaProdutosIntegracao.processa: deletar: "+deletar);
			
			codProdutos = intRF.extractFile(arquivoSel, deletar);
			
			CSIDebug.println("tamanho do Arquivo Selecionado = "+codProdutos.length);
		} catch (IOException e) {
			CSIDebug.println("MicAdicionaEtiquetaProdutosIntegracao.processa: IOException ");
			e.printStackTrace();
			CSIDebug.println("MicAdicionaEtiquetaProdutosIntegracao.processa: Vai tratar o erro");
			comp.trataExcecaoMic(null, "MB19");
			CSIDebug.println("MicAdicionaEtiquetaProdutosIntegracao.processa: tratou o erro");
			return 2;
		}catch(ExcecaoLocal e){
			CSIDebug.println("MicAdicionaEtiquetaProdutosIntegracao.processa: ExcecaoLocal ");
			e.printStackTrace();
			comp.trataExcecaoMic(null, "MB24");
			return 2;
		}
		// An extracted file with no codes reports MB20 and falls through to return 2; only a
		// non-empty file reaches the product lookup.
		if(codProdutos.length > 0){

			try{
				produtos = buscaProdutos(comp, codProdutos);
			}catch(ExcecaoLocal el){

			}
			// Codes that match no product are skipped inside buscaProdutos, so an empty collection
			// here means none of them matched; MB21 is reported and the flow still goes on to
			// adcionaEtiquetas.
			if(produtos.size() == 0){
				comp.trataExcecaoMic(null, "MB21");
			}

			CSIDebug.println("\n\n\n\n MicAdicionaEtiquetaProdutosIntegracao.processa: produtos.size(): "+produtos.size() +"\n\n\n");

			adcionaEtiquetas(cmos, dicionario, comp, quantidade, produtos);

			CSIDebug.println("MicAdicionaEtiquetaProdutosIntegracao.processa : FIM: ");

			return 0;
		}else{
			// Mostrar mensagem informando que o arquivo está sem conteúdo
			comp.trataExcecaoMic(null, "MB20");
			CSIDebug.println("MicAdicionaEtiquetaProdutosIntegracao.processa: tratou Arquivo sem conteudo");
		}

		return 2;
	}

	/**
	 *	Faz a confirmação da operação de adição das etiquetas
	 *
	 *@return true - se confirmou a operação , false - se não confirmou a operação;
	 */
	private boolean confirmaAdicaoEtiqueta()
	{
		// confirmaAdicaoEtiqueta shows a yes/no dialog with localized texts; YES_OPTION is 0, the
		// index of the first button, so pressing the second button or closing the window returns
		// false.
		String title = MensagensPDV.getDescricao("TITULO_MATABURRO");
		String labelPeso = MensagensPDV.getDescricao("LABEL_CONFIRMA");
		String simButton = MensagensPDV.getDescricao("SIM_BUTTON");
		String naoButton = MensagensPDV.getDescricao("NAO_BUTTON");
		String opcoes[] = { simButton, naoButton };

		JLabel perguntaPeso = new JLabel(labelPeso);

		Object componentes[] =
		{ perguntaPeso }
		;

		int resposta =
			JOptionPane.showOptionDialog(
				null,
				componentes,
				title,
				JOptionPane.DEFAULT_OPTION,
				JOptionPane.QUESTION_MESSAGE,
				null,
				opcoes,
				opcoes[0]);

		if (resposta == JOptionPane.YES_OPTION)
			return true;
		else
			return false;
	}

	/**
	* Recupera uma colecao com os produtos em promoção (em um dicionário) que tenham validade dentro o período.
	* @param concentrador ConcentradorCadastrosComponente
	* @param dataInicial Data
	* @param dataFinal   Data
	* @return Collection
	*/
   private Collection getProdutos(ConcentradorCadastrosComponente concentrador, Data dataInicial, Data dataFinal)
	{
		// getProdutos asks the product register for promotions valid in the given period inside a
		// type-6 transaction, rolling back on any failure, and returns null when the query did not
		// complete.
		CadastroProduto produtos = null;
		CADBancoProdutos cad = null;
		Collection col = null;
		try
		{
			cad = concentrador.getCadastroBancoProdutos();
			produtos = concentrador.getCadastroProduto();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		try
		{
			// The begin, query and commit sequence ties the promotion lookup to one transaction;
			// both catch blocks roll it back and ignore any failure of the rollback itself.
			cad.beginTransaction(6);
			CSIDebug.println("----- Vai buscar os produtos em promocao desde = "+dataInicial);
			CSIDebug.println("----- Vai buscar os produtos em promocao até   = "+dataFinal);

			Periodo periodo = new Periodo(dataInicial, dataFinal);
			col = produtos.buscaProdutosEmPromocaoNoPeriodo(periodo);
			cad.commitTransaction();
		}
		catch (ExcecaoObjetoInexistente e)
		{
			e.printStackTrace();
			try
			{
				cad.rollbackTransaction();
			}
			catch (Exception e1)
			{
			}
			CSIDebug.println("Objeto nao encontrado");
		}
		catch (Exception e)
		{
			try
			{
				cad.rollbackTransaction();
			}
			catch (Exception e1)
			{
			}
			CSIDebug.println(e);
		}
		return col;
	}

	

	/**
	 * Integration client rebuilt by atualizaParametroRF; it lists files and extracts product codes
	 * from them.
	 */
	IntegracaoMataBurro intRF = null;
	/**
	 * File-name mask passed to the integration parameters: the prefix followed by two '#'
	 * placeholders for the collector code.
	 */
	String masc ="";
	ParametrosIntegracao paramInt = null;
	/**
	 * Collector file prefix; it is prepended to a typed code and removed from listed names when
	 * building the chooser descriptions.
	 */
	String prefixo ="";



	/**
	 * adcionaEtiquetas writes the label data to the output file, sets the totals to the requested
	 * quantity, prints, then zeroes the totals and refills the dictionary with null so the screen
	 * shows an empty state after refresh.
	 */
	private int adcionaEtiquetas(GerenciadorCMOSMB cmos, Dicionario dicionario, Componente componente, String quantidade, Collection produtos){
		
		CSIDebug.println("MicAdicionaEtiquetaProdutosIntegracao.imprimeEtiquetas : INICIO");
		
		MataBurro mb = (MataBurro)componente;

		try{

			// Integer.parseInt is safe here only because processa already parsed the same string
			// successfully; preparaEtiquetasArquivo receives the per-label quantity, not the row
			// count stored in MB_QTDE.
			preparaEtiquetasArquivo(cmos.getLayoutEtiquetas(), mb.getDicionario(), componente, produtos, Integer.parseInt(quantidade));

			
			adicionaTotais(cmos, quantidade, dicionario);
			
			
			CSIDebug.println("MicAdicionaEtiquetaProdutosIntegracao.imprimeEtiquetas -> depois do Adciona");
			
			int retorno = imprimeEtiquetas(cmos, dicionario, componente, quantidade);
			
			// Totals are reset to "0" after printing even when imprimeEtiquetas returned an error
			// code, so the display never keeps the quantity of a finished run.
			adicionaTotais(cmos, "0", dicionario);	

			preencheDicionario(dicionario, null, componente);

			refreshTela(componente);
			
			return retorno;

		}catch (ExcecaoCampoNaoEncontrado ce){
			TransacaoErroDadoInvalido transacaoErro=TransacaoErroDadoInvalido.getTransacao("Campo do dicionário não encontrado",
			ce,componente.getEstadoMacroOperacao(),new String[] {this.getClass().getName()},
			getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(),
			componente.getConfiguracao().getCodigoLoja() );
			componente.trataExcecaoMic(transacaoErro, "MB02");
			return 1;
		}
		catch (ExcecaoLayoutInvalido le) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
					.getTransacao("Dado inválido",
							new ExcecaoLayoutInvalido("MB01"), componente
									.getEstadoMacroOperacao(), new String[] { this
									.getClass().getName() }, getNumeroTransacao(componente),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "MB01");
			return 1;
		}catch (ExcecaoLocal e){
			TransacaoErroDadoInvalido.getTransacao("Dado inválido", e,
			componente.getEstadoMacroOperacao(), new String[] { this
					.getClass().getName() }, componente.getNumeroTransacao(), componente
					.getConfiguracao().getNumeroComponente(), componente
					.getConfiguracao().getCodigoLoja());
			return 2;

		}catch (ExcecaoNaoLocal e){
			TransacaoErroDadoInvalido.getTransacao("Dado inválido", e,
			componente.getEstadoMacroOperacao(), new String[] { this
					.getClass().getName() }, componente.getNumeroTransacao(), componente
					.getConfiguracao().getNumeroComponente(), componente
					.getConfiguracao().getCodigoLoja());
			return 2;

		}catch (IOException e){

			return 2;

		}
	}

	/**
	 * atualizaParametroRF reads the FTP host, port, user, password and the two temporary folders
	 * from the general PDV parameters and builds a new integration client; the port must be
	 * numeric after trimming or Integer.parseInt throws.
	 */
	private void atualizaParametroRF(){

		prefixo = ParametrosGeraisPDV.getDescricao("prefixo_RF");
		masc = prefixo+"##";
		String ip 			= ParametrosGeraisPDV.getDescricao("ipFTP_RF");
		String porta 		= ParametrosGeraisPDV.getDescricao("portaFTP_RF");
		String usuario		= ParametrosGeraisPDV.getDescricao("UsuarioFTP_RF");
		String senha		= ParametrosGeraisPDV.getDescricao("senhaFTPP_RF");
		String endTempComp	= ParametrosGeraisPDV.getDescricao("endTempComp");
		String endTempServ 	= ParametrosGeraisPDV.getDescricao("endTempServ");
		
		CSIDebug.println("MicAdicionaEtiquetaProdutosIntegracao.atualizaParametroRF.prefixo "+prefixo);
		CSIDebug.println("MicAdicionaEtiquetaProdutosIntegracao.atualizaParametroRF.masc "+masc);
		CSIDebug.println("MicAdicionaEtiquetaProdutosIntegracao.atualizaParametroRF.ip "+ip);
		CSIDebug.println("MicAdicionaEtiquetaProdutosIntegracao.atualizaParametroRF.porta "+porta);
		CSIDebug.println("MicAdicionaEtiquetaProdutosIntegracao.atualizaParametroRF.usuario "+usuario);
		// The password is the only parameter whose value is not written to the debug log; a fixed
		// placeholder is printed instead.
		CSIDebug.println("MicAdicionaEtiquetaProdutosIntegracao.atualizaParametroRF.senha ****");
		CSIDebug.println("MicAdicionaEtiquetaProdutosIntegracao.atualizaParametroRF.endTempComp "+endTempComp);
		CSIDebug.println("MicAdicionaEtiquetaProdutosIntegracao.atualizaParametroRF.endTempServ "+endTempServ);
		
		paramInt = new ParametrosIntegracao(ip, Integer.parseInt(porta.trim()), usuario,senha,endTempComp,endTempServ,masc);
		intRF = new IntegracaoMataBurro(paramInt);

	}



	/**
	 * Returns the file names reported by the integration client; processa relies on the array
	 * being non-null to read its length.
	 */
	private String[] buscaListaArquivosRF()
	throws ExcecaoLocal, IOException
	{
		CSIDebug.println("MicAdicionaEtiquetaProdutosIntegracao.buscaArquivosRF : INICIO");

		String[] listaArq = intRF.listFiles(); 
		
		CSIDebug.println("MicAdicionaEtiquetaProdutosIntegracao.buscaArquivosRF : FIM :"+listaArq.length);
		return listaArq;		

	}

	/**
	 * buscaProdutos looks up every extracted code inside one type-6 transaction; codes with no
	 * matching product are logged and skipped, while any other failure rolls back and returns
	 * whatever was collected so far.
	 */
	private Collection buscaProdutos(Componente componente, String[] listaProdutos)
	throws ExcecaoLocal
	{
		CSIDebug.println("MicAdicionaEtiquetaProdutosIntegracao.buscaProdutos : INICIO");

		Produto prod = null;

		Collection colecaoProd = new ArrayList();

		CADBancoProdutos cadBanco =
		componente.getConcentradorCadastros().getCadastroBancoProdutos();
		
		try{
			CadastroProduto cad =
			componente.getConcentradorCadastros().getCadastroProduto();
			
			
			cadBanco.beginTransaction(6);
			
			for (int i = 0; i < listaProdutos.length; i++)
			{
				try{
					CSIDebug.println("MicAdicionaEtiquetaProdutosIntegracao.buscaProdutos : vai buscar prod: Cod: "+listaProdutos[i]);
					// Each line is parsed as a whole integer after trimming, so leading zeros are
					// dropped; a non-numeric line throws NumberFormatException, which ends the
					// loop through the outer catch.
					int codInt = Integer.parseInt(listaProdutos[i].trim());

					CSIDebug.println("MicAdicionaEtiquetaProdutosIntegracao.buscaProdutos : a: <"+codInt+">");
					CSIBigDecimal codProdNum = new CSIBigDecimal(codInt+"");
					
					CSIDebug.println("MicAdicionaEtiquetaProdutosIntegracao.buscaProdutos : 1 ");
					
					// Moving the decimal point one place left and taking intValue drops the last
					// digit: a line of 0012345 becomes 12345, then 1234.5, and the product is
					// searched as 1234.
					codProdNum = codProdNum.movePointLeft(1);

					CSIDebug.println("MicAdicionaEtiquetaProdutosIntegracao.buscaProdutos : 2 ");
					// intValue truncates, so the fractional digit removed by movePointLeft never
					// reaches the lookup key.
					String codProduto = codProdNum.intValue()+"";

					CSIDebug.println("MicAdicionaEtiquetaProdutosIntegracao.buscaProdutos : buscou prod: codProduto: "+codProduto);

					prod = cad.buscaPDV(new CodGeral(codProduto));
					
					colecaoProd.add(prod);
					
				}catch (ExcecaoObjetoInexistente eoi){
					eoi.printStackTrace();
				}
			}

			cadBanco.commitTransaction();

		}catch (ExcecaoCADFatal ecf){
			ecf.printStackTrace();
			cadBanco.rollbackTransaction();
		}catch (Exception e){
			e.printStackTrace();
			cadBanco.rollbackTransaction();
		}

		CSIDebug.println("MicAdicionaEtiquetaProdutosIntegracao.buscaProdutos : FIM :");
		return colecaoProd;
	}



	/**
	 * exibeColetoresRF shows the listed files in a combo inside a two-button dialog and returns
	 * either the chosen file name, an empty string when nothing could be read from the combo, or
	 * CANC.
	 */
	private String exibeColetoresRF(String[] arquivosRF) {
		// Informe o arquivo
		String title = "Arquivos de Integração";
		
		String labelPeso 	= "Arquivos:";
		String okButton 	= MensagensPDV.getDescricao("OK_BUTTON");
		String cancelButton = MensagensPDV.getDescricao("CANCEL_BUTTON");
		String opcoes[] 	= { okButton, cancelButton };

		JLabel perguntaPeso = new JLabel(labelPeso);

		CSICombo resposta = new CSICombo();
		String[] descricoes = new String[arquivosRF.length];
		String[] codigos 	= new String[arquivosRF.length];
		
		for (int i = 0; i < arquivosRF.length; i++){
			// The description strips the prefix length from each name, so a file named prefix
			// followed by 05 shows as Coletor : 05; this assumes every listed name is at least as
			// long as the prefix.
			descricoes[i] = "Coletor : "+arquivosRF[i].substring(prefixo.length());
			// Codes keep the full file name, which is what processa passes on to extractFile.
			codigos[i] 	= arquivosRF[i];
			
		}
		try
		{
			resposta.atualizaLista(
				descricoes, codigos
				);

		}
		catch (ExcecaoListasInconsistentes e){
		}

		Object componentes[] =
		{ perguntaPeso , resposta}
		;
		String resultado = "";
		System.out.println("\n\n\n\n JOptionPane.CANCEL_OPTION["+JOptionPane.CANCEL_OPTION+"] \n\n\n\n\n");
		
		int opcao =
			JOptionPane.showOptionDialog(
				null,
				componentes,
				title,
				JOptionPane.DEFAULT_OPTION,
				JOptionPane.QUESTION_MESSAGE,
				null,
				opcoes,
				opcoes[0]);

		// O botão de cancelar é a segunda opção
		if (opcao == JOptionPane.NO_OPTION){
			resultado = "CANC";
		}else{
			try{
				// The combo exceptions are swallowed and leave resultado as an empty string, which
				// then goes to extractFile as the file name.
				resultado = resposta.getCodigoSelecionado();
			}catch (ExcecaoComboNaoInicializadoComCodigos ex){

			}catch (ExcecaoNaoHaItemSelecionado ex1){

			}
			System.out.println("\n\n\n\n Resultado["+resultado+"] \n\n\n\n\n");
			if ( resultado == null)
				resultado = "";
		}

		return resultado;
	}

	/**
	 * imprimeEtiquetas prints only when the file named by the arquivoSaida parameter exists, then
	 * truncates it and resets the CMOS label counter so the next run starts from an empty file.
	 */
	private int imprimeEtiquetas(GerenciadorCMOSMB cmos, Dicionario dicionario, Componente componente, String quantidade)
	{
		CSIDebug.println("MicAdicionaEtiquetaProdutosIntegracao.imprimeEtiquetas : INICIO");
		MataBurro mb = (MataBurro)componente;
		boolean existeEtiquetas = false;
		File arquivoEtiquetas = null;
		try
		{
			arquivoEtiquetas = new File(ParametrosGeraisPDV.getDescricao("arquivoSaida"));
			// isFile is false both for a missing path and for a directory, and any exception while
			// building the File is treated the same way, leading to MB08.
			existeEtiquetas = arquivoEtiquetas.isFile();
		}
		catch (Exception e)
		{
			existeEtiquetas = false;
		}
		if (existeEtiquetas)
		{
			try
			{
				// Testa a Impressora e Imprime as etiquetas

				refreshTela(componente);
				ServicosMataBurro mataBurro =
					mb.getServicosMataburro();

				CSIDebug.println("MicImprimeEtiquetaMataBurro :: Vamos processao a Impressao de Etiquetas");
				// A serial-port failure during printing returns 2 with MB06 before the file is
				// emptied, so the labels stay in the file.
				mataBurro.processaImpressaoEtiquetas();
				CSIDebug.println("MicImprimeEtiquetaMataBurro :: Ok");
			}
			catch (ExcecaoPortaSerial e)
			{
				TransacaoErroPerifericos transacaoErro =
					TransacaoErroPerifericos.getTransacao(
						"Erro ocorrido em algum periferico",
						e,
						componente.getEstadoMacroOperacao(),
						new String[] { this.getClass().getName()},
						componente.getNumeroTransacao(),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "MB06");
				return 2;
			} catch (IOException e) {
			  return 2;
			}
			try
			{
				// Esvazia o arquivo de etiquetas
				RandomAccessFile file =
					new RandomAccessFile(arquivoEtiquetas, "rw");
				// Setting the length to zero keeps the file in place but empty, and the counter is
				// zeroed right after so CMOS matches the file contents.
				file.setLength(0);
				cmos.setNumeroEtiquetas(0L);
			}
			catch (IOException io)
			{
				componente.trataExcecaoMic(null, "MB09");
			}
			catch (ExcecaoNaoLocal e){
							TransacaoErroDadoInvalido transacaoErro=TransacaoErroDadoInvalido.getTransacao("Campo do dicionário não encontrado",
							e,componente.getEstadoMacroOperacao(),new String[] {this.getClass().getName()},
							getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja() );
							componente.trataExcecaoMic(transacaoErro, "MB02");
							return 1;
						}
		}else{
			// Mensagem de erro arquivo não encontrado.
			componente.trataExcecaoMic(null, "MB08");
		}

    try{
    	((CampoCompleto)dicionario.getConjuntoCampos().getCampo("MB_DADO1")).setValorAtual("");
    	adicionaTotais(cmos, "0", dicionario) ;
    	refreshTela(componente);
    }catch (ExcecaoCampoNaoEncontrado ce){
    	TransacaoErroDadoInvalido transacaoErro=TransacaoErroDadoInvalido.getTransacao("Campo do dicionário não encontrado",
    	ce,componente.getEstadoMacroOperacao(),new String[] {this.getClass().getName()},
    	getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(),
    	componente.getConfiguracao().getCodigoLoja() );
    	componente.trataExcecaoMic(transacaoErro, "MB02");
    	return 1;
	}catch (ExcecaoLocal e){
		TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
				.getTransacao("Dado inválido", e, componente
						.getEstadoMacroOperacao(), new String[] { this.getClass()
						.getName() }, componente.getNumeroTransacao(), componente.getConfiguracao()
						.getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
		componente.trataExcecaoMic(transacaoErro, "MB03");
		return 2;
	}catch (ExcecaoNaoLocal e){
		TransacaoErroDadoInvalido transacaoErro=TransacaoErroDadoInvalido.getTransacao("Dado inválido",
		e,componente.getEstadoMacroOperacao(),new String[] {this.getClass().getName()},
		componente.getNumeroTransacao(),componente.getConfiguracao().getNumeroComponente(),
		componente.getConfiguracao().getCodigoLoja() );
		componente.trataExcecaoMic(transacaoErro, "MB03");
		return 2;
	}

		CSIDebug.println("MicAdicionaEtiquetaProdutosIntegracao.imprimeEtiquetas : FIM");
		return 0;
	}

	/**
	 * confirmaExclusaoArqInt asks whether the integration file should be deleted after reading;
	 * only the second button returns false.
	 */
	private boolean confirmaExclusaoArqInt(){
		// Pergunta se o arquivo de integração deve ser excluído
		String title = MensagensPDV.getDescricao("TITULO_MATABURRO");
		String labelPeso = "Deseja excluir o arquivo de integração.";
		String simButton = MensagensPDV.getDescricao("SIM_BUTTON");
		String naoButton = MensagensPDV.getDescricao("NAO_BUTTON");
		String opcoes[] = { simButton, naoButton };

		JLabel perguntaPeso = new JLabel(labelPeso);

		Object componentes[] =
		{ perguntaPeso }
		;

		int resposta =
			JOptionPane.showOptionDialog(
				null,
				componentes,
				title,
				JOptionPane.DEFAULT_OPTION,
				JOptionPane.QUESTION_MESSAGE,
				null,
				opcoes,
				opcoes[0]);

			boolean ret = false;
		// Closing the dialog returns CLOSED_OPTION, not NO_OPTION, so it lands in the else branch
		// and counts as a request to delete.
		if (resposta == JOptionPane.NO_OPTION){
		    System.out.println("\n\n\n confirmaExclusaoArqInt: Entrou no If");
			ret = false;
		}else{
		    System.out.println("\n\n\n confirmaExclusaoArqInt: Entrou no Else");
			ret = true;
		}

		System.out.println("\n\n\n confirmaExclusaoArqInt: "+ret);
		return ret;
	}

}
