package com.fensaro.util;

import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.datas.Data;
import com.fensaro.services.exceptions.ExcecaoArquivoBDCriptografadoInvalido;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
*
* Classe para criptografia de mensagens.
*
 */
public class CSISecurity 
{
	/** why the native library could not be loaded (null when it was) */
	private static UnsatisfiedLinkError erroBiblioteca;

	static
	{
		try {
			System.loadLibrary("linx-sct");
		} catch (UnsatisfiedLinkError e) {
			erroBiblioteca = e;
		}
	}
	
	/** Retorna uma string criptografada do buf */
	public native String getPrintableMsg(String buf);

	/** Retorna a String original */	
	public native String getOriginalMsg(String buf,String key);
	
	/** cria e criptografa arquivo com o nome filename */
	public native int    setBuffFile(String filename,String buf,String key);

	/** abre e descriptografa o arquivo alocado em filename*/
	public native String getBuffFile(String filename,String key);
	
	/** construtor privado. Utilize getInstance()*/	
	private  CSISecurity(){}
	
	/** Retorna a String original usando a chave default.
	 * @param buf com o texto original.
	 * @return String texto com a mensagem decriptografada.
	**/	
	public String getOriginalMsg(String buf){ return getOriginalMsg(buf,createKey());}

	private static CSISecurity security;
	
	public static CSISecurity getInstance()
	{
		// without its native library the class has nothing to work with: its callers get an
		// exception they handle instead of an Error
		if(erroBiblioteca != null)
			throw new IllegalStateException(erroBiblioteca.getMessage());
		if(security == null)
			security = new CSISecurity();
		return security;
	}

	/** cria chave default.
	 * <BR> Algoritimo muito simples ainda.
	 * @return String chave gerada.
	**/			
	private static String createKey()
	{
		try
		{
			String key="";
			Calendar calender;
			int x0,x1,x2;
			java.util.Random r = new java.util.Random();
			
			calender = new GregorianCalendar();
			calender.setTime(new Data().toDate());
	
			x0 = r.nextInt(10000);
			x1 = ((x0/100)^(x0%100))%10;
			x2 = (calender.get(Calendar.DAY_OF_MONTH) ^ calender.get(Calendar.DAY_OF_WEEK))%10;
			
			key = sprintf("%04.4d%d%d",new Object[]{new Integer(x0),new Integer(x1),new Integer(x2)});

			return key;
		}catch(Exception ex){}
		return null;
	}	
	
	public static String descriptografa(String nome_arquivo)
		throws ExcecaoArquivoBDCriptografadoInvalido
	{
		String retorno = getInstance().getBuffFile(nome_arquivo,createKey());
		if (retorno == null)
			throw new ExcecaoArquivoBDCriptografadoInvalido(
				Mensagens.getDescricao("ERRO_DE_CRIPTOGRAFIA_1")+" "+
				Mensagens.getDescricao("ERRO_DE_CRIPTOGRAFIA_2"));
		else
			return retorno;
	}

	/*************************************************************************
	 *EXTRA METHODS: function required by others
	 *************************************************************************/
	 /**
	   * Substitui o sprintf(...) de C;
	   * O formatador suporta apenas diretivas limitadas; Todos os argumentos passados devem ser Object;
	   */

