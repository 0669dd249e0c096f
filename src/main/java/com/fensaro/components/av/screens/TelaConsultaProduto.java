/*
 * Shows a Swing dialog where an operator looks up a product, sees the payment plans that apply to
 * it with their totals, and negotiates a final price by discount or surcharge, given either as an
 * amount or as a percentage. Construction builds the widgets lazily through their getters and
 * wires listeners in initConnections. It then loads the given order item into the fields and, when
 * desabilitaCampos is set, fetches that item's plans at once. Typing a code and pressing Enter
 * runs buscaProduto, wraps the found product in a one-unit ItemPedido and reloads the form.
 * Picking a plan row sets the plan price, and each accepted price edit recomputes the other fields
 * and stores unit price minus negotiated price in retornoTela. play() shows the dialog and returns
 * retornoTela, whose return type is set by OK, Cancela or Escape.
 */
package com.fensaro.components.av.screens;

import com.fensaro.components.Componente;
import com.fensaro.components.av.AV;
import com.fensaro.components.managers.GerenciadorServicosComponente;
import com.fensaro.info.constantes.MensagensAV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.identificacoes.InterpretadorCodigosBarras;
import com.fensaro.info.multiploEANPorLoja.CadastroMultiploEANPorLoja;
import com.fensaro.info.multiploEANPorLoja.MultiploEANPorLoja;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.info.planosPagamentos.InfoPlanoProduto;
import com.fensaro.info.produtos.CadastroProduto;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtos.Preco;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.produtos.ProdutoTransacao;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.VetorCSI;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.venda.ItemTransacao;
import com.fensaro.oper.MicPreco;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.relacionamentosProduto.CADBancoRelacionamentosProduto;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.browser.CSIBrowserConsulta;
import com.fensaro.services.gui.browser.CSITable;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSIMessageManager;
import com.fensaro.services.gui.dataInput.CSIMoney;
import com.fensaro.services.gui.dataInput.CSIPercent;
import com.fensaro.services.gui.dataInput.CSIText;
import com.fensaro.services.gui.dataInput.CSITextListener;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.InterfaceLine;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * Implements ActionListener and KeyListener itself, but the listeners that initConnections
 * attaches are the two inner handler objects; the dialog's own actionPerformed and keyPressed
 * repeat only part of their routing.
 */
public class TelaConsultaProduto extends CSIDialog implements ActionListener, KeyListener
{

	/**
	 * Widget fields start null and are created on the first call of their matching getter, so code
	 * reads them through the getter rather than the field.
	 */
	private JPanel ivjCSIDialogContentPane = null;
	private CSILabel ivjlbCodigo = null;
	private com.fensaro.services.gui.basicComponents.CSIPanel ivjpanelSimulacao = null;
	private CSILabel ivjlbDescricao = null;
	private CSILabel ivjlbPercentual1 = null;
	private CSILabel ivjlbPrecoBruto = null;
	private CSILabel ivjlbPrecoLiquido = null;
	private CSILabel ivjlbPrecoTotal = null;
	private CSIText ivjtxtCodigo = null;
	private CSIText ivjtxtDescricao = null;
	private boolean habilitado;
	private CSIPercent ivjtxtPercentualValor = null;
	private CSIMoney ivjtxtPrecoLiquido = null;
	private CSIMoney ivjtxtPrecoTotal = null;
	/**
	 * acrescimo and despesas are parsed from the ACRESCIMO_COMERCIAL and DESPESAS parameters in
	 * initialize(ItemPedido, CSIBigDecimal); if either parse fails, both fall back to zero.
	 */
	private CSIBigDecimal acrescimo;
	/**
	 * Ceiling, in percent, for discounts: validaDescontoValor rejects any percentage strictly
	 * above it, and validaAcrescimoValor falls back to it when no surcharge ceiling can be read.
	 */
	private CSIBigDecimal descontoMaximo;
	private CSIBigDecimal despesas;
	/**
	 * Item whose data fills the form and whose plans are looked up; processaBuscaProduto replaces
	 * it with a new one-unit item after each successful code search.
	 */
	private ItemPedido itemPedido;
	private CSIBigDecimal quantidade;
	/**
	 * Result handed back by play(). Each call of initialize(ItemPedido, CSIBigDecimal) replaces it
	 * with a fresh instance whose desconto is zero, so every reload discards any earlier result.
	 */
	private RetornoTelaConsultaProduto retornoTela;
	private AV av = null;
	/**
	 * Attached in initConnections to the dialog's own keys, to the code field, and to the action
	 * events of both buttons and all five numeric entry fields.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	private CSIMoney ivjtxtPrecoPadrao = null;
	private CSIPanel ivjCSIPanel1 = null;
	private JPanel ivjJPanel1 = null;
	private FlowLayout ivjJPanel1FlowLayout = null;
	private JScrollPane ivjJScrollPane1 = null;
	private com.fensaro.services.gui.browser.CSITable ivjScrollPaneTable = null;
	private com.fensaro.services.gui.dataInput.CSIButton ivjbtCancela = null;
	private com.fensaro.services.gui.dataInput.CSIButton ivjCSIButton1 = null;
	/**
	 * Plans table model, created in getCSIPanel1. Column 0 holds the plan description and column 1
	 * its rounded total, which the selection handlers read back as the plan price.
	 */
	private javax.swing.table.DefaultTableModel modeloTabela;

	/**
	 * Dispatches each event by comparing its source with each widget getter, then calls the
	 * matching connEtoC* method. That method wraps the real handler so any Throwable goes to
	 * handleException. The many empty callbacks mean those event kinds are ignored.
	 */
	class IvjEventHandler implements CSITextListener, ActionListener, KeyListener
	{
		public void actionPerformed(ActionEvent e)
		{

			// Independent if blocks rather than else-if; each widget is a distinct object, so at
			// most one test matches a given source.
			if (e.getSource() == TelaConsultaProduto.this.gettxtPercentualValor())
			{
				TelaConsultaProduto.this.connEtoC6(e);
			};
			if (e.getSource() == TelaConsultaProduto.this.getCSIButton1())
			{
				TelaConsultaProduto.this.connEtoC2(e);
			};
			if (e.getSource() == TelaConsultaProduto.this.getbtCancela())
			{
				TelaConsultaProduto.this.connEtoC4(e);
			};
			if (e.getSource() == TelaConsultaProduto.this.gettxtPrecoTotal())
			{
				TelaConsultaProduto.this.connEtoC3(e);
			};
			// connEtoC5 is overloaded. Passing an ActionEvent selects the overload that runs
			// txtDescontoValor_ActionPerformed, not the table double-click handler.
			if (e.getSource() == TelaConsultaProduto.this.gettxtDescontoValor())
			{
				TelaConsultaProduto.this.connEtoC5(e);
			};
			// Enter in the surcharge percentage or surcharge amount field reaches connEtoC7 or
			// connEtoC8, which run the percentage-based and amount-based surcharge handlers.
			if (e.getSource() == TelaConsultaProduto.this.gettxtAcrescimoPercentual())
			{
				TelaConsultaProduto.this.connEtoC7(e);
			};
			if (e.getSource() == TelaConsultaProduto.this.gettxtAcrescimoValor())
			{
				TelaConsultaProduto.this.connEtoC8(e);
			};
		};

		public void focusGained(java.util.EventObject newEvent)
		{
		};

		public void focusLost(java.util.EventObject newEvent)
		{
		};

		public void keyPressed(KeyEvent e)
		{
			// Only key presses whose source is the dialog itself reach connEtoC1, which closes the
			// dialog on Escape.
			if (e.getSource() == TelaConsultaProduto.this)
			{
				TelaConsultaProduto.this.connEtoC1(e);
			};
		};


		public void keyPressed(java.util.EventObject newEvent)
		{
		};
		public void keyReleased(KeyEvent e)
		{
		};


		public void keyReleased(java.util.EventObject newEvent)
		{
		};
		public void keyTyped(KeyEvent e)
		{
		};


		public void keyTyped(java.util.EventObject newEvent)
		{
		};
		public void maskITextKey_keyPressed(java.util.EventObject newEvent)
		{
			// Key presses in the code field go to txtCodigo_MaskITextKey_keyPressed, which
			// searches on Enter and cancels on Escape.
			if (newEvent.getSource() == TelaConsultaProduto.this.gettxtCodigo())
			{
				TelaConsultaProduto.this.connEtoC10(newEvent);
			};
		};

		public void maskITextKey_keyReleased(java.util.EventObject newEvent)
		{
		};

		public void maskITextKey_keyTyped(java.util.EventObject newEvent)
		{
		};

		public void mouseClicked(java.util.EventObject newEvent)
		{
		};

		public void mouseDragged(java.util.EventObject newEvent)
		{
		};

		public void mouseEntered(java.util.EventObject newEvent)
		{
		};

		public void mouseExited(java.util.EventObject newEvent)
		{
		};

		public void mouseMoved(java.util.EventObject newEvent)
		{
		};

		public void mousePressed(java.util.EventObject newEvent)
		{
		};

		public void mouseReleased(java.util.EventObject newEvent)
		{
		};

		public void ocusGained(java.util.EventObject newEvent)
		{
		};

		public void propertyChange(java.util.EventObject newEvent)
		{
		};

		public void stateChanged(java.util.EventObject newEvent)
		{
		};

		public void textValueChanged(java.util.EventObject newEvent)
		{
		};
	};

	/**
	 * Builds the widgets only. av, itemPedido, descontoMaximo and retornoTela stay unset; main
	 * uses this constructor.
	 */
	public TelaConsultaProduto()
	{
		super();
		initialize();
	}

	/**
	 * av is assigned only after initialize(itemPedido, descontoMaximo) has run. That call still
	 * completes because desabilitaCampos is false at this point, so the plan lookup that needs av
	 * is skipped.
	 */
	public TelaConsultaProduto(Frame owner, String title, boolean modal, ItemPedido itemPedido, CSIBigDecimal descontoMaximo, AV av)
	{
		super(owner, title, modal);
		initialize();
		initialize(itemPedido, descontoMaximo);
		this.av = av;
		;
	}

