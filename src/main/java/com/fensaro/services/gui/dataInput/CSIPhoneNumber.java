package com.fensaro.services.gui.dataInput;

import com.fensaro.util.StringUtil;
import com.fensaro.info.tiposGerais.Telefone;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;

import java.awt.Cursor;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.regex.Pattern;

import javax.swing.JCheckBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Masked phone text field. The document always holds the formatted text with separators, and
 * getText returns only its digits. Key handling rebuilds the whole mask on each digit, backspace
 * or delete instead of editing the document in place.
 */
public class CSIPhoneNumber extends JTextField implements KeyListener, ChangeListener{

	private static final long serialVersionUID = 1L;

	private static final String DDD_MASK_DEFAULT = "(  )   -    ";

	private static final String MASK_DEFAULT = "   -    ";

	private static final String MASK_DDD = "(##)";

	private static final String MASK = "#";

	private static final char MASK_CHAR = '#';
	
	private static final String SPACE = " ";
	
	private static final String VAZIO = "";
	
	private static final String MASK_SUFIX = "-####";
	
	private boolean maskWithDDD;
	
	private int maxSize;
	
	private JCheckBox withDDD; 
	
	private boolean exibeCheck;
	
	/**
	 * @return Returns the withDDD.
	 */
	private JCheckBox getWithDDD() {
		if(withDDD == null){
			withDDD = new JCheckBox();
			withDDD.setCursor(Cursor.getDefaultCursor());
			withDDD.addChangeListener(this);
		}
		return withDDD;
	}

	/**
	 * Cria uma instancia do campo numero de telefone.
	 * 
	 * @param maskWithDDD Indica se a mascara devera exibir o campo DDD.
	 * @param maxSize Tamanho do numero do telefone, desconsiderando o DDD.
	 * @param exibeCheck Indica se deve ser exibido o check box que alterna o uso do DDD.
	 */
	public CSIPhoneNumber(boolean maskWithDDD, int maxSize, boolean exibeCheck){
		inicialize(maskWithDDD, maxSize, exibeCheck);
	}

	/**
	 * Cria uma instancia do campo numero de telefone.
	 * 
	 * @param maskWithDDD Indica se a mascara devera exibir o campo DDD.
	 * @param maxSize Tamanho do numero do telefone, desconsiderando o DDD.
	 */
	public CSIPhoneNumber(boolean maskWithDDD, int maxSize){
		inicialize(maskWithDDD, maxSize, false);
	}

	private void inicialize(boolean maskWithDDD, int maxSize, boolean exibeCheck){

		addKeyListener(this);
		this.maskWithDDD = maskWithDDD;
		this.maxSize = maxSize;
		this.exibeCheck = exibeCheck;
		
		if(exibeCheck){
			this.add(getWithDDD());
			getWithDDD().setSelected(maskWithDDD);
		}
		
		if(maskWithDDD){
			setText(DDD_MASK_DEFAULT);
			// Caret starts after '(' at the first DDD place.
			setCaretPosition(1);	
		}else{
			setText(MASK_DEFAULT);
			setCaretPosition(0);
		}
	}
	
	public void setBounds(int x,int y,int width,int height){
		super.setBounds(x,y,width,height);
		// The check box is an 18 px wide child placed at the right edge, inside the field.
		if(exibeCheck)getWithDDD().setBounds(width - 18,0,18,height);
	}
	
	/**
	 * Cria uma instancia do campo numero de telefone.
	 * 
	 * @param maxSize Tamanho do numero do telefone, desconsiderando o DDD.
	 */
	public CSIPhoneNumber(int maxSize){
		inicialize(false, maxSize, false);	}

	/**
	 * Cria uma instancia do campo numero de telefone.
	 * 
	 * @param maskWithDDD Indica se a mascara devera exibir o campo DDD.
	 */
	public CSIPhoneNumber(boolean maskWithDDD){
		inicialize(maskWithDDD, 7, false);
	}

	/**
	 * Cria uma instancia do campo numero de telefone.
	 * 
	 * O valor default eh sem DDD e numero de ate 7 digitos.
	 */
	public CSIPhoneNumber(){
		inicialize(false, 7, false);
		
	}

