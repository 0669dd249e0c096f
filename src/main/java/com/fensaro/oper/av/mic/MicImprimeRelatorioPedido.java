/*
 * Generates a PDF report for a sales order or a quotation and opens it. processa runs only when
 * the MODO_IMPRESSAO parameter selects non-fiscal printing and the CMOS holds an order. It asks
 * the user to confirm, loads the store, and picks one of four XML templates from the order type
 * and a layout parameter. geraRelatorio then builds plain row lists: store header, table header,
 * one row per item, and footer. printPDF turns them into a style sheet and writes the file. State
 * shared between steps lives in fields: loja from recuperaLoja, running totals and observacao from
 * getCorpo (read by getRodape), and the static isLandscape and controle flags.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.av.AV;
import com.fensaro.components.cmos.av.GerenciadorCMOSAv;
import com.fensaro.info.clientes.ClienteTransacao;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.MensagensAV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.constantesBD.ConstanteBDTransacao;
import com.fensaro.info.datas.Data;
import com.fensaro.info.estruturaEmpresa.ConjuntoSetorTelefone;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.estruturaEmpresa.SetorTelefone;
import com.fensaro.info.identificacoes.CGC;
import com.fensaro.info.identificacoes.CPF;
import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.identificacoes.Pessoa;
import com.fensaro.info.identificacoes.PessoaFisica;
import com.fensaro.info.identificacoes.PessoaJuridica;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.InfoItemProdutos;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.info.pedido.PedidoExtensivel;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.produtos.EmbalagemQuantidadeTransacao;
import com.fensaro.info.produtos.ProdutoTransacao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Endereco;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.ExcecaoNomeInvalido;
import com.fensaro.info.tiposGerais.Telefone;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.venda.ItemGenerico;
import com.fensaro.info.transacoes.venda.ItemTransacao;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.lojas.CADBancoLojas;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.gui.dataInput.CSIMessageManager;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import inetsoft.report.PDFPrinter;
import inetsoft.report.Size;
import inetsoft.report.StyleSheet;
import inetsoft.report.TableLens;
import inetsoft.report.XStyleSheet;
import inetsoft.report.internal.StyleCore;
import inetsoft.report.io.Builder;
import inetsoft.report.lens.AttributeTableLens;

import java.awt.Dimension;
import java.awt.Font;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;

/**
 * Esta macro imprime o relatórios referentes a pedido de venda.
 *  
 */
public class MicImprimeRelatorioPedido extends MicImpressaoRelatorio {

	/**
	 * Message keys passed to trataExcecaoMic by recuperaLoja: the first for a fatal register
	 * error, the second when no store matches the configured code.
	 */
	private final static String ERRO_BD_LOJAS = "ERRO_BD_LOJAS";
	private final static String ERRO_LOJA_INEXISTENTE = "ERRO_LOJA_INEXISTENTE";
	

	/**
	 * Returns 2 when the component is not an AV or its CMOS is not a GerenciadorCMOSAv. Otherwise
	 * returns 0, whether a report was produced, skipped, declined or failed. Errors inside the
	 * generation loop are shown to the user rather than returned.
	 */
	public final int processa(
		Componente componente,
		EventoTransicaoEstado evento,
		ParametroMacroOperacao macroOperacao)
		{
		
		GerenciadorCMOSAv cmos = null;
		componente.getConcentradorCadastros();
		ControladorPerifericos control = componente.getPerifericos();
		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
		
		AV av = null;
		
		// Both casts sit in one try, so either mismatch is reported as invalid data through
		// trataExcecaoMic.
		try {
			cmos = (GerenciadorCMOSAv) control.getCmos();
			av = (AV)componente;
		} catch (ClassCastException cce){
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
					"Cast inválido",
					new ExcecaoObjetoInvalido(),
					componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO_DADO_INVALIDO");
			return 2;
		}

		PedidoVenda pedido = cmos.getPedido();
		
		// Starts at NAO_IMPRIMIR so a missing or non-numeric MODO_IMPRESSAO, swallowed below, ends
		// in the early return rather than a report.
		int modoImpressao = MicImprimeRelatorioPedido.NAO_IMPRIMIR;

		try {
			modoImpressao = Integer
					.parseInt(ParametrosGeraisPDV.getDescricao("MODO_IMPRESSAO"));
		} catch (NumberFormatException nfe) {
		}

		// Only mode NAO_FISCAL with an order present goes on; FISCAL, NAO_IMPRIMIR and any other
		// number return 0 without asking the user anything.
		if (modoImpressao != MicImprimeRelatorioPedido.NAO_FISCAL || pedido == null)
			return 0;

		// On the first pass the loop runs only if the user confirms. After a failed attempt that
		// the user agrees to retry, controle is true and the condition passes without a second
		// prompt. Because controle is static and is only ever set to true, later calls of processa
		// in the same JVM also skip this first confirmation once a retry has happened.
		while (controle || av.confirmaOperacao("CONFIRMACAO_GERACAO_RELATORIO")) {

			// getCorpo adds into these fields, so they are reset before every attempt; without
			// this a retry would add the item values a second time.
			totalDescontos = CSIBigDecimal.ZERO;
			totalQtde = CSIBigDecimal.ZERO;
			totalValor = CSIBigDecimal.ZERO;
	
			try {
				// Both paths are joined directly with the template name, so each must already end
				// with a separator.
				String pathTemplate = ParametrosGeraisPDV.getDescricao("PATH_TEMPLATE");		
				String pathReport = ParametrosGeraisPDV.getDescricao("PATH_REPORT");	
				
				// Recupera Loja
				int retorno = recuperaLoja(componente);
				// recuperaLoja returns 0 even when the store does not exist, so the null check is
				// what stops the report in that case.
				if (retorno != 0 || loja == null)
					break;
				
				// A quotation and an order each have a portrait and a landscape template. Only the
				// text "retrato", in any letter case, selects portrait. isLandscape is set before
				// geraRelatorio because getCorpo reads it to choose how far to cut item
				// descriptions.
				if (pedido.isCotacao())
				{
					String tipo = ParametrosGeraisPDV.getDescricao("TIPO_LAYOUT_RELATORIO_COTACAO");
					CSIDebug.println("MicImprimerelatorioPedido::Tipo - " + tipo);
					if(tipo.equalsIgnoreCase("retrato"))
					{
						isLandscape = false;
						geraRelatorio(pathTemplate, pathReport, TEMPLATE_RELATORIO_COTACAO_PORT, pedido, inter);		
					}
					else
					{
						isLandscape = true;
						geraRelatorio(pathTemplate, pathReport, TEMPLATE, pedido, inter);
					}	
				}
				else
				{
					String tipo = ParametrosGeraisPDV.getDescricao("TIPO_LAYOUT_RELATORIO_PEDIDO");
					CSIDebug.println("MicImprimerelatorioPedido::Tipo - " + tipo);
					if(tipo.equalsIgnoreCase("retrato"))
					{
						isLandscape = false;
						geraRelatorio(pathTemplate, pathReport, TEMPLATE_RELATORIO_PEDIDO_PORT, pedido, inter);	
					}
					else
					{
						isLandscape = true;
						geraRelatorio(pathTemplate, pathReport, TEMPLATE_RELATORIO_PEDIDO, pedido, inter);	
					}
				}
				// After a successful generation the loop always ends; it repeats only through the
				// error branch below.
				break;
			} catch (ExcecaoP2k ex) {
				CSIDebug.println(ex);
                CSIMessageManager telaMensagem = av.getMessageManager();
                MensagensAV mensagens = new MensagensAV();
                telaMensagem.mostraMensagem(mensagens.getMsg("ERRO_GERACAO_RELATORIO", ""), mensagens.getMsg("TIT_MSG_ERRO", ""));
				if (av.confirmaOperacao("CONFIRMACAO_GERACAO_RELATORIO")){
					controle = true;
				} else
					break;
			}
		}
		return 0;
	}
	
