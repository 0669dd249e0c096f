/*
 * Holds a date field value as a Data object and keeps it in step with the text form that the
 * CampoClasse superclass stores. setValor turns the Data into text from the separator, the 0/1/2
 * slot of day, month and year, and the year digit count, adding a time part when consideraHora is
 * on. setValorString goes the other way: the superclass stores the text, then day, month and year
 * are sliced out into a new Data. Accessors call ObjectStore.fetch first when ODIObjectState is
 * negative, and writes call ObjectStore.dirty when its 2 bit is set. initializeContents,
 * flushContents and clearContents move the eleven persistent fields by the indexes that
 * CampoDataClassInfo declares.
 */
package com.fensaro.info.sdi.layouts;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.sdi.mascarasMapeamentoDados.MascaraAtributos;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.sdi.ExcecaoValorCampoInvalido;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/** 
 * 
 * stereotype		persistent
 */
public class CampoData extends CampoClasse 
{

	static final long serialVersionUID = 5062793646636022630L;

	/**
	 * @stereotype state {@odi.member_data}
	 * @stereotype persistent {@odi.leaf}
	 */
	private Data valor;
	/**
	 * Text placed between the date segments; when parsing, setValorString moves ahead by its
	 * trimmed length, so a separator made only of spaces adds no offset.
	 */
	private String separador;
	/**
	 * Slot of the day in the text, using the ESQUERDA, MEIO and DIREITA values. The three date
	 * slots need to differ, because setValor and setValorString take the first of day, month and
	 * year that matches each slot.
	 */
	private int posicaoDia;
	private int posicaoMes;
	private int posicaoAno;
	/**
	 * Number of trailing year characters that are written and read. For a four-digit year, 2 turns
	 * 2024 into "24".
	 */
	private int qtdDigitosAno;

	/**
	 * Slot indexes for the date and time segments: 0 is the leftmost, 1 the middle and 2 the
	 * rightmost.
	 */
	public static final int ESQUERDA = 0;
	public static final int MEIO = 1;
	public static final int DIREITA = 2;
	
	/**
	 * When true, setValor adds a space and the Data's time after the date; setValorString reads
	 * only the date part.
	 */
	private boolean consideraHora;
	/**
	 * Slots of hours, minutes and seconds, with the same 0/1/2 meaning as the date slots.
	 */
	private int posicaoHora;
	private int posicaoMinuto;
	private int posicaoSegundo;
	private String separadorHora;
	
/***************************************************************************************************
 *                                     CONSTRUTORES                                                *
 **************************************************************************************************/	

