package com.fensaro.services.dal.relacional.tiposGenericos;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIDebug;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.sql.Clob;
import java.sql.Date;
import java.sql.Time;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

public class ConversorTiposBanco {

	//--adicionando os delimitadores da clob
	private static final char DEL_CLOB = '\u0003';
	private static final char IDF_NULL = '\u0004';
	private static final char IDF_BRANCO = '\u0005';
	
    /**
	 * CONSTRUTOR
	 */
    private ConversorTiposBanco() {
    }

	public static char booleanToChar(boolean value)
        throws ExcecaoDadoInvalido {
		return value ? 'S' : 'N';
	}

    public static String booleanToString(boolean value) {
		return value ? "S" : "N";
	}
	
	public static boolean charToBoolean(char value)
        throws ExcecaoDadoInvalido {
		return value ==  'S';
	}

	public static Object clob2Object(String clob)
        throws ExcecaoDadoInvalido {
        if ( clob == null ) {return null;}

        if ( clob.equals("") )
            throw new ExcecaoDadoInvalido("Invalid P2K clob format");

        ObjectInputStream in = null;
        ByteArrayInputStream bin = null;
        try
        {
            Object ret = null;
            bin = new ByteArrayInputStream( clob.getBytes() );
            in = new ObjectInputStream( bin );

            ret = in.readObject();
            return ret;
        }
        catch ( Exception e )
        {
            throw new ExcecaoDadoInvalido("Invalid serializable blob object");
        }
        finally
        {
            try { in.close(); } catch ( Exception e1 ) {}
            try { bin.close(); } catch ( Exception e2 ) {}
        }
	} // End clob2Object

    /*
     * Formato da clob na base de dados codificando campos de String[]
     * 
     * tamanhoDoArray 	+ <delimitador> + 
     * String01 		+ <delimitador> +
     * String02 		+ <delimitador> +
     * ( ... ) 			+ <delimitador> +
     * StringXX 		+ <delimitador> +
     * StringZZ 		+ <delimitador> ( Ultima String do array )
     * 
     * onde:
     * 	tamanhoDoArray -> String que contem o tamanho real do array. Pode ser 0
     *  <delimitador>  -> È o char 0x003 do código ASCII
     * 
     * Casos especiais:
     * 	String = NULL -> converte p/ 0x004 do ASCII
     * 	String = ""   -> converte p/ 0x005 do ASCII
	 */
    public static String[] clob2StrArray (String clob)
	    throws ExcecaoDadoInvalido
	{
        if ( clob == null )
            return null;

        if ( clob.equals("") )
            throw new ExcecaoDadoInvalido("Invalid P2K clob format");

        StringTokenizer strTok = new StringTokenizer(clob, "" + DEL_CLOB);
        
        int qtdTokens = 0;
        int ind = 0;
        int tamArray = 0;
        String[] ret = null;
        
        while ( strTok.hasMoreTokens() )
        {
        	qtdTokens ++;
        	
        	if ( qtdTokens == 1 )
        	{
        		try {
	        	tamArray = Integer.parseInt(strTok.nextToken());
	        	ret = new String[tamArray];
	        	continue;
        		}
        		catch (Exception e)
        		{
        			throw new ExcecaoDadoInvalido("Invalid P2K clob format");
        		}
        	}
        	
        	String elem = strTok.nextToken();
        	
        	// mais elementos do que o tamanho declarado
        	if ( ind >= tamArray )
        		throw new ExcecaoDadoInvalido("Invalid P2K clob format");
        	
        	if ( elem.equals( "" + IDF_NULL ))
        	{
        		ret[ind] = null;
        	}
        	else if ( elem.equals( "" + IDF_BRANCO ))
        	{
        		ret[ind] = "";
        	}
        	else
        	{
        		ret[ind] = elem;
        	}
        	
        	ind ++;
        }
        
        if ( qtdTokens == 0 )
        	throw new ExcecaoDadoInvalido("Invalid P2K clob format");
        
        if ( tamArray != (qtdTokens - 1) )
        	throw new ExcecaoDadoInvalido("Invalid P2K clob format");
        
        return ret;
       
	} // End clob2StrArray
	