	/**
	 * Retorna Size
	 * @param relatorio - relatório 
	 * @return Size
	 */
	private static Size getSize(StyleSheet relatorio)
	{
		// Reads the template's PageSize property, which must contain '[', then the width, 'x', the
		// height and a space followed by the unit. For example, "[210x297 mm]" gives width
		// 210/25.4 ≈ 8.27 and height 297/25.4 ≈ 11.69. A unit not starting with 'm' leaves the
		// numbers unchanged. If a delimiter is missing, charAt runs past the end and throws.
		Size size = null;
		int i = 0;
		String widht = "";
		String height = "";
		String pageSize = "";
		
		pageSize = ((StyleCore)relatorio).getProperties().getProperty("PageSize");
		while(pageSize.charAt(i) != '[')
		{
			i++;
		}
		i++;
		//pega o valor da largura
		while(pageSize.charAt(i) != 'x')
		{
			widht = widht + pageSize.charAt(i);
			i++;
		}
		i++;
		while(pageSize.charAt(i) != ' ')
		{
			height = height + pageSize.charAt(i);
			i++;
		}
		i++;
		double w = Double.parseDouble(widht);
		double h = Double.parseDouble(height);
		if(pageSize.charAt(i) == 'm') //converte milímetros para polegadas
		{
			w = (w/25.4);
			h = (h/25.4);
		}
		
		// For a Landscape orientation the two values are swapped, so the Size passed to the PDF
		// printer is wider than tall.
		if(relatorio.getProperty("Orientation").equals("Landscape"))
		{
			size = new Size(h, w);
		}
		else
		{
			size = new Size(w, h);
		}
		
		return size;
	}
	
	/**
	 * Store loaded by recuperaLoja and read by getCabecalho. It must be set before geraRelatorio
	 * runs, or the header build fails on a null store.
	 */
	private Loja loja = null;
	
	/** Rótulo código de produto */
	private final static String REL_CODIGO = "REL_CODIGO";		
	/**
	 * Keys resolved through MensagensAV.getMsg into the label texts printed on the report; the
	 * strings themselves never appear in the output.
	 */
	private final static String REL_DE = "REL_DE";	
	private final static String REL_DESCONTO_PEDIDO = "REL_DESCONTO_PEDIDO";
	private final static String REL_DESCONTOS = "REL_DESCONTOS";
	
	private final static String REL_DESCRICAO = "REL_DESCRICAO";
	private final static String REL_EMPRESA = "REL_EMPRESA";		
	private final static String REL_LOJA = "REL_LOJA";	
	private final static String REL_PAGINA = "REL_PAGINA";	
	private final static String REL_PRECO_UNIT = "REL_PRECO_UNIT";
	private final static String REL_QTDE = "REL_QTDE";
	
	
	private final static String REL_SUBTOTAL = "REL_SUBTOTAL";
	private final static String REL_TITULO_COTACAO = "REL_TITULO_COTACAO";		
	private final static String REL_TOTAL = "REL_TOTAL";	
	private final static String REL_USUARIO = "REL_USUARIO";	
	private final static String REL_VALIDADE = "REL_VALIDADE";
	private final static String REL_VALOR_TOTAL = "REL_VALOR_TOTAL";

	/**
	 * Running totals over all items. getCorpo adds to them, getRodape prints them, and processa
	 * zeroes them before each attempt.
	 */
	CSIBigDecimal totalDescontos = CSIBigDecimal.getZero();
	CSIBigDecimal totalQtde = CSIBigDecimal.getZero();
	CSIBigDecimal totalValor = CSIBigDecimal.getZero();

	/**
	 * Base name of the landscape quotation template. The template is read from pathTemplate + name
	 * + ".xml" and the result is written to pathReport + name + ".pdf".
	 */
	private final static String TEMPLATE = "cotacaoDeVenda";

	/**
	 * Possible values of the MODO_IMPRESSAO parameter as compared by processa; only NAO_FISCAL
	 * leads to a report.
	 */
	private final static int FISCAL = 1;
	private final static int NAO_FISCAL = 2;
	private final static int NAO_IMPRIMIR = 0;
	private final static String REL_TITULO_PEDIDO = "REL_TITULO_PEDIDO";
	private final static String REL_TITULO_RDM = "REL_TITULO_RDM";
	private final static String REL_BAIRRO = "REL_BAIRRO";
	private final static String REL_CEP = "REL_CEP";
	private final static String REL_CGC_LOJA = "REL_CGC_LOJA";
	private final static String REL_CIDADE = "REL_CIDADE";
	private final static String REL_CLIENTE = "REL_CLIENTE";
	private final static String REL_CNPJ = "REL_CNPJ";
	private final static String REL_CPF = "REL_CPF";
	private final static String REL_ENDERECO = "REL_ENDERECO";
	private final static String REL_FONE = "REL_FONE";
	private final static String REL_FONE_LOJA = "REL_FONE_LOJA";
	private final static String REL_IE = "REL_IE";
	private final static String REL_IE_LOJA = "REL_IE_LOJA";

	private final static String REL_ORCAMENTO = "REL_ORCAMENTO";
	private final static String REL_RETIRADA = "REL_RETIRADA";
	private final static String REL_UNIDADE = "REL_UNIDADE";