	/**
	 * Construtor para CampoData quando estiver sendo utilizado com uma MascaraMapeamentoDados.
	 * 
	 * @param nomeExterno nome externo do CampoData.
	 * @param mascara mascara do CampoData.
	 * @param referenciaExterna Objeto ReferenciaExterna com as referências externas do CampoData.
	 * @param separador separador da Data.
	 * @param posicaoDia dia na Data.
	 * @param posicaoMes mes na Data.
	 * @param posicaoAno ano na Data.
	 * @param qtdDigitosAno quantidade de dígitos do ano.
	 */
	public CampoData(	String nomeExterno,
						MascaraAtributos mascara,
						ReferenciaExterna referenciaExterna,
						String separador,
						int posicaoDia,
						int posicaoMes,
						int posicaoAno,
						int qtdDigitosAno) 
	{
		// The time slots default to hours, minutes, seconds with ":" between them, and
		// consideraHora keeps its false default. Both delimiters are a single quote.
		super(nomeExterno, mascara, referenciaExterna);
		this.valor = null;
		this.separador = separador;
		this.posicaoDia = posicaoDia;
		this.posicaoMes = posicaoMes;
		this.posicaoAno = posicaoAno;
		this.posicaoHora = CampoData.ESQUERDA;
		this.posicaoMinuto = CampoData.MEIO;
		this.posicaoSegundo = CampoData.DIREITA;
		this.qtdDigitosAno = qtdDigitosAno;
		setSeparadorHora(":");
		setDelimitadorEsquerdo("'");
		setDelimitadorDireito("'");
	}

/***************************************************************************************************
 *                                         clone                                                   *
 **************************************************************************************************/	
	/**
	 * Este método clona o objeto.
	 * 
	 * @return o objeto clonado.
	 */
	public Object clone() 
	{
		// Stored fields are loaded before copying. valor gets its own Data copy, so changing the
		// clone's date leaves this one as it is, and the date settings are then reassigned to the
		// clone one by one.
		if ( ODIObjectState < 0 ) ObjectStore.fetch (this);
		CampoData cd = (CampoData)super.clone();

		if (valor != null) 
		{
			if ((cd.ODIObjectState & 2) != 0) ObjectStore.dirty (cd);
			cd.valor = new Data(valor);
		}

		if ((cd.ODIObjectState & 2) != 0) ObjectStore.dirty (cd);
		cd.separador = separador;

		if ((cd.ODIObjectState & 2) != 0) ObjectStore.dirty (cd);
		cd.posicaoDia = posicaoDia;

		if ((cd.ODIObjectState & 2) != 0) ObjectStore.dirty (cd);
		cd.posicaoMes = posicaoMes;

		if ((cd.ODIObjectState & 2) != 0) ObjectStore.dirty (cd);
		cd.posicaoAno = posicaoAno;

		if ((cd.ODIObjectState & 2) != 0) ObjectStore.dirty (cd);
		cd.qtdDigitosAno = qtdDigitosAno;

		return cd;
	}
	
/***************************************************************************************************
 *                                      GETTERS                                                    *
 **************************************************************************************************/	
	/**
	 * Este método retorna o valor da posição do ano.
	 * 
	 * @return posição do ano.
	 */
	public int getPosicaoAno() 
	{
		if ( ODIObjectState < 0 ) ObjectStore.fetch (this);
		return posicaoAno;
	}

	/**
	 * Este retorna o valor da posição do dia.
	 * 
	 * @return posição do dia.
	 */
	public int getPosicaoDia() 
	{
		if ( ODIObjectState < 0 ) ObjectStore.fetch (this);
		return posicaoDia;
	}

	/**
	 * Este método retorna o valor da posição do mês.
	 * 
	 * @return posição do Mês.
	 */
	public int getPosicaoMes() 
	{
		if ( ODIObjectState < 0 ) ObjectStore.fetch (this);
		return posicaoMes;
	}

	/**
	 * Este método retorna o valor da quatidade de dígitos do ano.
	 * 
	 * @return quantidade de dígitos do ano.
	 */
	public int getQtdDigitosAno() 
	{
		if ( ODIObjectState < 0 ) ObjectStore.fetch (this);
		return qtdDigitosAno;
	}

	/**
	 * Este método retorna o separador da Data.
	 * 
	 * @return Separador da data.
	 */
	public String getSeparador() 
	{
		if ( ODIObjectState < 0 ) ObjectStore.fetch (this);
		return separador;
	}

	/**
	 * Este método retorna o valor da data.
	 * 
	 * @return data.
	 */
	public Data getValor() 
	{
		if ( ODIObjectState < 0 ) ObjectStore.fetch (this);
		return valor;
	}

/***************************************************************************************************
 *                                     inicializarCampo                                            *
 **************************************************************************************************/	
	/**
	 * Este método inicializa a data.
	 */
	protected void inicializarCampo() 
	{
		// The object is marked before valor is cleared, and the superclass does its own reset in
		// between.
		if ((ODIObjectState & 2) != 0) ObjectStore.dirty (this);
		super.inicializarCampo();
		valor = null;
	}
	
/***************************************************************************************************
 *                                      SETTERS                                                    *
 **************************************************************************************************/	
	/**
	 * Este método altera a posição do ano.
	 * 
	 * @param novaPosicao nova posição do ano
	 */
	public void setPosicaoAno(int novaPosicao) 
	{
		if ((ODIObjectState & 2) != 0) ObjectStore.dirty (this);
		posicaoAno = novaPosicao;
	}

	/**
	 * Este método altera a posição do dia.
	 * 
	 * @param novaPosicao Nova posição do dia.
	 */
	public void setPosicaoDia(int novaPosicao) 
	{
		if ((ODIObjectState & 2) != 0) ObjectStore.dirty (this);
		posicaoDia = novaPosicao;
	}