	public static void main(String[] args){
		try{
	    Data dataCSI = new Data();
	    Date dataJava = new Date(dataCSI.valorMilissegundos());
	    Date dateTrans = null;
	    
		System.out.println("dataCSI: " + dataCSI.dataToString() + " dataCSI.getHora(): " + dataCSI.getHora().horaToString());
	    dateTrans = ConversorTiposBanco.toSqlDate(dataCSI);
	    System.out.println("toSqlDate("+dataCSI+"): "+dateTrans+" Time: ");
	    Calendar cal = new GregorianCalendar();
	    System.out.println("dataCSI - toSqlDate() - para Java: : "+dateTrans+" Horas: "+cal.get(cal.HOUR_OF_DAY)+":"+cal.get(cal.MINUTE)+":"+cal.get(cal.SECOND));
	    System.out.println("transformaData("+dataJava+"): "+ConversorTiposBanco.transformaData(dataJava).dataToString()+" Hora: "+transformaData(dataJava).getHora().horaToString());
	    System.out.println("transformaDataComHora("+dataJava+"): "+ConversorTiposBanco.transformaDataComHora(dataJava).dataToString()+" Hora: "+transformaDataComHora(dataJava).getHora().horaToString());
	    Hora horaCSI = new Hora(14,20,0);
	    System.out.println(" Com a Hora: "+horaCSI.horaToString());
	    Time horaJava = ConversorTiposBanco.toSqlTime(horaCSI);
	    System.out.println("toSqlTime(horaCSI): "+horaJava);
	    cal.setTime(horaJava);
	    System.out.println("horaJava(passo a passo):"+cal.get(cal.HOUR_OF_DAY)+":"+cal.get(cal.MINUTE)+":"+cal.get(cal.SECOND));
	    System.out.println("horaCSI :"+ConversorTiposBanco.transformaHora(horaJava).horaToString());
		}catch(Exception e){e.printStackTrace();}
		}

    /**
     *
     * Recebe o objeto clob como obtido retorno do JDBC e
     * o converte para o objeto em si.
     * @param clobObj
     * @throws ExcecaoDadoInvalido
     */
    public static Object objClob2Object(Clob clobObj)
            throws ExcecaoDadoInvalido {
        return clob2Object(objClob2String(clobObj));
	}
 
    /**
     *
     * Recebe o objeto clob como obtido retorno do JDBC e
	 * o converte para o array de Strings
     * @param objClob
     * @throws ExcecaoDadoInvalido
     */
	public static String[] objClob2StrArray(Clob objClob)
		throws ExcecaoDadoInvalido
    {
        return clob2StrArray(objClob2String(objClob));
    }

    /**
     * Recebe o objeto clob como obtido retorno do JDBC e
	 * o converte para a clob em si
     * @param clobObj
     * @throws ExcecaoDadoInvalido
     */
    private static String objClob2String(Clob clobObj)
            throws ExcecaoDadoInvalido {
        String clob = null;
        try 
        {    
            byte arrByte[] = new byte[(int)clobObj.length()];
            clobObj.getAsciiStream().read(arrByte);
            clob = new String(arrByte);
        } catch (Exception e) {
            throw new ExcecaoDadoInvalido("Error converting Clob object to object");
        }
        return clob;
	}