	/**
	 * Loads the XML template, sets the header elements by name from the cabecalho rows, and fills
	 * the tblCotacao table with a row matrix. It then formats that table through an
	 * AttributeTableLens and replaces the template's last element with it. cabecalho needs at
	 * least four rows and cabecalhoTabela exactly six, laid out as getCabecalho and
	 * getCabecalhoTabela produce them.
	 */
	private static StyleSheet geraStyleSheet(ArrayList cabecalho, ArrayList cabecalhoTabela, ArrayList corpo, ArrayList rodape, String caminho, String arquivo) throws ExcecaoNaoLocal {
		XStyleSheet report = null;
		String nomeArquivo = null;
		ArrayList linha = null;
		
		try {
			InputStream input = new FileInputStream(caminho + arquivo + ".xml");

			Builder builder = Builder.getBuilder(1, input);
			report = (XStyleSheet) builder.read(null);

					//Cabecalho
					CSIDebug.println("Convertendo o Cabeçalho");
					// Header row 0 holds label, store name, date and time; date and time go into
					// one element as "date - time".
					linha = (ArrayList)cabecalho.get(0);
					report.setElement("lblNomeLoja", linha.get(0));
					report.setElement("nomeLoja", linha.get(1));
					report.setElement("dataHora", new StringBuffer().append(linha.get(2)).append(" - ").append(linha.get(3)).toString());
					
					// Header row 1 holds label, trade name, "(code)", CNPJ label, formatted CNPJ,
					// IE label and IE. Trade name and code are joined with a space.
					linha = (ArrayList)cabecalho.get(1);
					report.setElement("lblNomeFantasiaLoja", linha.get(0));
					report.setElement("nomeFantasiaLoja", new StringBuffer().append(linha.get(1)).append(" ").append(linha.get(2)).toString());
					report.setElement("lblCgcLoja", linha.get(3));
					report.setElement("cgcLoja", linha.get(4));
					report.setElement("lblIELoja", linha.get(5));
					report.setElement("IELoja", linha.get(6));

					// Header row 2 holds address, phone label, area code and number. Only the
					// number, at index 3, is placed in the fone element.
					linha = (ArrayList)cabecalho.get(2);
					report.setElement("enderecoLoja", linha.get(0));
					report.setElement("lblFone", linha.get(1));
					report.setElement("fone", linha.get(3));
					
					// Header row 3 gives "city - UF - CEP: cep" and the page labels. {P} and {N}
					// are set as markers in the page-number fields instead of computed numbers.
					linha = (ArrayList)cabecalho.get(3);					
					report.setElement("cidadeUFCepLoja", new StringBuffer().append(linha.get(0)).append(" - ").append(linha.get(1)).append(" - CEP: ").append(linha.get(2)).toString());
					report.setElement("lblPagina", linha.get(3));
					report.setElement("paginaAtual", "{P}");
					report.setElement("lblDe", linha.get(4));
					report.setElement("totalPaginas", "{N}");
				
				//Inserindo cabeçalho, corpo e rodapé
				int numLinhas = cabecalhoTabela.size() + corpo.size();
				// Only two footer rows (total and observation) go into the table, whichever of the
				// two footer sizes arrives. For example, 2 items with 3 footer rows give 6 + 2 + 2
				// = 10 rows.
				if(rodape.size() > 1)
					numLinhas = numLinhas + 2;

				CSIDebug.println("numLinhas cabecalho = " + cabecalho.size());				
				CSIDebug.println("numLinhas cabecalho tabela = " + cabecalhoTabela.size());				
				CSIDebug.println("numLinhas corpo = " + corpo.size());				
				CSIDebug.println("numLinhas = " + numLinhas);

				Object[][] valores = new Object[numLinhas][];

				// The order-number row and the client block come first in the table (rows 0–4),
				// and the column titles (cabecalhoTabela row 0) are moved to row 5, just above the
				// items that start at row 6.
				valores[0] = ((ArrayList)cabecalhoTabela.get(1)).toArray();
				valores[1] = ((ArrayList)cabecalhoTabela.get(2)).toArray();
				valores[2] = ((ArrayList)cabecalhoTabela.get(3)).toArray();
				valores[3] = ((ArrayList)cabecalhoTabela.get(4)).toArray();
				valores[4] = ((ArrayList)cabecalhoTabela.get(5)).toArray();
				valores[5] = ((ArrayList)cabecalhoTabela.get(0)).toArray();
				int indice = 6;
				for (Iterator iterCorpo = corpo.iterator(); iterCorpo.hasNext();)
				//inserindo o corpo
				{
					CSIDebug.println("item " + indice);
					valores[indice] = ((ArrayList)iterCorpo.next()).toArray();
					indice++;
				} 
				// getRodape returns 3 rows without an order discount and 4 with one. In both cases
				// the last two rows (total and observation) are copied, so the subtotal and
				// discount rows never reach the table.
				if(rodape.size() == 3)
				{
					valores[indice] = ((ArrayList)rodape.get(1)).toArray();
					indice++;
					valores[indice] = ((ArrayList)rodape.get(2)).toArray();
					indice++;
				}
				else if(rodape.size() == 4)
				{
					for(int j = 2; j < 4; j++)
					{
						valores[indice] = ((ArrayList)rodape.get(j)).toArray();
						indice++;
					}
				}
				//inserir os valores na tabela
				report.setElement("tblCotacao", valores);
			//*******************FORMATAÇÃO DA TABELA****************************
						
				report.setCurrentTableLayout(1);
					
				TableLens tbl = report.getTable("tblCotacao");
				// tamanho da tabela
				int numLin = tbl.getRowCount();
				int numCol = tbl.getColCount();	
				CSIDebug.println("Numero de linhas: " + numLin);
				CSIDebug.println("Numero de colunas: " + numCol);
	
				//Formatação da linha 0
				AttributeTableLens attr = new AttributeTableLens(tbl);
				Dimension dim = new Dimension(3, 1);
					
				// Row 0 carries the number. A quotation has it at column 0 (spanning 3) and the
				// validity at column 3 (spanning 4). An order has the number at column 1 (spanning
				// 5). This matches the cell positions written by getCabecalhoTabela.
				if(arquivo.equalsIgnoreCase(TEMPLATE) || arquivo.equalsIgnoreCase(TEMPLATE_RELATORIO_COTACAO_PORT))
				{
					attr.setSpan(0, 0, dim);
					attr.setAlignment(0, 0, 2);
					attr.setFont(0, 0, new Font("Courier", Font.BOLD, 16));
					dim = new Dimension(4, 1);
					attr.setSpan(0, 3, dim);
					attr.setAlignment(0, 3, 2);
					attr.setFont(0, 3, new Font("Courier", Font.BOLD, 16));
				}
				else if(arquivo.equalsIgnoreCase(TEMPLATE_RELATORIO_PEDIDO) || arquivo.equalsIgnoreCase(TEMPLATE_RELATORIO_PEDIDO_PORT))
				{
					dim = new Dimension(5, 1);
					attr.setSpan(0, 1, dim);
					attr.setAlignment(0, 1, 2);
					attr.setFont(0, 1, new Font("Courier", Font.BOLD, 13));
				}
			
				//Formatação da linha 1
				dim = new Dimension(5, 1);
				attr.setSpan(1, 1, dim);
				attr.setAlignment(1, 1, 2);
				attr.setFont(1, 1, new Font("Courier", Font.BOLD, 13));
				
				//Formatação da linha 2
				dim = new Dimension(2, 1);
				attr.setSpan(2, 0, dim);
				attr.setSpan(2, 5, dim);
				dim = new Dimension(3, 1);
				attr.setSpan(2, 2, dim);
				attr.setAlignment(2, 0, 1);
				attr.setAlignment(2, 5, 1);
				attr.setAlignment(2, 2, 1);
				
				//Formatação da linha 3
				dim = new Dimension(2, 1);
				attr.setSpan(3, 0, dim);
				attr.setSpan(3, 5, dim);
				dim = new Dimension(3, 1);
				attr.setSpan(3, 2, dim);
				attr.setAlignment(3, 0, 1);
				attr.setAlignment(3, 5, 1);
				attr.setAlignment(3, 2, 1);
				
				//Formatação da linha 4
				dim = new Dimension(2, 1);
				attr.setSpan(4, 0, dim);
				attr.setSpan(4, 5, dim);
				dim = new Dimension(3, 1);
				attr.setSpan(4, 2, dim);
				attr.setAlignment(4, 0, 1);
				attr.setAlignment(4, 5, 1);
				attr.setAlignment(4, 2, 1);

				// Formatação do observações
				dim = new Dimension(6, 1);
				attr.setSpan((indice-1), 1, dim);
				attr.setAlignment((indice-1), 1, 1);
					
				//seta tamanho das colunas	
				if(!(arquivo.equalsIgnoreCase(TEMPLATE_RELATORIO_COTACAO_PORT) || arquivo.equalsIgnoreCase(TEMPLATE_RELATORIO_PEDIDO_PORT)))
				{
					attr.setColWidth(0, 30);	//Código
					attr.setColWidth(1, 80);	//Descrição
					attr.setColWidth(2, 20);	//Unidade
					attr.setColWidth(3, 25);	//Qtde
					attr.setColWidth(4, 25);	//Preço Unit
					attr.setColWidth(5, 23);	//  Desc
					attr.setColWidth(6, 28);	//  Valor Total
				}
				else
				{
					attr.setColWidth(0, 35);	//Código
					attr.setColWidth(1, 68);	//Descrição
					attr.setColWidth(2, 20);	//Unidade
					attr.setColWidth(3, 22);	//Qtde
					attr.setColWidth(4, 25);	//Preço Unit
					attr.setColWidth(5, 26);	//  Desc
					attr.setColWidth(6, 32);	//  Valor Total
				}
				
				//seta alinhamento das colunas
				attr.setColAlignment(0, 4);	
				attr.setColAlignment(1, 1);
				attr.setColAlignment(2, 4);
				attr.setColAlignment(3, 4);
				attr.setColAlignment(4, 4);
				attr.setColAlignment(5, 4);
				attr.setColAlignment(6, 4);
				
				//seta as bordas
				attr.setRowBorder(1, 4098);
				attr.setRowBorder(4, 8195);
				attr.setRowBorder(5, 8195);
		
				attr.refresh();
				//************************************************************
			CSIDebug.println("ElementCount = " + report.getElementCount());
				// Relies on the template's last element being the table just read. The formatted
				// copy is appended in its place; any other element in that position would be
				// removed instead.
				report.removeElement(report.getElementCount() - 1);
				report.addTable(attr);
			} catch (FileNotFoundException ex) {
				throw new ExcecaoNaoLocal(new ExcecaoLocal("RELSDI01", "", "", ex), "RELSDI01", nomeArquivo, "O arquivo de template nao pode ser localizado.");
			} catch (IOException ex) {
				throw new ExcecaoNaoLocal(new ExcecaoLocal("RELSDI03", "", "", ex), "RELSDI03", nomeArquivo, "Erro no acesso ao arquivo de template.");
			} catch (Exception ex) {
				CSIDebug.println(ex);
				throw new ExcecaoNaoLocal(new ExcecaoLocal("", "", "", ex), "RELSDI06");
			}
 			return report;
	}
	
