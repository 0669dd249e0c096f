/*
 * Builds the Swing component tree for a product selection screen by creating each label and panel
 * on first request and caching it in its ivj field. Container getters pull in other getters, so
 * calling getPanelPrincipal builds the tabbed pane, which builds the Produtos and Garantias pages
 * and their sub-panels. A container getter must store its new panel in the field before it adds
 * children through its own getter, because those self-calls rely on the field being non-null. Each
 * getter catches any Throwable, passes it to handleException and still returns its field. Message
 * strings sit beside the components with plain accessors.
 */
package com.fensaro.components.av.gui.telaSelecaoProdutos;
import com.fensaro.components.av.gui.genericComponents.CSIGuiAssistenteVendas;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Product selection screen: its labels, tabbed product and warranty pages,
 * the customer and seller panels, and the main panel.
 */
public class TelaSelecaoProdutos extends CSIGuiAssistenteVendas 
{
	/**
	 * Message strings that are exposed only through the accessors below; as fields without
	 * initializers they stay null until assigned.
	 */
	private String menErrorBD, menErroDados, menErroQuantidade, menErroTipoEntrega,
			   menErroPlano, menErroPedido;
				
	/**
	 * Read through getMenDeseja and getLabelSim, and like the fields above they start as null.
	 */
	private String menDeseja, labelSim;

	/**
	 * Component cache: each ivj field starts null and is filled by its getter on the first call.
	 * After that the getter returns the same instance, so the setup and layout code for a
	 * component runs once.
	 */
	private CSILabel ivjLblTotal = null;
	private CSIPanel ivjPanelSelecao = null;
	private CSILabel ivjLblCodigo = null;
	private CSILabel ivjLblDescricao = null;
	private CSILabel ivjLabelTotalVenda = null;
	private CSILabel ivjLabelTotalFinal = null;
	private CSILabel ivjLblDesconto = null;
	private CSILabel ivjLblGrupoGarantia = null;
	private CSILabel ivjLblTotalGarantias = null;
	private CSILabel ivjLblTotalGarantiasID = null;
	private CSILabel ivjLblTotalProdutoID = null;
	private CSILabel ivjLblTotalProdutos = null;
	private JPanel ivjPaginaGarantias = null;
	private JPanel ivjPaginaProdutos = null;
	private JTabbedPane ivjPainelItensPedido = null;
	private CSILabel ivjLabelPedido = null;
	private CSILabel ivjLabelPedidoID = null;
	private CSILabel ivjLabelVendedor = null;
	private CSILabel ivjLabelVendedorID = null;
	private CSIPanel ivjPanelCliente = null;
	private CSIPanel ivjPanelPrincipal = null;
	private CSIPanel ivjPanelVendedor = null;
	private CSILabel ivjLblGarantia = null;
	private CSILabel ivjLblNumeroItens = null;
	private CSILabel ivjLblNumeroItensID = null;

	/**
	 * Return the LabelPedido property value.
	 * @return CSILabel
	 */
	private CSILabel getLabelPedido() 
	{
		// The null check limits construction to the first call, and later calls go straight to the
		// return.
		if (ivjLabelPedido == null) 
		{
			try 
			{
				ivjLabelPedido = new CSILabel();
				// The name set here is a string identifier that Component.getName returns; the
				// visible caption comes from setText.
				ivjLabelPedido.setName("LabelPedido");
				ivjLabelPedido.setText("Pedido:");
			} 
			catch (java.lang.Throwable ivjExc)
			{
				// Any Throwable, Errors included, goes to handleException instead of propagating.
				// The getter then returns whatever the field holds: null if the constructor itself
				// threw, or a partly configured label if a setter threw.
				handleException(ivjExc);
			}
		}
		return ivjLabelPedido;
	}
	
