/*
 * Prints the receipt for a merchandise return or exchange as one step of a state-machine
 * operation. processa gets the CMOS manager and the printer from the component's peripherals,
 * loads the print layout, and fills the transaction dictionary. atualizaCamposGerais fills the
 * header fields and atualizaCamposItens fills the MERCADORIAS array. It then checks that the
 * exchange non-fiscal accumulator is configured on the printer and prints either a text coupon or
 * a receipt that is opened, filled and finalized. The dictionary filled by the two update methods
 * is the shared state the printer reads along with the layout; every failure goes to
 * trataExcecaoMic and yields 2, while a completed print yields 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.AcumuladoresNaoFiscais;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.devolucaoMercadorias.DevolucaoMercadorias;
import com.fensaro.info.devolucaoMercadorias.ItemDevolucao;
import com.fensaro.info.devolucaoMercadorias.ListaItensDevolucao;
import com.fensaro.info.layoutsImpressao.ConjuntoComponentesLayout;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dictionaries.Campo;
import com.fensaro.services.dictionaries.CampoArray;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.CampoComposto;
import com.fensaro.services.dictionaries.CampoUnitario;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.dictionaries.ConjuntoCampoUnitario;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Comparator;
import java.util.Enumeration;

/**
 * Esta classe imprime o cupom de devolucao/troca.
 * 
 */
public class MicImprimeComprovanteTroca extends MicroOperacao {

	/**
	 * Mensagem para ANFs inexistentes.
	 */
	protected final static String ANF_NAO_INCLUIDO = "ANF_NAO_INCLUIDO";

	/**
	 * Mensagem do Cupom de Devolucao.
	 */
	protected final static String MSG_CUPOM_TROCA = "PDV482";

	/**
	 * Constante para " ".
	 */
	protected final static String ESPACO = " ";

	/**
	 * Constante para "_".
	 */
	protected final static String UNDERSCORE = "_";

	/**
	 * Constante para "MERCADORIAS".
	 */
	protected final static String MERCADORIAS = "MERCADORIAS";

	/**
	 * Constante para "CODIGO".
	 */
	protected final static String CODIGO = "CODIGO";

	/**
	 * Constante para "DESCRICAO".
	 */
	protected final static String DESCRICAO = "DESCRICAO";

	/**
	 * Constante para "QTDE".
	 */
	protected final static String QTDE = "QTDE";

	/**
	 * Constante para "VALOR_TOTAL".
	 */
	protected final static String VALOR_TOTAL = "VALOR_TOTAL";

	/**
	 * Constante para "VALOR_UNITARIO".
	 */
	protected final static String VALOR_UNITARIO = "VALOR_UNITARIO";

	/**
	 * Constante para "TOT_MERCADORIA".
	 */
	protected final static String TOT_MERCADORIA = "TOT_MERCADORIA";

	/**
	 * Constante para "NUM_DOCUMENTO".
	 */
	protected final static String NUM_DOCUMENTO = "NUM_DOCUMENTO";

	/**
	 * Mensagem do cupom de vale troca ou devolução.
	 */
	protected final static String MSG_CUPOM_DEVOLUCAO = "PDV483";

	/**
	 * Constante para "TIPO_DOCUMENTO".
	 */
	protected final static String TIPO_DOCUMENTO = "TIPO_DOCUMENTO";