	/**
	 * Builds one row per item in the order's sorted sequence: code, description, unit, quantity,
	 * unit price, discount and total. As side effects it stores the order's observation and adds
	 * to totalQtde, totalDescontos and totalValor. It returns an empty list when the order has no
	 * product info.
	 */
	private ArrayList getCorpo(PedidoVenda pedido, ParametrosInternacionalizacao inter)
	{
		ArrayList linha;
		ArrayList retorno = new ArrayList();
		new MensagensAV();
		if(pedido instanceof PedidoExtensivel)
		{
			if((PedidoExtensivel)pedido != null)
				observacao = (String)(((PedidoExtensivel)pedido).getObservacao());
		}
		InfoItemProdutos itensProduto = pedido.getItensProduto();
		
		if (itensProduto != null){
			Enumeration itens = pedido.getItens().elementosOrdenados().elements();
			ItemPedido item = null;
			ProdutoTransacao produto = null;
			
			while (itens.hasMoreElements()) 
			{
				linha = new ArrayList();
				item = (ItemPedido) itens.nextElement();
				produto = item.getItem().getProduto();
				
				linha.add(produto.getCodigoAutomacao());
				String descricao = produto.getDescricaoCompleta().trim();
				// Landscape cuts descriptions longer than 36 characters to 35, and portrait cuts
				// those longer than 25 to 25. For example, a 40-character text becomes 35 or 25
				// characters, while a 36-character one stays whole in landscape.
				if(isLandscape)
				{
					if(descricao.length() > 36)
						descricao = descricao.substring(0, 35);
				}
				else
				{
					if(descricao.length() > 25)
						descricao = descricao.substring(0, 25);
				}	
				linha.add(descricao);

				//Unidade
				if (item.getItem().getProduto().getEmbalagemVenda()!=null)
					if (item.getItem().getProduto().getEmbalagemVenda().getUnidade()!=null)
						if (((ConstanteBDTransacao)(item.getItem().getProduto().getEmbalagemVenda().getUnidade())).getCodigo() != null)
						{
							String uni = ((ConstanteBDTransacao)(item.getItem().getProduto().getEmbalagemVenda().getUnidade())).getCodigo();							
							linha.add(uni.trim());
						}else 
						{
							linha.add(""); 
						}

					else
						linha.add(""); 
					
				else
					linha.add(""); 

				//Quantidade
				CSIBigDecimal quantidade = ((ItemGenerico)item.getItem()).getQuantidade(); 
				totalQtde = totalQtde.add(quantidade);
				// inter is shared by every formatting call, so the default number pattern is saved
				// and restored around the quantity mask; the other values in the row use the
				// default pattern.
				String mascaraDefault = inter.getPadraoNumero();
				inter.setPadraoNumero("Z.ZZ9,999");
				linha.add(inter.numeroToString(quantidade));				
				inter.setPadraoNumero(mascaraDefault);

				//Prec Unit
				CSIBigDecimal precoUnit = produto.getPrecoVenda();
				linha.add(inter.numeroToString(precoUnit)); 

				// The item's discount is its own discount plus its share of the apportioned order
				// discount. This unmultiplied sum is what the discount column and totalDescontos
				// receive.
				CSIBigDecimal descontos = item.getDescontoItem().add(item.getDescontoRateado());
				totalDescontos = totalDescontos.add(descontos);
				//Desc
				linha.add(inter.numeroToString(descontos));

				//ValorTotal
				CSIBigDecimal valor = ((ItemGenerico)item.getItem()).getValorTotal().subtract((item.getDescontoItem().add(item.getDescontoRateado())).multiply(quantidade, 2, 4));
				totalValor = totalValor.add(valor);
				linha.add(inter.numeroToString(valor));

				retorno.add(linha);	
			}
			return retorno;
		}
		else 
			return retorno;		
	}