	/**
	 * Return the LabelPedidoID property value.
	 * @return CSILabel
	 */
	private CSILabel getLabelPedidoID() 
	{
		if (ivjLabelPedidoID == null) 
		{
			try 
			{
				ivjLabelPedidoID = new CSILabel();
				ivjLabelPedidoID.setName("LabelPedidoID");
				// Placeholder caption that shows until the text is replaced.
				ivjLabelPedidoID.setText("PedidoID");
			} 
			catch (java.lang.Throwable ivjExc) 
			{
				handleException(ivjExc);
			}
		}
		return ivjLabelPedidoID;
	}
  
	/**
	 * Plain accessor with no lazy creation, unlike the component getters, so it returns null
	 * whenever labelSim was never assigned.
	 */
	private String getLabelSim()
	{
		return labelSim;
	}
   
	/**
	 * Return the LabelTotalFinal property value.
	 * @return CSILabel
	 */
	private CSILabel getLabelTotalFinal() 
	{
		if (ivjLabelTotalFinal == null) 
		{
			try 
			{
				ivjLabelTotalFinal = new CSILabel();
				ivjLabelTotalFinal.setName("LabelTotalFinal");
				// Total labels start at zero written with a comma as the decimal separator. This
				// one and LabelTotalVenda use one decimal place, while the product and warranty
				// totals further down use two ("0,00").
				ivjLabelTotalFinal.setText("0,0");
			} 
			catch (java.lang.Throwable ivjExc) 
			{
				handleException(ivjExc);
			}
		}
		return ivjLabelTotalFinal;
	}
	
	/**
	 * Return the LabelTotalVenda property value.
	 * @return CSILabel
	 */
	private CSILabel getLabelTotalVenda() 
	{
		if (ivjLabelTotalVenda == null) 
		{
			try 
			{
				ivjLabelTotalVenda = new CSILabel();
				ivjLabelTotalVenda.setName("LabelTotalVenda");
				ivjLabelTotalVenda.setText("0,0");
			} 
			catch (java.lang.Throwable ivjExc) 
			{
				handleException(ivjExc);
			}
		}
		return ivjLabelTotalVenda;
	}
	
	/**
	 * Return the LabelVendedor property value.
	 * @return CSILabel
	 */
	private CSILabel getLabelVendedor() 
	{
		if (ivjLabelVendedor == null) 
		{
			try 
			{
				ivjLabelVendedor = new CSILabel();
				ivjLabelVendedor.setName("LabelVendedor");
				ivjLabelVendedor.setText("Vendedor:");
			} 
			catch (java.lang.Throwable ivjExc) 
			{
				handleException(ivjExc);
			}
		}
		return ivjLabelVendedor;
	}
	
	/**
	 * Return the LabelVendedorID property value.
	 * @return CSILabel
	 */
	private CSILabel getLabelVendedorID() 
	{
		if (ivjLabelVendedorID == null) 
		{
			try 
			{
				ivjLabelVendedorID = new CSILabel();
				ivjLabelVendedorID.setName("LabelVendedorID");
				// Preferred, minimum and maximum are all 180 by 15, so the label asks for a fixed
				// size. Keeping the minimum equal to the preferred size stops GridBagLayout from
				// shrinking it when the seller panel gets less than its preferred width, because
				// that layout falls back to minimum sizes in that case.
				ivjLabelVendedorID.setPreferredSize(new java.awt.Dimension(180, 15));
				ivjLabelVendedorID.setText("VendID");
				ivjLabelVendedorID.setMinimumSize(new java.awt.Dimension(180, 15));
				ivjLabelVendedorID.setMaximumSize(new java.awt.Dimension(180, 15));
			} 
			catch (java.lang.Throwable ivjExc) 
			{
				handleException(ivjExc);
			}
		}
		return ivjLabelVendedorID;
	}
	
