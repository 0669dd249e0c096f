package com.fensaro.components.gui.telaManutencaoLoja;

import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSIImage;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.dataInput.CSIControlButtons;
import com.fensaro.services.gui.dataInput.CSIGenericBean;
import com.fensaro.services.gui.dataInput.CSIText;
import com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro;

import java.lang.reflect.Field;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class TelaManutencaoLoja extends CSIManutencaoCadastro {
	private CSIControlButtons ivjcontrolButtons = null;
	private JPanel ivjCSIFrameContentPane = null;
	private CSILabel ivjlabelCodigo = null;
	private CSILabel ivjlabelNome = null;
	private CSIPanel ivjpanelCodigo = null;
	private CSIPanel ivjCSIPanel1 = null;
	private JTabbedPane ivjJTabbedPane1 = null;
	private CSILabel ivjlblDataAtualizacao = null;
	private CSILabel ivjlblDataCadastro = null;
	private CSILabel ivjlabelNomeFantasia = null;
	private CSIFrame ivjFrameLoja = null;
	private CSILabel ivjlblCGC = null;
	private CSILabel ivjlblBairro = null;
	private CSILabel ivjlblEstado = null;
	private CSILabel ivjlblLogradouro = null;
	private CSILabel ivjlblNumero = null;
	private CSILabel ivjlblPais = null;
	private CSILabel ivjlblCEP = null;
	private CSILabel ivjlblMnemonico = null;
	private CSILabel ivjlblCidade = null;
	private CSILabel ivjlbNumTelefone = null;
	private CSILabel ivjlbRamal = null;
	private CSILabel ivjlbSetor = null;
	private CSILabel ivjlblIP = null;
	private JPanel ivjJPanelComunicacao = null;
	private CSILabel ivjlblPorta = null;
	private CSIGenericBean ivjcsiCAE = null;
	private CSILabel ivjlblCAE = null;
	private CSILabel ivjlblInscEstadual = null;

	private CSIText ivjcsiGenericInsEstadual = null;

	/**
	 * Return the controlButtons property value.
	 * 
	 * @return com.fensaro.services.gui.dataInput.CSIControlButtons
	 */
	private CSIControlButtons getcontrolButtons() {
		// All the lazy getters share one pattern. The field is set before it is configured, so if
		// a later setter throws, handleException runs and the half-configured component is kept
		// and returned on later calls. The component is rebuilt only when the constructor itself
		// failed and the field is still null.
		if (ivjcontrolButtons == null) {
			try {
				ivjcontrolButtons = new CSIControlButtons();
				ivjcontrolButtons.setName("controlButtons");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjcontrolButtons;
	}

	private CSIGenericBean getcsiCAE() {
		if (ivjcsiCAE == null) {
			try {
				ivjcsiCAE = new CSIGenericBean();
				ivjcsiCAE.setName("csiCAE");
				// This mask is the input pattern for the CAE field. Each # holds one typed
				// character, and the dots and hyphen are fixed separators.
				ivjcsiCAE.setMask("##.##.##-#");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjcsiCAE;
	}

	private CSILabel getlabelCodigo() {
		if (ivjlabelCodigo == null) {
			try {
				ivjlabelCodigo = new CSILabel();
				ivjlabelCodigo.setName("labelCodigo");
				// The code label uses sitCadastro 0. The IP, telephone, extension and sector
				// labels use 1, and the other labels leave it unset.
				ivjlabelCodigo.setsitCadastro(0);
				ivjlabelCodigo.setText("labelCodigo");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlabelCodigo;
	}

	/**
	 * Return the CSIFrameContentPane property value.
	 * 
	 * @return javax.swing.JPanel Retorna o painel principal que será utilizado
	 *         como tela principal.
	 */
	private JPanel getCSIFrameContentPane() {
		if (ivjCSIFrameContentPane == null) {
			try {
				ivjCSIFrameContentPane = new JPanel();
				ivjCSIFrameContentPane.setName("CSIFrameContentPane");
				ivjCSIFrameContentPane.setLayout(new java.awt.GridBagLayout());

				// The rows from top to bottom are the code panel (0), the tabs (1), the control
				// buttons (2) and the status bar (3). Components are added out of row order, but
				// gridy alone decides where each one appears.
				java.awt.GridBagConstraints constraintspanelCodigo = new java.awt.GridBagConstraints();
				constraintspanelCodigo.gridx = 0;
				constraintspanelCodigo.gridy = 0;
				constraintspanelCodigo.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintspanelCodigo.anchor = java.awt.GridBagConstraints.NORTHWEST;
				constraintspanelCodigo.weightx = 1.0;
				constraintspanelCodigo.ipady = 5;
				constraintspanelCodigo.insets = new java.awt.Insets(18, 12, 0, 12);
				// ivjCSIFrameContentPane is assigned before this call, so the getter returns the
				// same panel instead of recursing. Keep the assignment first if this block is
				// reordered.
				getCSIFrameContentPane().add(getpanelCodigo(), constraintspanelCodigo);

				java.awt.GridBagConstraints constraintscontrolButtons = new java.awt.GridBagConstraints();
				constraintscontrolButtons.gridx = 0;
				// Row 2 has no fill, so with the EAST anchor the control buttons keep their
				// preferred size and sit at the right.
				constraintscontrolButtons.gridy = 2;
				constraintscontrolButtons.anchor = java.awt.GridBagConstraints.EAST;
				constraintscontrolButtons.weightx = 1.0;
				constraintscontrolButtons.insets = new java.awt.Insets(12, 12, 12, 12);
				getCSIFrameContentPane().add(getcontrolButtons(), constraintscontrolButtons);

				java.awt.GridBagConstraints constraintsstatusBar = new java.awt.GridBagConstraints();
				constraintsstatusBar.gridx = 0;
				constraintsstatusBar.gridy = 3;
				constraintsstatusBar.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsstatusBar.anchor = java.awt.GridBagConstraints.SOUTH;
				constraintsstatusBar.weightx = 1.0;
				getCSIFrameContentPane().add(getstatusBar(), constraintsstatusBar);

				java.awt.GridBagConstraints constraintsJTabbedPane1 = new java.awt.GridBagConstraints();
				constraintsJTabbedPane1.gridx = 0;
				constraintsJTabbedPane1.gridy = 1;
				constraintsJTabbedPane1.fill = java.awt.GridBagConstraints.BOTH;
				constraintsJTabbedPane1.weightx = 1.0;
				// Only the tab pane has a vertical weight, so it takes all extra height when the
				// frame grows. The other rows keep their preferred height.
				constraintsJTabbedPane1.weighty = 1.0;
				constraintsJTabbedPane1.insets = new java.awt.Insets(4, 4, 4, 4);
				getCSIFrameContentPane().add(getJTabbedPane1(), constraintsJTabbedPane1);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIFrameContentPane;
	}

	private CSIText getcsiGenericInsEstadual() {
		if (ivjcsiGenericInsEstadual == null) {
			try {
				ivjcsiGenericInsEstadual = new CSIText();
				ivjcsiGenericInsEstadual.setName("csiGenericInsEstadual");
				// Sets the size value of the state registration field to 20 through
				// CSIText.setTamanho.
				ivjcsiGenericInsEstadual.setTamanho(20);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjcsiGenericInsEstadual;
	}

	private CSIPanel getCSIPanel1() {
		if (ivjCSIPanel1 == null) {
			try {
				ivjCSIPanel1 = new CSIPanel();
				ivjCSIPanel1.setName("CSIPanel1");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIPanel1;
	}

	/**
	 * Retorna os valores de todos os campos declarados nesta classe, ou null
	 * se algum nao puder ser lido.
	 * 
	 * @return java.lang.Object[]
	 */
	public Object[] getFieldsSub() {
		try {
			// Only fields declared in this class are read, not inherited ones. Lazily created
			// components that no getter has built yet come back as null. The order follows
			// getDeclaredFields, which the platform does not guarantee to be declaration order.
			// Callers must not rely on a fixed position.
			Field[] campos = getClass().getDeclaredFields();
			Object[] o = new Object[campos.length];
			for (int i = 0; i < o.length; i++) {
				// Private fields can be read here without setAccessible because the access check
				// runs for code in the declaring class itself.
				o[i] = campos[i].get(this);
			}
			return o;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Return the FrameLoja property value.
	 * 
	 * @return com.fensaro.services.gui.basicComponents.CSIFrame Retorna a tela de
	 *         cadastro
	 */
	private CSIFrame getFrameLoja() {
		if (ivjFrameLoja == null) {
			try {
				ivjFrameLoja = new CSIFrame();
				ivjFrameLoja.setName("FrameLoja");
				// The value 2 is WindowConstants.DISPOSE_ON_CLOSE, so closing disposes only this
				// frame rather than exiting the application.
				ivjFrameLoja.setDefaultCloseOperation(2);
				// The frame starts 840 by 506 pixels at x 14 and y -1, so its top edge sits one
				// pixel above the screen origin.
				ivjFrameLoja.setBounds(14, -1, 840, 506);
				// The frame field is already assigned at this point, so getFrameLoja() returns it
				// here instead of building a second frame.
				getFrameLoja().setContentPane(getCSIFrameContentPane());
				ivjFrameLoja.settelaPrincipalCadastro(true);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjFrameLoja;
	}

	/**
	 * Monta um icone a partir da imagem indicada.
	 */
	private javax.swing.ImageIcon getImageIcon(String nomeUrl) {
		javax.swing.ImageIcon ic = null;
		ic = new javax.swing.ImageIcon(new CSIImage(nomeUrl).getImage());
		return ic;
	}

	private JPanel getJPanelComunicacao() {
		if (ivjJPanelComunicacao == null) {
			try {
				ivjJPanelComunicacao = new JPanel();
				ivjJPanelComunicacao.setName("JPanelComunicacao");
				ivjJPanelComunicacao.setLayout(new java.awt.GridBagLayout());

				// The grid starts at column 1, row 1, and columns 0 and row 0 are left empty.
				// Label and field pairs sit in columns 1 and 2 for the IP and 3 and 4 for the
				// port.
				java.awt.GridBagConstraints constraintslblIP = new java.awt.GridBagConstraints();
				constraintslblIP.gridx = 1;
				constraintslblIP.gridy = 1;
				constraintslblIP.anchor = java.awt.GridBagConstraints.NORTHWEST;
				constraintslblIP.insets = new java.awt.Insets(12, 12, 0, 6);
				// ivjJPanelComunicacao is already assigned, so this self-call returns the panel
				// under construction rather than recursing.
				getJPanelComunicacao().add(getlblIP(), constraintslblIP);

				java.awt.GridBagConstraints constraintstxtIP = new java.awt.GridBagConstraints();
				constraintstxtIP.gridx = 2;
				constraintstxtIP.gridy = 1;
				constraintstxtIP.fill = java.awt.GridBagConstraints.BOTH;
				constraintstxtIP.anchor = java.awt.GridBagConstraints.NORTHWEST;
				constraintstxtIP.weightx = 1.0;
				// Both text fields carry weight 1.0 on each axis, so extra width is split evenly
				// between the IP and port columns.
				constraintstxtIP.weighty = 1.0;
				constraintstxtIP.insets = new java.awt.Insets(12, 0, 0, 12);
				getJPanelComunicacao().add(gettxtIP(), constraintstxtIP);

				java.awt.GridBagConstraints constraintslblPorta = new java.awt.GridBagConstraints();
				constraintslblPorta.gridx = 3;
				constraintslblPorta.gridy = 1;
				constraintslblPorta.anchor = java.awt.GridBagConstraints.NORTHWEST;
				constraintslblPorta.insets = new java.awt.Insets(12, 0, 0, 6);
				getJPanelComunicacao().add(getlblPorta(), constraintslblPorta);

				java.awt.GridBagConstraints constraintstxtPorta = new java.awt.GridBagConstraints();
				constraintstxtPorta.gridx = 4;
				constraintstxtPorta.gridy = 1;
				constraintstxtPorta.fill = java.awt.GridBagConstraints.BOTH;
				constraintstxtPorta.anchor = java.awt.GridBagConstraints.NORTHWEST;
				constraintstxtPorta.weightx = 1.0;
				constraintstxtPorta.weighty = 1.0;
				// The internal padding widens the port field by 106 pixels and makes it 261 pixels
				// taller than its preferred size. Because it shares row 1 with the IP field, this
				// padding sets the height of the whole row.
				constraintstxtPorta.ipadx = 106;
				constraintstxtPorta.ipady = 261;
				constraintstxtPorta.insets = new java.awt.Insets(12, 0, 0, 12);
				getJPanelComunicacao().add(gettxtPorta(), constraintstxtPorta);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPanelComunicacao;
	}

	/**
	 * Return the JTabbedPane1 property value.
	 * 
	 * @return javax.swing.JTabbedPane
	 */
	private javax.swing.JTabbedPane getJTabbedPane1() {
		if (ivjJTabbedPane1 == null) {
			try {
				ivjJTabbedPane1 = new javax.swing.JTabbedPane();
				ivjJTabbedPane1.setName("JTabbedPane1");
				// Each panel getter is called here, so building the tab pane also builds every
				// tab's contents.
				ivjJTabbedPane1.insertTab("Page", null, getPage(), null, 0);
				ivjJTabbedPane1.insertTab("Comunicacao", null, getJPanelComunicacao(), null, 1);
				ivjJTabbedPane1.insertTab("pnTelefones", null, getpnTelefones(), null, 2);
				ivjJTabbedPane1.insertTab("panelDiasSemanaHabilitados", null, getpanelDiasSemanaHabilitados(), null, 3);
				// This second insert at index 3 pushes panelDiasSemanaHabilitados to index 4. The
				// bank information tab therefore appears before the weekday tab. Anything that
				// selects tabs by index depends on this final order.
				ivjJTabbedPane1.insertTab("Informações Bancárias_", null, getinfoBancarias(), null, 3);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJTabbedPane1;
	}

	/**
	 * Return the labelNome property value.
	 */
	private CSILabel getlabelNome() {
		if (ivjlabelNome == null) {
			try {
				ivjlabelNome = new CSILabel();
				ivjlabelNome.setName("labelNome");
				ivjlabelNome.setText("lblNome");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlabelNome;
	}

	/**
	 * Return the labelNomeFantasia property value.
	 */
	private CSILabel getlabelNomeFantasia() {
		if (ivjlabelNomeFantasia == null) {
			try {
				ivjlabelNomeFantasia = new CSILabel();
				ivjlabelNomeFantasia.setName("labelNomeFantasia");
				ivjlabelNomeFantasia.setText("lblNomeFantasia");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlabelNomeFantasia;
	}

	/**
	 * Return the lblBairro property value.
	 */
	private CSILabel getlblBairro() {
		if (ivjlblBairro == null) {
			try {
				ivjlblBairro = new CSILabel();
				ivjlblBairro.setName("lblBairro");
				ivjlblBairro.setText("bairro");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblBairro;
	}

	/**
	 * Return the lblCAE property value.
	 */
	private CSILabel getlblCAE() {
		if (ivjlblCAE == null) {
			try {
				ivjlblCAE = new CSILabel();
				ivjlblCAE.setName("lblCAE");
				ivjlblCAE.setText("lblCAE");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblCAE;
	}

	/**
	 * Return the lblCEP property value.
	 */
	private CSILabel getlblCEP() {
		if (ivjlblCEP == null) {
			try {
				ivjlblCEP = new CSILabel();
				ivjlblCEP.setName("lblCEP");
				ivjlblCEP.setText("cep");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblCEP;
	}

	/**
	 * Return the lblCGC property value.
	 */
	private CSILabel getlblCGC() {
		if (ivjlblCGC == null) {
			try {
				ivjlblCGC = new CSILabel();
				ivjlblCGC.setName("lblCGC");
				ivjlblCGC.setText("lblCGC");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblCGC;
	}

	/**
	 * Return the lblCidade property value.
	 */
	private CSILabel getlblCidade() {
		if (ivjlblCidade == null) {
			try {
				ivjlblCidade = new CSILabel();
				ivjlblCidade.setName("lblCidade");
				ivjlblCidade.setText("cidade");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblCidade;
	}

	/**
	 * Return the lblDataAtualizacao property value.
	 */
	private CSILabel getlblDataAtualizacao() {
		if (ivjlblDataAtualizacao == null) {
			try {
				ivjlblDataAtualizacao = new CSILabel();
				ivjlblDataAtualizacao.setName("lblDataAtualizacao");
				// Both date labels start with the placeholder text "labelNome". The real text has
				// to be set somewhere else before the user sees it.
				ivjlblDataAtualizacao.setText("labelNome");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblDataAtualizacao;
	}

	/**
	 * Return the lblDataCadastro property value.
	 */
	private CSILabel getlblDataCadastro() {
		if (ivjlblDataCadastro == null) {
			try {
				ivjlblDataCadastro = new CSILabel();
				ivjlblDataCadastro.setName("lblDataCadastro");
				ivjlblDataCadastro.setText("labelNome");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblDataCadastro;
	}

	/**
	 * Return the lblEstado property value.
	 */
	private CSILabel getlblEstado() {
		if (ivjlblEstado == null) {
			try {
				ivjlblEstado = new CSILabel();
				ivjlblEstado.setName("lblEstado");
				ivjlblEstado.setText("estado");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblEstado;
	}

	/**
	 * Return the lblInscEstadual property value.
	 */
	private CSILabel getlblInscEstadual() {
		if (ivjlblInscEstadual == null) {
			try {
				ivjlblInscEstadual = new CSILabel();
				ivjlblInscEstadual.setName("lblInscEstadual");
				ivjlblInscEstadual.setText("lblInscEstadual");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblInscEstadual;
	}

	/**
	 * Return the lblIP property value.
	 */
	private CSILabel getlblIP() {
		if (ivjlblIP == null) {
			try {
				ivjlblIP = new CSILabel();
				ivjlblIP.setName("lblIP");
				ivjlblIP.setsitCadastro(1);
				ivjlblIP.setAlignmentY(0.0f);
				ivjlblIP.setText("IP :");
				ivjlblIP.setAlignmentX(0.0f);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblIP;
	}

	/**
	 * Return the lblLogradouro property value.
	 */
	private CSILabel getlblLogradouro() {
		if (ivjlblLogradouro == null) {
			try {
				ivjlblLogradouro = new CSILabel();
				ivjlblLogradouro.setName("lblLogradouro");
				ivjlblLogradouro.setText("logradouro");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblLogradouro;
	}

	/**
	 * Return the lblMnemonico property value.
	 */
	private CSILabel getlblMnemonico() {
		if (ivjlblMnemonico == null) {
			try {
				ivjlblMnemonico = new CSILabel();
				ivjlblMnemonico.setName("lblMnemonico");
				ivjlblMnemonico.setText("mnemonico");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblMnemonico;
	}

	/**
	 * Return the lblNumero property value.
	 */
	private CSILabel getlblNumero() {
		if (ivjlblNumero == null) {
			try {
				ivjlblNumero = new CSILabel();
				ivjlblNumero.setName("lblNumero");
				ivjlblNumero.setText("numero");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblNumero;
	}

	/**
	 * Return the lblPais property value.
	 */
	private CSILabel getlblPais() {
		if (ivjlblPais == null) {
			try {
				ivjlblPais = new CSILabel();
				ivjlblPais.setName("lblPais");
				ivjlblPais.setText("pais");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblPais;
	}

	/**
	 * Return the lblPorta property value.
	 */
	private CSILabel getlblPorta() {
		if (ivjlblPorta == null) {
			try {
				ivjlblPorta = new CSILabel();
				ivjlblPorta.setName("lblPorta");
				ivjlblPorta.setText("Porta :");
				// Right-to-left orientation affects only this label's own layout. Its place in the
				// grid still comes from its constraints.
				ivjlblPorta.setComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblPorta;
	}

	/**
	 * Return the lbNumTelefone property value.
	 */
	private CSILabel getlbNumTelefone() {
		if (ivjlbNumTelefone == null) {
			try {
				ivjlbNumTelefone = new CSILabel();
				ivjlbNumTelefone.setName("lbNumTelefone");
				ivjlbNumTelefone.setsitCadastro(1);
				ivjlbNumTelefone.setText("telefone");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbNumTelefone;
	}

	/**
	 * Return the lbRamal property value.
	 */
	private CSILabel getlbRamal() {
		if (ivjlbRamal == null) {
			try {
				ivjlbRamal = new CSILabel();
				ivjlbRamal.setName("lbRamal");
				ivjlbRamal.setsitCadastro(1);
				ivjlbRamal.setText("Ramal");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbRamal;
	}

	/**
	 * Return the lbSetor property value.
	 */
	private CSILabel getlbSetor() {
		if (ivjlbSetor == null) {
			try {
				ivjlbSetor = new CSILabel();
				ivjlbSetor.setName("lbSetor");
				ivjlbSetor.setsitCadastro(1);
				ivjlbSetor.setText("setor");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbSetor;
	}

	/**
	 * Mensagem para loja inexistente, ou null se a constante nao existir.
	 */
	public String getMsgChaveInexistente() {
		String result;
		try {
			// Looks up the message under the key LOJA_INEXISTENTE. A missing constant gives null,
			// so callers must handle a null message.
			result = getConstantes().busca("LOJA_INEXISTENTE");
		} catch (ExcecaoObjetoInexistente e) {
			result = null;
		}
		return result;
	}

	/**
	 * Mensagem para loja ja existente, ou null se a constante nao existir.
	 */
	public String getMsgChaveJaExistente() {
		String result;
		try {
			// Looks up LOJA_JA_EXISTE. When the constant is absent this method returns null; it
			// does not throw.
			result = getConstantes().busca("LOJA_JA_EXISTE");
		} catch (ExcecaoObjetoInexistente e) {
			result = null;
		}
		return result;
	}

	private CSIPanel getpanelCodigo() {
		if (ivjpanelCodigo == null) {
			try {
				ivjpanelCodigo = new CSIPanel();
				ivjpanelCodigo.setName("panelCodigo");
				ivjpanelCodigo.setLayout(new java.awt.GridBagLayout());

				// The code row runs left to right: the label (column 0), the code field (1), a
				// filler panel (2), the today checkbox (3) and the access buttons (4).
				java.awt.GridBagConstraints constraintslabelCodigo = new java.awt.GridBagConstraints();
				constraintslabelCodigo.gridx = 0;
				constraintslabelCodigo.gridy = 0;
				constraintslabelCodigo.anchor = java.awt.GridBagConstraints.WEST;
				constraintslabelCodigo.insets = new java.awt.Insets(0, 0, 0, 12);
				// As with the other panels, the field is assigned before this self-call, so the
				// same panel is returned.
				getpanelCodigo().add(getlabelCodigo(), constraintslabelCodigo);

				java.awt.GridBagConstraints constraintstextCodigo = new java.awt.GridBagConstraints();
				constraintstextCodigo.gridx = 1;
				constraintstextCodigo.gridy = 0;
				constraintstextCodigo.anchor = java.awt.GridBagConstraints.WEST;
				getpanelCodigo().add(gettextCodigo(), constraintstextCodigo);

				java.awt.GridBagConstraints constraintsacessButtons = new java.awt.GridBagConstraints();
				constraintsacessButtons.gridx = 4;
				constraintsacessButtons.gridy = 0;
				constraintsacessButtons.anchor = java.awt.GridBagConstraints.EAST;
				getpanelCodigo().add(getacessButtons(), constraintsacessButtons);

				java.awt.GridBagConstraints constraintscheckBoxHoje = new java.awt.GridBagConstraints();
				constraintscheckBoxHoje.gridx = 3;
				constraintscheckBoxHoje.gridy = 0;
				constraintscheckBoxHoje.anchor = java.awt.GridBagConstraints.EAST;
				constraintscheckBoxHoje.insets = new java.awt.Insets(0, 0, 0, 12);
				getpanelCodigo().add(getcheckBoxHoje(), constraintscheckBoxHoje);

				java.awt.GridBagConstraints constraintsCSIPanel1 = new java.awt.GridBagConstraints();
				constraintsCSIPanel1.gridx = 2;
				constraintsCSIPanel1.gridy = 0;
				constraintsCSIPanel1.fill = java.awt.GridBagConstraints.BOTH;
				constraintsCSIPanel1.weightx = 1.0;
				constraintsCSIPanel1.weighty = 1.0;
				// CSIPanel1 is the only cell with weight, so it absorbs the free width. This
				// pushes the checkbox and access buttons to the right edge.
				getpanelCodigo().add(getCSIPanel1(), constraintsCSIPanel1);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjpanelCodigo;
	}
}