	/**
	 * Builds the footer from the totals left by getCorpo, so it must run after getCorpo for the
	 * same order. Rows are subtotal, an optional discount line, total and observation. The row
	 * count, 3 or 4, is how geraStyleSheet tells the two cases apart.
	 */
	private ArrayList getRodape(ParametrosInternacionalizacao inter)
	{
		ArrayList retorno = new ArrayList();
		ArrayList linha = new ArrayList();
		MensagensAV mensagensAV = new MensagensAV();
			
		
		String vazio = " ";
			linha.add(mensagensAV.getMsg(REL_SUBTOTAL, ""));
			
			linha.add(vazio);
			linha.add(vazio);
			linha.add(vazio);
			linha.add(vazio);
			
			linha.add(inter.numeroToString(totalDescontos));
			linha.add(inter.numeroToString(totalValor));
			
			retorno.add(linha);
			linha = new ArrayList();
			
			// The discount line is added only when totalDescontos differs from CSIBigDecimal zero,
			// which turns the footer into four rows.
			if(!(totalDescontos.equals(CSIBigDecimal.getZero())))
			{
					linha.add(mensagensAV.getMsg(REL_DESCONTO_PEDIDO, ""));
					linha.add(vazio);
					linha.add(vazio);
					linha.add(vazio);
					linha.add(vazio);
					linha.add(inter.numeroToString(totalDescontos));	
					linha.add(vazio);
					retorno.add(linha);
					linha = new ArrayList();
			}
			
			
			linha.add(mensagensAV.getMsg(REL_TOTAL,""));
			
			linha.add(vazio);
			linha.add(vazio);
			// The total quantity uses the same temporary "Z.ZZ9,999" mask as the item rows, and
			// the shared default pattern is restored right after.
			String mascaraDefault = inter.getPadraoNumero();
			inter.setPadraoNumero("Z.ZZ9,999");
			linha.add(inter.numeroToString(totalQtde));				
			inter.setPadraoNumero(mascaraDefault);
			
			linha.add(vazio);		
			linha.add(inter.numeroToString(totalDescontos));	
			linha.add(inter.numeroToString(totalValor));
			
			retorno.add(linha);
			linha = new ArrayList();
			
			linha.add("Observação:");
			// With no observation stored, the row gets a single space so it still has two cells.
			if(observacao != null)
				linha.add(observacao);
			else
				linha.add(vazio);

			retorno.add(linha);
			
		return retorno;
	}
	
	/**
	 * Standalone run that skips processa and recuperaLoja. It sets the store directly, builds a
	 * client and a quotation with three items, and generates the landscape quotation into fixed
	 * folders. isLandscape is not set here, so descriptions are cut by its current value.
	 */
	public static void main(String[] args) {
		try {
			MicImprimeRelatorioPedido mic = new MicImprimeRelatorioPedido();
			ParametrosInternacionalizacao inter = new ParametrosInternacionalizacao();
			mic.loja = new Loja("0001",
					new CGC("345588410001", "30"), "Loja de Teste",
					"Loja de Teste Fantasia", "192.168.1.22", 4001);
			Endereco end = new Endereco(
					2, 
					"Rua Exemplo",
					"Recife",
					"PE",
					"55555000");
			end.setNumero(21,21);
			end.setBairro("Boa Viagem");
			end.setCidade("Jaboatão dos Guarapes");
			ConjuntoSetorTelefone cj = new ConjuntoSetorTelefone();
			SetorTelefone tel = new SetorTelefone();
			tel.setTelefone(new Telefone("81", "5555-0100", ""));
			tel.setSetor("normal");
			cj.inclui(tel);
			mic.loja.setTelefones(cj);
			mic.loja.setEndereco(end);
			mic.loja.setInscricaoEstadual("12345643-1");
			
			PessoaFisica pessoa = new PessoaFisica();
			pessoa.setNome("Cliente Exemplo Teste");
			pessoa.setCPF(new CPF("11111111111","11"));
			pessoa.setEndereco(end);
			pessoa.setTelefone(new Telefone("81", "55550100", ""));			
			ClienteTransacao cliente = new ClienteTransacao((Pessoa) pessoa);
			
			PedidoExtensivel pedido = new PedidoExtensivel();			
			((PedidoExtensivel)pedido).setObservacao("XXXXXXXXXxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx");
			pedido.setDataVencimento(new Data());
			pedido.setNumeroPedido(123456L);
			pedido.setOperador(new ChaveString("123"));
			pedido.setData(new Data());
			pedido.setStatus("COTACAO");
			pedido.setClientePedido(cliente);
			
			InfoItemProdutos info = new InfoItemProdutos();
			ProdutoTransacao prod = new ProdutoTransacao("7891000100103");
			prod.setCodigoAutomacao("7891000100103");
			prod.setDescricaoCompleta("LEITE CONDENSADO MOCA NESTLE 350GR");
			prod.setPrecoVenda(CSIBigDecimal.getCem());
			prod.setEmbalagemVenda(new EmbalagemQuantidadeTransacao(new Constante("UNID", "12")));
			
			ItemTransacao itemTr = new ItemTransacao(prod,
				CSIBigDecimal.getCem(),
				CSIBigDecimal.getCem(),
				CSIBigDecimal.getCem().multiply(CSIBigDecimal.getCem()));
				
			ItemPedido item = new ItemPedido("1", itemTr);
			// Only the first item gets an item discount. When that value is non-zero,
			// totalDescontos is non-zero and the footer takes its four-row form.
			item.setDescontoItem(CSIBigDecimal.getDez());
			info.inserirItemProduto(item);
				
			ProdutoTransacao prod1 = new ProdutoTransacao("7891000100104");
			prod1.setCodigoAutomacao("7891000100104");
			prod1.setDescricaoCompleta("LEITE CONDENSADO MOCA NESTLE 1GR");
			prod1.setPrecoVenda(CSIBigDecimal.getCem());
			
			ItemTransacao itemTr1 = new ItemTransacao(prod1,
			CSIBigDecimal.getCem(),
			CSIBigDecimal.getCem(),
			CSIBigDecimal.getCem().multiply(CSIBigDecimal.getCem()));
					
			ItemPedido item1 = new ItemPedido("2", itemTr1);
			info.inserirItemProduto(item1);

			ProdutoTransacao prod2 = new ProdutoTransacao("7891000100105");
			prod2.setCodigoAutomacao("7891000100105");
			prod2.setDescricaoCompleta("LEITE NINHO NESTLE 400GR");
			prod2.setPrecoVenda(CSIBigDecimal.getCem());
			
			ItemTransacao itemTr2 = new ItemTransacao(prod2,
				CSIBigDecimal.getCem(),
				CSIBigDecimal.getCem(),
				CSIBigDecimal.getCem().multiply(CSIBigDecimal.getCem()));
			
			ItemPedido item2 = new ItemPedido("3", itemTr2);
			info.inserirItemProduto(item2);
			
			CSIDebug.println("tamanho de info = " + info.getTabelaItens().tamanho());
			pedido.setItensProduto(info);
			pedido.setOperador(new ChaveString("5003"));
			pedido.setNomeOperador("Usuario de Teste *** CSI");
			String pathTemplate = "\\p2k\\sp\\template\\";
			String pathReport = "\\p2k\\sp\\tmp\\";
			mic.geraRelatorio(pathTemplate, pathReport, TEMPLATE, pedido, inter);
		} catch (ExcecaoP2k e) {
			CSIDebug.println("Erro!!!");
			e.printStackTrace();
		}
		// Runs after both success and the caught error, ending the JVM either way.
		System.exit(0);
	}