	/**
	 * Return the LblCodigo property value.
	 * @return CSILabel
	 */
	private CSILabel getLblCodigo() 
	{
		if (ivjLblCodigo == null) 
		{
			try 
			{
				ivjLblCodigo = new CSILabel();
				ivjLblCodigo.setName("LblCodigo");
				// Accented caption, so the source file must be compiled with the encoding it was
				// saved in for the text to display as written.
				ivjLblCodigo.setText("Código:");
			} 
			catch (java.lang.Throwable ivjExc) 
			{
				handleException(ivjExc);
			}
		}
		return ivjLblCodigo;
	}
	   
	
	/**
	 * Return the LblDesconto property value.
	 * @return CSILabel
	 */
	private CSILabel getLblDesconto() 
	{
		if (ivjLblDesconto == null) 
		{
			try 
			{
				ivjLblDesconto = new CSILabel();
				ivjLblDesconto.setName("LblDesconto");
				ivjLblDesconto.setText("Desconto");
			} 
			catch (java.lang.Throwable ivjExc) 
			{
				handleException(ivjExc);
			}
		}
		return ivjLblDesconto;
	}
	
	/**
	 * Return the LblDescricao property value.
	 * @return CSILabel
	 */
	private CSILabel getLblDescricao() 
	{
		if (ivjLblDescricao == null) 
		{
			try 
			{
				ivjLblDescricao = new CSILabel();
				ivjLblDescricao.setName("LblDescricao");
				ivjLblDescricao.setText("Descrição:");
			} 
			catch (java.lang.Throwable ivjExc) 
			{
				handleException(ivjExc);
			}
		}
		return ivjLblDescricao;
	}
	   
	
	/**
	 * Return the LblGarantia property value.
	 * @return CSILabel
	 */
	private CSILabel getLblGarantia() 
	{
		if (ivjLblGarantia == null) 
		{
			try 
			{
				ivjLblGarantia = new CSILabel();
				ivjLblGarantia.setName("LblGarantia");
				ivjLblGarantia.setText("Garantias");
			} 
			catch (java.lang.Throwable ivjExc) 
			{
				handleException(ivjExc);
			}
		}
		return ivjLblGarantia;
	}
	 
	
	/**
	 * Return the LblGrupoGarantia property value.
	 * @return CSILabel
	 */
	private CSILabel getLblGrupoGarantia() 
	{
		if (ivjLblGrupoGarantia == null) 
		{
			try 
			{
				ivjLblGrupoGarantia = new CSILabel();
				ivjLblGrupoGarantia.setName("LblGrupoGarantia");
				ivjLblGrupoGarantia.setText("Grupo de Garantia");
			} 
			catch (java.lang.Throwable ivjExc) 
			{
				handleException(ivjExc);
			}
		}
		return ivjLblGrupoGarantia;
	}
	
	/**
	 * Return the LblNumeroItens property value.
	 * @return CSILabel
	 */
	private CSILabel getLblNumeroItens() 
	{
		if (ivjLblNumeroItens == null) 
		{
			try 
			{
				ivjLblNumeroItens = new CSILabel();
				ivjLblNumeroItens.setName("LblNumeroItens");
				ivjLblNumeroItens.setText("numero de itens:");
			} 
			catch (java.lang.Throwable ivjExc) 
			{
				handleException(ivjExc);
			}
		}
		return ivjLblNumeroItens;
	}
	
	/**
	 * Return the LblNumeroItensID property value.
	 * @return CSILabel
	 */
	private CSILabel getLblNumeroItensID() 
	{
		if (ivjLblNumeroItensID == null) 
		{
			try 
			{
				ivjLblNumeroItensID = new CSILabel();
				ivjLblNumeroItensID.setName("LblNumeroItensID");
				// Item count caption starts at zero, matching the zero totals.
				ivjLblNumeroItensID.setText("0");
			} 
			catch (java.lang.Throwable ivjExc) 
			{
				handleException(ivjExc);
			}
		}
		return ivjLblNumeroItensID;
	}
	   
	
	/**
	 * Return the LblTotal property value.
	 * @return CSILabel
	 */
	private CSILabel getLblTotal() 
	{
		if (ivjLblTotal == null) 
		{
			try 
			{
				ivjLblTotal = new CSILabel();
				ivjLblTotal.setName("LblTotal");
				ivjLblTotal.setText("Total da venda:");
			} 
			catch (java.lang.Throwable ivjExc) 
			{
				handleException(ivjExc);
			}
		}
		return ivjLblTotal;
	}
	