	/**
	 * Routes only the percentage field to connEtoC6; every other source is handled by the inner
	 * handler objects.
	 */
	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == gettxtPercentualValor())
			connEtoC6(e);
	}

	/**
	 * Derives the negotiated price as plan price minus discount amount, then clears both surcharge
	 * fields so that discount and surcharge are never shown together. Example: plan 200.00 with a
	 * discount of 15.00 gives 185.00. The discount percentage field is left as the caller set it.
	 */
	private void atualizaPrecoTotal()
	{
		CSIBigDecimal precoPlano = gettxtPrecoLiquido().getValor();
		CSIBigDecimal valor = gettxtDescontoValor().getValor();
		CSIBigDecimal valorTotal = precoPlano.subtract(valor);
		gettxtPrecoTotal().setValor(valorTotal);
		gettxtAcrescimoPercentual().setValor(CSIBigDecimal.getZero());
		gettxtAcrescimoValor().setValor(CSIBigDecimal.getZero());
	}

	/**
	 * Return type 2 marks a cancel, the same value the Escape handlers set. dispose closes the
	 * dialog so that a modal play() can return.
	 */
	public void btCancela_ActionPerformed(java.awt.event.ActionEvent actionEvent)
	{
		retornoTela.setTipoRetorno(2);
		dispose();
	}

	/**
	 * Resolves a typed code to a ProdutoTransacao priced for this store, or returns null after
	 * reporting an error through av.trataExcecaoMic. It looks up by automation code first, then by
	 * external code when that parameter is on. It then checks status and multiple-EAN presence,
	 * and applies tax data and price in turn.
	 */
	private ProdutoTransacao buscaProduto(String codigoProduto)
	{
		// Stored in the field so that initialize(ItemPedido, CSIBigDecimal) later knows which
		// product code to show in the code field.
		buscaPorCodigoExterno = ParametrosGeraisPDV.getDescricao("BUSCA_POR_CODIGO_EXTERNO").trim().toLowerCase().equals("true");
		boolean achou = false;
		CADBancoProdutos bd = null;
		Produto produto = null;
		CodAutomacao codigoAutomacao = null;
		try
		{
			CadastroProduto cadProduto = av.getConcentradorCadastros().getCadastroProduto();
			bd = av.getConcentradorCadastros().getCadastroBancoProdutos();
			// The product reads share one transaction on the product database. The success path
			// commits it at the end, and the caught failure paths below roll it back.
			bd.beginTransaction(6);
			try
			{
				// The barcode type is inferred from the code itself and paired with it to form the
				// lookup key. Any Throwable here, not only not-found, just leaves achou false so
				// the external-code path can try.
				String tipoCodigo = InterpretadorCodigosBarras.getTipoCodigoBarra(codigoProduto);
				codigoAutomacao = new CodAutomacao(codigoProduto, tipoCodigo);
				produto = cadProduto.buscaPorCodAutomacaoPDV(codigoAutomacao);
				achou = true;
			}
			catch (Throwable e)
			{
			}

			// External-code fallback. The product is touched and its first automation code is kept
			// for pricing and for the transaction product. Only not-found is caught here, so local
			// and remote errors reach the outer handlers.
			if (!achou && buscaPorCodigoExterno)
			{
				try
				{
					produto = cadProduto.buscaPorCodigoExterno(codigoProduto);
					produto.touchPDV();
					achou = true;
					codigoAutomacao = (CodAutomacao) produto.getCodigosAutomacao().elementos().nextElement();
				}
				catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente inexistente)
				{
				}
			}

			// Throwing here sends the not-found case into the same rollback-and-report path as a
			// lookup that threw it.
			if (!achou)
				throw new ExcecaoObjetoInexistente();

			bd.commitTransaction();
		}
		catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente inexistente)
		{
			System.out.println("TelaConsultaEstoque:: buscaProduto -> ExcecaoObjetoInexistente");
			try
			{
				bd.rollbackTransaction();
			}
			catch (Exception e)
			{
			};
			// The strings passed to trataExcecaoMic are message keys. The caller treats a null
			// return as an error that has already been reported.
			av.trataExcecaoMic("ERRO_PRODUTO_INEXISTENTE");
			return null;
		}
		catch (com.fensaro.services.exceptions.ExcecaoLocal local)
		{
			System.out.println("TelaConsultaEstoque:: buscaProduto -> ExcecaoLocal");
			try
			{
				bd.rollbackTransaction();
			}
			catch (Exception e)
			{
			};
			av.trataExcecaoMic("ERRO_BD_PRODUTOS");
			return null;
		}
		catch (com.fensaro.services.exceptions.ExcecaoNaoLocal local)
		{
			System.out.println("TelaConsultaEstoque:: buscaProduto -> ExcecaoNaoLocal");
			try
			{
				bd.rollbackTransaction();
			}
			catch (Exception e)
			{
			};
			av.trataExcecaoMic("ERRO_BD_PRODUTOS");
			return null;
		}
		// Only the three status codes declared at the bottom of the class are accepted; any other
		// status is reported as a missing product. The transaction was committed above, so nothing
		// is rolled back on this path.
		if ((produto != null) && !(produto.getSituacao().getCodigo().equals(NORMAL) || produto.getSituacao().getCodigo().equals(DESCONTINUADO)
				|| produto.getSituacao().getCodigo().equals(NOVO)))
		{
			av.trataExcecaoMic("ERRO_PRODUTO_INEXISTENTE");
			return null;
		}

		// When both parameters are true, a product must also have a multiple-EAN record for this
		// store. A missing record, or any error during that lookup, is reported as a missing
		// product and null is returned.
		boolean apenasProdEAN = ((String) ParametrosGeraisPDV.getDescricao("APENAS_PRODUTOS_COM_EAN")).toLowerCase().trim().equals("true");
		boolean buscaEAN = ParametrosGeraisPDV.getDescricao(BUSCAR_MULTIPLO_EAN).toLowerCase().trim().equals("true");

		if (buscaEAN && apenasProdEAN && codigoAutomacao != null)
		{
			CADBancoRelacionamentosProduto cadBanco = null;

			try
			{
				cadBanco = av.getConcentradorCadastros().getCadastroBancoRelacionamentosProduto();
				CadastroMultiploEANPorLoja cad = av.getConcentradorCadastros().getCadastroMultiploEANPorLoja();

				cadBanco.beginTransaction(6);

				// The key combines the automation code with the store code from av's
				// configuration.
				Chave chaveMult = MultiploEANPorLoja.getChave(codigoAutomacao, av.getConfiguracao().getCodigoLoja());
				CSIDebug.println("MicBuscaProduto.buscaMultiploEANPorLoja -> chaveMult=" + chaveMult.toString());
				boolean existe = cad.consulta(chaveMult);
				CSIDebug.println("MicBuscaProduto.buscaMultiploEANPorLoja -> existeMult=" + existe);

				cadBanco.commitTransaction();

				if (!existe)
				{
					System.out.println("TelaConsultaEstoque:: buscaProduto -> ExcecaoObjetoInexistente");
					try
					{
						bd.rollbackTransaction();
					}
					catch (Exception e)
					{
					};
					av.trataExcecaoMic("ERRO_PRODUTO_INEXISTENTE");
					return null;
				};
			}
			catch (Exception e)
			{
				System.out.println("TelaConsultaEstoque:: buscaProduto -> ExcecaoObjetoInexistente");
				try
				{
					bd.rollbackTransaction();
				}
				catch (Exception e1)
				{
				};
				av.trataExcecaoMic("ERRO_PRODUTO_INEXISTENTE");
				return null;
			}

		}
		// Falls back to the product's first automation code when none was resolved above.
		if (codigoAutomacao == null)
		{
			codigoAutomacao = (CodAutomacao) produto.getCodigosAutomacao().elementos().nextElement();
		};
		String uf = "";

		// A failed state lookup is printed and uf stays empty; the tax lookups below still run
		// with it.
		try
		{
			uf = GerenciadorServicosComponente.buscaUF(av);
		}
		catch (com.fensaro.services.exceptions.ExcecaoP2k e)
		{
			((ExcecaoP2k) e).printStackTrace();
		};
		CSIBigDecimal percTrib = CSIBigDecimal.getZero();
		String entrada = "";

		// If a tax lookup throws, any value not yet fetched keeps its default: zero for percTrib
		// and empty for entrada.
		try
		{
			percTrib = GerenciadorServicosComponente.buscaPercentual(produto, uf);
			entrada = GerenciadorServicosComponente.buscaEntrada(produto, uf);
		}
		catch (com.fensaro.services.exceptions.ExcecaoLocal e)
		{
			((ExcecaoLocal) e).printStackTrace();
		};
		// Price precedence: a store multiple-EAN price wins. Otherwise, when the product has a
		// sale price, the promotional price for av's movement date is used. Otherwise the price
		// stays zero.
		CSIBigDecimal precoUnitario = CSIBigDecimal.getZero();
		produto.getQtdeUnitariaLiquida();
		if (produto.getPrecoVenda() != null)
		{
			precoUnitario = ((Preco) produto.getPrecoVenda()).getValor();
		}

		CSIBigDecimal precoMultiploEANPorLoja = getPrecoMultiploEANPorLoja(codigoAutomacao, av, produto);
		if (precoMultiploEANPorLoja != null)
		{
			precoUnitario = precoMultiploEANPorLoja;
		}
		else if (produto.getPrecoVenda() != null)
		{
			precoUnitario = MicPreco.precoPromocao(produto, av.getDataMovimento());
		}

		// The transaction product is built from the resolved automation code and tax data. The
		// external code and the unit price chosen above are then set on it.
		ProdutoTransacao produtoTransacao = produto.getProdutoTransacao(codigoAutomacao, percTrib, entrada, null, null, null);
		produtoTransacao.setCodigoExterno(produto.getCodigoExterno());
		produtoTransacao.setPrecoVenda(precoUnitario);
		System.out.println("Vou retornar o produto transacao = " + produtoTransacao);
		return produtoTransacao;
	}

	/**
	 * Each connEtoC* wrapper forwards one event to its handler and passes any Throwable, including
	 * runtime errors from empty fields or bad rows, to handleException.
	 */
	private void connEtoC1(KeyEvent arg1)
	{
		try
		{
			this.cSIDialogContentPane_KeyPressed(arg1);
		}
		catch (Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	private void connEtoC10(java.util.EventObject arg1)
	{
		try
		{
			this.txtCodigo_MaskITextKey_keyPressed(arg1);
		}
		catch (Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	/**
	 * Table key presses: Enter or Space picks the selected plan, and Escape cancels.
	 */
	private void connEtoC11(KeyEvent arg1) {
		try
		{
			this.scrollPaneTable_KeyPressed(arg1);
		}
		catch (Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	private void connEtoC2(java.awt.event.ActionEvent arg1)
	{
		try
		{
			this.cSIButton1_ActionPerformed(arg1);
		}
		catch (Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	private void connEtoC4(java.awt.event.ActionEvent arg1)
	{
		try
		{
			this.btCancela_ActionPerformed(arg1);
		}
		catch (Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	private void connEtoC6(java.awt.event.ActionEvent arg1)
	{
		try
		{
			this.txtPercentualValor_ActionPerformed(arg1);
		}
		catch (Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	// adiciona um % de acrescimo do campo
	private void connEtoC7(java.awt.event.ActionEvent arg1)
	{
		try
		{
			this.txtAcrescimoPercentual_ActionPerformed(arg1);
		}
		catch (Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	// adiciona pelo Valor do campo
	private void connEtoC8(java.awt.event.ActionEvent arg1)
	{
		try
		{
			this.txtAcrescimoValor_ActionPerformed(arg1);
		}
		catch (Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	/**
	 * Return type 1 marks confirmation. The discount already stored is kept, and play() recomputes
	 * it once the dialog closes.
	 */
	public void cSIButton1_ActionPerformed(java.awt.event.ActionEvent actionEvent)
	{
		retornoTela.setTipoRetorno(1);
		dispose();
	}

	/**
	 * Escape on the dialog cancels with the same return type 2 as the Cancela button.
	 */
	public void cSIDialogContentPane_KeyPressed(KeyEvent keyEvent)
	{
		if (keyEvent.getKeyCode() == KeyEvent.VK_ESCAPE)
		{
			retornoTela.setTipoRetorno(2);
			dispose();
		}

	}

	/**
	 * Replaces the plan table with one row per InfoPlanoProduto and preselects the first plan's
	 * total as the plan price. The row count is read before the loop because getRowCount shrinks
	 * as rows go; removing row 0 each time works because the remaining rows shift up. A null
	 * response leaves the table empty and the price fields untouched.
	 */
	private void exibeDadosConsulta(VetorCSI resposta)
	{
		ParametrosInternacionalizacao inter = av.getConfiguracao().getParametroInternacionalizacao();
		int qtdLinhasRemove = modeloTabela.getRowCount();
		for (int i = 0; i < qtdLinhasRemove; i++)
		{
			modeloTabela.removeRow(0);
		};
		modeloTabela.fireTableRowsDeleted(0, qtdLinhasRemove);

		if (resposta == null)
			return;
		Vector linha = null;
		InfoPlanoProduto info = null;
		for (int i = 0; i < resposta.tamanho(); i++)
		{
			info = (InfoPlanoProduto) resposta.buscaPelaPosicao(i);
			linha = new Vector();
			linha.addElement(info.getDescricao());
			// The displayed total is rounded by the internationalization settings, and the
			// selection handlers later read this rounded value back as the plan price.
			linha.addElement(inter.arredonda(info.getValorTotal()));
			modeloTabela.addRow(linha);
		}

		// Example: plans priced 100.00 and 105.00 set the plan price to 100.00; with a discount
		// field of 10.00, atualizaPrecoTotal then shows 90.00.
		if (resposta != null && resposta.tamanho() > 0)
		{
			info = (InfoPlanoProduto) resposta.buscaPelaPosicao(0);
			gettxtPrecoLiquido().setValor(info.getValorTotal());
			atualizaPrecoTotal();
		}
		modeloTabela.fireTableRowsInserted(0, resposta.tamanho());
		// Focus moves to the table so the operator can pick a plan with the arrow keys and then
		// Enter or Space.
		getScrollPaneTable().requestFocus();

	}

	/**
	 * Lazy getter, like the other widget get* methods: builds the widget on the first call, caches
	 * it in its field and returns the cached instance afterwards. Construction errors go to
	 * handleException.
	 */
	private CSIButton getbtCancela()
	{
		if (ivjbtCancela == null)
		{
			try
			{
				ivjbtCancela = new CSIButton();
				ivjbtCancela.setName("btCancela");
				ivjbtCancela.setMnemonic('c');
				ivjbtCancela.setText("Cancela");
				ivjbtCancela.setMaximumSize(new Dimension(120, 21));
				ivjbtCancela.setPreferredSize(new Dimension(110, 21));
				ivjbtCancela.setAlignmentX(Component.RIGHT_ALIGNMENT);
				ivjbtCancela.setMinimumSize(new Dimension(110, 21));
			}
			catch (Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		};
		return ivjbtCancela;
	}

	private CSIButton getCSIButton1()
	{
		if (ivjCSIButton1 == null)
		{
			try
			{
				ivjCSIButton1 = new CSIButton();
				ivjCSIButton1.setName("CSIButton1");
				ivjCSIButton1.setMnemonic('o');
				ivjCSIButton1.setText("OK");
				ivjCSIButton1.setMaximumSize(new Dimension(110, 21));
				ivjCSIButton1.setPreferredSize(new Dimension(110, 21));
				ivjCSIButton1.setMinimumSize(new Dimension(110, 21));
			}
			catch (Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		};
		return ivjCSIButton1;
	}

	/**
	 * Three stacked GridBag rows: the product panel across three columns at the top, the plans
	 * table in the middle, and the button bar at the bottom. The bar's weighty of 0.01 lets the
	 * two upper rows take nearly all extra height.
	 */
	private JPanel getCSIDialogContentPane()
	{
		if (ivjCSIDialogContentPane == null)
		{
			try
			{
				ivjCSIDialogContentPane = new JPanel();
				ivjCSIDialogContentPane.setName("CSIDialogContentPane");
				ivjCSIDialogContentPane.setLayout(new GridBagLayout());
				ivjCSIDialogContentPane.setAlignmentY(0.0F);
				ivjCSIDialogContentPane.setPreferredSize(new Dimension(600, 455));
				ivjCSIDialogContentPane.setAlignmentX(0.0F);
				ivjCSIDialogContentPane.setMinimumSize(new Dimension(600, 455));
				GridBagConstraints constraintspanelSimulacao = new GridBagConstraints();
				constraintspanelSimulacao.gridx = 0;
				constraintspanelSimulacao.gridy = 0;
				constraintspanelSimulacao.gridwidth = 3;
				constraintspanelSimulacao.fill = GridBagConstraints.HORIZONTAL;
				constraintspanelSimulacao.anchor = GridBagConstraints.NORTHWEST;
				constraintspanelSimulacao.weightx = 1.0;
				constraintspanelSimulacao.weighty = 1.0;
				constraintspanelSimulacao.insets = new Insets(12, 12, 0, 12);
				// The getter is called inside its own construction. The field was assigned above,
				// so the inner call returns the same panel rather than building another.
				getCSIDialogContentPane().add(getpanelSimulacao(), constraintspanelSimulacao);

				GridBagConstraints constraintsCSIPanel1 = new GridBagConstraints();
				constraintsCSIPanel1.gridx = 0;
				constraintsCSIPanel1.gridy = 1;
				constraintsCSIPanel1.fill = GridBagConstraints.BOTH;
				constraintsCSIPanel1.anchor = GridBagConstraints.NORTHWEST;
				constraintsCSIPanel1.weightx = 1.0;
				constraintsCSIPanel1.weighty = 1.0;
				constraintsCSIPanel1.insets = new Insets(12, 12, 0, 12);
				getCSIDialogContentPane().add(getCSIPanel1(), constraintsCSIPanel1);

				GridBagConstraints constraintsJPanel1 = new GridBagConstraints();
				constraintsJPanel1.gridx = 0;
				constraintsJPanel1.gridy = 2;
				constraintsJPanel1.fill = GridBagConstraints.BOTH;
				constraintsJPanel1.anchor = GridBagConstraints.NORTH;
				constraintsJPanel1.weightx = 1.0;
				constraintsJPanel1.weighty = 0.01;
				constraintsJPanel1.insets = new Insets(12, 12, 0, 12);
				getCSIDialogContentPane().add(getJPanel1(), constraintsJPanel1);
			}
			catch (Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		};
		return ivjCSIDialogContentPane;
	}

	private com.fensaro.services.gui.basicComponents.CSIPanel getCSIPanel1()
	{
		if (ivjCSIPanel1 == null)
		{
			try
			{
				ivjCSIPanel1 = new com.fensaro.services.gui.basicComponents.CSIPanel();
				ivjCSIPanel1.setName("CSIPanel1");
				ivjCSIPanel1.setPreferredSize(new Dimension(300, 220));
				ivjCSIPanel1.setLayout(new GridBagLayout());
				ivjCSIPanel1.setMinimumSize(new Dimension(300, 220));
				GridBagConstraints constraintsJScrollPane1 = new GridBagConstraints();
				constraintsJScrollPane1.gridx = 0;
				constraintsJScrollPane1.gridy = 0;
				constraintsJScrollPane1.fill = GridBagConstraints.BOTH;
				constraintsJScrollPane1.weightx = 1.0;
				constraintsJScrollPane1.weighty = 1.0;
				constraintsJScrollPane1.insets = new Insets(6, 12, 6, 12);
				getCSIPanel1().add(getJScrollPane1(), constraintsJScrollPane1);
				getCSIPanel1()
						.setBorder(
								BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Planos de Pagamento",
										TitledBorder.LEFT, TitledBorder.TOP));
				// The model is built from the same titles as the table columns, so model column 0
				// is the description and column 1 is the plan total.
				Vector titulos = getNomesColunas();
				TableColumn[] colunas = new TableColumn[titulos.size()];
				for (int i = 0; i < titulos.size(); i++)
				{
					colunas[i] = new TableColumn(i);
					colunas[i].setHeaderValue((String) titulos.elementAt(i));
					try
					{
						this.getScrollPaneTable().addColumn(colunas[i]);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}

				modeloTabela = new DefaultTableModel(new Vector(), titulos);
				getScrollPaneTable().setModel(modeloTabela);

				getScrollPaneTable().alinharColuna(0, 0);
				getScrollPaneTable().alinharColuna(1, 2);
			}
			catch (Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		};
		return ivjCSIPanel1;
	}

	private JPanel getJPanel1()
	{
		if (ivjJPanel1 == null)
		{
			try
			{
				ivjJPanel1 = new JPanel();
				ivjJPanel1.setName("JPanel1");
				ivjJPanel1.setLayout(getJPanel1FlowLayout());
				ivjJPanel1.setAlignmentY(1.0F);
				getJPanel1().add(getCSIButton1(), getCSIButton1().getName());
				getJPanel1().add(getbtCancela(), getbtCancela().getName());
			}
			catch (Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		};
		return ivjJPanel1;
	}

	/**
	 * Returns a new right-aligned FlowLayout on every call; the local variable shadows the field
	 * of the same name, which stays null.
	 */
	private FlowLayout getJPanel1FlowLayout()
	{
		FlowLayout ivjJPanel1FlowLayout = null;
		try
		{
			ivjJPanel1FlowLayout = new java.awt.FlowLayout();
			ivjJPanel1FlowLayout.setAlignment(FlowLayout.RIGHT);
		}
		catch (Throwable ivjExc)
		{
			handleException(ivjExc);
		}
		return ivjJPanel1FlowLayout;
	}

	/**
	 * Both scroll bars are always shown, and the table becomes the viewport view.
	 */
	private JScrollPane getJScrollPane1()
	{
		if (ivjJScrollPane1 == null)
		{
			try
			{
				ivjJScrollPane1 = new JScrollPane();
				ivjJScrollPane1.setName("JScrollPane1");
				ivjJScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
				ivjJScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
				ivjJScrollPane1.setPreferredSize(new Dimension(468, 418));
				ivjJScrollPane1.setMinimumSize(new Dimension(468, 418));
				getJScrollPane1().setViewportView(getScrollPaneTable());
			}
			catch (Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjJScrollPane1;
	}

	private CSILabel getlbCodigo()
	{
		if (ivjlbCodigo == null)
		{
			try
			{
				ivjlbCodigo = new CSILabel();
				ivjlbCodigo.setName("lbCodigo");
				ivjlbCodigo.setText("C\u00f3digo");
			}
			catch (Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		};
		return ivjlbCodigo;
	}

	private CSILabel getlbDescricao()
	{
		if (ivjlbDescricao == null)
		{
			try
			{
				ivjlbDescricao = new CSILabel();
				ivjlbDescricao.setName("lbDescricao");
				ivjlbDescricao.setText("Descri\u00e7\u00e3o");
			}
			catch (Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		};
		return ivjlbDescricao;
	}

	private CSILabel getlbPercentual1()
	{
		if (ivjlbPercentual1 == null)
		{
			try
			{
				ivjlbPercentual1 = new CSILabel();
				ivjlbPercentual1.setName("lbPercentual1");
				ivjlbPercentual1.setText("Desconto p. Valor");
			}
			catch (Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		};
		return ivjlbPercentual1;
	}

	private CSILabel getlbPrecoBruto()
	{
		if (ivjlbPrecoBruto == null)
		{
			try
			{
				ivjlbPrecoBruto = new CSILabel();
				ivjlbPrecoBruto.setName("lbPrecoBruto");
				ivjlbPrecoBruto.setText("Pre\u00e7o Unit\u00e1rio");
			}
			catch (Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		};
		return ivjlbPrecoBruto;
	}

	private CSILabel getlbPrecoLiquido()
	{
		if (ivjlbPrecoLiquido == null)
		{
			try
			{
				ivjlbPrecoLiquido = new CSILabel();
				ivjlbPrecoLiquido.setName("lbPrecoLiquido");
				ivjlbPrecoLiquido.setText("Pre\u00e7o Plano");
			}
			catch (Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		};
		return ivjlbPrecoLiquido;
	}

	private CSILabel getlbPrecoTotal()
	{
		if (ivjlbPrecoTotal == null)
		{
			try
			{
				ivjlbPrecoTotal = new CSILabel();
				ivjlbPrecoTotal.setName("lbPrecoTotal");
				ivjlbPrecoTotal.setText("Pre\u00e7o Negociado");
			}
			catch (Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		};
		return ivjlbPrecoTotal;
	}
	
	/**
	 * The order here fixes the model column indexes: 0 for the description, 1 for the plan price.
	 */
	private Vector getNomesColunas()
	{
		Vector colunas = new Vector();
		colunas.addElement("Descri\u00e7\u00e3o");
		colunas.addElement("Pre\u00e7o Plano");
		return colunas;
	}

	/**
	 * Six-column grid. Row 0 holds the code, description and unit-price labels. Row 1 holds the
	 * code field, the read-only description spanning four columns, and the read-only unit price.
	 * Row 2 holds the price labels. Row 3 holds, in column order, plan price, discount amount,
	 * surcharge amount, discount percent, surcharge percent and negotiated price.
	 */
	private com.fensaro.services.gui.basicComponents.CSIPanel getpanelSimulacao()
	{
		if (ivjpanelSimulacao == null)
		{
			try
			{
				ivjpanelSimulacao = new com.fensaro.services.gui.basicComponents.CSIPanel();
				ivjpanelSimulacao.setName("panelSimulacao");
				ivjpanelSimulacao.setBorder(new javax.swing.border.EtchedBorder());
				ivjpanelSimulacao.setLayout(new GridBagLayout());
				GridBagConstraints constraintstxtCodigo = new GridBagConstraints();
				constraintstxtCodigo.gridx = 0;
				constraintstxtCodigo.gridy = 1;
				constraintstxtCodigo.fill = GridBagConstraints.HORIZONTAL;
				constraintstxtCodigo.anchor = GridBagConstraints.NORTHWEST;
				constraintstxtCodigo.weightx = 1.0;
				constraintstxtCodigo.weighty = 1.0;
				constraintstxtCodigo.insets = new Insets(6, 12, 12, 0);
				getpanelSimulacao().add(gettxtCodigo(), constraintstxtCodigo);
				GridBagConstraints constraintstxtPrecoTotal = new GridBagConstraints();
				constraintstxtPrecoTotal.gridx = 5;
				constraintstxtPrecoTotal.gridy = 3;
				constraintstxtPrecoTotal.fill = GridBagConstraints.HORIZONTAL;
				constraintstxtPrecoTotal.weightx = 1.0;
				constraintstxtPrecoTotal.weighty = 1.0;
				constraintstxtPrecoTotal.insets = new Insets(6, 6, 12, 12);
				getpanelSimulacao().add(gettxtPrecoTotal(), constraintstxtPrecoTotal);
				GridBagConstraints constraintstxtDescontoValor = new GridBagConstraints();
				constraintstxtDescontoValor.gridx = 1;
				constraintstxtDescontoValor.gridy = 3;
				constraintstxtDescontoValor.fill = GridBagConstraints.HORIZONTAL;
				constraintstxtDescontoValor.weightx = 1.0;
				constraintstxtDescontoValor.insets = new Insets(6, 6, 12, 0);
				getpanelSimulacao().add(gettxtDescontoValor(), constraintstxtDescontoValor);
				GridBagConstraints constraintstxtAcrescimoValor = new GridBagConstraints();
				constraintstxtAcrescimoValor.gridx = 2;
				constraintstxtAcrescimoValor.gridy = 3;
				constraintstxtAcrescimoValor.fill = GridBagConstraints.HORIZONTAL;
				constraintstxtAcrescimoValor.weightx = 1.0;
				constraintstxtAcrescimoValor.insets = new Insets(6, 6, 12, 0);
				getpanelSimulacao().add(gettxtAcrescimoValor(), constraintstxtAcrescimoValor);
				GridBagConstraints constraintstxtPercentualValor = new GridBagConstraints();
				constraintstxtPercentualValor.gridx = 3;
				constraintstxtPercentualValor.gridy = 3;
				constraintstxtPercentualValor.fill = GridBagConstraints.HORIZONTAL;
				constraintstxtPercentualValor.weightx = 1.0;
				constraintstxtPercentualValor.weighty = 1.0;
				constraintstxtPercentualValor.insets = new Insets(6, 6, 12, 0);
				getpanelSimulacao().add(gettxtPercentualValor(), constraintstxtPercentualValor);
				GridBagConstraints constraintslbCodigo = new GridBagConstraints();
				constraintslbCodigo.gridx = 0;
				constraintslbCodigo.gridy = 0;
				constraintslbCodigo.fill = GridBagConstraints.HORIZONTAL;
				constraintslbCodigo.anchor = GridBagConstraints.NORTHWEST;
				constraintslbCodigo.insets = new Insets(6, 12, 0, 0);
				getpanelSimulacao().add(getlbCodigo(), constraintslbCodigo);
				GridBagConstraints constraintslbDescricao = new GridBagConstraints();
				constraintslbDescricao.gridx = 1;
				constraintslbDescricao.gridy = 0;
				constraintslbDescricao.fill = GridBagConstraints.HORIZONTAL;
				constraintslbDescricao.anchor = GridBagConstraints.NORTHWEST;
				constraintslbDescricao.insets = new Insets(6, 6, 0, 0);
				getpanelSimulacao().add(getlbDescricao(), constraintslbDescricao);
				GridBagConstraints constraintslbPrecoBruto = new GridBagConstraints();
				constraintslbPrecoBruto.gridx = 5;
				constraintslbPrecoBruto.gridy = 0;
				constraintslbPrecoBruto.fill = GridBagConstraints.HORIZONTAL;
				constraintslbPrecoBruto.anchor = GridBagConstraints.NORTHWEST;
				constraintslbPrecoBruto.weightx = 0.5;
				constraintslbPrecoBruto.insets = new Insets(6, 6, 0, 0);
				getpanelSimulacao().add(getlbPrecoBruto(), constraintslbPrecoBruto);
				GridBagConstraints constraintstxtPrecoPadrao = new GridBagConstraints();
				constraintstxtPrecoPadrao.gridx = 5;
				constraintstxtPrecoPadrao.gridy = 1;
				constraintstxtPrecoPadrao.fill = GridBagConstraints.HORIZONTAL;
				constraintstxtPrecoPadrao.anchor = GridBagConstraints.NORTHWEST;
				constraintstxtPrecoPadrao.weightx = 0.5;
				constraintstxtPrecoPadrao.insets = new Insets(6, 6, 12, 12);
				getpanelSimulacao().add(gettxtPrecoPadrao(), constraintstxtPrecoPadrao);
				GridBagConstraints constraintstxtAcrescimoPercentual = new GridBagConstraints();
				constraintstxtAcrescimoPercentual.gridx = 4;
				constraintstxtAcrescimoPercentual.gridy = 3;
				constraintstxtAcrescimoPercentual.fill = GridBagConstraints.HORIZONTAL;
				constraintstxtAcrescimoPercentual.weightx = 1.0;
				constraintstxtAcrescimoPercentual.weighty = 1.0;
				constraintstxtAcrescimoPercentual.insets = new Insets(6, 6, 12, 0);
				getpanelSimulacao().add(gettxtAcrescimoPercentual(), constraintstxtAcrescimoPercentual);
				GridBagConstraints constraintstxtDescricao = new GridBagConstraints();
				constraintstxtDescricao.gridx = 1;
				constraintstxtDescricao.gridy = 1;
				constraintstxtDescricao.gridwidth = 4;
				constraintstxtDescricao.fill = GridBagConstraints.HORIZONTAL;
				constraintstxtDescricao.anchor = GridBagConstraints.NORTHWEST;
				constraintstxtDescricao.weightx = 0.5;
				constraintstxtDescricao.weighty = 1.0;
				constraintstxtDescricao.insets = new Insets(6, 6, 12, 0);
				getpanelSimulacao().add(gettxtDescricao(), constraintstxtDescricao);
				GridBagConstraints constraintstxtPrecoLiquido = new GridBagConstraints();
				constraintstxtPrecoLiquido.gridx = 0;
				constraintstxtPrecoLiquido.gridy = 3;
				constraintstxtPrecoLiquido.fill = GridBagConstraints.HORIZONTAL;
				constraintstxtPrecoLiquido.weightx = 1.0;
				constraintstxtPrecoLiquido.weighty = 1.0;
				constraintstxtPrecoLiquido.insets = new Insets(6, 12, 12, 0);
				getpanelSimulacao().add(gettxtPrecoLiquido(), constraintstxtPrecoLiquido);
				GridBagConstraints constraintslbPrecoTotal = new GridBagConstraints();
				constraintslbPrecoTotal.gridx = 5;
				constraintslbPrecoTotal.gridy = 2;
				constraintslbPrecoTotal.fill = GridBagConstraints.VERTICAL;
				constraintslbPrecoTotal.anchor = GridBagConstraints.NORTHWEST;
				constraintslbPrecoTotal.insets = new Insets(6, 6, 0, 0);
				getpanelSimulacao().add(getlbPrecoTotal(), constraintslbPrecoTotal);
				GridBagConstraints constraintslbPrecoLiquido = new GridBagConstraints();
				constraintslbPrecoLiquido.gridx = 0;
				constraintslbPrecoLiquido.gridy = 2;
				constraintslbPrecoLiquido.fill = GridBagConstraints.VERTICAL;
				constraintslbPrecoLiquido.anchor = GridBagConstraints.NORTHWEST;
				constraintslbPrecoLiquido.insets = new Insets(6, 12, 0, 0);
				getpanelSimulacao().add(getlbPrecoLiquido(), constraintslbPrecoLiquido);
				GridBagConstraints constraintslbPercentual1 = new GridBagConstraints();
				constraintslbPercentual1.gridx = 1;
				constraintslbPercentual1.gridy = 2;
				constraintslbPercentual1.fill = GridBagConstraints.VERTICAL;
				constraintslbPercentual1.anchor = GridBagConstraints.NORTHWEST;
				constraintslbPercentual1.insets = new Insets(6, 6, 0, 0);
				getpanelSimulacao().add(getlbPercentual1(), constraintslbPercentual1);
				GridBagConstraints constraintsCSILabel1 = new GridBagConstraints();
				constraintsCSILabel1.gridx = 3;
				constraintsCSILabel1.gridy = 2;
				constraintsCSILabel1.anchor = GridBagConstraints.NORTHWEST;
				constraintsCSILabel1.insets = new Insets(6, 6, 0, 0);
				getpanelSimulacao().add(getCSILabel1(), constraintsCSILabel1);
				GridBagConstraints constraintsCSILabel = new GridBagConstraints();
				constraintsCSILabel.gridx = 2;
				constraintsCSILabel.gridy = 2;
				constraintsCSILabel.fill = GridBagConstraints.VERTICAL;
				constraintsCSILabel.anchor = GridBagConstraints.NORTHWEST;
				constraintsCSILabel.insets = new Insets(6, 6, 0, 0);
				getpanelSimulacao().add(getCSILabel(), constraintsCSILabel);
				GridBagConstraints constraintsCSILabel2 = new GridBagConstraints();
				constraintsCSILabel2.gridx = 4;
				constraintsCSILabel2.gridy = 2;
				constraintsCSILabel2.fill = GridBagConstraints.VERTICAL;
				constraintsCSILabel2.anchor = GridBagConstraints.NORTHWEST;
				constraintsCSILabel2.insets = new Insets(6, 6, 0, 0);
				getpanelSimulacao().add(getCSILabel2(), constraintsCSILabel2);
				getpanelSimulacao()
						.setBorder(
								BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Produto", TitledBorder.LEFT,
										TitledBorder.TOP));

			}
			catch (Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjpanelSimulacao;
	}

	/**
	 * Pairs with getJScrollPane1, and each getter assigns its field before calling the other. The
	 * mutual calls therefore end with one table inside one scroll pane, whose column header shows
	 * the table header.
	 */
	private CSITable getScrollPaneTable()
	{
		if (ivjScrollPaneTable == null)
		{
			try
			{
				ivjScrollPaneTable = new CSITable();
				ivjScrollPaneTable.setName("ScrollPaneTable");
				getJScrollPane1().setColumnHeaderView(
						ivjScrollPaneTable.getTableHeader());
				getJScrollPane1().getViewport().setBackingStoreEnabled(true);
				ivjScrollPaneTable.setBounds(0, 0, 200, 200);

			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjScrollPaneTable;
	}

	private CSIText gettxtCodigo()
	{
		if (ivjtxtCodigo == null)
		{
			try
			{
				ivjtxtCodigo = new CSIText();
				ivjtxtCodigo.setName("txtCodigo");
				ivjtxtCodigo.setMaximumSize(new Dimension(50, 19));
				ivjtxtCodigo.setPreferredSize(new Dimension(30, 19));
				ivjtxtCodigo.setTamanho(13);
				ivjtxtCodigo.setEnabled(true);
				ivjtxtCodigo.setMinimumSize(new Dimension(30, 19));

			}
			catch (Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		};
		return ivjtxtCodigo;
	}

	private CSIText gettxtDescricao()
	{
		if (ivjtxtDescricao == null)
		{
			try
			{
				ivjtxtDescricao = new CSIText();
				ivjtxtDescricao.setName("txtDescricao");
				ivjtxtDescricao.setMaximumSize(new Dimension(30, 19));
				ivjtxtDescricao.setPreferredSize(new Dimension(20, 19));
				ivjtxtDescricao.setTamanho(30);
				ivjtxtDescricao.setMinimumSize(new Dimension(20, 19));
				// The description is display-only; initialize(ItemPedido, CSIBigDecimal) also
				// calls desabilita on it.
				ivjtxtDescricao.setEnabled(false);
			}
			catch (Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		};
		return ivjtxtDescricao;
	}

	private CSIPercent gettxtPercentualValor()
	{
		if (ivjtxtPercentualValor == null)
		{
			try
			{
				ivjtxtPercentualValor = new CSIPercent();
				((Component) ivjtxtPercentualValor).setName("txtPercentualValor");
				ivjtxtPercentualValor.setenterAtivado(true);
			}
			catch (Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		};
		;
		return ivjtxtPercentualValor;
	}

	private CSIMoney gettxtPrecoLiquido()
	{
		if (ivjtxtPrecoLiquido == null)
		{
			try
			{
				ivjtxtPrecoLiquido = new CSIMoney();
				((Component) ivjtxtPrecoLiquido).setName("txtPrecoLiquido");
				// Plan price is read-only. It changes only when an item or plan is loaded or
				// picked from the table, and every derived discount and surcharge is computed
				// against it.
				ivjtxtPrecoLiquido.seteditable(false);
			}
			catch (Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		};
		return ivjtxtPrecoLiquido;
	}

	private CSIMoney gettxtPrecoPadrao()
	{
		if (ivjtxtPrecoPadrao == null)
		{
			try
			{
				ivjtxtPrecoPadrao = new CSIMoney();
				((Component) ivjtxtPrecoPadrao).setName("txtPrecoPadrao");
				// Read-only unit price of the product. Each handler derives the returned discount
				// as this value minus the negotiated price.
				ivjtxtPrecoPadrao.seteditable(false);
			}
			catch (Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		};
		return ivjtxtPrecoPadrao;
	}

	private CSIMoney gettxtPrecoTotal()
	{
		if (ivjtxtPrecoTotal == null)
		{
			try
			{
				ivjtxtPrecoTotal = new CSIMoney();
				((Component) ivjtxtPrecoTotal).setName("txtPrecoTotal");
				// The negotiated price is editable. Enter on it runs
				// txtPrecoTotal_ActionPerformed, which splits the gap from the plan price into
				// discount or surcharge and closes the dialog when the result is valid.
				ivjtxtPrecoTotal.seteditable(true);
				ivjtxtPrecoTotal.setenterAtivado(true);
			}
			catch (Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		};
		return ivjtxtPrecoTotal;
	}

	/**
	 * Empty body. Every Throwable routed here from the connEtoC* wrappers, the widget getters and
	 * initialize ends without a log or message, and the dialog stays in whatever state the failed
	 * step left.
	 */
	private void handleException(Throwable exception)
	{
	}

	/**
	 * The plans table gets myEventHandler for Enter or Space, Escape and double-click selection.
	 * The dialog, the code field, both buttons and the five numeric fields get ivjEventHandler.
	 * The numeric fields are cast to JTextField so a plain action listener fires on Enter.
	 */
	private void initConnections() throws java.lang.Exception {
		this.getScrollPaneTable().addKeyListener(myEventHandler);
		this.getScrollPaneTable().addMouseListener(myEventHandler);

		this.addKeyListener(ivjEventHandler);
		gettxtCodigo().addCSITextListener(ivjEventHandler);
		((JTextField) gettxtPercentualValor()).addActionListener(ivjEventHandler);
		getCSIButton1().addActionListener(ivjEventHandler);
		getbtCancela().addActionListener(ivjEventHandler);
		((JTextField) gettxtPrecoTotal()).addActionListener(ivjEventHandler);
		((JTextField) gettxtDescontoValor()).addActionListener(ivjEventHandler);
		((JTextField) gettxtAcrescimoPercentual()).addActionListener(ivjEventHandler);
		((JTextField) gettxtAcrescimoValor()).addActionListener(ivjEventHandler);
	};

	/**
	 * Disables the default close action, so the window's close button does not close it and only
	 * the dialog's own handlers dispose it. It then installs the content pane and wires the
	 * listeners.
	 */
	private void initialize()
	{
		try
		{
			setName("TelaNegociacaoDesconto");
			setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
			setSize(740, 455);
			setTitle("Negocia\u00e7\u00e3o de Pre\u00e7os de Produtos");
			setContentPane(getCSIDialogContentPane());
			initConnections();
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	/**
	 * Loads an order item into the form and resets the result. It runs from the constructors and
	 * again after each successful code search. With a null item, or an item without an
	 * ItemTransacao, the fields keep their previous contents, though retornoTela is still
	 * replaced.
	 */
	private void initialize(ItemPedido itemPedido, CSIBigDecimal descontoMaximo)
	{
		this.itemPedido = itemPedido;
		this.descontoMaximo = descontoMaximo;

		String despesasStr = ParametrosGeraisPDV.getDescricao("DESPESAS");
		String acrescimoStr = ParametrosGeraisPDV.getDescricao("ACRESCIMO_COMERCIAL");

		try
		{
			// Both values share one try, so a bad DESPESAS or ACRESCIMO_COMERCIAL resets both to
			// zero.
			despesas = new CSIBigDecimal(despesasStr);
			acrescimo = new CSIBigDecimal(acrescimoStr);
		}
		catch (Exception e)
		{
			despesas = CSIBigDecimal.getZero();
			acrescimo = CSIBigDecimal.getZero();
		};

		retornoTela = new RetornoTelaConsultaProduto();
		// Each load starts from a discount of zero; the return type is set only by the close
		// handlers.
		retornoTela.setDesconto(CSIBigDecimal.getZero());

		try
		{
			if (itemPedido != null)
			{
				ItemTransacao itemTransacao = itemPedido.getItem();
				if (itemTransacao != null)
				{
					ProdutoTransacao produto = itemTransacao.getProduto();
					String codigo = "";
					// With external-code search on, the field shows the automation code; otherwise
					// it shows the external code. buscaPorCodigoExterno is refreshed only by
					// buscaProduto, so the first load uses its initial value of false.
					if (buscaPorCodigoExterno)
						codigo = produto.getCodigoAutomacao();
					else
						codigo = produto.getCodigoExterno();

					if (codigo == null)
						codigo = "";
					else
						codigo = codigo.trim();

					String descricao = produto.getDescricaoCompleta();

					if (descricao == null)
						descricao = "";
					else
						descricao = descricao.trim();

					CSIBigDecimal preco = produto.getPrecoVenda();
					if (preco == null)
						preco = CSIBigDecimal.getZero();

					// Unit, plan and negotiated price all start at the product's sale price, with
					// a zero discount. For example, a 50.00 product shows 50.00 in all three, and
					// a null price shows as zero.
					gettxtCodigo().setValor(codigo);
					gettxtDescricao().setValor(descricao);
					gettxtPrecoPadrao().setValor(preco);
					gettxtPrecoLiquido().setValor(preco);
					gettxtPercentualValor().setValor(CSIBigDecimal.getZero());
					gettxtDescontoValor().setValor(CSIBigDecimal.getZero());
					gettxtPrecoTotal().setValor(preco);
					// Only the seven-argument constructor can set this. The code field is then
					// locked and the item's plans are loaded at once; a lookup failure is reported
					// to av as a product-database error transaction.
					if (desabilitaCampos)
					{
						gettxtCodigo().desabilita();
						VetorCSI resposta = null;
						try
						{
							resposta = av.getAnalisadorPlanos().planosPossiveisProduto(itemPedido,
									av.getConfiguracao().getParametroInternacionalizacao(), av.getDataMovimento(),
									av.getConfiguracao().getMoedaPadrao(), av.getConcentradorCadastros());
						}
						catch (ExcecaoP2k e)
						{
							TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos", e,
									av.getEstadoMacroOperacao(), new String[] {getClass().getName()}, av.getNumeroTransacao(),
									av.getConfiguracao().getNumeroComponente(), av.getConfiguracao().getCodigoLoja());
							av.trataExcecaoMic(transacaoErro);
						};
						// A failed lookup leaves resposta null, so the table keeps its current
						// rows and the price fields keep the item's sale price.
						if (resposta != null)
						{
							exibeDadosConsulta(resposta);
						};
						((JComponent) gettxtPrecoTotal()).requestFocus();
					}
				}
			}
		}
		catch (Throwable ivjExc)
		{
			handleException(ivjExc);
		};
		// Runs even when the item was null or loading failed, so the description field is disabled
		// on return in every case.
		gettxtDescricao().desabilita();
		habilitado = false;
	}

	/**
	 * Same routing as the inner handlers' keyPressed: only events from the dialog itself reach
	 * connEtoC1.
	 */
	public void keyPressed(KeyEvent e)
	{
		if (e.getSource() == this)
			connEtoC1(e);
	}

	public void keyReleased(KeyEvent e)
	{
	}

	public void keyTyped(KeyEvent e)
	{
	}

	/**
	 * Stand-alone launcher: builds the widget-only dialog, makes it modal and exits the JVM when
	 * the window is closing. Listeners still receive windowClosing even with DO_NOTHING_ON_CLOSE.
	 */
	public static void main(String[] args)
	{
		try
		{
			TelaConsultaProduto aTelaNegociacaoDesconto;
			aTelaNegociacaoDesconto = new TelaConsultaProduto();
			aTelaNegociacaoDesconto.setModal(true);
			aTelaNegociacaoDesconto.addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent e)
				{
					System.exit(0);
				};
			});
			aTelaNegociacaoDesconto.show();
			(aTelaNegociacaoDesconto).setVisible(true);
		}
		catch (Throwable exception)
		{
			System.err.println("Exception occurred in main() of com.fensaro.services.gui.basicComponents.CSIDialog");
			exception.printStackTrace(System.out);
		}
	}

	/**
	 * When the dialog is modal, show() returns only after a handler disposes it. The discount is
	 * then recomputed from the final fields as unit price minus negotiated price, replacing any
	 * value a handler stored. Example: unit 120.00 and negotiated 108.00 yield 12.00; a surcharge
	 * to 130.00 yields -10.00.
	 */
	public RetornoTelaConsultaProduto play()
	{
		this.show();
		CSIBigDecimal descontoReal = this.gettxtPrecoPadrao().getValor().subtract(gettxtPrecoTotal().getValor());
		retornoTela.setDesconto(descontoReal);
		return retornoTela;
	}

	/**
	 * An empty code opens the product browser first and returns quietly if nothing was chosen. A
	 * found product becomes a one-unit item with unit and total both at its price, and initialize
	 * reloads the form from it. A null result returns with no change, because buscaProduto has
	 * already shown the error.
	 */
	public void processaBuscaProduto()
	{
		MensagensAV mensagens = new MensagensAV();
		mensagens.getMsg("MSG_TIT_ERR", "");
		mensagens.getMsg("MSG_BT_ERR", "");
		String codigoProduto = gettxtCodigo().getText();

		if (codigoProduto.trim().length() == 0)
		{
			browserProduto();
			codigoProduto = gettxtCodigo().getText();
			if (codigoProduto.trim().length() == 0)
				return;
		}

		ProdutoTransacao produtoTransacao = buscaProduto(codigoProduto.trim());

		if (produtoTransacao == null)
		{
			System.out.println("produto nulo");
			return;
		}
		else
		{
			CSIBigDecimal precoUnitario = produtoTransacao.getPrecoVenda();
			CSIBigDecimal precoTotal = precoUnitario;
			CSIBigDecimal quantidade = CSIBigDecimal.getUm();

			try
			{
				ItemTransacao itemTransacao = new ItemTransacao(produtoTransacao, quantidade, precoUnitario, precoTotal);
				// If building the item throws, itemPedido keeps its previous value and initialize
				// reloads that item.
				itemPedido = new ItemPedido("1", itemTransacao);
			}
			catch (Exception e)
			{
				((Exception) e).printStackTrace();
			}

			initialize(itemPedido, descontoMaximo);
		}
	}

	/**
	 * Enter or Space takes the selected row's column-1 total as the plan price and recomputes the
	 * negotiated price, keeping the current discount amount. It then stores unit price minus
	 * negotiated price in retornoTela. With no row selected, getSelectedRow returns -1 and
	 * getValueAt throws, which connEtoC11 passes to handleException.
	 */
	public void scrollPaneTable_KeyPressed(KeyEvent keyEvent) {
		System.out.println("keyEvent.getKeyCode() = " + keyEvent.getKeyCode());
		System.out.println("java.awt.event.KeyEvent.VK_ENTER = " + KeyEvent.VK_ENTER);
		if (keyEvent.getKeyCode() == KeyEvent.VK_ENTER || keyEvent.getKeyCode() == KeyEvent.VK_SPACE) 
		{
			CSIBigDecimal valorPlano = (CSIBigDecimal) this.modeloTabela.getValueAt(getScrollPaneTable()
					.getSelectedRow(), 1);
			gettxtPrecoLiquido().setValor(valorPlano);
			atualizaPrecoTotal();
			CSIBigDecimal descontoReal = this.gettxtPrecoPadrao().getValor().subtract(gettxtPrecoTotal().getValor());
			retornoTela.setDesconto(descontoReal);
			((JComponent) gettxtDescontoValor()).requestFocus();
		}
		else if (keyEvent.getKeyCode() == KeyEvent.VK_ESCAPE)
		{
			retornoTela.setTipoRetorno(2);
			dispose();
		}
	}

	/**
	 * The plan lookup runs after processaBuscaProduto whatever its outcome, so after a failed
	 * search it uses the item already held in itemPedido.
	 */
	public void txtCodigo_MaskITextKey_keyPressed(java.util.EventObject newEvent)
	{
		if (newEvent instanceof KeyEvent)
		{
			if (((KeyEvent) newEvent).getKeyCode() == KeyEvent.VK_ENTER)
			{
				// Busca o produto e carrega os planos possíveis
				processaBuscaProduto();
				VetorCSI resposta = null;
				try
				{
					resposta = av.getAnalisadorPlanos().planosPossiveisProduto(itemPedido,
							av.getConfiguracao().getParametroInternacionalizacao(), av.getDataMovimento(),
							av.getConfiguracao().getMoedaPadrao(), av.getConcentradorCadastros());
				}
				catch (ExcecaoP2k e)
				{
					TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos", e,
							av.getEstadoMacroOperacao(), new String[] {getClass().getName()}, av.getNumeroTransacao(),
							av.getConfiguracao().getNumeroComponente(), av.getConfiguracao().getCodigoLoja());
					av.trataExcecaoMic(transacaoErro);
				};
				if (resposta != null)
					exibeDadosConsulta(resposta);
			}
			else if (((KeyEvent) newEvent).getKeyCode() == KeyEvent.VK_ESCAPE)
			{
				retornoTela.setTipoRetorno(2);
				dispose();
			}
		}
	}

	public void txtMinima_ActionPerformed(ActionEvent e)
	{
		CSIDebug.println("TelaNegociacaoDesconto::txtMinima_ActionPerformed");
	}

	/**
	 * Treats the field as a percentage of the plan price. The percentage is validated against
	 * descontoMaximo, converted to an amount, and the negotiated price is recomputed. Example: 10
	 * percent of a 200.00 plan is 20.00, so the negotiated price becomes 180.00, and with a 210.00
	 * unit price retornoTela gets 30.00. An invalid percentage shows an alert and changes nothing
	 * else.
	 */
	public void txtPercentualValor_ActionPerformed(ActionEvent e)
	{
		CSIBigDecimal descontoInformado = gettxtPercentualValor().getValor();

		boolean descontoValido = validaDescontoValor(descontoInformado);

		// se o percentual de desconto for valido
		if (descontoValido)
		{
			CSIBigDecimal precoPlano = gettxtPrecoLiquido().getValor();
			CSIBigDecimal valor = descontoInformado.multiply(precoPlano);
			// Dividing by CEM turns the percentage times the plan price into an amount, the
			// inverse of the multiplication in txtDescontoValor_ActionPerformed.
			valor = valor.divide(CSIBigDecimal.CEM, 4);
			gettxtDescontoValor().setValor(valor);
			atualizaPrecoTotal();

			CSIBigDecimal descontoReal = this.gettxtPrecoPadrao().getValor().subtract(gettxtPrecoTotal().getValor());
			retornoTela.setDesconto(descontoReal);
			((JComponent) gettxtPrecoTotal()).requestFocus();
		};
	}

	/**
	 * Same check as validaDescontoValor, but with the fixed ceiling CSIBigDecimal.CEM instead of
	 * descontoMaximo; a value equal to the ceiling passes.
	 */
	private boolean validaDescontoMargem(CSIBigDecimal descontoInformado)
	{
		boolean retorno = true;
		CSIBigDecimal descontoMaximo = CSIBigDecimal.CEM;

		if (descontoInformado.greater(descontoMaximo))
		{
			MensagensAV mensagens = new MensagensAV();
			String urlImagens = mensagens.getMsg("URL_IMAGENS", "");
			String titulo = mensagens.getMsg("TIT_MSG_ALERTA", "");
			String labelBtOk = mensagens.getMsg("MSG_BT_ERR", "");
			String mensagemAlerta = mensagens.getMsg("ERRO_DESCONTO_INVALIDO", "");
			try
			{
				CSIMessageManager telaMensagem = new CSIMessageManager(urlImagens);
				telaMensagem.mostraMensagemAlerta(mensagemAlerta, titulo, labelBtOk);
			}
			catch (com.fensaro.services.exceptions.ExcecaoDadoInvalido invalido)
			{
			};

			CSIDebug.println("TelaNegociacaoDesconto::validaDescontoMargem-  DESCONTO INVALIDO: ");
			retorno = false;
		};
		return retorno;
	}

	/**
	 * Accepts a percentage up to and including descontoMaximo. Above it, an alert keyed
	 * ERRO_DESCONTO_INVALIDO is shown and false is returned; if building the alert box throws
	 * ExcecaoDadoInvalido, the result is still false. Example: with a maximum of 10, 10 passes and
	 * 10.5 fails.
	 */
	private boolean validaDescontoValor(CSIBigDecimal descontoInformado)
	{
		boolean retorno = true;

		CSIBigDecimal descontoMaximo = this.descontoMaximo;

		CSIDebug.println("TelaNegociacaoDesconto::validaDescontoValor - desconto informado: " + descontoInformado.toString());
		CSIDebug.println("TelaNegociacaoDesconto::validaDescontoValor - descontoLidoPercentual = " + descontoInformado);
		CSIDebug.println("TelaNegociacaoDesconto::validaDescontoValor - descontoMaximo = " + descontoMaximo);
		if (descontoInformado.greater(descontoMaximo))
		{
			MensagensAV mensagens = new MensagensAV();
			String urlImagens = mensagens.getMsg("URL_IMAGENS", "");
			String titulo = mensagens.getMsg("TIT_MSG_ALERTA", "");
			String labelBtOk = mensagens.getMsg("MSG_BT_ERR", "");
			String mensagemAlerta = mensagens.getMsg("ERRO_DESCONTO_INVALIDO", "");
			try
			{
				CSIMessageManager telaMensagem = new CSIMessageManager(urlImagens);
				telaMensagem.mostraMensagemAlerta(mensagemAlerta, titulo, labelBtOk);
			}
			catch (com.fensaro.services.exceptions.ExcecaoDadoInvalido invalido)
			{
			};
			CSIDebug.println("TelaNegociacaoDesconto::validaDescontoValor -  DESCONTO INVALIDO: ");
			retorno = false;
		}
		return retorno;
	}

	/**
	 * Attached to the plans table in initConnections, where its key and mouse methods act. Its
	 * action routing covers the same first four sources as ivjEventHandler.
	 */
	MyEventHandler myEventHandler = new MyEventHandler();

	class MyEventHandler implements CSITextListener, ActionListener, KeyListener, MouseListener
	{
		public void actionPerformed(ActionEvent e)
		{

			if (e.getSource() == TelaConsultaProduto.this.gettxtPercentualValor())
			{
				TelaConsultaProduto.this.connEtoC6(e);
			};
			if (e.getSource() == TelaConsultaProduto.this.getCSIButton1())
			{
				TelaConsultaProduto.this.connEtoC2(e);
			};
			if (e.getSource() == TelaConsultaProduto.this.getbtCancela())
			{
				TelaConsultaProduto.this.connEtoC4(e);
			};
			if (e.getSource() == TelaConsultaProduto.this.gettxtPrecoTotal())
			{
				TelaConsultaProduto.this.connEtoC3(e);
			};
		};

		public void focusGained(java.util.EventObject newEvent)
		{
		};

		public void focusLost(java.util.EventObject newEvent)
		{
		};

		public void keyPressed(KeyEvent e)
		{
			if (e.getSource() == TelaConsultaProduto.this)
			{
				TelaConsultaProduto.this.connEtoC1(e);
			};

			// Table key presses go to connEtoC11 for plan selection or cancel.
			if (e.getSource() == TelaConsultaProduto.this.getScrollPaneTable())
			{
				TelaConsultaProduto.this.connEtoC11(e);
			};
		};


		public void keyPressed(java.util.EventObject newEvent)
		{
		};
		public void keyReleased(KeyEvent e)
		{
		};


		public void keyReleased(java.util.EventObject newEvent)
		{
		};
		public void keyTyped(KeyEvent e)
		{
		};


		public void keyTyped(java.util.EventObject newEvent)
		{
		};
		public void maskITextKey_keyPressed(java.util.EventObject newEvent)
		{
			if (newEvent.getSource() == TelaConsultaProduto.this.gettxtCodigo())
			{
				TelaConsultaProduto.this.connEtoC10(newEvent);
			};
		};

		public void maskITextKey_keyReleased(java.util.EventObject newEvent)
		{
		};

		public void maskITextKey_keyTyped(java.util.EventObject newEvent)
		{
		};

		public void mouseClicked(java.util.EventObject newEvent)
		{
		};

		public void mouseDragged(java.util.EventObject newEvent)
		{
		};

		public void mouseEntered(java.util.EventObject newEvent)
		{
		};

		public void mouseExited(java.util.EventObject newEvent)
		{
		};

		public void mouseMoved(java.util.EventObject newEvent)
		{
		};

		public void mousePressed(java.util.EventObject newEvent)
		{
		};

		public void mouseReleased(java.util.EventObject newEvent)
		{
		};

		/**
		 * Every click on the table reaches connEtoC5, but scrollPaneTable_MouseClicked acts only
		 * on a double click.
		 */
		public void mouseClicked(MouseEvent e) {
			if (e.getSource() == TelaConsultaProduto.this.getScrollPaneTable()) {
				TelaConsultaProduto.this.connEtoC5(e);
			};
		};

		public void mouseDragged(MouseEvent e) {
		};
		public void mouseEntered(MouseEvent e) {
		};
		public void mouseExited(MouseEvent e) {
		};
		public void mouseMoved(MouseEvent e) {
		};
		public void mousePressed(MouseEvent e) {
		};
		public void mouseReleased(MouseEvent e) {
		};

		public void ocusGained(java.util.EventObject newEvent)
		{
		};

		public void propertyChange(java.util.EventObject newEvent)
		{
		};

		public void stateChanged(java.util.EventObject newEvent)
		{
		};

		public void textValueChanged(java.util.EventObject newEvent)
		{
		};
	};

	/**
	 * Discount as a percentage of the plan price: (plan minus negotiated) divided by plan, then
	 * shifted two decimal places right. Example: plan 200.00 and negotiated 180.00 give 0.1, and
	 * so 10.
	 */
	private CSIBigDecimal calculaDescontoPercentual()
	{
		CSIBigDecimal precoPlano = gettxtPrecoLiquido().getValor();
		CSIBigDecimal precoNegociado = gettxtPrecoTotal().getValor();
		CSIBigDecimal descontoPercentual = precoPlano.subtract(precoNegociado).divide(precoPlano, 4, 4)
				.movePointRight(2);

		return descontoPercentual;
	}

	private void connEtoC3(java.awt.event.ActionEvent arg1)
	{
		try
		{
			this.txtPrecoTotal_ActionPerformed(arg1);
		}
		catch (Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	/**
	 * doubleClick na tabela de planos
	 * @param arg1
	 */
	private void connEtoC5(MouseEvent arg1) {
		try
		{
			this.scrollPaneTable_MouseClicked(arg1);
		}
		catch (Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	/**
	 * A double click does the same plan selection as Enter or Space in scrollPaneTable_KeyPressed;
	 * single clicks only move the selection.
	 */
	public void scrollPaneTable_MouseClicked(MouseEvent mouseEvent) {
		if (mouseEvent.getClickCount() == 2) {
			CSIBigDecimal valorPlano = (CSIBigDecimal) this.modeloTabela.getValueAt(getScrollPaneTable()
					.getSelectedRow(), 1);
			gettxtPrecoLiquido().setValor(valorPlano);
			atualizaPrecoTotal();
			CSIBigDecimal descontoReal = this.gettxtPrecoPadrao().getValor().subtract(gettxtPrecoTotal().getValor());
			retornoTela.setDesconto(descontoReal);
			((JComponent) gettxtDescontoValor()).requestFocus();
		}
	}

	/**
	 * Treats the typed negotiated price as the source and fills in the other fields. A price above
	 * the plan becomes a surcharge measured against the negotiated price; a price at or below it
	 * becomes a discount measured against the plan. Only a valid result stores the discount and
	 * disposes the dialog, without setting a return type. An invalid result shows an alert and
	 * leaves the filled fields in place.
	 */
	public void txtPrecoTotal_ActionPerformed(java.awt.event.ActionEvent e)
	{
		// VERIFICA SE O DESCONTO INFORMADO ESTÁ DENTRO DO PERCENTUAL MÁXIMO PERMITIDO
		CSIBigDecimal precoPlano = gettxtPrecoLiquido().getValor();
		CSIBigDecimal precoNegociado = gettxtPrecoTotal().getValor();
		CSIBigDecimal descontoInformado = precoPlano.subtract(precoNegociado);

		CSIBigDecimal descontoInformadoPercentual = CSIBigDecimal.getZero();

		boolean operacaoValida = false;

		// Example: plan 200.00 and negotiated 250.00 give a 50.00 surcharge at 20 percent; 180.00
		// gives a 20.00 discount at 10 percent. An equal price takes the discount branch with zero
		// percent, which passes whenever descontoMaximo is not negative.
		if (descontoInformado.lesser(CSIBigDecimal.getZero())) {
			CSIBigDecimal acrescimoInformadoPercentual = calculaAcrescimoPercentual();
			gettxtAcrescimoPercentual().setValor(acrescimoInformadoPercentual);
			gettxtAcrescimoValor().setValor(descontoInformado.abs());
			gettxtPercentualValor().setValor(CSIBigDecimal.getZero());
			gettxtDescontoValor().setValor(CSIBigDecimal.getZero());
			operacaoValida = validaAcrescimoValor(acrescimoInformadoPercentual);
		}
		else
		{
			descontoInformadoPercentual = calculaDescontoPercentual();
			gettxtPercentualValor().setValor(descontoInformadoPercentual);
			gettxtDescontoValor().setValor(descontoInformado);
			gettxtAcrescimoPercentual().setValor(CSIBigDecimal.getZero());
			gettxtAcrescimoValor().setValor(CSIBigDecimal.getZero());
			operacaoValida = validaDescontoValor(descontoInformadoPercentual);
		}

		if (operacaoValida) {
			CSIBigDecimal descontoReal = this.gettxtPrecoPadrao().getValor().subtract(gettxtPrecoTotal().getValor());
			retornoTela.setDesconto(descontoReal);
			this.dispose();
		};
	}

	private CSILabel ivjCSILabel1 = null;
	private com.fensaro.services.gui.dataInput.CSIMoney ivjtxtDescontoValor = null;

	/**
	 * ActionEvent overload of connEtoC5, reached on Enter in the discount-amount field.
	 */
	private void connEtoC5(java.awt.event.ActionEvent arg1) {
		try {
			this.txtDescontoValor_ActionPerformed(arg1);
		}
		catch (Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	private CSILabel getCSILabel1() {
		if (ivjCSILabel1 == null)
		{
			try
			{
				ivjCSILabel1 = new CSILabel();
				ivjCSILabel1.setName("CSILabel1");
				ivjCSILabel1.setText("Desc. Percentual");
			}
			catch (Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		};
		return ivjCSILabel1;
	}

	private CSIMoney gettxtDescontoValor()
	{
		if (ivjtxtDescontoValor == null)
		{
			try
			{
				ivjtxtDescontoValor = new CSIMoney();
				((Component) ivjtxtDescontoValor).setName("txtDescontoValor");
			}
			catch (Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		};
		return ivjtxtDescontoValor;
	}

	/**
	 * Converts the typed discount amount into a percentage of the plan price and validates it.
	 * Only then does it write the percentage and recompute the negotiated price. Example: 20.00
	 * off a 200.00 plan is 0.1, times CEM gives 10 percent, and the negotiated price becomes
	 * 180.00. An invalid amount shows an alert and leaves the other fields as they were.
	 */
	public void txtDescontoValor_ActionPerformed(java.awt.event.ActionEvent e)
	{
		CSIBigDecimal precoVenda = gettxtPrecoLiquido().getValor();
		CSIBigDecimal descontoInformado = gettxtDescontoValor().getValor();
		CSIBigDecimal descontoInformadoPercentual = descontoInformado.divide(precoVenda, 4);
		descontoInformadoPercentual = descontoInformadoPercentual.multiply(CSIBigDecimal.CEM);

		boolean descontoValido = validaDescontoValor(descontoInformadoPercentual);

		if (descontoValido)
		{
			gettxtPercentualValor().setValor(descontoInformadoPercentual);
			atualizaPrecoTotal();
			CSIBigDecimal descontoReal = this.gettxtPrecoPadrao().getValor().subtract(gettxtPrecoTotal().getValor());
			retornoTela.setDesconto(descontoReal);
			((JComponent) gettxtPrecoTotal()).requestFocus();
		};
	}

	/**
	 * Set only by the seven-argument constructor. When true, the code field is locked and the
	 * item's plans are loaded together with the item.
	 */
	private boolean desabilitaCampos = false;

	/**
	 * Message keys whose texts label the search options in browserProduto and title its window.
	 */
	private static String LA_COD_AUTOMACAO = "LA_COD_AUTOMACAO";

	private static String LA_COD_EXTERNO = "LA_COD_EXTERNO";

	private static String LA_DESC_PROD = "LA_DESC_PROD";

	private static String LA_AUTOR = "LA_AUTOR";

	private static String LA_FORNECEDOR = "LA_FORNECEDOR";

	private static String LA_REFERENCIA = "LA_REFERENCIA";

	private static String LA_NOME_VENDEDOR = "LA_NOME_VENDEDOR";

	private static String TITULO_BROWSER_PRODUTO = "TITULO_BROWSER_PRODUTO";

	/**
	 * Parameter whose value "true" turns on multiple-EAN handling, both the presence check in
	 * buscaProduto and the store price in getPrecoMultiploEANPorLoja.
	 */
	private static final String BUSCAR_MULTIPLO_EAN = "BUSCAR_MULTIPLO_EAN";

	/**
	 * Unlike the six-argument constructor, this one sets av and desabilitaCampos before either
	 * initialize runs, so the first load can fetch and show the item's plans.
	 */
	public TelaConsultaProduto(Frame owner, String title, boolean modal, ItemPedido itemPedido, CSIBigDecimal descontoMaximo,
			AV av, boolean desabilitaCampos)
	{
		super(owner, title, modal);
		this.desabilitaCampos = desabilitaCampos;
		this.av = av;
		initialize();
		initialize(itemPedido, descontoMaximo);
	}

	/**
	 * Opens a filtered search browser over av's data source with six search modes. listaOpcoes and
	 * listaCod are matched by index, so label i selects search code i. The value at position 3 of
	 * the chosen line is written into the code field for processaBuscaProduto to read; when no
	 * line comes back, the field is left as it was.
	 */
	private void browserProduto()
	{
		InterfaceLine line = null;
		InterfaceDataSourceGui cliDataSource = av.getClienteBuscaDados();

		MensagensAV constantesAV = new MensagensAV();

		String[] listaOpcoes = { constantesAV.getMsg(LA_DESC_PROD, ""), constantesAV.getMsg(LA_COD_AUTOMACAO, ""),
				constantesAV.getMsg(LA_COD_EXTERNO, ""), constantesAV.getMsg(LA_REFERENCIA, ""), constantesAV.getMsg(LA_AUTOR, ""),
				constantesAV.getMsg(LA_FORNECEDOR, "") };

		String[] listaCod = { "BUSCA_PRODUTO_POR_DESC", "BUSCA_PRODUTO_POR_CA", "BUSCA_PRODUTO_POR_COD_EXTERNO",
				"BUSCA_PRODUTO_POR_REFERENCIA", "BUSCA_PRODUTO_POR_AUTOR", "BUSCA_PRODUTO_POR_FORNECEDOR" };

		try
		{
			CSIBrowserConsulta browserConsulta = new CSIBrowserConsulta(cliDataSource, listaOpcoes, listaCod, constantesAV);
			browserConsulta.setBuscaFiltrada(true);
			browserConsulta.settitulo(constantesAV.getMsg(TITULO_BROWSER_PRODUTO, ""));

			line = (InterfaceLine) browserConsulta.play(av.getGerenciadorFrames().getFrame());
			if (line != null && line.getQtdeColunas() > 2)
			{
				((DadoString) line.getDado(0)).getValor();
				((DadoString) line.getDado(1)).getValor();
				((DadoString) line.getDado(2)).getValor();
				String c4 = ((DadoString) line.getDado(3)).getValor();
				gettxtCodigo().setValor(c4);
			}
		}
		catch (com.fensaro.services.exceptions.ExcecaoLocal local)
		{
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inv\u00e1lido",
					new com.fensaro.services.exceptions.ExcecaoObjetoInvalido(), av.getEstadoMacroOperacao(),
					new String[] { getClass().getName() }, av.getNumeroTransacao(), av.getConfiguracao().getNumeroComponente(),
					av.getConfiguracao().getCodigoLoja());
			// A local failure in the browser is reported to av as an invalid-data error
			// transaction.
			av.trataExcecaoMic(transacaoErro, "ERRO_DADO_INVALIDO");
		}
	}

	/**
	 * Returns the store's multiple-EAN record for the code, or null. It also returns null when the
	 * lookup throws, after rolling back its own transaction, so not-found and error look the same
	 * to the caller.
	 */
	private MultiploEANPorLoja buscaMultiploEANPorLoja(CodAutomacao codAut, Componente componente)
	{
		String codigoLoja = componente.getConfiguracao().getCodigoLoja();
		MultiploEANPorLoja multiplo = null;
		CADBancoRelacionamentosProduto cadBanco = null;

		try
		{
			cadBanco = componente.getConcentradorCadastros().getCadastroBancoRelacionamentosProduto();
			CadastroMultiploEANPorLoja cad = componente.getConcentradorCadastros().getCadastroMultiploEANPorLoja();

			cadBanco.beginTransaction(6);
			CSIDebug.println("MicBuscaProduto.buscaMultiploEANPorLoja -> codAut=" + codAut.toString() + " codigoLoja=" + codigoLoja);
			Chave chaveMult = MultiploEANPorLoja.getChave(codAut, codigoLoja);
			CSIDebug.println("MicBuscaProduto.buscaMultiploEANPorLoja -> chaveMult=" + chaveMult.toString());
			multiplo = (MultiploEANPorLoja) cad.busca(chaveMult);

			cadBanco.commitTransaction();
		}
		catch (Exception e)
		{
			try
			{
				cadBanco.rollbackTransaction();
			}
			catch (Exception e1)
			{
			};
			CSIDebug.println("MicBuscaProduto.buscaMultiploEANPorLoja -> Produto sem MultiploEANPorLoja");
		}
		return multiplo;
	}

	/**
	 * Returns null, meaning no store-specific price, unless BUSCAR_MULTIPLO_EAN is true and a
	 * record exists. In that case it returns the promotional multiple-EAN price for the
	 * component's movement date.
	 */
	private CSIBigDecimal getPrecoMultiploEANPorLoja(CodAutomacao codAut, Componente componente, Produto produto)
	{
		CSIBigDecimal precoUnitario = null;
		boolean achou = false;
		boolean buscaPorMultiploEAN = ParametrosGeraisPDV.getDescricao(BUSCAR_MULTIPLO_EAN).toLowerCase().trim().equals("true");
		if (buscaPorMultiploEAN)
		{
			MultiploEANPorLoja multiplo = buscaMultiploEANPorLoja(codAut, componente);
			if (multiplo != null)
			{
				achou = true;
			}
			if (achou)
			{
				precoUnitario = MicPreco.precoPromocaoMultiploEANPorLoja(multiplo, componente.getDataMovimento(), produto);
			}
		}
		return precoUnitario;
	}

	/**
	 * Written by buscaProduto from BUSCA_POR_CODIGO_EXTERNO and read by initialize to choose which
	 * code to display; false until the first search.
	 */
	private boolean buscaPorCodigoExterno = false;
	private CSILabel ivjCSILabel = null;
	private CSILabel ivjCSILabel2 = null;
	private com.fensaro.services.gui.dataInput.CSIPercent ivjtxtAcrescimoPercentual = null;
	private com.fensaro.services.gui.dataInput.CSIMoney ivjtxtAcrescimoValor = null;

	/*
	 * Situacoes de produto aceitas:
	 * D – Descontinuado
	 * N – Normal
	 * * – Novos
	 */
	private static final String DESCONTINUADO = "D";

	private static final String NORMAL = "N";

	private static final String NOVO = "*";

	/**
	 * Surcharge counterpart of atualizaPrecoTotal: the negotiated price is plan price plus
	 * surcharge amount, and both discount fields are cleared. Example: plan 200.00 plus 30.00
	 * gives 230.00.
	 */
	private void atualizaPrecoTotalAcrescimo()
	{
		CSIBigDecimal precoPlano = gettxtPrecoLiquido().getValor();
		CSIBigDecimal valor = gettxtAcrescimoValor().getValor();
		CSIBigDecimal valorTotal = precoPlano.add(valor);

		gettxtPrecoTotal().setValor(valorTotal);
		gettxtPercentualValor().setValor(CSIBigDecimal.getZero());
		gettxtDescontoValor().setValor(CSIBigDecimal.getZero());
	}

	/**
	 * Surcharge as a percentage of the negotiated price, not of the plan: (negotiated minus plan)
	 * divided by negotiated, then shifted two places. Example: plan 200.00 and negotiated 250.00
	 * give 0.2, so 20, whereas txtAcrescimoValor_ActionPerformed rates the same 50.00 at 25
	 * against the plan.
	 */
	private CSIBigDecimal calculaAcrescimoPercentual()
	{
		CSIBigDecimal precoPlano = gettxtPrecoLiquido().getValor();
		CSIBigDecimal precoNegociado = gettxtPrecoTotal().getValor();
		CSIBigDecimal acrescimoPercentual = precoNegociado.subtract(precoPlano).divide(precoNegociado, 4, 4)
				.movePointRight(2);

		return acrescimoPercentual;
	}

	private CSILabel getCSILabel() {
		if (ivjCSILabel == null)
		{
			try
			{
				ivjCSILabel = new CSILabel();
				ivjCSILabel.setName("CSILabel");
				ivjCSILabel.setText("Acr\u00e9scimo p. Valor");
			}
			catch (Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		};
		return ivjCSILabel;
	}

	private CSILabel getCSILabel2() {
		if (ivjCSILabel2 == null)
		{
			try
			{
				ivjCSILabel2 = new CSILabel();
				ivjCSILabel2.setName("CSILabel2");
				ivjCSILabel2.setText("Acr\u00e9s. Percentual");
			}
			catch (Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		};
		return ivjCSILabel2;
	}

	private CSIPercent gettxtAcrescimoPercentual()
	{
		if (ivjtxtAcrescimoPercentual == null)
		{
			try
			{
				ivjtxtAcrescimoPercentual = new CSIPercent();
				((Component) ivjtxtAcrescimoPercentual).setName("txtAcrescimoPercentual");
				ivjtxtAcrescimoPercentual.setenterAtivado(true);
			}
			catch (Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		};
		return ivjtxtAcrescimoPercentual;
	}

	private com.fensaro.services.gui.dataInput.CSIMoney gettxtAcrescimoValor()
	{
		if (ivjtxtAcrescimoValor == null)
		{
			try
			{
				ivjtxtAcrescimoValor = new CSIMoney();
				((Component) ivjtxtAcrescimoValor).setName("txtAcrescimoValor");
			}
			catch (Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		};
		return ivjtxtAcrescimoValor;
	}

	/**
	 * Percentage mode for surcharges: the percentage is validated against the surcharge ceiling,
	 * converted to an amount on the plan price, and the negotiated price is recomputed. Example:
	 * 15 percent on 200.00 is 30.00, giving 230.00; retornoTela then gets unit price minus 230.00,
	 * which is negative when the unit price is lower.
	 */
	public void txtAcrescimoPercentual_ActionPerformed(java.awt.event.ActionEvent e)
	{
		CSIBigDecimal acrescimoInformado = gettxtAcrescimoPercentual().getValor();

		boolean acrescimoValido = validaAcrescimoValor(acrescimoInformado);

		// se o percentual de acrescimo for valido
		if (acrescimoValido)
		{
			CSIBigDecimal precoPlano = gettxtPrecoLiquido().getValor();
			CSIBigDecimal valor = acrescimoInformado.multiply(precoPlano);
			valor = valor.divide(CSIBigDecimal.CEM, 4);
			gettxtAcrescimoValor().setValor(valor);
			atualizaPrecoTotalAcrescimo();

			CSIBigDecimal descontoReal = this.gettxtPrecoPadrao().getValor().subtract(gettxtPrecoTotal().getValor());
			retornoTela.setDesconto(descontoReal);
			((JComponent) gettxtPrecoTotal()).requestFocus();
		};
	}

	/**
	 * Amount mode for surcharges: the amount is turned into a percentage of the plan price and
	 * validated, then written together with the new negotiated price. Example: 50.00 on 200.00 is
	 * 0.25, so 25 percent and a negotiated price of 250.00.
	 */
	public void txtAcrescimoValor_ActionPerformed(java.awt.event.ActionEvent e)
	{
		CSIBigDecimal precoVenda = gettxtPrecoLiquido().getValor();
		CSIBigDecimal acrescimoInformado = gettxtAcrescimoValor().getValor();

		CSIBigDecimal acrescimoInformadoPercentual = acrescimoInformado.divide(precoVenda, 4);
		acrescimoInformadoPercentual = acrescimoInformadoPercentual.multiply(CSIBigDecimal.CEM);

		boolean acrescimoValido = validaAcrescimoValor(acrescimoInformadoPercentual);

		if (acrescimoValido)
		{
			gettxtAcrescimoPercentual().setValor(acrescimoInformadoPercentual);
			atualizaPrecoTotalAcrescimo();
			CSIBigDecimal descontoReal = this.gettxtPrecoPadrao().getValor().subtract(gettxtPrecoTotal().getValor());
			retornoTela.setDesconto(descontoReal);
			((JComponent) gettxtPrecoTotal()).requestFocus();
		};
	}

	/**
	 * The ceiling comes from the ACRESCIMO_MAXIMO parameter; if reading or parsing it throws,
	 * descontoMaximo is used instead. A value above the ceiling shows the ERRO_ACRESCIMO_INVALIDO
	 * alert and returns false; a value equal to it passes.
	 */
	private boolean validaAcrescimoValor(CSIBigDecimal acrescimoInformado)
	{
		boolean retorno = true;
		CSIBigDecimal acrescimoMaximo = descontoMaximo;

		try
		{
			acrescimoMaximo = new CSIBigDecimal(ParametrosGeraisPDV.getDescricao("ACRESCIMO_MAXIMO"));
		}
		catch (Throwable e)
		{
		};

		CSIDebug.println("TelaNegociacaoDesconto::validaDescontoValor - acrescimo informado: " + acrescimoInformado.toString());
		CSIDebug.println("TelaNegociacaoDesconto::validaDescontoValor - acrescimoLidoPercentual = " + acrescimoInformado);
		CSIDebug.println("TelaNegociacaoDesconto::validaDescontoValor - acrescimoMaximo = " + acrescimoMaximo);
		if (acrescimoInformado.greater(acrescimoMaximo))
		{
			MensagensAV mensagens = new MensagensAV();
			String urlImagens = mensagens.getMsg("URL_IMAGENS", "");
			String titulo = mensagens.getMsg("TIT_MSG_ALERTA", "");
			String labelBtOk = mensagens.getMsg("MSG_BT_ERR", "");
			String mensagemAlerta = mensagens.getMsg("ERRO_ACRESCIMO_INVALIDO", "");
			try
			{
				CSIMessageManager telaMensagem = new CSIMessageManager(urlImagens);
				telaMensagem.mostraMensagemAlerta(mensagemAlerta, titulo, labelBtOk);
			}
			catch (com.fensaro.services.exceptions.ExcecaoDadoInvalido invalido)
			{
			};
			CSIDebug.println("TelaNegociacaoDesconto::validaAcrescimoValor -  ACRESCIMO INVALIDO: ");
			retorno = false;
		}
		return retorno;
	}
}