	/**
	 * Este método altera a posição do mês.
	 * 
	 * @param novaPosicao Nova posição do mês.
	 */
	public void setPosicaoMes(int novaPosicao) 
	{
		if ((ODIObjectState & 2) != 0) ObjectStore.dirty (this);
		posicaoMes = novaPosicao;
	}

	/**
	 * Este método altera a quantidade de dígitos do ano.
	 * 
	 * @param novaQtd nova quantidade de dígitos.
	 */
	public void setQtdDigitosAno(int novaQtd) 
	{
		if ((ODIObjectState & 2) != 0) ObjectStore.dirty (this);
		qtdDigitosAno = novaQtd;
	}

	/**
	 * Este método altera o separador.
	 * 
	 * @param novoSeparador novo separador.
	 */
	public void setSeparador(String novoSeparador) 
	{
		if ((ODIObjectState & 2) != 0) ObjectStore.dirty (this);
		separador = novoSeparador;
	}

	/**
	 * Este método altera o valor da data.
	 * 
	 * @param newValor Novo valor para a data.
	 * @exception com.fensaro.services.exceptions.ExcecaoDadoInvalido.
	 */
	public void setValor(Data newValor) throws ExcecaoDadoInvalido 
	{
		if ( ODIObjectState < 0 ) ObjectStore.fetch (this);
		if (newValor == null) 
		{
			throw new ExcecaoDadoInvalido("SDIPE02");
		}
		StringBuffer strBuffer=null;				
		String dia = Integer.toString(newValor.getDia());
		String mes = Integer.toString(newValor.getMes());
		// Keeps the last qtdDigitosAno characters of the year's decimal text, which assumes four
		// digits: 2024 with 2 digits gives substring(2) = "24".
		String ano = Integer.toString(newValor.getAno()).substring(4 - getQtdDigitosAno());
		
		String hora = null; 
		String minuto = null; 
		String segungo = null; 
		
		// Day and month are zero-padded to two characters, because setValorString reads them back
		// as fixed two-character slices.
		if (dia.length() == 1) { dia = new StringBuffer("0").append(dia).toString(); }
		if (mes.length() == 1) { mes = new StringBuffer("0").append(mes).toString(); }
		// Builds the text in slot order: slot 0, separator, slot 1, separator, slot 2. Day 5,
		// month 3 and year 2024 with slots day 0, month 1, year 2, separator "/" and 4 digits give
		// "05/03/2024". One position has to be 0, or strBuffer is still null when the separator is
		// appended.
		if (getPosicaoDia() == 0)
			strBuffer = new StringBuffer(dia);
		else if (getPosicaoMes() == 0)
			strBuffer = new StringBuffer(mes);
		else if (getPosicaoAno() == 0)
			strBuffer = new StringBuffer(ano);
		strBuffer.append(getSeparador());
		if (getPosicaoDia() == 1)
			strBuffer.append(dia);
		else if (getPosicaoMes() == 1)
			strBuffer.append(mes);
		else if (getPosicaoAno() == 1)
			strBuffer.append(ano);
		strBuffer.append(getSeparador());
		if (getPosicaoDia() == 2)
			strBuffer.append(dia);
		else if (getPosicaoMes() == 2)
			strBuffer.append(mes);
		else if (getPosicaoAno() == 2)
			strBuffer.append(ano);
				
		
	

		///////// setHora ////////////
		if (this.consideraHora){
			
			 // The time is added only when the Data carries a Hora. Each part is zero-padded and
			 // placed by its slot with separadorHora between them, so 9:5:7 in the default slots
			 // becomes " 09:05:07".
			 Hora horas = newValor.getHora();
			 if((horas=newValor.getHora()) != null){
				strBuffer.append(" ");
				hora = Integer.toString(horas.getHoras()); 
				if (hora.length() == 1) { hora = new StringBuffer("0").append(hora).toString(); }
				minuto = Integer.toString(horas.getMinutos()); 
				if (minuto.length() == 1) { minuto = new StringBuffer("0").append(minuto).toString(); }
				segungo = Integer.toString(horas.getSegundos()); 
				if (segungo.length() == 1) { segungo = new StringBuffer("0").append(segungo).toString(); }
				
				if (getPosicaoHora() == 0)
					strBuffer.append(hora);
				else if (getPosicaoMinuto() == 0)
					strBuffer.append(minuto);
				else if (getPosicaoSegundo() == 0)
					strBuffer.append(segungo);
				strBuffer.append(getSeparadorHora());
				if (getPosicaoHora() == 1)
					strBuffer.append(hora);
				else if (getPosicaoMinuto() == 1)
					strBuffer.append(minuto);
				else if (getPosicaoSegundo() == 1)
					strBuffer.append(segungo);
				strBuffer.append(getSeparadorHora());
				if (getPosicaoHora() == 2)
					strBuffer.append(hora);
				else if (getPosicaoMinuto() == 2)
					strBuffer.append(minuto);
				else if (getPosicaoSegundo() == 2)
					strBuffer.append(segungo);
			}
		}
		
		// The superclass stores the built text. Any ExcecaoValorCampoInvalido it raises is dropped
		// here, so the valor update below still runs.
		try 
		{
			super.setValorString(strBuffer.toString());
			
		} 
		catch (ExcecaoValorCampoInvalido e) {}
		// If processing is not ignored, the given Data becomes the value. If it is ignored, valor
		// is cleared only when getAcao() returns 2 and otherwise keeps its old value.
		if (!getIgnorarProcessamentoValorCampo()) 
		{
			if ((ODIObjectState & 2) != 0) ObjectStore.dirty (this);
			valor = newValor;
		}
		else if (getAcao() == 2) 
		{
			if ((ODIObjectState & 2) != 0) ObjectStore.dirty (this);
			valor = null;
		}
	}