	/**
	 * Return the LblTotalGarantias property value.
	 * @return CSILabel
	 */
	private CSILabel getLblTotalGarantias() 
	{
		if (ivjLblTotalGarantias == null) 
		{
			try 
			{
				ivjLblTotalGarantias = new CSILabel();
				ivjLblTotalGarantias.setName("LblTotalGarantias");
				ivjLblTotalGarantias.setText("Total das Garantias:");
			} 
			catch (java.lang.Throwable ivjExc) 
			{
				handleException(ivjExc);
			}
		}
		return ivjLblTotalGarantias;
	}
	
	/**
	 * Return the LblTotalGarantiasID property value.
	 * @return CSILabel
	 */
	private CSILabel getLblTotalGarantiasID() 
	{
		if (ivjLblTotalGarantiasID == null) 
		{
			try 
			{
				ivjLblTotalGarantiasID = new CSILabel();
				ivjLblTotalGarantiasID.setName("LblTotalGarantiasID");
				ivjLblTotalGarantiasID.setText("0,00");
			} 
			catch (java.lang.Throwable ivjExc) 
			{
				handleException(ivjExc);
			}
		}
		return ivjLblTotalGarantiasID;
	}
	
	/**
	 * Return the LblTotalProdutoID property value.
	 * @return CSILabel
	 */
	private CSILabel getLblTotalProdutoID() 
	{
		if (ivjLblTotalProdutoID == null) 
		{
			try 
			{
				ivjLblTotalProdutoID = new CSILabel();
				ivjLblTotalProdutoID.setName("LblTotalProdutoID");
				ivjLblTotalProdutoID.setText("0,00");
			} 
			catch (java.lang.Throwable ivjExc) 
			{
				handleException(ivjExc);
			}
		}
		return ivjLblTotalProdutoID;
	}
	
	/**
	 * Return the LblTotalProdutos property value.
	 * @return CSILabel
	 */
	private CSILabel getLblTotalProdutos() 
	{
		if (ivjLblTotalProdutos == null) 
		{
			try 
			{
				ivjLblTotalProdutos = new CSILabel();
				ivjLblTotalProdutos.setName("LblTotalProdutos");
				ivjLblTotalProdutos.setText("Total dos Produtos:");
			} 
			catch (java.lang.Throwable ivjExc) 
			{
				handleException(ivjExc);
			}
		}
		return ivjLblTotalProdutos;
	}
   
	/**
	 * These message accessors map one to one onto the string fields and just return them. Only
	 * getMenErroPlano and getMenErroTipoEntrega are public, so those two are the only ones code
	 * outside this class can read.
	 */
	private String getMenDeseja() 
	{
		return menDeseja;
	}

	private String getMenErroDados() 
	{
		return menErroDados;
	}

	private String getMenErroPedido() 
	{
		return menErroPedido;
	}

	public String getMenErroPlano() 
	{
		return menErroPlano;
	}

	private String getMenErroQuantidade() 
	{
		return menErroQuantidade;
	}

	private String getMenErrorBD() 
	{
		return menErrorBD;
	}

	public String getMenErroTipoEntrega() 
	{
		return menErroTipoEntrega;
	}
	