	/**
	 * Completa uma string até um tamanho específico com um caracter específico.
	 * 
	 * @param valor -
	 *            String a ser completada.
	 * @param linha -
	 *            Tamanho da nova string.
	 * @param ch -
	 *            Caracter usado para completar.
	 * @param direita -
	 *            true para alinhar o valor à direita.
	 * @return Valor completado com o caracter específico.
	 */
	protected final String completaLinha(String valor, int linha, String ch, boolean direita) {
		// The padding is built first; the value is then appended after it for right alignment or
		// inserted before it for left alignment.
		StringBuffer retorno = new StringBuffer();
		int max = 0;
		int ocupado = 0;

		// A null value leaves the buffer empty, so the method returns an empty string.
		if (valor != null) {
			ocupado = valor.length();
			// max is how many fill characters are missing and ch is appended that many times, so
			// with the one-character constants used here the result is exactly linha characters
			// long.
			max = linha - ocupado;

			if (max > 0) {
				for (int i = 0; i < max; i++) {
					retorno.append(ch);
				}
			}
			else {
				// A value as long as or longer than the target keeps only its first linha
				// characters, e.g. "ABCDEFGHIJKL" at width 10 becomes "ABCDEFGHIJ"; the right end
				// is cut even when right alignment is requested.
				valor = valor.substring(0, linha);
			}

			// Example: "12,50" at width 9 with a space gives "    12,50" when direita is true and
			// "12,50    " when it is false.
			if (direita) {
				retorno.append(valor);
			}
			else {
				retorno.insert(0, valor);
			}
		}

		return retorno.toString();
	}

