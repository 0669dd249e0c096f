package com.fensaro.components.gui.telaFechamentoZ;

import com.fensaro.services.gui.basicComponents.CSIImage;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.InterfaceControleBeansEntrada;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSIMoney;
import com.fensaro.services.gui.screenManager.BeanErrorManagerListener;

import javax.swing.ImageIcon;

/**
 * Money version of the input panel. Grid columns: 0 field, 1 button, 3 currency prefix label, 4
 * received-value label. Pressing the button copies the label value into the money field after
 * normalising its separators.
 */
public class BeanOutrosValor extends javax.swing.JPanel implements InterfaceControleBeansEntrada {
	private CSIButton ivjbtnButao = null;
	private CSILabel ivjlblValorRecebido = null;
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	private CSIMoney ivjtxtValor = null;
	private int sitCadastro = 1;
	
	/** separador decimal. */	
	private String separadorDecimal = null;
	
	/** separador de grupo */
	private String separadorGrupo   = null;

	/** mascara de formatacao do numero */
	private String formatoNumero   = null;
	
	/** simbolo da moeda que pode ser usado */
	private String simboloMoeda   = null;
	
	
	/** Caminho para os arquivos de imagens, icones e imagens. */
	private static String CAMINHO_BASE_DEF = "file://./";
	
	/** Nome do arquivo de icone para o botao incluir no .ZIP.*/
	private static final String NOME_ICO_INCLUIR = "remover2.GIF";
	
	/** ToolTip para o botao incluir. */
	private static String TOOLTIP_BOTAO_INCLUI = null;
	class IvjEventHandler implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == BeanOutrosValor.this.getbtnButao())
				connEtoC1();
		}
	}
	private CSILabel ivjlbprefixo = null;

/**
 * BeanOutrosValor constructor comment.
 */
public BeanOutrosValor() {
	super();
	initialize();
}
/**
 * Atribui ao campo de valor o valor exibido no label de valor recebido.
 */
public void atribuiValor() {
	
	//o texto do label eh convertido para o formato com ponto decimal e sem separadores de grupo
	String valorFormatado = getlblValorRecebido().getText();
	
	// The label text is normalised before it becomes a CSIBigDecimal. Example: with group "." and
	// decimal ",", "1.234,56" becomes "1234.56". separadorGrupo and separadorDecimal must be set
	// first, because formataTexto reads their lengths.
	gettxtValor().setValor(new com.fensaro.util.CSIBigDecimal(formataTexto(valorFormatado)));
	
}
/**
 * Trata o acionamento do botao.
 */
public void btnButao_ActionEvents() {
	atribuiValor();
}
/**
 * connEtoC1:  (BeanOutrosValor.btnButao.action.actionPerformed( java.awt.event.ActionEvent) --> BeanOutrosValor.btnButao_ActionEvents()V)
 */
