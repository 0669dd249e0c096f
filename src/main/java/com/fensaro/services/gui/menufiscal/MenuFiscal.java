/*
 * Shows a window that loads the stored PAF-ECF identification record, decrypts it into form fields
 * and lets the user edit and save it back. The window has two modes, tracked by the alterando
 * flag: view mode, with the fields locked and the buttons labelled Alterar/Sair, and edit mode,
 * with the fields unlocked and the buttons labelled Gravar/Cancelar. On save, gravar validates the
 * fields with checarCampos, builds an encrypted copy with criptografaDados, writes it through the
 * file writer and then passes it to the insert/update query. After a successful save, or on
 * cancel, carregaDados reloads the stored record. Every field value crosses UtilCriptografia in
 * both directions, so the dados field always holds encrypted text, never what the user sees.
 */
package com.fensaro.services.gui.menufiscal;

import com.fensaro.components.cmos.pos.DadosIdentPAFECF;
import com.fensaro.qg.padrao.QgGravaArquivoDadosIdentPAFECF;
import com.fensaro.qg.padrao.QgIncluiDadosIdentificacaoPAFECF;
import com.fensaro.services.exceptions.ExcecaoCriptografia;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.util.criptografia.UtilCriptografia;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
  * Classe Menu Fiscal
  */
public class MenuFiscal extends javax.swing.JFrame {
	/**
	 * Uses a null layout, so every child component below is placed only by its explicit setBounds
	 * call.
	 */
	private JPanel jPanel1;
	private JLabel jlbCidade;
	private JTextField jtfComplemento;
	private JTextField jtfCidade;
	private JTextField jtfCNPJ;
	private JTextField jtfVersao;
	private JTextField jtfNomeComercial;
	private JTextField jtfContato;
	private JTextField jtfTelefone;
	private JLabel jlbVersao;
	private JLabel jlbNomeComercial;
	private JLabel jlbContato;
	private JLabel Telefone;
	private JButton jbtSairCancelar;
	private JButton jbtLimpar;
	private JButton jbtAlterarGravar;
	private JLabel jlbCNPJ;
	private JLabel jlbComplemento;
	private JTextField jtfEndereco;
	private JLabel jlbExe2;
	private JTextField jtfExe2;
	private JTextField jtfCEP;
	private JLabel jlbCEP;
	private JTextField jtfRazaSocial;
	private JLabel jlbRazaSocial;
	private JButton jbtArq2;
	private JButton jbtArq1;
	private JTextField jtfInscMunEmpDesenv;
	private JLabel jlbInscMunEmpDesenv;
	private JTextField jtfInscEstEmpDesenv;
	private JLabel jlbInscEstadualEMPDesenv;
	private JLabel jlbIDPAFECF;
	private JTextField jtfVersaoPafECF;
	private JLabel jlbVersaoPafECF;
	/**
	 * Holds the 27 state codes built in initGUI; preencheCampos selects an entry by its decrypted
	 * text and criptografaDados reads the selected item back.
	 */
	private JComboBox jcbUF;
	private JLabel jlbUF;
	private JTextField jtfMD5_2;
	private JLabel jlbMD5_2;
	private JTextField jtfMD5_1;
	private JLabel jlbCodMD5;
	private JTextField jtfExe1;
	private JLabel jlbExecutavel1;
	private JLabel jlbEndereco1;
	private JTextField jtfNumeroLaudo;
	private JLabel jlbNumeroLaudo;
	/**
	 * Recreated on every carregaDados call and created lazily in gravar if still null; it both
	 * reads the stored record and inserts or updates it.
	 */
	private QgIncluiDadosIdentificacaoPAFECF qgIncluiDados;
	/**
	 * Created only on the first save, in gravar, and reused on later saves.
	 */
	private QgGravaArquivoDadosIdentPAFECF qgGravaArquivoDados;
	/**
	 * The current record in encrypted form: as read by carregaDados, or the encrypted copy that
	 * gravar builds from the fields; it is null when nothing is stored.
	 */
	private DadosIdentPAFECF dados;
	/**
	 * False means view mode and true means edit mode; alterarGravar and SairCancelar both branch
	 * on it and flip it.
	 */
	private boolean alterando = false;

	/**
	* Exibe o menu fiscal
	*/
	public static void main(String[] args) {
		// Builds and shows the frame on the Swing event thread, as Swing components require.
		SwingUtilities.invokeLater(new Runnable() { 
			public void run() {
				MenuFiscal inst = new MenuFiscal();
				// Centers the window again on screen after initGUI has already centered it by
				// hand.
				inst.setLocationRelativeTo(null);
				inst.setVisible(true);
			}
		});
	}
	