	/**
	 * Imprime o comprovante referente à operação de devolução de mercadorias.<br>
	 * O comprovante contém as mercadorias devolvidas, o código e o tipo do documento, o valor total,
	 * o NSU, o operador e o autorizador, usando o ANF de troca.
	 * 
	 * @param componente -
	 *            Componente que está implementando a máquina de estados.
	 * @param evento -
	 *            Evento que foi ativado.
	 * @param macroOperacao -
	 *            Macro operação em execução.
	 * @return Código que indica se o fluxo deve continuar com o processamento ou não.
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
		// Both are assigned in the try block below; each later step relies on them because a
		// failure there returns early.
		GerenciadorCMOS cmos = null;
		GerenciadorImpressoraPDV imp = null;
		ConcentradorCadastrosComponente concentrador = componente.getConcentradorCadastros();
		ControladorPerifericos control = componente.getPerifericos();

		try {
			// The CMOS must be a GerenciadorCMOS; if it is not, the ClassCastException is reported
			// as invalid data with code ERRO18.
			cmos = (GerenciadorCMOS) control.getCmos();
			imp = control.getGerenciadorImpressora();
		}
		catch (ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro;
			transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inv\u00e1lido",
			        new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(),
			        new String[] {getClass().getName()}, componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			// 2 is the result of every error path in this method; only a completed print reaches
			// the return of 0.
			return 2;
		}

		Layout layout = null;

		try {
			// busca o layout do cupom de devolucao
			CADBancoProdutos cad = concentrador.getCadastroBancoProdutos();
			// The layout lookup runs inside a transaction on the products register, so it is
			// committed on success and rolled back on any local or non-local exception.
			cad.beginTransaction(6);
			layout = concentrador.getCadastroLayout().busca(new ChaveString("028"));
			cad.commitTransaction();
		}
		catch (ExcecaoLocal e) {
			// A failure of the rollback itself is ignored, so the database error reported with
			// ERRO12 is the original one.
			try {
				concentrador.getCadastroBancoProdutos().rollbackTransaction();
			}
			catch (ExcecaoCAD e1) {
			}
			TransacaoErroBd transacaoErro;
			transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos",
					e, componente.getEstadoMacroOperacao(),
					new String[] {getClass().getName()}, componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO12");
			return 2;
		}
		catch (ExcecaoNaoLocal e) {
			try {
				concentrador.getCadastroBancoProdutos().rollbackTransaction();
			}
			catch (ExcecaoCAD e1) {
			}
			TransacaoErroBd transacaoErro;
			transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos",
			        e, componente.getEstadoMacroOperacao(),
					new String[] {getClass().getName()}, componente.getNumeroTransacao(),
			        componente.getConfiguracao().getNumeroComponente(),
			        componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO12");
			return 2;
		}

		Dicionario dic = null;
		// The items and the total come from the return record the CMOS holds for the current
		// transaction; the same total is shown on the receipt and passed to the printer calls
		// below.
		ListaItensDevolucao itens = cmos.getDevolucaoMercadorias().getItensDevolucao();
		CSIBigDecimal valorComprovante = cmos.getDevolucaoMercadorias().getValorDevolucao();

		try {
			PDV pdv = (PDV) componente;
			dic = pdv.getDicionario();
			ConfComponente conf = componente.getConfiguracao();
			conf.getLoja();
			ConjuntoComponentesLayout comps = layout.getComponentes();
			ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
			pdv.getConfiguracao().getNumeroComponente();
			pdv.getConfiguracao().getCodigoLoja();
			int nsu = cmos.getNumeroTransacao();
			String operador = cmos.getOperador().getCodigo();
			String autorizador;
			// The authorizer of the operation's own authorization is used only when the
			// macro-operation state requires authorization and that authorization carries an
			// authorizer; otherwise the authorizer stored with the operator's entry authorization
			// is used.
			if (componente.getEstadoMacroOperacao().isPrecisaAutorizar()
			        && cmos.getAutorizacaoUsuario() != null
			        && cmos.getAutorizacaoUsuario().getAutorizador() != null) {
				autorizador = cmos.getAutorizacaoUsuario().getAutorizador().getChaveString();
			}
			else {
				autorizador = cmos.getAutorizacaoUsuarioEntradaOperador().getAutorizador()
				        .getChaveString();
			}
			// separa o ultimo digito do codigo de devolucao com um hifen
			String codigoDevolucao = cmos.getDevolucaoMercadorias().getCodigoDevolucao();
			// Example: the code "1234567" becomes "123456-7".
			codigoDevolucao = codigoDevolucao.substring(0, codigoDevolucao.length() - 1) + "-"
			        + codigoDevolucao.substring(codigoDevolucao.length() - 1, codigoDevolucao.length());
			// The order of this array is fixed: atualizaCamposGerais reads index 0 as NSU, 1 as
			// operator, 2 as authorizer, 3 as the hyphenated return code and 4 as the formatted
			// total.
			String[] valores = new String[] {String.valueOf(nsu), operador, autorizador,
			        codigoDevolucao, inter.numeroToString(valorComprovante)};

			// Both updates write into the dictionary that the printer later reads together with
			// the layout, so they must run before any print call; the layout's components decide
			// which optional fields get filled.
			atualizaCamposGerais(comps, dic, valores, cmos.getDevolucaoMercadorias());
			atualizaCamposItens(comps, dic, itens, inter, cmos.getQuantidadeEventosTransacao());
		}
		catch (ExcecaoCampoNaoEncontrado e) {
			TransacaoErroDadoInvalido transacaoErro;
			transacaoErro = TransacaoErroDadoInvalido
			        .getTransacao("Campo do dicion\u00e1rio n\u00e3o encontrado", e, componente
			                .getEstadoMacroOperacao(), new String[] {getClass().getName()},
			                componente.getNumeroTransacao(), componente.getConfiguracao()
			                        .getNumeroComponente(), componente.getConfiguracao()
			                        .getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}
		catch (ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro;
			transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inv\u00e1lido",
			        new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(),
			        new String[] {getClass().getName()}, componente.getNumeroTransacao(),
			        componente.getConfiguracao().getNumeroComponente(),
			        componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}
		catch (ExcecaoNaoLocal e) {
			TransacaoErroDadoInvalido transacaoErro;
			transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inv\u00e1lido",
			        new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(),
			        new String[] {getClass().getName()}, componente.getNumeroTransacao(),
			        componente.getConfiguracao().getNumeroComponente(),
			        componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}
		catch (ExcecaoLocal e) {
			TransacaoErroDadoInvalido transacaoErro;
			transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inv\u00e1lido",
			        new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(),
			        new String[] {getClass().getName()}, componente.getNumeroTransacao(),
			        componente.getConfiguracao().getNumeroComponente(),
			        componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}

		// Pega o acumulador de troca
		String ANF = AcumuladoresNaoFiscais.getDescricao("ANF05");
		String[] anfs = cmos.getAcumuladoresValidos();

		// Verifica se o anf está disponível na impressora
		boolean validaANF = validaANF(ANF, anfs);

		if (!validaANF) {
			TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao(
			        "ANF nao incluido na impressora", new ExcecaoDadoInvalido(), componente
			                .getEstadoMacroOperacao(), new String[] {getClass().getName()},
			        componente.getNumeroTransacao(), componente.getConfiguracao()
			                .getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro);
			return 2;
		}

		// 200 stays as the limit when the NUM_MAXIMO_LINHAS parameter is not a valid integer,
		// because the parse failure is ignored.
		int numMaximoLinhas = 200;

		try {
			numMaximoLinhas = Integer.parseInt(ParametrosGeraisPDV
			        .getDescricao("NUM_MAXIMO_LINHAS"));
		}
		catch (NumberFormatException e) {
		}

		try {
			String formaUsada = MensagensPDV.getDescricao("COMPROVANTE");
			int quantidadeItens = cmos.getQuantidadeEventosTransacao();
			try {
				// The operator display is cleared and shows two messages on rows 0 and 1 during
				// printing; a display failure is reported with ERRO9 but does not stop the print.
				control.limpaDisplay("Operador");
				control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV482"), "", 0, 0);
				control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"), "", 1, 0);
			}
			catch (ExcecaoNaoLocal ex) {
				TransacaoErroPerifericos transacaoErroUm;
				transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", ex,
				        componente.getEstadoMacroOperacao(),
				                new String[] {getClass().getName()}, getNumeroTransacao(componente),
				                componente.getConfiguracao().getNumeroComponente(),
				                componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErroUm, "ERRO9");
			}

			// comprovantes muito longos sao impressos como cupom texto
			if (quantidadeItens * 3 > numMaximoLinhas) {
				imp.imprimeCupomTexto(layout, dic);
			}
			else {
				// The receipt is opened, filled from the layout and dictionary, and finalized in
				// this order; the open and fill calls get the same total, payment form label and
				// ANF.
				imp.abreComprovante(false, true, valorComprovante, formaUsada, ANF);
				imp.imprimeLinhasComprovante(layout, dic, false, true, valorComprovante, formaUsada, ANF);
				imp.finalizaComprovante(false, true);
			}

			return 0;
		}
		catch (ExcecaoCampoNaoEncontrado e) {
			// A dictionary field missing while the layout is printed is reported as invalid data
			// with ERRO18.
			TransacaoErroDadoInvalido transacaoErroUm;
			transacaoErroUm = TransacaoErroDadoInvalido.getTransacao("Campo do dicion\u00e1rio n\u00e3o encontrado", e, componente
			        .getEstadoMacroOperacao(), new String[] {getClass().getName()},
			        componente.getNumeroTransacao(), componente.getConfiguracao()
			                .getNumeroComponente(), componente.getConfiguracao()
			                .getCodigoLoja());
			componente.trataExcecaoMic(transacaoErroUm, "ERRO18");
			return 2;
		}
		catch (ExcecaoP2k e) {
			// Any other ExcecaoP2k raised during printing is reported as a fiscal printer error
			// with ERRO_IMPR_COMPROVANTE.
			TransacaoErroPerifericos transacaoErroUm;
			transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal", e, componente
			        .getEstadoMacroOperacao(), new String[] {getClass().getName()},
			        componente.getNumeroTransacao(), componente.getConfiguracao()
			                .getNumeroComponente(), componente.getConfiguracao()
			                .getCodigoLoja());
			componente.trataExcecaoMic(transacaoErroUm, "ERRO_IMPR_COMPROVANTE");
			return 2;
		}
	}

	/**
	 * Valida se o anf está entre os anf's parametrizados na impressora.
	 * 
	 * @param anf
	 *            Anf a ser validado.
	 * @param anfs
	 *            Anf's parametrizados.
	 * @return <code>true</code> se o anf é válido, <code>false</code> caso contrário.
	 */
	protected final boolean validaANF(String anf, String[] anfs) {

		// The result is false when either argument is null or no element is equal; the search
		// stops at the first match and uses equals, so case and spacing must match exactly.
		boolean isValido = false;

		if (anf != null && anfs != null) {

			for (int i = 0; i < anfs.length; i++) {
				if (anf.equals(anfs[i])) {
					isValido = true;
					break;
				}
			}
		}
		return isValido;
	}