private void connEtoC1() {
	// Any Throwable from the copy, such as a bad number or unset separators, is discarded by
	// handleException.
	try {
		btnButao_ActionEvents();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * @param valor
 */
public static void defineToolTipBotaoInclui(String valor){
	if (valor!=null && valor.trim().length()>0)
		TOOLTIP_BOTAO_INCLUI = valor;
}
/**
 * Desabilita os componentes do bean.
 */
public void desabilita() {
	getbtnButao().desabilita();
	gettxtValor().desabilita();
	getlblValorRecebido().desabilita();
}
/**
 * Formata o texto removendo os separadores de grupo e trocando o primeiro caracter
 * do separador decimal por ponto (os demais caracteres do separador decimal sao removidos).
 * @param param java.lang.String
 */
public String formataTexto(String param) {

	// Both separators must be non-null; an empty string skips its loop. Group characters are
	// removed first. If they ran after the decimal replacement and the group separator were ".",
	// the new decimal point would be removed too.
	String sepGrupo = getSeparadorGrupo();
	String sepDec   = getSeparadorDecimal();
	
	String formatado = param;
	
	for(int i = 0 ; i < sepGrupo.length(); i++)
	    formatado = com.fensaro.util.StringUtil.removeChar(formatado, sepGrupo.charAt(i));
	
	for(int i = 0 ; i < sepDec.length(); i++) {
		// Only the first character of the decimal separator becomes '.'; any further characters
		// are deleted. Example: ",," turns "12,,5" into "12.5".
		if(i == 0)
		    formatado = formatado.replace(sepDec.charAt(i), '.');
		else	
		    formatado = com.fensaro.util.StringUtil.removeChar(formatado, sepDec.charAt(i));
	}
	
	return formatado;
}
/**
 * Este bean nao aciona o Enter.
 */
public boolean getAtivaEnter() {
	return false;
}
/**
 * Return the btnButao property value.
 * @return CSIButton
 */
private CSIButton getbtnButao() {
	if (ivjbtnButao == null) {
		try {
			ivjbtnButao = new CSIButton();
			ivjbtnButao.setName("btnButao");
			ivjbtnButao.setText("");
			ivjbtnButao.setMaximumSize(new java.awt.Dimension(32, 32));
			ivjbtnButao.setIcon(null);
			ivjbtnButao.setPreferredSize(new java.awt.Dimension(32, 32));
			ivjbtnButao.setMinimumSize(new java.awt.Dimension(32, 32));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjbtnButao;
}
/**
 * Return the FormatoNumero property value.
 * @return String
 */
public String getFormatoNumero() {
	return formatoNumero;
}
/**
 * getImageIcon :
 * @return ImageIcon
 */
protected ImageIcon getImageIcon(String nomeUrl){	
	ImageIcon ic = null;
	ic = new ImageIcon( new CSIImage( nomeUrl ).getImage() );	
	return ic;
}
/**
 * Return the lblValorRecebido property value.
 * @return CSILabel
 */
public CSILabel getlblValorRecebido() {
	if (ivjlblValorRecebido == null) {
		try {
			ivjlblValorRecebido = new CSILabel();
			ivjlblValorRecebido.setName("lblValorRecebido");
			// The initial text "0,00" is only converted correctly when the decimal separator is
			// ",".
			ivjlblValorRecebido.setText("0,00");
			ivjlblValorRecebido.setForeground(new java.awt.Color(102, 102, 153));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlblValorRecebido;
}
/**
 * Return the lbprefixo property value.
 * @return CSILabel
 */
private CSILabel getlbprefixo() {
	
	if (ivjlbprefixo == null) {
		try {
			ivjlbprefixo = new CSILabel();
			ivjlbprefixo.setName("lbprefixo");
			// The default prefix is "R$"; internacionaliza replaces it.
			ivjlbprefixo.setText("R$");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbprefixo;
}
/**
 * Return the SeparadorDecimal property value.
 * @return String
 */
public String getSeparadorDecimal() {
	return separadorDecimal;
}
/**
 * Return the SeparadorGrupo property value.
 * @return String
 */
public String getSeparadorGrupo() {
	
	return separadorGrupo;
	
}
/**
 * Return the SimboloMoeda property value.
 * @return String
 */
public String getSimboloMoeda() {
	return simboloMoeda;
}
/**
 * Informa a Situacao do Cadastro deste campo.
 * 
 * @return int
 */
public int getSitCadastro() {
	return sitCadastro;
}
/**
 * Informa a Situacao do Cadastro deste campo.
 * 
 * @return int
 */
public int getSitCampoNoCadastro() {
	return getSitCadastro();
}
/**
 * Return the txtValor property value.
 * @return com.fensaro.services.gui.dataInput.CSIMoney
 */
public CSIMoney gettxtValor() {
	if (ivjtxtValor == null) {
		try {
			ivjtxtValor = new com.fensaro.services.gui.dataInput.CSIMoney();
			ivjtxtValor.setName("txtValor");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	
	return ivjtxtValor;
	
}
/**
 * Habilita os componentes do bean.
 */
public void habilita() {
	getbtnButao().habilita();
	gettxtValor().habilita();
	getlblValorRecebido().habilita();
}
/**
 * As excecoes da interface sao ignoradas.
 */
private void handleException(Throwable exception) {
}
/**
 * initConnections
 * @throws Exception
 */
private void initConnections() throws Exception {
    getbtnButao().addActionListener(ivjEventHandler);
}
/**
 * Inicializa o layout e os componentes do bean.
 */
private void initialize() { 
	// Any failure while building is swallowed. The fixed size is 300x32, and column 2 is left
	// empty.
	try {
		setName("BeanOutrosNumerico");
		setPreferredSize(new java.awt.Dimension(300, 32));
		setLayout(new java.awt.GridBagLayout());
		setSize(300, 32);
		setMinimumSize(new java.awt.Dimension(300, 32));
		setMaximumSize(new java.awt.Dimension(300, 32));
		java.awt.GridBagConstraints constraintsbtnButao = new java.awt.GridBagConstraints();
		constraintsbtnButao.gridx = 1; constraintsbtnButao.gridy = 0;
		constraintsbtnButao.anchor = java.awt.GridBagConstraints.WEST;
		constraintsbtnButao.insets = new java.awt.Insets(0, 0, 0, 12);
		add(getbtnButao(), constraintsbtnButao);

		java.awt.GridBagConstraints constraintslblValorRecebido = new java.awt.GridBagConstraints();
		constraintslblValorRecebido.gridx = 4; constraintslblValorRecebido.gridy = 0;
		constraintslblValorRecebido.anchor = java.awt.GridBagConstraints.WEST;
		// Only the value label grows horizontally.
		constraintslblValorRecebido.weightx = 1.0;
		add(getlblValorRecebido(), constraintslblValorRecebido);
		java.awt.GridBagConstraints constraintstxtValor = new java.awt.GridBagConstraints();
		constraintstxtValor.gridx = 0; constraintstxtValor.gridy = 0;
		constraintstxtValor.anchor = java.awt.GridBagConstraints.WEST;
		constraintstxtValor.insets = new java.awt.Insets(0, 0, 0, 12);
		add(gettxtValor(), constraintstxtValor);

		java.awt.GridBagConstraints constraintslbprefixo = new java.awt.GridBagConstraints();
		constraintslbprefixo.gridx = 3; constraintslbprefixo.gridy = 0;
		constraintslbprefixo.anchor = java.awt.GridBagConstraints.WEST;
		constraintslbprefixo.insets = new java.awt.Insets(0, 0, 0, 12);
		add(getlbprefixo(), constraintslbprefixo);
		// Must run after the button is created and added, so the listener is attached to that same
		// instance.
		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
} 
/**
 * Define o texto do prefixo da moeda.
 * @param moeda java.lang.String
 */
public void internacionaliza(String moeda) {
	
	getlbprefixo().setText(moeda);
	
}
/**
 * Limpa os componentes do bean.
 */
public void limpa() {

	getbtnButao().limpa();
	gettxtValor().limpa();
	getlblValorRecebido().limpa();
}
/**
 * Starts the application.
 * @param args an array of command-line arguments
 */
public static void main(java.lang.String[] args) {
	try {
		javax.swing.JFrame frame = new javax.swing.JFrame();
		BeanOutrosNumerico aBeanOutrosNumerico;
		aBeanOutrosNumerico = new BeanOutrosNumerico();
		frame.setContentPane(aBeanOutrosNumerico);
		frame.setSize(aBeanOutrosNumerico.getSize());
		frame.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				System.exit(0);
			};
		});
		frame.show();
		java.awt.Insets insets = frame.getInsets();
		frame.setSize(frame.getWidth() + insets.left + insets.right,
					  frame.getHeight() + insets.top + insets.bottom);
		frame.setVisible(true);
	} catch (Throwable exception) {
		System.err.println("Exception occurred in main() of javax.swing.JPanel");
		exception.printStackTrace(System.out);
	}
}
/**
 * Formata o valor segundo a mascara definida em formatoNumero. <br>
 * Na mascara, '9' indica digito obrigatorio, 'Z' digito opcional, ',' o separador decimal
 * e '.' o separador de grupo. Caracteres antes do primeiro digito e depois do ultimo sao
 * mantidos como prefixo e sufixo. Se o numero nao couber na mascara, eh exibido com '*'.
 * @return java.lang.String
 * @param valor com.fensaro.util.CSIBigDecimal
 */
public String numeroToString(com.fensaro.util.CSIBigDecimal valor) {

	// formatoNumero must be set; a null mask fails at indexOf. The mask also needs at least one
	// '9' or 'Z', otherwise comecoNumero is -1 and substring fails.
	boolean mascaraTemSeparadorDecimal = false; //assume-se que a mascara nao possui separador de decimal
	boolean mascaraTemSeparadorDeGrupo = false; //assume-se que a mascara nao possui separador de grupo
	
	String  padraoNumero = getFormatoNumero();
	
	int  nDigitosOpcionaisEsquerda = 0;
    int  nDigitosOpcionaisDireita  = 0;
    
	// Quantidade de casas decimais da mascara
	int nMascaraDecimais = 0; 
	
	int comecoNumero = 0; // Posicao do primeiro digito (obrigatorio ou opcional) da mascara
	boolean cortaZerosAEsquerda = false;  //assume-se que mascara nao possui digitos opcionais a esquerda
	boolean cortaZerosADireita  = false;  //assume-se que mascara nao possui digitos opcionais a direita
    // The number starts at the first '9' or 'Z'. If a 'Z' comes first, leading zeros may be
    // trimmed.
    int posDigObrigatorio       = padraoNumero.indexOf('9'); 
    int posDigOpcional          = padraoNumero.indexOf('Z'); 
    
    if((posDigOpcional==-1))
    	comecoNumero      = posDigObrigatorio;
    else if((posDigObrigatorio==-1)) {
    	comecoNumero      = posDigOpcional;
    	cortaZerosAEsquerda = true;
    }
    else if(posDigObrigatorio<posDigOpcional) 
		comecoNumero      = posDigObrigatorio;
	else {
		comecoNumero = posDigOpcional; 
		cortaZerosAEsquerda = true;
	}
	
	int fimNumero        = padraoNumero.length()-1;  // Default - Ate o fim da mascara
    // The number ends at the last '9' or 'Z'. If a 'Z' comes last, trailing zeros may be trimmed.
    posDigObrigatorio = padraoNumero.lastIndexOf('9');	
    posDigOpcional    = padraoNumero.lastIndexOf('Z');
    
    if((posDigOpcional==-1)) 
    	fimNumero = posDigObrigatorio;
    else if((posDigObrigatorio==-1)) {
    	fimNumero = posDigOpcional; 
    	cortaZerosADireita  = true;
    }
    else if(posDigOpcional>posDigObrigatorio) {
    	fimNumero = posDigOpcional; 
    	cortaZerosADireita  = true;
    }
    else
    	fimNumero = posDigObrigatorio; 
	
	String prefixo;
	if(comecoNumero==0) prefixo = "";
	else prefixo = padraoNumero.substring(0, comecoNumero);
	
	String sufixo;
	if(fimNumero==padraoNumero.length()-1) sufixo = "";
	else sufixo  = padraoNumero.substring(fimNumero + 1);	                             
	
	// Example: mask "R$ ZZ.ZZ9,99" gives prefix "R$ ", empty suffix, and meio "ZZ.ZZ9,99", whose
	// length is 9.
	String meio = padraoNumero.substring(comecoNumero, fimNumero+1);
    
	// For "ZZ.ZZ9,99" this loop finds a decimal and a group separator, 2 decimal places, 0
	// optional digits on the right, and 5 optional places on the left. The '.' counts as one of
	// those places because it can be removed with the zeros.
	for(int i = 0; i < meio.length(); i++) {
		if(meio.charAt(i)==',')	  mascaraTemSeparadorDecimal = true;
		else {
			if(mascaraTemSeparadorDecimal) {
			  nMascaraDecimais++;
			  if(meio.charAt(i)=='Z')
				nDigitosOpcionaisDireita++;
			} 
			else {
			  if(meio.charAt(i)=='Z') 
				nDigitosOpcionaisEsquerda++;	
			  else if(meio.charAt(i)=='.') {
				  mascaraTemSeparadorDeGrupo = true;
				  nDigitosOpcionaisEsquerda++;
			  }
			} 
		} 	
	}
	
	String numero = "";
	// The formatted width is the full length of meio, and only the separators the mask actually
	// contains are passed on.
	if(mascaraTemSeparadorDecimal && mascaraTemSeparadorDeGrupo)
		numero = com.fensaro.util.StringUtil.numeroToString(valor, nMascaraDecimais, meio.length(), getSeparadorDecimal(), getSeparadorGrupo(), 2);
	else {
		if(mascaraTemSeparadorDecimal)
			numero = com.fensaro.util.StringUtil.numeroToString(valor, nMascaraDecimais, meio.length(), getSeparadorDecimal(), "", 2);
		else if(mascaraTemSeparadorDeGrupo)
			numero = com.fensaro.util.StringUtil.numeroToString(valor, nMascaraDecimais, meio.length(), "", getSeparadorGrupo(), 2);
		else
			numero = com.fensaro.util.StringUtil.numeroToString(valor, nMascaraDecimais, meio.length(), "", "", 2);
	}
	  
	// Remove os zeros a direita, no maximo um por digito opcional a direita da mascara.
	if(cortaZerosADireita) {
		int i = 1;
		// At most nDigitosOpcionaisDireita zeros are removed, and removal stops at the first
		// non-zero character. Example: with two 'Z' places, "1,50" becomes "1,5".
		while(i <= nDigitosOpcionaisDireita) {
		  if(numero.charAt(numero.length()-1) == '0')
		  	numero = numero.substring(0, numero.length()-1);
		  else
		  	break;
		  i++;	
		}  
				
	} 

	// Remove os zeros e separadores de grupo a esquerda, guardando o sinal negativo a parte
	String sinal = "";
	if(cortaZerosAEsquerda) {
		
		//verificamos se o primeiro algarismo possui negativo => o sinal
		if((numero.charAt(0)=='-') && (nDigitosOpcionaisEsquerda > 0)) nDigitosOpcionaisEsquerda--;
		
		
		for(int i = 0; i < nDigitosOpcionaisEsquerda; i++) {

			// The sign is moved into sinal so that zero stripping sees the digits, and the sign is
			// written back in front later.
			if(numero.charAt(0)=='-')
			{
			   sinal  = "-";   
			   numero = numero.substring(1);
			}
			
		    if(numero.charAt(0)=='0')  numero = numero.substring(1);
			// The group separator must be non-empty, because charAt(0) is read. A separator found
			// after a removed zero is removed as well.
			if(numero.charAt(0)==getSeparadorGrupo().charAt(0))  numero = numero.substring(1);
			
		    //se depois de todos os cortes, eu estou com o numero != 0 entao fim
			if(numero.charAt(0)!='0') break;
		}	
	} 
	
    // Working back from the decimal part in steps of 4 (three digits plus a separator), a '0'
    // standing at a separator position is turned back into the group separator. Indices at 0 or
    // below are never touched.
    if(mascaraTemSeparadorDeGrupo) {
    	int indicePrimSeparador = 0;
    	
    	//a primeira posicao de separador fica antes das casas decimais e do primeiro grupo de milhar
    	if(mascaraTemSeparadorDecimal) indicePrimSeparador = (numero.length() -1 )-nMascaraDecimais-4;
    	else              			   indicePrimSeparador = (numero.length() -1 )-nMascaraDecimais-3;
    	
	    //a cada grupo de milhar, se na posicao do separador houver um zero, ele eh substituido pelo separador de grupo
    	for(int i = indicePrimSeparador; i > 0; i-=4) {
          if(numero.charAt(i) == '0')
          {	    
    	  	StringBuffer sbuffer = new StringBuffer();
    	    sbuffer.append(numero.substring(0, i));
    	    sbuffer.append(getSeparadorGrupo());
    	    sbuffer.append(numero.substring(i+1));
    	    numero = sbuffer.toString();
    	  }
        }	
    }  
    
    //caso o numero seja maior do que a mascara, ele eh exibido como asteriscos do tamanho da mascara.
    if(meio.length() < numero.length()) {
	  StringBuffer numGrande = new StringBuffer();	
	  for(int i = 0; i < meio.length(); i++) numGrande.append('*');
	  
	  numero = numGrande.toString();
    }
    
	// The result is always prefix + sign + number + suffix, so a minus sign comes after a prefix
	// such as "R$ ".
	StringBuffer buf = new StringBuffer();
	buf.append(prefixo);
	buf.append(sinal);
	buf.append(numero);
	buf.append(sufixo);
	
	String resultado = buf.toString(); 
	
	return resultado;

}
/**
 * Tratador de erros nao utilizado por este bean.
 */
public void setBeanErrorManager(BeanErrorManagerListener e) {
}
/**
 * Informa o caminho para os arquivos de imagens, icones e imagens.
 * @param caminho
 */
public static void setCaminhoBase(String caminho){
	CAMINHO_BASE_DEF = caminho;
}
/**
 * Set the FormatoNumero property value.
 * @param param java.lang.String
 */
public void setFormatoNumero(String param) {

	this.formatoNumero = param;
	
}
/**
 * Seta imagens nos botões
 */
public void setImagensBotoes(
	/** caminho do diretório das imagens incluir */
	String caminhoBaseImagens)
{
	// The path is trimmed before the icon file name is appended. A null path becomes the text
	// "null" followed by the file name.
	if (caminhoBaseImagens != null) caminhoBaseImagens = caminhoBaseImagens.trim();

	getbtnButao().setIcon(getImageIcon(caminhoBaseImagens +NOME_ICO_INCLUIR));
}
/**
 * Set the SeparadorDecimal property value.
 * @param param java.lang.String
 */
public void setSeparadorDecimal(String param) {

	this.separadorDecimal = param;
	
}
/**
 * Set the SimboloMoeda property value.
 * @param param java.lang.String
 */
public void setSimboloMoeda(String param) {

	this.simboloMoeda = param;
	
}
/**
 * Informa a nova situacao do cadastro deste componente.
 * 
 * @param newSitCadastro int
 */
public void setSitCadastro(int newSitCadastro) {
	
	sitCadastro = newSitCadastro;
	
}
/**
 * Nao utilizado por este bean.
 */
public void setValorDefault(Object obj) {
	
}
}