	public static String sprintf(String format, Object[] argu)
	{
		String lay = format;
		StringBuffer ret = new StringBuffer();
		int i = 0;
		int a = 0;
		int precision = 0;
		int width = 0;
		char type = 0;
		boolean minus; int num;
		boolean zero;
		boolean pos;
		String buffer;
		char nextc;
		
	  /* continue through the format*/
		while(i < lay.length())
		{
		  switch(type = lay.charAt(i))
		  {
			case '%':
			  if(lay.charAt(i+1) == '%')
				{
				  ret.append('%');
				  i = i + 1;
				  break;
				}
			  /* process the specifier */
			  pos = minus = zero = false;
			  width = precision = -1;
			  buffer = "";
			  type = ' ';
			  i = i + 1;
			  nextc = lay.charAt(i);
				/* flags */
				if(nextc == '+')
			  {
				  pos = true;
				  i = i + 1;
				  nextc = lay.charAt(i);
			  }
			  else if(nextc == '-')
				{
				  minus = true;
				  i = i + 1;
				  nextc = lay.charAt(i);
				}
				if(Character.isDigit(nextc))
				{
			    /* width */
			    num = 0;
			    if(nextc == '0') zero = true;
			    while(Character.isDigit(nextc))
					{
				    num = 10 * num + nextc - '0';
				    i = i + 1;
				    nextc = lay.charAt(i);
					}
			    width = num;
				}
				if(nextc == '*')
				{
			    /* width is in next argument position */
			    width = ((Integer)argu[a]).intValue();
			    a = a + 1;
			    i = i + 1;
			    nextc = lay.charAt(i);
				}
				if(nextc == '.')
				{
			    /* precision */
			    i = i + 1;
			    nextc = lay.charAt(i);
			    if(nextc == '*')
					{
				    /* precision is	in next argument position */
				    precision = ((Integer)argu[a]).intValue();
				    a = a + 1;
				    i = i + 1;
				    nextc = lay.charAt(i);
					}
			    else if(Character.isDigit(nextc))
					{
				    num = 0;
				    while(Character.isDigit(nextc))
						{
					    num = 10 * num + nextc - '0';
					    i = i + 1;
					    nextc = lay.charAt(i);
						}
				    precision = num;
					}
			    else
				    precision = 0;
				}
				if(nextc == 'l' || nextc == 'L')
				{
			    /* long or longdouble */
			    i = i + 1;
			    nextc = lay.charAt(i);
				}
				/* the conversion character is skipped by the increment at the end of the loop */
				type = nextc;
			  switch(type)
					{
				  default:
				    break;
				  case 'c': {
				    char c;
				    Object charAux = argu[a];
				    if(charAux instanceof Character)
				      c = ((Character)charAux).charValue();
				    else
				    {
				      try
				      {
				        c = (char)((Number)charAux).intValue();
				      }
				      catch(ClassCastException ez)
				      {
				        c = (char)((CSIBigDecimal)charAux).intValue();
				      }
				    }
				    a = a + 1;
				    ret.append(c);
				    break;
				  }
				  case 'd': {
				    long n;
				    try
				    {
				        n = ((Number)argu[a]).longValue();
				    }
				    catch(ClassCastException ez)
				    {
				        n = ((CSIBigDecimal)argu[a]).longValue();
				    }
				    a = a + 1;
				    if(precision == -1) precision = 1;
				    if(n == 0 && precision == 0) break;
				    boolean neg = n < 0;
				    if(neg)
						n = -n;
				    String sign = neg? "-":((pos)? "+":"");
				    buffer = ""+n;
				    while(buffer.length() < precision)
							buffer = "0" + buffer;
				    width -= sign.length();
				    while(buffer.length() < width)
						{
							if(minus)
					      buffer = buffer + " ";
					    else if(zero)
							buffer = "0" + buffer;
							else
					      buffer = " " + buffer;
						}
				      buffer = sign + buffer;
				      ret.append(buffer);
				      break;
				    }
				    case 'X': /* ASCII convert with capital letters */
				    case 'x':{
				      boolean capitals = type == 'X';
				      int base;
				      if(capitals)
								base = 'A';
							else
								base = 'a';
				    int n = ((Integer)argu[a]).intValue();
				    a = a + 1;
				    if(precision == -1) precision = 1;
						if(n == 0 && precision == 0) break;
				    if(n < 0)
				    {
				        /* negative numbers ignored */
				        break;
				    }
				    buffer = "";
				    if(n == 0)
				        buffer = "0";
						while(n > 0)
						{
							num = n % 16;
							if(num < 10)
							{
								buffer = "" + num + buffer;
							}
							else
							{
								buffer = (char)(base + num - 10) + buffer;
							}
									n /= 16;
								}
						while(buffer.length() < precision)
							buffer = "0" + buffer;
								while(buffer.length() < width)
								{
									if(minus)
							buffer = buffer + " ";
									else if(zero)
							buffer = "0" + buffer;
									else
							buffer = " " + buffer;
								}
						ret.append(buffer);
						break;
					}
				  case 'f': {
				    double val;
				    try
				    {
				        val = ((Number)argu[a]).doubleValue();
				    }
				    catch(ClassCastException ez)
				    {
				        val = ((CSIBigDecimal)argu[a]).doubleValue();
				    }
				    a = a + 1;
				    if(precision == -1) precision = 6; /* default of six decimal locations */
				    boolean neg = val < 0.0;
				    if(neg)
				        val = -val;
				    String sign = neg? "-":((pos)? "+":"");
				    /* round number */
							int j;
							for(j = 0; j < precision; j = j + 1)
				        val *= 10.0;
				    val += 0.5;
				    for(j = 0; j < precision; j = j + 1)
							{
				        val /= 10.0;
							}
					buffer = ""+Math.round(Math.floor(val));
				    if(precision != 0)
						{
							buffer = buffer + ".";
					    double dAux = val - Math.floor(val);
					    for(j = 0; j < precision; j = j + 1)
							{
								dAux *= 10.0;
								long cAux = Math.round(Math.floor(dAux));
								buffer = buffer + cAux;
								dAux = dAux - cAux;
							}
						}
				    width -= sign.length();
				    while(buffer.length() < width)
						{
							if(minus)
					   	buffer = buffer + " ";
							else if(zero)
					    buffer = "0" + buffer;
							else
					    buffer = " " + buffer;
						}
					buffer = sign + buffer;
					ret.append(buffer);
				    break;
				  }
				  case 's': {
				    buffer = (String)argu[a];
				    a = a + 1;
				    if(precision == -1 || buffer.length() <= precision){}
				    else
								buffer = buffer.substring(0, precision);
				    while(buffer.length() < width)
						{
							if(minus)
					      buffer = buffer + " ";
							else
					      buffer = " " + buffer;
						}
				    ret.append(buffer);
				    break;
				  }
				}
			  break;
			default:
			  ret.append(type);
			}
		  i = i + 1;
		}
		return ret.toString();
	}         
}
