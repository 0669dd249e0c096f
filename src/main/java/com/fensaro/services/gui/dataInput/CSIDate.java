package com.fensaro.services.gui.dataInput;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoAnoInvalido;
import com.fensaro.info.datas.ExcecaoDataNaoDigitada;
import com.fensaro.info.datas.ExcecaoDiaInvalido;
import com.fensaro.info.datas.ExcecaoMesInvalido;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.services.gui.basicComponents.InterfaceControleBeansEntrada;
import com.fensaro.services.gui.screenManager.BeanErrorManagerListener;
import com.fensaro.util.CSIDebug;
import com.ibm.mask.imask.IMask;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.KeyEvent;

/**
 * Programa CSIDate.
 * Componente de entrada de datas com máscara.
 */
public class CSIDate extends IMask implements InterfaceControleBeansEntrada
{
	private int	sitCadastro	=	1;
	private	String	mascara	=	"";
	private boolean editable;
	
	/**
	 * Static settings are shared by every CSIDate. A change affects components created afterwards,
	 * and for the messages and path it also affects existing ones.
	 */
	private static String defaultMask = "ddmmyyyy";
	private boolean jaMostrouMensagem = false;
	private static String mensagemDiaInvalido   = "Dia Inválido.";
	private static String mensagemMesInvalido   = "Mês Inválido.";
	private static String mensagemAnoInvalido   = "Ano Inválido.";
	private static String mensagemDataNaoDigitada = "A Data precisa ser digitada.";
	private boolean acabouDeDeletar = false;
	private static String CAMINHO_BASE_DEF = "";
	private boolean criticaDataVazia = false;
	
	private Object valorDefault = null;
		