	/**
	 * Pega o numero completo do telefone, com ou sem o DDD, dependendo se a mascara esta com ou sem DDD.
	 *   
	 * @return Numero completo do telefone.
	 */
	public String getText(){
		String texto = "";
		for(int i=0;i<super.getText().length();i++){
			if(Character.isDigit(super.getText().charAt(i))){
				texto = texto+super.getText().charAt(i);
			}
		}
		return texto;
	}
	
	/**
	 * Retorna o DDD tipado.
	 * 
	 * A mascara deve ser usada com DDD.
	 * 
	 * @return String com o DDD, se for passada a mascara sem DDD uma string vazia eh retornada.
	 */
	public String getDDD(){
		
		if(maskWithDDD){
			// With a single digit typed, that digit alone is returned as the DDD.
			if(getText().length() == 1) return getText().substring(0, 1);
			else if(getText().length() >= 2) return getText().substring(0, 2);
			return "";
		}

		return "";
	}
	
	/**
	 * Retorna um objeto tipo Telefone, com os dados tipados.
	 * 
	 * A mascara deve ser usada com DDD.
	 * 
	 * @return Objeto tipo telefone, se for passada a mascara sem DDD o atributo DDD do tipo telefone e preenchido com vazio, caso o telefone nao 
	 * seja valido o objeto Telefone nao eh criado e o metodo retorna null.
	 */
	public Telefone getTelefoneObjeto(){
		
		try {
			// Any ExcecaoStringInvalido from Telefone becomes null, so callers must check for
			// null.
			return new Telefone(getDDD(), getTelefone(), "");
		} catch (ExcecaoStringInvalido ex) {
			return null;
		}

	}
	
	/**
	 * Retorna o telefone sem o DDD.
	 * 
	 * A mascara deve ser usada com DDD.
	 * 
	 * @return String com o telefone tipado, se for passada a mascara sem DDD o telefone sera totalmente retornado.
	 */
	public String getTelefone(){

		if(maskWithDDD){
			if(getText().length() > 2) return getText().substring(2, getText().length());
			return "";
		}
		
		return getText();
	}
	
	/**
	 * Retorna o DDD e o telefone tipados.
	 * 
	 * A mascara deve ser usada com DDD.
	 * 
	 * @return String com o DDD e o telefone, se for passada a mascara sem DDD o telefone sera totalmente retornado.
	 */
	public String getDDDTelefone(){
		
		if(maskWithDDD){
			return getDDD() + getTelefone();
		}
		
		return getTelefone();
	}
	
	/**
	 * Retorna o telefone formatado, sem o DDD.
	 * 
	 * A mascara deve ser usada com DDD.
	 * 
	 * @return String com o telefone formatado, se for passada a mascara sem DDD o telefone sera totalmente retornado.
	 */
	public String getTelefoneFormatado(){

		if(maskWithDDD){
			// Skips the four characters of "(##)". This assumes the text starts with the DDD mask.
			return super.getText().substring(4, super.getText().length());
		}
		
		return super.getText();
	}
	
	/**
	 * Retorna o DDD formatado.
	 * 
	 * A mascara deve ser usada com DDD.
	 * 
	 * @return String com o DDD formatado, se for passada a mascara sem DDD uma string vazia eh retornada.
	 */
	public String getDDDFormatado(){
		
		if(maskWithDDD){
			return super.getText().substring(0, 4);
		}
		
		return "";
	}
	
	/**
	 * Retorna o DDD formatado e o telefone.
	 * 
	 * @return Formatacao da mascara.
	 */
	public String getDDDTelefoneFormatado(){
		return super.getText();
	}

	/**
	 * Retorna o indice da posicao do caret.
	 * 
	 * @return Posicao do caret no texto formatado.
	 */
	public int getCaretPosition() {
		return super.getCaretPosition();
	}
	
