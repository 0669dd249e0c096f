package com.fensaro.services.gui.integratorBeans;

import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.gui.basicComponents.CSIImage;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.browser.FormataDados;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSIList;
import com.fensaro.services.gui.dataInput.ExcecaoListaNaoInicializadaComCodigos;
import com.fensaro.services.gui.dataInput.ExcecaoListasInconsistentes;
import com.fensaro.services.gui.dataInput.ExcecaoNaoHaItemSelecionado;
import com.fensaro.services.gui.generalComponents.DadoAssociacao;
import com.fensaro.services.gui.screenManager.BeanErrorManagerListener;
import com.fensaro.services.query.ResultQuery;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Bean de entrada de dados composto por duas listas (origem e destino), cada
 * uma com um label, e quatro botões que movem as opções de uma lista para a
 * outra (adicionar, adicionar todos, remover, remover todos). As opções da
 * lista de origem podem ser definidas por um vetor de descrições e um vetor
 * de códigos, por um vetor de DadoAssociacao ou por uma query. As opções
 * escolhidas ficam na lista de destino; getCodigosEscolhidos retorna os
 * códigos (em forma de String) escolhidos e getDado retorna as inclusões e
 * exclusões feitas em relação aos códigos iniciais do destino. Os botões usam
 * imagens carregadas a partir de um caminho base.
 */