	/**
	 * Return the PaginaGarantias property value.
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getPaginaGarantias() 
	{
		if (ivjPaginaGarantias == null) 
		{
			try 
			{
				ivjPaginaGarantias = new javax.swing.JPanel();
				ivjPaginaGarantias.setName("PaginaGarantias");
				// The field is assigned before the self-calls to getPaginaGarantias below, so
				// those calls see a non-null field and return this same panel. If the assignment
				// came after them, each call would recurse until the stack overflows.
				ivjPaginaGarantias.setLayout(new GridBagLayout());

				// Rows 0 and 2 both have weighty 1.0, so extra height is split equally between
				// them. For example, 200 spare pixels give each 100, while the row 1 component
				// keeps its preferred height.
				GridBagConstraints constraintsPnlProdutos1 = new GridBagConstraints();
				constraintsPnlProdutos1.gridx = 0;
				constraintsPnlProdutos1.gridy = 0;
				constraintsPnlProdutos1.fill = GridBagConstraints.BOTH;
				// This is the only weightx on the page, but with a single column it makes the
				// whole column absorb extra width. Fill BOTH then stretches the other two rows
				// across that width too.
				constraintsPnlProdutos1.weightx = 1.0;
				constraintsPnlProdutos1.weighty = 1.0;

				getPaginaGarantias().add(this.getPnlProdutos1(), constraintsPnlProdutos1);
			
				GridBagConstraints constraintsPnlControl1 = new GridBagConstraints();
				constraintsPnlControl1.gridx = 0;
				constraintsPnlControl1.gridy = 1;
				constraintsPnlControl1.fill = GridBagConstraints.BOTH;

				getPaginaGarantias().add(this.getPnlControl1(), constraintsPnlControl1);

				GridBagConstraints constraintsPnlProdutosVendidos1 = new GridBagConstraints();
				constraintsPnlProdutosVendidos1.gridx = 0;
				constraintsPnlProdutosVendidos1.gridy = 2;
				constraintsPnlProdutosVendidos1.fill = GridBagConstraints.BOTH;
				constraintsPnlProdutosVendidos1.weighty = 1.0;

				// If any child getter throws, the remaining children are not added, but the partly
				// filled page stays cached. Later calls do not retry, because the field is no
				// longer null.
				getPaginaGarantias().add(this.getPnlProdutosVendidos1(), constraintsPnlProdutosVendidos1);

			} 
			catch (java.lang.Throwable ivjExc) 
			{
				handleException(ivjExc);
			}
		}
		return ivjPaginaGarantias;
	}
   

	/**
	 * Return the PaginaProdutos property value.
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getPaginaProdutos() 
	{
		if (ivjPaginaProdutos == null) 
		{
			try 
			{
				ivjPaginaProdutos = new javax.swing.JPanel();
				ivjPaginaProdutos.setName("PaginaProdutos");
				ivjPaginaProdutos.setLayout(new GridBagLayout());
				
				// Rows follow gridy, not the order of the add calls: PanelSelecao is at 0,
				// PnlProdutos at 1, PnlControl at 2 and PnlProdutosVendidos at 3, even though
				// PnlControl is added second.
				GridBagConstraints constraintsPanelSelecao = new GridBagConstraints();
				constraintsPanelSelecao.gridx = 0;
				constraintsPanelSelecao.gridy = 0;
				constraintsPanelSelecao.fill = GridBagConstraints.BOTH;

				getPaginaProdutos().add(this.getPanelSelecao(), constraintsPanelSelecao);
			
				GridBagConstraints constraintsPnlControl = new GridBagConstraints();
				constraintsPnlControl.gridx = 0;
				constraintsPnlControl.gridy = 2;
				constraintsPnlControl.fill = GridBagConstraints.BOTH;

				getPaginaProdutos().add(this.getPnlControl(), constraintsPnlControl);

				// As on the warranty page, rows 1 and 3 carry weighty 1.0 and share extra height
				// equally. The selection row and the control row stay at their preferred height.
				GridBagConstraints constraintsPnlProdutos = new GridBagConstraints();
				constraintsPnlProdutos.gridx = 0;
				constraintsPnlProdutos.gridy = 1;
				constraintsPnlProdutos.fill = GridBagConstraints.BOTH;
				constraintsPnlProdutos.weightx = 1.0;
				constraintsPnlProdutos.weighty = 1.0;

				getPaginaProdutos().add(this.getPnlProdutos(), constraintsPnlProdutos);

				GridBagConstraints constraintsPnlProdutosVendidos = new GridBagConstraints();
				constraintsPnlProdutosVendidos.gridx = 0;
				constraintsPnlProdutosVendidos.gridy = 3;
				constraintsPnlProdutosVendidos.fill = GridBagConstraints.BOTH;
				constraintsPnlProdutosVendidos.weighty = 1.0;

				getPaginaProdutos().add(this.getPnlProdutosVendidos(), constraintsPnlProdutosVendidos);

			} 
			catch (java.lang.Throwable ivjExc) 
			{
				handleException(ivjExc);
			}
		}
		return ivjPaginaProdutos;
	}
   
	
	
	/**
	 * Return the PainelItensPedido property value.
	 * @return javax.swing.JTabbedPane
	 */
	private javax.swing.JTabbedPane getPainelItensPedido() 
	{
		if (ivjPainelItensPedido == null) 
		{
			try 
			{
				// Building the tabbed pane also builds both pages at once, since each insert calls
				// its page getter.
				ivjPainelItensPedido = new javax.swing.JTabbedPane();
				ivjPainelItensPedido.setName("PainelItensPedido");
				// Tabs go in at explicit indexes, so the order of these two lines matters. Index 1
				// is valid only once a tab exists at index 0; swapping the lines would make the
				// first insert throw an IndexOutOfBoundsException, which would then reach
				// handleException.
				ivjPainelItensPedido.insertTab("Produtos", null, this.getPaginaProdutos(), null, 0);
				ivjPainelItensPedido.insertTab("Garantias", null, this.getPaginaGarantias(), null, 1);
			} 
			catch (java.lang.Throwable ivjExc) 
			{
				handleException(ivjExc);
			}
		}
		return ivjPainelItensPedido;
	}  
	