	/**
	 * Responsável pela atualização dos campos gerais.
	 * 
	 * @param comps
	 *            Conjunto de componentes do layout.
	 * @param dic
	 *            Dicionário da transação.
	 * @param valores
	 *            Valores gerais da transação.
	 * @param devolucao
	 *            Objeto de devolução.
	 * @throws ExcecaoCampoNaoEncontrado
	 *             O campo não foi encontrado no dicionário.
	 */
	protected final void atualizaCamposGerais(ConjuntoComponentesLayout comps, Dicionario dic,
	        String[] valores, DevolucaoMercadorias devolucao) throws ExcecaoCampoNaoEncontrado {

		// Each optional field is set only when the layout has a component with that name, and its
		// value is right-aligned to a fixed width; e.g. the return code "123456-7" becomes "
		// 123456-7" in 10 characters.
		if (comps.consulta(new ChaveString(NUM_DOCUMENTO))) {
			((CampoCompleto) dic.getConjuntoCampos().getCampo(NUM_DOCUMENTO)).setValorAtual(completaLinha(valores[3],
			        10, ESPACO, true));
		}

		if (comps.consulta(new ChaveString(TIPO_DOCUMENTO))) {
			// When isDevolucaoPorEspecie is true the label LB_CODIGO_DEVOLUCAO is used, otherwise
			// LB_CODIGO_VALE_TROCA; either is right-aligned to 18 characters.
			String tipoDevolucao = "";

			if (devolucao.isDevolucaoPorEspecie()) {
				tipoDevolucao = MensagensPDV.getDescricao("LB_CODIGO_DEVOLUCAO");
			}
			else {
				tipoDevolucao = MensagensPDV.getDescricao("LB_CODIGO_VALE_TROCA");
			}

			((CampoCompleto) dic.getConjuntoCampos().getCampo(TIPO_DOCUMENTO)).setValorAtual(completaLinha(tipoDevolucao,
			        18, ESPACO, true));
		}

		// The total arrives already formatted by processa and is right-aligned to 10 characters.
		// Unlike these three optional fields, NSU, OPER and AUT below are set unconditionally, so
		// the dictionary must define them or ExcecaoCampoNaoEncontrado reaches processa.
		if (comps.consulta(new ChaveString(TOT_MERCADORIA))) {
			((CampoCompleto) dic.getConjuntoCampos().getCampo(TOT_MERCADORIA)).setValorAtual(completaLinha(valores[4], 10,
			        ESPACO, true));
		}

		((CampoCompleto) dic.getConjuntoCampos().getCampo("NSU")).setValorAtual(valores[0]);
		((CampoCompleto) dic.getConjuntoCampos().getCampo("OPER")).setValorAtual(valores[1]);
		((CampoCompleto) dic.getConjuntoCampos().getCampo("AUT")).setValorAtual(valores[2]);

	}