	/**
	  * Construtor da classe
	  */
	public MenuFiscal() {
		// initGUI must run before carregaDados, because preencheCampos and desabilitaCampos write
		// into the components that initGUI creates and would hit null fields otherwise.
		super();
		this.initGUI();
		this.carregaDados();
	}
	
	/**
	  * Inicializa componentes
	  */
	private void initGUI() {
		try {
			// Closing the window with its title-bar button disposes only this frame, whereas the
			// Sair button calls System.exit and ends the whole JVM.
			this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
			this.setTitle("Menu Fiscal");
			jPanel1 = new JPanel();
			jPanel1.setLayout(null);
			getContentPane().add(jPanel1, BorderLayout.CENTER);
			{
				// Each block below creates one component, adds it to the panel and gives it
				// absolute pixel bounds as x, y, width, height; rows sit about 26 pixels apart.
				jlbNumeroLaudo = new JLabel();
				jPanel1.add(jlbNumeroLaudo);
				jlbNumeroLaudo.setText("Número do Laudo:");
				jlbNumeroLaudo.setBounds(12, 44, 114, 17);
			}
			{
				jtfNumeroLaudo = new JTextField();
				jPanel1.add(jtfNumeroLaudo);
				jtfNumeroLaudo.setBounds(133, 42, 122, 21);
			}
			{
				jlbEndereco1 = new JLabel();
				jPanel1.add(jlbEndereco1);
				jlbEndereco1.setText("Endereço:");
				jlbEndereco1.setBounds(12, 98, 89, 14);
			}
			{
				jtfEndereco = new JTextField();
				jPanel1.add(jtfEndereco);
				jtfEndereco.setBounds(134, 95, 395, 21);
			}
			{
				jlbComplemento = new JLabel();
				jPanel1.add(jlbComplemento);
				jlbComplemento.setText("Complemento:");
				jlbComplemento.setBounds(12, 124, 89, 14);
			}
			{
				jlbCNPJ = new JLabel();
				jPanel1.add(jlbCNPJ);
				jlbCNPJ.setText("CNPJ:");
				jlbCNPJ.setBounds(269, 45, 61, 14);
			}
			{
				jtfCNPJ = new JTextField();
				jPanel1.add(jtfCNPJ);
				jtfCNPJ.setBounds(328, 42, 145, 21);
			}
			{
				jtfCidade = new JTextField();
				jPanel1.add(jtfCidade);
				jtfCidade.setBounds(328, 147, 201, 21);
			}
			{
				jlbCidade = new JLabel();
				jPanel1.add(jlbCidade);
				jlbCidade.setText("Cidade:");
				jlbCidade.setBounds(269, 150, 49, 14);
			}
			{
				jtfComplemento = new JTextField();
				jPanel1.add(jtfComplemento);
				jtfComplemento.setBounds(134, 121, 123, 21);
			}
			{
				// A single button serves as both Alterar and Gravar; alterarGravar decides its
				// behaviour from alterando and swaps its text.
				jbtAlterarGravar = new JButton();
				jPanel1.add(jbtAlterarGravar);
				jbtAlterarGravar.setText("Alterar");
				jbtAlterarGravar.setBounds(66, 379, 110, 21);
				jbtAlterarGravar.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent evt) {
						alterarGravar();
					}
				});
			}
			{
				jbtLimpar = new JButton();
				jPanel1.add(jbtLimpar);
				jbtLimpar.setText("Limpar");
				jbtLimpar.setBounds(208, 379, 110, 21);
				jbtLimpar.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent evt) {
						limparCampos();
					}
				});
			}
			{
				// Serves as both Sair and Cancelar; SairCancelar branches on alterando.
				jbtSairCancelar = new JButton();
				jPanel1.add(jbtSairCancelar);
				jbtSairCancelar.setText("Sair");
				jbtSairCancelar.setBounds(349, 379, 110, 21);
				jbtSairCancelar.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent evt) {
						SairCancelar();
					}
				});
			}
			{
				Telefone = new JLabel();
				jPanel1.add(Telefone);
				Telefone.setText("Telefone:");
				Telefone.setBounds(12, 177, 74, 14);
			}
			{
				jlbContato = new JLabel();
				jPanel1.add(jlbContato);
				jlbContato.setText("Contato:");
				jlbContato.setBounds(269, 177, 61, 14);
			}
			{
				jlbNomeComercial = new JLabel();
				jPanel1.add(jlbNomeComercial);
				jlbNomeComercial.setText("Nome Comercial:");
				jlbNomeComercial.setBounds(12, 204, 100, 14);
			}
			{
				jlbVersao = new JLabel();
				jPanel1.add(jlbVersao);
				jlbVersao.setText("Versão:");
				jlbVersao.setBounds(269, 204, 44, 14);
			}
			{
				jtfTelefone = new JTextField();
				jPanel1.add(jtfTelefone);
				jtfTelefone.setBounds(134, 174, 123, 21);
			}
			{
				jtfContato = new JTextField();
				jPanel1.add(jtfContato);
				jtfContato.setBounds(328, 174, 202, 21);
			}
			{
				jtfNomeComercial = new JTextField();
				jPanel1.add(jtfNomeComercial);
				jtfNomeComercial.setBounds(133, 201, 124, 21);
			}
			{
				jtfVersao = new JTextField();
				jPanel1.add(jtfVersao);
				jtfVersao.setBounds(328, 201, 115, 21);
			}
			{
				jlbExecutavel1 = new JLabel();
				jPanel1.add(jlbExecutavel1);
				jlbExecutavel1.setText("Executável 1:");
				jlbExecutavel1.setBounds(12, 230, 89, 14);
			}
			{
				jtfExe1 = new JTextField();
				jPanel1.add(jtfExe1);
				jtfExe1.setBounds(133, 227, 124, 21);
			}
			{
				jlbCodMD5 = new JLabel();
				jPanel1.add(jlbCodMD5);
				jlbCodMD5.setText("MD5:");
				jlbCodMD5.setBounds(269, 230, 28, 14);
			}
			{
				jtfMD5_1 = new JTextField();
				jPanel1.add(jtfMD5_1);
				jtfMD5_1.setBounds(328, 227, 202, 21);
			}
			{
				jlbExe2 = new JLabel();
				jPanel1.add(jlbExe2);
				jlbExe2.setText("Executável 2:");
				jlbExe2.setBounds(12, 256, 79, 14);
			}
			{
				jtfExe2 = new JTextField();
				jPanel1.add(jtfExe2);
				jtfExe2.setBounds(133, 253, 124, 21);
			}
			{
				jlbMD5_2 = new JLabel();
				jPanel1.add(jlbMD5_2);
				jlbMD5_2.setText("MD5:");
				jlbMD5_2.setBounds(269, 256, 36, 14);
			}
			{
				jtfMD5_2 = new JTextField();
				jPanel1.add(jtfMD5_2);
				jtfMD5_2.setBounds(328, 253, 202, 21);
			}
			{
				jlbUF = new JLabel();
				jPanel1.add(jlbUF);
				jlbUF.setText("UF:");
				jlbUF.setBounds(12, 150, 25, 14);
			}
			{
				// Index 0 is "AC", which limparCampos selects as the reset value.
				ComboBoxModel jcbUFModel = 
						new DefaultComboBoxModel(
								new String[] { "AC", "AL", "AP", "AM", "BA", "CE", "DF", "ES", "GO", "MA", "MT", "MS", "MG", "PA", "PB", "PR", "PE", "PI", "RJ", "RN", "RS", "RO", "RR", "SC", "SP", "SE", "TO" });
				jcbUF = new JComboBox();
				jPanel1.add(jcbUF);
				jcbUF.setModel(jcbUFModel);
				jcbUF.setBounds(134, 147, 63, 21);
			}
			{
				jlbVersaoPafECF = new JLabel();
				jPanel1.add(jlbVersaoPafECF);
				jlbVersaoPafECF.setText("VersaoPAFECF:");
				jlbVersaoPafECF.setBounds(12, 282, 108, 14);
			}
			{
				jtfVersaoPafECF = new JTextField();
				jPanel1.add(jtfVersaoPafECF);
				jtfVersaoPafECF.setBounds(132, 279, 125, 21);
			}
			{
				jlbIDPAFECF = new JLabel();
				jPanel1.add(jlbIDPAFECF);
				jlbIDPAFECF.setText("Informações de Identificação PAF-ECF:");
				jlbIDPAFECF.setBounds(12, 12, 266, 14);
			}
			{
				jlbInscEstadualEMPDesenv = new JLabel();
				jPanel1.add(jlbInscEstadualEMPDesenv);
				jlbInscEstadualEMPDesenv.setText("Inscrição Estadual da Empresa Desenvolvedora:");
				jlbInscEstadualEMPDesenv.setBounds(12, 313, 282, 14);
			}
			{
				jtfInscEstEmpDesenv = new JTextField();
				jPanel1.add(jtfInscEstEmpDesenv);
				jtfInscEstEmpDesenv.setBounds(327, 310, 142, 21);
			}
			{
				jlbInscMunEmpDesenv = new JLabel();
				jPanel1.add(jlbInscMunEmpDesenv);
				jlbInscMunEmpDesenv.setText("Inscrição Municipal da Empresa Desenvolvedora:");
				jlbInscMunEmpDesenv.setBounds(12, 339, 282, 14);
			}
			{
				jtfInscMunEmpDesenv = new JTextField();
				jPanel1.add(jtfInscMunEmpDesenv);
				jtfInscMunEmpDesenv.setBounds(327, 336, 142, 21);
			}
			{
				// The small "..." choosers sit at x 97, inside the label column next to the
				// executable text fields, and are disabled together with the fields in view mode.
				jbtArq1 = new JButton();
				jPanel1.add(jbtArq1);
				jbtArq1.setBounds(97, 229, 30, 17);
				jbtArq1.setText("...");
				jbtArq1.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent evt) {
						selecionaArquivo1();
					}
				});
			}
			{
				jbtArq2 = new JButton();
				jPanel1.add(jbtArq2);
				jbtArq2.setBounds(97, 255, 30, 17);
				jbtArq2.setText("...");
				jbtArq2.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent evt) {
						jbtArq2ActionPerformed();
					}
				});
			}
			{
				jlbRazaSocial = new JLabel();
				jPanel1.add(jlbRazaSocial);
				jlbRazaSocial.setText("Razão Social:");
				jlbRazaSocial.setBounds(12, 72, 89, 14);
			}
			{
				jtfRazaSocial = new JTextField();
				jPanel1.add(jtfRazaSocial);
				jtfRazaSocial.setBounds(133, 69, 396, 21);
			}
			{
				jlbCEP = new JLabel();
				jPanel1.add(jlbCEP);
				jlbCEP.setText("CEP:");
				jlbCEP.setBounds(269, 124, 40, 14);
			}
			{
				jtfCEP = new JTextField();
				jPanel1.add(jtfCEP);
				jtfCEP.setBounds(328, 121, 114, 21);
			}
			// pack is followed by a fixed size of 540 by 450, so the final size does not come from
			// the null-layout panel.
			pack();
			this.setSize(540, 450);
			// Clamps the window to the screen and then centers it; on a 1366 by 768 screen the
			// location is ((1366-540)/2, (768-450)/2) = (413, 159).
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			Dimension dialogSize = getSize();
			if (dialogSize.height > screenSize.height)
				dialogSize.height = screenSize.height;
			if (dialogSize.width > screenSize.width)
				dialogSize.width = screenSize.width;
			setLocation((screenSize.width - dialogSize.width) / 2, (screenSize.height - dialogSize.height) / 2);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	  * Carrega os dados de identificação e exibe-os bloqueados para edição
	  */
	public void carregaDados() {
		// A fresh query object is created on every load, including the reloads after save and
		// cancel.
		this.qgIncluiDados = new QgIncluiDadosIdentificacaoPAFECF();
		// Returns the encrypted record, or null when nothing is stored; the null case decides
		// whether the fields are filled and locked.
		this.dados = this.qgIncluiDados.recuperaDadosArquivoIdentPAFECF();
		if (dados != null) {
			this.preencheCampos(dados);
			this.desabilitaCampos();
		} else {
			// When nothing is stored, the fields are left as they are and desabilitaCampos is not
			// called on this path.
			JOptionPane.showMessageDialog(this, 
				"Nenhum dado cadastrado",
				"Atenção",
				JOptionPane.INFORMATION_MESSAGE);
		}
	}
	
	/**
	  * Bloqueia a edição dos campos
	  */
	public void desabilitaCampos() {
		// Touches the same components as habilitaCampos, so the two methods together switch the
		// whole form between view and edit mode.
		this.jtfNumeroLaudo.setEditable(false);
		this.jtfCNPJ.setEditable(false);
		this.jtfRazaSocial.setEditable(false);
		this.jtfEndereco.setEditable(false);
		this.jtfComplemento.setEditable(false);
		this.jtfCidade.setEditable(false);
		this.jtfCEP.setEditable(false);
		this.jtfTelefone.setEditable(false);
		this.jtfContato.setEditable(false);
		this.jtfNomeComercial.setEditable(false);
		this.jtfVersao.setEditable(false);
		this.jtfMD5_1.setEditable(false);
		this.jtfMD5_2.setEditable(false);
		// For a combo box this flag controls typing a free value; choosing from the drop-down list
		// is not governed by it.
		this.jcbUF.setEditable(false);
		this.jtfVersaoPafECF.setEditable(false);
		this.jtfInscEstEmpDesenv.setEditable(false);
		this.jtfInscMunEmpDesenv.setEditable(false);
		this.jtfExe1.setEditable(false);
		this.jtfExe2.setEditable(false);
		// Buttons have no editable state, so the Limpar and file-chooser buttons are disabled
		// instead.
		this.jbtLimpar.setEnabled(false);
		this.jbtArq1.setEnabled(false);
		this.jbtArq2.setEnabled(false);
	}
	
	/**
	  * Libera a edição dos campos
	  */
	public void habilitaCampos() {
		this.jtfNumeroLaudo.setEditable(true);
		this.jtfCNPJ.setEditable(true);
		this.jtfRazaSocial.setEditable(true);
		this.jtfEndereco.setEditable(true);
		this.jtfComplemento.setEditable(true);
		this.jtfCidade.setEditable(true);
		this.jtfCEP.setEditable(true);
		this.jtfTelefone.setEditable(true);
		this.jtfContato.setEditable(true);
		this.jtfNomeComercial.setEditable(true);
		this.jtfVersao.setEditable(true);
		this.jtfMD5_1.setEditable(true);
		this.jtfMD5_2.setEditable(true);
		// An editable combo accepts typed text that is not in the state list, and criptografaDados
		// encrypts whatever getSelectedItem then returns.
		this.jcbUF.setEditable(true);
		this.jtfVersaoPafECF.setEditable(true);
		this.jtfInscEstEmpDesenv.setEditable(true);
		this.jtfInscMunEmpDesenv.setEditable(true);
		this.jtfExe1.setEditable(true);
		this.jtfExe2.setEditable(true);
		this.jbtLimpar.setEnabled(true);
		this.jbtArq1.setEnabled(true);
		this.jbtArq2.setEnabled(true);
	}
	
	/**
	  * Preenche os campos com os dados decriptografados
	  * @param dadosIdent
	  */
	public void preencheCampos(DadosIdentPAFECF dadosIdent) {
		try {
			// Each stored value is decrypted before display; the record keeps only encrypted
			// strings, and the address is stored as four lines that map to Endereço, Complemento,
			// Cidade and CEP.
			this.jtfNumeroLaudo.setText(UtilCriptografia.decriptografar(dadosIdent.getNumeroLaudo()));
			this.jtfCNPJ.setText(UtilCriptografia.decriptografar(dadosIdent.getCnpj()));
			this.jtfRazaSocial.setText(UtilCriptografia.decriptografar(dadosIdent.getRazaoSocial()));
			this.jtfEndereco.setText(UtilCriptografia.decriptografar(dadosIdent.getEnderecoLinha1()));
			this.jtfComplemento.setText(UtilCriptografia.decriptografar(dadosIdent.getEnderecoLinha2()));
			this.jtfCidade.setText(UtilCriptografia.decriptografar(dadosIdent.getEnderecoLinha3()));
			this.jtfCEP.setText(UtilCriptografia.decriptografar(dadosIdent.getEnderecoLinha4()));
			this.jtfTelefone.setText(UtilCriptografia.decriptografar(dadosIdent.getTelefone()));
			this.jtfContato.setText(UtilCriptografia.decriptografar(dadosIdent.getContato()));
			this.jtfNomeComercial.setText(UtilCriptografia.decriptografar(dadosIdent.getNomeComercial()));
			this.jtfVersao.setText(UtilCriptografia.decriptografar(dadosIdent.getVersao()));
			this.jtfExe1.setText(UtilCriptografia.decriptografar(dadosIdent.getPrincipalExecutavel())); 
			this.jtfMD5_1.setText(UtilCriptografia.decriptografar(dadosIdent.getCodAutenticacaoMD5()));
			this.jtfExe2.setText(UtilCriptografia.decriptografar(dadosIdent.getOutrosArquivosMD5())); 
			this.jtfMD5_2.setText(UtilCriptografia.decriptografar(dadosIdent.getCodOutrosArquivosMD5()));
			// The decrypted state is upper-cased and trimmed so that a stored " sp" matches the
			// list entry "SP"; a value that matches no entry leaves the selection unchanged while
			// the combo is not editable.
			this.jcbUF.setSelectedItem(UtilCriptografia.decriptografar(dadosIdent.getUf()).toUpperCase().trim());
			this.jtfVersaoPafECF.setText(UtilCriptografia.decriptografar(dadosIdent.getVersaoPAFECF()));
			this.jtfInscEstEmpDesenv.setText(UtilCriptografia.decriptografar(dadosIdent.getInscEstadualEmpDesenv()));
			this.jtfInscMunEmpDesenv.setText(UtilCriptografia.decriptografar(dadosIdent.getInscMunicipalEmpDesenv()));
		} catch (ExcecaoCriptografia e) {
			e.printStackTrace();
		}
	}
	
	/**
	  * Evento do botão alterar/gravar
	  */
	public boolean alterarGravar() {
		boolean ok = false;
		// In edit mode the button saves; the switch back to view mode happens only if gravar
		// reports success, so a failed save leaves the user in edit mode with their input intact.
		if (this.alterando) {
			if (this.gravar()) {
				this.alterando = false;
				this.desabilitaCampos();
				this.jbtAlterarGravar.setText("Alterar");
				this.jbtSairCancelar.setText("Sair");
				// Reloads from storage so the fields show the decrypted values that were actually
				// saved rather than the raw input.
				this.carregaDados();
			}	
		} else { 
			// Entering edit mode only unlocks the fields and relabels the buttons; nothing is read
			// or written.
			this.habilitaCampos();
			this.jbtAlterarGravar.setText("Gravar");
			this.jbtSairCancelar.setText("Cancelar");
			this.alterando = true;
		}
		return ok;
	}
	
	/**
	  * Evento do botão sair/cancelar
	  */
	public void SairCancelar() {
		if (this.alterando) {
			// Cancel drops any edits by reloading the stored record over the fields and returns to
			// view mode.
			this.carregaDados();
			this.jbtAlterarGravar.setText("Alterar");
			this.jbtSairCancelar.setText("Sair");
			this.alterando = false;
		} else {
			// In view mode this ends the entire JVM, not just this window.
			System.exit(0);	
		}
	}
	
	/**
	  * Evento do botão limpar
	  */
	public void limparCampos() {
		// Clears every text field; the state combo cannot be blank, so it is reset to the first
		// entry instead.
		this.jtfNumeroLaudo.setText("");
		this.jtfCNPJ.setText("");
		this.jtfRazaSocial.setText("");
		this.jtfEndereco.setText("");
		this.jtfComplemento.setText("");
		this.jtfCidade.setText("");
		this.jtfCEP.setText("");
		this.jtfTelefone.setText("");
		this.jtfContato.setText("");
		this.jtfNomeComercial.setText("");
		this.jtfVersao.setText("");
		this.jtfMD5_1.setText("");
		this.jtfMD5_2.setText("");
		this.jcbUF.setSelectedIndex(0);
		this.jtfVersaoPafECF.setText("");
		this.jtfInscEstEmpDesenv.setText("");
		this.jtfInscMunEmpDesenv.setText("");
		this.jtfExe1.setText("");
		this.jtfExe2.setText("");
	}
	
	/**
	  * Criptografa os dados informados, grava o arquivo e inclui os dados de identificação
	  * @return true se os dados foram atualizados ou inseridos
	  */
	public boolean gravar() {
		boolean ok = false;
		// Validation runs first; if any required field is empty, nothing is created, encrypted or
		// written, and false is returned.
		if (this.checarCampos()) {
			String ret = "";
			if (this.qgIncluiDados == null) {
				this.qgIncluiDados = new QgIncluiDadosIdentificacaoPAFECF();
			}
			// Looks up the stored record if none was loaded, because criptografaDados uses it to
			// decide which address lines to include.
			if (this.dados == null) {
				this.dados = this.qgIncluiDados.recuperaDadosArquivoIdentPAFECF();
			}
			if (this.qgGravaArquivoDados == null) {
				this.qgGravaArquivoDados = new QgGravaArquivoDadosIdentPAFECF();
			}
			try {
				// Replaces dados with a new encrypted object built from the current fields; on a
				// later save that object is the one consulted for the address lines.
				this.dados = this.criptografaDados(dados);
			} catch (ExcecaoCriptografia e) { 
				JOptionPane.showMessageDialog(this, 
					"Erro de criptografia",
					"Atenção",
					JOptionPane.ERROR_MESSAGE);
			}
			// The file is written before the insert/update call and whatever that call then
			// returns.
			this.qgGravaArquivoDados.gravaArquivo(this.dados);
			try {
				// The result code "A" means updated and "I" means inserted, and both count as
				// success; any other code shows "Dados não cadastrados" and returns false.
				ret = this.qgIncluiDados.InsereDadosIdentPAFECF(this.dados, false);
				if (ret.equals("A")) {
					JOptionPane.showMessageDialog(this, 
						"Dados atualizados com sucesso!",
						"Atenção",
						JOptionPane.INFORMATION_MESSAGE);
					ok = true;
				} else if (ret.equals("I")) {
					JOptionPane.showMessageDialog(this, 
							"Dados inseridos com sucesso!",
							"Atenção",
							JOptionPane.INFORMATION_MESSAGE);
					ok = true;
				} else {
					JOptionPane.showMessageDialog(this, 
							"Dados não cadastrados",
							"Atenção",
							JOptionPane.ERROR_MESSAGE);
				}
			} catch (ExcecaoErroCAD eecad) {
				JOptionPane.showMessageDialog(this, 
					"Erro na geração do arquivo!",
					"Atenção",
					JOptionPane.INFORMATION_MESSAGE);
			}
			
		}
		return ok;
	}
	
	/**
	  * Verifica se os campos obrigatórios foram preenchidos
	  */
	public boolean checarCampos() {
		// The checks run in a fixed order and only the first empty field is reported; for example,
		// with both CNPJ and Cidade empty, only "Preencha o campo CNPJ!" appears.
		boolean ok = false;
		// Raw text is compared with the empty string, so a value of only spaces counts as filled;
		// Complemento and the two executable fields are not checked.
		if (!this.jtfNumeroLaudo.getText().equals("")) {
			if (!this.jtfCNPJ.getText().equals("")) {
				if (!this.jtfRazaSocial.getText().equals("")) {
					if (!this.jtfEndereco.getText().equals("")) {
						if (!this.jtfCidade.getText().equals("")) {
							if (!this.jtfCEP.getText().equals("")) {
								if (!this.jtfTelefone.getText().equals("")) {
									if (!this.jtfContato.getText().equals("")) {
										if (!this.jtfNomeComercial.getText().equals("")) {
											if (!this.jtfVersao.getText().equals("")) {
												// Both MD5 fields use the same message, so the
												// dialog does not say which of the two is empty.
												if (!this.jtfMD5_1.getText().equals("")) {
													if (!this.jtfMD5_2.getText().equals("")) {
														if (!this.jtfVersaoPafECF.getText().equals("")) {
															if (!this.jtfInscEstEmpDesenv.getText().equals("")) {
																if (!this.jtfInscMunEmpDesenv.getText().equals("")) {
																	ok = true;
																	
																} else { 
																	JOptionPane.showMessageDialog(this, 
																		"Preencha o campo inscrição municipal!",
																		"Atenção",
																		JOptionPane.INFORMATION_MESSAGE);
																}
															} else { 
																JOptionPane.showMessageDialog(this, 
																	"Preencha o campo inscrição estadual!",
																	"Atenção",
																	JOptionPane.INFORMATION_MESSAGE);
															}
														} else { 
															JOptionPane.showMessageDialog(this, 
																"Preencha o campo versão paf ecf!",
																"Atenção",
																JOptionPane.INFORMATION_MESSAGE);
														}
													} else { 
														JOptionPane.showMessageDialog(this, 
															"Preencha o campo MD5!",
															"Atenção",
															JOptionPane.INFORMATION_MESSAGE);
													}
												} else { 
													JOptionPane.showMessageDialog(this, 
														"Preencha o campo MD5!",
														"Atenção",
														JOptionPane.INFORMATION_MESSAGE);
												}
											} else { 
												JOptionPane.showMessageDialog(this, 
													"Preencha o campo versao!",
													"Atenção",
													JOptionPane.INFORMATION_MESSAGE);
											}
										} else { 
											JOptionPane.showMessageDialog(this, 
												"Preencha o campo nome comercial!",
												"Atenção",
												JOptionPane.INFORMATION_MESSAGE);
										}
									} else { 
										JOptionPane.showMessageDialog(this, 
											"Preencha o campo contato!",
											"Atenção",
											JOptionPane.INFORMATION_MESSAGE);
									}
								} else { 
									JOptionPane.showMessageDialog(this, 
										"Preencha o campo telefone!",
										"Atenção",
										JOptionPane.INFORMATION_MESSAGE);
								}
							} else { 
								JOptionPane.showMessageDialog(this, 
									"Preencha o campo CEP!",
									"Atenção",
									JOptionPane.INFORMATION_MESSAGE);
							}
						} else { 
							JOptionPane.showMessageDialog(this, 
								"Preencha o campo cidade!",
								"Atenção",
								JOptionPane.INFORMATION_MESSAGE);
						}
					} else { 
						JOptionPane.showMessageDialog(this, 
							"Preencha o campo Endereço!",
							"Atenção",
							JOptionPane.INFORMATION_MESSAGE);
					}
				} else { 
					JOptionPane.showMessageDialog(this, 
						"Preencha o campo Razão Social!",
						"Atenção",
						JOptionPane.INFORMATION_MESSAGE);
				}
			} else { 
				JOptionPane.showMessageDialog(this, 
					"Preencha o campo CNPJ!",
					"Atenção",
					JOptionPane.INFORMATION_MESSAGE);
			}
		} else { 
			JOptionPane.showMessageDialog(this, 
				"Preencha o campo número do laudo!",
				"Atenção",
				JOptionPane.INFORMATION_MESSAGE);
		}
		return ok;
	}

	/**
	  * Monta um novo objeto com os valores dos campos criptografados;
	  * as linhas de endereço só são incluídas se já existirem em dados
	  */
	public DadosIdentPAFECF criptografaDados(DadosIdentPAFECF dados) throws ExcecaoCriptografia {
		// Builds a new object instead of changing the one passed in; any property not set below
		// keeps whatever DadosIdentPAFECF holds by default.
		DadosIdentPAFECF dadosCriptografado = new DadosIdentPAFECF();
		dadosCriptografado.setNumeroLaudo(UtilCriptografia.criptografar(this.jtfNumeroLaudo.getText().trim()));
		dadosCriptografado.setCnpj(UtilCriptografia.criptografar(this.jtfCNPJ.getText().trim()));
		dadosCriptografado.setRazaoSocial(UtilCriptografia.criptografar(this.jtfRazaSocial.getText().trim()));
		if (dados.getEnderecoLinha1() != null) {
			dadosCriptografado.setEnderecoLinha1(UtilCriptografia.criptografar(this.jtfEndereco.getText().trim()));
		};
		if (dados.getEnderecoLinha2() != null) {
			dadosCriptografado.setEnderecoLinha2(UtilCriptografia.criptografar(this.jtfComplemento.getText().trim()));
		};
		if (dados.getEnderecoLinha3() != null) {
			dadosCriptografado.setEnderecoLinha3(UtilCriptografia.criptografar(this.jtfCidade.getText().trim()));
		};
		if (dados.getEnderecoLinha4() != null) {
			dadosCriptografado.setEnderecoLinha4(UtilCriptografia.criptografar(this.jtfCEP.getText().trim()));
		};
		// All text values are trimmed before encryption, so " 1234 " is stored as "1234".
		dadosCriptografado.setTelefone(UtilCriptografia.criptografar(this.jtfTelefone.getText().trim()));
		dadosCriptografado.setContato(UtilCriptografia.criptografar(this.jtfContato.getText().trim()));
		dadosCriptografado.setNomeComercial(UtilCriptografia.criptografar(this.jtfNomeComercial.getText().trim()));
		dadosCriptografado.setVersao(UtilCriptografia.criptografar(this.jtfVersao.getText().trim()));
		dadosCriptografado.setPrincipalExecutavel(UtilCriptografia.criptografar(this.jtfExe1.getText().trim())); 
		dadosCriptografado.setCodAutenticacaoMD5(UtilCriptografia.criptografar(this.jtfMD5_1.getText().trim()));
		dadosCriptografado.setOutrosArquivosMD5(UtilCriptografia.criptografar(this.jtfExe2.getText().trim())); 
		dadosCriptografado.setCodOutrosArquivosMD5(UtilCriptografia.criptografar(this.jtfMD5_2.getText().trim()));	
		// The selected state is encrypted without trimming; String.valueOf turns a missing
		// selection into the text "null".
		dadosCriptografado.setUf(UtilCriptografia.criptografar(String.valueOf(this.jcbUF.getSelectedItem())));
		dadosCriptografado.setInscEstadualEmpDesenv(UtilCriptografia.criptografar(this.jtfInscEstEmpDesenv.getText().trim()));
		dadosCriptografado.setInscMunicipalEmpDesenv(UtilCriptografia.criptografar(this.jtfInscMunEmpDesenv.getText().trim()));
		dadosCriptografado.setVersaoPAFECF(UtilCriptografia.criptografar(this.jtfVersaoPafECF.getText().trim()));
		return dadosCriptografado;
	}
	
	/**
	  * Seleciona o executável principal
	  */
	public void selecionaArquivo1() {
		// A new chooser is created on each click, so it does not remember the last folder used.
		JFileChooser fc = new JFileChooser();
		if (fc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
			File f = fc.getSelectedFile();
			// The full path of the chosen file is stored, not just its name.
			this.jtfExe1.setText(f.getPath());
		}
	}
	
	/**
	  * Seleciona o segundo executável
	  */
	public void jbtArq2ActionPerformed() {
		// Same as selecionaArquivo1, but fills the second executable field.
		JFileChooser fc = new JFileChooser();
		if (fc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
			File f = fc.getSelectedFile();
			this.jtfExe2.setText(f.getPath());
		}
	}
}