	/**
	 * Este método altera o valor da data passada como String.
	 * 
	 * @param newValorString Novo valor como String.
	 * @exception com.fensaro.services.exceptions.ExcecaoDadoInvalido.
	 * @exception com.fensaro.services.exceptions.sdi.ExcecaoValorCampoInvalido.
	 */
	public void setValorString(String newValorString) throws ExcecaoDadoInvalido, ExcecaoValorCampoInvalido 
	{
		if ( ODIObjectState < 0 ) ObjectStore.fetch (this);
		// The superclass stores the text first. The null-or-empty check and the parsing run only
		// when processing is not ignored, and the slices are taken from getValorString().
		super.setValorString(newValorString);
		if (!getIgnorarProcessamentoValorCampo()) 
		{
			if (newValorString == null || newValorString.equals("")) 
			{
				throw new ExcecaoDadoInvalido("SDIPE02");
			}
			int dia = 0;
			int mes = 0;
			int ano = 0;
			// Only the trimmed separator length counts as an offset, and day and month are always
			// read as two characters.
			int tamsep = getSeparador().trim().length();

			// Each branch finds the segment in slot 0, then reads the other two in slot order. For
			// day-month-year with "/" and 4 digits, "05/03/2024" gives day from substring(0,2),
			// month from substring(3,5) and year from substring(6,10).
			if (getPosicaoDia() == 0) 
			{
				// Text that is too short or not numeric throws StringIndexOutOfBoundsException or
				// NumberFormatException from these calls, and this method does not catch them.
				dia = Integer.parseInt(getValorString().substring(0, 2));
				if (getPosicaoMes() == 1) 
				{
					mes = Integer.parseInt(getValorString().substring(2 + tamsep, 4 + tamsep));
					ano = Integer.parseInt(getValorString().substring(4 + 2 * tamsep, 4 + 2 * tamsep + getQtdDigitosAno()));
				} 
				else 
				{
					ano = Integer.parseInt(getValorString().substring(2 + tamsep, 2 + tamsep + getQtdDigitosAno()));
					// Here the month follows a year segment, so its start skips 2 + qtdDigitosAno
					// characters plus two separators: "05/2024/03" reads the month from 8 to 10.
					mes = Integer.parseInt(getValorString().substring(2 + getQtdDigitosAno() + 2 * tamsep, 4 + 2 * tamsep + getQtdDigitosAno()));
				}
			} 
			else if (getPosicaoMes() == 0) 
			{
				mes = Integer.parseInt(getValorString().substring(0, 2));
				if (getPosicaoDia() == 1) 
				{
					dia = Integer.parseInt(getValorString().substring(2 + tamsep, 4 + tamsep));
					ano = Integer.parseInt(getValorString().substring(4 + 2 * tamsep, 4 + getQtdDigitosAno() + 2 * tamsep));
				} 
				else 
				{
					ano = Integer.parseInt(getValorString().substring(2 + tamsep, 2 + tamsep + getQtdDigitosAno()));
					dia = Integer.parseInt(getValorString().substring(2 + getQtdDigitosAno() + 2 * tamsep, 4 + 2 * tamsep + getQtdDigitosAno()));
				}
			} 
			else if (getPosicaoAno() == 0) 
			{
				// With the year first, "2024/03/05" with 4 digits reads the year from 0 to 4 and
				// the two-character segments from 5 to 7 and 8 to 10.
				ano = Integer.parseInt(getValorString().substring(0, getQtdDigitosAno()));
				if (getPosicaoMes() == 1) 
				{
					mes = Integer.parseInt(getValorString().substring(getQtdDigitosAno() + tamsep, getQtdDigitosAno() + 2 + tamsep));
					dia = Integer.parseInt(getValorString().substring(getQtdDigitosAno() + 2 + 2 * tamsep, 4 + 2 * tamsep + getQtdDigitosAno()));
				} 
				else 
				{
					dia = Integer.parseInt(getValorString().substring(getQtdDigitosAno() + tamsep, getQtdDigitosAno() + 2 + tamsep));
					mes = Integer.parseInt(getValorString().substring(getQtdDigitosAno() + 2 + 2 * tamsep, 4 + 2 * tamsep + getQtdDigitosAno()));
				}
			}
			// If no slot is 0, all three parts stay 0. An ExcecaoLocal from the Data constructor
			// is reported as ExcecaoValorCampoInvalido SDIPE01, and valor keeps its old value.
			Data d = null;
			try 
			{	
				d = new Data(dia, mes, ano);
			} 
			catch (ExcecaoLocal e) 
			{
				throw new ExcecaoValorCampoInvalido("SDIPE01");
			}
			if ((ODIObjectState & 2) != 0) ObjectStore.dirty (this);
			valor = d;
		}
		else if (getAcao() == 2) 
		{
			if ((ODIObjectState & 2) != 0) ObjectStore.dirty (this);
			valor = null;
		}
	}

/***************************************************************************************************
 *                                       toString                                                  *
 **************************************************************************************************/	
	/**
	 * Este método retorna o valor da data como String.
	 */
	public String toString() 
	{
		// A null valor prints as "null", because StringBuffer.append(Object) writes that for a
		// null reference.
		return new StringBuffer().append(getValor()).append("").toString();
	}
	
	
	
	
	