public class CSIDoubleList extends JPanel implements
		com.fensaro.services.gui.basicComponents.InterfaceControleBeansEntrada,
		java.awt.event.ActionListener, java.awt.event.MouseListener,
		javax.swing.event.ListSelectionListener {

	private static final long serialVersionUID = 8396650186005825948L;
	private String[] opcoes;
	private String[] codigo;
	private boolean[] selecionado;
	private String[] codIniDestino = null;
	private boolean habilitado = true;
	// Lista de ouvintes de DoubleListNaoInicializada
	protected transient java.util.Vector aDoubleListNaoInicializadaListener = null;

	private JPanel panelPrincipal = null;

	private CSILabel lblOrigem = null;

	private JScrollPane scrollOrigem = null;

	private CSIList listaOrigem = null;

	private JScrollPane scrollDestino = null;

	private CSIList listaDestino = null;

	private CSILabel lblDestino = null;

	private CSIButton btnAdicionar = null;

	private CSIButton btnAdicionarTodos = null;

	private CSIButton btnRemover = null;

	private CSIButton btnRemoverTodos = null;

	private int sitCadastro = 1; // Define se o campo está em modo de cadastro.

	private final static String NOME_ICO_BT_ADD = "adicionar.gif";

	private final static String NOME_ICO_BT_ADDALL = "adicionartudo.gif";

	private final static String NOME_ICO_BT_RENOVE = "remover.gif";

	private final static String NOME_ICO_BT_REMOVEALL = "removertudo.gif";

	private static String CAMINHO_BASE_DEFAULT = "file://./"; // caminho base
																// das imagens.

	private final static boolean ENTER_ATIVADO = true;

	private static String TOOLTIP_BOTAO_ADICIONA = "TOOLTIP_BOTAO_ADICIONA";

	private static String TOOLTIP_BOTAO_ADICIONA_TODOS = "TOOLTIP_BOTAO_ADICIONA_TODOS";

	private static String TOOLTIP_BOTAO_REMOVE = "TOOLTIP_BOTAO_REMOVE";

	private static String TOOLTIP_BOTAO_REMOVE_TODOS = "TOOLTIP_BOTAO_REMOVE_TODOS";

	private BeanErrorManagerListener errorManager;

	/**
	 * Método construtor.
	 */
	public CSIDoubleList() {
		super();
		initialize();
	}

	/**
	 * Invoked when an action occurs.
	 */
	public void actionPerformed(java.awt.event.ActionEvent e) {
		// Each button maps to exactly one handler. Every handler sends exceptions to
		// handleException instead of throwing them.
		if (e.getSource() == getBtnRemoverTodos()) {
			this.connEtoC4(e);
		}
		if (e.getSource() == getBtnAdicionarTodos()) {
			this.connEtoC1(e);
		}
		if (e.getSource() == getBtnAdicionar()) {
			this.connEtoC9(e);
		}
		if (e.getSource() == getBtnRemover()) {
			this.connEtoC2(e);
		}
	}

	/**
	 * Add a listener for 'DoubleListNaoInicializada' events
	 * 
	 * @param newListener
	 *            DoubleListNaoInicializadaListener (o objeto ouvinte)
	 */
	public void addDoubleListNaoInicializadaListener(
			DoubleListNaoInicializadaListener newListener) {
		// The listener vector is created on first use. The same listener can be added twice and
		// will then be notified twice.
		if (aDoubleListNaoInicializadaListener == null) {
			aDoubleListNaoInicializadaListener = new java.util.Vector<Object>();
		}
		aDoubleListNaoInicializadaListener.addElement(newListener);
	}

	/**
	 * Este método adiciona os itens selecionados da origem para o destino.
	 */
	private void adicionarItens() {
		// An empty selection returns before the code lookup. That way listeners are not notified
		// for a plain click with nothing selected.
		if (getListaOrigem().isSelectionEmpty()) {
			return;
		}
		String[] code;
		try {
			code = getListaOrigem().getCodigosSelecionados();
			// a lista de origem não foi inicializada com códigos: o bean
			// notifica os ouvintes
		} catch (ExcecaoListaNaoInicializadaComCodigos e) {
			this
					.fireNaoInicializadaEncontrado(new com.fensaro.services.gui.integratorBeans.DoubleListNaoInicializadaEvent(
							this));
			return;
			// não foi selecionado nenhum item
		} catch (ExcecaoNaoHaItemSelecionado e) {
			return;
		}
		// Each selected code marks only the first option with an equal code. If codes are
		// duplicated, the later copies never move.
		for (int cont = 0; cont < code.length; cont++) {
			// pesquisa a posição do item selecionado para marcá-lo como
			// escolhido.
			for (int i = 0; i < codigo.length; i++) {
				if (code[cont].equals(codigo[i])) {
					selecionado[i] = true;
					break;
				}
			}
		}

		this.ajusteListas();
	}

	/**
	 * A null array clears both lists by showing one null row, and drops codigo, opcoes and
	 * selecionado. Any exception thrown while refreshing the lists is ignored. The destination
	 * always starts empty.
	 */
	public void ajustaValoresFonteDadoAssociado(DadoAssociacao[] value) {
		if (value == null) {
			String[] a = new String[1];
			this.getListaDestino().setListData(a);
			this.getListaOrigem().setListData(a);
			this.codigo = null;
			this.opcoes = null;
			this.selecionado = null;
			return;
		}

		// Each entry supplies both the code and the description, so the two arrays always have
		// equal length here.
		this.codigo = new String[value.length];
		this.opcoes = new String[value.length];
		for (int i = 0; i < value.length; i++) {
			this.codigo[i] = value[i].getChaveString();
			this.opcoes[i] = value[i].getDescricao();
		}
		// coloca por default todos os itens como não escolhidos.
		this.selecionado = new boolean[this.codigo.length];
		int sz = this.selecionado.length;
		for (int cont = 0; cont < sz; cont++) {
			selecionado[cont] = false;
		}
		try {
			this.getListaOrigem().atualizaLista(opcoes, codigo);
			this.getListaDestino().atualizaLista(null, null);
			this.ajusteEstadoBotoes();
			this.ajusteEstadoScrollBars();
		} catch (Exception e) {
		}
	}

	/**
	 * Este método ajusta a disposição dos objetos dentro do bean especificando
	 * as distâncias mínimas de um objeto a outro. É um método com propósito
	 * específico de uso pelos editores visuais.
	 * 
	 * @param padding_x
	 *            int(distância mínima na horizontal entre dois objetos
	 *            componentes).
	 * @param padding_y
	 *            int(distância mínima na vertical entre dois objetos
	 *            componentes).
	 * @param width
	 *            int(largura dos dois painéis que comportam as listas).
	 * @param height
	 *            int(altura dos dois painéis que comportam as listas).
	 */
	public void ajusteDisposicaoVisual(int padding_x, int padding_y, int width,
			int height) {
		// verifica se realmente precisa-se reajustar.
		if (width <= 0 || height <= 0) {
			// Sizes that are zero or negative leave the layout untouched.
			return;
		}

		// ajusta o tamanho da lista de origem
		this.getListaOrigem().setSize(width, height);
		// ajusta o tamanho do painel de scroll
		Dimension d = this.getScrollOrigem().getSize();
		d.width = width;
		d.height = height;
		this.getScrollOrigem().setSize(d);

		// ajusta o posicionamento dos botões
		// define a posiçao em x
		int x = this.getScrollOrigem().getLocation().x
				+ this.getScrollOrigem().getSize().width;
		x += padding_x;


		// altura total ocupada pelos quatro botões
		int soma = 4 * this.getBtnAdicionar().getSize().height + 3 * padding_y;

		// define o posicionamento inicial para a posição em y
		int y = this.getScrollOrigem().getLocation().y;
		// Centres the column on the source scroll. With a scroll 235 high and soma 92, y starts
		// (235-92)/2=71 below the scroll top.
		y += (this.getScrollOrigem().getSize().height - soma) / 2;

		// deslocamento vertical entre um botão e o seguinte
		soma = this.getBtnAdicionar().getSize().height + padding_y;

		this.getBtnAdicionar().setLocation(x, y);
		y += soma;
		this.getBtnAdicionarTodos().setLocation(x, y);
		y += soma;
		this.getBtnRemover().setLocation(x, y);
		y += soma;
		this.getBtnRemoverTodos().setLocation(x, y);


		// ajusta a posição em x do painel de scroll da lista de destino
		x += this.getBtnAdicionar().getSize().width;
		x += padding_x;

		// troca o tamanho da lista
		d = this.getScrollDestino().getSize();
		d.width = width;
		d.height = height;
		this.getScrollDestino().setSize(d);

		// Ajusta a posição em x do scroll da lista destino
		Point p = this.getScrollDestino().getLocation();
		p.x = x;
		this.getScrollDestino().setLocation(p);

		// ajusta a posição em x do label da lista de destino
		p = this.getLblDestino().getLocation();
		p.x = x;
		this.getLblDestino().setLocation(p);
		this.repaint();
	}

	/**
	 * Este método ajusta o estado dos botões conforme os itens selecionados
	 * em cada lista.
	 */
	private void ajusteEstadoBotoes() {
		// When the bean is disabled, the buttons keep whatever state desabilita gave them.
		if (this.habilitado == true) {
			String[] selOrigem;
			String[] selDest;
			try {
				selOrigem = getListaOrigem().getCodigosSelecionados();
				if (selOrigem != null && selOrigem.length > 0) {
					this.getBtnAdicionar().habilita();
				}
				this.getBtnAdicionarTodos().habilita();
			} catch (ExcecaoListaNaoInicializadaComCodigos erro) {
				this.getBtnAdicionar().desabilita();
				this.getBtnAdicionarTodos().desabilita();
			} catch (com.fensaro.services.gui.dataInput.ExcecaoNaoHaItemSelecionado erro) {
				this.getBtnAdicionar().desabilita();
				this.getBtnAdicionarTodos().habilita();
			}

			// ajusta os botões da lista de destino
			try {
				selDest = getListaDestino().getCodigosSelecionados();
				if (selDest != null && selDest.length > 0) {
					this.getBtnRemover().habilita();
				}
				this.getBtnRemoverTodos().habilita();
			} catch (ExcecaoListaNaoInicializadaComCodigos erro) {
				this.getBtnRemover().desabilita();
				this.getBtnRemoverTodos().desabilita();
			} catch (com.fensaro.services.gui.dataInput.ExcecaoNaoHaItemSelecionado erro) {
				this.getBtnRemover().desabilita();
				this.getBtnRemoverTodos().habilita();
			}
		}
	}

	/**
	 * Função usada para revalidar e redesenhar as barras de Scroll.
	 */
	private void ajusteEstadoScrollBars() {
		this.getScrollDestino().invalidate();
		this.getScrollDestino().validate();
		this.getScrollDestino().repaint();

		this.getScrollOrigem().invalidate();
		this.getScrollOrigem().validate();
		this.getScrollOrigem().repaint();
	}

	/**
	 * Método interno utilizado para ajustar as listas de origem e destino
	 * usando o vetor de opções e as opções escolhidas.
	 */
	private void ajusteListas() {
		// Rebuilds both lists from codigo, opcoes and selecionado, which must all have the same
		// length. Each side keeps the original option order. For example, codigo {A,B,C} with only
		// B selected gives source {A,C} and destination {B}.
		int sz = 0;
		int cont;
		// descobre a quantidade de itens escolhidos.
		for (cont = 0; cont < this.codigo.length; cont++) {
			if (selecionado[cont] == true) {
				sz++;
			}
		}
		
		String[] code_s;
		String[] opc_s;

		String[] code_d;
		String[] opc_d;

		// No selection passes the full arrays to the source. A full selection passes them to the
		// destination. The other side gets null, so no empty arrays are allocated.
		if (sz <= 0) {
			// nenhum item escolhido: todos ficam na lista de origem.
			code_s = codigo;
			opc_s = opcoes;
			code_d = null;
			opc_d = null;
		} else if (sz >= this.codigo.length) {
			// a lista de fonte é vazia, já que todos os elementos são do
			// destino.
			code_s = null;
			opc_s = null;
			code_d = codigo;
			opc_d = opcoes;
		} else {
			code_s = new String[this.codigo.length - sz];
			opc_s = new String[this.codigo.length - sz];
			// cria a lista de destino.
			code_d = new String[sz];
			opc_d = new String[sz];
			int idx_s = 0;
			int idx_d = 0;
			for (cont = 0; cont < this.codigo.length; cont++) {
				if (selecionado[cont] == true) {
					code_d[idx_d] = codigo[cont];
					opc_d[idx_d++] = opcoes[cont];
				} else {
					code_s[idx_s] = codigo[cont];
					opc_s[idx_s++] = opcoes[cont];
				}
			}
		}

		try {
			this.getListaOrigem().atualizaLista(opc_s, code_s);
			this.getListaDestino().atualizaLista(opc_d, code_d);
		} catch (ExcecaoListasInconsistentes e) {
			System.out.println("Nunca deverá ocorrer. CSIDoubleList");
		}
		// Button state and scrollbars are refreshed after every move, so the add and remove
		// buttons follow the new contents.
		this.ajusteEstadoBotoes();
		this.ajusteEstadoScrollBars();
		this.repaint();
	}

	/**
	 * Método para ajuste da lista fonte usando um vetor de Strings
	 * representando os textos da lista e um outro vetor de códigos associados.
	 * Se algum dos vetores for nulo, as listas são esvaziadas.
	 * 
	 * @param opcoes
	 *            String[](vetor de descrições).
	 * @param codigo
	 *            String[](vetor de códigos correspondentes às descrições).
	 * @exception ExcecaoListasInconsistentes
	 *                se os vetores tiverem tamanhos diferentes.
	 */
	public void ajusteValoresFonte(String[] opcoes, String[] codigo)
			throws ExcecaoListasInconsistentes {
		// verifica os vetores de códigos e opções e se são realmente válidos.
		if (codigo == null || opcoes == null) {
			// If either array is null, both lists are emptied the same way as
			// ajustaValoresFonteDadoAssociado(null). After that the add-all and remove-all
			// handlers must not run, because codigo is null.
			String[] a = new String[1];
			this.getListaDestino().setListData(a);
			this.getListaOrigem().setListData(a);
			this.codigo = null;
			this.opcoes = null;
			this.selecionado = null;
			return;
		}

		// verifica se são compatíveis.
		if (codigo.length != opcoes.length) {
			throw new ExcecaoListasInconsistentes();
		}
		// The arrays are kept by reference. Changing them afterwards changes the options, but the
		// lists are not refreshed.
		this.codigo = codigo;
		this.opcoes = opcoes;

		// coloca por default todos os itens como não escolhidos.
		this.selecionado = new boolean[this.codigo.length];
		int sz = this.selecionado.length;
		for (int cont = 0; cont < sz; cont++) {
			selecionado[cont] = false;
		}

		this.getListaOrigem().atualizaLista(opcoes, codigo);
		// Loading new options always empties the destination. codIniDestino is not reset here.
		this.getListaDestino().atualizaLista(null, null);
		this.ajusteEstadoBotoes();
		this.ajusteEstadoScrollBars();
	}

	/**
	 * Método para ajuste da lista de origem do bean usando valores retornados
	 * através de uma query. Como padrão adota-se que o código vem na primeira
	 * coluna da query e a descrição na segunda.
	 * 
	 * @param rq
	 *            ResultQuery
	 * @exception ExcecaoDadoInvalido
	 *                em caso de valores incorretos passados por query.
	 */
	public void ajusteValoresFonte(ResultQuery rq) throws ExcecaoDadoInvalido {
		this.ajusteValoresFonte(rq, 0, 1);
	}

	/**
	 * Método para ajuste da lista de origem do bean usando valores retornados
	 * através de uma query, informando a posição do código e a posição da
	 * descrição em cada linha.
	 * 
	 * @param rq
	 *            ResultQuery
	 * @param posicaoCodigo
	 *            int posição do código na query
	 * @param posicaoDescricao
	 *            int posição da descrição na query
	 * @exception ExcecaoDadoInvalido
	 *                em caso de valores incorretos passados por query.
	 */
	public void ajusteValoresFonte(ResultQuery rq, int posicaoCodigo,
			int posicaoDescricao) throws ExcecaoDadoInvalido {
		try {
			if (rq == null) {
				return;
			}
			// A null query or a query with no lines leaves the current options unchanged. It does
			// not clear them.
			if (rq.getQtdeLines() <= 0) {
				return;
			}

			// verifica se a query tem ao menos duas colunas
			if (rq.getLine(0).getQtdeColunas() < 2) {
				throw new ExcecaoDadoInvalido();
			}

			// verifica se as duas posições são diferentes já que devem
			// corresponder aos índices do código e da descrição
			if (posicaoCodigo == posicaoDescricao) {
				throw new ExcecaoDadoInvalido();
			}

			// verifica se as posições não são negativas
			if (posicaoCodigo < 0 || posicaoDescricao < 0) {
				throw new ExcecaoDadoInvalido();
			}

			// verifica se a posição da descrição e do código estão dentro
			// das colunas da linha
			if (posicaoCodigo >= rq.getLine(0).getQtdeColunas()
					|| posicaoDescricao >= rq.getLine(0).getQtdeColunas()) {
				throw new ExcecaoDadoInvalido();
			}

			// Cria um vetor de códigos e um outro vetor de descrições com os
			// dados da query formatados em forma de String
			String[] codigos = new String[rq.getQtdeLines()];
			String[] descricoes = new String[rq.getQtdeLines()];

			// extrai os vetores de código e de descrição
			for (int i = 0; i < rq.getQtdeLines(); i++) {
				// Each cell is turned into a String using the formatting for its detected data
				// type. Codes are therefore compared as formatted text.
				ParametrosFormatacao pf = new ParametrosFormatacao(
						0, 10, 20, "###",
						".", ",", 15, 10, Dado.identificaTipoDado(rq.getLine(i)
								.getDado(posicaoCodigo)),
						"PARAMETRO NAO UTILIZADO", true);

				codigos[i] = FormataDados.defineDado(rq.getLine(i).getDado(
						posicaoCodigo), pf);
				pf = new ParametrosFormatacao(
						0, 10, 20, "###", ".",
						",", 15, 10, Dado.identificaTipoDado(rq.getLine(i)
								.getDado(posicaoDescricao)),
						"PARAMETRO NAO UTILIZADO", true);
				descricoes[i] = FormataDados.defineDado(rq.getLine(i).getDado(
						posicaoDescricao), pf);
			}

			this.ajusteValoresFonte(descricoes, codigos);
		} catch (Exception e) {
			// qualquer exceção é tratada como exceção dado inválido.
			throw new ExcecaoDadoInvalido();
		}
	}

	private void connEtoC1(java.awt.event.ActionEvent arg1) {
		try {
			this.csibtAdicionarTodos_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC2(java.awt.event.ActionEvent arg1) {
		try {
			this.csibtRemover_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC4(java.awt.event.ActionEvent arg1) {
		try {
			this.csibtRemoverTodos_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC5(javax.swing.event.ListSelectionEvent arg1) {
		try {
			this.csilstSource_ValueChanged(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC6(javax.swing.event.ListSelectionEvent arg1) {
		try {
			this.csilstDest_ValueChanged(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC7(java.awt.event.MouseEvent arg1) {
		try {
			this.csilstSource_MouseClicked(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC8(java.awt.event.MouseEvent arg1) {
		try {
			this.csilstDest_MouseClicked(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC9(java.awt.event.ActionEvent arg1) {
		try {
			this.csibtAddicionar_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoM1(javax.swing.event.ListSelectionEvent arg1) {
		try {
			(this.getScrollOrigem()).validate();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoM2(javax.swing.event.ListSelectionEvent arg1) {
		try {
			(this.getScrollDestino()).validate();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	public void csibtAddicionar_ActionPerformed(
			java.awt.event.ActionEvent actionEvent) {
		this.adicionarItens();
	}

	public void csibtAdicionarTodos_ActionPerformed(
			java.awt.event.ActionEvent actionEvent) {
		// marca todos os itens como escolhidos
		int cont;
		// Marks every option as chosen. Requires options to have been loaded, since codigo is
		// dereferenced.
		for (cont = 0; cont < this.codigo.length; cont++) {
			this.selecionado[cont] = true;
		}
		this.ajusteListas();
	}

	public void csibtRemover_ActionPerformed(
			java.awt.event.ActionEvent actionEvent) {
		this.removerItens();
	}

	public void csibtRemoverTodos_ActionPerformed(
			java.awt.event.ActionEvent actionEvent) {
		// Clears every choice, returning all options to the source, with the same requirement as
		// adding all.
		for (int cont = 0; cont < this.codigo.length; cont++) {
			this.selecionado[cont] = false;
		}
		this.ajusteListas();
	}

	public void csilstDest_MouseClicked(java.awt.event.MouseEvent mouseEvent) {
		// Clicks are ignored while the bean is disabled. A double click moves the clicked
		// selection to the other list.
		if (this.habilitado == true) {
			this.ajusteEstadoBotoes();
			if (mouseEvent.getClickCount() == 2) {
				this.removerItens();
			}
		}
	}

	public void csilstDest_ValueChanged(
			javax.swing.event.ListSelectionEvent listSelectionEvent) {
		if (this.habilitado == true) {
			this.ajusteEstadoBotoes();
			this.ajusteEstadoScrollBars();
		}
	}

	public void csilstSource_MouseClicked(
			java.awt.event.MouseEvent mouseEvent) {
		if (this.habilitado == true) {
			this.ajusteEstadoBotoes();
			if (mouseEvent.getClickCount() == 2) {
				this.adicionarItens();
			}
		}
	}

	public void csilstSource_ValueChanged(
			javax.swing.event.ListSelectionEvent listSelectionEvent) {
		if (this.habilitado == true) {
			this.ajusteEstadoBotoes();
			this.ajusteEstadoScrollBars();
		}
	}

	/**
	 * Permite estabelecer o conteúdo do tooltip do botão de
	 * adicionar item(s).
	 * 
	 * @param tooltip
	 * String tooltip do botão.
	 */
	public static void defineTooltipBotaoAdiciona(String tooltip) {

		// Null or blank text is ignored. The value is static and is read in initialize, so it
		// applies only to instances created afterwards.
		if ((tooltip != null) && (tooltip.trim().length() > 0)) {
			TOOLTIP_BOTAO_ADICIONA = tooltip;
		}

	}

	/**
	 * Permite estabelecer o conteúdo do tooltip do botão de adicionar todos
	 * os itens.
	 * 
	 * @param tooltip
	 * String tooltip do botão.
	 */
	public static void defineTooltipBotaoAdicionaTodos(String tooltip) {

		if ((tooltip != null) && (tooltip.trim().length() > 0)) {
			TOOLTIP_BOTAO_ADICIONA_TODOS = tooltip;
		}

	}

	/**
	 * Permite estabelecer o conteúdo do tooltip do botão de remover item(s).
	 * 
	 * @param tooltip
	 * String tooltip do botão.
	 */
	public static void defineTooltipBotaoRemove(String tooltip) {

		if ((tooltip != null) && (tooltip.trim().length() > 0)) {
			TOOLTIP_BOTAO_REMOVE = tooltip;
		}

	}

	/**
	 * Permite estabelecer o conteúdo do tooltip do botão de
	 * remover todos os itens.
	 * 
	 * @param tooltip
	 * String tooltip do botão.
	 */
	public static void defineTooltipBotaoRemoveTodos(String tooltip) {

		if ((tooltip != null) && (tooltip.trim().length() > 0)) {
			TOOLTIP_BOTAO_REMOVE_TODOS = tooltip;
		}

	}

	/**
	 * Desabilita o campo (Bean de Entrada de detalhe).
	 */
	public void desabilita() {
		habilitado = false;
		this.getLblDestino().setEnabled(false);
		this.getLblDestino().repaint();
		this.getLblOrigem().setEnabled(false);
		this.getLblOrigem().repaint();
		this.getListaDestino().setEnabled(false);
		this.getListaOrigem().setEnabled(false);
		this.getBtnAdicionar().setEnabled(false);
		this.getBtnAdicionarTodos().setEnabled(false);
		this.getBtnRemover().setEnabled(false);
		this.getBtnRemoverTodos().setEnabled(false);
		this.setEnabled(false);
	}

	/**
	 * Fires a new event
	 * 
	 * @param e
	 *            DoubleListNaoInicializadaEvent
	 */
	protected void fireNaoInicializadaEncontrado(
			DoubleListNaoInicializadaEvent e) {
		if (aDoubleListNaoInicializadaListener == null) {
			return;
		}
		int currentSize = aDoubleListNaoInicializadaListener.size();
		DoubleListNaoInicializadaListener tempListener = null;
		// The listener count is read once before the loop. Null entries are skipped.
		for (int index = 0; index < currentSize; index++) {
			tempListener = (DoubleListNaoInicializadaListener) aDoubleListNaoInicializadaListener
					.elementAt(index);
			if (tempListener != null) {
				tempListener.naoInicializadaEncontrado(e);
			}
		}
	}

	/**
	 * Indica se este objeto permite utilização da tecla Enter.
	 * 
	 * @return boolean(sempre true).
	 */
	public boolean getAtivaEnter() {
		return this.ENTER_ATIVADO;
	}

	/**
	 * Retorna todos os códigos escolhidos pelo usuário.
	 * 
	 * @return vetor de Strings representando todos os códigos escolhidos
	 * pelo usuário.
	 * @exception ExcecaoNaoHaItemSelecionado
	 * caso não haja códigos escolhidos.
	 */
	public String[] getCodigosEscolhidos() throws ExcecaoNaoHaItemSelecionado {
		// Returns the codes currently in the destination, not the baseline. An empty destination
		// is reported as an exception rather than as an empty array.
		String[] ret = this.getListaDestino().getCodigosAssociados();
		if (ret == null || ret.length == 0) {
			throw new ExcecaoNaoHaItemSelecionado();
		}
		return ret;
	}

	/**
	 * Retorna o valor de btnAdicionar.
	 * 
	 * @return btnAdicionar (CSIButton)
	 */
	private CSIButton getBtnAdicionar() {
		if (btnAdicionar == null) {
			try {
				btnAdicionar = new CSIButton();
				btnAdicionar.setName("this.btnAdicionar");
				btnAdicionar.setText("");
				btnAdicionar.setEnabled(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return btnAdicionar;
	}

	/**
	 * Retorna o valor de btnAdicionarTodos.
	 * 
	 * @return btnAdicionarTodos (CSIButton)
	 */
	private CSIButton getBtnAdicionarTodos() {
		if (btnAdicionarTodos == null) {
			try {
				btnAdicionarTodos = new CSIButton();
				btnAdicionarTodos.setName("csibtAdicionarTodos");
				btnAdicionarTodos.setText("");
				btnAdicionarTodos.setEnabled(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return btnAdicionarTodos;
	}

	/**
	 * Retorna o valor de btnRemover.
	 * 
	 * @return btnRemover (CSIButton)
	 */
	private CSIButton getBtnRemover() {
		if (btnRemover == null) {
			try {
				btnRemover = new CSIButton();
				btnRemover.setName("csibtRemover");
				btnRemover.setText("");
				btnRemover.setEnabled(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return btnRemover;
	}

	/**
	 * Retorna o valor de btnRemoverTodos.
	 * 
	 * @return btnRemoverTodos (CSIButton)
	 */
	private CSIButton getBtnRemoverTodos() {
		if (btnRemoverTodos == null) {
			try {
				btnRemoverTodos = new CSIButton();
				btnRemoverTodos.setName("csibtRemoverTodos");
				btnRemoverTodos.setText("");
				btnRemoverTodos.setEnabled(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return btnRemoverTodos;
	}

	/**
	 * Retorna o valor de lblDestino.
	 * 
	 * @return lblDestino (CSILabel)
	 */
	private CSILabel getLblDestino() {
		if (lblDestino == null) {
			try {
				lblDestino = new CSILabel();
				lblDestino.setName("csilbDest");
				lblDestino.setText("csilbDest");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return lblDestino;
	}

	/**
	 * Retorna o valor de lblOrigem.
	 * 
	 * @return lblOrigem (CSILabel)
	 */
	private CSILabel getLblOrigem() {
		if (lblOrigem == null) {
			try {
				lblOrigem = new CSILabel();
				lblOrigem.setName("csilbSource");
				lblOrigem.setText("csilbSource");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return lblOrigem;
	}

	/**
	 * Retorna o valor de listaDestino.
	 * 
	 * @return listaDestino (CSIList)
	 */
	private CSIList getListaDestino() {
		if (listaDestino == null) {
			try {
				listaDestino = new CSIList();
				listaDestino.setName("csilstDest");
				listaDestino.setBounds(1, 0, 149, 235);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return listaDestino;
	}

	/**
	 * Retorna o valor de listaOrigem.
	 * 
	 * @return listaOrigem (CSIList)
	 */
	private CSIList getListaOrigem() {
		if (listaOrigem == null) {
			try {
				listaOrigem = new CSIList();
				listaOrigem.setName("lista de origem");
				listaOrigem.setBounds(0, 0, 149, 235);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return listaOrigem;
	}

	/**
	 * Este método descobre as mudanças na lista de destino em relação aos
	 * códigos iniciais do destino: os códigos incluídos recebem a operação
	 * "inclusao" e os códigos iniciais que voltaram para a lista de origem
	 * recebem a operação "exclusao".
	 * 
	 * @return com.fensaro.info.tiposGerais.DadoVetor (vetor de DadoOpcaoVetor com
	 * cada um dos itens alterados pelo usuário neste bean).
	 * @see com.fensaro.services.gui.basicComponents.InterfaceControleBeansEntrada
	 */
	public com.fensaro.info.tiposGerais.DadoVetor getDado() {
		// The result is a diff against codIniDestino. Example: the baseline is {A,B}, the
		// destination ends as {B,C} and the source holds {A,D}. That gives C as "inclusao" and A
		// as "exclusao", while B and D are left out.
		String[] codDestFinal = this.getListaDestino()
				.getCodigosAssociados();
		String[] codFontFinal = this.getListaOrigem()
				.getCodigosAssociados();

		com.fensaro.info.tiposGerais.DadoVetor dado = new DadoVetor();
		java.util.Vector<Object> vetorDados = new java.util.Vector<Object>();
		boolean inclui = true;
		boolean exclui = false;

		// Adiciona todos os elementos do vetor de inclusão
		if (codDestFinal == null || codDestFinal.length == 0) {

			if (this.codIniDestino == null || this.codIniDestino.length == 0) {
				// não faz nada pois não havia nem há itens no destino.
			} else {
				for (int i = 0; i < this.codIniDestino.length; i++) {
					com.fensaro.info.tiposGerais.DadoOpcaoVetor dOpcao = new com.fensaro.info.tiposGerais.DadoOpcaoVetor();
					dOpcao.setCodigo(this.codIniDestino[i]);
					dOpcao.setTipoOperacao("exclusao");
					vetorDados.addElement(dOpcao);
				}
			}
		} else {
			for (int i = 0; i < codDestFinal.length; i++) {
				inclui = true;
				// With no baseline, every code now in the destination counts as an inclusion.
				if ((this.codIniDestino == null)
						|| (this.codIniDestino.length == 0)) {
					// está incluindo toda a lista
					inclui = true;
				} else {
					for (int k = 0; k < this.codIniDestino.length; k++) {
						if (codDestFinal[i].equals(this.codIniDestino[k])) {
							inclui = false;
						}
					}
				}

				if (inclui == true) {
					com.fensaro.info.tiposGerais.DadoOpcaoVetor dOpcao = new com.fensaro.info.tiposGerais.DadoOpcaoVetor();
					dOpcao.setCodigo(codDestFinal[i]);
					dOpcao.setTipoOperacao("inclusao");
					vetorDados.addElement(dOpcao);
				}
			}
			// Adiciona todos os elementos do vetor de exclusão
			if ((codFontFinal != null && codFontFinal.length != 0)
					&& (this.codIniDestino != null && this.codIniDestino.length != 0)) {
				// há elementos na lista de origem agora e houve elementos na
				// lista de destino anterior: procura os elementos excluídos
				// da lista de destino.
				for (int i = 0; i < codFontFinal.length; i++) {
					// se o item está em codIniDestino então foi realmente
					// excluído.
					exclui = false;
					for (int k = 0; k < this.codIniDestino.length; k++) {
						if (codFontFinal[i].equals(this.codIniDestino[k])) {
							exclui = true;
						}
					}

					if (exclui == true) {
						com.fensaro.info.tiposGerais.DadoOpcaoVetor dOpcao = new com.fensaro.info.tiposGerais.DadoOpcaoVetor();
						dOpcao.setCodigo(codFontFinal[i]);
						dOpcao.setTipoOperacao("exclusao");
						vetorDados.addElement(dOpcao);
					}
				}
			}
		}

		dado.setValor(vetorDados);
		return dado;
	}

	/**
	 * Retorna sempre null.
	 * 
	 * @return DadoAssociacao[]
	 */
	public DadoAssociacao[] getDadosAssociacao() {
		return null;
	}

	/**
	 * Método que retorna todos os elementos que estão na lista de destino,
	 * todos com a operação "inclusao". É diferente de getDado(), que retorna
	 * apenas os elementos modificados pelo usuário.
	 * 
	 * @return com.fensaro.info.tiposGerais.DadoVetor (vetor de DadoOpcaoVetor com
	 * cada um dos itens disponíveis na lista de destino).
	 */
	public com.fensaro.info.tiposGerais.DadoVetor getDadoTodasLinhasDestino() {
		com.fensaro.info.tiposGerais.DadoVetor dado = new com.fensaro.info.tiposGerais.DadoVetor();
		java.util.Vector<Object> vetorDados = new java.util.Vector<Object>();

		if (this.getListaDestino() != null) {
			// Pega todos os códigos do destino
			String[] codDestFinal = this.getListaDestino()
					.getCodigosAssociados();
			// A destination with no codes gives an empty vector, never null.
			if (codDestFinal != null) {
				for (int i = 0; i < codDestFinal.length; i++) {
					com.fensaro.info.tiposGerais.DadoOpcaoVetor dOpcao = new com.fensaro.info.tiposGerais.DadoOpcaoVetor();
					dOpcao.setCodigo(codDestFinal[i]);
					dOpcao.setTipoOperacao("inclusao");
					vetorDados.addElement(dOpcao);
				}
			}

		}

		dado.setValor(vetorDados);
		return dado;
	}

	/**
	 * Este método cria o ícone de uma imagem a ser utilizada nos botões.
	 * 
	 * @param nomeUrl
	 * String(caminho de URL onde a imagem está localizada).
	 * @return javax.swing.ImageIcon(ícone com a imagem.)
	 */
	private ImageIcon getImageIcon(String nomeUrl) {
		ImageIcon ic = null;
		ic = new ImageIcon((new CSIImage(nomeUrl)).getImage());
		return ic;
	}

	/**
	 * @return JPanel
	 */
	private JPanel getPanelPrincipal() {
		if (panelPrincipal == null) {
			try {
				panelPrincipal = new JPanel();
				panelPrincipal.setName("JPanel1");
				panelPrincipal.setPreferredSize(new java.awt.Dimension(26, 140));
				panelPrincipal.setLayout(new java.awt.GridBagLayout());
				panelPrincipal.setMinimumSize(new java.awt.Dimension(26, 140));

				java.awt.GridBagConstraints constraintscsibtRemover = new java.awt.GridBagConstraints();
				constraintscsibtRemover.gridx = 1;
				constraintscsibtRemover.gridy = 3;
				constraintscsibtRemover.fill = java.awt.GridBagConstraints.BOTH;
				constraintscsibtRemover.weightx = 1.0;
				constraintscsibtRemover.weighty = 1.0;
				constraintscsibtRemover.insets = new java.awt.Insets(0, 0, 4, 0);
				panelPrincipal.add(getBtnRemover(), constraintscsibtRemover);

				java.awt.GridBagConstraints constraintscsibtAdicionarTodos = new java.awt.GridBagConstraints();
				constraintscsibtAdicionarTodos.gridx = 1;
				constraintscsibtAdicionarTodos.gridy = 2;
				constraintscsibtAdicionarTodos.fill = java.awt.GridBagConstraints.BOTH;
				constraintscsibtAdicionarTodos.weightx = 1.0;
				constraintscsibtAdicionarTodos.weighty = 1.0;
				constraintscsibtAdicionarTodos.insets = new java.awt.Insets(0,
						0, 4, 0);
				panelPrincipal.add(getBtnAdicionarTodos(),
						constraintscsibtAdicionarTodos);

				java.awt.GridBagConstraints constraintscsibtAdicionar = new java.awt.GridBagConstraints();
				constraintscsibtAdicionar.gridx = 1;
				constraintscsibtAdicionar.gridy = 1;
				constraintscsibtAdicionar.fill = java.awt.GridBagConstraints.BOTH;
				constraintscsibtAdicionar.weightx = 1.0;
				constraintscsibtAdicionar.weighty = 1.0;
				constraintscsibtAdicionar.insets = new java.awt.Insets(0, 0, 4,
						0);
				panelPrincipal.add(getBtnAdicionar(),
						constraintscsibtAdicionar);

				java.awt.GridBagConstraints constraintscsibtRemoverTodos = new java.awt.GridBagConstraints();
				constraintscsibtRemoverTodos.gridx = 1;
				constraintscsibtRemoverTodos.gridy = 4;
				constraintscsibtRemoverTodos.fill = java.awt.GridBagConstraints.BOTH;
				constraintscsibtRemoverTodos.weightx = 1.0;
				constraintscsibtRemoverTodos.weighty = 1.0;
				panelPrincipal.add(getBtnRemoverTodos(),
						constraintscsibtRemoverTodos);

			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return panelPrincipal;
	}

	/**
	 * Retorna o valor de scrollDestino.
	 * 
	 * @return scrollDestino (JScrollPane)
	 */
	private JScrollPane getScrollDestino() {
		if (scrollDestino == null) {
			try {
				scrollDestino = new JScrollPane();
				scrollDestino.setName("jspDest");
				scrollDestino.setViewportView(getListaDestino());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return scrollDestino;
	}

	/**
	 * Retorna o valor de scrollOrigem.
	 * 
	 * @return scrollOrigem (JScrollPane)
	 */
	private JScrollPane getScrollOrigem() {
		if (scrollOrigem == null) {
			try {
				scrollOrigem = new JScrollPane();
				scrollOrigem.setName("jspSource");
				scrollOrigem.setViewportView(getListaOrigem());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return scrollOrigem;
	}

	/**
	 * Retorna o valor de sitCadastro.
	 * 
	 * @return sitCadastro (int)
	 */
	public int getsitCadastro() {
		return sitCadastro;
	}

	/**
	 * Método da interface InterfaceControleBeansEntrada para captar a
	 * situação de uso do campo. O próprio bean armazena esta informação.
	 * 
	 * @return int(situação de uso do campo (Uso = 1; NãoUso = 0));
	 * @see com.fensaro.services.gui.basicComponents.InterfaceControleBeansEntrada
	 */
	public int getSitCampoNoCadastro() {
		return this.getsitCadastro();
	}

	/**
	 * Habilita o campo (Bean de Entrada de detalhe).
	 */
	public void habilita() {
		this.habilitado = true;
		this.setEnabled(true);
		this.getLblDestino().setEnabled(true);
		this.getLblDestino().repaint();
		this.getLblOrigem().setEnabled(true);
		this.getLblOrigem().repaint();
		this.getListaDestino().setEnabled(true);
		this.getListaOrigem().setEnabled(true);
		this.ajusteEstadoBotoes();
	}

	/**
	 * Repassa a exceção ao gerenciador de erros, se houver.
	 */
	private void handleException(java.lang.Throwable exception) {
		// Nao esquecer de informar ao ouvinte
		if (errorManager != null) {
			// When no manager is set, exceptions caught by the handlers are dropped without any
			// notice.
			errorManager.notificaErro(exception);
		}
	}
	
	public boolean hasFocus(){
		// The bean counts as focused when any of its enabled inner lists or buttons has focus.
		boolean result1 = getListaOrigem().hasFocus() && getListaOrigem().isEnabled();
		boolean result2 = getBtnAdicionar().hasFocus() && getBtnAdicionar().isEnabled();
		boolean result3 = getBtnAdicionarTodos().hasFocus() && getBtnAdicionarTodos().isEnabled();
		boolean result4 = getListaDestino().hasFocus() && getListaDestino().isEnabled();
		boolean result5 = getBtnRemover().hasFocus() && getBtnRemover().isEnabled();
		boolean result6 = getBtnRemoverTodos().hasFocus() && getBtnRemoverTodos().isEnabled();
		return result1 || result2 || result3 || result4 || result5 || result6;
	}

	/**
	 * Método usado para inicializar conexões deste objeto com outros objetos.
	 */
	private void initConnections() throws Exception {
		// registra este painel como ouvinte das listas e dos botões
		getListaOrigem().addMouseListener(this);
		getListaDestino().addMouseListener(this);
		getBtnRemoverTodos().addActionListener(this);
		getBtnAdicionarTodos().addActionListener(this);
		getBtnAdicionar().addActionListener(this);
		getBtnRemover().addActionListener(this);
	}

	/**
	 * Inicializa o objeto, define o layout e organiza todos os componentes
	 * internos deste painel. Chamado pelo construtor sem parâmetro.
	 */
	private void initialize() {
		try {
			// configurações dos itens da tela
			setName("CSIDoubleList");
			setLayout(new java.awt.GridBagLayout());
			setBackground(new java.awt.Color(206, 206, 206));
			setPreferredSize(new Dimension(470, 307));
			setSize(470, 307);
			setMinimumSize(new java.awt.Dimension(470, 307));

			java.awt.GridBagConstraints constraintsjspSource = new java.awt.GridBagConstraints();
			constraintsjspSource.gridx = 0;
			constraintsjspSource.gridy = 1;
			constraintsjspSource.fill = java.awt.GridBagConstraints.BOTH;
			constraintsjspSource.weightx = 1.0;
			constraintsjspSource.weighty = 1.0;
			constraintsjspSource.insets = new java.awt.Insets(0, 0, 0, 5);
			add(getScrollOrigem(), constraintsjspSource);

			java.awt.GridBagConstraints constraintsjspDest = new java.awt.GridBagConstraints();
			constraintsjspDest.gridx = 2;
			constraintsjspDest.gridy = 1;
			constraintsjspDest.fill = java.awt.GridBagConstraints.BOTH;
			constraintsjspDest.weightx = 1.0;
			constraintsjspDest.weighty = 1.0;
			constraintsjspDest.insets = new java.awt.Insets(0, 5, 0, 0);
			add(getScrollDestino(), constraintsjspDest);

			java.awt.GridBagConstraints constraintscsilbSource = new java.awt.GridBagConstraints();
			constraintscsilbSource.gridx = 0;
			constraintscsilbSource.gridy = 0;
			constraintscsilbSource.anchor = java.awt.GridBagConstraints.WEST;
			constraintscsilbSource.weightx = 1.0;
			constraintscsilbSource.insets = new java.awt.Insets(0, 0, 4, 0);
			add(getLblOrigem(), constraintscsilbSource);

			java.awt.GridBagConstraints constraintscsilbDest = new java.awt.GridBagConstraints();
			constraintscsilbDest.gridx = 2;
			constraintscsilbDest.gridy = 0;
			constraintscsilbDest.anchor = java.awt.GridBagConstraints.WEST;
			constraintscsilbDest.weightx = 1.0;
			constraintscsilbDest.insets = new java.awt.Insets(0, 0, 4, 0);
			add(getLblDestino(), constraintscsilbDest);

			java.awt.GridBagConstraints constraintsJPanel1 = new java.awt.GridBagConstraints();
			constraintsJPanel1.gridx = 1;
			constraintsJPanel1.gridy = 1;
			constraintsJPanel1.weighty = 1.0;
			constraintsJPanel1.insets = new java.awt.Insets(0, 10, 0, 10);
			add(getPanelPrincipal(), constraintsJPanel1);
			// The panel registers as mouse and action listener for the lists and buttons. Double
			// clicks and button presses are routed through this listener.
			initConnections();

			this.getBtnAdicionar().setToolTipText(TOOLTIP_BOTAO_ADICIONA);
			this.getBtnAdicionarTodos().setToolTipText(TOOLTIP_BOTAO_ADICIONA_TODOS);
			this.getBtnRemover().setToolTipText(TOOLTIP_BOTAO_REMOVE);
			this.getBtnRemoverTodos().setToolTipText(TOOLTIP_BOTAO_REMOVE_TODOS);

		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}

		// inicializa as tabelas.
		codigo = null;
		opcoes = null;
		selecionado = null;

		// inicializa as imagens
		this.setImagensBotoes(this.CAMINHO_BASE_DEFAULT);

	}

	/**
	 * Remove todas as associações de elementos escolhidos. Este método é
	 * equivalente a setCodigosEscolhidos(null).
	 */
	public void limpa() {
		// Passing null clears all choices and also makes the baseline null. After that, getDado
		// reports everything in the destination as an inclusion.
		this.setCodigosEscolhidos(null);
	}

	/**
	 * Starts the application.
	 * 
	 * @param args
	 * java.lang.String[] An array of command-line arguments
	 */
	public static void main(java.lang.String[] args) {
		try {
			Frame frame;
			try {
				// Uses a test frame class when it is on the classpath, and falls back to a plain
				// Frame otherwise.
				Class aFrameClass = Class
						.forName("com.ibm.uvm.abt.edit.TestFrame");
				frame = (Frame) aFrameClass.newInstance();
			} catch (java.lang.Throwable ivjExc) {
				frame = new Frame();
			}
			CSIDoubleList aCSIDoubleList;
			aCSIDoubleList = new CSIDoubleList();
			frame.add("Center", aCSIDoubleList);
			frame.setSize(aCSIDoubleList.getSize());
			frame.setVisible(true);
		} catch (java.lang.Throwable exception) {
			System.err
					.println("Exception occurred in main() of javax.swing.JPanel");
			exception.printStackTrace(System.out);
		}
	}

	/**
	 * Mouse Listener para tratar os eventos que envolvam a seleção na lista de
	 * origem ou na lista de destino.
	 */
	public void mouseClicked(java.awt.event.MouseEvent e) {
		if (e.getSource() == getListaOrigem()) {
			connEtoC7(e);
		}
		if (e.getSource() == getListaDestino()) {
			connEtoC8(e);
		}
	}

	/**
	 * Método não tratado
	 */
	public void mouseEntered(java.awt.event.MouseEvent e) {
	}

	/**
	 * Método não tratado
	 */
	public void mouseExited(java.awt.event.MouseEvent e) {
	}

	/**
	 * Método não tratado
	 */
	public void mousePressed(java.awt.event.MouseEvent e) {
	}

	/**
	 * Método não tratado
	 */
	public void mouseReleased(java.awt.event.MouseEvent e) {
	}

	/**
	 * Remove a listener for 'DoubleListNaoInicializada' events
	 * 
	 * @param newListener
	 *            DoubleListNaoInicializadaListener (o objeto ouvinte)
	 */
	public void removeDoubleListNaoInicializadaListener(
			DoubleListNaoInicializadaListener newListener) {
		if (aDoubleListNaoInicializadaListener != null) {
			aDoubleListNaoInicializadaListener.removeElement(newListener);
		}
	}

	/**
	 * Remove os itens selecionados da lista de destino, devolvendo-os para a
	 * lista de origem.
	 */
	private void removerItens() {
		// Same rule as adicionarItens, applied to the destination list.
		if (this.getListaDestino().isSelectionEmpty()) {
			return;
		}

		String[] code;
		try {
			code = this.getListaDestino().getCodigosSelecionados();
			// a lista de destino não foi inicializada com códigos: o bean
			// notifica os ouvintes
		} catch (ExcecaoListaNaoInicializadaComCodigos e) {
			this
					.fireNaoInicializadaEncontrado(new com.fensaro.services.gui.integratorBeans.DoubleListNaoInicializadaEvent(
							this));
			return;
			// não foi selecionado nenhum item
		} catch (ExcecaoNaoHaItemSelecionado e) {
			return;
		}
		// This mirrors adicionarItens: only the first option with an equal code is cleared.
		for (int cont = 0; cont < code.length; cont++) {
			// pesquisa a posição do item selecionado para desmarcá-lo como
			// escolhido.
			for (int i = 0; i < codigo.length; i++) {
				if (code[cont].equals(codigo[i])) {
					selecionado[i] = false;
					break;
				}
			}
		}
		this.ajusteListas();
	}

	/**
	 * Define a implementação de
	 * com.fensaro.services.gui.screenManager.BeanErrorManagerListener encarregada
	 * de tratar os problemas de sistema encontrados neste bean.
	 * 
	 * @param manager
	 * BeanErrorManagerListener (classe encarregada por tratar problemas de
	 * sistema encontrados neste bean).
	 */
	public void setBeanErrorManager(BeanErrorManagerListener manager) {
		this.errorManager = manager;
	}

	/**
	 * Este método dá a possibilidade ao cliente modificar o texto de todos os
	 * botões deste objeto.
	 * 
	 * @param add
	 * String(texto do botão adicionar)
	 * @param addAll
	 * String(texto do botão adicionar todos)
	 * @param remove
	 * String(texto do botão remover)
	 * @param removeAll
	 * String(texto do botão remover todos).
	 */
	public void setButtonsText(String add, String addAll, String remove,
			String removeAll) {
		this.getBtnAdicionar().setText(add);
		this.getBtnAdicionarTodos().setText(addAll);
		this.getBtnRemover().setText(remove);
		this.getBtnRemoverTodos().setText(removeAll);
		this.getBtnAdicionar().repaint();
		this.getBtnAdicionarTodos().repaint();
		this.getBtnRemover().repaint();
		this.getBtnRemoverTodos().repaint();
	}

	/**
	 * Método que define o caminho base para as imagens que serão colocadas
	 * dentro dos botões das instâncias criadas depois. Caso não seja
	 * definido, é usado o caminho base "file://./".
	 * 
	 * @param caminho
	 * String(o caminho base das imagens dos botões).
	 */
	public static void setCaminhoBase(String caminho) {
		// Static, so it affects every instance created later. Existing buttons keep their icons. A
		// null value is accepted and treated as an empty path.
		CAMINHO_BASE_DEFAULT = caminho;
	}

	/**
	 * Método que permite ajustar os códigos escolhidos, movendo-os
	 * automaticamente para a lista de destino. Os códigos passados passam a
	 * ser os códigos iniciais do destino usados por getDado(). Não tem efeito
	 * se a lista de origem não foi inicializada.
	 * 
	 * @param codigosEscolidos
	 * String[](todos itens que se deseja colocar na lista de destino).
	 */
	public void setCodigosEscolhidos(String[] codigosEscolidos) {
		// Does nothing until the source has been loaded, because selecionado exists only alongside
		// codigo. In that case codIniDestino also keeps its previous value.
		if (this.codigo != null) {
			int i;
			// desmarca todos os itens.
			for (i = 0; i < this.codigo.length; i++) {
				this.selecionado[i] = false;
			}

			if (codigosEscolidos != null) {
				for (int cont = 0; cont < codigosEscolidos.length; cont++) {
					// procura pela opção cujo código é codigosEscolidos[cont]
					for (i = 0; i < this.codigo.length; i++) {
						// Codes are matched with equals, and each chosen code marks only the first
						// position holding that code. A null entry in codigosEscolidos throws a
						// NullPointerException.
						if (codigosEscolidos[cont].equals(this.codigo[i])) {
							this.selecionado[i] = true;
							break;
						}
					}
				}
			}
			this.ajusteListas();
			// The chosen codes become the baseline that getDado compares against, and the caller's
			// array is stored as it is, not copied. It is set only after ajusteListas has run, so
			// the old baseline is in place while the lists are rebuilt. Codes with no match in
			// codigo are not shown in either list, but they stay in the baseline, so getDado can
			// report them as "exclusao" when the destination ends up empty.
			this.codIniDestino = codigosEscolidos;
		}
	}

	/**
	 * Este método define as imagens dos botões.
	 * 
	 * @param caminhoBaseImagens
	 * String(caminho das imagens dos botões)
	 */
	private void setImagensBotoes(String caminhoBaseImagens) {
	    String caminhoBase; 
	    if(caminhoBaseImagens==null)
	    	caminhoBase = "";
	    else
	    	caminhoBase = caminhoBaseImagens.trim();
		this.getBtnAdicionar().setIcon(
				this.getImageIcon(caminhoBase + this.NOME_ICO_BT_ADD));
		this.getBtnAdicionarTodos().setIcon(
				this.getImageIcon(caminhoBase + this.NOME_ICO_BT_ADDALL));
		this.getBtnRemover().setIcon(
				this.getImageIcon(caminhoBase + this.NOME_ICO_BT_RENOVE));
		this.getBtnRemoverTodos().setIcon(
				this.getImageIcon(caminhoBase + this.NOME_ICO_BT_REMOVEALL));
	}

	/**
	 * Este método define o label de destino deste objeto.
	 * 
	 * @param new_value
	 * String(texto a ser colocado no label da lista de destino).
	 */
	public void setLabelDestino(String new_value) {
		this.getLblDestino().setText(new_value);
	}

	/**
	 * Este método define o label de fonte deste objeto.
	 * 
	 * @param new_value
	 * String(texto a ser colocado no label da lista de origem).
	 */
	public void setLabelFonte(String new_value) {
		this.getLblOrigem().setText(new_value);
	}

	/**
	 * Define a situação de uso do campo. Valores diferentes de 0 e 1 são
	 * tratados como 1.
	 * 
	 * @param value
	 * int(situação de uso [usa = 1; nãousa = 0])
	 */
	public void setsitCadastro(int value) {
		// Any value other than 0 or 1 is stored as 1.
		if (value == 1 || value == 0) {
			this.sitCadastro = value;
		} else { // valor 1 se for valor inválido
			this.sitCadastro = 1;
		}
	}

	/**
	 * Este método está posto apenas para compatibilidade com a
	 * InterfaceControleBeansEntrada.
	 * 
	 * @param obj
	 * Object objeto
	 */
	public void setValorDefault(Object obj) {
	}

	/**
	 * Trata as mudanças de seleção nas listas de origem e de destino,
	 * ajustando os botões.
	 */
	public void valueChanged(javax.swing.event.ListSelectionEvent e) {
		// Selection changes on each list update the buttons and then revalidate that list's scroll
		// pane.
		if (e.getSource() == getListaOrigem()) {
			connEtoC5(e);
		}
		if (e.getSource() == getListaOrigem()) {
			connEtoM1(e);
		}
		if (e.getSource() == getListaDestino()) {
			connEtoC6(e);
		}
		if (e.getSource() == getListaDestino()) {
			connEtoM2(e);
		}
	}

}