	/**
	 * Return the PanelCliente property value.
	 * @return CSIPanel
	 */
	private CSIPanel getPanelCliente() 
	{
		if (ivjPanelCliente == null) 
		{
			try 
			{
				ivjPanelCliente = new com.fensaro.services.gui.basicComponents.CSIPanel();
				ivjPanelCliente.setName("PanelCliente");
				ivjPanelCliente.setLayout(new GridBagLayout());
				
				// Both cells have weightx 1.0, so extra width is split evenly between the two
				// columns. EAST pushes the caption toward the shared column boundary and WEST
				// pulls the value against it, so the pair sits together with the value's 6-pixel
				// left inset between them.
				GridBagConstraints constraintsLabelCliente = new GridBagConstraints();
				constraintsLabelCliente.gridx = 0;
				constraintsLabelCliente.gridy = 0;
				constraintsLabelCliente.anchor = GridBagConstraints.EAST;
				constraintsLabelCliente.weightx = 1.0;
				// The 6-pixel top inset on both cells lowers the whole row by the same amount, so
				// the caption and the value stay aligned.
				constraintsLabelCliente.insets = new Insets(6, 0, 0, 0);

				getPanelCliente().add(this.getLabelCliente(), constraintsLabelCliente);

				GridBagConstraints constraintsLabelClienteID = new GridBagConstraints();
				constraintsLabelClienteID.gridx = 1;
				constraintsLabelClienteID.gridy = 0;
				constraintsLabelClienteID.anchor = GridBagConstraints.WEST;
				constraintsLabelClienteID.weightx = 1.0;
				constraintsLabelClienteID.insets = new Insets(6, 6, 0, 0);

				getPanelCliente().add(this.getLabelClienteID(), constraintsLabelClienteID);
			} 
			 
			catch (java.lang.Throwable ivjExc) 
			{
				handleException(ivjExc);
			}
		}
		return ivjPanelCliente;
	}  
	
	
	/**
	 * Return the PanelPrincipal property value.
	 * @return CSIPanel
	 */
	private com.fensaro.services.gui.basicComponents.CSIPanel getPanelPrincipal() 
	{
		if (ivjPanelPrincipal == null) 
		{
			try 
			{
				ivjPanelPrincipal = new com.fensaro.services.gui.basicComponents.CSIPanel();
				ivjPanelPrincipal.setName("PanelPrincipal");
				// An etched border frames the whole area, and the 4-pixel insets below keep the
				// tabbed pane off that border.
				ivjPanelPrincipal.setBorder(new javax.swing.border.EtchedBorder());
				ivjPanelPrincipal.setLayout(new GridBagLayout());
				
				// Only the tabbed pane has weights, so it absorbs all extra width and height. The
				// component in row 1 keeps its preferred height and, through fill BOTH, spans the
				// full width minus its 6-pixel side insets.
				GridBagConstraints constraintsPainelItensPedido = new GridBagConstraints();
				constraintsPainelItensPedido.gridx = 0;
				constraintsPainelItensPedido.gridy = 0;
				constraintsPainelItensPedido.fill = GridBagConstraints.BOTH;
				constraintsPainelItensPedido.weightx = 1.0;
				constraintsPainelItensPedido.weighty = 1.0;
				constraintsPainelItensPedido.insets = new Insets(4, 4, 4, 4);
				getPanelPrincipal().add(getPainelItensPedido(), constraintsPainelItensPedido);
				 
				GridBagConstraints constraintsPnTotalVenda = new GridBagConstraints();
				constraintsPnTotalVenda.gridx = 0;
				constraintsPnTotalVenda.gridy = 1;
				constraintsPnTotalVenda.fill = GridBagConstraints.BOTH;
				constraintsPnTotalVenda.insets = new Insets(6, 6, 0, 6);

				getPanelPrincipal().add(this.getPnTotalVenda(), constraintsPnTotalVenda);
				 
			} 
			 
			catch (java.lang.Throwable ivjExc) 
			{
				handleException(ivjExc);
			}
		}
		// Null only if creating the panel itself threw; otherwise this is the cached panel, even
		// when adding a child failed part way.
		return ivjPanelPrincipal;
	} 
	