	/**
	 * @return true: hora considerada no valor do campo, false: hora não considerada
	 */
	public boolean getConsideraHora(){
		 if ( ODIObjectState < 0 ) ObjectStore.fetch (this);
		return  this.consideraHora;
	}
	
	public int getPosicaoHora(){
		 if ( ODIObjectState < 0 ) ObjectStore.fetch (this);
		return  this.posicaoHora;
	}
	
	public int getPosicaoMinuto(){
		 if ( ODIObjectState < 0 ) ObjectStore.fetch (this);
		return  this.posicaoMinuto;
	}
	
	public int getPosicaoSegundo(){
		 if ( ODIObjectState < 0 ) ObjectStore.fetch (this);
		return  this.posicaoSegundo;
	}
	
	
	public String getSeparadorHora(){
		 if ( ODIObjectState < 0 ) ObjectStore.fetch (this);
		return this.separadorHora;
	}
	
	
	
	
	public void setConsideraHora(boolean cosidera){
		if ((ODIObjectState & 2) != 0) ObjectStore.dirty (this);
		this.consideraHora = cosidera;
	}
	
	public void setPosicaoHora(int novaPosicao){
		if ((ODIObjectState & 2) != 0) ObjectStore.dirty (this);
		this.posicaoHora = novaPosicao;
	}
	
	public void setPosicaoMinuto(int novaPosicao){
		if ((ODIObjectState & 2) != 0) ObjectStore.dirty (this);
		this.posicaoMinuto = novaPosicao;
	}
	
