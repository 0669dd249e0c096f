/*
 * Builds a payment receipt, or its reprint or cancellation form, as a PDF at the point of sale.
 * processa reads two CMOS flags to pick the data source. For a new payment it uses the payment
 * data held in the CMOS. For a reprint or cancellation it loads the stored transaction and its
 * operator through recuperaTransacao and recuperaUsuario. It then loads the store with
 * recuperaLoja, and geraRelatorio builds four row lists (page header, table header, body and
 * footer) that printPDF merges into an XML template through geraStyleSheet before writing the
 * file. The fields loja, transacaoPagamento and operador carry state between these steps, so the
 * loading methods must run before the row builders that read them.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.estruturaEmpresa.ConjuntoSetorTelefone;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.estruturaEmpresa.SetorTelefone;
import com.fensaro.info.identificacoes.CGC;
import com.fensaro.info.identificacoes.CPF;
import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.identificacoes.PessoaFisica;
import com.fensaro.info.mensagens.cf.TipoDespesa;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Endereco;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.ExcecaoNomeInvalido;
import com.fensaro.info.tiposGerais.Telefone;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.TransacaoComOperador;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamentoExtensivel;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.lojas.CADBancoLojas;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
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
 * MicImprimeRelatorioPagamento
 * 
 */
public class MicImprimeRelatorioPagamento extends MicroOperacao{

	/**
	 * Error codes that recuperaLoja passes to trataExcecaoMic when the store lookup fails fatally
	 * or finds no store.
	 */
	private static final String  ERRO_BD_LOJAS  =  "ERRO_BD_LOJAS";
	private static final String  ERRO_LOJA_INEXISTENTE  =  "ERRO_LOJA_INEXISTENTE";
	