	/**
	 * Obtem o evento para inserir um numero na mascara.
	 */
	public void keyTyped(KeyEvent e){

		//Inicializa as variaveis.
		String texto = getText();
		String textoNaoFormatado = superGetText();
		int telefoneCaretPosition = getCaretPosition();
		int pulaCasas = 0;
		

		boolean erro = false;

		
		/**
		 * Verifica se a tecla digitada eh valida.
		 * As teclas verificadas sao o enter, space, delete, backspace, shift, tab, setas esquerda/direita e qualquer numero.
		 */
		erro = permiteTeclaCampoComNumero(e);
		
		// The name is inverted: permiteTeclaCampoComNumero returns true when the key is allowed,
		// so false means the key is discarded.
		if(!erro) //Se a tecla nao for permitida.
		{
			e.consume();
		}

		//Verifica se a tecla digitada eh um numero.
		if(Character.isDigit(e.getKeyChar())){
			
			//Caret na regiao do DDD (casas 0 a 3).
			if(telefoneCaretPosition >= 0 && telefoneCaretPosition < 4){
				
				int voltaCasa = 0;
				//Se a string nao for nula nem vazia e o caret estiver na posicao 0 ou 1, indicando que eh a primeira posicao.
				if ((texto != null) && (texto.length() > 0) && ((telefoneCaretPosition == 0) || (telefoneCaretPosition == 1))){
					
					//Com menos de 11 digitos, recua uma casa.
					if (texto.length() < 11)voltaCasa--;
					
					//Insere o numero digitado no inicio, seguido do restante do texto.
					texto = e.getKeyChar()+texto.substring(1 + voltaCasa);
				
				//Se o texto diferente de nulo e o caret estiver posicionado apos a primeira posicao
				}else if ((texto != null) && (telefoneCaretPosition > 1) && (texto.length() > telefoneCaretPosition-1)) {
					
					//Com menos de 11 digitos, recua uma casa.
					if (texto.length() < 11)voltaCasa--;
					
					//Insere o numero digitado na posicao anterior ao caret, seguido do restante do texto.
					texto = texto.substring(0, telefoneCaretPosition-1)+e.getKeyChar()+texto.substring(telefoneCaretPosition + voltaCasa);
				} else {
					//Se nao deve somente concatenar o texto para ir digitando.
					texto = texto+e.getKeyChar();
				}
			//Caret na parte do numero (casas 4 a 9).
			}else if(telefoneCaretPosition >= 4 && telefoneCaretPosition <= 9){
				
				if(texto.length() >= telefoneCaretPosition+1-2) {
					
					int voltaCasa = 0;
					int voltarUmaCasa = 0;
					
					//Se o caractere sob o caret for um espaco, recua uma casa.
					if (textoNaoFormatado.charAt(telefoneCaretPosition) == ' ')voltaCasa--;
					
					//Com menos de 11 digitos, recua uma casa; se o caret estiver logo apos o '-', recua mais uma.
					if (texto.length() < 11) {
						voltaCasa--;
						// Just after '-' the caret has passed one more separator, so the prefix
						// cut moves back one.
						if(textoNaoFormatado.charAt(telefoneCaretPosition-1) == '-')voltarUmaCasa--;
					}
					
					//Insere o numero digitado e inclui o restante do texto.
					texto = texto.substring(0, telefoneCaretPosition-2+voltarUmaCasa)+e.getKeyChar()+texto.substring(telefoneCaretPosition-1+voltaCasa);
				} else {
					
					texto = texto+e.getKeyChar();
				}
			//Caret apos a casa 9.
			}else if(texto.length() >= telefoneCaretPosition+1-3){
				
				int voltaCasa = 0;
				if (texto.length() < 11)voltaCasa--;
				texto = texto.substring(0, telefoneCaretPosition-3)+e.getKeyChar()+texto.substring(telefoneCaretPosition-2+voltaCasa);
			}else{
				texto = texto+e.getKeyChar();
			}
			//Se o caret estiver sobre um separador ( ) ou -, ou o texto estiver vazio, pula uma casa a mais.
			if((textoNaoFormatado != null && textoNaoFormatado.length()>0) && ((textoNaoFormatado.length()>telefoneCaretPosition) || telefoneCaretPosition == 0) && (textoNaoFormatado.charAt(telefoneCaretPosition) == '(' || textoNaoFormatado.charAt(telefoneCaretPosition) == ')' || textoNaoFormatado.charAt(telefoneCaretPosition) == '-') || textoNaoFormatado.length() == 0)pulaCasas++;
			
			setTexto(texto);

			// The event is consumed after setTexto so the default insertion does not add the digit
			// a second time.
			setCaretPosition(telefoneCaretPosition+1+pulaCasas);
			e.consume();
			
			//Backspace remove o ultimo digito.
		}else if(e.getKeyChar() == KeyEvent.VK_BACK_SPACE){
			
			if(texto.length() > 0){
				// Backspace always drops the last digit, whatever the caret position.
				texto = texto.substring(0, texto.length()-1);
				
				atualizaPosicao(texto);
				e.consume();
			}
		}else if(e.getKeyChar() == KeyEvent.VK_DELETE){
			
			// Delete is deferred with invokeLater so it runs after the current key event is
			// handled. It reads the caret and text again at that point.
			SwingUtilities.invokeLater(new Runnable(){
				
				public void run(){

					//Define as variaveis comuns.
					String telefone = getText();
					String telefoneNaoFormatado = superGetText();
					int telefoneCaretPosition = getCaretPosition();
					
					if ((telefoneNaoFormatado != null) && (telefoneNaoFormatado.length() > telefoneCaretPosition))	{

						//Se o caret nao estiver sobre um separador, remove o caractere sob o caret; caso contrario remove o seguinte.
						if (telefoneNaoFormatado.charAt(telefoneCaretPosition) != '(' && telefoneNaoFormatado.charAt(telefoneCaretPosition) != ')' && telefoneNaoFormatado.charAt(telefoneCaretPosition) != '-')	{

							telefoneNaoFormatado = telefoneNaoFormatado.substring(0, telefoneCaretPosition) + telefoneNaoFormatado.substring(telefoneCaretPosition + 1);
							
						} else {

							if (telefoneNaoFormatado.length() > telefoneCaretPosition + 1) telefoneNaoFormatado = telefoneNaoFormatado.substring(0, telefoneCaretPosition + 1) + telefoneNaoFormatado.substring(telefoneCaretPosition + 2);
							else telefoneNaoFormatado = telefoneNaoFormatado.substring(0, telefoneCaretPosition + 1);
						}
						telefone = telefoneNaoFormatado.replaceAll(Pattern.quote("("), VAZIO).replaceAll(Pattern.quote(")"), VAZIO).replaceAll(Pattern.quote("-"), VAZIO);
					}
					
				    atualizaPosicao(telefone);
					setCaretPosition(telefoneCaretPosition);
				}
			});
			
			e.consume();
		}
	}