	/**
	 * Return the PanelSelecao property value.
	 * @return CSIPanel
	 */
	private CSIPanel getPanelSelecao() 
	{
		if (ivjPanelSelecao == null) 
		{
			try 
			{
				ivjPanelSelecao = new com.fensaro.services.gui.basicComponents.CSIPanel();
				ivjPanelSelecao.setName("PanelSelecao");
				ivjPanelSelecao.setLayout(new GridBagLayout());
				
				// One row of six columns: caption at 0, code field at 1, caption at 2, description
				// field at 3, and the two buttons at 4 and 5. Only the two fields carry weightx
				// 1.0, so they share extra width equally; for example, 100 spare pixels widen each
				// by 50, while captions and buttons keep their preferred width.
				GridBagConstraints constraintsTfCodigo = new GridBagConstraints();
				constraintsTfCodigo.gridx = 1; constraintsTfCodigo.gridy = 0;
				constraintsTfCodigo.fill = GridBagConstraints.HORIZONTAL;
				constraintsTfCodigo.weightx = 1.0;
				// Left and right insets of 6 on every cell in this row leave 12 pixels between
				// neighbouring components and 6 at each edge of the panel.
				constraintsTfCodigo.insets = new Insets(0, 6, 0, 6);
				getPanelSelecao().add(getTfCodigo(), constraintsTfCodigo);

				GridBagConstraints constraintsTfDescricao = new GridBagConstraints();
				constraintsTfDescricao.gridx = 3; constraintsTfDescricao.gridy = 0;
				constraintsTfDescricao.fill = GridBagConstraints.HORIZONTAL;
				constraintsTfDescricao.weightx = 1.0;
				constraintsTfDescricao.insets = new Insets(0, 6, 0, 6);
				getPanelSelecao().add(getTfDescricao(), constraintsTfDescricao);

				GridBagConstraints constraintsBtnBusca = new GridBagConstraints();
				constraintsBtnBusca.gridx = 4; constraintsBtnBusca.gridy = 0;
				constraintsBtnBusca.insets = new Insets(0, 6, 0, 6);
				getPanelSelecao().add(getBtnBusca(), constraintsBtnBusca);

				GridBagConstraints constraintsBtnFiltro = new GridBagConstraints();
				constraintsBtnFiltro.gridx = 5; constraintsBtnFiltro.gridy = 0;
				constraintsBtnFiltro.insets = new Insets(0, 6, 0, 6);
				getPanelSelecao().add(getBtnFiltro(), constraintsBtnFiltro);

				// The captions are added after the fields and buttons, but gridx alone decides
				// their column, so the add order does not change the layout.
				GridBagConstraints constraintsLblCodigo = new GridBagConstraints();
				constraintsLblCodigo.gridx = 0; constraintsLblCodigo.gridy = 0;
				constraintsLblCodigo.anchor = GridBagConstraints.WEST;
				constraintsLblCodigo.insets = new Insets(0, 6, 0, 6);
				getPanelSelecao().add(getLblCodigo(), constraintsLblCodigo);

				GridBagConstraints constraintsLblDescricao = new GridBagConstraints();
				constraintsLblDescricao.gridx = 2; constraintsLblDescricao.gridy = 0;
				constraintsLblDescricao.anchor = GridBagConstraints.WEST;
				constraintsLblDescricao.insets = new Insets(0, 6, 0, 6);
				getPanelSelecao().add(getLblDescricao(), constraintsLblDescricao);
				
			} 
			 
			catch (java.lang.Throwable ivjExc) 
			{
				handleException(ivjExc);
			}
		}
		return ivjPanelSelecao;
	}  
	
	
	/**
	 * Return the PanelVendedor property value.
	 * @return CSIPanel
	 */
	private CSIPanel getPanelVendedor() 
	{
		if (ivjPanelVendedor == null) 
		{
			try 
			{
				ivjPanelVendedor = new com.fensaro.services.gui.basicComponents.CSIPanel();
				ivjPanelVendedor.setName("PanelVendedor");
				ivjPanelVendedor.setLayout(new GridBagLayout());
				
				// The caption has no weight and keeps its preferred width at the left, with no
				// left inset, so it starts flush with the panel edge.
				GridBagConstraints constraintsLabelVendedor = new GridBagConstraints();
				constraintsLabelVendedor.gridx = 0;
				constraintsLabelVendedor.gridy = 0;
				constraintsLabelVendedor.anchor = GridBagConstraints.WEST;
				constraintsLabelVendedor.insets = new Insets(6, 0, 0, 0);

				getPanelVendedor().add(this.getLabelVendedor(), constraintsLabelVendedor);

				GridBagConstraints constraintsLabelVendedorID = new GridBagConstraints();
				constraintsLabelVendedorID.gridx = 1;
				constraintsLabelVendedorID.gridy = 0;
				// With weightx 1.0 and horizontal fill, the ID cell takes all the remaining width.
				// GridBagLayout does not consult maximum size, so this can stretch the label past
				// the 180-pixel maximum set in getLabelVendedorID. With horizontal fill, the EAST
				// anchor only affects vertical placement, where it centres the label.
				constraintsLabelVendedorID.fill = GridBagConstraints.HORIZONTAL;
				constraintsLabelVendedorID.anchor = GridBagConstraints.EAST;
				constraintsLabelVendedorID.weightx = 1.0;
				constraintsLabelVendedorID.insets = new Insets(6, 6, 0, 0);

				getPanelVendedor().add(this.getLabelVendedorID(), constraintsLabelVendedorID);
			} 
			
			catch (java.lang.Throwable ivjExc) 
			{
				handleException(ivjExc);
			}
		}
		return ivjPanelVendedor;
	}  
	 
  }