	/**
	 * Recupera loja
	 * @param componente - componente
	 * @return int
	 */
	private final int recuperaLoja(Componente componente){
		CSIDebug.println("MicEmiteComprovanteContas:: recuperaLoja - INICIO");
		
		CADBancoLojas cadLoja = null;
		ChaveString chaveLoja = null;
		
		try {
			cadLoja = componente.getConcentradorCadastros().getCadastroBancoLojas();
		} catch (ExcecaoLocal ex) {
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
					"Erro no acesso ao banco de bancos",
					ex,
					componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO17");
			return 1;
		}
		try {
			// try1
			cadLoja.beginTransaction(6);
			chaveLoja = new ChaveString(componente.getConfiguracao().getCodigoLoja());
			
			try {
				// RECUPERA LOJA
				loja = (Loja)  componente.getConcentradorCadastros().
						                                  getCadastroLoja().
														  busca(chaveLoja);
				
			} catch (ExcecaoCADFatal ex) {
				try {
					// A failure of the rollback itself is ignored, so the error reported is the
					// one from the lookup.
					cadLoja.rollbackTransaction(); } catch (ExcecaoLocal excRoll) { }
				TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
						"Erro no acesso ao banco de bancos",
						ex,
						componente.getEstadoMacroOperacao(),
						new String[] { this.getClass().getName()},
						componente.getNumeroTransacao(),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
		
				componente.trataExcecaoMic(transacaoErro, ERRO_BD_LOJAS);
				return 1;
			} catch(ExcecaoObjetoInexistente eoi){
				try {
					cadLoja.rollbackTransaction(); } catch (ExcecaoLocal excRoll) { }
				TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
						"Objeto inexistente",
						eoi,
						componente.getEstadoMacroOperacao(),
						new String[] { this.getClass().getName()},
						componente.getNumeroTransacao(),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
		
				// This branch has no return, so execution continues to commitTransaction and the
				// method ends with 0.
				componente.trataExcecaoMic(transacaoErro, ERRO_LOJA_INEXISTENTE);
			}
			cadLoja.commitTransaction(); // fecha try1
		} catch (ExcecaoP2k ex) {
			try {
				cadLoja.rollbackTransaction(); } catch (ExcecaoLocal excRoll) { }
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
					"Erro no acesso ao banco de bancos",
					ex,
					componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO17");
			return 1;
		}
		CSIDebug.println("MicEmiteComprovanteContas:: recuperaLoja - FIM");
		return 0;
	}
	
	/**
	 * Rejects a null or empty template name before any data is built. The four row lists are built
	 * in this order because getCabecalho needs loja, and getRodape needs the totals and
	 * observation that getCorpo just set. It returns the directory File from printPDF, not the PDF
	 * itself.
	 */
	private File geraRelatorio(String pathTemplate, String pathReport, String nomeArquivo, PedidoVenda pedido, ParametrosInternacionalizacao inter) throws ExcecaoNomeInvalido, ExcecaoNaoLocal {
			if (nomeArquivo == null || nomeArquivo.equals(""))
				throw new ExcecaoNomeInvalido("RELTRANS01");
			ArrayList cabecalho = getCabecalho(pedido, inter);
			ArrayList cabecalhoTabela = getCabecalhoTabela(pedido, inter);
			ArrayList corpo = getCorpo(pedido, inter);
			ArrayList rodape = getRodape(inter);
			try {
				return printPDF(cabecalho, cabecalhoTabela, corpo, rodape, pathTemplate, pathReport, nomeArquivo);
			}  catch (IOException ex) {
				throw new ExcecaoNaoLocal(new ExcecaoLocal("RELTRANS05", "", "", ex), "RELTRANS05", nomeArquivo, "Erro na geracao do arquivo resultado do relatorio.");
			}
	}