	/**
	 * Returns false only for keys outside the listed set: space, enter, backspace, delete, shift,
	 * tab, left, right and digits. The space char is checked separately because typed events carry
	 * no key code.
	 */
	public boolean permiteTeclaCampoComNumero(KeyEvent e) {
		boolean erro = true;
		
		//Trata a tecla digitada.
		if( 
			(e.getKeyCode() != KeyEvent.VK_SPACE) &&
			(e.getKeyCode() != KeyEvent.VK_ENTER) &&
			(e.getKeyChar() != ' ') &&
			(e.getKeyCode() != KeyEvent.VK_BACK_SPACE) && 
			(e.getKeyCode() != KeyEvent.VK_DELETE) &&
			(e.getKeyCode() != KeyEvent.VK_SHIFT) &&
			(e.getKeyCode() != KeyEvent.VK_TAB) &&
			(e.getKeyCode() != KeyEvent.VK_LEFT) &&
			(e.getKeyCode() != KeyEvent.VK_RIGHT) &&
			(!(Character.isDigit(e.getKeyChar())))
		) 
		{
			erro = false;
		}
		return erro;
	}

	public String superGetText(){
		return super.getText();
	}

	public void atualizaPosicao(String texto) {
		int posicao = -1;
		posicao = setTexto(texto);
		
		if(posicao > -1) setCaretPosition(posicao);
	}

	public int setTexto(String texto) {
		
		String mask = formatMask(texto);
		int posicao = 0;
		// The first '#' left after filling marks the first empty place, where the caret should go.
		// It is -1 when the mask is full, and atualizaPosicao then leaves the caret alone.
		posicao = mask.indexOf(MASK);
		mask = mask.replaceAll(MASK, SPACE);
		setText(mask);
		return posicao;
	}

	public String formataTelefone(String telefone){
		String mask = formatMask(telefone);
		mask = mask.replaceAll(MASK, SPACE);
		return mask;
	}