	/**
	 * Responsável pela atualização dos campos de itens.
	 * 
	 * @param comps
	 *            Conjunto de componentes do layout.
	 * @param dic
	 *            Dicionário da transação.
	 * @param itens
	 *            Lista de itens da transação.
	 * @param inter
	 *            Parâmetros de internacionalização usados na formatação dos números.
	 * @param quantItens
	 *            Quantidade de eventos da transação.
	 * @throws ExcecaoCampoNaoEncontrado
	 *             O campo não foi encontrado no dicionário.
	 */
	protected final void atualizaCamposItens(ConjuntoComponentesLayout comps, Dicionario dic,
	        ListaItensDevolucao itens, ParametrosInternacionalizacao inter, int quantItens) throws ExcecaoCampoNaoEncontrado, ExcecaoNaoLocal {

		// Nothing is changed when comps is null or the layout has no MERCADORIAS component; the
		// dictionary field must then be a CampoArray, or a ClassCastException is caught in
		// processa.
		if (comps != null && comps.consulta(new ChaveString(MERCADORIAS))) {
			CampoArray arrayRecs = (CampoArray) dic.getConjuntoCampos().getCampo(MERCADORIAS);
			// estrutura de cada linha do array de mercadorias
			Campo estrutura = arrayRecs.getEstrutura();
			// valores collects one composed entry per printed line, in print order, and becomes
			// the array's content at the end.
			ConjuntoCampo valores = new ConjuntoCampo();
			ItemDevolucao item = null;

			// Rows are built only when the array's row structure is a CampoComposto; otherwise the
			// array is left untouched.
			if (estrutura != null && estrutura instanceof CampoComposto) {
				for (int i = 0; i < itens.tamanho(); i++) {
					CampoComposto itemCampo = null;
					item = itens.busca(i);
					System.out.println("item.getNsu() = " + item.getSequencial());

					// Only items whose status string equals "processada" produce lines; any other
					// item is skipped.
					if (item.getStatus().equals("processada")) {
						// linha com a descricao do produto
						ConjuntoCampoUnitario composto = ((CampoComposto) estrutura).getConjuntoCamposUnitarios();
						// criando o conjunto de campos completos
						ConjuntoCampoUnitario valoresUnitarios = new ConjuntoCampoUnitario();

						// Each row copies the name, description and category of every unit field
						// of the structure into a new CampoCompleto, and only the field named
						// DESCRICAO gets text; in this first row that text is the product
						// description, left-aligned to 37 characters.
						Enumeration campos = composto.elementos();
						CampoUnitario cpUnitario = null;
						CampoCompleto cpCompleto = null;

						while (campos.hasMoreElements()) {
							Campo campo = (Campo) campos.nextElement();
							if (campo instanceof CampoUnitario) {
								cpUnitario = (CampoUnitario) campo;
								CSIDebug.println("  " + cpUnitario.getNome());
								cpCompleto = new CampoCompleto();
								cpCompleto.setNome(cpUnitario.getNome());
								cpCompleto.setDescricao(cpUnitario.getDescricao());
								cpCompleto.setCategoria(cpUnitario.getCategoria());

								if (cpCompleto.getNome().equals(DESCRICAO)) {
									String descricao = item.getDescricaoProduto();
									descricao = completaLinha(descricao, 37, ESPACO, false);
									cpCompleto.setValorAtual(descricao);
								}

							}

							valoresUnitarios.inclui(cpCompleto);
						}
						// The row is a new CampoComposto named like the structure and holding the
						// copies just built; the same pattern repeats for each of the up to three
						// rows per item.
						itemCampo = new CampoComposto();
						itemCampo.setNome(estrutura.getNome());
						itemCampo.setDescricao(estrutura.getDescricao());
						itemCampo.setConjuntoCamposUnitarios(valoresUnitarios);

						if (itemCampo != null) {
							valores.inclui(itemCampo);
						}

						// linha com quantidade x valor unitario, apenas para quantidade maior que um
						if (item.getQuantidade().greater(CSIBigDecimal.getUm())) {
							composto = ((CampoComposto) estrutura).getConjuntoCamposUnitarios();
							// criando o conjunto de campos completos
							valoresUnitarios = new ConjuntoCampoUnitario();

							campos = composto.elementos();

							while (campos.hasMoreElements()) {
								Campo campo = (Campo) campos.nextElement();
								if (campo instanceof CampoUnitario) {
									cpUnitario = (CampoUnitario) campo;
									CSIDebug.println("  " + cpUnitario.getNome());
									cpCompleto = new CampoCompleto();
									cpCompleto.setNome(cpUnitario.getNome());
									cpCompleto.setDescricao(cpUnitario.getDescricao());
									cpCompleto.setCategoria(cpUnitario.getCategoria());

									CSIBigDecimal quantidade = item.getQuantidade();
									String mascaraDefault = inter.getPadraoNumero(); // pegar a máscara
									// The number mask on the shared internationalization
									// parameters is switched only for the quantity and restored
									// right after, so the unit price and the total are formatted
									// with the default mask.
									inter.setPadraoNumero("Z.ZZ9,999");
									String quant = inter.numeroToString(quantidade);
									inter.setPadraoNumero(mascaraDefault);

									// The quantity is right-aligned to 9 characters, then followed
									// by a space, the LB_X label, a space and the unit price
									// left-aligned to 9 characters.
									quant = completaLinha(quant, 9, ESPACO, true);

									String linha = quant + ESPACO + MensagensPDV.getDescricao("LB_X") + ESPACO;
									linha = linha
									        + completaLinha(inter.numeroToString(item.getValorUnitario()), 9, ESPACO, false);

									if (cpCompleto.getNome().equals(DESCRICAO)) {
										cpCompleto.setValorAtual(linha);
									}

								}

								valoresUnitarios.inclui(cpCompleto);
							}
							itemCampo = new CampoComposto();
							itemCampo.setNome(estrutura.getNome());
							itemCampo.setDescricao(estrutura.getDescricao());
							itemCampo.setConjuntoCamposUnitarios(valoresUnitarios);

							if (itemCampo != null) {
								valores.inclui(itemCampo);
							}
						}

						// linha com o codigo do produto e o valor total
						composto = ((CampoComposto) estrutura).getConjuntoCamposUnitarios();
						// criando o conjunto de campos completos
						valoresUnitarios = new ConjuntoCampoUnitario();

						campos = composto.elementos();

						while (campos.hasMoreElements()) {
							Campo campo = (Campo) campos.nextElement();
							if (campo instanceof CampoUnitario) {
								cpUnitario = (CampoUnitario) campo;
								CSIDebug.println("  " + cpUnitario.getNome());
								cpCompleto = new CampoCompleto();
								cpCompleto.setNome(cpUnitario.getNome());
								cpCompleto.setDescricao(cpUnitario.getDescricao());
								cpCompleto.setCategoria(cpUnitario.getCategoria());

								// Third row: the product code left-aligned to 14 characters,
								// twelve spaces, then the total right-aligned to 9; e.g. code
								// "7891000" and total "25,00" give the code, seven pad spaces, the
								// twelve spaces and "    25,00".
								String linha = completaLinha(item.getCodigoProduto(), 14, ESPACO, false);
								linha = linha + "            ";
								linha = linha
								        + completaLinha(inter.numeroToString(item.getValorTotal()), 9, ESPACO, true);

								if (cpCompleto.getNome().equals(DESCRICAO)) {
									cpCompleto.setValorAtual(linha);
								}
							}

							valoresUnitarios.inclui(cpCompleto);
						}
						itemCampo = new CampoComposto();
						itemCampo.setNome(estrutura.getNome());
						itemCampo.setDescricao(estrutura.getDescricao());
						itemCampo.setConjuntoCamposUnitarios(valoresUnitarios);

						if (itemCampo != null) {
							valores.inclui(itemCampo);
						}
					}
				}

				// The array receives the collected rows only after every item has been walked, so
				// an item list with no processed items leaves the array with an empty set.
				arrayRecs.setConjuntoDeCampos(valores);
			}
		}

	}

	/**
	 * Orders EventoTransacao objects by their NSU parsed as an int, so "9" sorts before "10". A
	 * non-numeric NSU throws NumberFormatException, and an argument of another type throws
	 * ClassCastException.
	 */
	class Comparador implements Comparator {

		/*
		 * (non-Javadoc)
		 * 
		 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
		 */
		public int compare(Object evento1, Object evento2) {
			int v1 = Integer.parseInt(((EventoTransacao) evento1).getNsu());
			int v2 = Integer.parseInt(((EventoTransacao) evento2).getNsu());

			// Returns -1, 0 or 1, giving ascending NSU order.
			if (v1 < v2) {
				return -1;
			}
			else if (v1 == v2) {
				return 0;
			}
			return 1;
		}

		/**
		 * The parameter is an EventoTransacao, so this overloads rather than overrides
		 * equals(Object); it returns the identity comparison inherited from Object.
		 */
		public boolean equals(EventoTransacao evento2) {
			return super.equals(evento2);
		}
	}

}