	public void setPosicaoSegundo(int novaPosicao){
		if ((ODIObjectState & 2) != 0) ObjectStore.dirty (this);
		this.posicaoSegundo  = novaPosicao;
	}
	
	
	public void setSeparadorHora(String newSeparador){
		if ((ODIObjectState & 2) != 0) ObjectStore.dirty (this);
		this.separadorHora = newSeparador;
	}

	/**
	 * Defaults to day/month/year with "/" and a four-digit year, such as "05/03/2024", and
	 * hours:minutes:seconds with ":". Both delimiters are single quotes.
	 */
	public CampoData ()
	{
		this.valor = null;
		this.separador = "/";
		this.posicaoDia = CampoData.ESQUERDA;
		this.posicaoMes = CampoData. MEIO;
		this.posicaoAno = CampoData.DIREITA;
		this.posicaoHora = CampoData.ESQUERDA;
		this.posicaoMinuto = CampoData.MEIO;
		this.posicaoSegundo = CampoData.DIREITA;
		this.qtdDigitosAno = 4;
		setSeparadorHora(":");
		setDelimitadorEsquerdo("'");
		setDelimitadorDireito("'");
	}


	
	/**
	 * Class metadata looked up by name; initializeContents and flushContents use it to address
	 * fields by index.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get ("com.fensaro.info.sdi.layouts.CampoData");
	/**
	 * Used by CampoDataClassInfo.create. It passes only the ClassInfo up, and the fields keep
	 * their Java defaults until initializeContents fills them.
	 */
	public CampoData (ClassInfo classInfo)
	{
		super (classInfo);
	}
	public void initializeContents (GenericObject contentsObj)
	{
		// Indexes 1 to 11 follow the order of CampoDataClassInfo.fields, so adding or reordering a
		// field means changing both lists. This class's fields are read before the superclass's.
		ClassInfo theClassInfo = myOdiClassInfoInstance;
		valor = (Data) contentsObj.getClassField (1, theClassInfo);
		separador = contentsObj.getStringField (2, theClassInfo);
		posicaoDia = contentsObj.getIntField (3, theClassInfo);
		posicaoMes = contentsObj.getIntField (4, theClassInfo);
		posicaoAno = contentsObj.getIntField (5, theClassInfo);
		qtdDigitosAno = contentsObj.getIntField (6, theClassInfo);
		consideraHora = contentsObj.getBooleanField (7, theClassInfo);
	    posicaoHora = contentsObj.getIntField (8, theClassInfo);
	    posicaoMinuto = contentsObj.getIntField (9, theClassInfo);
	    posicaoSegundo = contentsObj.getIntField (10, theClassInfo);
	    separadorHora = contentsObj.getStringField (11, theClassInfo);
		super.initializeContents (contentsObj);
	}
	public void flushContents (GenericObject contentsObj)
	{
		// Writes the same eleven fields under the same indexes as initializeContents, then lets
		// the superclass write its own.
		ClassInfo theClassInfo = myOdiClassInfoInstance;
		contentsObj.setClassField (1, valor, theClassInfo);
		contentsObj.setStringField (2, separador, theClassInfo);
		contentsObj.setIntField (3, posicaoDia, theClassInfo);
		contentsObj.setIntField (4, posicaoMes, theClassInfo);
		contentsObj.setIntField (5, posicaoAno, theClassInfo);
		contentsObj.setIntField (6, qtdDigitosAno, theClassInfo);
		contentsObj.setBooleanField (7, consideraHora, theClassInfo);
	    contentsObj.setIntField (8, posicaoHora, theClassInfo);
	    contentsObj.setIntField (9, posicaoMinuto, theClassInfo);
	    contentsObj.setIntField (10, posicaoSegundo, theClassInfo);
	    contentsObj.setStringField (11, separadorHora, theClassInfo);
		super.flushContents (contentsObj);
	}
	public void clearContents ()
	{
		// Each field goes back to its Java default, not to the constructor defaults, before the
		// superclass clears its part.
		valor = null;
		separador = null;
		posicaoDia = 0;
		posicaoMes = 0;
		posicaoAno = 0;
		qtdDigitosAno = 0;
		consideraHora = false;
		 posicaoHora = 0;
		 posicaoMinuto = 0;
		 posicaoSegundo = 0;
		 separadorHora = null;
		super.clearContents ();
	}
}