	public static String object2Clob(Object obj)
        throws ExcecaoDadoInvalido {
		/* Suporta somente objetos serializaveis (inclusive strings).
		 * Objeto null retorna null. */

		if ( obj == null )
            return null;

        ObjectOutputStream out  = null;
        ByteArrayOutputStream bout = null;

        try
        {
            bout = new ByteArrayOutputStream();
            out = new ObjectOutputStream(bout);

            out.writeObject(obj);

            String clob = bout.toString();

            return clob;
        }
        catch ( Exception e )
        {
            throw new ExcecaoDadoInvalido("Not serializable object");
        } // End catch
        finally
        {
            try { out.close();  } catch ( Exception e1 ) {}
            try { bout.close();  } catch ( Exception e2 ) {}
        } // End finally
	} // End object2Clob
	
	/*
	 * Formato da clob na base de dados codificando campos de String[]
     * 
     * tamanhoDoArray 	+ <delimitador> + 
     * String01 		+ <delimitador> +
     * String02 		+ <delimitador> +
     * ( ... ) 			+ <delimitador> +
     * StringXX 		+ <delimitador> +
     * StringZZ 		+ <delimitador> ( Ultima String do array )
     * 
     * onde:
     * 	tamanhoDoArray -> String que contem o tamanho real do array. Pode ser 0
     *  <delimitador>  -> È o char 0x003 do código ASCII
     * 
     * Casos especiais:
     * 	String = NULL -> converte p/ 0x004 do ASCII
     * 	String = ""   -> converte p/ 0x005 do ASCII
     * 	String array = NULL -> retorna null
	 */
	public static String strArray2Clob(String[] array)
	{
		if ( array == null )
            return null;

		if ( array.length == 0 )
			return "0" + DEL_CLOB;
			
		String ret = "" + array.length + DEL_CLOB;

        for ( int i = 0; i < array.length; i++ )
        {
        	if ( array[i] == null )
        	{
        		ret = ret + IDF_NULL + DEL_CLOB;
        	} // End if
        	else if ( array[i].equals("") )
        	{
        		ret = ret + IDF_BRANCO + DEL_CLOB;
        	} // End else if
        	else
        	{
        		ret = ret + array[i] + DEL_CLOB;
        	} //End else
        } //End for

        return ret;
	}

	public static boolean stringToBoolean(String value)
        throws ExcecaoDadoInvalido {
        return value == null ? false : value.equals("S");
	}

	/**
	 * Método para transformar o tipo Data para o tipo SqlDate utilizado nas
	 * consultas ao BD
	 * 
	 * @param dataCSI - data a ser transformada
	 * @return Date - o objeto Date equivalente
	 * @throws ExcecaoErroCAD
	 */
	public static Date toSqlDate(Data dataCSI) throws ExcecaoErroCAD {
		Date dataSqlJava = null;
		if (dataCSI != null) 
			dataSqlJava = new Date(dataCSI.valorMilissegundos());
		
		return dataSqlJava;
	}

	public static Time toSqlTime(Hora horaCSI) throws ExcecaoErroCAD {
		Time horaSqlJava = null;
		if (horaCSI != null)
			horaSqlJava = new Time(horaCSI.getHoras(),horaCSI.getMinutos(),horaCSI.getSegundos());
		
		return horaSqlJava;
	}

	public static Hora transformaHora(Time horaSql) throws ExcecaoErroCAD {
		Hora horaRetorno = null;
		try {
			if (horaSql == null)
				return null;
			Calendar cal = new GregorianCalendar();
			cal.setTime(horaSql);
			horaRetorno = new Hora(cal.get(Calendar.HOUR_OF_DAY), cal
					.get(Calendar.MINUTE), cal.get(Calendar.SECOND));
		} catch (ExcecaoLocal erro) {
			throw new ExcecaoErroCAD(erro);
		}
		return horaRetorno;
	}	
	
	public static Data transformaDataComHora(Date dataSql) throws ExcecaoErroCAD {
		Data dataRetorno = null;
		try {
			if (dataSql == null) return null;
			Calendar cal = new GregorianCalendar();
			cal.setTime(dataSql);
			dataRetorno = new Data(cal.get(Calendar.DATE), cal.get(Calendar.MONTH)+1,cal.get(Calendar.YEAR)
									, new Hora(cal.get(Calendar.HOUR_OF_DAY),cal.get(Calendar.MINUTE),cal.get(Calendar.SECOND))
								  );
		} catch (ExcecaoLocal e) {
			throw new ExcecaoErroCAD(e);
		}
		return dataRetorno;
	}