	/**
	 * @param componente
	 * @param evento
	 * @param macroOperacao
	 */
	public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
	{

		// processa returns 0 when the run reaches the end, and 1 when a store, transaction or
		// operator step fails or the final CMOS update fails. It returns 2 when the component is
		// not a PDV with a GerenciadorCMOS, or when the operator display cannot be written. Each
		// non-zero path has its error reported through trataExcecaoMic, either here or inside the
		// called method.
		GerenciadorCMOS cmos = null;
		PDV pdv = null;
		componente.getConcentradorCadastros();
		ControladorPerifericos control = componente.getPerifericos();
		componente.getConfiguracao().getParametroInternacionalizacao();

		int retorno = 0;
		try{
			// Both casts sit in one try, so a component of the wrong type, or a CMOS that is not a
			// GerenciadorCMOS, ends the run with code 2 before any display or store access.
			cmos = (GerenciadorCMOS) control.getCmos();
			pdv = (PDV) componente;
		} catch (ClassCastException erro03) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.
					getTransacao("Cast inválido",
							//erro no gerenciador de perifericos, obtendo cmos ou n´ pdv
							new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(),
							new String[]{getClass().getName()},
							componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}
		try {
			// The display is cleared and message PDV83 shown before any store work. A display
			// failure returns 2 without reaching the flag reset at the end, so the reprint and
			// cancellation flags stay as they were.
			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"),"");
		} catch (ExcecaoNaoLocal erro){
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.
					getTransacao("Erro ocorrido no Display", erro, componente.getEstadoMacroOperacao(),
							new String[]{getClass().getName()},
							getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO2");
			return 2;
		}

		InformacoesPagamentoExtensivel infoPagamento = null;
		// A reprint and a cancellation both rebuild the receipt from the stored transaction whose
		// key the CMOS holds; a new payment uses the payment data still held in the CMOS.
		if (    cmos.getReimpressaoPagamento() == true || 
				cmos.getCancelamentoPagamento() == true)
		{
			// recuperaTransacao fills transacaoPagamento and recuperaUsuario fills operador. Each
			// later step runs only if the previous one returned 0 and left its field set, so
			// infoPagamento stays null when either step fails.
			retorno = recuperaTransacao(componente);
			if(retorno == 0 && transacaoPagamento != null){
				retorno = recuperaUsuario(componente);
			}
			if(retorno == 0 && operador != null){
				// Only the first payment-information element of the stored transaction is printed.
				infoPagamento = (InformacoesPagamentoExtensivel)transacaoPagamento.getInfoPagamentos().elementos().nextElement();
			}
		}else{
			infoPagamento = (InformacoesPagamentoExtensivel)cmos.getInformacoesPagamento().elementos().nextElement();
		}
		if(retorno == 0){
			try {

				// Both directories come from general PDV parameters; geraRelatorio appends
				// TEMPLATE to them, with ".xml" for the template and ".pdf" for the output.
				String pathTemplate = ParametrosGeraisPDV.getDescricao("PATH_TEMPLATE");
				String pathReport = ParametrosGeraisPDV.getDescricao("PATH_REPORT");
				
				// recuperaLoja fills loja, which getCabecalho and getRodape read. A store that is
				// not found still gives 0 there, so the loja != null test is what skips the
				// report.
				retorno = recuperaLoja(componente);
				if(retorno == 0 && loja != null)
				{
					geraRelatorio(pathTemplate, pathReport, TEMPLATE,infoPagamento, componente);
				}
			}catch (ExcecaoP2k e) {
				e.printStackTrace();
			}
		}

		// Both flags are cleared on every path that got past the display step, whether or not
		// loading or printing succeeded, so the next run is treated as a new payment unless
		// something sets a flag again.
		try {
			cmos.setReimpressaoPagamento(false);
			cmos.setCancelamentoPagamento(false);
			return retorno;
		}catch (ExcecaoNaoLocal erro){
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.
					getTransacao("Erro ocorrido em algum periferico", erro, componente.getEstadoMacroOperacao(),
							new String[]{getClass().getName()},
							componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO10");
			return 1;
		}

	}

	/**
	 * Retorna o Size do arquivo de template
	 * 
	 * @param relatorio StyleSheet do relatorio
	 * @return Size do arquivo de template
	 */
	private static Size getSize(StyleSheet relatorio) {

		// getSize reads the template's PageSize property by position. It skips to '[', reads
		// characters up to 'x' as the width, reads up to the next space as the height, and treats
		// a unit starting with 'm' as millimetres, dividing by 25.4 to get inches. For example
		// "[210x297 mm]" gives 8.27 by 11.69. A value missing '[', 'x' or the space makes charAt
		// throw StringIndexOutOfBoundsException, and non-numeric parts make parseDouble throw
		// NumberFormatException.
		Size size = null;
		String widht = "";
		String height = "";
		String pageSize = "";

		pageSize = ((StyleCore) relatorio).getProperties().getProperty("PageSize");

		int i = 0;

		while (pageSize.charAt(i) != '['){
			i++;
		}
		i++;

		while (pageSize.charAt(i) != 'x') {
			widht += String.valueOf(pageSize.charAt(i));
			i++;
		}

		i++;
		while (pageSize.charAt(i) != ' ') {
			height += String.valueOf(pageSize.charAt(i));
			i++;
		}
		i++;

		double w = Double.parseDouble(widht);
		double h = Double.parseDouble(height);

		if (pageSize.charAt(i) == 'm') {//conversao para polegada
			w = w / 25.4;
			h = h / 25.4;
		}

		// Landscape swaps the two values, so 8.27 by 11.69 becomes a Size of 11.69 by 8.27 for the
		// PDF printer; any other Orientation keeps width by height.
		if (((String) relatorio.getProperty("Orientation")).equals("Landscape")) {
			size = new Size(h, w);
		}	else {
			size = new Size(w, h);
		}

		return size;
	}

	/**
	 * Store record loaded by recuperaLoja, or assigned directly in main; getCabecalho and
	 * getRodape read its name, code, CNPJ, state registration, address and phones.
	 */
	private Loja loja = null;

	/**
	 * Retorna uma nova instância de MicImprimeRelatorioPagamento
	 */
	public MicImprimeRelatorioPagamento()
	{
		super();
	}


	/**
	 * The REL_ constants are message keys; those used here are turned into label texts with
	 * MensagensPDV.getDescricao.
	 */
	private static final String REL_CODIGO = "REL_CODIGO";

	private static final String REL_DE = "REL_DE";

	private static final String REL_DESCONTO_PEDIDO = "REL_DESCONTO_PEDIDO";

	private static final String REL_DESCONTOS = "REL_DESCONTOS";

	private static final String REL_DESCRICAO = "REL_DESCRICAO";

	private static final String REL_EMPRESA = "REL_EMPRESA";

	private static final String REL_LOJA = "REL_LOJA";

	private static final String REL_PAGINA = "REL_PAGINA";

	private static final String REL_PRECO_UNIT = "REL_PRECO_UNIT";

	private static final String REL_QTDE = "REL_QTDE";

	private static final String REL_SUBTOTAL = "REL_SUBTOTAL";

	private static final String REL_TITULO_COTACAO = "REL_TITULO_COTACAO";
	private static final String REL_TOTAL = "REL_TOTAL";
	private static final String REL_USUARIO = "REL_USUARIO";

	private static final String REL_VALIDADE = "REL_VALIDADE";
	private static final String REL_VALOR_TOTAL = "REL_VALOR_TOTAL";

	CSIBigDecimal totalDescontos = CSIBigDecimal.getZero();
	CSIBigDecimal totalQtde = CSIBigDecimal.getZero();
	CSIBigDecimal totalValor = CSIBigDecimal.getZero();

	private final static int FISCAL = 1;
	private final static int NAO_FISCAL = (FISCAL + 1);	
	private final static int NAO_IMPRIMIR = 0;

	private static final String REL_TITULO_PEDIDO = "REL_TITULO_PEDIDO";
	private static final String REL_TITULO_RDM = "REL_TITULO_RDM";
	private static final String REL_BAIRRO = "REL_BAIRRO";
	private static final String REL_CEP = "REL_CEP";
	private static final String REL_CGC_LOJA = "REL_CGC_LOJA";
	private static final String REL_CIDADE = "REL_CIDADE";
	private static final String REL_CLIENTE = "REL_CLIENTE";
	private static final String REL_CNPJ = "REL_CNPJ";
	private static final String REL_CPF = "REL_CPF";
	private static final String REL_ENDERECO = "REL_ENDERECO";
	private static final String REL_FONE = "REL_FONE";
	private static final String REL_FONE_LOJA = "REL_FONE_LOJA";
	private static final String REL_IE = "REL_IE";
	private static final String REL_IE_LOJA = "REL_IE_LOJA";
	private static final String REL_ORCAMENTO = "REL_ORCAMENTO";
	private static final String REL_RETIRADA = "REL_RETIRADA";
	private static final String REL_UNIDADE = "REL_UNIDADE";
	/**
	 * Gera o Style Sheet do relatorio de pagamento a partir do template
	 */
	private static StyleSheet geraStyleSheet(ArrayList cabecalho, ArrayList cabecalhoTabela, ArrayList corpo,
			ArrayList rodape, String caminho, String arquivo) throws ExcecaoNaoLocal {
		// geraStyleSheet loads the template caminho + arquivo + ".xml" through the report Builder
		// and fills its named header elements from cabecalho. It then lays out one table from the
		// table-header, body and footer rows and puts it in place of the template's last element.
		// Every cabecalho row is read by fixed index, so it must have the shape getCabecalho
		// builds. Any failure becomes ExcecaoNaoLocal: RELSDI01 for a missing file, RELSDI03 for
		// other I/O errors and RELSDI06 for anything else, including index errors from rows of the
		// wrong shape.
		XStyleSheet report = null;
		String nomeArquivo = null;
		try {
			InputStream input = new FileInputStream(caminho + arquivo + ".xml");
			report = (XStyleSheet) Builder.getBuilder(1, input).read(null);

			CSIDebug.println("Convertendo o Cabeçalho");
			ArrayList linha = (ArrayList) cabecalho.get(0);
			report.setElement("lblNomeLoja", linha.get(0));
			report.setElement("nomeLoja", linha.get(1));
			// Date and time from row 0 go into one element as "date - time".
			report.setElement("dataHora", new StringBuffer().append(linha.get(2)).append(" - ").append(linha.get(3)).toString());

			linha = (ArrayList) cabecalho.get(1);
			report.setElement("lblNomeFantasiaLoja", linha.get(0));
			// Trade name and the bracketed store code from row 1 are joined with a space, e.g.
			// "Fantasia (12)".
			report.setElement("nomeFantasiaLoja", new StringBuffer().append(linha.get(1)).append(" ").append(linha.get(2)).toString());
			report.setElement("lblCgcLoja", linha.get(3));
			report.setElement("cgcLoja", linha.get(4));
			report.setElement("lblIELoja", linha.get(5));
			report.setElement("IELoja", linha.get(6));

			linha = (ArrayList) cabecalho.get(2);
			report.setElement("enderecoLoja", linha.get(0));
			report.setElement("lblFone", linha.get(1));
			// Row 2 holds the address, phone label, DDD and number; only index 3, the number, is
			// placed here, so the DDD at index 2 does not reach the report.
			report.setElement("fone", linha.get(3));
			linha = (ArrayList) cabecalho.get(3);
			// Row 3 gives the line "city - UF - CEP: cep" plus the two page labels; the character
			// at index 5 of that row is not read by this method.
			report.setElement("cidadeUFCepLoja",new StringBuffer()
					.append(linha.get(0)).append(" - ")
					.append(linha.get(1)).append(" - CEP: ")
					.append(linha.get(2)).toString());
			report.setElement("lblPagina", linha.get(3));
			// The page elements receive the literal tokens {P} and {N} instead of numbers; this
			// code never counts pages itself.
			report.setElement("paginaAtual", "{P}");
			report.setElement("lblDe", linha.get(4));
			report.setElement("totalPaginas", "{N}");

			// The table header, body and footer rows are stacked in one array. The table header
			// and footer are copied by fixed indices 0–4 and 0–7, so they need at least 5 and 8
			// rows, which is exactly what getCabecalhoTabela and getRodape build; the body may
			// have any count. For example, two payment rows give 5 + 2 + 8 = 15 table rows, with
			// the body at 5–6 and the footer at 7–14.
			int numLinhas = cabecalhoTabela.size() + corpo.size() + rodape.size();

			CSIDebug.println("numLinhas cabecalho = " + cabecalho.size());
			CSIDebug.println("numLinhas cabecalho tabela = " + cabecalhoTabela.size());
			CSIDebug.println("numLinhas corpo = " + corpo.size());
			CSIDebug.println("numLinhas rodape = " + rodape.size());
			CSIDebug.println("numLinhas = " + numLinhas);
			Object valores[][] = new Object[numLinhas][];
			valores[0] = ((ArrayList) cabecalhoTabela.get(0)).toArray();
			valores[1] = ((ArrayList) cabecalhoTabela.get(1)).toArray();
			valores[2] = ((ArrayList) cabecalhoTabela.get(2)).toArray();
			valores[3] = ((ArrayList) cabecalhoTabela.get(3)).toArray();
			valores[4] = ((ArrayList) cabecalhoTabela.get(4)).toArray();

			Iterator iterCorpo = corpo.iterator();
			// Body rows start at index 5, right after the five table-header rows. indice ends one
			// past the last body row, which is where the footer begins.
			int indice = 5;
			while(iterCorpo.hasNext()) {
				CSIDebug.println("item "+indice);
				valores[indice] = ((ArrayList) iterCorpo.next()).toArray();
				indice++;
			}

			valores[indice++] = ((ArrayList) rodape.get(0)).toArray();
			valores[indice++] = ((ArrayList) rodape.get(1)).toArray();
			valores[indice++] = ((ArrayList) rodape.get(2)).toArray();
			valores[indice++] = ((ArrayList) rodape.get(3)).toArray();
			valores[indice++] = ((ArrayList) rodape.get(4)).toArray();
			valores[indice++] = ((ArrayList) rodape.get(5)).toArray();
			valores[indice++] = ((ArrayList) rodape.get(6)).toArray();
			valores[indice++] = ((ArrayList) rodape.get(7)).toArray();

			// The row array becomes the data of the template's tblPagamento table, and that table
			// is read back as a lens so formatting can be layered over it.
			report.setElement("tblPagamento", valores);

			report.setCurrentTableLayout(1);
			TableLens tbl = report.getTable("tblPagamento");

			int numLin = tbl.getRowCount();
			int numCol = tbl.getColCount();
			CSIDebug.println("Numero de linhas: " + numLin);
			CSIDebug.println("Numero de colunas: " + numCol);

			// Spans, alignments, fonts, widths and borders are set on this AttributeTableLens
			// wrapper, and the wrapper is the table added back to the report.
			AttributeTableLens attr = new AttributeTableLens(tbl);
			//Dimension(widht, height)
			Dimension dim = new Dimension(2,1);
			// Rows 0 and 1 (the title and the second-copy line) span both columns in 16-point bold
			// Courier; rows 2–4 keep two separate cells in 13-point bold Courier.
			attr.setSpan(0,0,dim);
			attr.setAlignment(0,0,2);
			attr.setFont(0, 0, new Font("Courier", Font.BOLD, 16));
			attr.setSpan(1,0,dim);
			attr.setAlignment(1,0,2);
			attr.setFont(1, 0, new Font("Courier", Font.BOLD, 16));
			attr.setAlignment(2,0,1);
			attr.setFont(2, 0, new Font("Courier", Font.BOLD, 13));
			attr.setAlignment(2,1,1);
			attr.setFont(2, 1, new Font("Courier", Font.BOLD, 13));
			attr.setAlignment(3,0,1);
			attr.setFont(3, 0, new Font("Courier", Font.BOLD, 13));
			attr.setAlignment(3,1,1);
			attr.setFont(3, 1, new Font("Courier", Font.BOLD, 13));
			attr.setAlignment(4,0,1);
			attr.setFont(4, 0, new Font("Courier", Font.BOLD, 13));
			attr.setAlignment(4,1,1);
			attr.setFont(4, 1, new Font("Courier", Font.BOLD, 13));
			// Rows 5 to 13 are formatted by fixed index, not by section. With two body rows, rows
			// 5–6 are body, rows 7–13 are the first seven footer rows, and row 14 keeps the lens
			// defaults. Body rows carry " " in their second cell, so spanning them gives one
			// full-width line.
			attr.setSpan(5,0,dim);
			attr.setAlignment(5,0,1);
			attr.setFont(5, 0, new Font("Courier", Font.BOLD, 13));
			attr.setSpan(6,0,dim);
			attr.setAlignment(6,0,1);
			attr.setFont(6, 0, new Font("Courier", Font.BOLD, 13));
			attr.setSpan(7,0,dim);
			attr.setAlignment(7,0,1);
			attr.setFont(7, 0, new Font("Courier", Font.BOLD, 13));
			attr.setSpan(8,0,dim);
			attr.setAlignment(8,0,1);
			attr.setFont(8, 0, new Font("Courier", Font.BOLD, 13));

			attr.setSpan(9,0,dim);
			attr.setAlignment(9,0,1);
			attr.setFont(9, 0, new Font("Courier", Font.BOLD, 13));
			attr.setSpan(10,0,dim);
			attr.setAlignment(10,0,1);
			attr.setFont(10, 0, new Font("Courier", Font.BOLD, 13));
			attr.setSpan(11,0,dim);
			attr.setAlignment(11,0,1);
			attr.setFont(11, 0, new Font("Courier", Font.BOLD, 13));

			attr.setSpan(12,0,dim);
			attr.setAlignment(12,0,1);
			attr.setFont(12, 0, new Font("Courier", Font.BOLD, 13));
			attr.setSpan(13,0,dim);
			attr.setAlignment(13,0,1);
			attr.setFont(13, 0, new Font("Courier", Font.BOLD, 13));

			// Both columns get the same width value.
			attr.setColWidth(0, 50);
			attr.setColWidth(1, 50);
			// Row borders go on the second title row, the last table-header row (4), the last body
			// row (4 + body size) and the fourth footer row, which holds the store CNPJ (4 + body
			// size + 4). With two body rows these are rows 1, 4, 6 and 10; with no body rows the
			// body border falls on row 4 again.
			attr.setRowBorder(1, 4098);
			//4 == linha final do cabecalho
			attr.setRowBorder(4, 8195);

			//ultima linha do corpo
			attr.setRowBorder(4 + corpo.size(), 8195);

			//linha do CNPJ no rodape, fim dos dados da empresa
			attr.setRowBorder(4 + corpo.size() + 4, 8195);

			attr.refresh();

			CSIDebug.println("ElementCount = " + report.getElementCount());
			// The template's last element is removed and the formatted table is added in its
			// place, so the template has to keep the payment table as its final element.
			report.removeElement(report.getElementCount() - 1);
			report.addTable(attr);

		} catch (FileNotFoundException e) {

			throw new ExcecaoNaoLocal(new ExcecaoLocal("RELSDI01", "", "", e), "RELSDI01", nomeArquivo,
					"O arquivo de template nao pode ser localizado.");
		} catch (IOException e) {
			throw new ExcecaoNaoLocal(new ExcecaoLocal("RELSDI03", "", "", e), "RELSDI03", nomeArquivo,
					"Erro no acesso ao arquivo de template.");
		} catch (Exception e) {
			CSIDebug.println(e);
			throw new ExcecaoNaoLocal(new ExcecaoLocal("", "", "", e), "RELSDI06");
		}

		return report;
	}

	/**
	 * main
	 * 
	 * @param args
	 */
	public static void main(String[] args) {
		// main builds a sample store, address, phone and payment in memory and calls geraRelatorio
		// without a component. The header and body builders therefore take their branches for a
		// null component, and the template and output paths are Windows paths from the current
		// drive's root.
		MicImprimeRelatorioPagamento mic;
		try {
			mic = new MicImprimeRelatorioPagamento();

			new ParametrosInternacionalizacao();

			// loja is assigned directly because getCabecalho and getRodape read it and no store
			// lookup runs in this method.
			mic.loja = new Loja("0001", new CGC("345588410001", "30"), "Loja de Teste", "Loja de Teste Fantasia",
					"192.168.1.22", 4001);

			Endereco end = new Endereco(2, "Rua Exemplo", "Recife", "PE", "55555000");
			end.setNumero(21, 21);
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
			pessoa.setNome("Cliente Exemplo");
			pessoa.setCPF(new CPF("11111111111", "11"));
			pessoa.setEndereco(end);
			pessoa.setTelefone(new Telefone("81", "55550100", ""));
			InformacoesPagamentoExtensivel infoPagamento = new InformacoesPagamentoExtensivel("9999999");
			
			infoPagamento.setAgArrecadadora("Agencia Arrecadadora");
			infoPagamento.setCentrosCusto(new String[] {"9999,0001,0002"});
		
			infoPagamento.setCodigoPessoa(new CPF("11111111111", "11"));
			infoPagamento.setDataCredito(new Data());
			infoPagamento.setDataPagamento(new Data());
			infoPagamento.setDataVencimento(new Data());
			infoPagamento.setEmpresaCreditada("Empresa Exemplo");
			infoPagamento.setFormaArrecadacao("Forma Arrecadacao");
			infoPagamento.setMac(1);
			infoPagamento.setNumeroCliente("123456789");
			infoPagamento.setNumeroDoc("987654321");
			infoPagamento.setTipoDespesa("Visita Cliente");
			// Payment type 19 selects the REL_PAGO_A label in getRodape.
			infoPagamento.setTipoPagamento(19);
			infoPagamento.setValorPagamento(new CSIBigDecimal("99500.00"));
						
		
			
			String pathTemplate = "\\p2k\\sp\\template\\";
			String pathReport = "\\p2k\\sp\\tmp\\";

			// TEMPLATE names both the template pagamento.xml and the output pagamento.pdf.
			mic.geraRelatorio(pathTemplate, pathReport, TEMPLATE,infoPagamento,null);

		} catch (ExcecaoP2k erro) {
			CSIDebug.println("Erro!!!");
			erro.printStackTrace();
		} 
		// System.exit(0) runs after success and after a caught ExcecaoP2k alike, so the exit
		// status is 0 in both cases.
		System.exit(0);
	}

	/**
	 * recuperaLoja loads the store whose code is in the component configuration into loja, inside
	 * a store transaction. It returns 0 on success and 1 after reporting a failure. Errors thrown
	 * while rolling back are swallowed, so the error reported is the original one.
	 */
	private final int recuperaLoja(Componente componente){
		CSIDebug.println("MicEmiteComprovanteContas:: recuperaLoja - INICIO");
		CADBancoLojas cadLoja = null;
		ChaveString chaveLoja = null;
		try{
			cadLoja = componente.getConcentradorCadastros().getCadastroBancoLojas();
		} catch (ExcecaoLocal erro){
			TransacaoErroBd transacaoErro = TransacaoErroBd.
					getTransacao("Erro no acesso ao banco de bancos", erro, componente.getEstadoMacroOperacao(),
							new String[]{getClass().getName()},
							componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO17");
			return 1;
		}

		try {
			cadLoja.beginTransaction(6);
			chaveLoja = new ChaveString(componente.getConfiguracao().getCodigoLoja());
			try {
				loja = (Loja) componente.getConcentradorCadastros().getCadastroLoja().busca(chaveLoja);
			} catch (ExcecaoCADFatal erro){
				try{
					cadLoja.rollbackTransaction();
				} catch (ExcecaoLocal erro1){
				}
				TransacaoErroBd transacaoErro = TransacaoErroBd.
						getTransacao("Erro no acesso ao banco de bancos", erro, componente.getEstadoMacroOperacao(),
								new String[]{getClass().getName()},
								componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, ERRO_BD_LOJAS);
				return 1;
			} catch (ExcecaoObjetoInexistente erro) {
				try {
					cadLoja.rollbackTransaction();
				} catch (ExcecaoLocal erro1) {
				}
				TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.
						getTransacao("Objeto inexistente", erro, componente.getEstadoMacroOperacao(),
								new String[]{getClass().getName()},
								componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro,ERRO_LOJA_INEXISTENTE);
			}
			cadLoja.commitTransaction();
		} catch (ExcecaoP2k erro){
			try{
				cadLoja.rollbackTransaction();
			} catch (ExcecaoLocal erro1){
			}
			TransacaoErroBd transacaoErro = TransacaoErroBd.
					getTransacao("Erro no acesso ao banco de bancos", erro, componente.getEstadoMacroOperacao(),
							new String[]{getClass().getName()},
							componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO17");
			return 1;
		}

		CSIDebug.println("MicEmiteComprovanteContas:: recuperaLoja - FIM");
		return 0;
	}

	/**
	 * printPDF builds the filled style sheet and creates the output directory if needed. It prints
	 * the report to pathReport + nomeArquivo + ".pdf", using the page size parsed from the
	 * template, and then passes that PDF to the Windows command shell, which opens it with its
	 * associated program. The method returns the output directory, not the PDF file.
	 */
	private File printPDF(ArrayList cabecalho, ArrayList cabecalhoTabela, ArrayList corpo, 
			ArrayList rodape, String pathTemplate, String pathReport, String nomeArquivo) throws IOException, ExcecaoNaoLocal {
		StyleSheet report = geraStyleSheet( cabecalho, cabecalhoTabela, corpo, rodape, pathTemplate, nomeArquivo);
		CSIDebug.println("MicImprimeRelatorioCotacao::printPDF - nome arquivo template = " + pathTemplate+nomeArquivo);
		// mkdirs creates any missing parent directories as well; its boolean result is not
		// checked.
		File f = new File(pathReport);
		f.mkdirs();

		PDFPrinter pdf = new PDFPrinter(new File(pathReport + nomeArquivo + ".pdf"));
		// getSize reads the PageSize and Orientation properties of the sheet just built from the
		// template.
		pdf.setPageSize(getSize(report));
		report.print(pdf.getPrintJob());
		pdf.close();

		// exec starts the shell process and returns at once; this method does not wait for it or
		// read its output.
		Runtime.getRuntime().exec("cmd /C " + pathReport + nomeArquivo + ".pdf");

		return f;
	}

	private String observacao = null;
	private static final String REL_OBSERVACAO = "REL_OBSERVACAO";
	private static final String REL_CAIXA = "REL_CAIXA";

	private static final String REL_DATA = "REL_DATA";
	private static final String REL_HORA = "REL_HORA";
	private static final String REL_NSU = "REL_NSU";
	private static final String REL_NUMERO_DOCUMENTO = "REL_NUMERO_DOCUMENTO";
	private static final String REL_OPERADOR = "REL_OPERADOR";
	private static final String REL_TITULO_RECIBO = "REL_TITULO_RECIBO";
	private static final String REL_TITULO_SEGUNDA_VIA = "REL_TITULO_SEGUNDA_VIA";
	/**
	 * The description of this key, not the key itself, is what recuperaTransacao passes as the
	 * error code on a fatal store error.
	 */
	private static final String ERRO_ACESSO_TRANSACOES = "PDV168";
	private static final String TEMPLATE = "pagamento";
	/**
	 * geraRelatorio checks the report name, builds the four row lists and prints them; loja must
	 * already be set, because getCabecalho and getRodape read it. A null or empty name throws
	 * ExcecaoNomeInvalido RELTRANS01 before any row is built. An IOException while printing
	 * becomes ExcecaoNaoLocal RELTRANS05, and ExcecaoNaoLocal from the template step passes
	 * through unchanged.
	 */
	private File geraRelatorio(String pathTemplate, String pathReport, String nomeArquivo,InformacoesPagamento infoPagamento,
			Componente componente) throws ExcecaoNomeInvalido, ExcecaoNaoLocal {

		if(componente != null)
		{
			componente.getConfiguracao().getParametroInternacionalizacao();
		}else{
			new ParametrosInternacionalizacao();
		}
		
		if ((nomeArquivo == null)
				|| (nomeArquivo.equals(""))) {
			throw (new ExcecaoNomeInvalido("RELTRANS01"));
		}

		ArrayList cabecalho = getCabecalho(infoPagamento,componente);
		ArrayList cabecalhoTabela= getCabecalhoTabela(infoPagamento,componente);
		ArrayList corpo= getCorpo(infoPagamento,componente);
		ArrayList rodape= getRodape(infoPagamento,componente);

		try {
			return printPDF(cabecalho, cabecalhoTabela, corpo, rodape, pathTemplate, pathReport, nomeArquivo);        

		} catch (IOException e) {
			throw new ExcecaoNaoLocal(new ExcecaoLocal("RELTRANS05", "", "", e), "RELTRANS05", nomeArquivo,
					"Erro na geracao do arquivo resultado do relatorio.");
		}
	}
	/**
	 * getCabecalho builds the four page-header rows in the order geraStyleSheet reads them. The
	 * rows are: company label, store name, payment date and time; store label, trade name,
	 * "(code)", CNPJ label, formatted CNPJ, state-registration label and value; address line,
	 * phone label, DDD and number; and city, UF, CEP, page label, "of" label and the character
	 * with code 175. Date and time come from the payment's DataPagamento, formatted with the
	 * component's internationalisation parameters, or with a new default instance when there is no
	 * component.
	 */
	private ArrayList getCabecalho(InformacoesPagamento infoPagamento, Componente componente) {

		ParametrosInternacionalizacao inter = null;
		if(componente != null)
		{
			inter = 	componente.getConfiguracao().getParametroInternacionalizacao();
		}else{
			inter = new ParametrosInternacionalizacao();
		}
		
		ArrayList retorno = new ArrayList();
		ArrayList linha = new ArrayList();

		linha.add(MensagensPDV.getDescricao(REL_EMPRESA));
		linha.add(loja.getNome());
		linha.add(inter.dataToString(infoPagamento.getDataPagamento()));
		linha.add(inter.horaToString(infoPagamento.getDataPagamento().getHora()));
		retorno.add(linha);

		linha = new ArrayList();
		linha.add(MensagensPDV.getDescricao(REL_LOJA));
		linha.add(loja.getNomeFantasia());
		linha.add(new StringBuffer("(").append(loja.getCodigo()).append(")").toString());
		linha.add(MensagensPDV.getDescricao(REL_CNPJ));
		String cnpj = ((Codigo) (loja.getCGC())).getCodigo();
		String dv = ((Codigo) (loja.getCGC())).getDigitoVerificador();

		// The CNPJ is cut into groups of 2, 3, 3 and 4 characters with the check digits appended,
		// so code 123456780001 with check digits 99 prints as 12.345.678/0001-99. A code shorter
		// than 12 characters makes substring throw StringIndexOutOfBoundsException.
		StringUtil.completaString(cnpj, 14, '0', true);
		String cnpjFormatado = new StringBuffer(cnpj.substring(0, 2)).append(".").append(cnpj.substring(2, 5)).append(".").append(
				cnpj.substring(5, 8)).append("/").append(cnpj.substring(8, 12)).append("-").append(dv).toString();

		linha.add(cnpjFormatado);
		linha.add(MensagensPDV.getDescricao(REL_IE_LOJA));
		linha.add(loja.getInscricaoEstadual());
		retorno.add(linha);

		linha = new ArrayList();
		// Address line format: "street, number district".
		linha.add(new StringBuffer(loja.getEndereco().getLogradouro()).append(
		", ").append(loja.getEndereco().getNumero()).append(" ").append(
				loja.getEndereco().getBairro()).toString());
		linha.add(MensagensPDV.getDescricao(REL_FONE_LOJA));

		String ddd = "";
		String tel = "";
		// The loop keeps the DDD and number of the last phone in the set; a null or empty
		// enumeration leaves both as empty strings.
		Enumeration cjTelefone = loja.getTelefones().elementos();
		if (cjTelefone != null) {
			while (cjTelefone.hasMoreElements()) {
				SetorTelefone setor = (SetorTelefone) cjTelefone.nextElement();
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
		//	pagina
		linha.add(MensagensPDV.getDescricao(REL_PAGINA));
		//	de
		linha.add(MensagensPDV.getDescricao(REL_DE));
		//	caractere de codigo 175
		linha.add(new Character((char) 175));
		retorno.add(linha);

		return retorno;
	}
	/**
	 * getCabecalhoTabela builds exactly the five table-header rows geraStyleSheet expects: title,
	 * second-copy line, document and operator, date and component number, and time and NSU; the
	 * last three rows have two cells each. For a reprint or cancellation the operator and NSU come
	 * from the operador and transacaoPagamento fields; otherwise they come from the CMOS's current
	 * operator and transaction number. Without a component, fixed sample values are used.
	 */
	private ArrayList getCabecalhoTabela(InformacoesPagamento infoPagamento,Componente componente) {

		ParametrosInternacionalizacao inter = null;
		if(componente != null)
		{
			inter = 	componente.getConfiguracao().getParametroInternacionalizacao();
		}else{
			inter = new ParametrosInternacionalizacao();
		}
		
		ArrayList retorno = new ArrayList();
		ArrayList linha = new ArrayList();

		GerenciadorCMOS cmos = null;
		String operador ="";
		String nomeOperador="";
		int nsu =0;
		String caixa="";

		if(componente != null)
		{

			cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();

			if (    cmos.getReimpressaoPagamento() == true || 
					cmos.getCancelamentoPagamento() == true)
			{
				// The local String operador hides the field, so this.operador is needed here to
				// reach the Usuario loaded by recuperaUsuario.
				operador = this.operador.getCodigo();
				nomeOperador = this.operador.getNome();
				nsu =((Transacao)transacaoPagamento).getNumero(); 
			}else{
				operador = cmos.getOperador().getCodigo();
				nomeOperador = cmos.getOperador().getNome();
				nsu = cmos.getNumeroTransacao();
			}
			caixa = componente.getConfiguracao().getNumeroComponente();

		}else{
			operador = "101";
			nsu = 72;
			caixa = "014";
			nomeOperador = "Operador PDV";
		}
		linha = new ArrayList<String>();
		// The cancellation flag is tested first for the title, so a run with both flags set gets
		// the cancellation title. The second row depends only on the reprint flag and otherwise
		// holds a single space, which keeps the row count at five.
		if (cmos.getCancelamentoPagamento()){
			linha.add(MensagensPDV.getDescricao(REL_TITULO_CANCELAMENTO));	
		}else{
			linha.add(MensagensPDV.getDescricao(REL_TITULO_RECIBO));	
		}
		retorno.add(linha);

		linha = new ArrayList();
		if(cmos.getReimpressaoPagamento()){
			linha.add(MensagensPDV.getDescricao(REL_TITULO_SEGUNDA_VIA));
		}else{
			linha.add(" ");	
		}
		retorno.add(linha);

		linha = new ArrayList();
		
		String numeroDocumento = infoPagamento.getNumeroDoc();
		
		// Each label text is followed directly by its value with no separator added here; the
		// operator shows as "code - name".
		linha.add(new StringBuffer(MensagensPDV.getDescricao(REL_NUMERO_DOCUMENTO)).append(numeroDocumento).toString());
		linha.add(new StringBuffer(MensagensPDV.getDescricao(REL_OPERADOR)).append(operador).append(" - ").append(nomeOperador).toString());
		retorno.add(linha);

		linha = new ArrayList();
		Data data = infoPagamento.getDataPagamento();
		// Date and time are both taken from the payment's DataPagamento, not from the current
		// clock.
		linha.add(new StringBuffer(MensagensPDV.getDescricao(REL_DATA)).append(inter.dataToString(data)).toString());
		linha.add(new StringBuffer(MensagensPDV.getDescricao(REL_CAIXA)).append(caixa).toString());

		retorno.add(linha);

		linha = new ArrayList();
		Hora hora = infoPagamento.getDataPagamento().getHora();
		linha.add(new StringBuffer(MensagensPDV.getDescricao(REL_HORA)).append(inter.horaToString(hora)).toString());
		linha.add(new StringBuffer(MensagensPDV.getDescricao(REL_NSU)).append(nsu).toString());
		retorno.add(linha);
		return retorno;
	}

	/**
	 * getCorpo builds one body row per payment receipt, each with the amount text in the first
	 * cell and a single space in the second, so the row fills both table columns. The first row
	 * starts with the REL_VALOR label and later rows with 12 spaces. Each amount is padded with
	 * spaces to 13 characters and followed by " em " and the receipt's printer form id. Without a
	 * component, two fixed sample rows are returned.
	 */
	private ArrayList getCorpo(InformacoesPagamento infoPagamento, Componente componente) {
		ArrayList retorno = new ArrayList();

		GerenciadorCMOS cmos = null;
		ParametrosInternacionalizacao inter = null;
		if(componente != null)
		{
			inter = 	componente.getConfiguracao().getParametroInternacionalizacao();
			cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
		}else{
			inter = new ParametrosInternacionalizacao();
			cmos = null;

		}

		if(cmos != null)
		{
			String idForma ;
			String lbValor ;
			String lbValorVazio;
			String vazio;
			CSIBigDecimal valor ;
			ArrayList linha;
			Recebimento rec;
			int i = 0;
			int numRecebimentos = 0;
			
			//caso seja uma reimpressao serao exibidos todos os recebimentos


			vazio = " ";
			idForma = "";
			lbValor = MensagensPDV.getDescricao(REL_VALOR);
			lbValorVazio = "            ";
			valor = CSIBigDecimal.getZero();

			// A reprint or cancellation reads receipts from the stored transaction's payment items
			// in enumeration order; a new payment reads them from the CMOS.
			if (    cmos.getReimpressaoPagamento() == true || 
					cmos.getCancelamentoPagamento() == true)	
			{

				ConjuntoEventoTransacao eventos = transacaoPagamento.getItensPagamento();
				Enumeration enumeration= eventos.elementos();

				i = 0;
				while(enumeration.hasMoreElements()){

					rec = ((ItemPagamento)enumeration.nextElement()).getRecebimento();					
					idForma = (String)rec.getIdFormaImpressora();
					valor = rec.getValorLiquido();

					linha = new ArrayList();
					// i starts at 0 in this loop, so i == 0 marks the first row, which gets the
					// label.
					if (i == 0) {

					linha.add(new StringBuffer(lbValor).
								append(
										StringUtil.completaString(inter.numeroToString(valor),13, ' ', true)
								).
								append(" em ").append(idForma).toString());
					linha.add(vazio);
					} else {
						linha.add(new StringBuffer(lbValorVazio).
								append(
										StringUtil.completaString(inter.numeroToString(valor),13, ' ', true)
								).
								append(" em ").append(idForma).toString());
						linha.add(vazio);
					}
					retorno.add(linha);
					i++;
					
				}									
				
				
			}else{

				numRecebimentos = 0;
				numRecebimentos = cmos.getNumRecebimento();   	
				// CMOS receipts are indexed from 1 to getNumRecebimento inclusive, so i == 1 marks
				// the first row here. A count of 0 gives an empty body, and the table then goes
				// straight from its header to its footer.
				for(i = 1;i <= numRecebimentos;i++){
					rec = cmos.getRecebimento(i);
					idForma = rec.getIdFormaImpressora();
					valor = rec.getValorLiquido();
					linha = new ArrayList();
					if (i == 1) {
						linha.add(new StringBuffer(lbValor).
								append(
										StringUtil.completaString(inter.numeroToString(valor),13, ' ', true)
								).
								append(" em ").append(idForma).toString());
						linha.add(vazio);
					} else {
						linha.add(new StringBuffer(lbValorVazio).
								append(
										StringUtil.completaString(inter.numeroToString(valor),13, ' ', true)
								).
								append(" em ").append(idForma).toString());
						linha.add(vazio);
					}
					retorno.add(linha);

				}//For
			}

			return retorno;
		}else{
			String idForma ;
			String lbValor ;
			String lbValorVazio;
			String vazio;
			CSIBigDecimal valor ;
			ArrayList linha;

			vazio = " ";
			// These two sample rows show the shape of a two-receipt body: a labelled first line
			// and a second line indented by the same width.
			idForma = "DINHEIRO";
			lbValor = MensagensPDV.getDescricao(REL_VALOR);
			lbValorVazio = "            ";
			valor = new CSIBigDecimal("9999.00");

			linha = new ArrayList();

			linha.add(new StringBuffer(lbValor).
					append(
							StringUtil.completaString(inter.numeroToString(valor),13, ' ', true)
					).
					append(" em ").append(idForma).toString());
			linha.add(vazio);
			retorno.add(linha);
			
			linha = new ArrayList();

			idForma = "TICKET";
			valor = new CSIBigDecimal("500.00");

			linha.add(new StringBuffer(lbValorVazio).
					append(
							StringUtil.completaString(inter.numeroToString(valor),13, ' ', true)
					).
					append(" em ").append(idForma).toString());
			linha.add(vazio);
			retorno.add(linha);

			return retorno;
		}
	}

	/**
	 * Operator of the stored transaction, loaded by recuperaUsuario for a reprint or cancellation
	 * and read by getCabecalhoTabela.
	 */
	private Usuario operador = null;
	private static final String REL_CENTROS_CUSTO = "REL_CENTROS_CUSTO";
	private static final String REL_CODIGO_PESSOA = "REL_CODIGO_PESSOA";
	private static final String REL_DESCRICAO_EMPRESA = "REL_DESCRICAO_EMPRESA";
	private static final String REL_DESPESA = "REL_DESPESA";
	private static final String REL_EMITENTE = "REL_EMITENTE";
	private static final String REL_PAGO_A = "REL_PAGO_A";
	private static final String REL_RECEBIDO_DE = "REL_RECEBIDO_DE";
	private static final String REL_VALOR = "REL_VALOR";
	/**
	 * Stored payment transaction loaded by recuperaTransacao. processa takes the payment data from
	 * it, recuperaUsuario takes the operator key, getCabecalhoTabela takes the NSU and getCorpo
	 * takes the items. It keeps its value on this instance between calls.
	 */
	private TransacaoPagamento transacaoPagamento = null;
	/**
	 * Used both as the error code given to trataExcecaoMic and, through MensagensPDV, as the text
	 * shown to the operator.
	 */
	private static final String TRANSACOES_NAO_ENCONTRADAS = "PDV227";
	private static final String USUARIO_NAO_ENCONTRADO = "GERUS04";
	private static final String REL_TITULO_CANCELAMENTO = "REL_TITULO_CANCELAMENTO";
	/**
	 * getRodape builds exactly eight one-cell footer rows. They are: issuer label, company
	 * description, store address, store CNPJ, expense type, payee or payer, the person's CPF or
	 * CNPJ, and the cost centres. geraStyleSheet copies them by indices 0–7 and draws a border
	 * under the fourth row, the CNPJ. The CMOS is read first because it holds the expense-type
	 * table used for the description.
	 */
	private ArrayList getRodape(InformacoesPagamento infoPagamento,Componente componente) {
		GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
		
		if(componente != null)
		{
			componente.getConfiguracao().getParametroInternacionalizacao();
		}else{
			new ParametrosInternacionalizacao();
		}
		
		ArrayList retorno = new ArrayList();
		ArrayList linha = new ArrayList();

		linha.add(MensagensPDV.getDescricao(REL_EMITENTE));
		retorno.add(linha);

		linha = new ArrayList();
		linha.add(MensagensPDV.getDescricao(REL_DESCRICAO_EMPRESA));
		retorno.add(linha);
	
		linha = new ArrayList();
		// Full address line: label, then "street, number district, city - UF - ", then the CEP
		// label and the CEP.
		linha.add(new StringBuffer(MensagensPDV.getDescricao(REL_ENDERECO)).append(
				loja.getEndereco().getLogradouro()).append(", ").append(loja.getEndereco().getNumero())
				.append(" ").append(loja.getEndereco().getBairro()).append(", ").append(
						loja.getEndereco().getCidade()).append(" - ").append(loja.getEndereco().getUF())
						.append(" - ").append(MensagensPDV.getDescricao(REL_CEP)).append(loja.getEndereco().getCEP())
						.toString());
		retorno.add(linha);
		
				String cnpjEmpresa = ((Codigo) (loja.getCGC())).getCodigo();
				String dvEmpresa = ((Codigo) (loja.getCGC())).getDigitoVerificador();
		
				// Same 2-3-3-4 grouping with appended check digits as in getCabecalho, e.g.
				// 12.345.678/0001-99.
				StringUtil.completaString(cnpjEmpresa, 14, '0', true);
				String cnpjFormatadoEmpresa = new StringBuffer(cnpjEmpresa.substring(0, 2)).append(".").append(cnpjEmpresa
						.substring(2, 5)).append(".").append(cnpjEmpresa.substring(5, 8)).append("/")
						.append(cnpjEmpresa.substring(8, 12)).append("-").append(dvEmpresa).toString();
				
		linha = new ArrayList();
		linha.add(new StringBuffer(MensagensPDV.getDescricao(REL_CNPJ)).append(
				cnpjFormatadoEmpresa).toString());
		retorno.add(linha);
		
		//despesa
		linha = new ArrayList();
		String tipoDespesa = ((InformacoesPagamentoExtensivel)infoPagamento).getTipoDespesa();
		// The expense code must be a key in the CMOS expense table: a missing key returns null,
		// and getDescricao then throws NullPointerException. The row reads label + code + "- " +
		// description.
		String descricaoDespesa = ((TipoDespesa)cmos.getTiposDespesas().get(tipoDespesa)).getDescricao();
		linha.add(new StringBuffer(MensagensPDV.getDescricao(REL_DESPESA)).append(tipoDespesa)	.append("- ").append(descricaoDespesa)
				.toString());
		retorno.add(linha);

		linha = new ArrayList();
		CSIDebug.println("infoPagamento.getTipoPagamento() "+ infoPagamento.getTipoPagamento());
		// Type 19 labels the party with REL_PAGO_A and every other type with REL_RECEBIDO_DE; both
		// print the credited company name.
		if(infoPagamento.getTipoPagamento() == 19){
			linha.add(new StringBuffer(MensagensPDV.getDescricao(REL_PAGO_A)).append(
					((InformacoesPagamentoExtensivel) infoPagamento).getEmpresaCreditada())
					.toString());
		}else{
			linha.add(new StringBuffer(MensagensPDV.getDescricao(REL_RECEBIDO_DE)).append(
					((InformacoesPagamentoExtensivel) infoPagamento).getEmpresaCreditada())
					.toString());
			
		}
		retorno.add(linha);
		
		//dados da pessoa que efetuou o pagamento
		linha = new ArrayList();
	
		String cpfCgc = "";
		CodigoPessoa codigoPessoa = ((InformacoesPagamentoExtensivel)infoPagamento).getCodigoPessoa();
		// A CGC is formatted like the store CNPJ. Any other code is cast to CPF, so a CodigoPessoa
		// of some other type throws ClassCastException. A CPF is padded with '0' to 9 characters
		// and followed by "-" and its check digits, e.g. 123456789 with 09 prints as 123456789-09.
		if(codigoPessoa instanceof CGC)
		{
			CGC cgc = (CGC)codigoPessoa;
			String cnpj = ((Codigo) cgc).getCodigo();
			String dv = ((Codigo) cgc).getDigitoVerificador();
	
			StringUtil.completaString(cnpj, 14, '0', true);
			cpfCgc = new StringBuffer(cnpj.substring(0, 2)).append(".").append(cnpj.substring(2, 5)).append(".").append(
					cnpj.substring(5, 8)).append("/").append(cnpj.substring(8, 12)).append("-").append(dv).toString();
		}else{
			CPF cpf = (CPF)codigoPessoa;
			String cpfStr = ((Codigo)cpf).getCodigo();
			String dv = ((Codigo)cpf).getDigitoVerificador();
			String resposta  = StringUtil.completaString(cpfStr, 9, '0', true);
			cpfCgc = new StringBuffer(resposta).append("-").append(dv).toString();
	
		}
		
		linha.add(new StringBuffer(MensagensPDV.getDescricao(REL_CPF)).append(cpfCgc).toString());
		retorno.add(linha);
		
		//centros de custo
		linha = new ArrayList();
		String centrosCustoStr = "";
		String centrosCusto[] = 	((InformacoesPagamentoExtensivel) infoPagamento).getCentrosCusto();
		// Every centre is followed by ", " and the text from the last comma onward is cut, so
		// {"A","B"} gives "A, B" and an empty array gives "". The last comma is always the one
		// from the trailing separator, so commas inside an entry are kept.
		for(int i = 0;i < centrosCusto.length;i++){
			centrosCustoStr = new StringBuffer(centrosCustoStr).append(centrosCusto[i]).append(", ").toString();
		}
		//remove o ultimo ,
		if(centrosCustoStr.indexOf(",") != -1){
			centrosCustoStr = centrosCustoStr.substring(0,centrosCustoStr.lastIndexOf(","));
		}
		linha.add(new StringBuffer(MensagensPDV.getDescricao(REL_CENTROS_CUSTO)).append(centrosCustoStr).toString());
		retorno.add(linha);
		
		


		return retorno;
	}

	/**
	 * recuperaTransacao loads the transaction whose key the CMOS holds into transacaoPagamento,
	 * inside a store transaction, and returns 0 when it is found. Every failure rolls back,
	 * ignoring errors from the rollback itself, and returns 1. Missing data is reported as PDV227,
	 * a fatal lookup with the PDV168 description, and other store errors as ERRO13.
	 */
	private final int recuperaTransacao(Componente componente){
		GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
		ControladorPerifericos control = componente.getPerifericos();
		ChaveTransacao chaveTransacao = cmos.getChaveTransacao();
		CADBancoTransacoes cadTransacoes = null;
		try{
			cadTransacoes = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
		} catch (ExcecaoLocal erro){
			TransacaoErroBd transacaoErro = TransacaoErroBd.
					getTransacao("Erro no acesso ao banco de transações", erro, componente.getEstadoMacroOperacao(),
							new String[]{getClass().getName()},
							componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO13");
			return 1;
		}
		try {
			cadTransacoes.beginTransaction(6);
			try {
				CSIDebug.println("MicImprimeTrasacoesPagamento:: processa - vai buscar " + chaveTransacao);
				transacaoPagamento = (TransacaoPagamento) componente.getConcentradorCadastros().getCadastroTransacoes().busca(chaveTransacao);
				CSIDebug.println("MicImprimeTrasacoesPagamento:: processa - buscou");
			} catch (ExcecaoObjetoInexistente erro) {
				try{
					cadTransacoes.rollbackTransaction();
				} catch (ExcecaoLocal erro1){
				}
				TransacaoErroBd transacaoErro = TransacaoErroBd.
						getTransacao(MensagensPDV.getDescricao(TRANSACOES_NAO_ENCONTRADAS), erro, componente.getEstadoMacroOperacao(),
								new String[]{getClass().getName()},
								componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro,TRANSACOES_NAO_ENCONTRADAS);
				return 1;
			} catch (ExcecaoCADFatal erro) {
				try{
					cadTransacoes.rollbackTransaction();
				} catch (ExcecaoLocal erro1){
				}
				TransacaoErroBd transacaoErro = TransacaoErroBd.
						getTransacao("Erro no acesso ao banco de transações", erro, componente.getEstadoMacroOperacao(),
								new String[]{getClass().getName()},
								componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, MensagensPDV.getDescricao(ERRO_ACESSO_TRANSACOES));
				return 1;
			}
			cadTransacoes.commitTransaction();
		} catch (ExcecaoLocal erro){
			try{
				cadTransacoes.rollbackTransaction();
			} catch (ExcecaoLocal erro1){
			}
			TransacaoErroBd transacaoErro = TransacaoErroBd.
					getTransacao("Erro no acesso ao banco de transações", erro, componente.getEstadoMacroOperacao(),
							new String[]{getClass().getName()},
							componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO13");
			return 1;
		} catch (ExcecaoNaoLocal erro){
			try{
				cadTransacoes.rollbackTransaction();
			} catch (ExcecaoLocal erro1){
			}
			TransacaoErroBd transacaoErro = TransacaoErroBd.
					getTransacao("Erro no acesso ao banco de transações", erro, componente.getEstadoMacroOperacao(),
							new String[]{getClass().getName()},
							componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO13");
			return 1;
		} catch (ClassCastException erro){
			try{
				cadTransacoes.rollbackTransaction();
			} catch (ExcecaoLocal erro1){
			}
		}
		// With no transaction, the not-found text is shown through esperaVolta and 1 is returned,
		// whether or not the display call succeeds.
		if(transacaoPagamento == null){
			CSIDebug.println("MicImprimeTrasacoesPagamento:: processa - conjunto vazio");
			try{
				control.esperaVolta(MensagensPDV.getDescricao(TRANSACOES_NAO_ENCONTRADAS), "","");
				return 1;
			} catch (ExcecaoNaoLocal erro){
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.
						getTransacao("Erro ocorrido em algum periferico", erro, componente.getEstadoMacroOperacao(),
								new String[]{getClass().getName()},
								componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO10");
				return 1;
			}
		}
		return 0;
	}


	/**
	 * recuperaUsuario looks up, by PDV login, the operator who made transacaoPagamento and stores
	 * it in operador. The login is the value of the transaction's operator key, so
	 * transacaoPagamento must be a TransacaoComOperador whose key is a ChaveString. The lookup
	 * runs inside a transaction on the products store. The method returns 0 on success and 1 after
	 * an error has been reported.
	 */
	private final int recuperaUsuario(Componente componente){

		GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
		componente.getPerifericos();
		cmos.getChaveTransacao();

		try {
			componente.getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(6);
			//busca o operador - login para o CAD
			
			System.out.println("((ChaveString)transacaoPagamento.getChaveOperador()) "+ ((ChaveString)((TransacaoComOperador)transacaoPagamento).getChaveOperador()));
			operador = componente.getConcentradorCadastros().getCadastroUsuarios().buscaPorLoginPDV(
					((ChaveString)((TransacaoComOperador)transacaoPagamento).getChaveOperador()).getValor());
			
			
			componente.getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();
		} catch (ExcecaoObjetoInexistente erro){
			System.out.println("Objeto inexistente");
			try{
				componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
				((PDV) componente).trataExcecaoMic(USUARIO_NAO_ENCONTRADO);
				return 1;
			} catch (Exception erro1) {
			}
		} catch (ExcecaoLocal erro){
			try{
				componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
				((PDV) componente).trataExcecaoMic("ERRO12");
				return 1;
			} catch (Exception e1){
				TransacaoErroBd transacaoErro = TransacaoErroBd.
						getTransacao("Erro no acesso ao banco de produtos", erro, componente.getEstadoMacroOperacao(),
								new String[]{getClass().getName()},
								getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO12");
				CSIDebug.println(transacaoErro.toString(), 3);
				return 1;
			}
		} catch (ExcecaoNaoLocal erro){
			TransacaoErroBd transacaoErro = TransacaoErroBd.
					getTransacao("Erro no acesso ao banco de produtos", erro, componente.getEstadoMacroOperacao(),
							new String[]{getClass().getName()},
							getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO12");
			CSIDebug.println(transacaoErro.toString(), 3);
			return 1;
		}
		return 0;
	}
}