	private boolean isValidarOnBlur = true;
/**
 * Esse é o construtor do nosso componente data.
 */
public CSIDate() {

	initialize();
}
/**
 * Esse metodo desabilita o componente da tela.
 */
public void desabilita(){

	this.setEnabled(false);
}
	/**
	 * Retorna um inteiro com o ano.
	 * @return ano, ou -1 se não for numérico.
	 */
	private int getAno(){
		
		String ano = "";
		
		// With any other mask, ano stays "" and the result is -1.
		if( this.getMascara().toLowerCase().trim().equals("ddmmyyyy") || //> Dia Mes Ano.
		this.getMascara().toLowerCase().trim().equals("dd/mm/yyyy") || //> Dia Mes Ano.
		this.getMascara().toLowerCase().trim().equals("mmddyyyy") || //> Mes Dia Ano.
		this.getMascara().toLowerCase().trim().equals("mm/dd/yyyy") || //> Mes Dia Ano.
		this.getMascara().toLowerCase().trim().equals("mm-dd-yyyy") || //> Mes Dia Ano.
		this.getMascara().toLowerCase().trim().equals("dd-mm-yyyy") ) //> Dia Mes Ano.
		{
			// The mask is "##/##/####" or "##-##-####", so the year always occupies characters 6
			// to 9 of the text. For example, "25/12/2024" gives "2024".
			ano = this.getText().substring(6,10);
		}
		int resposta = 0;
		// Unfilled positions show the mask character. They become spaces and are trimmed, so an
		// empty year parses as "" and returns -1 instead of throwing.
		String anoSemTracos = ano.replace(this.getMaskCharacter().charValue(),' ');
		try{
			resposta = Integer.parseInt(anoSemTracos.trim());
		}
		catch(NumberFormatException e){
			resposta = -1;
		}
		return resposta;
	}
/**
 * Indica se o Enter está ativo no componente.
 * @return Sempre true.
 */
public boolean getAtivaEnter(){

	return true;
}
private static void getBuilderData() {
}
/**
 * Esse metodo pega um dado data e transforma num DadoData.
 * @return Um dado do tipo dado Data.
 */
public DadoData getDado() {

	Data data = null;
	DadoData resposta = new DadoData();
	// Any failure leaves resposta without a value, so callers get an empty DadoData rather than an
	// exception.
	try{
		data = new Data(this.getDia(),this.getMes(),this.getAno());
		resposta.setValor(data);
	}catch(Exception e){}
	return resposta;
}
/**
 * Esse metodo pega um dado data e transforma num DadoData.
 * @param tipoOperacao
 * @return Um dado do tipo dado Data.
 */
public DadoData getDado(int tipoOperacao) {

	Data data = null;
	DadoData resposta = new DadoData();
	try{
		data = new Data(this.getDia(),this.getMes(),this.getAno());
		resposta.setValor(data);
	}catch(Exception e){}
	return resposta;
}
/**
 * Esse metodo pega a data digitada no componente.
 * @return A data digitada no componente.
 */
private Data getDataDigitada()
	throws ExcecaoDiaInvalido, ExcecaoMesInvalido, ExcecaoAnoInvalido, 
	ExcecaoDataNaoDigitada 
{
	
	// getData is used as the typed-digits view of the field. Blank means nothing was entered.
	if (this.getData().trim().equals(""))
		throw new ExcecaoDataNaoDigitada("ERRO_DATA_NAO_DIGITADA");

	Data resposta = null;
	
	resposta = new Data(this.getDia(),this.getMes(),this.getAno());

	// Years below 1900 are rejected even when Data accepts them. The check runs after
	// construction, so Data's own day and month errors take priority.
	if( this.getAno() < 1900 ) {
		throw new ExcecaoAnoInvalido();
	}

	return resposta;

}
/**
 * Esse metodo pega a data editada.
 * @return Um Data editada.
 * @exception com.fensaro.info.datas.ExcecaoDataNaoDigitada A data n&atilde;o foi digitada.
 */
public Data getDataEditada() throws com.fensaro.info.datas.ExcecaoDataNaoDigitada{

	if (this.getData().trim().equals("")){
		throw new com.fensaro.info.datas.ExcecaoDataNaoDigitada("ERRO_DATA_NAO_DIGITADA");
	}

	Data resposta = null;
	try{
		resposta = new Data(this.getDia(),this.getMes(),this.getAno());
	}catch(Exception e){
		// An invalid typed date does not throw here. It yields a Data built with no arguments.
		resposta = new Data();
	}
	return resposta;

}

/**
 * Retorna a máscara de data default, que pode ser: ddmmyyyy, dd/mm/yyyy, dd-mm-yyyy, mmddyyyy, mm/dd/yyyy, mm-dd-yyyy.
 * Poderá ser trocada através do método de classe <b> setDefaultMask (java.lang.String) </b>
 * @return java.lang.String com uma das máscaras (ex.: ddmmyyyy).
 */
public String getDefaultMask()
{
	return defaultMask;
}
/**
 * Retorna um inteiro com o dia.
 * @return dia.
 */
private int getDia(){

	String dia = "";
	if( this.getMascara().toLowerCase().trim().equals("ddmmyyyy") || //> Dia Mes Ano.
		this.getMascara().toLowerCase().trim().equals("dd/mm/yyyy") || //> Dia Mes Ano.
		this.getMascara().toLowerCase().trim().equals("dd-mm-yyyy")) //> Dia Mes Ano.
		{
	// Day-first masks keep the day in characters 0 and 1. For example, "25/12/2024" gives 25.
	dia = this.getText().substring(0,2);
}
	if( mascara.toLowerCase().trim().equals("mmddyyyy") || //> Mes Dia Ano.
	mascara.toLowerCase().trim().equals("mm/dd/yyyy") || //> Mes Dia Ano.
	mascara.toLowerCase().trim().equals("mm-dd-yyyy")
		)	//> Mes Dia Ano.
		{
			// Month-first masks keep the day in characters 3 and 4, after the separator at 2.
			dia = this.getText().substring(3,5);
		}
	int resposta = 0;
	String diaSemTracos = dia.replace(this.getMaskCharacter().charValue(),' ');
	try{
		resposta = Integer.parseInt(diaSemTracos.trim());
	}
	catch(NumberFormatException e){
		// A blank or partly typed day gives -1, which the Data constructor is left to reject.
		resposta = -1;
	}
	return resposta;
}
/**
 * Esse metodo retorna se o componente é editável ou não.
 * @return true se o componente é editável.
 */
public boolean geteditable(){

	return editable;
}
/**
 * Esse metodo pega a mascara do componente.
 * @return A mascara do componente.
 */
private String getMascara(){

	return mascara;
}
/**
 * Esse metodo pega o tamanho máximo que o componente pode usar.
 * @return O tamanho máximo do componente.
 */
public Dimension getMaximumSize(){

	// Maximum, minimum and preferred sizes are all the same fixed 70 by 21, so layouts cannot
	// stretch the field.
	return this.getPreferredSize();
}
/**
 * Retorna um inteiro com o mês.
 * @return mes.
 */
private int getMes(){

	String mes = "";
	if( this.getMascara().toLowerCase().trim().equals("ddmmyyyy") || //> Dia Mes Ano.
		this.getMascara().toLowerCase().trim().equals("dd/mm/yyyy") || //> Dia Mes Ano.
		this.getMascara().toLowerCase().trim().equals("dd-mm-yyyy") ) //> Dia Mes Ano.
		{
	// Day-first layout puts the month in characters 3 and 4. For example, "25/12/2024" gives 12.
	mes = this.getText().substring(3,5);
}
	if( mascara.toLowerCase().trim().equals("mmddyyyy") || //> Mes Dia Ano.
	mascara.toLowerCase().trim().equals("mm/dd/yyyy") || //> Mes Dia Ano.
	mascara.toLowerCase().trim().equals("mm-dd-yyyy") ) //> Mes Dia Ano.
		{
			// Month-first layout puts the month in characters 0 and 1.
			mes = this.getText().substring(0,2);
		}
	int resposta = 0;
	String mesSemTracos = mes.replace(this.getMaskCharacter().charValue(),' ');
	try{
		resposta = Integer.parseInt(mesSemTracos.trim());
	}
	catch(NumberFormatException e){
		resposta = -1;
	}
	return resposta;
}
/**
 * Esse metodo pega o tamanho mínimo que o componente pode usar.
 * @return O tamanho mínimo do componente.
 */
public Dimension getMinimumSize(){

	return this.getPreferredSize();
}
/**
 * Esse metodo é usado para definir o tamanho do componente.
 * @return Um representação com o tamanho do componente.
 */
public java.awt.Dimension getPreferredSize()
{
	return new Dimension(70,21);
}
/**
 * Esse metodo pega a situação do componente.
 * @return 1 se está habilitado e 0 se está desabilitado.
 */
public int getsitCadastro(){

	return sitCadastro;
}
/**
 * Retorna a situação do campo em relação ao cadastro.
 * Caso seja 0, o campo é somente leitura.
 * Caso seja 1, o campo está habilitado a ser modificado.
 * @return int com a situação do campo.
 */
public int getSitCampoNoCadastro()
{
	return getsitCadastro();
}
/**
 * Esse metodo habilita o componente da tela.
 */
public void habilita(){

	this.setEnabled(true);
}
/**
 * Essa é a tratador de exceções.
 * @param exception Essa é a exceção que será tratada.
 */
private void handleException(Throwable exception) 
{
}
/**
 * Inicia o componente.
 */
private void initialize() 
{
	try 
	{
		setName("CSIDate");
		setSize(70, 21);
	} 
	catch (Throwable ivjExc) 
	{
		handleException(ivjExc);
	};
	// The mask must be set before any text access, because the getters read mascara. An invalid
	// defaultMask leaves mascara as "" and every getter returns -1.
	this.setMask(getDefaultMask());
	// The width set here differs from getPreferredSize. A layout manager that uses preferred size
	// shows the field at 70 by 21.
	this.setSize(100,this.getSize().height);
	
	addFocusListener
	(
	new java.awt.event.FocusAdapter()
	{
		public void focusLost(java.awt.event.FocusEvent e){
			perdaDeFocus(e);
		}
	}
	);
}
/**
 * Indica se a data será criticada, caso não seja digitada.
 * @return java.lang.boolean true, indicando que a data será criticada quando não digitada, false caso contrário.
 */
public boolean isCriticaDataVazia()
{
	return criticaDataVazia;
}

/**
 * Diz se a data digitada é válida. 
 * @return Se a data é válida. 
 */
public boolean isDataValida()
{
	boolean resposta;
	
	resposta = true;
	
	// A blank field or a year before 1900 gives false. The Data constructor then checks the day
	// and month combination.
	if( this.getData().trim().equals("") || this.getAno() < 1900 ) 
		resposta = false;
	
	try{
		new Data(this.getDia(),this.getMes(),this.getAno());
	}catch(Exception e){
		resposta = false;
	}

	CSIDebug.println("CSIDate :: isDataValida -> resposta = " + resposta);

	return resposta;
}
public boolean isDataNascimentoValida() {

	boolean resposta;
	
	resposta = true;
	
	if( this.getData().trim().equals("") || this.getAno() < 1900 )
		resposta = false;

	try{
		Data d = new Data(this.getDia(),this.getMes(),this.getAno());
		Data hoje = new Data();
		// The result is false whenever today is reported as after the typed date, as well as in
		// all the cases checked by isDataValida.
		if( hoje.depois(d) ){
			resposta = false;
		}
	}catch(Exception e){
		resposta = false;
	}

	CSIDebug.println("CSIDate :: isDataValida -> resposta = " + resposta);

	return resposta;
}
/**
 * Esse metodo limpa o componente.
 */
public void limpa(){

	// Reapplying the current mask empties the text. The default value, when it is a Data, is then
	// written back.
	this.setMask(this.getMascara());
	if (valorDefault != null)
	{
		if (valorDefault instanceof Data)
		{
			this.setValor((Data)valorDefault);
		}
	}
}
/**
 * Começa a execução do componente.
 * @param args Argumentos de linha de comando (não usados).
 */
public static void main(java.lang.String[] args) 
{
	try 
	{
		javax.swing.JFrame frame = new javax.swing.JFrame();
		CSIDate aCSIDate;
		aCSIDate = new CSIDate();
		frame.setContentPane(aCSIDate);
		frame.setSize(aCSIDate.getSize());
		frame.addWindowListener(new java.awt.event.WindowAdapter() 
			{
			public void windowClosing(java.awt.event.WindowEvent e) 
			{
				System.exit(0);
			};
		});
		frame.setVisible(true);
	} 
	catch (Throwable exception) 
	{
		System.err.println("Exception occurred in main() of com.fensaro.services.gui.dataInput.CSIDate");
		exception.printStackTrace(System.out);
	}
}
/**
 * Quando perde o foco.
 * @param e O event de perder foco do componente.
 */
final void perdaDeFocus(java.awt.event.FocusEvent e) 
{
	// With validation on blur turned off, leaving the field never checks or reformats the date.
	if (isValidarOnBlur)
	{
		try{
			Data dataDigitada = this.getDataDigitada();
			// Writing the parsed date back normalises the text to the current mask layout.
			this.setValor(dataDigitada);
		}catch(com.fensaro.info.datas.ExcecaoDiaInvalido ex){
			// jaMostrouMensagem keeps a second focus loss, such as the one caused by the dialog
			// itself, from opening another message before focus returns.
			if( !jaMostrouMensagem ){
				jaMostrouMensagem = true;
				com.fensaro.services.gui.dataInput.CSIMessageManager msg = null;
				// A null base path uses the default message manager, and any non-null path, even
				// "", is passed to the constructor.
				if( this.CAMINHO_BASE_DEF != null ){
					try{
						msg = new com.fensaro.services.gui.dataInput.CSIMessageManager(CAMINHO_BASE_DEF);
					}catch(Exception eee){}
				}else{
					msg = new com.fensaro.services.gui.dataInput.CSIMessageManager();
				}			
				msg.mostraMensagemErro(mensagemDiaInvalido,"","OK");
	    	}
			// Focus is requested after the current focus event finishes, so the user goes back to
			// the field. The flag is cleared only then, which allows a new message on a later
			// blur.
			javax.swing.SwingUtilities.invokeLater
			(
				new Runnable()
				{
					public void run()
					{
						requestFocus();
						jaMostrouMensagem = false;
					}
				}
			);
		}catch(com.fensaro.info.datas.ExcecaoMesInvalido ex){
			if( !jaMostrouMensagem ){
				jaMostrouMensagem = true;
				com.fensaro.services.gui.dataInput.CSIMessageManager msg = null;
				if( this.CAMINHO_BASE_DEF != null ){
					try{
						msg = new com.fensaro.services.gui.dataInput.CSIMessageManager(CAMINHO_BASE_DEF);
					}catch(Exception eee){}
				}else{
					msg = new com.fensaro.services.gui.dataInput.CSIMessageManager();
				}			
				msg.mostraMensagemErro(mensagemMesInvalido, "", "OK");
		
			}
			javax.swing.SwingUtilities.invokeLater
			(
				new Runnable()
				{
					public void run()
					{
						requestFocus();
						jaMostrouMensagem = false;
					}
				}
			);
		}catch(com.fensaro.info.datas.ExcecaoAnoInvalido ex){
			if( !jaMostrouMensagem ){
				jaMostrouMensagem = true;
				com.fensaro.services.gui.dataInput.CSIMessageManager msg = null;
				if( this.CAMINHO_BASE_DEF != null ){
					try{
						msg = new com.fensaro.services.gui.dataInput.CSIMessageManager(CAMINHO_BASE_DEF);
					}catch(Exception eee){}
				}else{
					msg = new com.fensaro.services.gui.dataInput.CSIMessageManager();
				}			
				msg.mostraMensagemErro(mensagemAnoInvalido, "", "OK");
			}
			javax.swing.SwingUtilities.invokeLater
			(
				new Runnable()
				{
					public void run()
					{
						requestFocus();
						jaMostrouMensagem = false;
					}
				}
			);
		}catch(com.fensaro.info.datas.ExcecaoDataNaoDigitada ex){
    		// An empty field is reported and refocused only when criticaDataVazia is set.
    		// Otherwise leaving it blank is accepted silently.
    		if (this.isCriticaDataVazia())
    		{
				if( !jaMostrouMensagem ){
					jaMostrouMensagem = true;
					com.fensaro.services.gui.dataInput.CSIMessageManager msg = null;
					if( this.CAMINHO_BASE_DEF != null ){
						try{
							msg = new com.fensaro.services.gui.dataInput.CSIMessageManager(CAMINHO_BASE_DEF);
						}catch(Exception eee){}
					}else{
						msg = new com.fensaro.services.gui.dataInput.CSIMessageManager();
					}
					msg.mostraMensagemErro(mensagemDataNaoDigitada, "", "OK");
				}
				javax.swing.SwingUtilities.invokeLater
				(
					new Runnable()
					{
						public void run()
						{
							requestFocus();
							jaMostrouMensagem = false;
						}
					}
				);
    		}
		}
	}
}
/**
 * Processa os eventos de teclado do componente.
 * @param e O event que será tratado.
 */
protected void processKeyEvent(KeyEvent e)
{	
	// A Delete press with the whole ten-character text selected clears the field in one step and
	// puts the caret at the start.
	if(e.getID() == KeyEvent.KEY_PRESSED
		&& e.getKeyCode() == KeyEvent.VK_DELETE 
		&& getSelectionStart() == 0 
		&& getSelectionEnd() == 10)
	{		
        try{
        	this.setData("");
        }catch(Exception f){ 
        }
    	setCaretPosition(0);
		// This makes the next key event skip super.processKeyEvent, so the mask does not process
		// the same Delete again on the already empty text.
		acabouDeDeletar = true;
	}
	else if(e.getID() == KeyEvent.KEY_PRESSED
		&& getData().trim().equals("") 
		&& e.getKeyCode() >= KeyEvent.VK_NUMPAD1 && e.getKeyCode() <= KeyEvent.VK_NUMPAD9
		&& getCaretPosition() == 10)
	{
		setCaretPosition(0);
        try{
        	this.setData(e.getKeyChar() + "");
        }catch(Exception f){
        }
		acabouDeDeletar = false;
	}
	else if(e.getID() == KeyEvent.KEY_PRESSED
			 && e.getKeyCode() == KeyEvent.VK_ENTER
			 && param != null && (getCaretPosition() == 0 || getCaretPosition() == 10))
	{
		if ((getData() != null) && !(getData().trim().equalsIgnoreCase("")))
		{
			setCaretPosition(10);
			if (param != null)
			{
				param.requestFocus();
			}
		}
		acabouDeDeletar = false;
	}
	else
	{
    	// Only the single event right after a full delete is swallowed. The flag is reset below on
    	// every path.
    	if(!acabouDeDeletar){
			super.processKeyEvent(e);
    	}
		acabouDeDeletar = false;
	}
}

public void setBeanErrorManager(BeanErrorManagerListener manager) {
	
}
/**
 * Configura o local de mensagens de erro do componente.
 */
public static void setCaminhoBase ( String caminho )
{
	CAMINHO_BASE_DEF = caminho;
}
/**
 * Indica se a data será criticada, caso não seja digitada.
 * @param valor java.lang.boolean true, indicando que a data será criticada quando não digitada, false caso contrário.
 */
public void setCriticaDataVazia(boolean valor)
{
	criticaDataVazia = valor;
}

/**
 * Não utilizado por este componente.
 * @param lugar O local da data.
 */
public void setDateLocale(java.util.Locale lugar){

}

public void setDay(int dia){

	
}
/**
 * Não utilizado por este componente.
 * @param century O século default da data.
 */
public void setDefaultCentury(int century){

}
/**
 * Altera a máscara de data default, que pode ser: ddmmyyyy, dd/mm/yyyy, dd-mm-yyyy, mmddyyyy, mm/dd/yyyy, mm-dd-yyyy.
 * @param mascara java.lang.String com a nova máscara default.
 */
public static void setDefaultMask(String mascara)
{
	defaultMask = mascara;
}
/**
 * Esse metodo set casao o componente é editável ou não.
 * @param valor true casao o componente é editável.
 */
public void seteditable(boolean valor){

	this.editable = valor;
	// editable drives enabled state directly, so a non-editable field is also disabled.
	super.setEnabled(this.editable);
}
/**
 * Seta a máscara do componente.
 * @param masc String com a nova máscara.
 */
private void setMascara(String masc){

	mascara = masc;
}
/**
 * Esse metodo set the Mask do componente.
 * @param mascara.
 */
public void setMask(java.lang.String mascara){

	// Masks outside the six listed are ignored, and both the stored mascara and the display mask
	// stay as they were. The compact and slash forms share the slash display mask.
	if( mascara.toLowerCase().trim().equals("ddmmyyyy") || //> Dia Mes Ano.
		mascara.toLowerCase().trim().equals("dd/mm/yyyy") || //> Dia Mes Ano.
		mascara.toLowerCase().trim().equals("mmddyyyy") || //> Mes Dia Ano.
		mascara.toLowerCase().trim().equals("mm/dd/yyyy") )//> Mes Dia Ano.
	{
		this.setMascara(mascara);
		// The stored mascara keeps the caller's spelling, and the getters compare it lower-cased
		// and trimmed.
		super.setMask("##/##/####");
	}
	if( mascara.toLowerCase().trim().equals("dd-mm-yyyy") || //> Dia Mes Ano.
		mascara.toLowerCase().trim().equals("mm-dd-yyyy") ) //> Mes Dia Ano.
	{
		this.setMascara(mascara);
		super.setMask("##-##-####");
	}
}
/**
 * Configura a mensagem padrão de erro para o Ano inválido.
 */
public static void setMensagemAnoInvalido ( String mensagem )
{
	mensagemAnoInvalido = mensagem; 
}
/**
 * Configura a mensagem padrão de erro para Data não digitada.
 */
public static void setMensagemDataNaoDigitada ( String mensagem )
{
	mensagemDataNaoDigitada = mensagem; 
}
/**
 * Configura a mensagem padrão de erro para o Dia inválido.
 */
public static void setMensagemDiaInvalido ( String mensagem )
{
	mensagemDiaInvalido = mensagem; 
}
/**
 * Configura a mensagem padrão de erro para o Mês inválido.
 */
public static void setMensagemMesInvalido ( String mensagem )
{
	mensagemMesInvalido = mensagem; 
}
/**
 * Esse metodo altera a situa&ccedil;&atilde;o.
 * @param valor É valor da situa&ccedil;&atilde;o alterada.
 */
public void setsitCadastro(int valor){

	// Any value other than 0 or 1 is stored as 1, meaning editable.
	if(valor!=1 && valor!=0){
		this.sitCadastro=1;
	}else{
		this.sitCadastro=valor;
	}
}
/**
 * Esse metodo set the Valor do componente.
 * @param dado O dado seta do componente.
 */
public void setValor(Data dado){

	try{
		// A null value clears the field and then restores the default value, if one is set.
		if( dado == null ){
			this.limpa();
		}else{
			String dia = null;
			// Day and month are zero-padded to two digits. For example, 5 March 2024 becomes "05"
			// and "03", which gives "05032024" for a day-first mask.
			if(dado.getDia()<=9){
				dia = "0" + dado.getDia();
			}else{
				dia = String.valueOf(dado.getDia());
			}
			String mes = null;
			if(dado.getMes()<=9){
				mes = "0" + dado.getMes();
			}else{
				mes = String.valueOf(dado.getMes());
			}
			// The year is not padded. A year under 1000 yields fewer than eight digits and shifts
			// the layout.
			String ano = String.valueOf(dado.getAno());
			
			if( this.getMascara().toLowerCase().trim().equals("ddmmyyyy") || //> Dia Mes Ano.
				this.getMascara().toLowerCase().trim().equals("dd/mm/yyyy") || //> Dia Mes Ano.
				this.getMascara().toLowerCase().trim().equals("dd-mm-yyyy") ) //> Dia Mes Ano.
			{
				// Only digits are passed to setData, and the display mask inserts the separators.
				this.setData(dia + mes + ano);
			}

			if( mascara.toLowerCase().trim().equals("mmddyyyy") || //> Mes Dia Ano.
				mascara.toLowerCase().trim().equals("mm/dd/yyyy") || //> Mes Dia Ano.
				mascara.toLowerCase().trim().equals("mm-dd-yyyy") ) //> Mes Dia Ano.
			{
				this.setData(mes + dia + ano);
			}
		}
		
	}catch(Exception e){}
}
	public void setValorDefault(java.lang.Object obj)
	{
		// Objects that are not Data are ignored, and the previous default is kept.
		if (obj instanceof com.fensaro.info.datas.Data)
		{
			valorDefault = obj;
			this.setValor((com.fensaro.info.datas.Data)obj);
		}
	}
	
	Component param = null;
	public void setComponente(Component comp){
		// A null component disables the Enter-to-next-field handling in processKeyEvent.
		param = comp;
	}
	/**
	 * Método que informa o estado de criticar o campo ao perder o foco. 
	 */
	public boolean isValidarOnBlur() {
		return isValidarOnBlur;
	}
	/**
	 * Método que permite configurar o como deve ser o comportamento do campo 
	 * ao perder o foco. 
	 */
	public void setValidarOnBlur(boolean isValidarOnBlur) {
		this.isValidarOnBlur = isValidarOnBlur;
	}
}