	public static Data transformaData(java.util.Date dataSql) throws ExcecaoErroCAD {
		Data dataRetorno = null;
		try {
			if (dataSql == null) return null;
			Calendar cal = new GregorianCalendar();
			cal.setTime(dataSql);
			dataRetorno = new Data(cal.get(Calendar.DATE), cal.get(Calendar.MONTH)+1,cal.get(Calendar.YEAR)
								  );
		} catch (ExcecaoLocal e) {
			throw new ExcecaoErroCAD(e);
		}
		return dataRetorno;
	}

	public static Date toSqlDateHoraZero(Data dataCSI) throws ExcecaoErroCAD{
	    Date dataSqlJava = null;
		
	    if (dataCSI != null) {
	    	try {
	    		Data nova = new Data(dataCSI);
	    		Hora novaHora = new Hora(0,0,0);
	    		nova.setHora(novaHora);
	    		dataSqlJava = new Date(nova.valorMilissegundos());
	    	}catch(ExcecaoLocal erro){
	    		CSIDebug.println(erro);
	    	}	
	    }
		return dataSqlJava;
	}
	
	public static Data transformaDataComHora(java.util.Date dataSql) throws ExcecaoErroCAD {
		Data dataRetorno = null;
		try {
			if (dataSql == null) return null;
			Calendar cal = new GregorianCalendar();
			cal.setTime(dataSql);
			dataRetorno = new Data(cal.get(Calendar.DATE), cal.get(Calendar.MONTH)+1,cal.get(Calendar.YEAR)
									, new Hora(cal.get(Calendar.HOUR_OF_DAY),cal.get(Calendar.MINUTE),cal.get(Calendar.SECOND))
								  );
		} catch (ExcecaoLocal e) {
			throw new ExcecaoErroCAD(e);
		}
		return dataRetorno;
	}
	
	/**
     * Funcao que recebe um comando SQL para substituir o parametro em um dos 
     * parâmetros de acordo com o Dialeto utilizado no SGBD.
     * 
	 * @param comando
	 * @param token
	 * @param dataCSI
	 * @return Comando SQL modificado
	 * @throws ExcecaoErroCAD
	 */
	public static String converteDataToODBCDate(String comando, String token, Data dataCSI) throws ExcecaoErroCAD{
		try{
			String parametroDataFormatado = null;
			if(dataCSI != null){		
				int dia = dataCSI.getDia();
				int mes = dataCSI.getMes();
				int ano = dataCSI.getAno();
				
				int hora = 0;
				int min = 0;
				int seg = 0;
				if(dataCSI.getHora()!=null){
					   hora = dataCSI.getHora().getHoras();
					   min = dataCSI.getHora().getMinutos();
					   seg = dataCSI.getHora().getSegundos();
				}
			
				String[] parametrosDataHora = { String.valueOf(dia), 
							                    String.valueOf(mes), 
							                    String.valueOf(ano), 
							                    String.valueOf(hora),
							                    String.valueOf(min),
							                    String.valueOf(seg)};
				parametroDataFormatado = GerenciadorTemplateStatement.preencheTemplate("FORMATO_DATA_COM_HORA",
						                                                               "?",
						                                                               parametrosDataHora);
			}else
					 parametroDataFormatado = "null";
			
			return GerenciadorTemplateStatement.preencheTemplateDireto(comando, 
                    token, 
                    new String[] {parametroDataFormatado});
		}catch(ExcecaoLocal e){
			throw new ExcecaoErroCAD(e);
		}
	}
	
} // End public class ConversorTiposBanco