	public String formatMask(String texto){
		
		String mask = findMask(texto);
		for(int j=0;j<texto.length();j++){
			// replaceFirst treats MASK as a regex. '#' has no special meaning there, and a digit
			// replacement holds no '$' or '\\', so each call fills exactly the next free place.
			mask = mask.replaceFirst(MASK, String.valueOf(texto.charAt(j)));
		}
		return mask;
	}

	private String findMask(String texto){
		
		String mask = "";
		int tamanho = texto.length();
		
		if(maskWithDDD){
			
			mask = MASK_DDD;
			// With DDD the digit string holds two DDD digits first, so the phone part is tamanho -
			// 2. The middle group gets 3 digits up to 9 digits in total, then grows by one per
			// extra digit, e.g. 10 digits give 4 + "-####".
			if (tamanho >= maxSize+2) tamanho = maxSize-4;
			else if(tamanho <= 9)tamanho = 3;
			else tamanho = tamanho - 6;
		}else{
			
			// Without DDD, 7 digits or fewer give "###-####", 8 give "####-####". From maxSize
			// digits on, the group is capped at maxSize - 4.
			if (tamanho >= maxSize) tamanho = maxSize-4;
			else if(tamanho <= 7)tamanho = 3;
			else tamanho = tamanho - 4;
		}

		// The middle group of '#' comes first and MASK_SUFIX always adds the last four places, so
		// formatMask fills digits from the left and leaves trailing '#' where digits are missing.
		mask = mask + StringUtil.completaString("", tamanho, MASK_CHAR, false)+MASK_SUFIX;
		return mask;
	}

	/**
	 * Indica se o campo deve usar mascara e exibir o campo DDD.
	 * 
	 * @return maskWithDDD Indica se a mascara exibe o campo DDD.
	 */
	public boolean isMaskWithDDD() {
		return maskWithDDD;
	}

	/**
	 * Seta se o campo deve exibir o campo DDD e usar mascara.
	 * 
	 * @param maskWithDDD - Indica se o campo deve usar mascara e exibir o campo DDD.
	 */
	public void setMaskWithDDD(boolean maskWithDDD) {
		this.maskWithDDD = maskWithDDD;
		if(maskWithDDD) setText(DDD_MASK_DEFAULT);
		else setText(MASK_DEFAULT);
	}

	/**
	 * Pega o tamanho maximo do numero do telefone, desconsiderando o campo DDD.
	 * 
	 * @return maxSize Tamanho maximo do numero do telefone, desconsiderando o campo DDD.
	 */
	public int getMaxSize() {
		return maxSize;
	}

	/**
	 * Seta o tamanho maximo do telefone desconsiderando o campo DDD, sempre devera possuir 7 posicoes, no minimo, para telefones convencionais.
	 * 
	 * @param maxSize - Tamanho maximo do telefone desconsiderando o campo DDD.
	 */
	public void setMaxSize(int maxSize) {
		
		// Values below 7 are raised to 7. The constructors store maxSize without this floor.
		if(maxSize < 7) this.maxSize = 7;
		else this.maxSize = maxSize;
	}

	/**
	 * Digits, delete and backspace are consumed on press as well, so the text is changed only by
	 * keyTyped.
	 */
	public void keyPressed(KeyEvent e) {
		
		boolean erro = true;
		
		//Trata a tecla digitada.
		erro = permiteTeclaCampoComNumero(e);

		if(!erro){
			
			e.consume();
		}
		
		if(e.getKeyCode() == KeyEvent.VK_DELETE){
			
			e.consume();
		}
		
		if(e.getKeyCode() == KeyEvent.VK_BACK_SPACE){
			
			e.consume();
		}
		
		if(Character.isDigit(e.getKeyChar())){

			e.consume();
		}
	}

	public void keyReleased(KeyEvent e) {
		
	}

	/**
	 * Altera o estado do check box.
	 */
	public void stateChanged(ChangeEvent ce) {
		
		if(exibeCheck && ce.getSource() instanceof JCheckBox) {
			
			String texto = getText();
			
			// When switching to no DDD, the first two digits are dropped, because getTelefone
			// still reads with the old mask.
			if(!getWithDDD().isSelected()) texto = getTelefone();
			
			setMaskWithDDD(getWithDDD().isSelected());
			setTexto(texto);
		}
	}
}