	/**
	 * Builds six rows of store and order data. geraStyleSheet reads only the first four: store
	 * name and date, trade name and tax IDs, address and phone, and city with the page labels.
	 */
	private ArrayList getCabecalho(PedidoVenda pedido, ParametrosInternacionalizacao inter) {
		ArrayList retorno = new ArrayList();
		ArrayList linha = new ArrayList();
		MensagensAV mensagensAV = new MensagensAV();

		linha.add(mensagensAV.getMsg(REL_EMPRESA, ""));
		
		linha.add(loja.getNome());
		linha.add(inter.dataToString(pedido.getData()));
		linha.add(inter.horaToString(pedido.getData().getHora()));
		
		retorno.add(linha);
		linha = new ArrayList();
		
		linha.add(mensagensAV.getMsg(REL_LOJA, ""));
		
		linha.add(loja.getNomeFantasia());
		linha.add(new StringBuffer("(").append(loja.getCodigo()).append(")").toString());
		linha.add(mensagensAV.getMsg(REL_CNPJ, ""));
		
		// The CNPJ is cut as NN.NNN.NNN/NNNN followed by the check digits. For example, code
		// "123456780001" with digits "90" gives "12.345.678/0001-90". The substrings need a code
		// of at least 12 characters.
		String cnpj = ((Codigo)loja.getCGC()).getCodigo();		
		String dv = ((Codigo)loja.getCGC()).getDigitoVerificador();
		StringUtil.completaString(cnpj, 14, '0', true);
		String cnpjFormatado = new StringBuffer(cnpj.substring(0,2)).append(".").append(cnpj.substring(2,5)).append(".").append(cnpj.substring(5,8)).append("/").append(cnpj.substring(8,12)).append("-").append(dv).toString();
		linha.add(cnpjFormatado);

		linha.add(mensagensAV.getMsg(REL_IE_LOJA, ""));
		
		linha.add(loja.getInscricaoEstadual());

		retorno.add(linha);
		linha = new ArrayList();
		
		linha.add(new StringBuffer(String.valueOf(loja.getEndereco().getLogradouro())).append(", ").append(loja.getEndereco().getNumero()).append(" ").append(loja.getEndereco().getBairro()).toString());
		
		linha.add(mensagensAV.getMsg(REL_FONE_LOJA, ""));
		
		String ddd = "";
		String tel = "";
		// Every phone is read but only the last one's area code and number remain. With no phones
		// both cells stay empty.
		Enumeration cjTelefone = loja.getTelefones().elementos();
		if(cjTelefone != null)
		{
			while(cjTelefone.hasMoreElements())
			{
				SetorTelefone setor = (SetorTelefone)cjTelefone.nextElement();
				Telefone telefone = setor.getTelefone();
				ddd = telefone.getDDD();
				tel = telefone.getNumero();
			}
		}
		linha.add(ddd);
		linha.add(tel);

		retorno.add(linha);
		linha = new ArrayList();		

		linha.add(loja.getEndereco().getCidade());
		linha.add(loja.getEndereco().getUF());
		linha.add(loja.getEndereco().getCEP());
		
		linha.add(mensagensAV.getMsg(REL_PAGINA, ""));
		linha.add(mensagensAV.getMsg(REL_DE, ""));
		int temp = 175;
		char c = (char) temp;
		linha.add(new Character(c));
		
		retorno.add(linha);
		linha = new ArrayList();		
		
		linha.add(mensagensAV.getMsg(REL_ORCAMENTO, ""));		
		linha.add(new StringBuffer("").append(pedido.getNumeroPedido()).toString());		
		linha.add(mensagensAV.getMsg(REL_VALIDADE, ""));		
		linha.add(inter.dataToString(pedido.getDataVencimento()));
		
		retorno.add(linha);
		linha = new ArrayList();		

		linha.add(mensagensAV.getMsg(REL_USUARIO, ""));		
		linha.add(pedido.getOperador());
		linha.add(pedido.getNomeOperador());
		
		System.out.println(new StringBuffer("\n\n").append(pedido.getOperador()).toString());
		
		retorno.add(linha);
		
		return retorno;
	}
	
	/**
	 * Builds the style sheet, creates the report folder if needed, and prints into pathReport +
	 * name + ".pdf" at the size getSize derives from the template. It then passes the file path to
	 * "cmd /C", which opens it through the Windows shell without waiting. The returned File is the
	 * folder.
	 */
	private File printPDF(ArrayList cabecalho, ArrayList cabecalhoTabela, ArrayList corpo, ArrayList rodape, String pathTemplate, String pathReport, String nomeArquivo) throws IOException, ExcecaoNaoLocal {
		StyleSheet report = geraStyleSheet(cabecalho, cabecalhoTabela, corpo, rodape, pathTemplate, nomeArquivo);
		CSIDebug.println("MicImprimeRelatorioCotacao::printPDF - nome arquivo template = " + pathTemplate + nomeArquivo);
		
		File f = new File(pathReport);
		f.mkdirs();
		PDFPrinter pdf = new PDFPrinter(new File(pathReport + nomeArquivo + ".pdf"));
		pdf.setPageSize(getSize(report));
		report.print(pdf.getPrintJob());
		pdf.close();
		
		Runtime.getRuntime().exec("cmd /C " + pathReport + nomeArquivo + ".pdf");
		return f;
	}

	/**
	 * Builds the six rows that head the item table: column titles, the number row, the user row,
	 * and three client rows. Cells are padded with empty strings so each text lands in the column
	 * span geraStyleSheet gives it. Missing client data leaves the labels with empty values.
	 */
	private ArrayList getCabecalhoTabela(PedidoVenda pedido, ParametrosInternacionalizacao inter) {
		ArrayList retorno = new ArrayList();
		ArrayList linha = new ArrayList();
		MensagensAV mensagensAV = new MensagensAV();
		
		//Título da tabela de itens do pedido
		linha.add(mensagensAV.getMsg(REL_CODIGO, ""));
		linha.add(mensagensAV.getMsg(REL_DESCRICAO, ""));
		linha.add(mensagensAV.getMsg(REL_UNIDADE, ""));
		linha.add(mensagensAV.getMsg(REL_QTDE, ""));
		linha.add(mensagensAV.getMsg(REL_PRECO_UNIT, ""));
		linha.add(mensagensAV.getMsg(REL_DESCONTOS, ""));
		linha.add(mensagensAV.getMsg(REL_VALOR_TOTAL, ""));

		retorno.add(linha);
		linha = new ArrayList();		

		//Cotação
		if(pedido.isCotacao())
		{
			linha.add(new StringBuffer(String.valueOf(mensagensAV.getMsg(REL_ORCAMENTO, ""))).append(pedido.getNumeroPedido()).toString());
			linha.add("");
		}
		else
		{
			linha.add("");
			linha.add(new StringBuffer(String.valueOf(mensagensAV.getMsg("RELPED_PEDIDO", ""))).append(pedido.getNumeroPedido()).toString());
		}	
		linha.add("");
		if(pedido.isCotacao())
		{
			linha.add(new StringBuffer(String.valueOf(mensagensAV.getMsg(REL_VALIDADE, ""))).append(inter.dataToString(pedido.getDataVencimento())).toString());
		}
		else
		{
			linha.add("");
		}	
			linha.add("");
			linha.add("");
			linha.add("");

		retorno.add(linha);
		linha = new ArrayList();
		
			//Usuário
		
		linha.add("");
		linha.add(new StringBuffer(String.valueOf(mensagensAV.getMsg(REL_USUARIO, ""))).append(pedido.getOperador()).append(" - ").append(pedido.getNomeOperador()).toString());
			linha.add("");
			linha.add("");
			linha.add("");
			linha.add("");
			linha.add("");
		
		retorno.add(linha);
		linha = new ArrayList();
		
		String nome = "";
		String lbCPF = mensagensAV.getMsg(REL_CPF, "");
		String cpf = "";
		String insEst = "";

		if(pedido.getClientePedido() != null)
		{
			if(pedido.getClientePedido().getNome() != null)
				nome = pedido.getClientePedido().getNome();
			if(pedido.getClientePedido().getPessoa() != null)
			{
				// A person's CPF is the code followed by the check digits with no punctuation; for
				// example, "123456789" and "09" give "12345678909". Any other kind of person is
				// cast to PessoaJuridica, formatted like the store CNPJ, relabelled as CNPJ, and
				// given its IE.
				if(pedido.getClientePedido().getPessoa() instanceof PessoaFisica)
				{
					String dv = ((Codigo)((PessoaFisica)pedido.getClientePedido().getPessoa()).getCPF()).getDigitoVerificador();
					cpf = new StringBuffer(String.valueOf(((Codigo)((PessoaFisica)pedido.getClientePedido().getPessoa()).getCPF()).getCodigo())).append(dv).toString();
					
				}	
				else
				{
					cpf = ((Codigo)((PessoaJuridica)pedido.getClientePedido().getPessoa()).getCGC()).getCodigo();
					String dv = ((Codigo)((PessoaJuridica)pedido.getClientePedido().getPessoa()).getCGC()).getDigitoVerificador();
					StringUtil.completaString(cpf, 14, '0', true);
					cpf = new StringBuffer(cpf.substring(0,2)).append(".").append(cpf.substring(2,5)).append(".").append(cpf.substring(5,8)).append("/").append(cpf.substring(8,12)).append("-").append(dv).toString();
					if(((PessoaJuridica)pedido.getClientePedido().getPessoa()).getInscricaoEstadual() != null)
						insEst = ((PessoaJuridica)pedido.getClientePedido().getPessoa()).getInscricaoEstadual();
					lbCPF = mensagensAV.getMsg(REL_CNPJ, "");
				}
			}
		}

		//Cliente
		linha.add(new StringBuffer(String.valueOf(mensagensAV.getMsg(REL_CLIENTE, ""))).append(nome).toString());
		linha.add("");
		linha.add(new StringBuffer(String.valueOf(lbCPF)).append(cpf).toString());
		linha.add("");
		linha.add("");
		linha.add(new StringBuffer(String.valueOf(mensagensAV.getMsg(REL_IE, ""))).append(insEst).toString());
		linha.add("");
		linha.add("");

		retorno.add(linha);
		linha = new ArrayList();		

		String endereco = "";
		String bairro = "";
		// Starts at 0 so a client without an address prints "Nº.:0".
		int numero = 0;
		//Cliente
		if(pedido.getClientePedido() != null)
			if(pedido.getClientePedido().getEndereco() != null)
			{
				if(pedido.getClientePedido().getEndereco().getLogradouro() != null)
					endereco = pedido.getClientePedido().getEndereco().getLogradouro();
				if(pedido.getClientePedido().getEndereco() != null)
					numero = pedido.getClientePedido().getEndereco().getNumero();
				if(pedido.getClientePedido().getEndereco().getBairro() != null)
					bairro = pedido.getClientePedido().getEndereco().getBairro();
			}		
		linha.add(new StringBuffer(String.valueOf(mensagensAV.getMsg(REL_ENDERECO, ""))).append(endereco).toString());
		linha.add("");
		linha.add(new StringBuffer("Nº.:").append(numero).toString());
		linha.add("");
		linha.add("");
		linha.add(new StringBuffer(String.valueOf(mensagensAV.getMsg(REL_BAIRRO, ""))).append(bairro).toString());
		linha.add("");

		retorno.add(linha);
		linha = new ArrayList();		
		
		String cidade = "";
		String cep = "";
		String fone = "";
		//Cliente
		if(pedido.getClientePedido() != null)
			if(pedido.getClientePedido().getEndereco() != null)
			{
				if(pedido.getClientePedido().getEndereco().getCidade() != null)
					cidade = pedido.getClientePedido().getEndereco().getCidade();
				if(pedido.getClientePedido().getEndereco().getCEP() != null)
					cep = pedido.getClientePedido().getEndereco().getCEP();
				// Only the number of the client's first phone reaches the report; the fone cell
				// stays empty when the phone or its number is missing.
				if(pedido.getClientePedido().getTelefone1() != null)
				{
					if(pedido.getClientePedido().getTelefone1().getDDD() != null)
							pedido.getClientePedido().getTelefone1().getDDD();
					if(pedido.getClientePedido().getTelefone1().getNumero() != null)
						fone = pedido.getClientePedido().getTelefone1().getNumero();
				}		
			}
		
		linha.add(new StringBuffer(String.valueOf(mensagensAV.getMsg(REL_CIDADE, ""))).append(cidade).toString());
		linha.add("");
		linha.add(new StringBuffer(String.valueOf(mensagensAV.getMsg(REL_CEP, ""))).append(cep).toString());
		linha.add("");
		linha.add("");
		linha.add(new StringBuffer(String.valueOf(mensagensAV.getMsg(REL_FONE, ""))).append(fone).toString());
		linha.add("");
		
		retorno.add(linha);
		
		return retorno;
	}

	/**
	 * Set by getCorpo only for a PedidoExtensivel and read by getRodape. When null, the
	 * observation row shows a blank cell.
	 */
	private String observacao = null;
	private final static String REL_OBSERVACAO = "REL_OBSERVACAO";
	/**
	 * Static flag set when the user agrees to retry after an error. While true, the processa loop
	 * starts without asking for confirmation.
	 */
	private static boolean controle = false;
	/**
	 * Landscape order template. geraStyleSheet checks this name when choosing the row-0 span.
	 */
	private final static String TEMPLATE_RELATORIO_PEDIDO = "relatorioPedido";
	/**
	 * Static, so it is shared by all instances. processa sets it before each generation, and
	 * getCorpo uses it to pick the 35- or 25-character description limit.
	 */
	private static boolean isLandscape;
	/**
	 * Portrait templates. geraStyleSheet compares the file name to these, ignoring case, to choose
	 * the row-0 span and the portrait column widths.
	 */
	private final static String TEMPLATE_RELATORIO_COTACAO_PORT = "cotacaoDeVenda_portrate";
	private final static String TEMPLATE_RELATORIO_PEDIDO_PORT = "relatorioPedido_portrate";
}
